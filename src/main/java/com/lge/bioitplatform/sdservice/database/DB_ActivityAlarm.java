/*
 * Stores and reads activity alarm records through the content provider at
 * ActivityAlarm.CONTENT_URI, using the resolver cr and the selection and ordering helpers
 * inherited from ISQLDML. set turns an ActivityAlarmData into ContentValues and inserts it. The
 * delete and update methods build selection strings and return affected-row counts. The get
 * methods map each cursor row back into a new ActivityAlarmData by fixed column position. Failures
 * in set, delete and updateSyncFlag are logged through DataLogger rather than thrown, so callers
 * see -1, 0 or a looked-up id instead of an exception.
 */
package com.lge.bioitplatform.sdservice.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lge.bioitplatform.sdservice.data.bio.ActivityAlarmData;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.provider.BioDataContract.ActivityAlarm;

import java.util.ArrayList;

public class DB_ActivityAlarm extends ISQLDML<ActivityAlarmData> {
    private static final String TAG = DB_ActivityAlarm.class.getSimpleName() + "::";

    /**
     * Cursor column positions read by every get method. They assume a query with a null projection
     * returns the table's columns in this order; position 0 is never read here. Reordering the
     * provider's columns would silently shift values into the wrong fields.
     */
    private static final int IDX_TIMESTAMP = 1;
    private static final int IDX_ACHIEVED_TIME = 2;
    private static final int IDX_GOAL_CALORIES = 3;
    private static final int IDX_CONSUMED_CALORIES = 4;
    private static final int IDX_SENSOR_ID = 5;
    private static final int IDX_TIMEZONE = 6;

    public DB_ActivityAlarm(Context context) {
        super(context);
    }

    @Override
    public long set(ActivityAlarmData input, int syncFlag) {
        ContentValues cVal = new ContentValues();
        cVal.put("timestamp", input.getTimestamp());
        cVal.put("achievedTime", input.getAchievedTime());
        cVal.put("goalCalories", input.getGoalCalories());
        cVal.put("consumedCalories", input.getConsumedCalories());
        cVal.put("sensorID", input.getSensorID());
        cVal.put("timezone", input.getTimezone());
        cVal.put("syncFlag",  syncFlag);

        // An exception from the insert, or from parsing the returned URI, is logged and leaves
        // rowId at -1, which triggers the lookup in the finally block; a successful insert skips
        // that lookup.
        long rowId = -1;
        try {
            Uri uri = cr.insert(ActivityAlarm.CONTENT_URI, cVal);
            rowId = ContentUris.parseId(uri);
        } catch (Exception e) {
            DataLogger.error(TAG + "[set] " + e.toString());
        } finally {
            // fall back to the id of an already stored row
            if (rowId < 0) {
                rowId = getRowID(ActivityAlarm.CONTENT_URI, input.getTimestamp(), input.getSensorID());
            }
        }

        return rowId;
    }

    /**
     * Removes rows in the time range for the sensor regardless of sync state, and returns the
     * number deleted, or 0 if the provider throws.
     */
    @Override
    public int delete(long startTime, long endTime, int sensorID) {
        String where = makeWhereClause(ActivityAlarm.CONTENT_URI, startTime, endTime, sensorID);
        int count = 0;
        try {
            count = cr.delete(ActivityAlarm.CONTENT_URI, where, null);
        } catch (Exception e) {
            DataLogger.error(TAG + "[delete] " + e.toString());
        }
        return count;
    }

    /**
     * Same as the three-argument delete, but the selection also filters on syncFlag, so only rows
     * in that sync state are removed.
     */
    public int delete(long startTime, long endTime, int sensorID, int syncFlag) {
        String where = makeWhereClauseBySync(ActivityAlarm.CONTENT_URI, startTime, endTime, sensorID, syncFlag);
        int count = 0;
        try {
            count = cr.delete(ActivityAlarm.CONTENT_URI, where, null);
        } catch (Exception e) {
            DataLogger.error(TAG + "[delete] " + e.toString());
        }
        return count;
    }

    /**
     * Sets the flag only on rows currently stored in the opposite state: the second where argument
     * is 1 when syncFlag is 0, and 0 otherwise. For example, syncFlag 1 matches rows stored with 0
     * and sets them to 1, and syncFlag 2 also matches rows stored with 0. Returns -1 if the update
     * throws, where delete returns 0.
     */
    public int updateSyncFlag(long achievedTime, int sensorID, int syncFlag) {
        int count = -1;

        ContentValues cVal = new ContentValues();
        cVal.put("syncFlag", syncFlag);

        try {
            String where = "achievedTime = ? " + "and " + "syncFlag = ? ";
            // A sensorID of 0 drops the sensor condition, so matching rows from every sensor are
            // updated.
            if(sensorID != 0) {
                where += "and " + "sensorID = ?";
                String[] whereArgs = { String.valueOf(achievedTime), String.valueOf(syncFlag == 0 ? 1 : 0), String.valueOf(sensorID) };
                count = cr.update(ActivityAlarm.CONTENT_URI, cVal, where, whereArgs);
            } else {
                String[] whereArgs = { String.valueOf(achievedTime), String.valueOf(syncFlag == 0 ? 1 : 0) };
                count = cr.update(ActivityAlarm.CONTENT_URI, cVal, where, whereArgs);
            }
        } catch (Exception e) {
            DataLogger.error(TAG + "[updateSyncFlag] " + e.getMessage());
        }

        return count;
    }

    @Override
    public ActivityAlarmData[] get(long startTime, long endTime, int sensorID, int syncFlag) {
        ActivityAlarmData[] data = null;
        ActivityAlarmData temp = null;

        String where = makeWhereClauseBySync(ActivityAlarm.CONTENT_URI, startTime, endTime, sensorID, syncFlag);
        String orderBy = makeOrderByTimestamp(ActivityAlarm.CONTENT_URI, 2);

        Cursor cur = cr.query(ActivityAlarm.CONTENT_URI, null, where, null, orderBy);
        // A null cursor and an empty result both yield null rather than an empty array, so callers
        // must null-check.
        if (null == cur) {
            DataLogger.debug(TAG + "[get] null");
        } else if (cur.getCount() == 0) {
            DataLogger.debug(TAG + "[get] no data");
            cur.close();
        } else {
            int count = 0;
            // The array is sized from getCount and filled in cursor order, so element order is the
            // ordering produced by makeOrderByTimestamp.
            data = new ActivityAlarmData[cur.getCount()];

            while (cur.moveToNext()) {
                temp = new ActivityAlarmData();
                temp.setTimestamp(cur.getLong(IDX_TIMESTAMP));
                temp.setAchievedTime(cur.getLong(IDX_ACHIEVED_TIME));
                temp.setGoalCalories(cur.getInt(IDX_GOAL_CALORIES));
                temp.setConsumedCalories(cur.getInt(IDX_CONSUMED_CALORIES));
                temp.setSensorID(cur.getInt(IDX_SENSOR_ID));
                temp.setTimezone(cur.getString(IDX_TIMEZONE));
                DataLogger.printActivityAlarm(temp);
                data[count++] = temp;
            }
            cur.close();
        }
        return data;
    }

    public ActivityAlarmData[] get(int syncFlag, int limit) {
        ActivityAlarmData[] data = null;
        ActivityAlarmData temp = null;

        // Selection, ordering and row limit all come from the base-class getSyncCursor; the row
        // mapping below matches the range-based get.
        Cursor cur = getSyncCursor(ActivityAlarm.CONTENT_URI, syncFlag, limit);

        if (null == cur) {
            DataLogger.debug(TAG + "[get] null");
        } else if (cur.getCount() == 0) {
            DataLogger.debug(TAG + "[get] no data");
            cur.close();
        } else {
            int count = 0;
            data = new ActivityAlarmData[cur.getCount()];

            while (cur.moveToNext()) {
                temp = new ActivityAlarmData();
                temp.setTimestamp(cur.getLong(IDX_TIMESTAMP));
                temp.setAchievedTime(cur.getLong(IDX_ACHIEVED_TIME));
                temp.setGoalCalories(cur.getInt(IDX_GOAL_CALORIES));
                temp.setConsumedCalories(cur.getInt(IDX_CONSUMED_CALORIES));
                temp.setSensorID(cur.getInt(IDX_SENSOR_ID));
                temp.setTimezone(cur.getString(IDX_TIMEZONE));
                DataLogger.printActivityAlarm(temp);
                data[count++] = temp;
            }
            cur.close();
        }
        return data;
    }

    /**
     * interval and mergeType are not read, so this returns the same rows as the four-argument get.
     */
    @Override
    public ActivityAlarmData[] get(long startTime, long endTime, ArrayList<Long> interval, int mergeType, int sensorID, int syncFlag) {
        ActivityAlarmData[] data = null;
        ActivityAlarmData temp = null;

        String where = makeWhereClauseBySync(ActivityAlarm.CONTENT_URI, startTime, endTime, sensorID, syncFlag);
        String orderBy = makeOrderByTimestamp(ActivityAlarm.CONTENT_URI, 2);

        Cursor cur = cr.query(ActivityAlarm.CONTENT_URI, null, where, null, orderBy);
        if (null == cur) {
            DataLogger.debug(TAG + "[get] null");
        } else if (cur.getCount() == 0) {
            DataLogger.debug(TAG + "[get] no data");
            cur.close();
        } else {
            int count = 0;
            data = new ActivityAlarmData[cur.getCount()];

            while (cur.moveToNext()) {
                temp = new ActivityAlarmData();
                temp.setTimestamp(cur.getLong(IDX_TIMESTAMP));
                temp.setAchievedTime(cur.getLong(IDX_ACHIEVED_TIME));
                temp.setGoalCalories(cur.getInt(IDX_GOAL_CALORIES));
                temp.setConsumedCalories(cur.getInt(IDX_CONSUMED_CALORIES));
                temp.setSensorID(cur.getInt(IDX_SENSOR_ID));
                temp.setTimezone(cur.getString(IDX_TIMEZONE));
                DataLogger.printActivityAlarm(temp);
                data[count++] = temp;
            }
            cur.close();
        }
        return data;
    }
}
