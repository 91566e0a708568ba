/*
 * Copies a legacy database file and its preference file into the app's SQLite database in one
 * pass. run stops two sensor streams, wipes the target database through DBHelper, opens the given
 * preferences, attaches the file under the alias lifetrackerDB, calls one process method per
 * target table, and then detaches. Each process method runs its writes in its own transaction and
 * catches exceptions from its SQL, so a failed table is logged and the remaining ones still run.
 * The call order matters: sensor rows must exist before the measurement tables look up sensor IDs,
 * and track_detail must be filled before track bounds are computed from it.
 */
package com.lge.bioitplatform.sdservice.service.migration;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lge.bioitplatform.sdservice.algorithm.activity.ActivityUtils;
import com.lge.bioitplatform.sdservice.database.DBHelper;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.service.trp.sensor.AndroidSensorManager;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;
import com.lge.bioitplatform.sdservice.util.Preference;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Set;
import java.util.TimeZone;

public class DBMigration {
	private static final String TAG = DBMigration.class.getSimpleName() + "::";

	/**
	 * Single shared instance, created on the first getInstance call and kept together with the
	 * Context it was given.
	 */
	private static DBMigration mInstance = null;
	private Context mContext;
	/**
	 * Writable handle fetched once in the constructor and reused by every step, including the
	 * ATTACH and DETACH in run.
	 */
	private SQLiteDatabase mSqlDb;
	/**
	 * Schema alias under which the source file is attached; every source table is qualified with
	 * it, e.g. lifetrackerDB.Measurements.
	 */
	private static final String LIFE_TRACKER_DB_NAME = "lifetrackerDB";
	/**
	 * Null until run assigns it, so every process method and helper that reads preferences depends
	 * on run having set it first.
	 */
	private SharedPreferences mSharedPreferences;

	/**
	 * Synchronized so concurrent first calls build only one instance; later calls ignore their
	 * context argument.
	 */
	public synchronized static DBMigration getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new DBMigration(context);
		}
		return mInstance;
	}

	private DBMigration(Context context) {
		mContext = context;
		mSqlDb = DBHelper.getInstance(mContext).getWritableDatabase();
	}

	/**
	 * Returns false only when something outside the per-table catch blocks throws: stopping
	 * sensors, renewing the database, the ATTACH itself, or a preference read in
	 * processProfileTable or processSensorTable that sits before their try blocks. Errors caught
	 * inside a table step are only logged, and run still returns true.
	 */
	public boolean run(String dbFileName, String preferenceFileName) {
		boolean ret = true;
		boolean attached = false;
		try {
			// stop step counting and activity tracking
			AndroidSensorManager sensorInstance = AndroidSensorManager.getInstance(mContext);
			// Sensor 10103 is the same ID later written into exercise, track and goal_achievement
			// rows, and 10104 is the one written into activity_pattern rows.
			sensorInstance.stop(10103);
			sensorInstance.stop(10104);

			// clear database
			DBHelper.getInstance(mContext).renewDatabase(mSqlDb);

			// make preference object
			mSharedPreferences = mContext.getSharedPreferences(preferenceFileName, 0);

			// attach TRP database
			mSqlDb.execSQL("ATTACH DATABASE '" + dbFileName + "' AS " + LIFE_TRACKER_DB_NAME);
			// Set only after ATTACH succeeds, so the finally block never detaches a schema that
			// was never attached.
			attached = true;

			// migrate data from TRP database to SDK database
			processProfileTable();
			// Order is significant: processSensorTable fills the sensor table that
			// getSensorIDByAddress reads during the three measurement steps, and
			// processTrackDetailTable runs before processTrackTable because track bounds and max
			// speed are computed from track_detail.
			processDisplayUnitTable();
			processSensorTable();
			processBloodPressureTable();
			processBodyCompositionTable();
			processTemperatureTable();
			processTrackDetailTable();
			processTrackTable();
			processActivityPatternTable();
			processExerciseTable();
			processGoalTable();
			processGoalAchievementTable();
			processSyncMetaTable();
		} catch (Exception e) {
			DataLogger.error(TAG + "[run] " + e.toString());
			ret = false;
		} finally {
			// detach TRP database if it was attached
			if (attached) {
				// Runs whether or not the steps succeeded, so the alias is released even after an
				// exception.
				mSqlDb.execSQL("DETACH " + LIFE_TRACKER_DB_NAME);
			}
		}
		return ret;
	}

	/**
	 * Migrate activity pattern information not related to tracking.
	 * Tracking related information has been processed in processTrackTable().
	 * Activity pattern in ActivityLogs is converted to SDK pattern here.
	 */
	private void processActivityPatternTable() {
		DataLogger.debug(TAG + "[processActivityPatternTable] migration start");
		try {
			mSqlDb.beginTransaction();
			// Copies every ActivityLogs row tagged with sensor 10104, keeping the source timezone
			// column; pattern codes are remapped afterwards.
			String sql = "INSERT INTO activity_pattern"
				+ " ( timestamp, pattern, confidence, sensorID, timezone )"
				+ " SELECT timestamp, activity, confidence, 10104, timezone"
				+ " FROM " + LIFE_TRACKER_DB_NAME + ".ActivityLogs";
			mSqlDb.execSQL(sql);
			mSqlDb.yieldIfContendedSafely();

			// Remaps source codes in place: 11 to 4, 12 to 3, 13 to 2 (the converter's default)
			// and 15 to 0, while 14 and any code outside 11 to 15 stay unchanged. Every target
			// value is below 11, so no row is remapped twice within this loop.
			for (int pattern = 11; pattern <= 15; pattern++) {
				if (pattern == 14) {
					continue;
				}
				sql = "UPDATE activity_pattern"
					+ " SET pattern = "
					+ convertActivityPatternToSDKPattern(pattern)
					+ " WHERE pattern = " + pattern;
				mSqlDb.execSQL(sql);
				mSqlDb.yieldIfContendedSafely();
			}
			mSqlDb.setTransactionSuccessful();
		} catch (Exception e) {
			DataLogger.error(TAG + "[processActivityPatternTable] " + e.toString());
		} finally {
			mSqlDb.endTransaction();
			DataLogger.debug(TAG + "[processActivityPatternTable] migration end");
		}
	}

	/**
	 * In Measurements table, data1 -> systolic, data2 -> diastolic, data4 -> heart rate
	 */
	private void processBloodPressureTable() {
		DataLogger.info(TAG + "[processBloodPressureTable] migration start");
		try {
			mSqlDb.beginTransaction();

			// Takes type 2 rows from Measurements and stamps each with the device's default time
			// zone ID at migration time, not the zone in force when the row was recorded.
			String sql = "INSERT INTO blood_pressure"
				+ " ( timestamp, systolic, diastolic, heartBeat, timezone )"
				+ " SELECT time, data1, data2, data4, "
				+ "'" + TimeZone.getDefault().getID() + "'"
				+ " FROM " + LIFE_TRACKER_DB_NAME + ".Measurements"
				+ " WHERE type = 2";
			mSqlDb.execSQL(sql);
			mSqlDb.yieldIfContendedSafely();

			// assign sensor ID
			HashMap<Integer, Long> bloodPressureSensorMap = getSensorInfoByType(2);
			// Null when the Devices query returns no cursor; then no sensor IDs are assigned.
			if (bloodPressureSensorMap != null) {
				Set<Integer> sensorIDs = bloodPressureSensorMap.keySet();
				for (Integer id : sensorIDs) {
					sql = "UPDATE blood_pressure"
						+ " SET sensorID = " + id
						+ " WHERE timestamp >= "
						+ String.valueOf(bloodPressureSensorMap.get(id));
					mSqlDb.execSQL(sql);
					mSqlDb.yieldIfContendedSafely();
				}
			}

			mSqlDb.setTransactionSuccessful();
		} catch (Exception e) {
			DataLogger.error(TAG + "[processBloodPressureTable] " + e.toString());
		} finally {
			mSqlDb.endTransaction();
			DataLogger.info(TAG + "[processBloodPressureTable] migration end");
		}
	}

	private void processBodyCompositionTable() {
		DataLogger.info(TAG + "[processBodyCompositionTable] migration start");
		try {
			mSqlDb.beginTransaction();

			// Weight rows are Measurements type 3; data1 goes to wgt, and every row gets the same
			// unit, read once from the weight unit preference through getUnitValue(3).
			String sql = "INSERT INTO body_composition"
				+ " ( timestamp, wgt, wgt_unit, timezone )"
				+ " SELECT time, data1, "
				+ getUnitValue(3) + ", "
				+ "'" + TimeZone.getDefault().getID() + "'"
				+ " FROM " + LIFE_TRACKER_DB_NAME + ".Measurements"
				+ " WHERE type = 3";
			mSqlDb.execSQL(sql);
			mSqlDb.yieldIfContendedSafely();

			// assign sensor ID
			HashMap<Integer, Long> bodyCompositionSensorMap = getSensorInfoByType(3);
			if (bodyCompositionSensorMap != null) {
				Set<Integer> sensorIDs = bodyCompositionSensorMap.keySet();
				for (Integer id : sensorIDs) {
					sql = "UPDATE body_composition"
						+ " SET sensorID = " + id
						+ " WHERE timestamp >= "
						+ String.valueOf(bodyCompositionSensorMap.get(id));
					mSqlDb.execSQL(sql);
					mSqlDb.yieldIfContendedSafely();
				}
			}

			mSqlDb.setTransactionSuccessful();
		} catch (Exception e) {
			DataLogger.error(TAG + "[processBodyCompositionTable] " + e.toString());
		} finally {
			mSqlDb.endTransaction();
			DataLogger.info(TAG + "[processBodyCompositionTable] migration end");
		}
	}

	private void processDisplayUnitTable() {
		// index advances only when a row is inserted, so skipped types leave no gap: if type 2
		// were skipped, types 1, 3, 4 and 5 would get ids 0, 1, 2 and 3.
		long index = 0;
		// One timestamp is shared by all inserted unit rows.
		long currentTime = Calendar.getInstance().getTimeInMillis();
		int value;
		String sql;
		DataLogger.info(TAG + "[processDisplayUnitTable] migration start");
		try {
			mSqlDb.beginTransaction();
			for (int type = 1; type <= 5; type++) {
				value = getUnitValue(type);
				// getUnitValue parses the stored string, so -1 appears only if the preference
				// holds that number; a non-numeric string throws instead, and the catch then rolls
				// back every unit row.
				if (value == -1) {
					// invalid unit
					continue;
				}
				// Positional insert: the values must match display_unit's column order, so adding
				// or reordering columns there breaks this statement.
				sql = "INSERT INTO display_unit"
					+ " VALUES ("
					+ index++ + ", "
					+ currentTime + ", "
					+ type + ", "
					+ value + ", "
					+ "'LG Health'" + ", "
					+ "0"
					+ ")";
				// INSERT INTO table_name VALUES() is executed without column names
				mSqlDb.execSQL(sql);
				mSqlDb.yieldIfContendedSafely();
			}
			mSqlDb.setTransactionSuccessful();
		} catch (Exception e) {
			DataLogger.error(TAG + "[processDisplayUnitTable] " + e.toString());
		} finally {
			mSqlDb.endTransaction();
			DataLogger.info(TAG + "[processDisplayUnitTable] migration end");
		}
	}

	private void processExerciseTable() {
		DataLogger.info(TAG + "[processExerciseTable] migration start");
		try {
			mSqlDb.beginTransaction();
			// Calorie and distance values are multiplied by 1000 on the way in; all rows get
			// sensor 10103 and keep their source track_id and timezone.
			String sql = "INSERT INTO exercise"
				+ " ( timestamp, sensorID, calories, step, distance, trackID, timezone )"
				+ " SELECT time, 10103, calorie * 1000, step, distance * 1000, track_id, timezone"
				+ " FROM " + LIFE_TRACKER_DB_NAME + ".Exercise_Data";
			mSqlDb.execSQL(sql);
			mSqlDb.setTransactionSuccessful();
		} catch (Exception e) {
			DataLogger.error(TAG + "[processExerciseTable] " + e.toString());
		} finally {
			mSqlDb.endTransaction();
			DataLogger.info(TAG + "[processExerciseTable] migration end");
		}
	}

	private void processGoalTable() {
		DataLogger.info(TAG + "[processGoalTable] migration start");
		try {
			mSqlDb.beginTransaction();
			// goal_type is one constant for every row, chosen from the display-type preference by
			// getGoalType; calorie and distance are scaled by 1000, and syncFlag starts at 0.
			String sql = "INSERT INTO goal"
				+ " ( _id, from_when, goal_type, calories, step, distance, timezone, syncFlag )"
				+ " SELECT _id, from_when, "
				+ getGoalType() + ", "
				+ "calorie* 1000, step, distance* 1000, "
				+ "'" + TimeZone.getDefault().getID() + "'" + ", "
				+ "0"
				+ " FROM " + LIFE_TRACKER_DB_NAME + ".Goals";
			mSqlDb.execSQL(sql);
			mSqlDb.setTransactionSuccessful();
		} catch (Exception e) {
			DataLogger.error(TAG + "[processGoalTable] " + e.toString());
		} finally {
			mSqlDb.endTransaction();
			DataLogger.info(TAG + "[processGoalTable] migration end");
		}
	}

	private void processGoalAchievementTable() {
		DataLogger.info(TAG + "[processGoalAchievementTable] migration start");
		try {
			mSqlDb.beginTransaction();
			// Source _id values are kept and goal_id is copied unchanged into goalID, so the links
			// still point at the goal rows that processGoalTable inserted with their original _id.
			String sql = "INSERT INTO goal_achievement"
				+ " ( _id, goalID, goal_achievement_time, goal_notified, sensorID, timezone, syncFlag )"
				+ " SELECT _id, goal_id, goal_achievement_time, goal_achievement_notified, 10103, "
				+ "'" + TimeZone.getDefault().getID() + "'" + ", "
				+ "0"
				+ " FROM " + LIFE_TRACKER_DB_NAME + ".Goal_Achievement";
			mSqlDb.execSQL(sql);
			mSqlDb.setTransactionSuccessful();
		} catch (Exception e) {
			DataLogger.error(TAG + "[processGoalAchievementTable] " + e.toString());
		} finally {
			mSqlDb.endTransaction();
			DataLogger.info(TAG + "[processGoalAchievementTable] migration end");
		}
	}

	private void processProfileTable() {
		DataLogger.info(TAG + "[processProfileTable] migration start");
		// These reads happen before the try block, so a stored value of another type or a
		// non-numeric weight unit string throws out of this method and makes run return false.
		float weight = mSharedPreferences.getFloat("profile_weight", 0);
		float height = mSharedPreferences.getFloat("profile_height", 0);
		int age = mSharedPreferences.getInt("profile_age", 0);
		int gender = mSharedPreferences.getInt("profile_gender", -1);
		int weightUnit = Integer.valueOf(mSharedPreferences.getString("units_type_weight", "1"));
		long startTimestamp = mSharedPreferences.getLong("start_date", 1388502000000L);
		Cursor cursor = null;
		try {
			// need not transaction for value migration
			cursor = mSqlDb.query("profile", null, null, null, null, null, null);
			mSqlDb.beginTransaction();
			// When a row already exists, the transaction ends without being marked successful,
			// which has no effect because nothing was written.
			if (cursor != null && cursor.getCount() == 0) {
				// Positional insert relying on profile's column order; birth year is derived from
				// the stored age, and target weight from height, gender and weight unit.
				String sql = "INSERT INTO profile"
					+ " VALUES ("
					+ "1" + ", "
					+ Calendar.getInstance().getTimeInMillis() + ", "
					+ "'LG Health'" + ", "
					+ CalendarUtils.getBirthYear(age) + ", "
					+ gender + ", "
					+ height + ", "
					+ weight + ", "
					+ ActivityUtils.getTargetWeight(height, gender, weightUnit) + ", "
					+ "'" + TimeZone.getDefault().getID() + "'" + ", "
					+ "0, "
					+ startTimestamp +
					", " + "0"
					+ ")";
				mSqlDb.execSQL(sql);
				mSqlDb.setTransactionSuccessful();
			}
		} catch (Exception e) {
			DataLogger.error(TAG + "[processProfileTable] " + e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			mSqlDb.endTransaction();
			DataLogger.info(TAG + "[processProfileTable] migration end");
		}
	}

	private void processSensorTable() {
		DataLogger.info(TAG + "[processSensorTable] migration start");
		// Copies the raw regist_devices string into the app's own preferences before anything
		// else; a missing key is copied as the default.
		String sensorInfo = mSharedPreferences.getString("regist_devices", "");
		Preference.putString(mContext, "regist_devices", sensorInfo);
		DataLogger.info(TAG + "[processSensorTable] regist_devices: " + sensorInfo);

		String[] countFields = {
			"name",
			"address"
		};
		Cursor cursor = null;
		HashMap<String, String> devices = new HashMap<String, String>();
		// need not transaction for query operation
		try {
			// Devices is named without the lifetrackerDB prefix, so SQLite resolves it through its
			// normal name lookup across the open schemas.
			cursor = mSqlDb.query("Devices", countFields, null, null, null, null, null);
			while (cursor != null && cursor.moveToNext()) {
				String deviceName = cursor.getString(0);
				// Multi-word names are reduced to their second word, e.g. "A B C" becomes "B";
				// one-word names are kept whole. A later row with the same key replaces the
				// earlier address.
				String[] splits = deviceName.split(" ");
				if (splits.length >= 2) {
					deviceName = splits[1];
				}
				// fill device information in hash map with device name as key
				devices.put(deviceName, cursor.getString(1));
				DataLogger.info(TAG + "[processSensorTable] devName: "+ deviceName);
			}
		} catch (Exception e) {
			DataLogger.error(TAG + "[processSensorTable] " + e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			// Returning from finally ends the method when nothing was read, whether the query
			// failed or simply found no rows.
			if (devices.isEmpty()) {
				DataLogger.info(TAG + "[processSensorTable] migration end (no data)");
				return;
			}
		}
		try {
			// Sensor ids start at 0 and advance only on a match, so devices without a sensor_info
			// entry leave no gap.
			long index = 0;
			mSqlDb.beginTransaction();
			cursor = null;
			Set<String> names = devices.keySet();
			for (String key : names) {
				// search name and find device details with key
				String whereClause = "description LIKE ?";
				// Substring match: the key may appear anywhere in description, and only the first
				// matching row is used.
				String[] whereArgs = {"%" + key + "%"};
				cursor = mSqlDb.query("sensor_info", null, whereClause, whereArgs, null, null, null);
				if (cursor != null && cursor.moveToNext()) {
					String sql = "INSERT INTO sensor"
						+ " VALUES (?, ?, ?)";
					// Bound positionally as id, device address, and the first column of the
					// matched sensor_info row; the address stored here is what
					// getSensorIDByAddress later matches on.
					mSqlDb.execSQL(sql, new Object[] {
						index++,
						String.valueOf(devices.get(key)),
						cursor.getInt(0)
					});
					mSqlDb.yieldIfContendedSafely();
				}
				if (cursor != null) {
					cursor.close();
				}
			}
			mSqlDb.setTransactionSuccessful();
		} catch (Exception e) {
			DataLogger.error(TAG + "[processSensorTable] " + e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			mSqlDb.endTransaction();
			DataLogger.info(TAG + "[processSensorTable] migration end");
		}
	}

	private void processSyncMetaTable() {
		DataLogger.info(TAG + "[processSyncMetaTable] migration start");
		try {
			mSqlDb.beginTransaction();

			// Copies all SyncMetaData rows column for column, with no conversion.
			String sql = "INSERT INTO sync_metadata"
				+ " ( last_sync_date, my_comment, my_stride, buddy_changed, debug, order_type )"
				+ " SELECT last_sync_date, my_comment, my_stride, buddy_changed, debug, order_type"
				+ " FROM "
				+ LIFE_TRACKER_DB_NAME + ".SyncMetaData";

			mSqlDb.execSQL(sql);

			mSqlDb.setTransactionSuccessful();
		} catch (Exception e) {
			DataLogger.error(TAG + "[processSyncMetaTable] " + e.toString());
		} finally {
			mSqlDb.endTransaction();
			DataLogger.info(TAG + "[processSyncMetaTable] migration end");
		}
	}

	/**
	 * In Measurements table, data1 -> temperature
	 */
	private void processTemperatureTable() {
		DataLogger.info(TAG + "[processTemperatureTable] migration start");
		try {
			mSqlDb.beginTransaction();
			// Temperature rows are Measurements type 1, paired with device type 1 ("Body heat") in
			// getSensorInfoByType; the unit comes from the temperature preference through
			// getUnitValue(5).
			String sql = "INSERT INTO temperature"
				+ " ( timestamp, temperature, unit, timezone )"
				+ " SELECT time, data1, "
				+ getUnitValue(5) + ", "
				+ "'" + TimeZone.getDefault().getID() + "'"
				+ " FROM " + LIFE_TRACKER_DB_NAME + ".Measurements"
				+ " WHERE type = 1";
			mSqlDb.execSQL(sql);
			mSqlDb.yieldIfContendedSafely();

			// assign sensor ID
			HashMap<Integer, Long> bodyTemperatureSensorMap = getSensorInfoByType(1);
			if (bodyTemperatureSensorMap != null) {
				Set<Integer> sensorIDs = bodyTemperatureSensorMap.keySet();
				for (Integer id : sensorIDs) {
					sql = "UPDATE temperature"
						+ " SET sensorID = " + id
						+ " WHERE timestamp >= "
						+ String.valueOf(bodyTemperatureSensorMap.get(id));
					mSqlDb.execSQL(sql);
					mSqlDb.yieldIfContendedSafely();
				}
			}
			mSqlDb.setTransactionSuccessful();
		} catch (Exception e) {
			DataLogger.error(TAG + "[processTemperatureTable] " + e.toString());
		} finally {
			mSqlDb.endTransaction();
			DataLogger.info(TAG + "[processTemperatureTable] migration end");
		}
	}

	/**
	 * Migrate tracks, then fill exercise types, activity patterns and
	 * longitude, latitude, altitude and speed limits from track details
	 */
	private void processTrackTable() {
		DataLogger.info(TAG + "[processTrackTable] migration start");
		try {
			mSqlDb.beginTransaction();
			// avgSpeed is distance*1000 divided by recordingtime/60000; e.g. distance 2 and
			// recordingtime 600000 give 2000 / 10 = 200. If the divisor evaluates to 0, SQLite
			// stores NULL rather than failing.
			String sql = "INSERT INTO track"
				+ " ( _id, startTimestamp, endTimestamp, distance, exerciseType, zoomLevel, map, calories,"
				+ " recordingTime, step, startAddress, endAddress, maxCaptureImage, maxLatitude, minLatitude,"
				+ " maxLongitude, minLongitude, minAltitude, avgSpeed, sensorID, timezone )"
				+ " SELECT _id, startdate, enddate, distance*1000, type, zoomlevel, map, kcal*1000,"
				+ " recordingtime, step, startaddress, endaddress, mapcaptureimage, maxlat, minlat,"
				+ " maxlon, minlon, minelevation, distance * 1000 / (recordingtime / 60000), 10103, "
				+ "'" + TimeZone.getDefault().getID() + "'"
				+ " FROM " + LIFE_TRACKER_DB_NAME + ".Tracks";
			mSqlDb.execSQL(sql);
			mSqlDb.yieldIfContendedSafely();

			// migrate exercise type information
			for (int pattern = 4; pattern >= 0; pattern--) {
				sql = "UPDATE track"
				+ " SET exerciseType = "
				+ convertTrackPatternToSDKPattern(pattern)
				+ " WHERE exerciseType = "
				+ pattern;
				mSqlDb.execSQL(sql);
				mSqlDb.yieldIfContendedSafely();
			}

			// exercise type 5 is converted to 0
			sql = "UPDATE track"
				+ " SET exerciseType = 0"
				+ " WHERE exerciseType = 5";
			// Done after the loop because 0 has already been turned into 2; mapping 5 to 0 before
			// the 0 pass would have sent those tracks on to 2.
			mSqlDb.execSQL(sql);
			mSqlDb.yieldIfContendedSafely();

			// migrate start time to activity pattern table with confidence of 100%
			sql = "INSERT INTO activity_pattern"
				+ " ( trackID, timestamp, pattern, confidence, sensorID, timezone )"
				+ " SELECT _id, startTimestamp, exerciseType, 100, 10104, timezone"
				+ " FROM track";
			// Each track yields a start row carrying its converted exerciseType and trackID, which
			// is why conversion comes first, and then an end row with pattern 0 and no trackID.
			mSqlDb.execSQL(sql);
			mSqlDb.yieldIfContendedSafely();

			// migrate end time to activity pattern table with pattern 0 and the confidence of 100%
			sql = "INSERT INTO activity_pattern"
				+ " ( timestamp, pattern, confidence, sensorID, timezone )"
				+ " SELECT endTimestamp, 0, 100, 10104, timezone"
				+ " FROM track";
			mSqlDb.execSQL(sql);
			mSqlDb.yieldIfContendedSafely();

			// select max longitude from track details and update max longitude in track
			sql = "UPDATE track"
				+ " SET maxLongitude = ( SELECT MAX(longitude)"
				+ " FROM track_detail WHERE track_detail.trackID = track._id)"
				+ " WHERE maxLongitude = 9e999";
			// In SQLite the literal 9e999 overflows to positive infinity (and -9e999 to negative),
			// so each bound is recomputed from track_detail only where it holds an infinite value;
			// a track with no detail rows gets NULL.
			mSqlDb.execSQL(sql);
			mSqlDb.yieldIfContendedSafely();

			// copy min longitude
			sql = "UPDATE track"
				+ " SET minLongitude = ( SELECT MIN(longitude)"
				+ " FROM track_detail WHERE track_detail.trackID = track._id)"
				+ " WHERE minLongitude = -9e999";
			mSqlDb.execSQL(sql);
			mSqlDb.yieldIfContendedSafely();

			// copy max latitude
			sql = "UPDATE track"
				+ " SET maxLatitude = ( SELECT MAX(latitude)"
				+ " FROM track_detail WHERE track_detail.trackID = track._id)"
				+ " WHERE maxLatitude = 9e999";
			mSqlDb.execSQL(sql);
			mSqlDb.yieldIfContendedSafely();

			// copy min latitude
			sql = "UPDATE track"
				+ " SET minLatitude = ( SELECT MIN(latitude)"
				+ " FROM track_detail WHERE track_detail.trackID = track._id)"
				+ " WHERE minLatitude = -9e999";
			mSqlDb.execSQL(sql);
			mSqlDb.yieldIfContendedSafely();

			// copy max altitude
			sql = "UPDATE track"
				+ " SET maxAltitude = ( SELECT MAX(altitude)"
				+ " FROM track_detail WHERE track_detail.trackID = track._id)"
				+ " WHERE maxAltitude = 9e999";
			mSqlDb.execSQL(sql);
			mSqlDb.yieldIfContendedSafely();

			// copy min altitude
			sql = "UPDATE track"
				+ " SET minAltitude = ( SELECT MIN(altitude)"
				+ " FROM track_detail WHERE track_detail.trackID = track._id)"
				+ " WHERE minAltitude = -9e999";
			mSqlDb.execSQL(sql);
			mSqlDb.yieldIfContendedSafely();

			// copy max speed from track details
			sql = "UPDATE track"
				+ " SET maxSpeed = ( SELECT MAX(speed)"
				+ " FROM track_detail WHERE track_detail.trackID = track._id)";
			// maxSpeed is filled for every track, not only for infinite values; with no detail
			// rows MAX returns NULL.
			mSqlDb.execSQL(sql);
			mSqlDb.yieldIfContendedSafely();
			mSqlDb.setTransactionSuccessful();
		} catch (Exception e) {
			DataLogger.error(TAG + "[processTrackTable] " + e.toString());
		} finally {
			mSqlDb.endTransaction();
			DataLogger.info(TAG + "[processTrackTable] migration end");
		}
	}

	/**
	 * Migrate waypoints of tracks into track details
	 */
	private void processTrackDetailTable() {
		DataLogger.info(TAG + "[processTrackDetailTable] migration start");
		try {
			mSqlDb.beginTransaction();
			// update timestamp before migrating track details
			String sql = "UPDATE " + LIFE_TRACKER_DB_NAME + ".Waypoints"
				+ " SET updatedTime = "
				+ "( SELECT Tracks.startdate"
				+ " FROM " + LIFE_TRACKER_DB_NAME + ".Tracks"
				+ " WHERE Tracks._id = Waypoints.track_id)"
				+ " WHERE updatedTime IS NULL";
			// Writes into the attached source file itself: waypoints with no updatedTime take
			// their track's start date, or stay NULL when no Tracks row matches.
			mSqlDb.execSQL(sql);
			mSqlDb.yieldIfContendedSafely();

			// actual migration begins
			sql = "INSERT INTO track_detail"
				+ " ( _id, trackID, timestamp, startTimestamp, longitude, latitude, recordingStatus,"
				+ " duration, distance, speed, altitude, accuracy, bearing, heartRate )"
				+ " SELECT _id, track_id, updatedTime, updatedTime, longitude, latitude, recordingStatus,"
				+ " duration, distance*1000, speed*1000, altitude, accuracy, bearing, heartrate"
				+ " FROM " + LIFE_TRACKER_DB_NAME + ".Waypoints";
			// updatedTime fills both timestamp and startTimestamp; distance and speed are scaled
			// by 1000, and the other columns copy through.
			mSqlDb.execSQL(sql);
			mSqlDb.yieldIfContendedSafely();
			mSqlDb.setTransactionSuccessful();
		} catch (Exception e) {
			DataLogger.error(TAG + "[processTrackDetailTable] " + e.toString());
		} finally {
			mSqlDb.endTransaction();
			DataLogger.info(TAG + "[processTrackDetailTable] migration end");
		}
	}

	/**
	 * Maps a source activity code to a target pattern: 11 gives 4, 12 gives 3, 15 gives 0, and any
	 * other code gives 2.
	 */
	private int convertActivityPatternToSDKPattern(int TRPPattern) {
		int pattern = 2;
		switch (TRPPattern) {
		case 11:
			pattern = 4;
			break;
		case 12:
			pattern = 3;
			break;
		case 15:
			pattern = 0;
			break;
		default:
			break;
		}
		return pattern;
	}

	/**
	 * Maps a source track type: 1 gives 3, 2 gives 4, 3 gives 8, 4 gives 7, 5 gives 0, and
	 * anything else gives 2.
	 */
	private int convertTrackPatternToSDKPattern(int TRPPattern) {
		int pattern = 2;
		switch (TRPPattern) {
		case 1:
			pattern = 3;
			break;
		case 2:
			pattern = 4;
			break;
		case 3:
			pattern = 8;
			break;
		case 4:
			pattern = 7;
			break;
		case 5:
			pattern = 0;
			break;
		default:
			break;
		}
		return pattern;
	}

	/**
	 * Reads the unit preference for types 1 to 5 and parses it; a missing key or an unknown type
	 * yields 1, and a non-numeric stored string throws NumberFormatException.
	 */
	private int getUnitValue(int unitType) {
		String value = "1";
		switch (unitType) {
		case 1:
			value = mSharedPreferences.getString(
				"units_type_blood_glucose",
				"1");
			break;
		case 2:
			value = mSharedPreferences.getString(
				"units_type_height",
				"1");
			break;
		case 3:
			value = mSharedPreferences.getString(
				"units_type_weight",
				"1");
			break;
		case 4:
			value = mSharedPreferences.getString(
				"units_type_distance",
				"1");
			break;
		case 5:
			value = mSharedPreferences.getString(
				"units_type_temperature",
				"1");
			break;
		default:
			break;
		}
		return Integer.valueOf(value);
	}

	/**
	 * Maps display type 0 to 2, 1 to 1 and 2 to 3; any other stored value also gives 2.
	 */
	private int getGoalType() {
		int type = mSharedPreferences.getInt("setting_goal_display_type", 0);
		int goalType = 2;
		if (type == 0) {
			goalType = 2;
		} else if (type == 1) {
			goalType = 1;
		} else if (type == 2) {
			goalType = 3;
		}
		return goalType;
	}

	/**
	 * Returns null for any type other than 1, 2 or 3, or when the query gives no cursor; otherwise
	 * a map from target sensorID to the source device's registered_time, skipping addresses absent
	 * from the sensor table. Two devices resolving to one sensorID keep the later row's time.
	 */
	private HashMap<Integer, Long> getSensorInfoByType(int type) {
		HashMap<Integer, Long> sensorMap = null;
		String typeName = "";
		switch (type) {
		case 1:
			typeName = "Body heat";
			break;
		case 2:
			typeName = "Blood pressure";
			break;
		case 3:
			typeName = "Weight";
			break;
		default:
			return sensorMap;
		}
		String selection = "type = " + "'" + typeName + "'";
		Cursor cursor = mSqlDb.query(LIFE_TRACKER_DB_NAME + ".Devices", null, selection, null, null, null, null);
		if (cursor != null) {
			sensorMap = new HashMap<Integer, Long>();
			while (cursor.moveToNext()) {
				String address = cursor.getString(cursor.getColumnIndexOrThrow("address"));
				int sensorID = getSensorIDByAddress(address);
				if (sensorID == -1) {
					// Fail to get sensor ID. Do nothing.
					continue;
				}
				long registerTime = cursor.getLong(cursor.getColumnIndexOrThrow("registered_time"));
				sensorMap.put(sensorID, registerTime);
			}
			cursor.close();
		}
		return sensorMap;
	}

	/**
	 * Returns the sensorID column of the first sensor row with the given address, or -1 when none
	 * matches; the cursor is closed in both cases.
	 */
	private int getSensorIDByAddress(String address) {
		String sql = "SELECT * FROM sensor"
		    + " WHERE address = ?";
		Cursor cursor = mSqlDb.rawQuery(sql, new String[] {String.valueOf(address)});
		int sensorID = -1;
		if (cursor != null && cursor.moveToNext()) {
			sensorID = cursor.getInt(cursor.getColumnIndexOrThrow("sensorID"));
		}
		if (cursor != null) {
			cursor.close();
		}
		return sensorID;
	}
}
