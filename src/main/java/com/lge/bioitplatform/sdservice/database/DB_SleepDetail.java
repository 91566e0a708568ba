/*
 * Reads and writes sleep stage detail rows through the SleepDetail content URI, reusing the
 * ISQLDML query helpers. Rows are tied to a sleep summary by sleepID. set falls back to a lookup
 * by timestamp and sleepID when the insert yields no id. The read methods map rows by fixed column
 * positions, and the interval overload returns the rows unmerged.
 */
package com.lge.bioitplatform.sdservice.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lge.bioitplatform.sdservice.data.bio.SleepDetailData;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;

import java.util.ArrayList;

public class DB_SleepDetail extends ISQLDML<SleepDetailData> {
	private static final String TAG = DB_SleepDetail.class.getSimpleName() + "::";

    //_ID 0
    private static final int IDX_SLEEP_ID = 1;
    /**
     * Column positions for a null projection. Position 0 (_id) is never read, so the returned
     * objects carry no row id.
     */
    private static final int IDX_TIMESTAMP = 2;
    private static final int IDX_START_TIMESTAMP = 3;
    private static final int IDX_SLEEP_STAGE = 4;

	public DB_SleepDetail(Context context) {
		super(context);
	}

	@Override
	public long set(SleepDetailData input, int sync) {
		// Stays -1 unless the insert returns a row id. A negative value after the try, including
		// after an exception, triggers the lookup in finally, keyed on timestamp and sleepID.
		long res = -1;
        ContentValues cVal = new ContentValues();
        cVal.put("sleepID", input.getSleepID());
        cVal.put("timestamp", input.getTimestamp());
        cVal.put("startTimestamp", input.getStartTimestamp());
        cVal.put("sleepStage", input.getSleepStage());
        cVal.put("syncFlag", sync);
        
        try {
            Uri uri = this.cr.insert(BioDataContract.SleepDetail.CONTENT_URI, cVal);
            res = ContentUris.parseId(uri);
        } catch (Exception e) {
            DataLogger.error(TAG + "[set] " + e.toString());
        } finally {
            if (res < 0) {
                // insert failed, look up the existing row
                res = getRowIDBySleepID(BioDataContract.SleepDetail.CONTENT_URI, input.getTimestamp(), input.getSleepID());
            }
        }
        return res;
	}

	@Override
	public int delete(long start, long end, int sensorID) {
        int res = 0;
        // Uses the same range helper as the Sleep table, with a sensorID argument. Returns 0 both
        // when nothing matched and when the delete threw.
        String where = makeWhereClause(BioDataContract.SleepDetail.CONTENT_URI, start, end, sensorID);
        try {
            res = this.cr.delete(BioDataContract.SleepDetail.CONTENT_URI, where, null);
        } catch (Exception e) {
            DataLogger.error(TAG + "[delete] " + e.toString());
        }
        return res;
	}

	/**
	 * Returns every detail row with the given sleepID, in provider order since no sort is given.
	 * The result is null when the cursor is null or empty.
	 */
	public SleepDetailData[] get(long sleepID) {
		SleepDetailData[] res = null;
        String where = "sleepID = ?";
        String[] whereArgs = new String[] { String.valueOf(sleepID) };
        
        Cursor cursor = this.cr.query(BioDataContract.SleepDetail.CONTENT_URI, null, where, whereArgs, null);
        
        if (cursor == null) {
            DataLogger.debug(TAG + "[delete] null");
        } else if (cursor.getCount() == 0) {
            DataLogger.debug(TAG + "[delete] no data");
            cursor.close();
        } else {
            res = new SleepDetailData[cursor.getCount()];
            int i = 0;
            while(cursor.moveToNext()) {
            	res[i] = new SleepDetailData();
            	res[i].setSleepID(cursor.getLong(IDX_SLEEP_ID));
            	res[i].setTimestamp(cursor.getLong(IDX_TIMESTAMP));
            	res[i].setStartTimestamp(cursor.getLong(IDX_START_TIMESTAMP));
            	res[i].setSleepStage(cursor.getInt(IDX_SLEEP_STAGE));
            	i++;
            }
            cursor.close();
        }
        return res;
	}
	
    public SleepDetailData[] get(long sleepID, int sync, int limit) {
        SleepDetailData[] res = null;

        // Both values are numbers concatenated into the clause rather than bound as selection
        // arguments.
        String where = "sleepID = " + sleepID
                + " AND syncFlag = " + sync;

        // The limit goes into the sort clause builder, because this query call takes no separate
        // limit argument.
        String orderBy = chooseLimitByTimestamp(BioDataContract.SleepDetail.CONTENT_URI, 2, limit);
        
        Cursor cursor = this.cr.query(BioDataContract.SleepDetail.CONTENT_URI, null, where, null, orderBy);

        if (cursor == null) {
            DataLogger.debug(TAG + "[get] null");
        } else if (cursor.getCount() == 0) {
            DataLogger.debug(TAG + "[get] no data");
            cursor.close();
        } else {
            res = new SleepDetailData[cursor.getCount()];
            int i = 0;
            while(cursor.moveToNext()) {
                res[i] = new SleepDetailData();
                res[i].setSleepID(cursor.getLong(IDX_SLEEP_ID));
                res[i].setTimestamp(cursor.getLong(IDX_TIMESTAMP));
                res[i].setStartTimestamp(cursor.getLong(IDX_START_TIMESTAMP));
                res[i].setSleepStage(cursor.getInt(IDX_SLEEP_STAGE));
                i++;
            }
            cursor.close();
        }
        return res;
    }
    
	/**
	 * Range query filtered by sync flag; like the other reads, it returns null rather than an
	 * empty array.
	 */
	@Override
	public SleepDetailData[] get(long start, long end, int sensorID, int sync) {
		SleepDetailData[] res = null;
        String where = makeWhereClauseBySync(BioDataContract.SleepDetail.CONTENT_URI, start, end, sensorID, sync);
        String orderBy = makeOrderByTimestamp(BioDataContract.SleepDetail.CONTENT_URI, 2);
        Cursor cursor = this.cr.query(BioDataContract.SleepDetail.CONTENT_URI, null, where, null, orderBy);
        
        if (cursor == null) {
            DataLogger.debug(TAG + "[get] null");
        } else if (cursor.getCount() == 0) {
            DataLogger.debug(TAG + "[get] no data");
            cursor.close();
        } else {
            res = new SleepDetailData[cursor.getCount()];
            int i = 0;
            while(cursor.moveToNext()) {
            	res[i] = new SleepDetailData();
            	res[i].setSleepID(cursor.getLong(IDX_SLEEP_ID));
            	res[i].setTimestamp(cursor.getLong(IDX_TIMESTAMP));
            	res[i].setStartTimestamp(cursor.getLong(IDX_START_TIMESTAMP));
            	res[i].setSleepStage(cursor.getInt(IDX_SLEEP_STAGE));
            	i++;
            }
            cursor.close();
        }
        return res;
	}

	/**
	 * interval and mergeType are ignored, so callers get one entry per stored row instead of one
	 * per bucket as in DB_Sleep.
	 */
	@Override
	public SleepDetailData[] get(long start, long end,
			ArrayList<Long> interval, int mergeType, int sensorID, int sync) {
		// detail rows are returned unmerged
		return get(start, end, sensorID, sync);
	}

}
