/*
 * Content provider that maps each URI type to one SQLite table and runs insert, update, delete and
 * query against a single writable database, then runs derived work through the trigger methods.
 * Each insert, update and delete runs in its own short transaction. The trigger that follows keeps
 * the exercise, activity pattern and goal achievement tables in step with track, exercise and goal
 * changes, unless the restore_now preference is set. Four view URI types are answered with
 * hand-built SQL over the exercise and Goal tables. An empty track detail query for the server URI
 * type first asks the sync service for that track and then queries again.
 */
package com.lge.bioitplatform.sdservice.provider;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.OnAccountsUpdateListener;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Binder;

import com.lge.bioitplatform.sdservice.algorithm.goal.GoalUtils;
import com.lge.bioitplatform.sdservice.config.Config;
import com.lge.bioitplatform.sdservice.data.bio.ActivityPatternData;
import com.lge.bioitplatform.sdservice.data.bio.ExerciseData;
import com.lge.bioitplatform.sdservice.data.common.Goal;
import com.lge.bioitplatform.sdservice.data.common.GoalAchievement;
import com.lge.bioitplatform.sdservice.database.DBHelper;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.exception.MemoryException;
import com.lge.bioitplatform.sdservice.provider.BioDataUriMatcher.UriType;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer.SyncHandler;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer.SyncInterface;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;
import com.lge.bioitplatform.sdservice.util.Preference;

import java.util.Calendar;

/**
 * Also registered as an account listener, so it can record in the sync_service preference whether
 * an account of one of two accepted types is present.
 */
public class BioDataProvider extends ContentProvider implements OnAccountsUpdateListener {

    /**
     * Writable database shared by every CRUD path and trigger; it is set once in onCreate and
     * stays null if opening failed.
     */
    private SQLiteDatabase mSqlDb;
    /**
     * Higher-level data access used by the trigger methods to read and write goals, exercise,
     * achievements and activity patterns.
     */
    private Database mDb;
    /**
     * Kind of write passed to notifyChange; update and delete pass UPDATE and DELETE, and insert
     * notifies without consulting it.
     */
    private enum ApiType {
        INSERT, UPDATE, DELETE
    }
    /**
     * Prefix for every log line written by this class.
     */
    private static final String TAG = BioDataProvider.class.getSimpleName() + "::";

    public BioDataProvider() {
    }

    @Override
    public boolean onCreate() {
        // Stays false unless the writable database opens, which tells the system the provider
        // could not start.
        boolean ret = false;

        // Both handles are fetched here so that all later calls share the same singleton helpers.
        try {
            mDb = Database.getInstance(getContext());
            mSqlDb = DBHelper.getInstance(getContext()).getWritableDatabase();
        }
        catch (SQLiteException e) {
            DataLogger.error(TAG + "[onCreate] Unable to open database for writing."+ e.toString());
        }

        // Once the lifetracker_updated flag is set, account tracking is skipped entirely and no
        // listener is registered.
        if (Preference.getBoolean(this.getContext(), "lifetracker_updated", false)) {
            DataLogger.info(TAG + "[onCreate][BioDataProvider] old version onAccountsUpdated is bypass.");
        } else {
            // Registered with a null handler and without an immediate callback, so the next line
            // runs the account check once by hand with the current accounts.
            AccountManager.get(this.getContext()).addOnAccountsUpdatedListener(this, null, false);
            onAccountsUpdated(AccountManager.get(getContext()).getAccounts());
        }

        // The result depends only on the SQLite handle; a failure in the account check above is
        // not reflected here.
        if (mSqlDb != null)
            ret = true;

        return ret;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        final int changes;
        // The return value is the length of the input array, counted before any row is attempted.
        final int valuesLength = values.length;
        boolean notifyChange = false;

        // Calls made from here on run with the provider's own identity; the finally block restores
        // the caller's identity whatever happens.
        final long ident = Binder.clearCallingIdentity();
        final String table = getTable(uri);

        if (table == null)
            throw new IllegalArgumentException("BioDataProvider::unknown uri: " + uri);

        try {
            mSqlDb.beginTransaction();
            for (ContentValues contentValues : values) {
                // Each row opens a nested transaction inside the outer one, and its after-insert
                // trigger also runs while the outer transaction is still open.
                if (insertInTransaction(uri, table, contentValues) != null) {
                    notifyChange = true;
                }
                // Lets another thread use the database between rows when it is waiting; the rows
                // done so far are committed at that point.
                mSqlDb.yieldIfContendedSafely();
            }
            mSqlDb.setTransactionSuccessful();
            // Reached only if no exception escaped the loop; a row that returned null still counts
            // here.
            changes = valuesLength;
        } finally {
            Binder.restoreCallingIdentity(ident);
            mSqlDb.endTransaction();
        }

        if (notifyChange) {
            getContext().getContentResolver().notifyChange(uri, null, false);
        }

        return changes;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        final String table = getTable(uri);

        if (table == null)
            throw new IllegalArgumentException("BioDataProvider::unknown uri: " + uri);

        if (values == null)
            throw new IllegalArgumentException("BioDataProvider::parameter is null");

        // Returns the new row URI, or null when SQLite reported no row id; the notification below
        // is sent in both cases.
        Uri ret = insertInTransaction(uri, table, values);

        // notify post inserted
        getContext().getContentResolver().notifyChange(uri, null, false);

        return ret;
    }

    /**
     * Wraps one insert in its own transaction and appends the new row id to the URI, for example
     * content URI plus 42 for row 42.
     */
    private Uri insertInTransaction(Uri uri, String table, ContentValues values) {
        // Starts at -1 so that, if the insert throws, the trigger below sees a negative id and
        // does nothing.
        long rowID = -1;
        Uri ret = null;

        try {
            mSqlDb.beginTransaction();
            rowID = mSqlDb.insert(table, null, values);
            if (rowID >= 0) {
                ret = ContentUris.appendId(uri.buildUpon(), rowID).build();
            }
            mSqlDb.setTransactionSuccessful();
        } catch (Exception e) {
            DataLogger.error(TAG + "[insertInTransaction] "+e.toString());
            e.printStackTrace();
        }finally {
            mSqlDb.endTransaction();
        }

        // Runs after the transaction has ended, so the derived writes it makes are not part of the
        // insert's own transaction.
        triggerAfterInsert(uri, values, rowID);
        return ret;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        final String table = getTable(uri);
        if (table == null)
            throw new IllegalArgumentException("BioDataProvider::update -> unknown uri: " + uri);

        if (values == null)
            throw new IllegalArgumentException("BioDataProvider::parameter is null");

        // A failed update returns 0 without throwing, and its trigger still runs.
        int ret = updateInTransaction(uri, table, values, selection, selectionArgs);

        if (notifyChange(uri, ApiType.UPDATE))
            getContext().getContentResolver().notifyChange(uri, null, false);

        return ret;
    }

    /**
     * Runs one update in its own transaction and returns the row count from SQLite, or 0 if an
     * exception was logged.
     */
    private int updateInTransaction(Uri uri, String table, ContentValues values,
                                    String selection, String[] selectionArgs) {
        int ret = 0;
        try {
            mSqlDb.beginTransaction();
            ret = mSqlDb.update(table, values, selection, selectionArgs);
            mSqlDb.setTransactionSuccessful();
        } catch (Exception e) {
            DataLogger.error(TAG + "[updateInTransaction] " + e.toString());
        } finally {
            mSqlDb.endTransaction();
        }

        // Runs even when zero rows matched, so track and exercise side effects depend on the given
        // values and selection, not on the row count.
        triggerAfterUpdate(uri, values, selection, selectionArgs);

        return ret;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        final String table = getTable(uri);
        int ret;

        if (table == null)
            throw new IllegalArgumentException("BioDataProvider::delete -> unknown uri: " + uri);

        ret = deleteInTransaction(uri, table, selection, selectionArgs);

        if (notifyChange(uri, ApiType.DELETE))
            getContext().getContentResolver().notifyChange(uri, null, false);

        return ret;
    }

    /**
     * Cleanup of dependent rows runs before the main delete and outside its transaction, so those
     * deletes stand even if the main delete later fails.
     */
    private int deleteInTransaction(Uri uri, String table, String selection, String[] selectionArgs) {
        int ret = 0;

        triggerBeforeDelete(uri, selection, selectionArgs);
        // Unlike insert and update, exceptions here are not caught and propagate to the caller
        // after the transaction is ended.
        try {
            mSqlDb.beginTransaction();
            ret = mSqlDb.delete(table, selection, selectionArgs);
            mSqlDb.setTransactionSuccessful();
        } finally {
            mSqlDb.endTransaction();
        }
        triggerAfterDelete(uri, selection, selectionArgs);

        return ret;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        Cursor cursor;
        final String table = getTable(uri);

        // For raw-query URIs the table name only has to be non-null here; the SQL text comes from
        // convertQuery.
        if (table == null)
            throw new IllegalArgumentException("BioDataProvider::query -> unknown uri: " + uri);

        if (isRawQuery(uri)) {
            // selectionArgs are not bound on this path, so a view selection must be complete SQL
            // text without placeholders.
            String rawQuery = convertQuery(uri, selection, sortOrder);
            cursor = mSqlDb.rawQuery(rawQuery, null);
        } else {
            cursor = mSqlDb.query(table, projection, selection, selectionArgs,
                    null, null, sortOrder);
        }

        // check the track detail from MainServer if not exist
        UriType uriType = BioDataUriMatcher.getUriType(uri);
        // An empty result for the server track detail URI triggers a fetch of that track before
        // querying again.
        if (uriType == UriType.TRACK_DETAIL_FROM_SERVER && cursor.getCount() == 0) {
            DataLogger.info(TAG + "[query TrackDetail] getCount  : " + cursor.getCount());
            long trackID = 0;
            DataLogger.info(TAG + "[query TrackDetail selection] : " + selection);
            // selection must contain only trackID
            if(selectionArgs != null) {
                // Only the first argument is read and parsed as the track id; if selectionArgs is
                // null the track id stays 0.
                DataLogger.info(TAG + "[query TrackDetail selectionArgs] : " + selectionArgs[0]);
                trackID = Long.parseLong(selectionArgs[0]);
            }
            DataLogger.info(TAG + "[query TrackDetail] TrackID : " + trackID);

            try {
                SyncInterface iSyncService = SyncHandler.getInstance(getContext());
                iSyncService.getTrackDetailFromServer(trackID);
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure of the server fetch reaches the caller as IllegalStateException
                // carrying the original message.
                throw new IllegalStateException(e.getMessage());
            }

            // query again
            cursor = mSqlDb.query(table, projection, selection, selectionArgs,
                    null, null, sortOrder);

            // The second query uses the same table, projection and selection, so it returns
            // whatever rows the fetch stored.
            DataLogger.info(TAG + "[query TrackDetail] getCount  : " + cursor.getCount());
        }

        return cursor;
    }

    /**
     * Only these four URI types take the generated SQL path in query.
     */
    private boolean isRawQuery(Uri uri) {
        boolean ret = false;
        switch (BioDataUriMatcher.getUriType(uri)) {
            case GOAL_ACHIEVEMENT_RATIO_VIEW:
            case GOAL_ACHIEVEMENT_RATIO_VIEW_ID:
            case EXERCISE_VIEW:
            case EXERCISE_SUM_VIEW:
                ret = true;
                break;
            default:
                break;
        }
        return ret;
    }

    /**
     * Builds the SQL text for the view URI types, splicing the caller's selection into each WHERE
     * clause of the exercise subquery.
     */
    private String convertQuery(Uri uri, String selection, String sortOrder) {
        String raw = selection;

        String prefix = "";
        if (selection != null) {
            // With a selection such as timestamp >= 1000 the clause becomes WHERE timestamp >=
            // 1000 AND trackID > 0, so the selection must make sense for both halves of the union.
            prefix = selection + " AND";
        }

        // First half: track rows summed per timestamp and sensor. Second half: one row per
        // timestamp that no track row uses, and SQLite fills the bare columns from the row with
        // the highest calories. For example, calories 3.0 and 5.0 at the same timestamp give the
        // 5.0 row. UNION also drops duplicate rows.
        String exercise = "SELECT _id, timestamp, sensorID, calories, step, distance, trackID, timezone FROM ( "
                        + "SELECT _id, timestamp, sensorID, sum(calories) as calories, sum(step) as step, sum(distance) as distance, trackID, timezone"
                        + " FROM exercise"
                        + " GROUP BY timestamp, sensorID ) WHERE "
                        + prefix
                        + " trackID > 0"
                        + " UNION"
                        + " SELECT _id, timestamp, sensorID, calories, step, distance, trackID, timezone FROM exercise"
                        + " WHERE "
                        + prefix
                        + " timestamp not in ( SELECT timestamp FROM exercise WHERE trackID > 0 )"
                        + " GROUP BY timestamp"
                        + " HAVING max(calories) >= 0";

        UriType uriType = BioDataUriMatcher.getUriType(uri);
        // The ID form builds the same SQL as the list form; nothing from the URI path enters the
        // query.
        if ((uriType == UriType.GOAL_ACHIEVEMENT_RATIO_VIEW) || (uriType == UriType.GOAL_ACHIEVEMENT_RATIO_VIEW_ID)) {
            // Sums each local calendar day of the exercise view and joins every goal whose start
            // day is on or before that day. The bare goal columns come from the row with the
            // latest from_when. The step percent is cast to float because integer division would
            // give 4500/6000 = 0 instead of 75.0. sortOrder is ignored here.
            raw = "SELECT goal_type, day_calorie, day_step, day_distance, day_date, julian_day_date, goal_julian_day, from_when, "
                + "goal_calorie, goal_step, goal_distance, max(from_when), "
                + "((day_calorie/goal_calorie)*100) as calorie_percent, ((CAST(day_step AS FLOAT)/goal_step)*100) as step_percent, "
                + "((day_distance/goal_distance)*100) as distance_percent, timestamp "
                + "FROM (SELECT timestamp, sum(calories) as day_calorie, sum(step) as day_step, "
                + "sum(distance) as day_distance, day_date, julianday(day_date) as julian_day_date "
                + "FROM (SELECT timestamp, calories, step, distance, strftime('%Y-%m-%d', datetime(timestamp/1000, 'unixepoch', 'localtime')) as day_date FROM ("
                + exercise
                + ")) group by day_date) INNER JOIN "
                + "(SELECT goal_type, calories as goal_calorie, step as goal_step, distance as goal_distance, "
                + "from_when, julianday(strftime('%Y-%m-%d', datetime(from_when/1000, 'unixepoch', 'localtime'))) as goal_julian_day FROM Goal) "
                + "ON goal_julian_day <= julian_day_date GROUP BY day_date ORDER BY timestamp ASC";
        }
        else if ((uriType == UriType.EXERCISE_VIEW) || (uriType == UriType.EXERCISE_SUM_VIEW)) {
            // Only the plain exercise view honours sortOrder; the sum view returns a single
            // aggregate row with no ordering.
            String sort = "";
            if (sortOrder != null) {
                sort = " ORDER BY " + sortOrder;
            }
            if (uriType == UriType.EXERCISE_VIEW) {
                raw = exercise + sort;
            }
            else {
                // Sums calories, steps and distance over every row of the exercise view that
                // matches the selection.
                raw = "SELECT sum(calories), sum(step), sum(distance) FROM ("
                        + "SELECT _id, timestamp, sensorID, calories, step, distance, trackID, timezone FROM ("
                        + exercise
                        + "))";
            }
        }

        // raw still holds the selection only when the URI type is none of the four view types,
        // which query never passes here.
        return raw;
    }

    /**
     * Builds the single-row MIME type for the given type name.
     */
    private String makeItemTypeString(String typeStr){
        return "vnd.android.cursor.item/vnd.lge.com.bioitplatform." + typeStr;
    }
    /**
     * Builds the MIME type for a set of rows of the given type name.
     */
    private String makeDirTypeString(String typeStr){
        return "vnd.android.cursor.dir/vnd.lge.com.bioitplatform." + typeStr;
    }

    @Override
    public String getType(Uri uri) {
        String type = "";
        switch (BioDataUriMatcher.getUriType(uri)) {
            case ACTIVITY:
                type = makeDirTypeString("activity");
                break;
            case ACTIVITY_ID:
                type = makeItemTypeString("activity");
                break;
            case ACTIVITY_ALARM:
                type = makeDirTypeString("activity_alarm");
                break;
            case ACTIVITY_ALARM_ID:
                type = makeItemTypeString("activity_alarm");
                break;
            case BLOOD_GLUCOSE:
                type = makeDirTypeString("blood_glucose");
                break;
            case BLOOD_GLUCOSE_ID:
                type = makeItemTypeString("blood_glucose");
                break;
            case BLOOD_PRESSURE:
                type = makeDirTypeString("blood_pressure");
                break;
            case BLOOD_PRESSURE_ID:
                type = makeItemTypeString("blood_pressure");
                break;
            case BUDDY:
                type = makeDirTypeString("buddy");
                break;
            case BUDDY_ID:
                type = makeItemTypeString("buddy");
                break;
            case COMPOSITION:
                type = makeDirTypeString("body_composition");
                break;
            case COMPOSITION_ID:
                type = makeItemTypeString("body_composition");
                break;
            case DISPLAY_UNIT:
                type = makeDirTypeString("display_unit");
                break;
            case DISPLAY_UNIT_ID:
                type = makeItemTypeString("display_unit");
                break;
            case ECG:
                type = makeDirTypeString("ecg");
                break;
            case ECG_ID:
                type = makeItemTypeString("ecg");
                break;
            case EXERCISE:
                type = makeDirTypeString("exercise");
                break;
            case EXERCISE_ID:
                type = makeItemTypeString("exercise");
                break;
            case EXERCISE_VIEW:
                type = makeDirTypeString("exercise_view");
                break;
            case EXERCISE_SUM_VIEW:
                type = makeItemTypeString("exercise_sum_view");
                break;
            case EVENT:
                type = makeDirTypeString("event");
                break;
            case EVENT_ID:
                type = makeItemTypeString("event");
                break;
            case GOAL:
                type = makeDirTypeString("goal");
                break;
            case GOAL_ID:
                type = makeItemTypeString("goal");
                break;
            case GOAL_ACHIEVEMENT:
                type = makeDirTypeString("goal_achievement");
                break;
            case GOAL_ACHIEVEMENT_ID:
                type = makeItemTypeString("goal_achievement");
                break;
            case GSR:
                type = makeDirTypeString("gsr");
                break;
            case GSR_ID:
                type = makeItemTypeString("gsr");
                break;
            case HEART_RATE:
                type = makeDirTypeString("heart_rate");
                break;
            case HEART_RATE_ID:
                type = makeItemTypeString("heart_rate");
                break;
            case HRV:
                type = makeDirTypeString("hrv");
                break;
            case HRV_ID:
                type = makeItemTypeString("hrv");
                break;
            case MOTION:
                type = makeDirTypeString("motion");
                break;
            case MOTION_ID:
                type = makeItemTypeString("motion");
                break;
            case MOTION_COUNTER:
                type = makeDirTypeString("motion_counter");
                break;
            case MOTION_COUNTER_ID:
                type = makeItemTypeString("motion_counter");
                break;
            case PERSON:
                type = makeDirTypeString("profile");
                break;
            case PERSON_ID:
                type = makeItemTypeString("profile");
                break;
            case PPG:
                type = makeDirTypeString("ppg");
                break;
            case PPG_ID:
                type = makeItemTypeString("ppg");
                break;
            case PULSE_OXIMETER:
                type = makeDirTypeString("pulse_oximeter");
                break;
            case PULSE_OXIMETER_ID:
                type = makeItemTypeString("pulse_oximeter");
                break;
            case RANKING:
                type = makeDirTypeString("ranking");
                break;
            case RANKING_ID:
                type = makeItemTypeString("ranking");
                break;
            case SENSOR:
                type = makeDirTypeString("sensor");
                break;
            case SENSOR_ID:
                type = makeItemTypeString("sensor");
                break;
            case SENSOR_INFO:
                type = makeDirTypeString("sensor_info");
                break;
            case SENSOR_INFO_ID:
                type = makeItemTypeString("sensor_info");
                break;
            case SENSOR_LOG:
                type = makeDirTypeString("sensor_log");
                break;
            case SENSOR_LOG_ID:
                type = makeItemTypeString("sensor_log");
                break;
            case SLEEP:
                type = makeDirTypeString("sleep");
                break;
            case SLEEP_ID:
                type = makeItemTypeString("sleep");
                break;
            case SLEEP_DETAIL:
                type = makeDirTypeString("sleep_detail");
                break;
            case SLEEP_DETAIL_ID:
                type = makeItemTypeString("sleep_detail");
                break;
            case STRESS:
                type = makeDirTypeString("stress");
                break;
            case STRESS_ID:
                type = makeItemTypeString("stress");
                break;
            case SYNC_METADATA:
                type = makeDirTypeString("sync_metadata");
                break;
            case SYNC_METADATA_ID:
                type = makeItemTypeString("sync_metadata");
                break;
            case SYNC_OPTION:
                type = makeDirTypeString("sync_option");
                break;
            case SYNC_OPTION_ID:
                type = makeItemTypeString("sync_option");
                break;
            case TEMPERATURE:
                type = makeDirTypeString("temperature");
                break;
            case TEMPERATURE_ID:
                type = makeItemTypeString("temperature");
                break;
            case TRACK:
                type = makeDirTypeString("track");
                break;
            case TRACK_ID:
                type = makeItemTypeString("track");
                break;
            case TRACK_DETAIL:
                type = makeDirTypeString("track_detail");
                break;
            case TRACK_DETAIL_ID:
                type = makeItemTypeString("track_detail");
                break;
            // URI types with no case here, such as ACTIVITY_PATTERN, the goal ratio views and
            // TRACK_DETAIL_FROM_SERVER, throw even though getTable maps them.
            default:
                throw new IllegalArgumentException("BioDataProvider::getType -> unknown uri: " + uri);
        }

        return type;
    }

    /**
     * Returns null for an unmatched URI type; every public entry point turns that null into
     * IllegalArgumentException.
     */
    private String getTable(Uri uri) {
        String table = null;
        switch (BioDataUriMatcher.getUriType(uri)) {
            case ACTIVITY:
            case ACTIVITY_ID:
                table = "activity";
                break;
            case ACTIVITY_ALARM:
            case ACTIVITY_ALARM_ID:
                table = "activity_alarm";
                break;
            case BLOOD_GLUCOSE:
            case BLOOD_GLUCOSE_ID:
                table = "blood_glucose";
                break;
            case BLOOD_PRESSURE:
            case BLOOD_PRESSURE_ID:
                table = "blood_pressure";
                break;
            case BUDDY:
            case BUDDY_ID:
                table = "buddy";
                break;
            case COMPOSITION:
            case COMPOSITION_ID:
                table = "body_composition";
                break;
            case DISPLAY_UNIT:
            case DISPLAY_UNIT_ID:
                table = "display_unit";
                break;
            case ECG:
            case ECG_ID:
                table = "ecg";
                break;
            case EXERCISE:
            case EXERCISE_ID:
                table = "exercise";
                break;
            case EXERCISE_VIEW:
            case EXERCISE_SUM_VIEW:
                // The two exercise views resolve to a view name only for the null check in query;
                // their SQL reads the exercise table.
                table = "exercise_view";
                break;
            case EVENT:
            case EVENT_ID:
                table = "event";
                break;
            case GOAL:
            case GOAL_ID:
                table = "goal";
                break;
            case GOAL_ACHIEVEMENT:
            case GOAL_ACHIEVEMENT_ID:
                table = "goal_achievement";
                break;
            case GSR:
            case GSR_ID:
                table = "gsr";
                break;
            case HEART_RATE:
            case HEART_RATE_ID:
                table = "heart_rate";
                break;
            case HRV:
            case HRV_ID:
                table = "hrv";
                break;
            case MOTION:
            case MOTION_ID:
                table = "motion";
                break;
            case MOTION_COUNTER:
            case MOTION_COUNTER_ID:
                table = "motion_counter";
                break;
            case PERSON:
            case PERSON_ID:
                table = "profile";
                break;
            case PPG:
            case PPG_ID:
                table = "ppg";
                break;
            case PULSE_OXIMETER:
            case PULSE_OXIMETER_ID:
                table = "pulse_oximeter";
                break;
            case RANKING:
            case RANKING_ID:
                table = "ranking";
                break;
            case SENSOR:
            case SENSOR_ID:
                table = "sensor";
                break;
            case SENSOR_INFO:
            case SENSOR_INFO_ID:
                table = "sensor_info";
                break;
            case SENSOR_LOG:
            case SENSOR_LOG_ID:
                table = "sensor_log";
                break;
            case SLEEP:
            case SLEEP_ID:
                table = "sleep";
                break;
            case SLEEP_DETAIL:
            case SLEEP_DETAIL_ID:
                table = "sleep_detail";
                break;
            case STRESS:
            case STRESS_ID:
                table = "stress";
                break;
            case SYNC_METADATA:
            case SYNC_METADATA_ID:
                table = "sync_metadata";
                break;
            case SYNC_OPTION:
            case SYNC_OPTION_ID:
                table = "sync_option";
                break;
            case TEMPERATURE:
            case TEMPERATURE_ID:
                table = "temperature";
                break;
            case TRACK:
            case TRACK_ID:
                table = "track";
                break;
            case TRACK_DETAIL:
            case TRACK_DETAIL_ID:
            // The server-fetch URI type reads the same table as the local track detail URIs.
            case TRACK_DETAIL_FROM_SERVER:
                table = "track_detail";
                break;
            case ACTIVITY_PATTERN:
            case ACTIVITY_PATTERN_ID:
                table = "activity_pattern";
                break;
            case GOAL_ACHIEVEMENT_RATIO_VIEW:
            case GOAL_ACHIEVEMENT_RATIO_VIEW_ID:
                table = "goal_achievement_ratio_view";
                break;
        }
        return table;
    }

    /**
     * Records at most one achievement per day for the most recent goal, timestamped now, once
     * today's summed exercise meets it.
     */
    private void createGoalAchievement() {
        long achieveTime = Calendar.getInstance().getTimeInMillis();
        Goal goal = mDb.getRecentGoal(0);
        if (goal != null) {
            // An achievement already recorded today for this goal stops the check, so repeated
            // exercise writes do not create duplicates.
            GoalAchievement goal_achievement = mDb.getTodayGoalAchievement(achieveTime, goal.getID(), 0);
            if (goal_achievement == null) {
                long startTime = CalendarUtils.getStartTimeOfDayInMillis(achieveTime);
                // Sums exercise from local midnight up to now, for example 00:00 to 14:30 when
                // called at 14:30.
                ExerciseData exercise = mDb.getSumExercise(startTime, achieveTime);
                if (exercise != null && GoalUtils.isAchieveGoal(goal, exercise)) {
                    goal_achievement = new GoalAchievement();
                    goal_achievement.setGoalID(goal.getID());
                    // The sensor id is taken from the latest exercise row, not from the row that
                    // first met the goal.
                    goal_achievement.setSensorID(mDb.getLastExercise().getSensorID());
                    goal_achievement.setGoalAchievementTime(achieveTime);
                    try {
                        mDb.setGoalAchievement(goal_achievement);
                    } catch (MemoryException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Returns the achievement that the new goal must be checked against. That is today's
     * achievement under the old goal if one exists, else today's under the new goal, else one
     * created at the first exercise row where the running total meets the new goal, or null.
     */
    private GoalAchievement createGoalAchievement(Goal oldGoal, Goal newGoal) {
        GoalAchievement achievement = null;

        if (oldGoal != null) {
            // be already created new goal achievement during old goal is applied
            achievement = mDb.getTodayGoalAchievement(newGoal.getFromWhen(), oldGoal.getID(), 0);
            if (achievement != null) {
                return achievement;
            }
        }

        long currentTime = Calendar.getInstance().getTimeInMillis();
        long startTime = CalendarUtils.getStartTimeOfDayInMillis(currentTime);
        ExerciseData[] exerciseList = mDb.getExercise(startTime, currentTime);

        if (exerciseList == null)
            return null;

        achievement = mDb.getTodayGoalAchievement(currentTime, newGoal.getID(), 0);

        if (achievement == null) {
            ExerciseData cumulativeExercise = new ExerciseData();
            // Walks today's rows in the order returned and keeps running totals. For goal 1000
            // steps and rows of 400, 300 and 500, the totals are 400, 700 and 1200, so the
            // achievement gets the third row's timestamp.
            for (ExerciseData exercise : exerciseList) {
                cumulativeExercise.setStep(cumulativeExercise.getStep() + exercise.getStep());
                cumulativeExercise.setCalories(cumulativeExercise.getCalories() + exercise.getCalories());
                cumulativeExercise.setDistance(cumulativeExercise.getDistance() + exercise.getDistance());

                if (GoalUtils.isAchieveGoal(newGoal, cumulativeExercise)) {
                    achievement = new GoalAchievement();
                    achievement.setGoalID(newGoal.getID());
                    achievement.setSensorID(exercise.getSensorID());
                    achievement.setGoalAchievementTime(exercise.getTimestamp());
                    try {
                        long id = mDb.setGoalAchievement(achievement);
                        achievement.setID(id);
                        return achievement;
                    } catch (MemoryException e) {
                        // A failed store is logged and the loop goes on, so the next row whose
                        // total still meets the goal tries the store again.
                        e.printStackTrace();
                    }
                }
            }
            // Reached only when no row's running total met the goal.
            achievement = null;
        }

        return achievement;
    }

    /**
     * Re-evaluates today's achievement after a goal insert, moving its time to the new goal's
     * first qualifying row or deleting it depending on compareGoal.
     */
    private void updateGoalAchievement() {
        Goal newGoal = mDb.getRecentGoal(0);

        if (newGoal != null) {
            Goal oldGoal = mDb.getOldGoal(0);
            GoalAchievement achievement = createGoalAchievement(oldGoal, newGoal);

            if (achievement != null) {
                long startTime = CalendarUtils.getStartTimeOfDayInMillis(newGoal.getFromWhen());
                // Measures exercise from the start of the new goal's day up to the moment the goal
                // took effect.
                ExerciseData currentExercise = mDb.getSumExercise(startTime, newGoal.getFromWhen());

                if (currentExercise != null) {
                    int compareResult = GoalUtils.compareGoal(oldGoal, newGoal);
                    boolean isAchieve = GoalUtils.isAchieveGoal(newGoal, currentExercise);

                    if (isAchieve) {
                        // A changed goal that is still met gets its achievement time, goal id and
                        // sensor recomputed against the new goal.
                        if (compareResult != 0) {
                            GoalAchievement recent_goal_achievement = getUpdatedGoalAchievement(newGoal.getFromWhen(), achievement, newGoal);
                            try {
                                mDb.updateGoalAchievement(recent_goal_achievement);
                            } catch (MemoryException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    else {
                        // When the new goal is not met and compareGoal returns -1, the existing
                        // achievement row is removed.
                        if (compareResult == -1) {
                            mDb.deleteGoalAchievementByID(achievement.getID());
                        }
                    }
                }
            }
        }
    }

    /**
     * Rewrites the given achievement in place at the first exercise row whose running total meets
     * the goal, keeping its id. If no row meets it, the object is returned unchanged.
     */
    private GoalAchievement getUpdatedGoalAchievement(long timestamp, GoalAchievement achievement, Goal goal) {
        ExerciseData cumulativeExercise = new ExerciseData();
        long startTime = CalendarUtils.getStartTimeOfDayInMillis(timestamp);
        // Covers the goal's day from midnight up to the given timestamp, the same window
        // updateGoalAchievement summed to decide the goal was met.
        ExerciseData[] exerciseList = mDb.getExercise(startTime, timestamp);

        for (ExerciseData exercise : exerciseList) {
            cumulativeExercise.setStep(cumulativeExercise.getStep() + exercise.getStep());
            cumulativeExercise.setCalories(cumulativeExercise.getCalories() + exercise.getCalories());
            cumulativeExercise.setDistance(cumulativeExercise.getDistance() + exercise.getDistance());

            if (GoalUtils.isAchieveGoal(goal, cumulativeExercise)) {
                achievement.setID(achievement.getID());
                achievement.setGoalAchievementTime(exercise.getTimestamp());
                achievement.setGoalID(goal.getID());
                achievement.setSensorID(exercise.getSensorID());
                achievement.setTimezone(exercise.getTimezone());
                break;
            }
        }

        return achievement;
    }

    /**
     * Stores one activity pattern per new track, keyed to the new track row id, with a fixed
     * confidence of 100 and a fixed sensor id.
     */
    private void createActivityPattern(ContentValues values, long trackID) {
        ActivityPatternData data = new ActivityPatternData();
        data.setTrackID(trackID);
        data.setTimestamp(values.getAsLong("startTimestamp"));
        data.setConfidence(100);
        data.setPatternType(values.getAsInteger("exerciseType"));
        data.setSensorID(10104);
        data.setTimezone(values.getAsString("timezone"));

        try {
            mDb.setActivityPattern(data);
        } catch (MemoryException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only tracks with no sensorID or sensorID 10103 get an exercise row; any other sensor is
     * skipped.
     */
    private void createExerciseData(ContentValues values, long trackID) {
        if (values.getAsLong("sensorID") == null
                || values.getAsLong("sensorID") == 10103L) {
            // The start timestamp goes through getStartTimeOfInterval with 15, the same call
            // updateTrackData uses, so later increments find this row.
            long startTime = CalendarUtils.getStartTimeOfInterval(values.getAsLong("startTimestamp"), 15);

            ExerciseData data = new ExerciseData();
            data.setTrackID(trackID);
            data.setTimestamp(startTime);
            data.setStep(values.getAsInteger("step"));
            data.setCalories(values.getAsDouble("calories"));
            data.setDistance(values.getAsDouble("distance"));
            if (values.getAsInteger("sensorID") != null)
                data.setSensorID(values.getAsInteger("sensorID"));
            data.setTimezone(values.getAsString("timezone"));

            try {
                // The track's own syncFlag value is passed through to the stored exercise row.
                mDb.setExercise(data, values.getAsInteger("syncFlag"));
                DataLogger.debug(TAG + "[createExerciseData] insert exercise for track: "+trackID);
            } catch (MemoryException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Mirrors a track update into the exercise table, either as a sync flag change or, for sensor
     * 10103, as the growth of the track's totals since the last update.
     */
    private void updateTrackData(ContentValues values, String selection, String[] selectionArgs) {
        // without a track id, only a sync flag change is mirrored to the exercise rows of the tracks
        if (values.getAsLong("_id") == null) {
            // Without a track id and without a selection there is nothing to match, so nothing is
            // mirrored.
            if (selection == null)
                return;

            if (values.getAsLong("syncFlag") != null) {
                // The track selection is reused on exercise by renaming startTimestamp to
                // timestamp and limiting it to track rows. This write uses the database directly,
                // so no trigger or notification follows.
                String exercise_where = selection.replaceAll("startTimestamp", "timestamp");
                exercise_where += " AND trackID != -1";
                mSqlDb.update("exercise", values, exercise_where, selectionArgs);
                return;
            }
        }

        long trackID;
        // Only sensor 10103 tracks feed exercise rows from their running totals.
        if (Long.valueOf(10103L).equals(values.getAsLong("sensorID"))) {
            trackID = values.getAsLong("_id");
            ExerciseData lastExercise = mDb.getSumExerciseByTrackID(trackID);

            if (lastExercise == null)
                lastExercise = new ExerciseData();

            // The new totals minus what is already stored for the track. A track stored at 1200
            // steps and updated to 1500 adds 300.
            int step = values.getAsInteger("step") - lastExercise.getStep();
            double calorie = values.getAsDouble("calories") - lastExercise.getCalories();
            double distance = values.getAsDouble("distance") - lastExercise.getDistance();

            // An update with no growth writes nothing.
            if (step == 0 && calorie == 0 && distance == 0)
                return;

            // Any total that went down stops the update, so exercise rows never get negative
            // increments.
            if (step < 0 || calorie < 0 || distance < 0)
                return;

            // The growth is booked to the bucket of the track's end timestamp, not its start.
            long startTime = CalendarUtils.getStartTimeOfInterval(values.getAsLong("endTimestamp"), 15);

            ExerciseData exercise = mDb.getExerciseByTrackID(startTime, trackID);
            // An existing row for that bucket and track is increased; otherwise a new row holding
            // just the growth is inserted.
            if (exercise != null){
                exercise.setStep(exercise.getStep() + step);
                exercise.setCalories(exercise.getCalories() + calorie);
                exercise.setDistance(exercise.getDistance() + distance);

                try {
                    mDb.updateExerciseByTrackID(exercise);
                } catch (MemoryException e) {
                    e.printStackTrace();
                }
            }
            else {
                exercise = new ExerciseData();
                exercise.setTrackID(trackID);
                exercise.setTimestamp(startTime);
                exercise.setStep(step);
                exercise.setCalories(calorie);
                exercise.setDistance(distance);
                exercise.setSensorID(values.getAsInteger("sensorID"));
                exercise.setTimezone(values.getAsString("timezone"));
                try {
                    // Rows created here are stored with sync flag 0 instead of the track's value.
                    mDb.setExercise(exercise, 0);
                } catch (MemoryException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Before an activity delete, removes activity pattern and exercise rows that match the same
     * selection and have no track (trackID -1).
     */
    private void deleteActivityData(String selection, String[] selectionArgs) {
        String selection_delete = "";
        if (selection != null)
            selection_delete = selection + " and ";

        selection_delete += "trackID = -1";
        // The selection timestamp < ? and syncFlag = 1 becomes timestamp < ? and trackID = -1. The
        // pattern only matches a literal number preceded by lowercase and with single spaces.
        selection_delete = selection_delete.replaceAll(" and syncFlag = -?[0-9]+", "");

        // These go through delete, so their own before-delete triggers and notifications run as
        // for any caller.
        delete(BioDataContract.ActivityPattern.CONTENT_URI, selection_delete, selectionArgs);
        delete(BioDataContract.Exercise.CONTENT_URI, selection_delete, selectionArgs);
    }

    /**
     * Before a track delete, translates the track selection into the exercise and activity pattern
     * columns so those rows are removed with their tracks.
     */
    private void deleteTrackData(String selection, String[] selectionArgs) {
        String selection_delete;
        if (selection != null) {
            // Track start times are stored as timestamp in the dependent tables.
            if (selection.contains("startTimestamp"))
                selection = selection.replaceAll("startTimestamp", "timestamp");

            // Track ids become trackID. For an exclusion such as _id != ? the extra clause keeps
            // rows with trackID -1 out of the delete.
            if (selection.contains("_id")) {
                selection = selection.replaceAll("_id", "trackID");
                if (selection.contains("!="))
                    selection += " and trackID != -1";
            }
            // With a selection, its rewritten form is used as is; only a null selection gets the
            // default limit to track rows.
            selection_delete = selection;
        }
        else {
            // A delete of all tracks removes only the dependent rows that belong to a track.
            selection_delete = "trackID != -1";
        }

        // skipping sync request
        selection_delete = selection_delete.replaceAll(" and syncFlag = -?[0-9]+", "");

        // Activity pattern rows are removed first, then exercise rows, both with the same
        // rewritten selection and arguments.
        delete(BioDataContract.ActivityPattern.CONTENT_URI, selection_delete, selectionArgs);
        delete(BioDataContract.Exercise.CONTENT_URI, selection_delete, selectionArgs);
    }

    private void triggerAfterInsert(Uri uri, ContentValues values, long rowID) {
        // do not update goal achievement, activity pattern table if rowID is negative or restore operation
        if (rowID >= 0 && !Preference.getBoolean(getContext(), "restore_now", false)) {
            switch (BioDataUriMatcher.getUriType(uri)) {
                case TRACK:
                    // Tracks from sensors 11401 and 11403 get no activity pattern or exercise
                    // rows.
                    if (values.getAsInteger("sensorID") != null
                            && (values.getAsInteger("sensorID") == 11401 || values.getAsInteger("sensorID") == 11403)) {
                        return;
                    }
                    // The new track row id becomes the trackID of the derived rows.
                    createActivityPattern(values, rowID);
                    createExerciseData(values, rowID);
                    break;
                case EXERCISE:
                    // Every exercise insert checks whether today's goal has just been met.
                    createGoalAchievement();
                    break;
                case GOAL:
                    // A new goal re-evaluates today's achievement against it.
                    updateGoalAchievement();
                    break;
                default:
                    break;
            }
        }
    }

    private void triggerAfterUpdate(Uri uri, ContentValues values, String selection,
                                    String[] selectionArgs) {
        // do not run operation when restore operation
        if (!Preference.getBoolean(getContext(), "restore_now", false)) {
            switch (BioDataUriMatcher.getUriType(uri)) {
                case EXERCISE:
                    createGoalAchievement();
                    break;
                case TRACK:
                    // Track updates carry new totals or sync flags into the exercise table.
                    updateTrackData(values, selection, selectionArgs);
                    break;
                default:
                    break;
            }
        }
    }

    private void triggerBeforeDelete(Uri uri, String selection, String[] selectionArgs) {
        // do not run operation when restore operation
        if (!Preference.getBoolean(getContext(), "restore_now", false)) {
            switch (BioDataUriMatcher.getUriType(uri)) {
                case ACTIVITY:
                    deleteActivityData(selection, selectionArgs);
                    break;
                case TRACK:
                    deleteTrackData(selection, selectionArgs);
                    break;
                case ACTIVITY_PATTERN:
                    // Only an unfiltered pattern delete resets the stored detected pattern type to
                    // 0.
                    if (selection == null) {
                        Preference.getInstance(getContext());
                        Preference.putInt(getContext(), "key_detected_pattern_type", 0);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void triggerAfterDelete(Uri uri, String selection, String[] selectionArgs) {
        switch (BioDataUriMatcher.getUriType(uri)) {
            case TRACK:
                break;
            default:
                break;
        }
    }

    /**
     * Returns false for deletes on stress, motion counter and heart rate, and for any update or
     * delete on blood pressure, blood glucose, body composition and temperature; every other case
     * notifies.
     */
    private boolean notifyChange(Uri uri, ApiType apiType) {
        boolean ret = true;
        switch (BioDataUriMatcher.getUriType(uri)) {
            case STRESS:
            case STRESS_ID:
            case MOTION_COUNTER:
            case MOTION_COUNTER_ID:
            case HEART_RATE:
            case HEART_RATE_ID:
                switch (apiType) {
                    case DELETE:
                        ret = false;
                        break;
                    default:
                        break;
                }
                break;
            case BLOOD_PRESSURE:
            case BLOOD_PRESSURE_ID:
            case BLOOD_GLUCOSE:
            case BLOOD_GLUCOSE_ID:
            case COMPOSITION:
            case COMPOSITION_ID:
            case TEMPERATURE:
            case TEMPERATURE_ID:
                ret = false;
                break;
            default:
                break;
        }
        return ret;
    }

    @Override
    public void onAccountsUpdated(Account[] accounts) {
        DataLogger.info(TAG + "[onAccountsUpdated] LG Account is updated");
        // Once the lifetracker_updated flag is set, the listener removes itself and makes no
        // further account checks.
        if (Preference.getBoolean(this.getContext(), "lifetracker_updated", false)) {
            DataLogger.info(TAG + "[onAccountsUpdated] remove old version listener");
            AccountManager.get(this.getContext())
                    .removeOnAccountsUpdatedListener(this);
        } else {
            // A null account list leaves the sync_service preference unchanged.
            if (accounts != null) {
                DataLogger.info(TAG + "[onAccountsUpdated] Accounts number is : "
                        + accounts.length);
                boolean isAnyLGAccount = false;
                for (Account a : accounts) {
                    // Account names and types are logged only when Config.SECURITY is true.
                    if (Config.SECURITY)
                        DataLogger.info(TAG + "[onAccountsUpdated] LG Account=> type: " + a.type
                                + ", name: " + a.name);
                    // Either of two account types counts as a match; the loop keeps going but its
                    // result only changes from false to true.
                    if (a.type.equals("com.lge.bioitplatform.sdservice")
                            || a.type.equals("com.lge.lifetracker")) {
                        isAnyLGAccount = true;
                    }
                }
                // With no matching account, sync is turned off and an account-removed broadcast is
                // sent; with one, sync is turned back on and nothing is broadcast.
                if (!isAnyLGAccount) {
                    DataLogger.info(TAG + "[onAccountsUpdated] Remove account and set sync to false!");
                    Preference.putBoolean(getContext(),
                            "sync_service", false);
                    final Intent removeIntent = new Intent();
                    removeIntent.setAction("com.lge.agentaccount.action.ACCOUNT_REMOVED");
                    getContext().sendBroadcast(removeIntent);
                } else {
                    DataLogger.info(TAG + "[onAccountsUpdated] Exist account and set sync to true!");
                    Preference.putBoolean(getContext(),
                            "sync_service", true);
                }
            }
        }
    }
}
