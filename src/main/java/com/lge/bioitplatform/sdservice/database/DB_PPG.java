/*
 * Stores and reads PPG samples (timestamp, integer PPG value, sensor id, timezone) through cr
 * against the PPG content URI. set inserts one sample and falls back to a row-id lookup by
 * timestamp and sensor. delete filters by time range and sensor, while the plain get also filters
 * by sync flag. The interval get sorts rows in ascending order, splits them into buckets at the
 * given boundaries in one forward pass, and lets mergePPG fold each bucket into a single value.
 * All arithmetic stays in int, so averages truncate.
 */
package com.lge.bioitplatform.sdservice.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lge.bioitplatform.sdservice.data.bio.PPGData;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;

import java.util.ArrayList;

public class DB_PPG extends ISQLDML<PPGData> {
	private static final String TAG = DB_PPG.class.getSimpleName()+"::";

	/**
	 * Positions in a full-row cursor; position 0 is never read in this class.
	 */
	private static final int IDX_TIMESTAMP = 1;
	private static final int IDX_PPG = 2;
	private static final int IDX_SENSOR_ID = 3;
	private static final int IDX_TIMEZONE = 4;

	public DB_PPG(Context context) {
		super(context);
	}

	@Override
	public long set(PPGData input, int syncFlag) {
		ContentValues cVal = new ContentValues();

		cVal.put("timestamp", input.getTimestamp());
		cVal.put("ppg", input.getPPG());
		cVal.put("sensorID", input.getSensorID());
		cVal.put("timezone", input.getTimezone());
		cVal.put("syncFlag", syncFlag);

		// Stays -1 if insert or parseId throws, so the lookup in the finally block runs.
		long rowID = -1;

		try {
			Uri retUri = cr.insert(BioDataContract.PPG.CONTENT_URI, cVal);
			rowID = ContentUris.parseId(retUri);
		} catch (Exception e) {
			DataLogger.error(TAG + "[set] " + e.toString());
		} finally {
			// Insert failed: look up the row already stored for this timestamp and sensor
			if (rowID < 0)
				rowID = getRowID(BioDataContract.PPG.CONTENT_URI, input.getTimestamp(),
						input.getSensorID());
		}

		return rowID;

	}

	@Override
	public int delete(long st_timestamp, long ed_timestamp, int sensorID) {
		// No sync flag reaches this clause, unlike in either get.
		String strWhere = super.makeWhereClause(BioDataContract.PPG.CONTENT_URI,
				st_timestamp, ed_timestamp, sensorID);

		int ret = 0;
		try {
			ret = cr.delete(BioDataContract.PPG.CONTENT_URI, strWhere, null);

		} catch (Exception e) {
			DataLogger.error(TAG + "[delete] " + e.toString());
		}

		return ret;

	}

	@Override
	public PPGData[] get(long st_timestamp, long ed_timestamp, int sensorID, int syncFlag) {
		PPGData ret[] = null;

		String strWhere = makeWhereClauseBySync(BioDataContract.PPG.CONTENT_URI, st_timestamp,
				ed_timestamp, sensorID, syncFlag);
		String strOrder = makeOrderByTimestamp(BioDataContract.PPG.CONTENT_URI, 2);

		Cursor cursor = cr.query(BioDataContract.PPG.CONTENT_URI, null, strWhere, null, strOrder);
		// A null cursor and an empty result both return null.
		if (cursor == null) {
			DataLogger.debug(TAG + "[get] null");
		} else if (cursor.getCount() == 0) {
			DataLogger.debug(TAG + "[get] no data");
			cursor.close();
		} else {
			ret = new PPGData[cursor.getCount()];

			int i = 0;
			while (cursor.moveToNext()) {
				ret[i] = new PPGData();
				
				ret[i].setTimestamp(cursor.getLong(IDX_TIMESTAMP));
				ret[i].setPPG(cursor.getInt(IDX_PPG));
				ret[i].setSensorID(cursor.getInt(IDX_SENSOR_ID));
				ret[i].setTimezone(cursor.getString(IDX_TIMEZONE));

				i++;
			}

			cursor.close();
		}

		return ret;
	}

	/**
	 * Same bucketing as the motion table: n interval boundaries give n - 1 entries, empty buckets
	 * become placeholders with only a timestamp. The query sorts rows in ascending timestamp order.
	 */
	@Override
	public PPGData[] get(long st_timestamp, long ed_timestamp, ArrayList<Long> interval,
			int option, int sensorID, int syncFlag) {
		PPGData ret[] = null;

		String strWhere = makeWhereClauseBySync(BioDataContract.PPG.CONTENT_URI, st_timestamp,
				ed_timestamp, sensorID, syncFlag);

		// The bucket scan below only moves forward, so ascending order is required.
		Cursor cursor = cr.query(BioDataContract.PPG.CONTENT_URI, null, strWhere, null,
				"timestamp ASC");
		if (cursor == null) {
			DataLogger.debug(TAG + "[get] null");
		} else if (cursor.getCount() == 0) {
			DataLogger.debug(TAG + "[get] no data");
			cursor.close();
		} else {
			int i, j, startIndex = 0, count = 0, resultCount = cursor.getCount();

			ArrayList<PPGData> results = new ArrayList<PPGData>();

			// One entry per [interval[i], interval[i + 1]) bucket; empty buckets get a placeholder
			for (i = 0; i < interval.size() - 1; i++) {
				// The scan resumes at the row that closed the previous bucket. Example: rows at 5
				// and 25 with boundaries 0, 10, 20 and 30. Bucket 0 merges row 0. Bucket 10 is
				// closed at once by row 1 (25) and gets a placeholder. Bucket 20 takes row 1
				// through the last-row branch, giving three entries.
				j = startIndex;
				startIndex = -1;
				count = 0;
				if (cursor.moveToPosition(j)) {
					do {
						if (cursor.getLong(IDX_TIMESTAMP) >= interval.get(i)
								&& cursor.getLong(IDX_TIMESTAMP) < interval.get(i + 1)) {
							if (startIndex == -1)
								startIndex = j;

							count++;
						} else {
							// Any row outside the bucket closes it, whether earlier or later; rows
							// from startIndex up to but not including j are merged.
							if (count != 0) {
								results.add(mergePPG(cursor, interval.get(i), startIndex, j,
										option));
							} else {
								PPGData m = new PPGData();
								m.setTimestamp(interval.get(i));
								results.add(m);
							}
							startIndex = j;
							break;
						}

						// The last row can't be closed by a later one, so the bucket is merged
						// here with endPos j + 1 to include it.
						if (j == resultCount - 1) {
							results.add(mergePPG(cursor, interval.get(i), startIndex, j + 1,
									option));
							startIndex = j;
						}
						j++;
					} while (cursor.moveToNext());
				} else {
					PPGData m = new PPGData();
					m.setTimestamp(interval.get(i));
					results.add(m);
				}
			}

			// With fewer than two boundaries the loop never runs, and an empty array is returned
			// instead of null.
			ret = new PPGData[results.size()];
			for (i = 0; i < results.size(); i++)
				ret[i] = results.get(i);

			cursor.close();
		}

		return ret;
	}

	/**
	 * Merges cursor rows from startPos up to but not including endPos into one PPGData stamped
	 * with the bucket start. Returns null if startPos can't be reached, and leaves sensor id and
	 * timezone unset.
	 */
	private PPGData mergePPG(Cursor cursor, long timestamp, int startPos, int endPos,
			int option) {
		PPGData ret = new PPGData();
		int i;
		if (cursor.moveToPosition(startPos)) {
			ret.setTimestamp(timestamp);
			ret.setPPG(cursor.getInt(IDX_PPG));

			for (i = startPos + 1; i < endPos; i++) {
				if (cursor.moveToNext()) {
					// 1 = average, 2 = sum; any other option keeps the last value
					if (option == 1 || option == 2) {
						ret.setPPG(ret.getPPG() + cursor.getInt(IDX_PPG));
					} else {
						ret.setPPG(cursor.getInt(IDX_PPG));
					}
				} else {
					break;
				}
			}

			// Integer division truncates: 70 + 71 + 73 over 3 rows gives 214 / 3 = 71.
			if (option == 1) {
				ret.setPPG(ret.getPPG() / (endPos - startPos));
			}
		} else {
			ret = null;
		}

		return ret;
	}
}
