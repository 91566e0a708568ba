/*
 * Stores and reads event records through the content resolver at the event content URI, turning
 * EventData into column values and cursor rows back into EventData. set inserts one record with a
 * sync flag and falls back to an existing row's ID when the insert yields none. delete and get
 * filter rows with inherited where-clause helpers.
 */
package com.lge.bioitplatform.sdservice.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lge.bioitplatform.sdservice.data.bio.EventData;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.provider.BioDataContract.Event;

import java.util.ArrayList;

public class DB_Event extends ISQLDML<EventData> {
    private final static String TAG = DB_Event.class.getSimpleName() + "::";
    
    /**
     * These are cursor column positions read in get, and they rely on the provider's full column
     * order because the query passes a null projection.
     */
    private final static int IDX_TIMESTAMP = 1;
    private final static int IDX_EVENT = 2;
    private final static int IDX_SENSOR_ID = 3;
    
    public DB_Event(Context context) {
        super(context);
    }

    @Override
    public long set(EventData input, int syncFlag) {
        ContentValues cVal = new ContentValues();
        
        cVal.put("timestamp", input.getTimestamp());
        cVal.put("event", input.getEvent());
        cVal.put("sensorID", input.getSensorID());
        cVal.put("syncFlag", syncFlag);
        
        // This stays -1 when insert throws or its URI carries no ID, which makes the finally block
        // look the row up instead.
        long rowID = -1L;
        
        try {
            Uri uri = cr.insert(Event.CONTENT_URI, cVal);
            rowID = ContentUris.parseId(uri);
        } catch(Exception e) {
            DataLogger.error(TAG + "[set] " + e.toString());
        } finally {
            // Insert failed: look up the row that already exists
            if(rowID < 0) {
                // The lookup matches on timestamp and sensor ID only, so the event text and sync
                // flag are not compared.
                rowID = getRowID(Event.CONTENT_URI, input.getTimestamp(), input.getSensorID());
            }
        }
        return rowID;
    }

    @Override
    public int delete(long startTime, long endTime, int sensorID) {
        String where = makeWhereClause(Event.CONTENT_URI, startTime, endTime, sensorID);
        int res = 0;
        try {
            res = cr.delete(Event.CONTENT_URI, where, null);
        } catch (Exception e) {
            DataLogger.error(TAG + "[delete] " + e.toString());
        }
        // This returns 0 when the resolver throws, so a failure looks the same as an empty range.
        return res;
    }

    @Override
    public EventData[] get(long startTime, long endTime, int sensorID, int syncFlag) {
        String where = makeWhereClauseBySync(Event.CONTENT_URI, startTime, endTime, sensorID, syncFlag);
        String orderBy = makeOrderByTimestamp(Event.CONTENT_URI, 2);
        Cursor cursor = cr.query(Event.CONTENT_URI, null, where, null, orderBy);
        
        // This stays null both for a null cursor and for zero rows, so callers must check for null
        // rather than an empty array.
        EventData[] data = null;
        
        int i = 0;
        if(cursor == null) {
            DataLogger.debug(TAG + "[get] null");
        } else if(cursor.getCount() == 0) {
            DataLogger.debug(TAG + "[get] no data");
            cursor.close();
        } else {
            data = new EventData[cursor.getCount()];
            
            while(cursor.moveToNext()) {
                data[i] = new EventData();
                data[i].setTimestamp(cursor.getLong(IDX_TIMESTAMP));
                data[i].setEvent(cursor.getString(IDX_EVENT));
                data[i++].setSensorID(cursor.getInt(IDX_SENSOR_ID));
            }

            cursor.close();
        }
        return data;
    }

    @Override
    public EventData[] get(long startTime, long endTime, ArrayList<Long> interval,
            int mergeType, int sensorID, int sync) {
        // The interval list and merge type are ignored, and the rows come back unmerged.
        return get(startTime, endTime, sensorID, sync);
    }


}
