/*
 * Reads and writes sleep summary rows through the Sleep content URI, using query helpers inherited
 * from ISQLDML to build where clauses, sort orders, sync cursors and row-id lookups. Writes go
 * through set, which looks up an existing row when the insert yields no id. updateSleepID then
 * stamps a sleep id onto the SleepDetail rows that share a start timestamp. Reads map each cursor
 * row to a SleepData by fixed column positions, and the interval overload folds time-ordered rows
 * into one entry per bucket via mergeSleep. The avg, sum, min and max methods push the aggregation
 * into the query projection.
 */
package com.lge.bioitplatform.sdservice.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lge.bioitplatform.sdservice.data.bio.SleepData;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;

import java.util.ArrayList;

public class DB_Sleep extends ISQLDML<SleepData> implements ISQLFunctions<SleepData> {
	private static final String TAG = DB_Sleep.class.getSimpleName() + "::";
	
	/**
	 * Column positions in rows returned for the Sleep URI with a null projection. The getMin and
	 * getMax projections list their columns in the same order, so these positions apply there too.
	 * syncFlag is written by set but has no position here and is not read back.
	 */
	private static final int IDX_ID = 0;
	private static final int IDX_START_TIMESTAMP = 1;
	private static final int IDX_END_TIMESTAMP = 2;
	private static final int IDX_SLEEP_EFFICIENCY = 3;
	private static final int IDX_SLEEP_TIME = 4;
	private static final int IDX_WAKE_UP_TIME = 5;
	private static final int IDX_SENSOR_ID = 6;
	private static final int IDX_TIMEZONE = 7;
	
	public DB_Sleep(Context context) {
		super(context);
	}

	@Override
	public long set(SleepData input, int sync) {
        // Stays -1 unless the insert returns a row id; any negative value left after the try
        // triggers the lookup in finally.
        long res = -1;
        ContentValues cVal = new ContentValues();
        cVal.put("startTimestamp", input.getStartTimestamp());
        cVal.put("endTimestamp", input.getEndTimestamp());
        cVal.put("sleepEfficiency", input.getSleepEfficiency());
        cVal.put("sleepTime", input.getSleepTime());
        cVal.put("wakeupTime", input.getWakeUpTime());
        cVal.put("sensorID", input.getSensorID());
        cVal.put("syncFlag", sync);
        cVal.put("timezone", input.getTimezone());
        try {
            // If insert returns null, parseId throws and the catch leaves res at -1.
            Uri uri = this.cr.insert(BioDataContract.Sleep.CONTENT_URI, cVal);
            res = ContentUris.parseId(uri);
        } catch (Exception e) {
            DataLogger.error(TAG + "[set] " + e.toString());
        } finally {
            // Because this sits in finally, the fallback runs both after a thrown exception and
            // after a negative parsed id. The lookup is keyed on startTimestamp and sensorID, and
            // whatever it returns, possibly still negative, becomes the result.
            if (res < 0) {
                // insert failed, look up the existing row
                res = getRowID(BioDataContract.Sleep.CONTENT_URI, input.getStartTimestamp(), input.getSensorID());
            }
        }
        return res;
	}

	@Override
	public int delete(long start, long end, int sensorID) {
        // Returns 0 both when nothing matched and when the delete threw, so a caller cannot tell
        // the two apart.
        int res = 0;
        String where = makeWhereClause(BioDataContract.Sleep.CONTENT_URI, start, end, sensorID);
        try {
            res = this.cr.delete(BioDataContract.Sleep.CONTENT_URI, where, null);
        } catch (Exception e) {
            DataLogger.error(TAG + "[delete] " + e.toString());
        }
        return res;
	}

    /**
     * Writes to the SleepDetail table, not Sleep: every detail row whose startTimestamp equals the
     * given value gets this sleepID. Returns the number of updated rows, or -1 if the update
     * threw.
     */
    public int updateSleepID(long startTimestamp, long sleepID) {
        ContentValues cVal = new ContentValues();
        cVal.put("sleepID", sleepID);

        int res = -1;
        try {
            String where = "startTimestamp = ?";
            String[] whereArgs = new String[] { String.valueOf(startTimestamp) };
            res = this.cr.update(BioDataContract.SleepDetail.CONTENT_URI, cVal, where, whereArgs);
        } catch (Exception e) {
            DataLogger.error(TAG + "[updateSleepID] " + e.getMessage());
        }
        return res;
    }
    
	@Override
	public SleepData[] get(long start, long end, int sensorID, int sync) {
		// Returns null, not an empty array, when the cursor is null or has no rows, so callers
		// must check for null.
		SleepData[] res = null;
		
	       String where = makeWhereClauseBySync(BioDataContract.Sleep.CONTENT_URI, start, end, sensorID, sync);
	        String orderBy = makeOrderByTimestamp(BioDataContract.Sleep.CONTENT_URI, 2);
	        // A null projection returns every column, so the IDX_ positions depend on the table's
	        // column order.
	        Cursor cursor = this.cr.query(BioDataContract.Sleep.CONTENT_URI, null, where, null, orderBy);

	        if (cursor == null) {
	            DataLogger.debug(TAG + "[get] null");
	        } else if (cursor.getCount() == 0) {
	            DataLogger.debug(TAG + "[get] no data");
	            cursor.close();
	        } else {
	            // The array is sized from getCount before iterating, so i stays within bounds
	            // while moveToNext visits each row once.
	            res = new SleepData[cursor.getCount()];
	            int i = 0;
	            while(cursor.moveToNext()) {
	            	res[i] = new SleepData();
	            	res[i].set_id(cursor.getInt(IDX_ID));
	            	res[i].setStartTimestamp(cursor.getLong(IDX_START_TIMESTAMP));
	            	res[i].setEndTimestamp(cursor.getLong(IDX_END_TIMESTAMP));
	            	res[i].setSleepEfficiency(cursor.getFloat(IDX_SLEEP_EFFICIENCY));
	            	res[i].setSleepTime(cursor.getLong(IDX_SLEEP_TIME));
	            	res[i].setWakeUpTime(cursor.getLong(IDX_WAKE_UP_TIME));
	            	res[i].setSensorID(cursor.getInt(IDX_SENSOR_ID));
	            	res[i].setTimezone(cursor.getString(IDX_TIMEZONE));
	            	i++;
	            }
	            cursor.close();
	        }
	        return res;
	}
	
    /**
     * Fetches rows by sync flag with a row limit via getSyncCursor, then maps them exactly like
     * the range query above, returning null for a missing or empty cursor.
     */
    public SleepData[] get(int sync, int limit) {
        SleepData[] res = null;

        Cursor cursor = getSyncCursor(BioDataContract.Sleep.CONTENT_URI, sync, limit);

        if (cursor == null) {
            DataLogger.debug(TAG + "[get] null");
        } else if (cursor.getCount() == 0) {
            DataLogger.debug(TAG + "[get] no data");
            cursor.close();
        } else {
            res = new SleepData[cursor.getCount()];
            int i = 0;
            while(cursor.moveToNext()) {
                res[i] = new SleepData();
                res[i].set_id(cursor.getInt(IDX_ID));
                res[i].setStartTimestamp(cursor.getLong(IDX_START_TIMESTAMP));
                res[i].setEndTimestamp(cursor.getLong(IDX_END_TIMESTAMP));
                res[i].setSleepEfficiency(cursor.getFloat(IDX_SLEEP_EFFICIENCY));
                res[i].setSleepTime(cursor.getLong(IDX_SLEEP_TIME));
                res[i].setWakeUpTime(cursor.getLong(IDX_WAKE_UP_TIME));
                res[i].setSensorID(cursor.getInt(IDX_SENSOR_ID));
                res[i].setTimezone(cursor.getString(IDX_TIMEZONE));
                i++;
            }
            cursor.close();
        }
        return res;
    }

	/**
	 * Groups matching rows into buckets formed by consecutive interval boundaries: bucket i covers
	 * startTimestamp in [interval[i], interval[i+1]), so n boundaries give n-1 entries. Each
	 * bucket yields exactly one SleepData, either mergeSleep's result or an empty one carrying
	 * only the bucket's start. Because each bucket resumes where the previous one stopped, the
	 * scan relies on rows arriving in ascending startTimestamp order.
	 */
	@Override
	public SleepData[] get(long start, long end, ArrayList<Long> interval,
			int mergeType, int sensorID, int syncFlag) {
		SleepData[] res = null;

        String where = makeWhereClauseBySync(BioDataContract.Sleep.CONTENT_URI, start, end, sensorID, syncFlag);
        String orderBy = makeOrderByTimestamp(BioDataContract.Sleep.CONTENT_URI, 1);
        Cursor cursor = this.cr.query(BioDataContract.Sleep.CONTENT_URI, null, where, null, orderBy);
        
        if (cursor == null) {
            DataLogger.debug(TAG + "[get] null");
        } else if (cursor.getCount() == 0) {
            DataLogger.debug(TAG + "[get] no data");
            cursor.close();
        } else {
            // Cursor position where the next bucket's scan begins; the first bucket starts at row
            // 0.
            int startIndex = 0;
            int res_cnt  = cursor.getCount();
            ArrayList<SleepData> tmp = new ArrayList<SleepData>();

            // Example: boundaries [0, 10, 20, 30] and rows starting at 2, 5 and 12. Bucket [0,10)
            // takes rows 0 and 1, stops at row 2 and merges rows 0 to 2 exclusive. Bucket [10,20)
            // reaches the last row, merges row 2 and leaves startIndex at 2. Bucket [20,30) finds
            // row 2 outside its range and adds an empty entry with start 20. With fewer than two
            // boundaries the loop never runs and an empty array is returned.
            for (int i = 0; i < interval.size() - 1; i++) {
            	
                // j takes the previous bucket's stop position before startIndex is reset to -1;
                // from then on startIndex marks the first row found inside this bucket.
                int j = startIndex; //must be here
                startIndex = -1; //must be here

                int count = 0;
                // Repositioning is needed for every bucket because mergeSleep moves the cursor. A
                // position that cannot be reached, such as -1, goes to the empty-entry branch
                // below.
                if (cursor.moveToPosition(j)) {
                	for (;j < res_cnt; j++) {
                		if ((cursor.getLong(IDX_START_TIMESTAMP) >= interval.get(i)) && (cursor.getLong(IDX_START_TIMESTAMP) < interval.get(i + 1))) {
                			if (startIndex == -1) {
                				startIndex = j;
                			}
                			count++;
                			// last row of the result
                			if (j == res_cnt - 1) {
                				// The end index is j + 1 because the current row lies inside the
                				// bucket. startIndex stays on this last row, so each later bucket
                				// starts there, finds it out of range and adds an empty entry.
                				tmp.add(mergeSleep (cursor, interval.get(i), startIndex, j + 1, mergeType));
                				startIndex = j;
                				break;
                			}
                    	} else { // row is past this interval
                    		if (count != 0) {
                    			// Row j is outside the bucket, so the merge stops just before it
                    			// and the next bucket starts scanning at j.
                    			tmp.add(mergeSleep (cursor, interval.get(i), startIndex, j, mergeType));
                    			startIndex = j;
                    			break;
                    		} else { // no rows in this interval
                				SleepData res_mid = new SleepData();
                				res_mid.setStartTimestamp(interval.get(i));
                				tmp.add(res_mid);
                				startIndex = j;
                    			break;
                    		}
                    	}
                		// The last-row case already breaks above, so this guard only matters if
                		// moveToNext fails before the last index.
                		if (!cursor.moveToNext()) {
                			break;
                		}
                	}
                }else {// out of range, count ==0
					SleepData res_mid = new SleepData();
					res_mid.setStartTimestamp(interval.get(i));
					tmp.add(res_mid);
				}
            }
            // The list is copied into an array of the same size. With a non-empty cursor the
            // result is never null, even when every entry is empty.
            res = new SleepData[tmp.size()];
            for (int i = 0; i<tmp.size(); i++) {
            	res[i] = tmp.get(i);
            }
            cursor.close();
        }
        return res;
	}
	
	/**
	 * Combines cursor rows from position start (inclusive) to end (exclusive) into one SleepData.
	 * Its startTimestamp is the bucket boundary rather than a row's own value, and _id, sensorID
	 * and timezone are not copied. Example with two rows of sleepEfficiency 80 and 90: mergeType 1
	 * gives 85, mergeType 2 gives 170, and any other type gives 90. Returns null if the cursor
	 * cannot move to start.
	 */
	private SleepData mergeSleep (Cursor cursor, long startTimestamp, int start, int end, int mergeType) {
		SleepData mergeResult = new SleepData();
		if (cursor.moveToPosition(start)) {
			mergeResult.setStartTimestamp(startTimestamp);
			mergeResult.setEndTimestamp(cursor.getLong(IDX_END_TIMESTAMP));
			mergeResult.setSleepEfficiency(cursor.getFloat(IDX_SLEEP_EFFICIENCY));
			mergeResult.setSleepTime(cursor.getLong(IDX_SLEEP_TIME));
			mergeResult.setWakeUpTime(cursor.getLong(IDX_WAKE_UP_TIME));
			
			for (int i = start + 1; i < end; i++) {
				if (cursor.moveToNext()) {
					// merge types 1 and 2 accumulate the values
					if (mergeType == 2 || mergeType == 1) {
						mergeResult.setSleepEfficiency(mergeResult.getSleepEfficiency() + cursor.getFloat(IDX_SLEEP_EFFICIENCY));
						mergeResult.setSleepTime(mergeResult.getSleepTime() + cursor.getLong(IDX_SLEEP_TIME));
						mergeResult.setWakeUpTime(mergeResult.getWakeUpTime() + cursor.getLong(IDX_WAKE_UP_TIME));
					} else { // other types keep the latest row's values
						mergeResult.setSleepEfficiency(cursor.getFloat(IDX_SLEEP_EFFICIENCY));
						mergeResult.setSleepTime(cursor.getLong(IDX_SLEEP_TIME));
						mergeResult.setWakeUpTime(cursor.getLong(IDX_WAKE_UP_TIME));
					}
				} 
			}
			// merge type 1 averages the accumulated values
			if (mergeType == 1) {
				// Divides by the number of merged rows, end - start. This is at least 1, because
				// the caller always includes the row at start.
				mergeResult.setSleepEfficiency(mergeResult.getSleepEfficiency() / (end - start));
				mergeResult.setSleepTime(mergeResult.getSleepTime() / (end - start));
				mergeResult.setWakeUpTime(mergeResult.getWakeUpTime() / (end - start));
			} 
		} else {
			mergeResult = null;
		}
		return mergeResult;
	}

	@Override
	public SleepData getAvg(long start, long end, int sensorID) {
		SleepData avgResult = null;
		// The query computes the average itself. Only column 0 is read, so sleepEfficiency is the
		// only field set on the result.
		String[] projection = { "AVG(sleepEfficiency)" };
		String where = makeWhereClause(BioDataContract.Sleep.CONTENT_URI, start, end, sensorID);
		Cursor cursor = this.cr.query(BioDataContract.Sleep.CONTENT_URI, projection, where, null, null);

		// Returns null when the cursor is null or has no row.
		if (cursor != null && cursor.moveToNext()) {
			avgResult = new SleepData ();
			avgResult.setSleepEfficiency(cursor.getFloat(0));
			DataLogger.printSleep(avgResult);
		}

		if (cursor != null) {
			cursor.close();
		}

        return avgResult;
	}

	@Override
	public SleepData getSum(long start, long end, int sensorID) {
		SleepData sumResult = null;
		// Same shape as getAvg, but sums sleepEfficiency over the matching rows.
		String[] projection = { "SUM(sleepEfficiency)" };
		String where = makeWhereClause(BioDataContract.Sleep.CONTENT_URI, start, end, sensorID);
		Cursor cursor = this.cr.query(BioDataContract.Sleep.CONTENT_URI, projection, where, null, null);

		if (cursor != null && cursor.moveToNext()) {
			sumResult = new SleepData ();
			sumResult.setSleepEfficiency(cursor.getFloat(0));					
			DataLogger.printSleep(sumResult);
		}

		if (cursor != null) {
			cursor.close();
		}

        return sumResult;
	}

	@Override
	public SleepData getMin(long start, long end, int type, int sensorID) {
		SleepData minResult = null;
		
        // MIN(sleepEfficiency) sits at position 3, so IDX_SLEEP_EFFICIENCY reads it, and the other
        // columns keep the order the IDX_ constants expect. Only the first cursor row is read.
        String[] projection = { "_id", "startTimestamp",
        		"endTimestamp", "MIN(sleepEfficiency)",
        		"sleepTime", "wakeupTime",
        		"sensorID", "timezone" };
        String where = makeWhereClause(BioDataContract.Sleep.CONTENT_URI, start, end, sensorID);
        String orderBy = makeOrderByTimestamp(BioDataContract.Sleep.CONTENT_URI, 2);
        Cursor cursor = this.cr.query(BioDataContract.Sleep.CONTENT_URI, projection, where, null, orderBy);

        if (cursor != null && cursor.moveToNext()) {
            minResult = new SleepData();
        	minResult.set_id(cursor.getInt(IDX_ID));
        	minResult.setStartTimestamp(cursor.getLong(IDX_START_TIMESTAMP));
        	minResult.setEndTimestamp(cursor.getLong(IDX_END_TIMESTAMP));
        	minResult.setSleepEfficiency(cursor.getFloat(IDX_SLEEP_EFFICIENCY));
        	minResult.setSleepTime(cursor.getLong(IDX_SLEEP_TIME));
        	minResult.setWakeUpTime(cursor.getLong(IDX_WAKE_UP_TIME));
        	minResult.setSensorID(cursor.getInt(IDX_SENSOR_ID));
        	minResult.setTimezone(cursor.getString(IDX_TIMEZONE));
        	DataLogger.printSleep(minResult);
        }

        if (cursor != null) {
            cursor.close();
        }
        return minResult;
	}

	@Override
	public SleepData getMax(long start, long end, int type, int sensorID) {
		SleepData maxResult = null;
		// Mirrors getMin with MAX, but does not log the result.
		String[] projection = { "_id", "startTimestamp",
				"endTimestamp", "MAX(sleepEfficiency)",
				"sleepTime", "wakeupTime",
				"sensorID", "timezone" };
		String where = makeWhereClause(BioDataContract.Sleep.CONTENT_URI, start, end, sensorID);
		String orderBy = makeOrderByTimestamp(BioDataContract.Sleep.CONTENT_URI, 2);
		Cursor cursor = this.cr.query(BioDataContract.Sleep.CONTENT_URI, projection, where, null, orderBy);
		if (cursor != null && cursor.moveToNext()) {
			maxResult = new SleepData();
        	maxResult.set_id(cursor.getInt(IDX_ID));
        	maxResult.setStartTimestamp(cursor.getLong(IDX_START_TIMESTAMP));
        	maxResult.setEndTimestamp(cursor.getLong(IDX_END_TIMESTAMP));
        	maxResult.setSleepEfficiency(cursor.getFloat(IDX_SLEEP_EFFICIENCY));
        	maxResult.setSleepTime(cursor.getLong(IDX_SLEEP_TIME));
        	maxResult.setWakeUpTime(cursor.getLong(IDX_WAKE_UP_TIME));
        	maxResult.setSensorID(cursor.getInt(IDX_SENSOR_ID));
        	maxResult.setTimezone(cursor.getString(IDX_TIMEZONE));
		}
		if (cursor != null) {
			cursor.close();
		}
        return maxResult;
	}
}
