/*
 * Stores and reads heart-rate records through a content provider, turning HeartRateData objects
 * into ContentValues on write and rebuilding them from cursors on read. It uses the content
 * resolver cr and the where, order and cursor helpers it inherits from ISQLDML. Plain reads map
 * each row by the fixed IDX_ column positions. Aggregate reads return a single object. The binned
 * read walks one timestamp-ordered cursor across consecutive bin boundaries and folds each bin's
 * rows with mergeHeartRate. Insert, update and delete failures are logged through DataLogger and
 * turned into a fallback result instead of being thrown, and each read closes its cursor before
 * returning.
 */
package com.lge.bioitplatform.sdservice.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lge.bioitplatform.sdservice.data.bio.HeartRateData;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;

import java.util.ArrayList;

public class DB_HeartRate extends ISQLDML<HeartRateData> implements ISQLFunctions<HeartRateData> {

	/**
	 * Prefix for every log line, so messages read like "DB_HeartRate::[set] ...".
	 */
	private static final String TAG = DB_HeartRate.class.getSimpleName() + "::";

	// Cursor index
	private static final int IDX_ID = 0;
	/**
	 * These positions assume the provider returns columns in the order _id, timestamp, heartRate,
	 * ppgInterval, sensorID, timezone, syncFlag, exerciseType, both for a null projection and for
	 * the explicit projections in getMin and getMax.
	 */
	private static final int IDX_TIMESTAMP = 1;
	private static final int IDX_HEART_RATE = 2;
	private static final int IDX_PPG_INTERVAL = 3;
	private static final int IDX_SENSOR_ID = 4;
	private static final int IDX_TIMEZONE = 5;
	private static final int IDX_SYNC_FLAG = 6;
	private static final int IDX_EXERCISE_TYPE = 7;

	public DB_HeartRate(Context context) {
		super(context);
	}

	@Override
	public long set(HeartRateData in, int setSyncFlag) {
		ContentValues cVal = new ContentValues();
		cVal.put("timestamp", in.getTimestamp());
		cVal.put("heartRate", in.getHeartRate());
		cVal.put("ppgInterval", in.getPPGInterval());
		cVal.put("sensorID", in.getSensorID());
		cVal.put("timezone", in.getTimezone());
		cVal.put("syncFlag", setSyncFlag);
		// exerciseType is written in its own try so that a failure here is only logged and the
		// other fields are still inserted.
		try {
			cVal.put("exerciseType", in.getExerciseType());
		} catch (Exception e) {
			DataLogger.error(TAG + "[set] exerciseType field is missing");
		}

		long res = -1;
		try {
			Uri uri = cr.insert(BioDataContract.HeartRate.CONTENT_URI, cVal);
			res = ContentUris.parseId(uri);
		} catch (Exception e) {
			DataLogger.error(TAG + "[set] " + e.toString());

		} finally {
			if (res < 0) {
				// insert failed, look up the existing row
				res = getRowID(BioDataContract.HeartRate.CONTENT_URI, in.getTimestamp(), in.getSensorID());
			}
		}
		return res;
	}

	/**
	 * The row to change is found by the timestamp and sensorID inside the given values, so callers
	 * must include both keys. Returns the number of rows changed, or 0 after a logged exception.
	 */
	public int update(ContentValues in) {
		int res = 0;
		try {
			String where = "timestamp = ? and sensorID = ?";
			String[] whereArgs = { String.valueOf(in.getAsLong("timestamp")),
					String.valueOf(in.getAsInteger("sensorID")) };

			res = cr.update(BioDataContract.HeartRate.CONTENT_URI, in, where, whereArgs);
		} catch (Exception e) {
			DataLogger.error(TAG + "[update] " + e.toString());
		}
		return res;
	}

	@Override
	public int delete(long from, long to, int sensorID) {
		String where = makeWhereClause(BioDataContract.HeartRate.CONTENT_URI, from, to, sensorID);

		int res = 0;
		try {
			res = cr.delete(BioDataContract.HeartRate.CONTENT_URI, where, null);
		} catch (Exception e) {
			DataLogger.error(TAG + "[delete] " + e.toString());
		}
		return res;
	}

	/**
	 * Same as the other delete, but the clause also filters on syncFlag.
	 */
	public int delete(long from, long to, int sensorID, int syncFlag) {
		String where = makeWhereClauseBySync(BioDataContract.HeartRate.CONTENT_URI, from, to, sensorID, syncFlag);

		int res = 0;
		try {
			res = cr.delete(BioDataContract.HeartRate.CONTENT_URI, where, null);
		} catch (Exception e) {
			DataLogger.error(TAG + "[delete] " + e.toString());
		}
		return res;
	}

	@Override
	public HeartRateData[] get(long from, long to, int sensorID, int syncFlag) {
		String where = makeWhereClauseBySync(BioDataContract.HeartRate.CONTENT_URI, from, to, sensorID, syncFlag);
		String orderBy = makeOrderByTimestamp(BioDataContract.HeartRate.CONTENT_URI, 2);
		Cursor c = cr.query(BioDataContract.HeartRate.CONTENT_URI, null, where, null, orderBy);

		HeartRateData[] res = null;
		if (c == null) {
			DataLogger.debug(TAG + "[get] null");
		} else if (c.getCount() == 0) {
			DataLogger.debug(TAG + "[get] no data");
			c.close();
		} else {
			// The array is sized from getCount, and each moveToNext fills exactly one slot.
			res = new HeartRateData[c.getCount()];
			int idx = 0;
			while (c.moveToNext()) {
				res[idx] = new HeartRateData();
				res[idx].setID(c.getLong(IDX_ID));
				res[idx].setTimestamp(c.getLong(IDX_TIMESTAMP));
				res[idx].setHeartRate(c.getInt(IDX_HEART_RATE));
				res[idx].setPPGInterval(c.getInt(IDX_PPG_INTERVAL));
				res[idx].setSensorID(c.getInt(IDX_SENSOR_ID));
				res[idx].setTimezone(c.getString(IDX_TIMEZONE));
				res[idx].setSyncFlag(c.getInt(IDX_SYNC_FLAG));
				try {
					res[idx].setExerciseType(c.getInt(IDX_EXERCISE_TYPE));
				} catch (Exception e) {
					DataLogger.error(TAG + "[get] exerciseType field is missing");
				}

				DataLogger.printHeartRate(res[idx]);
				++idx;
			}
			c.close();
		}
		return res;
	}

	/**
	 * Reads up to limit rows with the given sync flag through the inherited getSyncCursor. The
	 * null and empty cases match the ranged get.
	 */
	public HeartRateData[] get(int syncFlag, int limit) {
		HeartRateData[] res = null;
		Cursor c = getSyncCursor(BioDataContract.HeartRate.CONTENT_URI, syncFlag, limit);

		if (c == null) {
			DataLogger.debug(TAG + "[get] null");
		} else if (c.getCount() == 0) {
			DataLogger.debug(TAG + "[get] no data");
			c.close();
		} else {
			res = new HeartRateData[c.getCount()];
			int idx = 0;
			while (c.moveToNext()) {
				res[idx] = new HeartRateData();
				res[idx].setID(c.getLong(IDX_ID));
				res[idx].setTimestamp(c.getLong(IDX_TIMESTAMP));
				res[idx].setHeartRate(c.getInt(IDX_HEART_RATE));
				res[idx].setPPGInterval(c.getInt(IDX_PPG_INTERVAL));
				res[idx].setSensorID(c.getInt(IDX_SENSOR_ID));
				res[idx].setTimezone(c.getString(IDX_TIMEZONE));
				res[idx].setSyncFlag(c.getInt(IDX_SYNC_FLAG));
				try {
					res[idx].setExerciseType(c.getInt(IDX_EXERCISE_TYPE));
				} catch (Exception e) {
					DataLogger.error(TAG + "[get] exerciseType field is missing");
				}

				DataLogger.printHeartRate(res[idx]);
				++idx;
			}
			c.close();
		}
		return res;
	}

	@Override
	public HeartRateData[] get(long from, long to, ArrayList<Long> bins, int type, int sensorID, int syncFlag) {
		String where = makeWhereClauseBySync(BioDataContract.HeartRate.CONTENT_URI, from, to, sensorID, syncFlag);
		String orderBy = makeOrderByTimestamp(BioDataContract.HeartRate.CONTENT_URI, 1);
		Cursor c = cr.query(BioDataContract.HeartRate.CONTENT_URI, null, where, null, orderBy);

		HeartRateData[] res = null;
		if (c == null) {
			DataLogger.debug(TAG + "[get] null");
		} else if (c.getCount() == 0) {
			DataLogger.debug(TAG + "[get] no data");
			c.close();
		} else {
			// bIdx carries the row where the next bin should start scanning, so each bin resumes
			// where the previous one stopped. This works only because the cursor is ordered by
			// timestamp.
			int bIdx = 0;
			int rIdx = 0;
			int rLen = c.getCount();
			ArrayList<HeartRateData> list = new ArrayList<HeartRateData>();
			for (int i = 0; i < bins.size() - 1; ++i) {
				rIdx = bIdx;
				bIdx = -1;
				int cSize = 0;
				// mergeHeartRate moves the cursor, so each bin first puts it back on its starting
				// row.
				if (c.moveToPosition(rIdx)) {
					while (rIdx < rLen) {
						// outside the current bin
						if (c.getLong(IDX_TIMESTAMP) < bins.get(i) || c.getLong(IDX_TIMESTAMP) >= bins.get(i + 1)) {
							if (cSize != 0) {
								list.add(mergeHeartRate(c, bins.get(i), bIdx, rIdx, type));
							} else {
								HeartRateData tmp = new HeartRateData();
								tmp.setTimestamp(bins.get(i));
								list.add(tmp);
							}
							// The row that closed this bin becomes the start of the next bin.
							bIdx = rIdx;
							break;
						}

						// within range
						if (bIdx == -1) {
							bIdx = rIdx;
						}
						++cSize;

						// The last cursor row has no following row to close the bin, so the bin is
						// merged here with an exclusive end of rLen. In the example, bin 1 merges
						// rows 2..2.
						if (rIdx == rLen - 1) {
							list.add(mergeHeartRate(c, bins.get(i), bIdx, rIdx + 1, type));
							bIdx = rIdx;
						}
						// After a merge on the last row the cursor is already on that row, so this
						// call fails and leaves the loop.
						if (!c.moveToNext()) {
							break;
						}
						++rIdx;
					}
				} else {
					HeartRateData tmp = new HeartRateData();
					tmp.setTimestamp(bins.get(i));
					list.add(tmp);
				}
			}
			res = new HeartRateData[list.size()];
			for (int i = 0; i < list.size(); ++i) {
				res[i] = list.get(i);
			}
			c.close();
		}
		return res;
	}

	@Override
	public HeartRateData getAvg(long from, long to, int sensorID) {
		String[] cols = { "AVG(heartRate)", "AVG(ppgInterval)" };
		String where = makeWhereClause(BioDataContract.HeartRate.CONTENT_URI, from, to, sensorID);

		Cursor c = cr.query(BioDataContract.HeartRate.CONTENT_URI, cols, where, null, null);

		HeartRateData res = null;
		if (c != null) {
			if (c.moveToNext()) {
				res = new HeartRateData();
				res.setHeartRate(c.getInt(0));
				res.setPPGInterval(c.getInt(1));
				DataLogger.printHeartRate(res);
			}
		}

		if (c != null) {
			c.close();
		}
		return res;
	}

	@Override
	public HeartRateData getSum(long from, long to, int sensorID) {
		String[] cols = { "SUM(heartRate)", "SUM(ppgInterval)" };
		String where = makeWhereClause(BioDataContract.HeartRate.CONTENT_URI, from, to, sensorID);

		Cursor c = cr.query(BioDataContract.HeartRate.CONTENT_URI, cols, where, null, null);

		HeartRateData res = null;
		if (c != null) {
			if (c.moveToNext()) {
				res = new HeartRateData();
				res.setHeartRate(c.getInt(0));
				res.setPPGInterval(c.getInt(1));
			}
		}

		if (c != null) {
			c.close();
		}
		return res;
	}

	@Override
	public HeartRateData getMin(long from, long to, int type, int sensorID) {
		// The aggregate sits in the heartRate slot so that the shared IDX_ positions still line up
		// with the other columns.
		String[] cols = { "_id", "timestamp", "MIN(heartRate)", "ppgInterval", "sensorID", "timezone", "syncFlag",
				"exerciseType" };
		String where = makeWhereClause(BioDataContract.HeartRate.CONTENT_URI, from, to, sensorID);
		String orderBy = makeOrderByTimestamp(BioDataContract.HeartRate.CONTENT_URI, 2);

		Cursor c = cr.query(BioDataContract.HeartRate.CONTENT_URI, cols, where, null, orderBy);

		HeartRateData res = null;
		if (c != null) {
			if (c.moveToNext()) {
				res = new HeartRateData();
				res.setID(c.getLong(IDX_ID));
				res.setTimestamp(c.getLong(IDX_TIMESTAMP));
				res.setHeartRate(c.getInt(IDX_HEART_RATE));
				res.setPPGInterval(c.getInt(IDX_PPG_INTERVAL));
				res.setSensorID(c.getInt(IDX_SENSOR_ID));
				res.setTimezone(c.getString(IDX_TIMEZONE));
				res.setSyncFlag(c.getInt(IDX_SYNC_FLAG));
				try {
					res.setExerciseType(c.getInt(IDX_EXERCISE_TYPE));
				} catch (Exception e) {
					DataLogger.error(TAG + "[getMin] exerciseType field is missing");
				}
			}
		}

		if (c != null) {
			c.close();
		}
		return res;
	}

	@Override
	public HeartRateData getMax(long from, long to, int type, int sensorID) {
		// Mirrors getMin, with MAX in the heartRate slot.
		String[] cols = { "_id", "timestamp", "MAX(heartRate)", "ppgInterval", "sensorID", "timezone", "syncFlag",
				"exerciseType" };
		String where = makeWhereClause(BioDataContract.HeartRate.CONTENT_URI, from, to, sensorID);
		String orderBy = makeOrderByTimestamp(BioDataContract.HeartRate.CONTENT_URI, 2);

		Cursor c = cr.query(BioDataContract.HeartRate.CONTENT_URI, cols, where, null, orderBy);

		HeartRateData res = null;
		if (c != null) {
			if (c.moveToNext()) {
				res = new HeartRateData();
				res.setID(c.getLong(IDX_ID));
				res.setTimestamp(c.getLong(IDX_TIMESTAMP));
				res.setHeartRate(c.getInt(IDX_HEART_RATE));
				res.setPPGInterval(c.getInt(IDX_PPG_INTERVAL));
				res.setSensorID(c.getInt(IDX_SENSOR_ID));
				res.setTimezone(c.getString(IDX_TIMEZONE));
				res.setSyncFlag(c.getInt(IDX_SYNC_FLAG));
				try {
					res.setExerciseType(c.getInt(IDX_EXERCISE_TYPE));
				} catch (Exception e) {
					DataLogger.error(TAG + "[getMax] exerciseType field is missing");
				}
			}
		}

		if (c != null) {
			c.close();
		}
		return res;
	}

	/**
	 * Builds an object from only the first row of the inherited getLastCursor, or returns null if
	 * there is none.
	 */
	public HeartRateData getLast() {
		Cursor c = getLastCursor(BioDataContract.HeartRate.CONTENT_URI, 1);

		HeartRateData res = null;
		if (c != null) {
			if (c.moveToNext()) {
				res = new HeartRateData();
				res.setID(c.getLong(IDX_ID));
				res.setTimestamp(c.getLong(IDX_TIMESTAMP));
				res.setHeartRate(c.getInt(IDX_HEART_RATE));
				res.setPPGInterval(c.getInt(IDX_PPG_INTERVAL));
				res.setSensorID(c.getInt(IDX_SENSOR_ID));
				res.setTimezone(c.getString(IDX_TIMEZONE));
				res.setSyncFlag(c.getInt(IDX_SYNC_FLAG));
				try {
					res.setExerciseType(c.getInt(IDX_EXERCISE_TYPE));
				} catch (Exception e) {
					DataLogger.error(TAG + "[getLast] exerciseType field is missing");
				}
			}
		}

		if (c != null) {
			c.close();
		}
		return res;
	}

	/**
	 * Reads every row the inherited getAllCursor returns. Like the other array reads, it returns
	 * null when there are none.
	 */
	public HeartRateData[] getAll() {
		HeartRateData[] res = null;
		Cursor c = getAllCursor(BioDataContract.HeartRate.CONTENT_URI, 2);
		if (c == null) {
			DataLogger.debug(TAG + "[getAll] null");
		} else if (c.getCount() == 0) {
			DataLogger.debug(TAG + "[getAll] no data");
			c.close();
		} else {
			res = new HeartRateData[c.getCount()];
			int idx = 0;
			while (c.moveToNext()) {
				res[idx] = new HeartRateData();
				res[idx].setID(c.getLong(IDX_ID));
				res[idx].setTimestamp(c.getLong(IDX_TIMESTAMP));
				res[idx].setHeartRate(c.getInt(IDX_HEART_RATE));
				res[idx].setPPGInterval(c.getInt(IDX_PPG_INTERVAL));
				res[idx].setSensorID(c.getInt(IDX_SENSOR_ID));
				res[idx].setTimezone(c.getString(IDX_TIMEZONE));
				res[idx].setSyncFlag(c.getInt(IDX_SYNC_FLAG));
				try {
					res[idx].setExerciseType(c.getInt(IDX_EXERCISE_TYPE));
				} catch (Exception e) {
					DataLogger.error(TAG + "[getAll] exerciseType field is missing");
				}

				DataLogger.printHeartRate(res[idx]);
				++idx;
			}
			c.close();
		}
		return res;
	}

	// type 1 averages, type 2 sums, any other type keeps the last value in the range
	private HeartRateData mergeHeartRate(Cursor c, long ts, int from, int to, int type) {
		HeartRateData res = new HeartRateData();
		if (c.moveToPosition(from)) {
			res.setTimestamp(ts);
			res.setHeartRate(c.getInt(IDX_HEART_RATE));
			res.setPPGInterval(c.getInt(IDX_PPG_INTERVAL));
			// The loop starts after the first row, because that row already seeded the totals.
			for (int i = from + 1; i < to; ++i) {
				if (!c.moveToNext()) {
					break;
				}
				if (type == 2 || type == 1) {
					res.setHeartRate(res.getHeartRate() + c.getInt(IDX_HEART_RATE));
					res.setPPGInterval(res.getPPGInterval() + c.getInt(IDX_PPG_INTERVAL));
				} else {
					res.setHeartRate(c.getInt(IDX_HEART_RATE));
					res.setPPGInterval(c.getInt(IDX_PPG_INTERVAL));
				}
			}
			if (type == 1) {
				res.setHeartRate(res.getHeartRate() / (to - from));
				res.setPPGInterval(res.getPPGInterval() / (to - from));
			}
		} else {
			res = null;
		}
		return res;
	}
}
