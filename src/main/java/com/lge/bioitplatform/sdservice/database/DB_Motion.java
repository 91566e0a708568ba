/*
 * Stores and reads accelerometer samples (timestamp, three axes, sensor id, timezone) through cr
 * against the motion content URI, filling in the generic set, delete and get operations of
 * ISQLDML. set builds ContentValues and inserts, falling back to a row-id lookup when insertion
 * yields no id. delete and both get overloads build their WHERE text with inherited helpers. The
 * interval get pulls rows in ascending time, walks them once, and hands each bucket's cursor range
 * to mergeMotion, which folds those rows into one MotionData. Reads map columns by fixed position,
 * so the IDX constants must follow the provider's column order.
 */
package com.lge.bioitplatform.sdservice.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lge.bioitplatform.sdservice.data.bio.MotionData;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;

import java.util.ArrayList;
import java.util.Locale;

public class DB_Motion extends ISQLDML<MotionData> {
	private static final String TAG = DB_Motion.class.getSimpleName()+"::";

	/**
	 * Column positions in a full-row cursor; position 0 is never read in this class.
	 */
	private static final int IDX_TIMESTAMP = 1;
	private static final int IDX_ACC_X = 2;
	private static final int IDX_ACC_Y = 3;
	private static final int IDX_ACC_Z = 4;
	private static final int IDX_SENSOR_ID = 5;
	private static final int IDX_TIMEZONE = 6;

	public DB_Motion(Context context) {
		super(context);
	}

	@Override
	public long set(MotionData input, int syncFlag) {
		// The keys must match the motion table's column names, and syncFlag comes from the caller
		// rather than from input.
		ContentValues cVal = new ContentValues();

		cVal.put("timestamp", input.getTimestamp());
		cVal.put("accx", input.getAccX());
		cVal.put("accy", input.getAccY());
		cVal.put("accz", input.getAccZ());
		cVal.put("sensorID", input.getSensorID());
		cVal.put("timezone", input.getTimezone());
		cVal.put("syncFlag", syncFlag);

		// If insert or parseId throws, rowID stays -1, and that value is what makes the finally
		// block run the lookup.
		long rowID = -1;

		try {
			Uri retUri = cr.insert(BioDataContract.Motion.CONTENT_URI, cVal);
			rowID = ContentUris.parseId(retUri);
		} catch (Exception e) {
			DataLogger.error(TAG + "[set] " + e.toString());
		} finally {
			// Insert failed: look up the row already stored for this timestamp and sensor
			if (rowID < 0)
				rowID = getRowID(BioDataContract.Motion.CONTENT_URI, input.getTimestamp(),
						input.getSensorID());
		}

		return rowID;

	}

	@Override
	public int delete(long st_timestamp, long ed_timestamp, int sensorID) {
		// No syncFlag is passed to this clause builder, unlike in either get, so only time range
		// and sensor select the rows.
		String strWhere = super.makeWhereClause(BioDataContract.Motion.CONTENT_URI,
				st_timestamp, ed_timestamp, sensorID);

		int ret = 0;
		try {
			// Errors are logged and reported as 0 deleted rows.
			ret = cr.delete(BioDataContract.Motion.CONTENT_URI, strWhere, null);

		} catch (Exception e) {
			DataLogger.error(TAG + "[delete] " + e.toString());
		}

		return ret;

	}

	@Override
	public MotionData[] get(long st_timestamp, long ed_timestamp, int sensorID,
			int syncFlag) {
		MotionData ret[] = null;

		String strWhere = makeWhereClauseBySync(BioDataContract.Motion.CONTENT_URI,
				st_timestamp, ed_timestamp, sensorID, syncFlag);
		String strOrder = makeOrderByTimestamp(BioDataContract.Motion.CONTENT_URI, 2);

		// A null projection returns every column, which is what the fixed IDX positions below
		// index into.
		Cursor cursor = cr.query(BioDataContract.Motion.CONTENT_URI, null, strWhere, null,
				strOrder);
		// A null cursor and an empty result both return null rather than an empty array, so
		// callers must check for null.
		if (cursor == null) {
			DataLogger.debug(TAG + "[get] null");
		} else if (cursor.getCount() == 0) {
			DataLogger.debug(TAG + "[get] no data");
			cursor.close();
		} else {
			// The array is sized from getCount and filled in cursor order; the cursor starts
			// before row 0, so the first moveToNext lands on row 0.
			ret = new MotionData[cursor.getCount()];

			int i = 0;
			while (cursor.moveToNext()) {
				ret[i] = new MotionData();
				
				ret[i].setTimestamp(cursor.getLong(IDX_TIMESTAMP));
				ret[i].setAccX(cursor.getFloat(IDX_ACC_X));
				ret[i].setAccY(cursor.getFloat(IDX_ACC_Y));
				ret[i].setAccZ(cursor.getFloat(IDX_ACC_Z));
				ret[i].setSensorID(cursor.getInt(IDX_SENSOR_ID));
				ret[i].setTimezone(cursor.getString(IDX_TIMEZONE));

				i++;
			}

			cursor.close();
		}

		return ret;
	}

	/**
	 * Buckets raw samples by the interval boundaries: n boundaries give n - 1 entries, each
	 * stamped with its bucket start. Rows are queried in ascending timestamp order, which the
	 * single forward scan relies on.
	 */
	@Override
	public MotionData[] get(long st_timestamp, long ed_timestamp, ArrayList<Long> interval,
			int option, int sensorID, int syncFlag) {
		MotionData ret[] = null;

		String strWhere = makeWhereClauseBySync(BioDataContract.Motion.CONTENT_URI,
				st_timestamp, ed_timestamp, sensorID, syncFlag);

		// Ascending order is written out here instead of coming from makeOrderByTimestamp, because
		// the bucket scan below only ever moves forward.
		Cursor cursor = cr.query(BioDataContract.Motion.CONTENT_URI, null, strWhere, null,
				"timestamp ASC");
		if (cursor == null) {
			DataLogger.debug(TAG + "[get] null");
		} else if (cursor.getCount() == 0) {
			DataLogger.debug(TAG + "[get] no data");
			cursor.close();
		} else {
			// startIndex is the cursor position where the next bucket's scan begins, and count is
			// how many rows fell into the current bucket.
			int i, j, startIndex = 0, count = 0, resultCount = cursor.getCount();

			ArrayList<MotionData> results = new ArrayList<MotionData>();

			// One entry per [interval[i], interval[i + 1]) bucket; empty buckets get a placeholder
			for (i = 0; i < interval.size() - 1; i++) {
				// The scan resumes at the row that closed the previous bucket. Example: rows at
				// 10, 20 and 35 with boundaries 0, 15, 30 and 45 give three entries. Bucket 0
				// takes row 0 and is closed by row 1. Bucket 15 resumes at row 1 and is closed by
				// row 2. Bucket 30 takes row 2 through the last-row branch.
				j = startIndex;
				startIndex = -1;
				count = 0;
				// moveToPosition fails when j is out of range, and the else branch then adds a
				// placeholder that carries only a timestamp.
				if (cursor.moveToPosition(j)) { 
					do {
						if (cursor.getLong(IDX_TIMESTAMP) >= interval.get(i)
								&& cursor.getLong(IDX_TIMESTAMP) < interval.get(i + 1)) {
							if (startIndex == -1)
								startIndex = j;

							count++;
						} else {
							// The first row outside the bucket closes it, whether that row lies
							// after or before the bucket. Rows from startIndex up to but not
							// including j are merged, or a placeholder stamped with the bucket
							// start is added.
							if (count != 0) {
								results.add(mergeMotion(cursor, interval.get(i), startIndex,
										j, option));
							} else {
								MotionData m = new MotionData();
								m.setTimestamp(interval.get(i));
								results.add(m);
							}
							// The closing row becomes the start for the next bucket, so it is
							// tested again against the next pair of boundaries.
							startIndex = j;
							break;
						}

						// No later row will close the bucket at the last row, so it is merged here
						// with endPos j + 1 to include that row. The following moveToNext then
						// fails and ends the do-while.
						if (j == resultCount - 1) {
							results.add(mergeMotion(cursor, interval.get(i), startIndex,
									j + 1, option));

							// Later buckets restart at this last row. Because it fell in this
							// bucket, it lies before their ranges, and each of them gets a
							// placeholder.
							startIndex = j;
						}
						j++;
					} while (cursor.moveToNext());
				} else {
					MotionData m = new MotionData();
					m.setTimestamp(interval.get(i));
					results.add(m);
				}
			}

			// With fewer than two boundaries the loop never runs, and an empty array is returned
			// instead of null.
			ret = new MotionData[results.size()];
			for (i = 0; i < results.size(); i++)
				ret[i] = results.get(i);

			cursor.close();
		}

		return ret;

	}

	/**
	 * Merges cursor rows from startPos up to but not including endPos into one MotionData stamped
	 * with the bucket start. Returns null if startPos can't be reached, and leaves sensor id and
	 * timezone unset.
	 */
	private MotionData mergeMotion(Cursor cursor, long timestamp, int startPos, int endPos,
			int option) {
		MotionData ret = new MotionData();
		int i;
		if (cursor.moveToPosition(startPos)) {
			ret.setTimestamp(timestamp);
			ret.setAccX(cursor.getFloat(IDX_ACC_X));
			ret.setAccY(cursor.getFloat(IDX_ACC_Y));
			ret.setAccZ(cursor.getFloat(IDX_ACC_Z));

			// Steps with moveToNext from the row moveToPosition selected, so nothing may move the
			// cursor between these calls.
			for (i = startPos + 1; i < endPos; i++) {
				if (cursor.moveToNext()) {
					// 1 = average, 2 = sum; any other option keeps the last value
					if (option == 1 || option == 2) {
						ret.setAccX(ret.getAccX() + cursor.getFloat(IDX_ACC_X));
						ret.setAccY(ret.getAccY() + cursor.getFloat(IDX_ACC_Y));
						ret.setAccZ(ret.getAccZ() + cursor.getFloat(IDX_ACC_Z));
					} else {
						ret.setAccX(cursor.getFloat(IDX_ACC_X));
						ret.setAccY(cursor.getFloat(IDX_ACC_Y));
						ret.setAccZ(cursor.getFloat(IDX_ACC_Z));
					}
				} else {
					break;
				}
			}

			// The average is the sum divided by the row count, rounded to one decimal by
			// formatting and reparsing. Locale.US keeps the '.' separator that Float.parseFloat
			// needs. Example: 3.0 + 4.0 + 5.5 over 3 rows gives 4.1666..., which is stored as 4.2.
			if (option == 1) {
				ret.setAccX(Float.parseFloat(String.format(Locale.US, "%.1f", ret.getAccX()
						/ (endPos - startPos))));
				ret.setAccY(Float.parseFloat(String.format(Locale.US, "%.1f", ret.getAccY()
						/ (endPos - startPos))));
				ret.setAccZ(Float.parseFloat(String.format(Locale.US, "%.1f", ret.getAccZ()
						/ (endPos - startPos))));
			}
		} else {
			ret = null;
		}

		return ret;
	}
}
