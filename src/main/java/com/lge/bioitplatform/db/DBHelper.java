/*
 * Defines the app's SQLite schema and hands out one shared open-helper for it. The platform's
 * SQLiteOpenHelper calls onCreate when the database file does not exist yet, and that runs
 * nineteen CREATE TABLE statements. It calls onUpgrade when the stored schema version is below
 * DB_VERSION. Every statement uses IF NOT EXISTS, so running one again over an existing table
 * keeps that table and its rows, but it never adds or changes columns. The activity table's
 * declared column order is what DB_Activity's IDX_ constants read by position.
 */
package com.lge.bioitplatform.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.util.Log;

public class DBHelper extends SQLiteOpenHelper {
	Context mContext;
	final static String DB_NAME = "BioPlatform.db";
	/**
	 * Raising this makes the platform call onUpgrade on existing databases with their stored
	 * number. A database already stored at a higher number makes opening fail, because the default
	 * onDowngrade of SQLiteOpenHelper throws.
	 */
	final static int DB_VERSION = 10;
	
	/**
	 * Shared only by callers that go through getInstance, since the constructor is public as well.
	 */
	private static DBHelper mInstance = null;

	/**
	 * synchronized so two threads arriving together cannot both see null and build two helpers.
	 * Only the first call's context is kept: a call with context A followed by one with B returns
	 * the helper holding A.
	 */
	public static synchronized DBHelper getInstance(Context context) {
		return (mInstance == null) ? (mInstance = new DBHelper(context)) : mInstance;
	}
	
	
	/**
	 * Only records name and version; the file is opened, created or upgraded when a readable or
	 * writable database is first requested from the helper.
	 */
	public DBHelper(Context context){
		super(context, DB_NAME, null, DB_VERSION);
		mContext = context;
		Log.d("BPBioDataProvider","DBHelper");
	}


	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.d("DBUPGRADE", "oldver" + oldVersion + "newver" + newVersion);
		// Only stored versions of 5 or lower get the activity table here. A database at version 3
		// gets it created, while one at 6 through 9 runs nothing and keeps its schema as it is. An
		// activity table already present is left unchanged either way.
		if (oldVersion <= 5) {
			createActivityTable(db);
		}
	}

	public void createUserTable(SQLiteDatabase db) {
		Log.d("BPBioDataProvider","createUsrTable");
		// No primary key or unique constraint, so every insert adds a row, duplicates included.
		db.execSQL("CREATE TABLE IF NOT EXISTS t_usr (height INTEGER, weight INTEGER,bodyFat INTEGER,age INTEGER,gender INTEGER,goal INTEGER);");
	}

	public void createHeartRateTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS "
				+ "heart_rate"
				+ " ("
				+ "_id"
				+ " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "timestamp" + " INTEGER,"
				+ "heartRate" + " INTEGER,"
				+ "activityType" + " INTEGER,"
				+ "duration" + " INTEGER,"
				+ "phoneSyncFlag" + " INTEGER);");
	}

	/**
	 * Columns are declared as _id, timestamp, calories, step, distance, pattern, duration,
	 * sensorID, timezone, syncFlag, and DB_Activity reads positions 0 to 8 of that order. Adding
	 * or moving a column ahead of timezone would shift what it reads. UNIQUE(timestamp, sensorID,
	 * timezone) is the key DB_Activity.update matches on; SQLite treats NULLs as distinct there,
	 * so rows with a null timezone never conflict. syncFlag defaults to 0, so rows inserted
	 * without it count as unsynced.
	 */
	public void createActivityTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS "
				+ "activity" + " ("
				+ "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "timestamp" + " INTEGER,"
				+ "calories" + " REAL DEFAULT 0,"
				+ "step" + " INTEGER,"
				+ "distance" + " REAL DEFAULT 0,"
				+ "pattern" + " REAL DEFAULT 0,"
				+ "duration" + " REAL DEFAULT 0,"
				+ "sensorID" + " REAL DEFAULT -1,"// sensor
																		// id
				+ "timezone" + " TEXT,"
				+ "syncFlag" + " INTEGER DEFAULT 0, UNIQUE("
				+ "timestamp" + ", "
				+ "sensorID" + ", "
				+ "timezone"
				+ ")" + ");");
	}

	private void createProfileTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS "
				+ "profile"
				+ " ("
				+ "_id"
				+ " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "timestamp" + " INTEGER, "
				+ "name" + " TEXT,"
				+ "birthYear" + " INTEGER, "
				+ "gender" + " INTEGER,"
				+ "height" + " REAL,"
				+ "weight" + " REAL,"
				+ "targetWeight" + " REAL,"
				+ "timezone" + " TEXT,"
				+ "syncFlag" + " INTEGER DEFAULT 0, "
				+ "startTimestamp"
				+ " INTEGER DEFAULT 1388502000000, "
				+ "isDefault" + " INTEGER DEFAULT 0 );");
	}

	/**
	 * tmOffset is declared LONG, which contains no "INT", so SQLite gives it NUMERIC rather than
	 * INTEGER affinity; whole numbers are still stored as integers.
	 */
	private void createAmdataTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS "
				+ "t_am_data"
				+ " ("
				+ "tmOffset" + " LONG,"
				+ "cal" + " INTEGER,"
				+ "step" + " INTEGER,"
				+ "age" + " INTEGER,"
				+ "typeCnt" + " INTEGER,"
				+ "walkDur" + " INTEGER,"
				+ "runDur" + " INTEGER,"
				+ "adlDur" + " INTEGER,"
				+ "climbUp" + " INTEGER,"
				+ "climbDown" + " INTEGER,"
				+ "cycling" + " INTEGER,"
				+ "hiking" + " INTEGER,"
				+ "inlineskate" + " INTEGER,"
				+ "skiing" + " INTEGER,"
				+ "sync" + " INTEGER,"
				+ "exerciseStep" + " INTEGER);");
	}

	private void createUnitAmdataTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS "
				+ "t_unit_am_data" + " ("
				+ "timeStamp" + " INTEGER,"
				+ "val" + " INTEGER);");
	}

	private void createStressDataTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS "
				+ "t_stress" + " ("
				+ "timeStamp" + " INTEGER,"
				+ "stressIndex" + " INTEGER,"
				+ "minHR" + " INTEGER,"
				+ "maxHR" + " INTEGER,"
				+ "avgHR" + " INTEGER);");
	}

	private void createStressBalanceTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS "
				+ "t_stress_balance" + " ("
				+ "timeStamp" + " INTEGER,"
				+ "stressBalance" + " REAL);");
	}

	private void createStressCurrentBalanceTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS "
				+ "t_stress_current_balance" + " ("
				+ "timeStamp" + " INTEGER,"
				+ "stressBalance" + " REAL,"
				+ "baseBalance" + " REAL);");
	}

	private void createRankingDataTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS "
				+ "t_raking" + " ("
				+ "lastUpdatedTimestamp" + " INTEGER,"
				+ "contactID" + " INTEGER,"
				+ "ranking" + " INTEGER,"
				+ "calorie" + " INTEGER);");
	}

	private void createRankingHistoryDataTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS "
				+ "t_raking_history" + " ("
				+ "startTimestamp" + " INTEGER,"
				+ "endTimestamp" + " INTEGER,"
				+ "myRanking" + " INTEGER);");
	}

	private void createTimeRangeTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS "
				+ "t_time_range" + " ("
				+ "startTmOffset" + " INTEGER,"
				+ "endTmOffset" + " INTEGER,"
				+ "extraVal" + " INTEGER);");
	}

	private void createDisplayUnitTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS "
				+ "t_display_unit" + " ("
				+ "result"
				+ " INTEGER,"
				+ "displayWeightUnit"
				+ " INTEGER,"
				+ "displayHeightUnit"
				+ " INTEGER,"
				+ "displayDistanceUnit" + " INTEGER);");
	}

	private void createSensorStatusTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS "
				+ "t_sensor_status" + " ("
				+ "sensorId" + " INTEGER,"
				+ "status" + " INTEGER);");
	}

	private void createMotionDataTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS "
				+ "t_motion" + " ("
				+ "timestamp" + " INTEGER,"
				+ "motionType" + " INTEGER,"
				+ "count" + " INTEGER,"
				+ "duration" + " INTEGER);");
	}

	private void createActivityInfoTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS "
				+ "t_activity_info" + " ("
				+ "date" + " INTEGER,"
				+ "goalValue" + " INTEGER,"
				+ "calorie" + " INTEGER,"
				+ "step" + " INTEGER,"
				+ "idleTime" + " INTEGER,"
				+ "timeToAchieve" + " INTEGER,"
				+ "exerciseStep" + " INTEGER,"
				+ "distance" + " INTEGER,"
				+ "idleDuration" + " INTEGER,"
				+ "goalType" + " INTEGER,"
				+ "sync" + " INTEGER);");
	}

	private void createTrackingdataTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS "
				+ "t_tracking" + " ("
				+ "startTimestamp" + " LONG,"
				+ "exerciseType" + " INTEGER,"
				+ "goalIntensity" + " INTEGER,"
				+ "avgHR" + " INTEGER,"
				+ "avgSpeed" + " INTEGER,"
				+ "calorie" + " INTEGER,"
				+ "distance" + " INTEGER,"
				+ "duration" + " INTEGER,"
				+ "maxAbsoluteAltitude" + " INTEGER,"
				+ "maxRelativeAltitude" + " INTEGER,"
				+ "altitudeOffset" + " INTEGER,"
				+ "endTimestamp" + " INTEGER,"				
				+ "sync" + " INTEGER,"
				+ "gpx" + " INTEGER);");
	}

	/**
	 * DOUBLE gives REAL affinity in SQLite, so the coordinates are stored as floating point.
	 */
	private void createTrackingLocdataTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS "
				+ "t_tracking_loc" + " ("
				+ "startTimestamp" + " LONG,"
				+ "timestamp" + " INTEGER,"
				+ "longitude" + " DOUBLE,"
				+ "latitude" + " DOUBLE,"
				+ "altitude" + " DOUBLE,"
				+ "heartrate" + " INTEGER,"				
				+ "sync" + " INTEGER,"
				+ "gpx" + " INTEGER,"
				+ "recordingStatus" + " INTEGER);");
	}
	private void createActivityAlarmTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS "
				+ "activity_alarm" + " ("
				+ "idle_time" + " INTEGER,"
				+ "activityGoalValue" + " INTEGER,"
				+ "moderateActivityTimesCheck" + " INTEGER,"
				+ "vigorousActivityTimesCheck" + " INTEGER,"
				+ "stepCountCheck" + " INTEGER,"
				+ "bestCalorieRecord" + " INTEGER,"
				+ "bestStepRecord" + " INTEGER,"
				+ "bestDistanceRecord" + " INTEGER,"
				+ "idleDurationCheck" + " INTEGER,"
				+ "timestamp" + " INTEGER,"
				+ "activityGoalType" + " INTEGER);");
	}
	/**
	 * The platform runs this inside a transaction that also sets the version, so a statement that
	 * throws leaves neither a partial schema nor a version number behind. No table references
	 * another, so the call order below does not matter.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.d("BPBioProvider", "BioPlatformDBHelper::onCreate-> db : " + DB_NAME + ",ver : "
				+ DB_VERSION);
		createUserTable(db);
		createHeartRateTable(db);
		createActivityTable(db);
		createProfileTable(db);
		createAmdataTable(db);
		createUnitAmdataTable(db);
		createStressDataTable(db);
		createStressBalanceTable(db);
		createStressCurrentBalanceTable(db);
		createRankingDataTable(db);
		createRankingHistoryDataTable(db);
		createTimeRangeTable(db);
		createDisplayUnitTable(db);
		createSensorStatusTable(db);
		createMotionDataTable(db);
		createActivityInfoTable(db);
		createTrackingdataTable(db);
		createTrackingLocdataTable(db);
		createActivityAlarmTable(db);
		Log.d("BPBioProvider", "BioPlatformDBHelper::DB_Create!!");
	}

	/**
	 * Ignores uri and always returns "heart_rate".
	 */
	public String getTable2(Uri uri) {
		return "heart_rate";
	}

}
