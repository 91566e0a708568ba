/*
 * Stores, deletes and reads temperature readings through the Android content provider at
 * Temperature.CONTENT_URI, using the cr and mContext fields and the where, order-by and cursor
 * helpers inherited from ISQLDML. Writes go through set, which normalizes the stored unit and
 * falls back to looking up an existing row when the insert gives no id. Every row reader copies
 * cursor columns into TemperatureData by the fixed IDX_* positions, so each query either asks for
 * all columns or builds a projection in that same order. The interval reader groups rows into time
 * buckets and hands each non-empty bucket to mergeTemperature, which repositions the shared
 * cursor.
 */
package com.lge.bioitplatform.sdservice.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lge.bioitplatform.sdservice.data.bio.TemperatureData;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.provider.BioDataContract.Temperature;

import java.util.ArrayList;
import java.util.Locale;

/**
 * This class provides simple interface for Temperature information.<br>
 * <br>
 */
public class DB_Temperature extends ISQLDML<TemperatureData> implements
		ISQLFunctions<TemperatureData> {
		
	/** For logging information */
	private static final String TAG = DB_Temperature.class.getSimpleName()+ "::";

	/** Index for Temperature data column */
	private static final int IDX_ID = 0;
	/**
	 * Positions assume the provider returns columns in the order _id, timestamp, temperature,
	 * unit, sensorID, timezone, syncFlag; the MIN/MAX projections below are written to keep this
	 * order.
	 */
	private static final int IDX_TIMESTAMP = 1;
	private static final int IDX_TEMPERATURE = 2;
	private static final int IDX_UNIT = 3;
	private static final int IDX_SENSOR_ID = 4;
	private static final int IDX_TIMEZONE = 5;
	private static final int IDX_SYNC_FLAG = 6;

	/**
	 * The context goes to ISQLDML, which supplies the cr and mContext fields that this class reads
	 * but does not declare.
	 */
	public DB_Temperature(Context c) {
		super(c);

	}

	/**
	 * set Temperature to database
	 * @param input
	 *            Temperature data
	 * @param sync
	 *            sync flag
	 * @return row id
	 */
	@Override
	public long set(TemperatureData input, int sync) {
		// The unit column is always written as 1: unit 2 values are converted with
		// convertToCelsius, and any other unit value is stored unchanged but still labelled 1.
		ContentValues cVal = new ContentValues();

		cVal.put("timestamp", input.getTimestamp());
		if(input.getUnit() == 1)
			cVal.put("temperature", input.getTemperature());
		// unit 2 is converted, the value is always stored with unit 1
		else if(input.getUnit() == 2)
			cVal.put("temperature", input.convertToCelsius(input.getTemperature()));
		else {
			cVal.put("temperature", input.getTemperature());
		}
		cVal.put("unit", 1);
		cVal.put("sensorID", input.getSensorID());
		cVal.put("timezone", input.getTimezone());
		cVal.put("syncFlag", sync);

		// Stays -1 if insert throws, so the finally block then resolves the id of a row with the
		// same timestamp and sensor ID through getRowID.
		long rowId = -1;
		try {
			Uri uri = cr.insert(Temperature.CONTENT_URI, cVal);
			rowId = ContentUris.parseId(uri);
		} catch (Exception e) {
			DataLogger.error(TAG+"[set] "+e.toString());
		} finally {
			if (rowId < 0) // if already exist
			{
				rowId = getRowID(Temperature.CONTENT_URI, input.getTimestamp(), input.getSensorID());
			}
		}

		return rowId;
	}

	/**
	 * delete Temperature by time laps
	 * 
	 * @param start_time
	 *            start time of the TimeLaps
	 * @param end_time
	 *            end time of the TimeLaps
	 * @return number of deleted rows
	 */
	@Override
	public int delete(long start_time, long end_time, int sensorType) {
		// Exceptions from the provider are logged and reported as 0 deleted rows, so callers
		// cannot tell a failure from an empty range.
		String where = makeWhereClause(Temperature.CONTENT_URI, start_time, end_time,
				sensorType);

		int ret = 0;
		try {
			ret = mContext.getContentResolver().delete(Temperature.CONTENT_URI, where, null);
		} catch (Exception e) {
			DataLogger.error(TAG+"[delete] "+e.toString());
		}

		return ret;
	}
	
	/**
	 * Same as the delete above, but the where clause also filters on syncFlag.
	 */
	public int delete(long start_time, long end_time, int sensorType, int syncFlag) {
		String where = makeWhereClauseBySync(Temperature.CONTENT_URI, start_time, end_time,
				sensorType, syncFlag);

		int ret = 0;
		try {
			ret = mContext.getContentResolver().delete(Temperature.CONTENT_URI, where, null);
		} catch (Exception e) {
			DataLogger.error(TAG+"[delete] "+e.toString());
		}

		return ret;
	}

	/**
	 * get Temperature by time laps
	 * 
	 * @param start_time
	 *            start time of the TimeLaps
	 * @param end_time
	 *            end time of the TimeLaps
	 * @return Temperature list, null is no data
	 */
	@Override
	public TemperatureData[] get(long start_time, long end_time, int sensorType, int syncFlag) {
		// Reads all columns (null projection) so the IDX_* positions apply, and returns null
		// rather than an empty array when nothing matches.
		String where = makeWhereClauseBySync(Temperature.CONTENT_URI, start_time, end_time,
				sensorType, syncFlag);
		String order_by = makeOrderByTimestamp(Temperature.CONTENT_URI, 2);

		Cursor cursor = mContext.getContentResolver().query(
				Temperature.CONTENT_URI, null, where, null, order_by);
		TemperatureData[] res = null;
		int cnt = 0;

		if (cursor == null) {
			DataLogger.debug(TAG+"[get] null");
		} else if (cursor.getCount() == 0) {
			DataLogger.debug(TAG+"[get] no data");
			cursor.close();
		} else {
			res = new TemperatureData[cursor.getCount()];

			while (cursor.moveToNext()) {
				res[cnt] = new TemperatureData();
				res[cnt].setID(cursor.getLong(IDX_ID));
				res[cnt].setTimestamp(cursor.getLong(IDX_TIMESTAMP));
				res[cnt].setTemperature(cursor.getFloat(IDX_TEMPERATURE));
				res[cnt].setUnit(cursor.getInt(IDX_UNIT));
				res[cnt].setSensorID(cursor.getInt(IDX_SENSOR_ID));
				res[cnt].setTimezone(cursor.getString(IDX_TIMEZONE));
				res[cnt].setSyncFlag(cursor.getInt(IDX_SYNC_FLAG));

				cnt++;
			}

			cursor.close();
		}

		return res;
	}


	/**
	 * Reads up to limit rows with the given sync flag, using the cursor from getSyncCursor; the
	 * array is sized from getCount, and null is returned when no rows come back.
	 */
	public TemperatureData[] get(int sync, int limit) {
		TemperatureData[] res = null;

		Cursor cursor = getSyncCursor(Temperature.CONTENT_URI, sync, limit);
		int cnt = 0;

		if (cursor == null) {
			DataLogger.debug(TAG+"[get] null");
		} else if (cursor.getCount() == 0) {
			DataLogger.debug(TAG+"[get] no data");
			cursor.close();
		} else {
			res = new TemperatureData[cursor.getCount()];

			while (cursor.moveToNext()) {
				res[cnt] = new TemperatureData();
				res[cnt].setID(cursor.getLong(IDX_ID));
				res[cnt].setTimestamp(cursor.getLong(IDX_TIMESTAMP));
				res[cnt].setTemperature(cursor.getFloat(IDX_TEMPERATURE));
				res[cnt].setUnit(cursor.getInt(IDX_UNIT));
				res[cnt].setSensorID(cursor.getInt(IDX_SENSOR_ID));
				res[cnt].setTimezone(cursor.getString(IDX_TIMEZONE));
				res[cnt].setSyncFlag(cursor.getInt(IDX_SYNC_FLAG));

				cnt++;
			}

			cursor.close();
		}

		return res;
	}

	/**
	 * get Temperature by time laps with interval and merge type
	 * @param start_time
	 *            start time of the TimeLaps
	 * @param end_time
	 *            end time of the TimeLaps
	 * @param intervals
	 *            list of the time interval
	 * @param mergeType
	 *            merge type(1: avg, 2: sum, otherwise: last value)
	 * @param syncFlag
	 * 			  sync flag
	 * @return Temperature list, null is no data
	 */
	@Override
	public TemperatureData[] get(long start_time, long end_time,
			ArrayList<Long> intervals, int mergeType, int sensorType, int syncFlag) {
		// Produces one entry per bucket [intervals[i], intervals[i+1]), so n boundaries give at
		// most n-1 entries; empty buckets yield a TemperatureData carrying only the bucket start
		// timestamp.
		int j = 0;
		String where = makeWhereClauseBySync(Temperature.CONTENT_URI, start_time,
				end_time, sensorType, syncFlag);
		// Uses order 1 here rather than 2, because the bucket walk below only ever moves forward
		// through the cursor and needs earlier timestamps first.
		String order_by = makeOrderByTimestamp(Temperature.CONTENT_URI, 1);

		Cursor cursor = mContext.getContentResolver().query(
				Temperature.CONTENT_URI, null, where, null, order_by);
		TemperatureData[] res = null;
		
		if (cursor == null) {
			DataLogger.debug(TAG+"[get] null");
		} else if (cursor.getCount() == 0) {
			DataLogger.debug(TAG+"[get] no data");
			cursor.close();
		} else {
			final int res_cnt = cursor.getCount();
			int index = 0;
			int pos = 0;
			int diff = 0;
			ArrayList<TemperatureData> tmp = new ArrayList<TemperatureData>();
			
			// Example: boundaries [0,10,20] and rows at 3, 5, 12. Bucket 0 matches rows 0 and 1,
			// stops at row 2, and merges positions 0 to 2. Bucket 1 resumes at row 2, matches it
			// as the last row, and merges positions 2 to 3.
			for (int i = 0; i < intervals.size() - 1; i++) {
				// index holds the first row not consumed by the previous bucket, so each bucket
				// resumes there instead of rescanning from row 0.
				pos = index;
				index = -1;
				diff = 0;

				if (cursor.moveToPosition(pos)) {
					for (j = pos; j < res_cnt; j++) {
						if (cursor.getLong(IDX_TIMESTAMP) >= intervals.get(i)
								&& cursor.getLong(IDX_TIMESTAMP) < intervals.get(i+1)) {
							if(index == -1)
								index = j;
							diff++;
							// The last row cannot be followed by an out-of-range row that would
							// close the bucket, so the bucket is merged here with end j+1.
							if(j == res_cnt -1) {
								tmp.add(mergeTemperature(cursor, intervals.get(i), index, j+1, mergeType));
								// Keeps the last row as the resume point, so a later bucket
								// restarts on it, finds it out of range and records an empty
								// entry.
								index = j;
							}
							if(!cursor.moveToNext())
								break;
							
						} else {
							// The first row outside the bucket closes it; rows j onward are left
							// for the next bucket, which is why index is set to j.
							if (diff != 0) {
								tmp.add(mergeTemperature(cursor, intervals.get(i), index, j,
										mergeType));
							} else {
								TemperatureData temp = new TemperatureData();
								temp.setTimestamp(intervals.get(i));
								tmp.add(temp);
							}
							index = j;
							break;
						}
					}
				} else {
					// Reached when the resume position cannot be reached, so the bucket is still
					// recorded as empty to keep one entry per interval.
					TemperatureData temp = new TemperatureData();
					temp.setTimestamp(intervals.get(i));
					tmp.add(temp);
				}
			}
			
			res = new TemperatureData[tmp.size()];
			for(int x = 0; x < tmp.size(); x++) {
				res[x] = tmp.get(x);
			}
			
			cursor.close();
		}
		return res;
	}
	
	/**
	 * Merge TemperatureData from multiple data.
	 * If mergeType is avg, it will add all values and calculate avg.
	 * If mergeType is sum, it will add all values.
	 * Otherwise, it will keep only the last value. 
	 * @param cursor
	 * 			Cursor
	 * @param time
	 * 			Timestamp
	 * @param start
	 * 			Start position of cursor
	 * @param end
	 * 			End position of cursor
	 * @param mergeType
	 * 			MergeType (1: average value, 2: sum value)
	 * @return TemperatureData
	 */
	private TemperatureData mergeTemperature(Cursor cursor, long time, int start, int end, int mergeType) {
		// Merges cursor positions start (inclusive) to end (exclusive); the result uses the bucket
		// time, not a row timestamp, and takes its unit from the first row. Its ID is not set, and
		// null is returned if start cannot be reached.
		TemperatureData temp = new TemperatureData();
		if(cursor.moveToPosition(start)) {
			temp.setTimestamp(time);
			temp.setTemperature(cursor.getFloat(IDX_TEMPERATURE));
			temp.setUnit(cursor.getInt(IDX_UNIT));
			for(int k = start+1; k < end; k++) {
				if(!cursor.moveToNext())
					break;
				// Average and sum both accumulate here; any other mergeType overwrites the value,
				// so only the last row in the range remains.
				if(mergeType == 1 || mergeType == 2) {
					temp.setTemperature(temp.getTemperature() + cursor.getFloat(IDX_TEMPERATURE));
				} else {
					temp.setTemperature(cursor.getFloat(IDX_TEMPERATURE));
				}	
			}
			if(mergeType == 1) {
				// Divides by the row count and rounds to one decimal, e.g. 36.2, 36.5 and 36.9 sum
				// to 109.6, divided by 3 is 36.53, stored as 36.5. Locale.US keeps '.' as the
				// decimal mark so parseFloat can read it back.
				temp.setTemperature(Float.parseFloat(String.format(Locale.US, "%.1f", temp.getTemperature()/(end-start))));
			}
		} else {
			temp = null;
		}
		return temp;
	}

	@Override
	public TemperatureData getAvg(long start_time, long end_time, int sensorType) {
		// An aggregate projection returns a single row, so only column 0 is read; this filter,
		// unlike get, does not include syncFlag.
		String[] projection = { "AVG(temperature)" };
		String where = makeWhereClause(Temperature.CONTENT_URI, start_time,
				end_time, sensorType);
		String order_by = makeOrderByTimestamp(Temperature.CONTENT_URI, 2);

		Cursor cursor = mContext.getContentResolver().query(
				Temperature.CONTENT_URI, projection, where, null, order_by);
		TemperatureData avg = null;

		if (cursor != null && cursor.moveToNext()) {
			avg = new TemperatureData();
			avg.setTemperature(cursor.getFloat(0));
		}

		if (cursor != null) {
			cursor.close();
		}

		return avg;
	}

	@Override
	public TemperatureData getSum(long start_time, long end_time, int sensorType) {
		// Same single-row aggregate pattern as getAvg, returning the SUM of matching temperatures
		// in column 0.
		String[] projection = { "SUM(temperature)" };
		String where = makeWhereClause(Temperature.CONTENT_URI, start_time,
				end_time, sensorType);
		String order_by = makeOrderByTimestamp(Temperature.CONTENT_URI, 2);

		Cursor cursor = mContext.getContentResolver().query(
				Temperature.CONTENT_URI, projection, where, null, order_by);
		TemperatureData sum = null;

		if (cursor != null && cursor.moveToNext()) {
			sum = new TemperatureData();
			sum.setTemperature(cursor.getFloat(0));
		}

		if (cursor != null) {
			cursor.close();
		}

		return sum;
	}

	@Override
	public TemperatureData getMin(long start_time, long end_time, int direction, int sensorType) {
		// MIN(temperature) sits in position 2 so that IDX_TEMPERATURE and the other IDX_*
		// constants still address the right columns.
		String[] projection = { "_id",
				"timestamp",
				"MIN(temperature)",
				"unit", 
				"sensorID",
				"timezone",
				"syncFlag"};
		String where = makeWhereClause(Temperature.CONTENT_URI, start_time,
				end_time, sensorType);
		String order_by = makeOrderByTimestamp(Temperature.CONTENT_URI, 2);

		Cursor cursor = mContext.getContentResolver().query(
				Temperature.CONTENT_URI, projection, where, null, order_by);
		TemperatureData min = null;

		if (cursor != null && cursor.moveToNext()) {
			min = new TemperatureData();
			min.setID(cursor.getLong(IDX_ID));
			min.setTimestamp(cursor.getLong(IDX_TIMESTAMP));
			min.setTemperature(cursor.getFloat(IDX_TEMPERATURE));
			min.setUnit(cursor.getInt(IDX_UNIT));
			min.setSensorID(cursor.getInt(IDX_SENSOR_ID));
			min.setTimezone(cursor.getString(IDX_TIMEZONE));
			min.setSyncFlag(cursor.getInt(IDX_SYNC_FLAG));
		}

		if (cursor != null) {
			cursor.close();
		}

		return min;
	}

	@Override
	public TemperatureData getMax(long start_time, long end_time, int direction, int sensorType) {
		// MAX(temperature) is placed at position 2 for the same reason as in getMin.
		String[] projection = { "_id",
				"timestamp",
				"MAX(temperature)",
				"unit", 
				"sensorID",
				"timezone",
				"syncFlag"};
		String where = makeWhereClause(Temperature.CONTENT_URI, start_time,
				end_time, sensorType);
		String order_by = makeOrderByTimestamp(Temperature.CONTENT_URI, 2);

		Cursor cursor = mContext.getContentResolver().query(
				Temperature.CONTENT_URI, projection, where, null, order_by);
		TemperatureData max = null;

		if (cursor != null && cursor.moveToNext()) {
			max = new TemperatureData();
			max.setID(cursor.getLong(IDX_ID));
			max.setTimestamp(cursor.getLong(IDX_TIMESTAMP));
			max.setTemperature(cursor.getFloat(IDX_TEMPERATURE));
			max.setUnit(cursor.getInt(IDX_UNIT));
			max.setSensorID(cursor.getInt(IDX_SENSOR_ID));
			max.setTimezone(cursor.getString(IDX_TIMEZONE));
			max.setSyncFlag(cursor.getInt(IDX_SYNC_FLAG));
		}

		if (cursor != null) {
			cursor.close();
		}

		return max;
	}

	/**
	 * Reads the first row of the cursor from getLastCursor, returning null if there is none.
	 */
	public TemperatureData getLast() {
		Cursor cursor = getLastCursor(Temperature.CONTENT_URI, 1);
		TemperatureData last = null;

		if (cursor != null && cursor.moveToNext()) {
			last = new TemperatureData();
			last.setID(cursor.getLong(IDX_ID));
			last.setTimestamp(cursor.getLong(IDX_TIMESTAMP));
			last.setTemperature(cursor.getFloat(IDX_TEMPERATURE));
			last.setUnit(cursor.getInt(IDX_UNIT));
			last.setSensorID(cursor.getInt(IDX_SENSOR_ID));
			last.setTimezone(cursor.getString(IDX_TIMEZONE));
			last.setSyncFlag(cursor.getInt(IDX_SYNC_FLAG));
		}

		if (cursor != null) {
			cursor.close();
		}

		return last;
	}

	/**
	 * Reads every stored row through getAllCursor with order 2, copying them the same way as get;
	 * returns null when the table is empty.
	 */
	public TemperatureData[] getAll() {
		TemperatureData[] res = null;

		Cursor cursor = getAllCursor(Temperature.CONTENT_URI, 2);
		int cnt = 0;

		if (cursor == null) {
			DataLogger.debug(TAG+"[getAll] null");
		} else if (cursor.getCount() == 0) {
			DataLogger.debug(TAG+"[getAll] no data");
			cursor.close();
		} else {
			res = new TemperatureData[cursor.getCount()];

			while (cursor.moveToNext()) {
				res[cnt] = new TemperatureData();
				res[cnt].setID(cursor.getLong(IDX_ID));
				res[cnt].setTimestamp(cursor.getLong(IDX_TIMESTAMP));
				res[cnt].setTemperature(cursor.getFloat(IDX_TEMPERATURE));
				res[cnt].setUnit(cursor.getInt(IDX_UNIT));
				res[cnt].setSensorID(cursor.getInt(IDX_SENSOR_ID));
				res[cnt].setTimezone(cursor.getString(IDX_TIMEZONE));
				res[cnt].setSyncFlag(cursor.getInt(IDX_SYNC_FLAG));

				cnt++;
			}

			cursor.close();
		}

		return res;
	}
}
