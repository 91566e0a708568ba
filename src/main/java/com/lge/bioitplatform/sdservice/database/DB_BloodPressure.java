/*
 * Reads and writes blood pressure readings through the inherited content resolver `cr` at the
 * BloodPressure content URI, turning BloodPressureData objects into rows and back, with the IDX
 * constants fixing where each column sits in a full row. set inserts one reading with a
 * caller-given sync flag and falls back to looking up an existing row id. delete and the get
 * variants build selection and sort strings with inherited helpers, then copy cursor rows into
 * arrays. The interval get groups timestamp-sorted rows into buckets and combines each bucket with
 * mergeBloodPressure. getAvg, getSum, getMin and getMax push the aggregation into the query
 * projection instead.
 */
package com.lge.bioitplatform.sdservice.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lge.bioitplatform.sdservice.data.bio.BloodPressureData;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;

import java.util.ArrayList;

public class DB_BloodPressure extends ISQLDML<BloodPressureData> implements ISQLFunctions<BloodPressureData> {
	private static final String TAG = DB_BloodPressure.class.getSimpleName() + "::";
	/**
	 * Column positions for full-row reads (null projection); the getMin and getMax projections
	 * list their columns in this same order so the same constants apply, and any change to the
	 * table's column order breaks every read here.
	 */
	private static final int IDX_ID = 0;
	private static final int IDX_TIMESTAMP = 1;
	private static final int IDX_SYSTOLIC = 2;
	private static final int IDX_DIASTOLIC = 3;
	private static final int IDX_MEAN = 4;
	private static final int IDX_HEART_BEAT = 5;
	private static final int IDX_SENSOR_ID = 6;
	private static final int IDX_TIMEZONE = 7;
	private static final int IDX_SYNC_FLAG = 8;
	
	/**
	 * The context goes to ISQLDML; `cr`, used by every method below, is not declared in this
	 * class.
	 */
	public DB_BloodPressure(Context context) {
		super(context);
	}

	@Override
	public long set(BloodPressureData data, int syncFlag) {
		// Keys must match the provider's column names; `_id` is not put, so the row id comes from
		// the insert itself.
		ContentValues values = new ContentValues();
		values.put("timestamp",
				data.getTimestamp());
		values.put("systolic",
				data.getSystolic());
		values.put("diastolic",
				data.getDiastolic());
		values.put("mean",
				data.getMean());
		values.put("heartBeat",
				data.getHeartBeat());
		values.put("sensorID",
				data.getSensorID());	
		values.put("timezone",
				data.getTimezone());	
		values.put("syncFlag",
				syncFlag);

		// -1 marks "no id yet"; if the provider returns null, parseId throws, the catch logs it,
		// and rowID stays -1 so the lookup in finally runs.
		long rowID = -1;
		try {
			
			Uri uri = cr.insert(BioDataContract.BloodPressure.CONTENT_URI,
					values);
			rowID = ContentUris.parseId(uri);
			
		} catch (Exception e) {
			DataLogger.error(TAG + "[set] " + e.toString());
		}
		finally {
			// insert failed or was rejected: look up the existing row instead
			if (rowID < 0) {
				rowID = getRowID(BioDataContract.BloodPressure.CONTENT_URI,
						data.getTimestamp(), data.getSensorID());
			}
		}

		// Returns the new row id, or else whatever getRowID finds for the same timestamp and
		// sensor ID.
		return rowID;
	}


	@Override
	public int delete(long start, long end, int sensorID) {
		int count = 0;
		
		// Filters by time range and sensor only, ignoring the sync flag; a provider exception is
		// logged and 0 is returned.
		String selectionClause = makeWhereClause(BioDataContract.BloodPressure.CONTENT_URI, start, end, sensorID);
		try {
			count = cr.delete(BioDataContract.BloodPressure.CONTENT_URI, selectionClause, null);
		} 
		catch (Exception e) {
			DataLogger.error(TAG + "[delete] " + e.toString());
		}
		return count;
	}
	
	/**
	 * Same as the delete above but also filters on the sync flag, so rows of another sync state in
	 * the range are kept.
	 */
	public int delete(long start, long end, int sensorID, int sync) {
		int count = 0;
		
		String selectionClause = makeWhereClauseBySync(BioDataContract.BloodPressure.CONTENT_URI, start, end, sensorID, sync);
		try {
			count = cr.delete(BioDataContract.BloodPressure.CONTENT_URI, selectionClause, null);
		} 
		catch (Exception e) {
			DataLogger.error(TAG + "[delete] " + e.toString());
		}
		return count;
	}	


	@Override
	public BloodPressureData[] get(long start, long end, int sensorID, int sync) {
		String selection = makeWhereClauseBySync(BioDataContract.BloodPressure.CONTENT_URI, start, end, sensorID, sync);		
		// Sort mode 2 is also used by getMin, getMax and getAll; the interval get uses mode 1.
		String sortClause = makeOrderByTimestamp(BioDataContract.BloodPressure.CONTENT_URI, 2);		
		// The query is outside any try, so unlike set and delete, a provider exception propagates
		// to the caller.
		Cursor cursor = cr.query(BioDataContract.BloodPressure.CONTENT_URI, null, selection, null, sortClause);		
			
		// Stays null for a null cursor or zero rows, so callers get null rather than an empty
		// array.
		BloodPressureData[] result = null;
		if (cursor == null) {
			DataLogger.debug(TAG + "[get] null");
		}
		else {
			if (cursor.getCount() == 0) {
				cursor.close();
			}
			else {
				// The array is sized from getCount; the first moveToNext goes from before-first to
				// row 0, and the loop breaks once the cursor runs out.
				int res_cnt = cursor.getCount();
				if (cursor.moveToNext()) {
					result = new BloodPressureData[res_cnt];
					for (int i = 0; i < res_cnt; i++) {				
						result[i] = new BloodPressureData();
						result[i].setID(cursor.getLong(IDX_ID));
						result[i].setTimestamp(cursor.getLong(IDX_TIMESTAMP));
						result[i].setSystolic(cursor.getInt(IDX_SYSTOLIC));
						result[i].setDiastolic(cursor.getInt(IDX_DIASTOLIC));
						result[i].setMean(cursor.getInt(IDX_MEAN));
						result[i].setHeartBeat(cursor.getInt(IDX_HEART_BEAT));
						result[i].setSensorID(cursor.getInt(IDX_SENSOR_ID));
						result[i].setTimezone(cursor.getString(IDX_TIMEZONE));
						result[i].setSyncFlag(cursor.getInt(IDX_SYNC_FLAG));
						
						if (!cursor.moveToNext()) {
							break;
						}

					}
				}
				
				cursor.close();
			}
		}
				
		return result;
	}	
	
	
	/**
	 * Rows come from getSyncCursor with the sync value and row limit; they are copied like the get
	 * above, and each is logged.
	 */
	public BloodPressureData[] get(int sync, int limit) {
		Cursor cursor = getSyncCursor(BioDataContract.BloodPressure.CONTENT_URI, sync, limit);
				
		BloodPressureData[] result = null;
		if (cursor == null) {
			DataLogger.debug(TAG + "[get] null");
		}
		else {
			if (cursor.getCount() == 0) {
				DataLogger.debug(TAG + "[get] no data");
				cursor.close();
			}
			else {				
				int res_cnt = cursor.getCount();
				if (cursor.moveToNext()) {
					result = new BloodPressureData[res_cnt];
					for (int i = 0; i < res_cnt; i++) {				
						result[i] = new BloodPressureData();
						result[i].setID(cursor.getLong(IDX_ID));
						result[i].setTimestamp(cursor.getLong(IDX_TIMESTAMP));
						result[i].setSystolic(cursor.getInt(IDX_SYSTOLIC));
						result[i].setDiastolic(cursor.getInt(IDX_DIASTOLIC));
						result[i].setMean(cursor.getInt(IDX_MEAN));
						result[i].setHeartBeat(cursor.getInt(IDX_HEART_BEAT));
						result[i].setSensorID(cursor.getInt(IDX_SENSOR_ID));
						result[i].setTimezone(cursor.getString(IDX_TIMEZONE));
						result[i].setSyncFlag(cursor.getInt(IDX_SYNC_FLAG));
						
						DataLogger.printBloodPressure(result[i]);

						if (!cursor.moveToNext()) {
							break;
						}
					}
				}

				cursor.close();
			}
		}
				
		return result;
	}


	@Override
	public BloodPressureData[] get(long start, long end, ArrayList<Long> interval, int mergeType, int sensorID, int sync) {
		// Unlike get(start, end, sensorID, sync), this uses sort mode 1, and the bucket walk below
		// only moves forward, so each bucket's rows must be contiguous.
		String selection = makeWhereClauseBySync(BioDataContract.BloodPressure.CONTENT_URI, start, end, sensorID, sync);
		String sortClause = makeOrderByTimestamp(BioDataContract.BloodPressure.CONTENT_URI, 1);		
		Cursor cursor = cr.query(BioDataContract.BloodPressure.CONTENT_URI, null, selection, null, sortClause);
						
		BloodPressureData[] result = null;
		if (cursor == null) {
			DataLogger.debug(TAG + "[get] null");
		}
		else {
			if (cursor.getCount() == 0) {
				DataLogger.debug(TAG + "[get] no data");
				cursor.close();
			}
			else {				
				BloodPressureData item = null;
				ArrayList<BloodPressureData> tmppData = new ArrayList<BloodPressureData>();

				// startCursor carries the position where the next bucket starts scanning; inside a
				// bucket -1 means no in-range row seen yet, and avgCnt counts rows in the bucket.
				int startCursor = 0, endCursor = 0;
				int res_cnt = cursor.getCount();
				int avgCnt = 0;
				
				// one merged entry per interval bucket; empty buckets get a timestamp-only entry
				for (int i = 0 ; i < interval.size()-1; i++) {
					// Each bucket [interval[i], interval[i+1]) adds exactly one entry, so the
					// result has interval.size()-1 items, and none when interval has fewer than
					// two bounds.
					endCursor = startCursor;
					avgCnt = 0;
					startCursor = -1;
					
					if (cursor.moveToPosition(endCursor) == true) {
						for (; endCursor < res_cnt; endCursor++) {
							// Half-open bucket: a row whose timestamp equals interval.get(i+1)
							// belongs to the next bucket, and the first row outside the range ends
							// this one.
							if (cursor.getLong(IDX_TIMESTAMP) < interval.get(i) || cursor.getLong(IDX_TIMESTAMP) >= interval.get(i+1)) {
								if (avgCnt != 0) {
									// Merges positions startCursor up to but excluding endCursor,
									// i.e. only the in-range rows; the first row outside becomes
									// the next bucket's start.
									item = mergeBloodPressure(cursor, interval.get(i), startCursor, endCursor, mergeType);
									tmppData.add(item);
								}
								else {
									item = new BloodPressureData();
									item.setTimestamp(interval.get(i));	
									tmppData.add(item);									
								}
								
								startCursor = endCursor;
								break;
							}
							else {
								if (startCursor == -1)	startCursor = endCursor;
								avgCnt++;
							}
							
							
							// The last row has no later row to close its bucket, so it is closed
							// here: endCursor becomes res_cnt to include that row, and startCursor
							// is set to res_cnt-1 so each later bucket rechecks it, finds it
							// outside and gets an empty entry. Example: timestamps 5, 12, 13 and
							// bounds 0, 10, 20, 30 give a merge of row 0, a merge of rows 1–2,
							// then an empty entry at 20.
							if (endCursor == res_cnt-1) {
								endCursor = endCursor + 1;
								item = mergeBloodPressure(cursor, interval.get(i), startCursor, endCursor, mergeType);
								tmppData.add(item);
								startCursor = endCursor - 1;
							}
							
							// Fails only after the last row, which the block above has already
							// merged.
							if (!cursor.moveToNext()) {
								break;
							}
						}
					}
					else {
						// If the start position cannot be reached, the bucket gets a
						// timestamp-only entry, like an empty bucket.
						item = new BloodPressureData();
						item.setTimestamp(interval.get(i));	
						tmppData.add(item);						
					}
				}

				// Copied into an array even when no bucket had data, so this method returns an
				// empty or placeholder-filled array rather than null once rows exist.
				result = new BloodPressureData[tmppData.size()];
				for (int i = 0 ; i < tmppData.size(); i++) {
					result[i] = tmppData.get(i);
				}
				
				cursor.close();
			}
		}
						
		return result;
	}

	
	@Override
	public BloodPressureData getAvg(long start, long end, int sensorID) {
		
		// Aggregates over the range and sensor without a sync filter; getInt drops any fractional
		// part of the averages.
		String[] mProjection =
	        {
			 "AVG(systolic)",
			 "AVG(diastolic)",
			 "AVG(mean)",
			 "AVG(heartBeat)",
	        };
		
		String selectionClause = makeWhereClause(BioDataContract.BloodPressure.CONTENT_URI, start, end, sensorID);
		Cursor cursor = cr.query(BioDataContract.BloodPressure.CONTENT_URI, mProjection , selectionClause, null, null);				
		BloodPressureData avg = null;
		// avg is null only when the cursor is null or yields no row.
		if (cursor != null) {
			if (cursor.moveToNext()) {
				avg = new BloodPressureData();
				avg.setSystolic(cursor.getInt(0));
				avg.setDiastolic(cursor.getInt(1));
				avg.setMean(cursor.getInt(2));
				avg.setHeartBeat(cursor.getInt(3));
				DataLogger.printBloodPressure(avg);
			}		
		} 
		if (cursor != null) 			cursor.close();		

		return avg;
	}


	@Override
	public BloodPressureData getSum(long start, long end, int sensorID) {
		// Same shape as getAvg with SUM; results are read with getInt, so they are taken as int
		// values.
		String[] mProjection =
	        {
			 "SUM(systolic)",
			 "SUM(diastolic)",
			 "SUM(mean)",
			 "SUM(heartBeat)",
	        };
		
		String selectionClause = makeWhereClause(BioDataContract.BloodPressure.CONTENT_URI, start, end, sensorID);
		Cursor cursor = cr.query(BioDataContract.BloodPressure.CONTENT_URI, mProjection , selectionClause, null, null);				
		BloodPressureData sum = null;
		if (cursor != null) {
			if (cursor.moveToNext()) {
				sum = new BloodPressureData();
				sum.setSystolic(cursor.getInt(0));
				sum.setDiastolic(cursor.getInt(1));
				sum.setMean(cursor.getInt(2));
				sum.setHeartBeat(cursor.getInt(3));
				DataLogger.printBloodPressure(sum);
			}		
		} 
		if (cursor != null) 			cursor.close();		

		return sum;
	}

	
	@Override
	public BloodPressureData getMin(long start, long end, int type, int sensorID) {
		String[] mProjection = null;
		
		// Codes 300232, 300233 and 300234 put MIN on diastolic, mean and heartBeat; any other
		// value puts it on systolic.
		switch (type) {
		case 300232:
			mProjection = new String[] {
					"_id",
					"timestamp",
					"systolic",
					"MIN(diastolic)",
					"mean",
					"heartBeat",
					"sensorID", 
					"timezone",
					"syncFlag"
			};
			break;
		case 300233:	
			mProjection = new String[] {
					"_id",
					"timestamp",
					"systolic",
					"diastolic",
					"MIN(mean)",
					"heartBeat",
					"sensorID", 
					"timezone",
					"syncFlag"
			};
			break;
		case 300234:	
			mProjection = new String[] {
					"_id",
					"timestamp",
					"systolic",
					"diastolic",
					"mean",
					"MIN(heartBeat)",
					"sensorID", 
					"timezone",
					"syncFlag"
			};
			break;
		default:
			mProjection = new String[] {
					"_id",
					"timestamp",
					"MIN(systolic)",
					"diastolic",
					"mean",
					"heartBeat",
					"sensorID", 
					"timezone",
					"syncFlag"
			};
			break;
		}

		String selectionClause = makeWhereClause(BioDataContract.BloodPressure.CONTENT_URI, start, end, sensorID);
		String sortClause = makeOrderByTimestamp(BioDataContract.BloodPressure.CONTENT_URI, 2);		

		// Other columns sit in their IDX positions, so the single returned row is read with the
		// same constants as a full row.
		Cursor cursor = cr.query(BioDataContract.BloodPressure.CONTENT_URI, mProjection,selectionClause, null, sortClause);
		BloodPressureData min = null;
		// Only the first row is read; null comes back when the cursor is null or has no row.
		if (cursor != null && cursor.moveToNext()) {
			min = new BloodPressureData();
			min.setID(cursor.getLong(IDX_ID));
			min.setTimestamp(cursor.getLong(IDX_TIMESTAMP));
			min.setSystolic(cursor.getInt(IDX_SYSTOLIC));
			min.setDiastolic(cursor.getInt(IDX_DIASTOLIC));
			min.setMean(cursor.getInt(IDX_MEAN));
			min.setHeartBeat(cursor.getInt(IDX_HEART_BEAT));
			min.setSensorID(cursor.getInt(IDX_SENSOR_ID));
			min.setTimezone(cursor.getString(IDX_TIMEZONE));
			min.setSyncFlag(cursor.getInt(IDX_SYNC_FLAG));
			DataLogger.printBloodPressure(min);
		}

		if (cursor != null) 			cursor.close();		
		return min;
	}


	@Override
	public BloodPressureData getMax(long start, long end, int type, int sensorID) {
		
		String[] mProjection = null;
		
		// Same code mapping as getMin, with MAX: 300232 diastolic, 300233 mean, 300234 heartBeat,
		// any other value systolic.
		switch (type) {
		case 300232:
			mProjection = new String[] {
						"_id",
						"timestamp",
						"systolic",
						"MAX(diastolic)",
						"mean",
						"heartBeat",
						"sensorID", 
						"timezone",
						"syncFlag"
				};
	        break;
		case 300233: 
			mProjection = new String[] {
					"_id",
					"timestamp",
					"systolic",
					"diastolic",
					"MAX(mean)",
					"heartBeat",
					"sensorID", 
					"timezone",
					"syncFlag"
			};
	        break;
		case 300234: 
			mProjection = new String[] {
					"_id",
					"timestamp",
					"systolic",
					"diastolic",
					"mean",
					"MAX(heartBeat)",
					"sensorID", 
					"timezone",
					"syncFlag"
			};
	        break;
		default:
			mProjection = new String[] {
					"_id",
					"timestamp",
					"MAX(systolic)",
					"diastolic",
					"mean",
					"heartBeat",
					"sensorID", 
					"timezone",
					"syncFlag"
			};
	        break;
		}

		String selectionClause = makeWhereClause(BioDataContract.BloodPressure.CONTENT_URI, start, end, sensorID);
		String sortClause = makeOrderByTimestamp(BioDataContract.BloodPressure.CONTENT_URI, 2);		
		
		Cursor cursor = cr.query(BioDataContract.BloodPressure.CONTENT_URI, mProjection, selectionClause, null, sortClause);				
		BloodPressureData max = null;
		// Like getMin, only the first row is read, with the full-row IDX constants.
		if (cursor != null) {
			if (cursor.moveToNext()) {
				max = new BloodPressureData();
				max.setID(cursor.getLong(IDX_ID));
				max.setTimestamp(cursor.getLong(IDX_TIMESTAMP));
				max.setSystolic(cursor.getInt(IDX_SYSTOLIC));
				max.setDiastolic(cursor.getInt(IDX_DIASTOLIC));
				max.setMean(cursor.getInt(IDX_MEAN));
				max.setHeartBeat(cursor.getInt(IDX_HEART_BEAT));
				max.setSensorID(cursor.getInt(IDX_SENSOR_ID));
				max.setTimezone(cursor.getString(IDX_TIMEZONE));
				max.setSyncFlag(cursor.getInt(IDX_SYNC_FLAG));
				DataLogger.printBloodPressure(max);
			}		
		} 
		if (cursor != null) 			cursor.close();		

		return max;
	}


	public BloodPressureData getLast() {
		// getLastCursor is asked with 1 and only the first row is read; null when nothing comes
		// back.
		Cursor cursor = getLastCursor(BioDataContract.BloodPressure.CONTENT_URI, 1);
		
		BloodPressureData bpData = null;
		if (cursor != null) {
			if (cursor.moveToNext()) {	
				bpData = new BloodPressureData();
				bpData.setID(cursor.getLong(IDX_ID));
				bpData.setTimestamp(cursor.getLong(IDX_TIMESTAMP));
				bpData.setSystolic(cursor.getInt(IDX_SYSTOLIC));
				bpData.setDiastolic(cursor.getInt(IDX_DIASTOLIC));
				bpData.setMean(cursor.getInt(IDX_MEAN));
				bpData.setHeartBeat(cursor.getInt(IDX_HEART_BEAT));
				bpData.setSensorID(cursor.getInt(IDX_SENSOR_ID));
				bpData.setTimezone(cursor.getString(IDX_TIMEZONE));
				bpData.setSyncFlag(cursor.getInt(IDX_SYNC_FLAG));
				DataLogger.printBloodPressure(bpData);
			}
		}
		
		if (cursor != null) 			cursor.close();
		
		return bpData;
	}
	
	
	public BloodPressureData[] getAll() {
		// Unfiltered read of the whole table in sort mode 2, copied like the other array gets and
		// logged row by row.
		Cursor cursor = getAllCursor(BioDataContract.BloodPressure.CONTENT_URI, 2);
				
		BloodPressureData[] result = null;
		if (cursor == null) {
			DataLogger.debug(TAG + "[get] null");
		}
		else {
			if (cursor.getCount() == 0) {
				DataLogger.debug(TAG + "[get] no data");
				cursor.close();
			}
			else {				
				int res_cnt = cursor.getCount();
				if (cursor.moveToNext()) {
					result = new BloodPressureData[res_cnt];
					for (int i = 0; i < res_cnt; i++) {				
						result[i] = new BloodPressureData();
						result[i].setID(cursor.getLong(IDX_ID));
						result[i].setTimestamp(cursor.getLong(IDX_TIMESTAMP));
						result[i].setSystolic(cursor.getInt(IDX_SYSTOLIC));
						result[i].setDiastolic(cursor.getInt(IDX_DIASTOLIC));
						result[i].setMean(cursor.getInt(IDX_MEAN));
						result[i].setHeartBeat(cursor.getInt(IDX_HEART_BEAT));
						result[i].setSensorID(cursor.getInt(IDX_SENSOR_ID));
						result[i].setTimezone(cursor.getString(IDX_TIMEZONE));
						result[i].setSyncFlag(cursor.getInt(IDX_SYNC_FLAG));
						
						DataLogger.printBloodPressure(result[i]);

						if (!cursor.moveToNext()) {
							break;
						}
					}
				}
				
				cursor.close();
			}
		}
				
		return result;
	}


	// mergeType 1 averages, 2 sums, anything else keeps the last row of the range
	private BloodPressureData mergeBloodPressure(Cursor data, long timestamp, int startCursor, int endCursor, int type) {
		// startCursor is inclusive and endCursor exclusive; only the four measurements and the
		// bucket timestamp are set, so ID, sensor, timezone and sync flag keep their defaults.
		// Returns null if startCursor cannot be reached.
		BloodPressureData item = new BloodPressureData();
		
		if (data.moveToPosition(startCursor)) {
			item.setTimestamp(timestamp);		
			item.setSystolic(data.getInt(IDX_SYSTOLIC));
			item.setDiastolic(data.getInt(IDX_DIASTOLIC));
			item.setMean(data.getInt(IDX_MEAN));
			item.setHeartBeat(data.getInt(IDX_HEART_BEAT));
						
			// Leaves the cursor on the last merged row; the caller either repositions it with
			// moveToPosition or calls moveToNext, which then fails at the end.
			for (int i = startCursor +1 ; i < endCursor; i++) {
				if (!data.moveToNext())	break;					
				
				if (type == 1 || type == 2) {
					item.setSystolic(item.getSystolic() + data.getInt(IDX_SYSTOLIC));
					item.setDiastolic(item.getDiastolic() + data.getInt(IDX_DIASTOLIC));
					item.setMean(item.getMean() + data.getInt(IDX_MEAN));
					item.setHeartBeat(item.getHeartBeat() + data.getInt(IDX_HEART_BEAT));
				}
				else {
					item.setSystolic(data.getInt(IDX_SYSTOLIC));
					item.setDiastolic(data.getInt(IDX_DIASTOLIC));
					item.setMean(data.getInt(IDX_MEAN));
					item.setHeartBeat(data.getInt(IDX_HEART_BEAT));		
				}
			}	

			// Integer division by the row count, which the caller's paths keep at least 1.
			// Example: systolic 120 and 131 give 251 / 2 = 125.
			if (type == 1) {
				item.setSystolic(item.getSystolic() / (endCursor - startCursor));
				item.setDiastolic(item.getDiastolic() / (endCursor - startCursor));
				item.setMean(item.getMean() / (endCursor - startCursor));
				item.setHeartBeat(item.getHeartBeat() / (endCursor - startCursor));
			}
		}
		else {
			item = null;
		}
		
		return item;		
	}
}
