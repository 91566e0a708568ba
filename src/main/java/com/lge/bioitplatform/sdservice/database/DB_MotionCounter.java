/*
 * Stores and reads motion-counter records (motion type, count, duration, sensor id, timezone, sync
 * flag) through cr against the motion-counter content URI. set inserts one record and falls back
 * to a row-id lookup by timestamp and sensor. The delete overloads add an optional motionType
 * condition to the inherited WHERE text built from time range, sensor and, in one overload, sync
 * flag. The read methods differ only in how they get their cursor (range query, sync query, last
 * row, all rows), and they share one fixed-position column mapping that logs each record through
 * DataLogger. Records here keep their row id and sync flag, and the interval get returns rows
 * without bucketing.
 */
package com.lge.bioitplatform.sdservice.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lge.bioitplatform.sdservice.data.bio.MotionCounterData;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;

import java.util.ArrayList;

public class DB_MotionCounter extends ISQLDML<MotionCounterData> {
	private static final String TAG = DB_MotionCounter.class.getSimpleName()+"::";

	/**
	 * Fixed positions in a full-row cursor; position 0 holds the row id and position 7 the stored
	 * sync flag, and both are copied into each record.
	 */
	private static final int IDX_ID = 0;
	private static final int IDX_TIMESTAMP = 1;
	private static final int IDX_MOTION_TYPE = 2;
	private static final int IDX_COUNT = 3;
	private static final int IDX_DURATION = 4;
	private static final int IDX_SENSOR_ID = 5;
	private static final int IDX_TIMEZONE = 6;
	private static final int IDX_SYNC_FLAG = 7;

	public DB_MotionCounter(Context context) {
		super(context);
	}

	@Override
	public long set(MotionCounterData input, int syncFlag) {
		// The keys must match the table's column names, and syncFlag is taken from the caller
		// rather than from input.
		ContentValues cVal = new ContentValues();

		cVal.put("timestamp", input.getTimestamp());
		cVal.put("motionType", input.getMotionType());
		cVal.put("count", input.getCount());
		cVal.put("duration", input.getDuration());
		cVal.put("sensorID", input.getSensorID());
		cVal.put("timezone", input.getTimezone());
		cVal.put("syncFlag", syncFlag);

		// Stays -1 if insert or parseId throws, which is what triggers the lookup in the finally
		// block.
		long rowID = -1;

		try {
			Uri retUri = cr.insert(BioDataContract.MotionCounter.CONTENT_URI, cVal);
			rowID = ContentUris.parseId(retUri);
		} catch (Exception e) {
			DataLogger.error(TAG + "[set] " + e.toString());
		} finally {
			// Insert failed: look up the row already stored for this timestamp and sensor
			if (rowID < 0)
				rowID = getRowID(BioDataContract.MotionCounter.CONTENT_URI, input.getTimestamp(),
						input.getSensorID());
		}

		return rowID;
	}

	@Override
	public int delete(long st_timestamp, long ed_timestamp, int sensorID) {
		// 10 lies outside 0 to 3, so the switch adds no motionType condition and rows of every
		// type in the range are deleted.
		return delete(st_timestamp, ed_timestamp, sensorID, 10);
	}

	public int delete(long st_timestamp, long ed_timestamp, int sensorID, int motion_type) {
		String strWhere = super.makeWhereClause(BioDataContract.MotionCounter.CONTENT_URI,
				st_timestamp, ed_timestamp, sensorID);
		// Known motion types narrow the delete; any other value deletes all types
		switch (motion_type) {
		case 0:
		case 1:
		case 2:
		case 3:
			// motion_type is an int, so the concatenation puts a plain number into the SQL text.
			strWhere += " AND motionType = " + motion_type;
			break;
		default:
			break;
		}

		int ret = 0;
		try {
			// Errors are logged, and 0 is returned as the deleted count.
			ret = cr.delete(BioDataContract.MotionCounter.CONTENT_URI, strWhere, null);

		} catch (Exception e) {
			DataLogger.error(TAG + "[delete] " + e.toString());
		}

		return ret;

	}

	/**
	 * Works like the four-argument delete, but the base clause comes from makeWhereClauseBySync,
	 * so syncFlag also limits which rows are removed.
	 */
	public int delete(long st_timestamp, long ed_timestamp, int sensorID, int motion_type,
			int syncFlag) {
		String strWhere = super.makeWhereClauseBySync(
				BioDataContract.MotionCounter.CONTENT_URI, st_timestamp, ed_timestamp, sensorID,
				syncFlag);
		switch (motion_type) {
		case 0:
		case 1:
		case 2:
		case 3:
			strWhere += " AND motionType = " + motion_type;
			break;
		default:
			break;
		}

		int ret = 0;
		try {
			ret = cr.delete(BioDataContract.MotionCounter.CONTENT_URI, strWhere, null);

		} catch (Exception e) {
			DataLogger.error(TAG + "[delete] " + e.toString());
		}

		return ret;

	}

	@Override
	public MotionCounterData[] get(long st_timestamp, long ed_timestamp, int sensorID,
			int syncFlag) {
		MotionCounterData ret[] = null;

		String strWhere = makeWhereClauseBySync(BioDataContract.MotionCounter.CONTENT_URI,
				st_timestamp, ed_timestamp, sensorID, syncFlag);
		String strOrder = makeOrderByTimestamp(BioDataContract.MotionCounter.CONTENT_URI,
				2);

		// A null projection returns every column, which the IDX positions index into.
		Cursor cursor = cr.query(BioDataContract.MotionCounter.CONTENT_URI, null, strWhere, null,
				strOrder);
		// A null cursor and an empty result both yield null rather than an empty array.
		if (cursor == null) {
			DataLogger.debug(TAG + "[get] null");
		} else if (cursor.getCount() == 0) {
			DataLogger.debug(TAG + "[get] no data");
			cursor.close();
		} else {
			ret = new MotionCounterData[cursor.getCount()];

			int i = 0;
			while (cursor.moveToNext()) {
				ret[i] = new MotionCounterData();
				ret[i].setID(cursor.getLong(IDX_ID));
				ret[i].setTimestamp(cursor.getLong(IDX_TIMESTAMP));
				ret[i].setMotionType(cursor.getInt(IDX_MOTION_TYPE));
				ret[i].setCount(cursor.getInt(IDX_COUNT));
				ret[i].setDuration(cursor.getInt(IDX_DURATION));
				ret[i].setSensorID(cursor.getInt(IDX_SENSOR_ID));
				ret[i].setTimezone(cursor.getString(IDX_TIMEZONE));
				ret[i].setSyncFlag(cursor.getInt(IDX_SYNC_FLAG));

				// Each record is passed to DataLogger as soon as it is mapped.
				DataLogger.printMotionCounter(ret[i]);
				i++;
			}

			cursor.close();
		}

		return ret;
	}

	/**
	 * Maps the rows of the cursor that getSyncCursor returns for syncFlag and limit, with the same
	 * column mapping and the same null result on no rows as the range get.
	 */
	public MotionCounterData[] get(int syncFlag, int limit) {
		MotionCounterData ret[] = null;

		Cursor cursor = getSyncCursor(BioDataContract.MotionCounter.CONTENT_URI, syncFlag,
				limit);

		if (cursor == null) {
			DataLogger.debug(TAG + "[get] null");
		} else if (cursor.getCount() == 0) {
			DataLogger.debug(TAG + "[get] no data");
			cursor.close();
		} else {
			ret = new MotionCounterData[cursor.getCount()];

			int i = 0;
			while (cursor.moveToNext()) {
				ret[i] = new MotionCounterData();
				ret[i].setID(cursor.getLong(IDX_ID));
				ret[i].setTimestamp(cursor.getLong(IDX_TIMESTAMP));
				ret[i].setMotionType(cursor.getInt(IDX_MOTION_TYPE));
				ret[i].setCount(cursor.getInt(IDX_COUNT));
				ret[i].setDuration(cursor.getInt(IDX_DURATION));
				ret[i].setSensorID(cursor.getInt(IDX_SENSOR_ID));
				ret[i].setTimezone(cursor.getString(IDX_TIMEZONE));
				ret[i].setSyncFlag(cursor.getInt(IDX_SYNC_FLAG));

				DataLogger.printMotionCounter(ret[i]);
				i++;
			}

			cursor.close();
		}

		return ret;
	}
	
	/**
	 * interval and option are ignored, so this returns every matching row as stored, without
	 * bucketing.
	 */
	@Override
	public MotionCounterData[] get(long st_timestamp, long ed_timestamp, ArrayList<Long> interval,
			int option, int sensorID, int syncFlag) {
		return get(st_timestamp, ed_timestamp, sensorID, syncFlag);
	}

	/**
	 * Returns null when getLastCursor gives a null or empty cursor, and closes the cursor in every
	 * non-null case.
	 */
	public MotionCounterData getLast() {
		Cursor cursor = getLastCursor(BioDataContract.MotionCounter.CONTENT_URI, 1);
		MotionCounterData data = null;
		
		if (cursor != null) {
			// Only the first row is read; on an empty cursor moveToNext is false, and data stays
			// null.
			if (cursor.moveToNext()) {
				data = new MotionCounterData();
				data.setID(cursor.getLong(IDX_ID));
				data.setTimestamp(cursor.getLong(IDX_TIMESTAMP));
				data.setMotionType(cursor.getInt(IDX_MOTION_TYPE));
				data.setCount(cursor.getInt(IDX_COUNT));
				data.setDuration(cursor.getInt(IDX_DURATION));
				data.setSensorID(cursor.getInt(IDX_SENSOR_ID));
				data.setTimezone(cursor.getString(IDX_TIMEZONE));
				data.setSyncFlag(cursor.getInt(IDX_SYNC_FLAG));

				DataLogger.printMotionCounter(data);
			}
		}

		if (cursor != null)		cursor.close();
				
		return data;
	}

	/**
	 * Maps every row of the cursor from getAllCursor, and returns null when that cursor is null or
	 * has no rows.
	 */
	public MotionCounterData[] getAll() {
		MotionCounterData ret[] = null;

		Cursor cursor = getAllCursor(BioDataContract.MotionCounter.CONTENT_URI, 2);

		if (cursor == null) {
			DataLogger.debug(TAG + "[getAll] null");
		} else if (cursor.getCount() == 0) {
			DataLogger.debug(TAG + "[getAll] no data");
			cursor.close();
		} else {
			ret = new MotionCounterData[cursor.getCount()];

			int i = 0;
			while (cursor.moveToNext()) {
				ret[i] = new MotionCounterData();
				ret[i].setID(cursor.getLong(IDX_ID));
				ret[i].setTimestamp(cursor.getLong(IDX_TIMESTAMP));
				ret[i].setMotionType(cursor.getInt(IDX_MOTION_TYPE));
				ret[i].setCount(cursor.getInt(IDX_COUNT));
				ret[i].setDuration(cursor.getInt(IDX_DURATION));
				ret[i].setSensorID(cursor.getInt(IDX_SENSOR_ID));
				ret[i].setTimezone(cursor.getString(IDX_TIMEZONE));
				ret[i].setSyncFlag(cursor.getInt(IDX_SYNC_FLAG));

				DataLogger.printMotionCounter(ret[i]);
				i++;
			}

			cursor.close();
		}

		return ret;
	}
	
}
