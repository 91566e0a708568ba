/*
 * Stores pulse-oximeter readings (timestamp, sp, pulse, sensorID, timezone) through
 * BioDataContract.PulseOximeter.CONTENT_URI via the inherited cr resolver. It reads them back as
 * raw rows, as time buckets or as aggregates. Selections and sort orders come from the inherited
 * makeWhereClause, makeWhereClauseBySync and makeOrderByTimestamp helpers, and set falls back to
 * getRowID when insert yields no id. Rows are read by column position through the IDX_* constants.
 * The bucketed get walks one cursor across the resample boundaries and hands each run of rows to
 * mergePulseOximeter.
 */
package com.lge.bioitplatform.sdservice.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lge.bioitplatform.sdservice.data.bio.PulseOximeterData;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;

import java.util.ArrayList;

public class DB_PulseOximeter extends ISQLDML<PulseOximeterData> implements ISQLFunctions<PulseOximeterData> {

	private final static String TAG = DB_PulseOximeter.class.getSimpleName() + "::";
	/**
	 * Column positions in a result row, with _id at position 0; getMin and getMax list their
	 * projections in this same order.
	 */
	private final static int IDX_TIMESTAMP = 1;
	private final static int IDX_SP = 2;
	private final static int IDX_PULSE = 3;
	private final static int IDX_SENSOR_ID = 4;
	private final static int IDX_TIMEZONE = 5;

	public DB_PulseOximeter(Context context) {
		super(context);
	}

	/**
	 * Set a Pulse Oximeter Data to database
	 * 
	 * @param input
	 *            The Pulse Oximeter data for storing to database
	 * @param syncFlag
	 *            The Sync flag
	 * @return long: The row id
	 */
	@Override
	public long set(PulseOximeterData input, int syncFlag) {
		ContentValues cVal = new ContentValues();
		cVal.put("timestamp", input.getTimestamp());
		cVal.put("sp", input.getSP());
		cVal.put("pulse", input.getPulse());
		cVal.put("sensorID", input.getSensorID());
		cVal.put("timezone", input.getTimezone());
		cVal.put("syncFlag", syncFlag);

		long rowId = -1;
		try {
			Uri uri = cr.insert(BioDataContract.PulseOximeter.CONTENT_URI, cVal);
			rowId = ContentUris.parseId(uri);
		} catch (Exception e) {
			DataLogger.error(TAG + "[set] " + e.toString());
		} finally {
			// Runs after both success and failure. When the insert threw or gave a negative id,
			// getRowID is asked for an id using the reading's timestamp and sensorID.
			if (rowId < 0) {
				rowId = getRowID(BioDataContract.PulseOximeter.CONTENT_URI, input.getTimestamp(), input.getSensorID());
			}
		}

		return rowId;
	}

	/**
	 * Delete pulse oximeter data from database
	 * 
	 * @param from
	 *            The start time
	 * @param to
	 *            The end time
	 * @param sensorID
	 *            The sensor id
	 * @return int: number of result
	 */
	@Override
	public int delete(long from, long to, int sensorID) {
		// Deletes rows matching the range and sensor selection; returns the count removed, or 0 if
		// the delete throws.
		int nResult = 0;
		String where = makeWhereClause(BioDataContract.PulseOximeter.CONTENT_URI, from, to, sensorID);
		try {
			nResult = cr.delete(BioDataContract.PulseOximeter.CONTENT_URI, where, null);
		} catch (Exception e) {
			DataLogger.error(TAG + "[delete] " + e.toString());
		}

		return nResult;
	}

	/**
	 * Get the pulse oximeter data
	 * 
	 * @param from
	 *            The start time
	 * @param to
	 *            The end time
	 * @param sensorID
	 *            The sensor id
	 * @param syncFlag
	 *            The sync flag
	 * @return Pulse oximeter
	 */
	@Override
	public PulseOximeterData[] get(long from, long to, int sensorID, int syncFlag) {
		// Returns null, not an empty array, when the query gives no cursor or no rows; otherwise
		// it returns one object per row in cursor order. The query is outside any try, so its
		// exceptions reach the caller.
		PulseOximeterData[] res = null;
		Cursor cur = null;

		String where = makeWhereClauseBySync(BioDataContract.PulseOximeter.CONTENT_URI, from, to, sensorID, syncFlag);
		String sortOrder = makeOrderByTimestamp(BioDataContract.PulseOximeter.CONTENT_URI, IDX_SP);
		cur = cr.query(BioDataContract.PulseOximeter.CONTENT_URI, null, where, null, sortOrder);
		if (cur == null) {
			DataLogger.debug(TAG + "[get] null");

		} else if (cur.getCount() == 0) {
			DataLogger.debug(TAG + "[get] no data");
			cur.close();

		} else {
			res = new PulseOximeterData[cur.getCount()];
			int count = 0;

			while (cur.moveToNext()) {
				// Parsing each data
				res[count] = new PulseOximeterData();
				res[count].setTimestamp(cur.getLong(IDX_TIMESTAMP));
				res[count].setSP(cur.getInt(IDX_SP));
				res[count].setPulse(cur.getInt(IDX_PULSE));
				res[count].setSensorID(cur.getInt(IDX_SENSOR_ID));
				res[count].setTimezone(cur.getString(IDX_TIMEZONE));

				count++;
			}


			cur.close();
		}

		return res;
	}

	@Override
	public PulseOximeterData[] get(long start, long end, ArrayList<Long> resample, int type, int sourceID, int syncFlag) {
		// Buckets the matching rows by the half-open intervals [resample[i], resample[i+1]) and
		// adds exactly one entry per interval, so n boundaries give n-1 entries and fewer than two
		// give an empty array. For example, boundaries 0, 10, 20 with row timestamps 3, 5, 12 give
		// a merge of rows 0-1 stamped 0 and a merge of row 2 stamped 10. An interval with no rows
		// gets an entry that carries only its start timestamp.
		PulseOximeterData[] res = null;
		Cursor cur = null;

		String where = makeWhereClauseBySync(BioDataContract.PulseOximeter.CONTENT_URI, start, end, sourceID, syncFlag);
		String sortOrder = makeOrderByTimestamp(BioDataContract.PulseOximeter.CONTENT_URI, IDX_SP);
		cur = cr.query(BioDataContract.PulseOximeter.CONTENT_URI, null, where, null, sortOrder);

		if (cur == null) {
			DataLogger.debug(TAG + "[get] null");

		} else if (cur.getCount() == 0) {
			DataLogger.debug(TAG + "[get] no data");
			cur.close();

		} else {

			// data separation by resample
			int startIndex = 0;
			int res_cnt = cur.getCount();
			ArrayList<PulseOximeterData> tmp = new ArrayList<PulseOximeterData>();
			for (int i = 0; i < resample.size() - 1; i++) {
				// j resumes at the first row the previous interval did not consume, so rows must
				// arrive in ascending timestamp order. startIndex stays -1 until the first row
				// inside this interval is seen.
				int j = startIndex;
				startIndex = -1;
				int count = 0;

				if (cur.moveToPosition(j)) {
					while (j < res_cnt) {

						// within the resample
						if (cur.getLong(IDX_TIMESTAMP) >= resample.get(i) && cur.getLong(IDX_TIMESTAMP) < resample.get(i + 1)) {
							if (startIndex == -1) {
								startIndex = j;
							}
							count++;

							// The last row has no following row to close the interval, so the run
							// is merged here, with j + 1 as the exclusive end.
							if (j == res_cnt - 1) {
								tmp.add(mergePulseOximeter(cur, resample.get(i), startIndex, j + 1, type));
								startIndex = j;
							}

							if (!cur.moveToNext()) {
								break;
							}

						} else { // not within resample
							// The first row past the interval closes it, and rows startIndex to
							// j-1 are merged. In both branches j becomes where the next interval
							// starts reading.
							if (count != 0) {
								tmp.add(mergePulseOximeter(cur, resample.get(i), startIndex, j, type));
							} else {
								// no resampled data
								PulseOximeterData empty = new PulseOximeterData();
								empty.setTimestamp(resample.get(i));
								tmp.add(empty);
							}
							startIndex = j;
							break;
						}

						j++;
					}
				} else {
					// no resampled data
					PulseOximeterData empty = new PulseOximeterData();
					empty.setTimestamp(resample.get(i));
					tmp.add(empty);
				}

			}

			res = new PulseOximeterData[tmp.size()];
			for (int i = 0; i < tmp.size(); i++)
				res[i] = tmp.get(i);

			cur.close();
		}

		return res;
	}

	/**
	 * Combines rows startIdx to targetIdx-1 into one reading stamped with the interval start;
	 * sensorID and timezone are not set. Returns null if the cursor cannot move to startIdx, and
	 * otherwise leaves the cursor on the last merged row.
	 */
	private PulseOximeterData mergePulseOximeter(Cursor cur, long timestamp, int startIdx, int targetIdx, int type) {
		PulseOximeterData res = new PulseOximeterData();
		int i = 0;

		if (!cur.moveToPosition(startIdx)) {
			return null;
		}
		res.setTimestamp(timestamp);
		res.setSP(cur.getInt(IDX_SP));
		res.setPulse(cur.getInt(IDX_PULSE));

		// type 1: average, type 2: sum, otherwise the last value is kept
		i = startIdx + 1;
		while (i < targetIdx && cur.moveToNext()) {
			if (type == 2 || type == 1) {
				res.setSP(res.getSP() + cur.getInt(IDX_SP));
				res.setPulse(res.getPulse() + cur.getInt(IDX_PULSE));
			} else {
				res.setSP(cur.getInt(IDX_SP));
				res.setPulse(cur.getInt(IDX_PULSE));
			}

			++i;
		}

		// Averaging divides the integer sum by the row count and truncates: sp 97 and 98 sum to
		// 195, which averages to 97.
		if (type == 1) {
			res.setSP(res.getSP() / (targetIdx - startIdx));
			res.setPulse(res.getPulse() / (targetIdx - startIdx));
		}

		return res;
	}

	@Override
	public PulseOximeterData getAvg(long from, long to, int sensorID) {
		PulseOximeterData res = null;

		String[] projection = { "AVG(sp)", "AVG(pulse)" };

		String where = makeWhereClause(BioDataContract.PulseOximeter.CONTENT_URI, from, to, sensorID);
		Cursor cur = cr.query(BioDataContract.PulseOximeter.CONTENT_URI, projection, where, null, null);

		int cnt = cur.getCount();
		if (cnt == 0) {
			cur.close();
			res = null;
		} else {
			res = new PulseOximeterData();

			if (cur.moveToNext()) {
				res.setSP(cur.getInt(0));
				res.setPulse(cur.getInt(1));
			}

			cur.close();
		}

		return res;
	}

	@Override
	public PulseOximeterData getSum(long from, long to, int sensorID) {
		PulseOximeterData res = null;
		String[] projection = { "SUM(sp)", "SUM(pulse)" };

		String where = makeWhereClause(BioDataContract.PulseOximeter.CONTENT_URI, from, to, sensorID);
		Cursor cur = cr.query(BioDataContract.PulseOximeter.CONTENT_URI, projection, where, null, null);

		int cnt = cur.getCount();
		if (cnt == 0) {
			cur.close();
			res = null;
		} else {
			res = new PulseOximeterData();

			if (cur.moveToNext()) {
				res.setSP(cur.getInt(0));
				res.setPulse(cur.getInt(1));
			}

			cur.close();
		}

		return res;
	}

	@Override
	public PulseOximeterData getMin(long from, long to, int unit, int sensorID) {
		PulseOximeterData res = null;

		String[] projection = { "_id", "timestamp", "sp", "MIN(pulse)", "sensorID", "timezone" };

		String where = makeWhereClause(BioDataContract.PulseOximeter.CONTENT_URI, from, to, sensorID);
		String sortOrder = makeOrderByTimestamp(BioDataContract.PulseOximeter.CONTENT_URI, IDX_SP);
		Cursor cur = cr.query(BioDataContract.PulseOximeter.CONTENT_URI, projection, where, null, sortOrder);

		int cnt = cur.getCount();
		if (cnt == 0) {
			cur.close();
			res = null;
		} else {
			res = new PulseOximeterData();

			if (cur.moveToNext()) {
				res.setTimestamp(cur.getLong(IDX_TIMESTAMP));
				res.setSP(cur.getInt(IDX_SP));
				res.setPulse(cur.getInt(IDX_PULSE));
				res.setSensorID(cur.getInt(IDX_SENSOR_ID));
				res.setTimezone(cur.getString(IDX_TIMEZONE));
			}

			cur.close();
		}

		return res;
	}

	@Override
	public PulseOximeterData getMax(long from, long to, int unit, int sensorID) {
		PulseOximeterData res = null;

		String[] projection = { "_id", "timestamp", "sp", "MAX(pulse)", "sensorID", "timezone" };

		String where = makeWhereClause(BioDataContract.PulseOximeter.CONTENT_URI, from, to, sensorID);
		String sortOrder = makeOrderByTimestamp(BioDataContract.PulseOximeter.CONTENT_URI, IDX_SP);
		Cursor cur = cr.query(BioDataContract.PulseOximeter.CONTENT_URI, projection, where, null, sortOrder);

		int cnt = cur.getCount();
		if (cnt == 0) {
			cur.close();
			res = null;
		} else {
			res = new PulseOximeterData();

			if (cur.moveToNext()) {
				res.setTimestamp(cur.getLong(IDX_TIMESTAMP));
				res.setSP(cur.getInt(IDX_SP));
				res.setPulse(cur.getInt(IDX_PULSE));
				res.setSensorID(cur.getInt(IDX_SENSOR_ID));
				res.setTimezone(cur.getString(IDX_TIMEZONE));
			}

			cur.close();
		}

		return res;
	}
}
