/*
 * Stores and reads goal-achievement records through the inherited content resolver `cr`, at
 * BioDataContract.GoalAchievement.CONTENT_URI. set inserts a row and, if that fails, falls back to
 * a getRowID lookup by achievement time and sensor. update and updateGoalNotified rewrite the row
 * chosen by _id, and the range delete first runs get to collect the IDs it removes. The readers
 * query with a null projection and copy columns by the INDEX_ positions into GoalAchievement
 * objects, returning null rather than an empty array when nothing matches. getToday narrows rows
 * to the calendar day of a given time and returns the first one that matches the goal or the
 * device time zone.
 */
package com.lge.bioitplatform.sdservice.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lge.bioitplatform.sdservice.data.common.GoalAchievement;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class DB_GoalAchievement extends ISQLDML<GoalAchievement> {

    private static final String TAG = DB_GoalAchievement.class.getSimpleName() + "::";

    /**
     * Column positions read from cursors returned for a null projection, so they must follow the
     * provider's column order for this table; INDEX_GOAL_ACHIEVEMENT_TIME also picks the column
     * that results are sorted on.
     */
    private static final int INDEX_ID = 0;
    private static final int INDEX_GOAL_ID = 1;
    private static final int INDEX_GOAL_ACHIEVEMENT_TIME = 2;
    private static final int INDEX_GOAL_NOTIFIED = 3;
    private static final int INDEX_SENSOR_ID = 4;
    private static final int INDEX_TIMEZONE = 5;

    public DB_GoalAchievement(Context context) {
        super(context);
    }

    @Override
    public long set(GoalAchievement input, int syncFlag) {

        // -1 marks a failed insert; it survives when insert throws, and that is what triggers the
        // lookup in the finally block.
        long rVal = -1;
        ContentValues cVal = new ContentValues();
        cVal.put("goalID", input.getGoalID());
        cVal.put("goal_achievement_time", input.getGoalAchievementTime());
        cVal.put("goal_notified", input.getGoalNotified());
        cVal.put("sensorID", input.getSensorID());
        cVal.put("timezone", input.getTimezone());
        // syncFlag is written only here; update does not put it, so the stored flag is left
        // unchanged by later updates.
        cVal.put("syncFlag", syncFlag);

        try {
           Uri uri = cr.insert(BioDataContract.GoalAchievement.CONTENT_URI, cVal);
           rVal = ContentUris.parseId(uri);

        } catch (Exception e) {
            DataLogger.error(TAG + "[set] " + e.toString());
        } finally {
            // Runs after any insert failure: the result of getRowID for the same achievement time
            // and sensor ID replaces -1 as the return value.
            if (rVal < 0) {
                rVal = getRowID(BioDataContract.GoalAchievement.CONTENT_URI,
                        input.getGoalAchievementTime(),
                        input.getSensorID());
            }
        }
        return rVal;
    }

    /**
     * Rewrites every column except syncFlag on the row whose _id equals data.getID(); returns the
     * number of rows the provider reports updated, or 0 if the call throws.
     */
    public int update(GoalAchievement data) {
        int rVal = 0;

        ContentValues cVal = new ContentValues();
        cVal.put("goalID", data.getGoalID());
        cVal.put("goal_achievement_time", data.getGoalAchievementTime());
        cVal.put("goal_notified", data.getGoalNotified());
        cVal.put("sensorID", data.getSensorID());
        cVal.put("timezone", data.getTimezone());

        try {
            String whereClause = "_id = ?";
            String[] selectionArgs = {String.valueOf(data.getID())};

            rVal = cr.update(BioDataContract.GoalAchievement.CONTENT_URI,
                    cVal,
                    whereClause,
                    selectionArgs);
        } catch(Exception e){
            DataLogger.error(TAG + "[update] " + e.toString());
        }
        return rVal;
    }

    /**
     * Sets goal_notified to 1 on the row with the given _id and leaves the other columns as they
     * are; returns the updated-row count, or 0 on exception.
     */
    public int updateGoalNotified(long ID) {
        int rVal = 0;

        ContentValues cVal = new ContentValues();
        cVal.put("goal_notified", 1);

        try {
            String whereClause = "_id = ?";
            String[] selectionArgs = {String.valueOf(ID)};

            rVal = cr.update(BioDataContract.GoalAchievement.CONTENT_URI,
                    cVal,
                    whereClause,
                    selectionArgs);
        } catch(Exception e){
            DataLogger.error(TAG + "[updateGoalNotified] " + e.toString());
        }
        return rVal;
    }

    @Override
    public int delete(long startTime, long endTime, int sensorID) {

        // Reuses get with syncFlag -1, so rows are chosen by the same where clause as get,
        // including its pass of startTime through CalendarUtils.getStartTimeOfDayInMillis; null
        // from get means nothing is deleted.
        GoalAchievement[] pres = get(startTime, endTime, sensorID, -1);

        if (pres == null) {
            DataLogger.debug(TAG + "[delete] no data");
            return 0;
        }

        int rVal = 0;
        try {
            String whereClause = "";
            String selection = "_id = ?";
            // One placeholder per fetched row: for three rows the loop builds "_id = ? or _id = ?
            // or _id = ?" with the three IDs as arguments, and the separator is skipped after the
            // last one.
            String[] selectionArgs = new String[pres.length];

            for (int i = 0; i < pres.length; i++) {
                whereClause += selection;

                if (i < pres.length - 1)
                    whereClause += " or ";

                selectionArgs[i] = String.valueOf(pres[i].getID());
            }

            // All rows go in a single delete call; the result is the provider's deleted-row count,
            // or 0 if it throws.
            rVal = cr.delete(BioDataContract.GoalAchievement.CONTENT_URI, whereClause, selectionArgs);

        } catch (Exception e) {
            DataLogger.error(TAG + "[delete] " + e.toString());
        }
        return rVal;
    }

    public int delete(long ID) {
        int rVal = 0;
        try {
            // The ID is formatted straight into the clause with %d, so no selection arguments are
            // passed.
            String whereClause = String.format("_id = %d", ID);
            rVal = cr.delete(BioDataContract.GoalAchievement.CONTENT_URI, whereClause, null);
        } catch (Exception e) {
            DataLogger.error(TAG + "[delete] " + e.toString());
        }
        return rVal;
    }

    @Override
    public GoalAchievement[] get(long startTime, long endTime, int sensorID, int syncFlag) {

        GoalAchievement[] pres;
        GoalAchievement pre;

        // Reassigning startTime changes the lower bound before it reaches makeWhereClauseBySync;
        // endTime is used as given.
        startTime = CalendarUtils.getStartTimeOfDayInMillis(startTime);
        String whereClause = makeWhereClauseBySync(BioDataContract.GoalAchievement.CONTENT_URI, startTime, endTime,
                sensorID, syncFlag);
        String sortOrder = makeOrderByTimestamp(BioDataContract.GoalAchievement.CONTENT_URI, INDEX_GOAL_ACHIEVEMENT_TIME);

        Cursor cursor = cr.query(
                BioDataContract.GoalAchievement.CONTENT_URI,
                null,
                whereClause,
                null,
                sortOrder);

        // A null cursor and a cursor with no rows both yield null, never an empty array; delete
        // relies on that null check.
        if (cursor == null) {
            DataLogger.debug(TAG + "[get] null");
            return null;
        }

        if (cursor.getCount() == 0) {
            pres = null;
        } else {
            // The array is sized from getCount, and moveToNext fills it in sort order, one
            // GoalAchievement per row.
            pres = new GoalAchievement[cursor.getCount()];

            int count = 0;
            while (cursor.moveToNext()) {

                pre = new GoalAchievement();

                pres[count] = pre;
                pres[count].setID(cursor.getLong(INDEX_ID));
                pres[count].setGoalID(cursor.getLong(INDEX_GOAL_ID));
                pres[count].setGoalAchievementTime(cursor.getLong(INDEX_GOAL_ACHIEVEMENT_TIME));
                pres[count].setGoalNotified(cursor.getInt(INDEX_GOAL_NOTIFIED));
                pres[count].setSensorID(cursor.getInt(INDEX_SENSOR_ID));
                pres[count].setTimezone(cursor.getString(INDEX_TIMEZONE));

                DataLogger.printGoalAchievement(pres[count]);

                count++;
            }
        }
        cursor.close();

        return pres;
    }

    public GoalAchievement getToday(long time, long goalId, int sensorID) {

        GoalAchievement data = null;

        GoalAchievement pre;

        // The query covers the span from the start of time's day up to time itself for the sensor,
        // with no sync condition, sorted by achievement time.
        long startTime = CalendarUtils.getStartTimeOfDayInMillis(time);
        String whereClause = makeWhereClause(BioDataContract.GoalAchievement.CONTENT_URI, startTime, time,
                sensorID);
        String sortOrder = makeOrderByTimestamp(BioDataContract.GoalAchievement.CONTENT_URI, INDEX_GOAL_ACHIEVEMENT_TIME);

        Cursor cursor = cr.query(
                BioDataContract.GoalAchievement.CONTENT_URI,
                null,
                whereClause,
                null,
                sortOrder);

        if (cursor == null) {
            DataLogger.debug(TAG + "[getToday] null");
        } else {

            if (cursor.getCount() != 0) {
                while (cursor.moveToNext()) {
                    // isSameDay is given the row's stored timezone, so a row inside the queried
                    // range can still be skipped when it is judged to fall on another day.
                    if (!CalendarUtils.isSameDay(time, cursor.getLong(INDEX_GOAL_ACHIEVEMENT_TIME),
                            cursor.getString(INDEX_TIMEZONE))) {
                        DataLogger.debug(TAG + "[getToday] isNotSameDay => " +
                                "localTimestamp: " + CalendarUtils.convertTimestampToString(time) +
                                "targetTimestamp: " + CalendarUtils.convertTimestampToString(cursor.getLong(INDEX_GOAL_ACHIEVEMENT_TIME)));
                        continue;
                    }

                    // A row is accepted if its goal ID matches or its stored timezone ID equals
                    // the device's current default zone ID; the first accepted row ends the loop,
                    // and null is returned if no row qualifies.
                    if (cursor.getLong(INDEX_GOAL_ID) == goalId ||
                            Calendar.getInstance().getTimeZone().getID().equals(cursor.getString(INDEX_TIMEZONE))) {

                        pre = new GoalAchievement();

                        data = pre;
                        data.setID(cursor.getLong(INDEX_ID));
                        data.setGoalID(cursor.getLong(INDEX_GOAL_ID));
                        data.setGoalAchievementTime(cursor.getLong(INDEX_GOAL_ACHIEVEMENT_TIME));
                        data.setGoalNotified(cursor.getInt(INDEX_GOAL_NOTIFIED));
                        data.setSensorID(cursor.getInt(INDEX_SENSOR_ID));
                        data.setTimezone(cursor.getString(INDEX_TIMEZONE));

                        DataLogger.printGoalAchievement(data);
                        break;
                    }
                }
            }

            cursor.close();
        }

        return data;
    }

    /**
     * The interval list and type are ignored; the call returns exactly what the plain range get
     * returns, including the start-of-day adjustment.
     */
    @Override
    public GoalAchievement[] get(long startTime, long endTime, ArrayList<Long> interval, int intervalType, int sensorID,
                                  int syncFlag) {
        return get(startTime, endTime, sensorID, syncFlag);
    }

    public GoalAchievement[] getTodayGoalAchievement(long time) {
        GoalAchievement[] pres;
        GoalAchievement pre;

        // Unlike get, this query has no sensor or sync filter and no sort order; BETWEEN makes
        // both ends inclusive, from the start of time's day to time.
        String selection = "goal_achievement_time BETWEEN ? AND ?";
        String[] selectionArgs = {
                Long.toString(CalendarUtils.getStartTimeOfDayInMillis(time)),
                Long.toString(time)
        };

        Cursor cursor = cr.query(
                BioDataContract.GoalAchievement.CONTENT_URI,
                null,
                selection,
                selectionArgs,
                null
        );

        if (cursor == null) {
            DataLogger.debug(TAG + "[getTodayGoalAchievement] null");
            return null;
        }

        // null again stands for no rows, matching get.
        if (cursor.getCount() == 0) {
            pres = null;
        } else {
            pres = new GoalAchievement[cursor.getCount()];

            int count = 0;
            while (cursor.moveToNext()) {

                pre = new GoalAchievement();

                pres[count] = pre;
                pres[count].setID(cursor.getLong(INDEX_ID));
                pres[count].setGoalID(cursor.getLong(INDEX_GOAL_ID));
                pres[count].setGoalAchievementTime(cursor.getLong(INDEX_GOAL_ACHIEVEMENT_TIME));
                pres[count].setGoalNotified(cursor.getInt(INDEX_GOAL_NOTIFIED));
                pres[count].setSensorID(cursor.getInt(INDEX_SENSOR_ID));
                pres[count].setTimezone(cursor.getString(INDEX_TIMEZONE));

                DataLogger.printGoalAchievement(pres[count]);

                count++;
            }
        }
        cursor.close();

        return pres;
    }

    public GoalAchievement getLastGoalAchievement() {
        GoalAchievement data = null;

        GoalAchievement pre;

        // The clause comes from chooseLimitByTimestamp on the achievement-time column with a limit
        // of 1, and the query has no filter; only the first row is read.
        String sortOrder = chooseLimitByTimestamp(BioDataContract.GoalAchievement.CONTENT_URI, INDEX_GOAL_ACHIEVEMENT_TIME,
                1);

        Cursor cursor = cr.query(
                BioDataContract.GoalAchievement.CONTENT_URI,
                null,
                null,
                null,
                sortOrder);

        // data stays null when the query returns no cursor or no rows.
        if (cursor != null && cursor.moveToNext()) {
            pre = new GoalAchievement();

            data = pre;
            data.setID(cursor.getLong(INDEX_ID));
            data.setGoalID(cursor.getLong(INDEX_GOAL_ID));
            data.setGoalAchievementTime(cursor.getLong(INDEX_GOAL_ACHIEVEMENT_TIME));
            data.setGoalNotified(cursor.getInt(INDEX_GOAL_NOTIFIED));
            data.setSensorID(cursor.getInt(INDEX_SENSOR_ID));
            data.setTimezone(cursor.getString(INDEX_TIMEZONE));

            DataLogger.printGoalAchievement(data);
        }
        // Closed whether or not a row was read, but only when the query returned a cursor.
        if (cursor != null) cursor.close();

        return data;
    }

}
