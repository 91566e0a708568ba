/*
 * Owns the SQLite file for the health service through a single process-wide SQLiteOpenHelper that
 * builds the schema on first open and migrates older files when the version changes. A new file
 * goes through bootstrapDB, which creates the tables, then the two delete triggers, then the
 * indexes, and then fills sensor_info from the built-in SensorInfoList. onUpgrade either wipes and
 * rebuilds files older than version 5 or runs the per-version steps in a chain from the stored
 * version up to 16. The SensorInfoList held by the instance is the state these paths share, and it
 * is read each time sensor_info is refilled.
 */
package com.lge.bioitplatform.sdservice.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;

public class DBHelper extends SQLiteOpenHelper {
    /**
     * Prefix for every log message from this class. For example, onCreate logs
     * "DBHelper::[onCreate]".
     */
    private static final String TAG = DBHelper.class.getSimpleName() + "::";
    /**
     * Created on first use by getInstance and never reset, so every caller in the process shares
     * one helper and the database it opens.
     */
    private static DBHelper mInstance = null;

    private static final String DATABASE_NAME = "SDHealth.db";
    /**
     * SQLiteOpenHelper stores this number in the file. When a file carries a lower number,
     * onUpgrade runs with that number as oldVersion. Raising this value needs a matching case at
     * the end of the chain in onUpgrade, or the new step never runs.
     */
    private static final int DATABASE_VERSION = 16;

    /**
     * Built once in the constructor. Its rows fill sensor_info on create and again in the version
     * 10 and 13 upgrade steps.
     */
    private SensorInfoList mSensorInfoList = null;

    /**
     * Private, so only getInstance creates the helper. Nothing is opened here, because
     * SQLiteOpenHelper opens the file on the first getReadableDatabase or getWritableDatabase
     * call.
     */
    private DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mSensorInfoList = new SensorInfoList();
    }

    /**
     * Synchronized on the class so that two threads calling at once cannot both see null and build
     * two helpers. Only the context from the first call is used, and later contexts are ignored.
     */
    public synchronized static DBHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DBHelper(context);
        }
        return mInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        DataLogger.debug(TAG + "[onCreate]");
        // SQLiteOpenHelper calls this only for a file with no stored version, inside its own
        // transaction, so either the whole schema and seed data land or the open fails.
        bootstrapDB(db);
    }

    /*
     * Drops every schema object and creates the database from scratch.
     */
    public void renewDatabase(SQLiteDatabase db) {
        DataLogger.debug(TAG + "[renewDatabase]");
        // clearDB has to run first. bootstrapDB uses CREATE ... IF NOT EXISTS throughout, so
        // without the drop any existing table would keep its old columns. The db passed in must be
        // writable.
        clearDB(db);
        bootstrapDB(db);
    }

    private void bootstrapDB(SQLiteDatabase db) {
        // The order matters: triggers and indexes name tables that must already exist, and
        // updateSensorInfoTable inserts into sensor_info, which createTables makes.
        createTables(db);
        createTriggers(db);
        createIndex(db);
        updateSensorInfoTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        DataLogger.debug(TAG + "[onUpgrade] oldVersion: " + oldVersion + ", newVersion: " + newVersion);

        // Files older than version 5 have no step chain, so they are wiped, losing all their rows,
        // and rebuilt at the current shape. The return stops the switch from also running upgrade
        // steps against the fresh schema.
        if (oldVersion < 5) {
            DataLogger.info(TAG + "[onUpgrade] oldVersion is less than 5, do bootstrapDB!");
            renewDatabase(db);
            return;
        }

        // each step falls through to the next one up to the current version
        switch (oldVersion) {
            // For example, a file at version 12 enters at case 12 and runs steps 13, 14, 15 and 16
            // in that order, ending with the same shape that createTables builds. A file at 16
            // never gets here, because SQLiteOpenHelper calls onUpgrade only when the stored
            // version is lower.
            case 5:
                upgradeVersion6(db);
            case 6:
                upgradeVersion7(db);
            case 7:
                upgradeVersion8(db);
            case 8:
                upgradeVersion9(db);
            case 9:
                upgradeVersion10(db);
            case 10:
                upgradeVersion11(db);
            case 11:
                upgradeVersion12(db);
            case 12:
                upgradeVersion13(db);
            case 13:
                upgradeVersion14(db);
            case 14:
                upgradeVersion15(db);
            case 15:
                upgradeVersion16(db);
        }
    }

    /**
     * Each upgrade step runs in a transaction nested in the one SQLiteOpenHelper holds around
     * onUpgrade. If a statement throws, the error is only logged, but the failed step marks that
     * outer transaction failed, so the whole upgrade is rolled back and the version stays old.
     */
    private void upgradeVersion6(SQLiteDatabase db) {
        try {
            db.beginTransaction();
            // IF EXISTS keeps this step from failing on files where the view was never created.
            db.execSQL("DROP VIEW IF EXISTS exercise_view");
            db.setTransactionSuccessful();
        } catch (Exception e) {
            DataLogger.error(TAG + "[upgradeVersion6] " + e.toString());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Replaces the age column of the profile table with a birthYear column.
     */
    private void upgradeVersion7(SQLiteDatabase db) {
        try {
            DataLogger.debug(TAG + "[onUpgrade] profile -> change age field to birthYear field");
            db.beginTransaction();
            // The rename keeps the old rows readable while a new profile table is created under
            // the original name.
            db.execSQL("ALTER TABLE profile RENAME TO profile_old");
            int age = -1;
            boolean exist = false;

            // Only the first row's age is read. If the table is empty, exist stays false and
            // nothing is copied, but profile_old is still dropped.
            Cursor cursor = db.rawQuery("SELECT age FROM profile_old", null);
            if (cursor != null && cursor.moveToNext()) {
                age = cursor.getInt(0);
                cursor.close();
                exist = true;
            }
            // This creates the current profile shape, including isDefault; the version 12 step
            // then finds that column and skips adding it.
            createProfileTable(db);
            if (exist == true) {
                // CalendarUtils.getBirthYear(age) is evaluated once in Java and put into the
                // SELECT as a literal number, so the copy writes that one value into birthYear.
                // _id is copied as it is, so row ids survive the rebuild.
                db.execSQL("INSERT INTO profile ( _id, timestamp, name, birthYear, gender, "
                        + "height, weight, targetWeight, timezone, syncFlag, startTimestamp ) "
                        + "SELECT _id, timestamp, name, " + CalendarUtils.getBirthYear(age)
                        + ", gender, height, weight, targetWeight, timezone, syncFlag, startTimestamp FROM profile_old");
            }
            // The drop comes after the copy. If the INSERT throws, setTransactionSuccessful is
            // skipped and the rename is rolled back along with everything else.
            db.execSQL("DROP TABLE profile_old");
            db.setTransactionSuccessful();
        } catch (Exception e) {
            DataLogger.error(TAG + "[upgradeVersion7] " + e.toString());
        } finally {
            db.endTransaction();
        }
    }

    private void upgradeVersion8(SQLiteDatabase db) {
        try {
            DataLogger.debug(TAG + "[onUpgrade] goal, goal achievement -> add syncFlag field");
            db.beginTransaction();
            // DEFAULT 0 fills the new column for every existing row, so older goal and
            // goal_achievement rows read syncFlag 0 without a separate UPDATE.
            db.execSQL("ALTER TABLE goal ADD COLUMN syncFlag INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE goal_achievement ADD COLUMN syncFlag INTEGER DEFAULT 0");
            db.setTransactionSuccessful();
        } catch (Exception e) {
            DataLogger.error(TAG + "[upgradeVersion8] " + e.toString());
        } finally {
            db.endTransaction();
        }
    }

    private void upgradeVersion9(SQLiteDatabase db) {
        try {
            DataLogger.debug(TAG
                    + "[onUpgrade] syncMetadata -> add phoneNumber, serialNumber field");
            db.beginTransaction();
            // Both new columns are TEXT with no default, so existing sync_metadata rows read NULL
            // for them.
            db.execSQL("ALTER TABLE sync_metadata ADD COLUMN phone_number TEXT");
            db.execSQL("ALTER TABLE sync_metadata ADD COLUMN serial_number TEXT");
            db.setTransactionSuccessful();
        } catch (Exception e) {
            DataLogger.error(TAG + "[upgradeVersion9] " + e.toString());
        } finally {
            db.endTransaction();
        }
    }

    private void upgradeVersion10(SQLiteDatabase db) {
        try {
            DataLogger.debug(TAG + "[upgradeVersion10] sensorInfo");
            db.beginTransaction();
            // sensor_info is emptied first because updateSensorInfoTable uses a plain insert. If
            // rows were left in place, each insert would clash on _id and the table would keep its
            // old contents.
            db.execSQL("DELETE FROM sensor_info");
            db.setTransactionSuccessful();
        } catch (Exception e) {
            DataLogger.error(TAG + "[upgradeVersion10] " + e.toString());
        } finally {
            db.endTransaction();
        }
        // Runs after endTransaction in its own nested transaction, so the refill is separate from
        // the delete. Both still commit or roll back with the enclosing upgrade transaction.
        updateSensorInfoTable(db);
    }

    private void upgradeVersion11(SQLiteDatabase db) {
        try {
            DataLogger.debug(TAG + "[upgradeVersion11] heart rate");
            db.beginTransaction();
            // Existing heart_rate rows read NULL for the new column, since no default is given.
            db.execSQL("ALTER TABLE heart_rate ADD COLUMN exerciseType TEXT");
            db.setTransactionSuccessful();
        } catch (Exception e) {
            DataLogger.error(TAG + "[upgradeVersion11] " + e.toString());
        } finally {
            db.endTransaction();
        }

    }

    private void upgradeVersion12(SQLiteDatabase db) {
        try {
            DataLogger.debug(TAG + "[upgradeVersion12] profile - add column isDefault ");
            db.beginTransaction();
            // The version 7 step may already have created profile with isDefault.
            Cursor cursor = db.rawQuery("SELECT * FROM profile LIMIT 0", null);
            boolean hasIsDefault = cursor.getColumnIndex("isDefault") >= 0;
            cursor.close();
            if (!hasIsDefault) {
                db.execSQL("ALTER TABLE profile ADD COLUMN isDefault INTEGER DEFAULT 0");
            }
            // Runs in both branches and clears isDefault on every profile row, so after this step
            // no profile is marked as default.
            db.execSQL("UPDATE profile SET isDefault = 0");
            db.setTransactionSuccessful();
        } catch (Exception e) {
            DataLogger.error(TAG + "[upgradeVersion12] " + e.toString());
        } finally {
            db.endTransaction();
        }
    }

    private void upgradeVersion13(SQLiteDatabase db) {
        try {
            DataLogger.debug(TAG + "[upgradeVersion13] sensorInfo");
            db.beginTransaction();
            // Same refill as the version 10 step. A file that passes through both steps still ends
            // with exactly one copy of the current list.
            db.execSQL("DELETE FROM sensor_info");
            db.setTransactionSuccessful();
        } catch (Exception e) {
            DataLogger.error(TAG + "[upgradeVersion13] " + e.toString());
        } finally {
            db.endTransaction();
        }
        updateSensorInfoTable(db);
    }

    private void upgradeVersion14(SQLiteDatabase db) {
        try {
            DataLogger.debug(TAG + "[upgradeVersion14] exercise, activity pattern, ranking");
            db.beginTransaction();
            // All four ALTERs share one transaction. ALTER TABLE ADD COLUMN throws if the column
            // already exists, and then none of the four changes stays.
            db.execSQL("ALTER TABLE exercise ADD COLUMN startTimestamp INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE activity_pattern ADD COLUMN syncFlag INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE activity_pattern ADD COLUMN startTimestamp INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE ranking ADD COLUMN displayName TEXT");
            db.setTransactionSuccessful();
        } catch (Exception e) {
            DataLogger.error(TAG + "[upgradeVersion14] " + e.toString());
        } finally {
            db.endTransaction();
        }
    }

    private void upgradeVersion15(SQLiteDatabase db) {
        try {
            DataLogger.debug(TAG + "[upgradeVersion15] track");
            db.beginTransaction();
            // DEFAULT 0 means existing tracks report realRecordingTime as 0 rather than NULL.
            db.execSQL("ALTER TABLE track ADD COLUMN realRecordingTime INTEGER DEFAULT 0");
            db.setTransactionSuccessful();
        } catch (Exception e) {
            DataLogger.error(TAG + "[upgradeVersion15] " + e.toString());
        } finally {
            db.endTransaction();
        }
    }

    private void upgradeVersion16(SQLiteDatabase db) {
        try {
            DataLogger.debug(TAG + "[upgradeVersion16] sensor log");
            db.beginTransaction();
            // createSensorLogTable uses IF NOT EXISTS, so this step succeeds whether or not
            // sensor_log is already there.
            createSensorLogTable(db);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            DataLogger.error(TAG + "[upgradeVersion16] " + e.toString());
        } finally {
            db.endTransaction();
        }
    }

    private void createTables(SQLiteDatabase db) {
        // Every statement uses IF NOT EXISTS, so running this against a populated file only adds
        // missing tables and never changes the columns of existing ones.
        createActivityTable(db);
        createActivityAlarmTable(db);
        createActivityPatternTable(db);
        createBloodGlucoseTable(db);
        createBloodPressureTable(db);
        createBuddyTable(db);
        createBodyCompositionTable(db);
        createDisplayUnitTable(db);
        createExerciseTable(db);
        createGoalTable(db);
        createGoalAchievementTable(db);
        createHeartRateTable(db);
        createMotionCounterTable(db);
        createProfileTable(db);
        createRankingTable(db);
        createSensorTable(db);
        createSensorInfoTable(db);
        createSensorLogTable(db);
        createSleepTable(db);
        createSleepDetailTable(db);
        createStressTable(db);
        createSyncMetaDataTable(db);
        createSyncOptionTable(db);
        createTemperatureTable(db);
        createTrackTable(db);
        createTrackDetailTable(db);
    }

    private void createTriggers(SQLiteDatabase db) {
        // Both triggers act as a manual cascade, removing child detail rows when their parent row
        // is deleted.
        createSleepDeleteTrigger(db);
        createTrackDeleteTrigger(db);
    }

    private void createIndex(SQLiteDatabase db) {
        // Most indexes are on the timestamp column of their table. The multi-column ones on
        // sleep_detail, track and track_detail can also serve lookups on their first column alone,
        // because SQLite can use a leftmost prefix of an index.
        db.execSQL("CREATE INDEX IF NOT EXISTS activity_alarm_index ON activity_alarm(timestamp)");
        db.execSQL("CREATE INDEX IF NOT EXISTS activity_pattern_index ON activity_pattern(timestamp)");
        db.execSQL("CREATE INDEX IF NOT EXISTS blood_glucose_index ON blood_glucose(timestamp)");
        db.execSQL("CREATE INDEX IF NOT EXISTS blood_pressure_index ON blood_pressure(timestamp)");
        db.execSQL("CREATE INDEX IF NOT EXISTS body_composition_index ON body_composition(timestamp)");
        db.execSQL("CREATE INDEX IF NOT EXISTS goal_index ON goal(from_when)");
        db.execSQL("CREATE INDEX IF NOT EXISTS goal_achievement_index ON goal_achievement(goal_achievement_time)");
        db.execSQL("CREATE INDEX IF NOT EXISTS heart_rate_index ON heart_rate(timestamp)");
        db.execSQL("CREATE INDEX IF NOT EXISTS motion_counter_index ON motion_counter(timestamp)");
        db.execSQL("CREATE INDEX IF NOT EXISTS sleep_index ON sleep(startTimestamp)");
        db.execSQL("CREATE INDEX IF NOT EXISTS sleep_detail_index ON sleep_detail(sleepID, timestamp)");
        db.execSQL("CREATE INDEX IF NOT EXISTS stress_index ON stress(timestamp)");
        db.execSQL("CREATE INDEX IF NOT EXISTS temperature_index ON temperature(timestamp)");
        db.execSQL("CREATE INDEX IF NOT EXISTS track_index ON track(startTimestamp, recordingTime)");
        db.execSQL("CREATE INDEX IF NOT EXISTS track_detail_index ON track_detail(trackID, timestamp, startTimestamp)");
    }

    /**
     * Drops every schema object except SQLite's internal ones.
     */
    private void clearDB(SQLiteDatabase db) {
        DataLogger.debug(TAG + "[clearDB]");
        String cols[] = {
                "type", "name"
        };
        // Reads the type and name of every schema object. The type is one of table, index, view or
        // trigger, and it goes straight into the DROP statement.
        Cursor c = db.query("sqlite_master", cols, null, null, null, null, null);
        if (c != null) {
            try {
                while (c.moveToNext()) {
                    String name = c.getString(1);
                    // Names that start with sqlite_ belong to SQLite itself, such as
                    // sqlite_sequence, which AUTOINCREMENT creates. SQLite refuses to drop these.
                    if (!name.startsWith("sqlite_")) {
                        // For example, the row (table, activity) becomes "DROP table IF EXISTS
                        // activity". IF EXISTS matters because dropping a table also drops its
                        // indexes and triggers, and their rows may come later in the cursor.
                        String sql = "DROP " + c.getString(0) + " IF EXISTS " + name;
                        try {
                            // A failing DROP is logged and skipped, so one object that cannot be
                            // dropped does not stop the others.
                            db.execSQL(sql);
                        } catch (SQLException ex) {
                            DataLogger.error(TAG + "[clearDB] Error executing " + sql + " "
                                    + ex.toString());
                        }
                    }
                }
            } finally {
                c.close();
            }
        }
    }

    private void createActivityTable(SQLiteDatabase db) {
        // UNIQUE(timestamp, sensorID, timezone) uses SQLite's default ABORT resolution, so a
        // second row with the same three values makes the insert fail instead of replacing the
        // first. SQLite treats NULLs as distinct here, so rows with a NULL timezone never collide.
        db.execSQL("CREATE TABLE IF NOT EXISTS activity ("
                        + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "timestamp INTEGER NOT NULL, "
                        + "calories REAL DEFAULT 0," // fix me. do not set default
                        // value in every columns.
                        + "step INTEGER DEFAULT 0," // fix me. do not set default
                        // value in every columns.
                        + "distance REAL DEFAULT 0," // fix me. do not set default
                        // value in every columns.
                        + "pattern INTEGER DEFAULT -1," + "duration INTEGER DEFAULT 0,"
                        + "sensorID INTEGER DEFAULT -1," + "timezone TEXT, "
                        + "syncFlag INTEGER DEFAULT 0, " + "UNIQUE(timestamp, sensorID, timezone)"
                        + ");");
    }

    private void createActivityAlarmTable(SQLiteDatabase db) {
        // achievedTime has no default and stays NULL until written. Unlike activity, there is no
        // UNIQUE key, so repeated inserts for the same timestamp are all kept.
        db.execSQL("CREATE TABLE IF NOT EXISTS activity_alarm ("
                        + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "timestamp INTEGER NOT NULL, "
                        + "achievedTime INTEGER,"
                        + "goalCalories REAL DEFAULT 0," // fix me. do not set default
                        // value in every columns.
                        + "consumedCalories REAL DEFAULT 0," // fix me. do not set default
                        // value in every columns.
                        + "sensorID INTEGER DEFAULT -1," + "timezone TEXT," + "syncFlag INTEGER DEFAULT 0" + ");");
    }

    private void createActivityPatternTable(SQLiteDatabase db) {
        // trackID and sensorID default to -1 when they are not supplied. syncFlag and
        // startTimestamp are added to older files by the version 14 step.
        db.execSQL("CREATE TABLE IF NOT EXISTS activity_pattern ("
                        + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "timestamp INTEGER NOT NULL, "
                        + "pattern INTEGER, "
                        + "confidence INTEGER DEFAULT 0, "
                        + "trackID INTEGER DEFAULT -1, "
                        + "sensorID INTEGER DEFAULT -1, "
                        + "timezone TEXT,"
                        + "syncFlag INTEGER DEFAULT 0,"
                        + "startTimestamp INTEGER DEFAULT 0"
                        + ");");
    }

    private void createBloodGlucoseTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS blood_glucose ("
                        + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "timestamp INTEGER NOT NULL,"
                        + "glucose INTEGER,"
                        + "condition INTEGER,"
                        + "unit INTEGER,"
                        + "sensorID INTEGER DEFAULT -1," + "timezone TEXT," + "syncFlag INTEGER DEFAULT 0"
                        + ");");
    }

    private void createBloodPressureTable(SQLiteDatabase db) {
        // mean defaults to 0, while systolic, diastolic and heartBeat have no default. A reading
        // stored without a mean therefore reads 0, not NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS blood_pressure ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "timestamp INTEGER NOT NULL,"
                + "systolic INTEGER,"
                + "diastolic INTEGER,"
                + "mean INTEGER DEFAULT 0,"
                + "heartBeat INTEGER,"
                + "sensorID INTEGER DEFAULT -1," + "timezone TEXT," + "syncFlag INTEGER DEFAULT 0" + ");");
    }

    private void createBodyCompositionTable(SQLiteDatabase db) {
        // Every measurement column is REAL with no default, so a field left out reads NULL.
        // wgt_unit is the only INTEGER measurement field.
        db.execSQL("CREATE TABLE IF NOT EXISTS body_composition ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "timestamp INTEGER NOT NULL,"
                + "wgt REAL,"
                + "wgt_std REAL,"
                + "wgt_pct REAL,"
                + "bod_fat REAL,"
                + "bod_fat_std REAL,"
                + "mus_mas REAL,"
                + "mus_mas_pct REAL,"
                + "ske_mus REAL,"
                + "ske_mus_pct REAL,"
                + "bmi REAL,"
                + "bmi_low REAL,"
                + "bmi_up REAL,"
                + "min REAL,"
                + "min_std REAL,"
                + "wgt_unit INTEGER,"
                + "sensorID INTEGER DEFAULT -1,"
                + "timezone TEXT,"
                + "syncFlag INTEGER DEFAULT 0"
                + ");");
    }

    private void createBuddyTable(SQLiteDatabase db) {
        // Unlike most tables here, buddy has no timestamp, sensorID or syncFlag. Rows are keyed
        // only by the autoincrement _id, so the schema does not stop duplicate rawContactId
        // values.
        db.execSQL("CREATE TABLE IF NOT EXISTS buddy ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "rawContactId INTEGER,"
                + "syncKey TEXT,"
                + "lastName TEXT,"
                + "givenName TEXT,"
                + "displayName TEXT,"
                + "email TEXT,"
                + "phone TEXT,"
                + "version INTEGER,"
                + "thumbnailUri TEXT"
                + ");");
    }

    private void createDisplayUnitTable(SQLiteDatabase db) {
        // UNIQUE(unitType, appName) allows one row per unit type per app. A second insert for the
        // same pair fails under the default ABORT resolution, so changing a stored unit needs an
        // UPDATE.
        db.execSQL("CREATE TABLE IF NOT EXISTS display_unit ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "timestamp INTEGER NOT NULL,"
                + "unitType INTEGER,"
                + "unitValue INTEGER,"
                + "appName TEXT,"
                + "syncFlag INTEGER DEFAULT 0, "
                + "UNIQUE(unitType, appName)" + ");");
    }

    private void createECGTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS ecg ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "timestamp INTEGER NOT NULL,"
                + "ecg REAL," // fix me.
                                // recognize the byte[]
                + "sensorID INTEGER DEFAULT -1," + "timezone TEXT," + "syncFlag INTEGER DEFAULT 0" + ");");
    }

    private void createExerciseTable(SQLiteDatabase db) {
        // ON CONFLICT REPLACE means an insert whose timestamp, sensorID, trackID and timezone all
        // match an existing row deletes that row and inserts the new one with a new _id. For
        // example, two inserts at timestamp 1000, sensorID 3, trackID -1 and timezone "UTC" leave
        // one row holding the second insert's values.
        db.execSQL("CREATE TABLE IF NOT EXISTS exercise ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "timestamp INTEGER NOT NULL,"
                + "sensorID INTEGER DEFAULT -1,"
                + "calories REAL DEFAULT 0," // fix me. do not set default value
                                                // in every columns.
                + "step INTEGER DEFAULT 0," // fix me. do not set default value in
                                            // every columns.
                + "distance REAL DEFAULT 0," // fix me. do not set default value
                                                // in every columns.
                + "trackID INTEGER DEFAULT -1,"
                + "timezone TEXT,"
                + "syncFlag INTEGER DEFAULT 0,"
                + "startTimestamp INTEGER DEFAULT 0,"
                + "UNIQUE(timestamp, sensorID, trackID, timezone)" + " ON CONFLICT REPLACE);");
    }

    private void createEventTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS event ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "timestamp INTEGER NOT NULL,"
                + "event TEXT,"
                + "sensorID INTEGER DEFAULT -1," + "timezone TEXT," + "syncFlag INTEGER DEFAULT 0" + ");");
    }

    private void createGoalTable(SQLiteDatabase db) {
        // goal_type defaults to 1 and from_when to 0. from_when is the only time column here and
        // the one goal_index covers.
        db.execSQL("CREATE TABLE IF NOT EXISTS goal ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "from_when INTEGER DEFAULT 0, "
                + "goal_type INTEGER DEFAULT 1, "
                + "step INTEGER DEFAULT 0, "
                + "calories REAL DEFAULT 0, " // fix me. do not set default value in
                                                // every columns.
                + "distance REAL DEFAULT 0, " // fix me. do not set default value in
                                                // every columns.
                + "sensorID INTEGER DEFAULT -1, " + "timezone TEXT,"
                + "syncFlag INTEGER DEFAULT 0" + ");");
    }

    private void createGoalAchievementTable(SQLiteDatabase db) {
        // goal_achievement_time defaults to -1, which sorts before any non-negative time in
        // goal_achievement_index. goalID defaults to 0.
        db.execSQL("CREATE TABLE IF NOT EXISTS goal_achievement ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "goalID INTEGER DEFAULT 0,"
                + "goal_achievement_time INTEGER DEFAULT -1,"
                + "goal_notified INTEGER DEFAULT 0,"
                + "sensorID INTEGER DEFAULT -1,"
                + "timezone TEXT,"
                + "syncFlag INTEGER DEFAULT 0"
                + ");");
    }

    private void createGSRTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS gsr ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "timestamp INTEGER NOT NULL,"
                + "gsr REAL," // fix me.
                + "sensorID INTEGER DEFAULT -1," + "timezone TEXT," + "syncFlag INTEGER DEFAULT 0" + ");");
    }

    private void createHeartRateTable(SQLiteDatabase db) {
        // Unlike most measurement tables, timestamp is not NOT NULL here, so rows without a time
        // are accepted.
        db.execSQL("CREATE TABLE IF NOT EXISTS heart_rate ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "timestamp INTEGER,"
                + "heartRate INTEGER,"
                + "ppgInterval INTEGER,"
                + "sensorID INTEGER DEFAULT -1," + "timezone TEXT," + "syncFlag INTEGER DEFAULT 0," + "exerciseType INTEGER" + ");");
    }

    private void createHRVTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS hrv ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "timestamp INTEGER NOT NULL,"
                + "freqRatio REAL,"
                + "tp REAL,"
                + "sdnn REAL,"
                + "sensorID INTEGER DEFAULT -1," + "timezone TEXT," + "syncFlag INTEGER DEFAULT 0" + ");");
    }

    private void createMotionTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS motion ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "timestamp INTEGER NOT NULL,"
                + "accx REAL,"
                + "accy REAL,"
                + "accz REAL,"
                + "sensorID INTEGER DEFAULT -1," + "timezone TEXT," + "syncFlag INTEGER DEFAULT 0" + ");");
    }

    private void createMotionCounterTable(SQLiteDatabase db) {
        // count and duration have no default, so a row inserted with only motionType reads NULL
        // for both.
        db.execSQL("CREATE TABLE IF NOT EXISTS motion_counter ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "timestamp INTEGER NOT NULL,"
                + "motionType INTEGER,"
                + "count INTEGER,"
                + "duration INTEGER,"
                + "sensorID INTEGER DEFAULT -1," + "timezone TEXT," + "syncFlag INTEGER DEFAULT 0" + ");");
    }

    private void createProfileTable(SQLiteDatabase db) {
        // This is also the shape the version 7 step copies into. startTimestamp has a fixed
        // numeric default, and isDefault defaults to 0.
        db.execSQL("CREATE TABLE IF NOT EXISTS profile ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "timestamp INTEGER, "
                + "name TEXT,"
                + "birthYear INTEGER, "
                + "gender INTEGER,"
                + "height REAL,"
                + "weight REAL,"
                + "targetWeight REAL,"
                + "timezone TEXT,"
                + "syncFlag INTEGER DEFAULT 0, "
                + "startTimestamp INTEGER DEFAULT 1388502000000, "
                + "isDefault INTEGER DEFAULT 0 "
                + ");");
    }

    private void createPPGTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS ppg ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "timestamp INTEGER NOT NULL,"
                + "ppg INTEGER,"
                + "sensorID INTEGER DEFAULT -1," + "timezone TEXT," + "syncFlag INTEGER DEFAULT 0" + ");");
    }

    private void createPulseOximeter(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS pulse_oximeter ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "timestamp INTEGER NOT NULL,"
                + "sp INTEGER,"
                + "pulse INTEGER,"
                + "sensorID INTEGER DEFAULT -1," + "timezone TEXT," + "syncFlag INTEGER DEFAULT 0" + ");");
    }

    private void createRankingTable(SQLiteDatabase db) {
        // displayName is added to older files by the version 14 step. measurement_time is TEXT,
        // unlike the INTEGER time columns elsewhere.
        db.execSQL("CREATE TABLE IF NOT EXISTS ranking ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "syncKey TEXT,"
                + "rank INTEGER,"
                + "measurement_time TEXT,"
                + "calories REAL DEFAULT 0," // fix me. do not set default value in
                                                // every columns.
                + "step INTEGER,"
                + "distance REAL,"
                + "comment TEXT,"
                + "is_my_rank INTEGER,"
                + "firstName TEXT,"
                + "lastName TEXT,"
                + "email TEXT,"
                + "phone TEXT," + "displayName TEXT" + ");");
    }

    /*
     * table to save sensorID when register it.
     */
    private void createSensorTable(SQLiteDatabase db) {
        // The key column is handle rather than _id, and nothing prevents two rows with the same
        // address or sensorID.
        db.execSQL("CREATE TABLE IF NOT EXISTS sensor ("
                + "handle INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "address TEXT,"
                + "sensorID INTEGER DEFAULT -1" + ");");
    }

    private void createSensorInfoTable(SQLiteDatabase db) {
        // _id is a plain INTEGER PRIMARY KEY without AUTOINCREMENT. Ids come from the first field
        // of each SensorInfoList row, and a second insert with the same id is rejected.
        db.execSQL("CREATE TABLE IF NOT EXISTS sensor_info ("
                + "_id INTEGER NOT NULL PRIMARY KEY,"
                + "name TEXT,"
                + "description TEXT,"
                + "transport INTEGER,"
                + "protocol INTEGER,"
                + "spec INTEGER,"
                + "reg INTEGER,"
                + "retflag INTEGER,"
                + "type INTEGER,"
                + "url TEXT,"
                + "url_kr TEXT,"
                + "exclude_country TEXT,"
                + "manufacturer TEXT"
                + ")");
    }

    // Log-only table, it has no syncFlag column.
    private void createSensorLogTable(SQLiteDatabase db) {
        // Without AUTOINCREMENT, _id is a rowid alias. When an insert leaves it out, SQLite picks
        // one above the current maximum and may reuse the ids of deleted top rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS sensor_log ("
                + "_id INTEGER NOT NULL PRIMARY KEY,"
                + "timestamp INTEGER NOT NULL,"
                + "switchFlag INTEGER DEFAULT 0,"
                + "sensorID INTEGER DEFAULT -1,"
                + "detail INTEGER DEFAULT 0"
                + ")");
    }

    private void createSleepTable(SQLiteDatabase db) {
        // sleep_detail rows point here through sleepID, and sleepDeleteTrigger removes them when
        // their sleep row is deleted.
        db.execSQL("CREATE TABLE IF NOT EXISTS sleep ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "startTimestamp INTEGER NOT NULL,"
                + "endTimestamp INTEGER,"
                + "sleepEfficiency REAL,"
                + "sleepTime INTEGER,"
                + "wakeupTime INTEGER,"
                + "sensorID INTEGER DEFAULT -1," + "timezone TEXT," + "syncFlag INTEGER DEFAULT 0" + ");");
    }

    private void createSleepDetailTable(SQLiteDatabase db) {
        // Has no sensorID or timezone of its own, only the sleepID link and its own times.
        db.execSQL("CREATE TABLE IF NOT EXISTS sleep_detail ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "sleepID INTEGER,"
                + "timestamp INTEGER,"
                + "startTimestamp INTEGER,"
                + "sleepStage INTEGER," + "syncFlag INTEGER DEFAULT 0" + ");");
    }

    private void createStressTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS stress ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "timestamp INTEGER,"
                + "stressIndex INTEGER,"
                + "minHR INTEGER,"
                + "maxHR INTEGER,"
                + "avgHR INTEGER,"
                + "sensorID INTEGER DEFAULT -1," + "timezone TEXT," + "syncFlag INTEGER DEFAULT 0" + ");");
    }

    private void createSyncMetaDataTable(SQLiteDatabase db) {
        // phone_number and serial_number are part of the fresh shape and are added to older files
        // by the version 9 step.
        db.execSQL("CREATE TABLE IF NOT EXISTS sync_metadata ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "last_sync_date INTEGER, " + "my_comment TEXT, " + "my_stride REAL, "
                + "buddy_changed INTEGER, " + "debug TEXT, " + "order_type TEXT, "
                + "phone_number TEXT, " + "serial_number TEXT" + ");");
    }

    private void createSyncOptionTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS sync_option ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "timestamp INTEGER,"
                + "interval INTEGER,"
                + "dataMask INTEGER,"
                + "sensorID INTEGER DEFAULT -1,"
                + "syncFlag INTEGER DEFAULT 0"
                + ");");
    }

    private void createTemperatureTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS temperature ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "timestamp INTEGER NOT NULL,"
                + "temperature REAL,"
                + "unit INTEGER,"
                + "sensorID INTEGER DEFAULT -1," + "timezone TEXT," + "syncFlag INTEGER DEFAULT 0" + ");");
    }

    private void createTrackTable(SQLiteDatabase db) {
        // realRecordingTime is created here for new files and added by the version 15 step for
        // older ones. sensorID has no default here, unlike the -1 used in most tables.
        db.execSQL("CREATE TABLE IF NOT EXISTS track ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "startTimestamp INTEGER DEFAULT 0,"
                + "endTimestamp INTEGER DEFAULT 0,"
                + "distance REAL DEFAULT 0,"
                + "exerciseType INTEGER,"
                + "zoomLevel INTEGER DEFAULT 0,"
                + "map TEXT,"
                + "calories REAL DEFAULT 0,"
                + "recordingTime INTEGER,"
                + "step INTEGER,"
                + "startAddress TEXT,"
                + "endAddress TEXT,"
                + "maxCaptureImage TEXT,"
                + "maxLatitude REAL DEFAULT 9e999,"
                + "minLatitude REAL DEFAULT -9e999,"
                + "maxLongitude REAL DEFAULT 9e999,"
                + "minLongitude REAL DEFAULT -9e999,"
                + "maxAltitude REAL DEFAULT 0,"
                + "minAltitude REAL DEFAULT 0,"
                + "goalIntensity INTEGER DEFAULT 0,"
                + "avgHR REAL DEFAULT 0,"
                + "avgSpeed REAL DEFAULT 0,"
                + "maxSpeed REAL DEFAULT 0,"
                + "sensorID INTEGER," + "timezone TEXT," + "syncFlag INTEGER DEFAULT 0," + "realRecordingTime INTEGER DEFAULT 0" + ");");
    }

    private void createTrackDetailTable(SQLiteDatabase db) {
        // Rows point to track through trackID and are removed by TrackDeleteTrigger when their
        // track is deleted.
        db.execSQL("CREATE TABLE IF NOT EXISTS track_detail ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "trackID INTEGER,"
                + "timestamp INTEGER NOT NULL,"
                + "startTimestamp INTEGER,"
                + "longitude REAL DEFAULT 200,"
                + "latitude REAL DEFAULT 100,"
                + "recordingStatus INTEGER,"
                + "duration INTEGER DEFAULT 0,"
                + "distance REAL DEFAULT 0,"
                + "speed REAL DEFAULT 0,"
                + "altitude REAL DEFAULT 0,"
                + "accuracy REAL DEFAULT 0,"
                + "bearing REAL DEFAULT 0,"
                + "heartRate REAL DEFAULT 0,"
                + "syncFlag INTEGER DEFAULT 0"
                + ");");
    }

    private void createSleepDeleteTrigger(SQLiteDatabase db) {
        // BEFORE DELETE runs once for each deleted sleep row, and OLD._ID is that row's _id, since
        // SQLite column names are case-insensitive. For example, deleting sleep row 7 first
        // deletes every sleep_detail row whose sleepID is 7.
        final String trigger = "CREATE TRIGGER IF NOT EXISTS sleepDeleteTrigger BEFORE DELETE ON sleep "
                + "BEGIN DELETE from sleep_detail WHERE sleepID = OLD._ID ;" + "END";
        db.execSQL(trigger);
    }

    private void createTrackDeleteTrigger(SQLiteDatabase db) {
        // Same cascade for tracks: deleting track row 12 first removes every track_detail row
        // whose trackID is 12.
        final String trigger = "CREATE TRIGGER IF NOT EXISTS TrackDeleteTrigger BEFORE DELETE ON track "
                + "BEGIN DELETE from track_detail WHERE trackID = OLD._ID ;" + "END";
        db.execSQL(trigger);

    }

    private void updateSensorInfoTable(SQLiteDatabase db) {
        // Each row must hold 13 strings in the order put below. Fields 0 and 3 to 8 must parse as
        // integers.
        String deviceInfoList[][] = mSensorInfoList.getList();
        DataLogger.debug(TAG + "[updateSensorInfoTable] list num = "
                + mSensorInfoList.getListNum());
        try {
            // All inserts share one transaction, so the list is written in one commit. When called
            // from onCreate or an upgrade step, this transaction nests inside SQLiteOpenHelper's
            // own.
            db.beginTransaction();
            for (int i = 0; i < mSensorInfoList.getListNum(); i++) {
                ContentValues value = new ContentValues();
                value.put("_id", Integer.valueOf(deviceInfoList[i][0]));
                value.put("name", deviceInfoList[i][1]);
                value.put("description", deviceInfoList[i][2]);
                value.put("transport", Integer.valueOf(deviceInfoList[i][3]));
                value.put("protocol", Integer.valueOf(deviceInfoList[i][4]));
                value.put("spec", Integer.valueOf(deviceInfoList[i][5]));
                value.put("reg", Integer.valueOf(deviceInfoList[i][6]));
                value.put("retflag", Integer.valueOf(deviceInfoList[i][7]));
                value.put("type", Integer.valueOf(deviceInfoList[i][8]));
                value.put("url", deviceInfoList[i][9]);
                value.put("url_kr", deviceInfoList[i][10]);
                value.put("exclude_country", deviceInfoList[i][11]);
                value.put("manufacturer", deviceInfoList[i][12]);
                // insert returns -1 instead of throwing when a row is rejected, for example a
                // duplicate _id when sensor_info was not emptied first. Such rows are only logged,
                // and the loop carries on.
                long ret = db.insert("sensor_info", null, value);
                if (ret < 0) {
                    DataLogger.debug(TAG + "[updateSensorInfoTable] fail insertion");
                }
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            DataLogger.error(TAG + "[updateSensorInfoTable] " + e.toString());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Fixed seed data for sensor_info: 11 rows, each a 13-field string array. The fields map in
     * order to _id, name, description, transport, protocol, spec, reg, retflag, type, url, url_kr,
     * exclude_country and manufacturer.
     */
    static class SensorInfoList {
        // Define Table which contains device information
        private String[][] deviceInfoTable = {
                {
                        String.valueOf(10103),
                        "Google Step Counter", "Google, Step Counter", "8", "32", "1", "1", "0",
                        String.valueOf(1), "http://www.acme.example",
                        "http://www.acme-kr.example", "", "Acme Devices"
                }, {
                String.valueOf(10104),
                "Google Activity Recognition",
                "Google, Activity Recognition", "8", "32", "1", "1", "0",
                String.valueOf(1), "http://www.acme.example",
                "http://www.acme-kr.example", "", "Acme Devices"
        }, {
                String.valueOf(11401),
                "W2", "Acme, W2", "4", "16", "4", "1", "0",
                String.valueOf(14), "http://www.acme.example",
                "http://www.acme-kr.example", "", "Acme Devices"
        }, {
                String.valueOf(11402), "W1.5",
                "Acme, W1.5", "4", "16", "4", "1", "0",
                String.valueOf(14), "http://www.acme.example",
                "http://www.acme-kr.example", "", "Acme Devices"
        }, { // BloodPressure
                String.valueOf(20301),
                "UA-767PBT-C", "A&D, UA-767PBT-C", "1", "2", "4", "1", "0",
                String.valueOf(3),
                "http://www.andonline.com/medical/", "http://www.boryungand.co.kr", "", "AND"
        }, {
                String.valueOf(20302),
                "UA-851PBT-C", "A&D, UA-851PBT-C", "1", "2", "4", "1", "0",
                String.valueOf(3),
                "http://www.andonline.com/medical/", "http://www.boryungand.co.kr", "", "AND"
        }, {
                String.valueOf(20303),
                "HEM-7081-IT", "Omron, HEM-7081-IT", "1", "2", "4", "1", "0",
                String.valueOf(3), "http://www.omron.com",
                "http://www.omron.co.kr", "", "Omron Healthcare"
        }, {
                String.valueOf(20304),
                "Tai", "FORA, P20b", "1", "4", "16", "1", "1",
                String.valueOf(3),
                "http://www.foracare.com", "http://www.foracare.com", "KR", "Foracare"
        }, {// Weight
                String.valueOf(20401),
                "HBF-206IT",
                "Omron, HBF-206-IT", "1", "2", "16", "1", "0",
                String.valueOf(4),
                "http://www.omron.com", "http://www.omron.co.kr", "",
                "Omron Healthcare"
        }, {// Temperature
                String.valueOf(20501), "Tai",
                "FORA, IR20b Type I", "1", "4", "1024", "1", "1",
                String.valueOf(5),
                "http://www.foracare.com", "http://www.foracare.com", "KR", "Foracare"
        }, {
            String.valueOf(11403),
            "W3A", "Acme, W1.5", "4", "16", "4", "1", "0",
            String.valueOf(14), "http://www.acme.example",
            "http://www.acme-kr.example", "", "Acme Devices"}
        };

        public String[][] getList() {
            // Returns the array itself, not a copy, so a caller that edits it changes what later
            // refills insert.
            return deviceInfoTable;
        }

        public int getListNum() {
            // The number of rows, 11 for the table above. updateSensorInfoTable uses this as its
            // loop bound.
            return deviceInfoTable.length;
        }
    }
}
