/*
 * Stores, updates and reads activity pattern records through the content provider at
 * ActivityPattern.CONTENT_URI, using the resolver cr and the selection and ordering helpers
 * inherited from ISQLDML. Rows are written from ActivityPatternData values and read back by fixed
 * column position into new ActivityPatternData objects, including the row id at position 0.
 * Updates match either a timestamp, pattern and sensor triple, or every row that shares a trackID.
 * Range reads return arrays; the single-row reads map only the first row of an ordered result and
 * return null when nothing matches.
 */
package com.lge.bioitplatform.sdservice.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lge.bioitplatform.sdservice.data.bio.ActivityPatternData;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.provider.BioDataContract.ActivityPattern;

import java.util.ArrayList;

public class DB_ActivityPattern extends ISQLDML<ActivityPatternData> {
    private static final String TAG = DB_ActivityPattern.class.getSimpleName() + "::";

    /**
     * Column positions used by every reader. They assume a null projection returns the id at
     * position 0, followed by the other columns in this order.
     */
    private static final int IDX_ID = 0;
    private static final int IDX_TIMESTAMP = 1;
    private static final int IDX_PATTERN = 2;
    private static final int IDX_CONFIDENCE = 3;
    private static final int IDX_TRACK_ID = 4;
    private static final int IDX_SENSOR_ID = 5;
    private static final int IDX_TIMEZONE = 6;

    public DB_ActivityPattern(Context context) {
        super(context);
    }

    @Override
    public long set(ActivityPatternData input, int syncFlag) {
        ContentValues cVal = new ContentValues();
        cVal.put("timestamp", input.getTimestamp());
        cVal.put("pattern", input.getPatternType());
        cVal.put("confidence", input.getConfidence());
        cVal.put("trackID", input.getTrackID());
        cVal.put("sensorID", input.getSensorID());
        cVal.put("timezone", input.getTimezone());

        // If insert or parseId throws, rowId stays -1 and the finally block looks the row up by
        // timestamp and sensorID instead.
        long rowId = -1;
        try {
            Uri uri = cr.insert(ActivityPattern.CONTENT_URI, cVal);
            rowId = ContentUris.parseId(uri);
        } catch (Exception e) {
            DataLogger.error(TAG + "[set] " + e.toString());
        } finally {
            // fall back to the id of an already stored row
            if (rowId < 0) {
                rowId = getRowID(ActivityPattern.CONTENT_URI, input.getTimestamp(), input.getSensorID());
            }
        }

        return rowId;
    }

    /**
     * Matches on timestamp, pattern and sensorID, so the pattern written always equals the one
     * matched and only confidence can change; trackID and timezone are untouched. Returns the
     * number of rows updated, or 0 if the provider throws.
     */
    public int update(ActivityPatternData input) {
        ContentValues cVal = new ContentValues();
        cVal.put("pattern", input.getPatternType());
        cVal.put("confidence", input.getConfidence());

        String where = null;
        int count = 0;

        try {
            where = "timestamp" + " = ? and " + "pattern" + " = ? and "
                    + "sensorID" + " = ?";

            String[] whereArgs = { String.valueOf(input.getTimestamp()), String.valueOf(input.getPatternType()), String.valueOf(input.getSensorID()) };
            count = cr.update(ActivityPattern.CONTENT_URI, cVal, where, whereArgs);

        } catch (Exception e) {
            DataLogger.error(TAG + "[update] " + e.toString());
        }

        return count;
    }

    /**
     * Deletes rows in the time range for the sensor without a sync condition; returns the count,
     * or 0 when the provider throws.
     */
    @Override
    public int delete(long startTime, long endTime, int sensorID) {
        String where = makeWhereClause(ActivityPattern.CONTENT_URI, startTime, endTime, sensorID);
        int count = 0;
        try {
            count = cr.delete(ActivityPattern.CONTENT_URI, where, null);
        } catch (Exception e) {
            DataLogger.error(TAG + "[delete] " + e.toString());
        }
        return count;
    }

    /**
     * Rewrites timestamp, pattern, sensorID and timezone on every row with the input's trackID,
     * leaving confidence and the row id as stored. Returns the row count, or 0 if the update
     * throws.
     */
    public int updateByTrackID(ActivityPatternData input) {
        ContentValues cVal = new ContentValues();
        cVal.put("timestamp", input.getTimestamp());
        cVal.put("pattern", input.getPatternType());
        cVal.put("sensorID", input.getSensorID());
        cVal.put("timezone", input.getTimezone());

        String where = null;
        int count = 0;

        try {
            where = "trackID" + " = ?";
            String[] whereArgs = { String.valueOf(input.getTrackID()) };

            count = cr.update(ActivityPattern.CONTENT_URI, cVal, where, whereArgs);
        } catch (Exception e) {
            DataLogger.error(TAG + "[updateByTrackID] " + e.toString());
        }

        return count;
    }

    @Override
    public ActivityPatternData[] get(long startTime, long endTime, int sensorID, int syncFlag) {
        ActivityPatternData[] data = null;
        ActivityPatternData temp = null;

        // Unlike the single-row get below, this selection also filters on syncFlag.
        String where = makeWhereClauseBySync(ActivityPattern.CONTENT_URI, startTime, endTime, sensorID, syncFlag);
        String orderBy = makeOrderByTimestamp(ActivityPattern.CONTENT_URI, 2);

        Cursor cur = cr.query(ActivityPattern.CONTENT_URI, null, where, null, orderBy);
        // A null cursor or an empty result returns null, not an empty array.
        if (null == cur) {
            DataLogger.debug(TAG + "[get] null");
        } else if (cur.getCount() == 0) {
            DataLogger.debug(TAG + "[get] no data");
            cur.close();
        } else {
            int count = 0;
            data = new ActivityPatternData[cur.getCount()];

            while (cur.moveToNext()) {
                temp = new ActivityPatternData();
                temp.setID(cur.getLong(IDX_ID));
                temp.setTimestamp(cur.getLong(IDX_TIMESTAMP));
                temp.setPatternType(cur.getInt(IDX_PATTERN));
                temp.setConfidence(cur.getInt(IDX_CONFIDENCE));
                temp.setTrackID(cur.getInt(IDX_TRACK_ID));
                temp.setSensorID(cur.getInt(IDX_SENSOR_ID));
                temp.setTimezone(cur.getString(IDX_TIMEZONE));
                DataLogger.printActivityPattern(temp);
                data[count++] = temp;
            }
            cur.close();
        }
        return data;
    }

    /**
     * Passes sessionTime as both range bounds, so only rows meeting the helper's range condition
     * at that single instant for the sensor qualify. chooseLimitByTimestamp is given 1 as its last
     * argument, and in any case only the first cursor row is mapped.
     */
    public ActivityPatternData get(long sessionTime, int sensorID) {
        ActivityPatternData data = null;

        long endTime = sessionTime;
        long startTime = sessionTime;
        String where = makeWhereClause(ActivityPattern.CONTENT_URI, startTime, endTime, sensorID);
        String orderBy = chooseLimitByTimestamp(ActivityPattern.CONTENT_URI, 2, 1);

        Cursor cur = cr.query(ActivityPattern.CONTENT_URI, null, where, null, orderBy);
        // On a fresh cursor, moveToNext moves to the first row and returns false when the result
        // is empty, which leaves data null.
        if (null != cur && cur.moveToNext()) {
            data = new ActivityPatternData();
            data.setID(cur.getLong(IDX_ID));
            data.setTimestamp(cur.getLong(IDX_TIMESTAMP));
            data.setPatternType(cur.getInt(IDX_PATTERN));
            data.setConfidence(cur.getInt(IDX_CONFIDENCE));
            data.setTrackID(cur.getInt(IDX_TRACK_ID));
            data.setSensorID(cur.getInt(IDX_SENSOR_ID));
            data.setTimezone(cur.getString(IDX_TIMEZONE));
            DataLogger.printActivityPattern(data);
        }

        // The cursor is closed whether or not a row was read.
        if (null != cur)
            cur.close();

        return data;
    }

    /**
     * Like get(sessionTime, sensorID), but over a time range with a sync filter. Returns the first
     * row in the helper's ordering, or null.
     */
    public ActivityPatternData getRecent(long startTime, long endTime, int sensorID, int syncFlag) {
        ActivityPatternData data = null;

        String where = makeWhereClauseBySync(ActivityPattern.CONTENT_URI, startTime, endTime, sensorID, syncFlag);
        String orderBy = chooseLimitByTimestamp(ActivityPattern.CONTENT_URI, 2, 1);

        Cursor cur = cr.query(ActivityPattern.CONTENT_URI, null, where, null, orderBy);
        if (null != cur && cur.moveToNext()) {
            data = new ActivityPatternData();
            data.setID(cur.getLong(IDX_ID));
            data.setTimestamp(cur.getLong(IDX_TIMESTAMP));
            data.setPatternType(cur.getInt(IDX_PATTERN));
            data.setConfidence(cur.getInt(IDX_CONFIDENCE));
            data.setTrackID(cur.getInt(IDX_TRACK_ID));
            data.setSensorID(cur.getInt(IDX_SENSOR_ID));
            data.setTimezone(cur.getString(IDX_TIMEZONE));
            DataLogger.printActivityPattern(data);
        }

        if (null != cur)
            cur.close();

        return data;
    }

    /**
     * interval and mergeType are not read; this delegates to the four-argument get.
     */
    @Override
    public ActivityPatternData[] get(long startTime, long endTime, ArrayList<Long> interval, int mergeType, int sensorID, int syncFlag) {
        return get(startTime,endTime,sensorID,syncFlag);
    }

    public ActivityPatternData[] getActivityPattern(long startTime, long endTime) {
        ActivityPatternData[] data = null;
        ActivityPatternData temp = null;

        // Has no sensor or sync condition and inlines the bounds as literals. SQL BETWEEN includes
        // both ends, so startTime 100 and endTime 200 match rows at 100 and at 200. The ordering
        // argument here is 1, where the other queries in this class pass 2.
        String where = "timestamp" + " BETWEEN " + startTime + " AND " + endTime;
        String orderBy = makeOrderByTimestamp(ActivityPattern.CONTENT_URI, 1);

        Cursor cur = cr.query(ActivityPattern.CONTENT_URI, null, where, null, orderBy);
        if (null == cur) {
            DataLogger.debug(TAG + "[getActivityPattern] null");
        } else if (cur.getCount() == 0) {
            DataLogger.debug(TAG + "[getActivityPattern] no data");
            cur.close();
        } else {
            int count = 0;
            data = new ActivityPatternData[cur.getCount()];

            while (cur.moveToNext()) {
                temp = new ActivityPatternData();
                temp.setID(cur.getLong(IDX_ID));
                temp.setTimestamp(cur.getLong(IDX_TIMESTAMP));
                temp.setPatternType(cur.getInt(IDX_PATTERN));
                temp.setConfidence(cur.getInt(IDX_CONFIDENCE));
                temp.setTrackID(cur.getInt(IDX_TRACK_ID));
                temp.setSensorID(cur.getInt(IDX_SENSOR_ID));
                temp.setTimezone(cur.getString(IDX_TIMEZONE));
                DataLogger.printActivityPattern(temp);
                data[count++] = temp;
            }
            cur.close();
        }

        return data;
    }

    public ActivityPatternData getLast(long time) {
        ActivityPatternData data = null;

        // The strict less-than excludes a row at exactly time: with rows at 900 and 1000 and time
        // 1000, only 900 qualifies. No sensor or sync filter applies, and the first row in the
        // helper's ordering is returned, or null.
        String where = "timestamp" + " < " + time;
        String orderBy = chooseLimitByTimestamp(ActivityPattern.CONTENT_URI, 2, 1);

        Cursor cur = cr.query(ActivityPattern.CONTENT_URI, null, where, null, orderBy);
        if (null != cur && cur.moveToNext()) {
            data = new ActivityPatternData();
            data.setID(cur.getLong(IDX_ID));
            data.setTimestamp(cur.getLong(IDX_TIMESTAMP));
            data.setPatternType(cur.getInt(IDX_PATTERN));
            data.setConfidence(cur.getInt(IDX_CONFIDENCE));
            data.setTrackID(cur.getInt(IDX_TRACK_ID));
            data.setSensorID(cur.getInt(IDX_SENSOR_ID));
            data.setTimezone(cur.getString(IDX_TIMEZONE));
            DataLogger.printActivityPattern(data);
        }

        if (null != cur)
            cur.close();

        return data;
    }
}
