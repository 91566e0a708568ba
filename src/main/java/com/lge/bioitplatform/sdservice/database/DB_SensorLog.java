/*
 * Writes sensor log entries of timestamp, switch flag, sensor ID and detail into the provider's
 * SensorLog table, and reads them back by time range. The read path builds its filter and sort
 * order with helpers inherited from ISQLDML.
 */
package com.lge.bioitplatform.sdservice.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lge.bioitplatform.sdservice.data.common.SensorLog;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;

import java.util.ArrayList;

public class DB_SensorLog extends ISQLDML<SensorLog> {

	private static final String TAG = DB_SensorLog.class.getSimpleName()+"::";

	/**
	 * Column positions in a full SensorLog row read with a null projection.
	 */
	private static final int IDX_ID = 0;
	private static final int IDX_TIMESTAMP = 1;
    private static final int IDX_SWITCH_FLAG = 2;
	private static final int IDX_SENSOR_ID = 3;
	private static final int IDX_DETAIL = 4;
	
	public DB_SensorLog(Context context) {
		super(context);
	}

	@Override
	public long set(SensorLog input, int type) {
		// Returns the inserted row id. If the insert throws or yields a negative id, the finally
		// block looks the row up through getRowID by timestamp and sensor ID. A successful return
		// inside try still passes through finally, where the check skips the lookup.
		long uri_id = -1;
        ContentValues values = new ContentValues();
        values.put("timestamp", input.getTimestamp());
        values.put("switchFlag", input.getSwitchFlag());
        values.put("sensorID", input.getSensorID());
		values.put("detail", input.getDetail());
        try {
            Uri uri = cr.insert(BioDataContract.SensorLog.CONTENT_URI, values);
            uri_id = ContentUris.parseId(uri);
            if (uri_id >= 0) {
                return uri_id;
            }
        } catch (Exception e) {
        	DataLogger.error(TAG+"[set] "+e.toString());
        } finally {
            if (uri_id < 0) {
				uri_id = getRowID(BioDataContract.SensorLog.CONTENT_URI, input.getTimestamp(), input.getSensorID());
            }
        }

        return uri_id;
	}

	@Override
	public int delete(long startTime, long endTime, int sensorId) {
		return 0;
	}

	@Override
	public SensorLog[] get(long start, long end, ArrayList<Long> index,
								int group, int sensorID, int order) {
		// The index list and group arguments are dropped, and the call goes to the time-range
		// read.
		return get(start, end, sensorID, order);
	}

	@Override
	public SensorLog[] get(long startTime, long endTime, int id, int order) {
		// The cursor is always built with sort order 1 and no sensor filter, so the id and order
		// arguments do not affect the result.
		Cursor cursor = getCursor(startTime, endTime, 1);
        // Returns null, never an empty array, when there is no cursor or no rows.
        if(cursor == null) {
        	DataLogger.debug(TAG+"[get] null");
        } else if(cursor.getCount() == 0) {
        	DataLogger.debug(TAG+"[get] no data");
            cursor.close();
        } else {
        	int i = 0;
        	SensorLog[] list = new SensorLog[cursor.getCount()];
        	while(cursor.moveToNext())
        	{
        		list[i] = new SensorLog();
        		list[i].setID(cursor.getLong(IDX_ID));
        		list[i].setTimestamp(cursor.getLong(IDX_TIMESTAMP));
        		list[i].setSwitchFlg(cursor.getInt(IDX_SWITCH_FLAG));
        		list[i].setSensorID(cursor.getInt(IDX_SENSOR_ID));
				list[i].setDetail(cursor.getInt(IDX_DETAIL));

                // Each row read is also written to the debug log.
                DataLogger.printSensorLog(list[i]);
        		i++;
        	}
        	
        	cursor.close();
        	return list;
        }
        
		return null;
	}

    private Cursor getCursor(long start, long end, int order) {
        // The -1 passed to makeWhereClause is the same value for every call, so the selection
        // depends only on start and end.
        String selection = makeWhereClause(BioDataContract.SensorLog.CONTENT_URI, start, end, -1);
        String sortOrder = makeOrderByTimestamp(BioDataContract.SensorLog.CONTENT_URI, order);
        return cr.query(BioDataContract.SensorLog.CONTENT_URI, null, selection, null, sortOrder);
    }
}
