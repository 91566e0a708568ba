/*
 * Reads and writes activity records (timestamp, step, distance, calories, pattern, duration,
 * sensor ID and timezone) through the content resolver cr at BioDataContract.Activity.CONTENT_URI,
 * using where, order and sync helpers inherited from ISQLDML. Writes go through set, update and
 * delete. Reads turn cursor rows into ActivityData objects by the fixed column positions in the
 * IDX constants. getSum, getMin and getMax push SUM, MIN, MAX or COUNT into the query projection,
 * while getAvg and the interval form of get read raw rows and combine them in Java, the latter
 * through mergeActivity. Each reader closes the cursor it opens and returns null when nothing
 * matches, except the interval get, which returns an empty array when given fewer than two
 * boundaries.
 */
package com.lge.bioitplatform.sdservice.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lge.bioitplatform.sdservice.algorithm.activity.ActivityDuration;
import com.lge.bioitplatform.sdservice.algorithm.activity.ActivityUtils;
import com.lge.bioitplatform.sdservice.data.bio.ActivityData;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Implements the ISQLFunctions operations for ActivityData on top of ISQLDML, whose cr field and
 * where, order and row-lookup helpers the methods here rely on.
 */
public class DB_Activity extends ISQLDML<ActivityData> implements ISQLFunctions<ActivityData> {

    private static final String TAG = DB_Activity.class.getSimpleName() + "::";

    /**
     * Column positions for cursors from queries that pass a null projection, and for the getMin
     * and getMax projections, which list the columns in this same order; reordering these
     * constants or those projections makes every reader pick the wrong columns.
     */
    private final static int	IDX_ID       = 0;
    private final static int 	IDX_TIMESTAMP= 1;
    private final static int 	IDX_CALORIES = 2;
    private final static int 	IDX_STEP = 3;
    private final static int 	IDX_DISTANCE = 4;
    private final static int 	IDX_PATTERN = 5;
    private final static int 	IDX_DURATION = 6;
    private final static int 	IDX_SENSOR_ID = 7;
    private final static int 	IDX_TIMEZONE = 8;

    /**
     * Constructor of Activity DB
     * @param context Context
     */
    public DB_Activity(Context context) {
        super(context);
    }

    /**
     * set data to Activity DB
     * @param activity the data to be stored
     * @param syncFlag sync flag
     * @return rowID which the data stored
     */
    @Override
    public long set(ActivityData activity, int syncFlag) {
        // Every column is written, including the key columns timestamp, sensorID and timezone,
        // together with the caller's syncFlag; update writes only a subset of these.
        ContentValues cVal = new ContentValues();

        cVal.put("timestamp", activity.getTimestamp());
        cVal.put("step", activity.getStep());
        cVal.put("distance", activity.getDistance());
        cVal.put("calories", activity.getCalories());
        cVal.put("pattern", activity.getPatternType());
        cVal.put("duration", activity.getDuration());
        cVal.put("sensorID", activity.getSensorID());
        cVal.put("timezone", activity.getTimezone());
        cVal.put("syncFlag", syncFlag);

        // -1 marks that no row ID has been obtained yet; it stays so if insert or parseId throws.
        long rowID = -1;
        try {

            Uri uri = cr.insert(BioDataContract.Activity.CONTENT_URI, cVal);
            rowID = ContentUris.parseId(uri);

        } catch (Exception e) {
            DataLogger.error(TAG + "[set] " + e.toString());
        } finally {
            // The finally block falls back to a lookup by timestamp and sensorID whenever the
            // insert produced no valid ID, so a failed insert returns the result of getRowID
            // rather than the -1 set above; timezone plays no part in this lookup.
            if (rowID < 0) {
                rowID = getRowID(BioDataContract.Activity.CONTENT_URI, activity.getTimestamp(), activity.getSensorID());
            }
        }

        return rowID;
    }

    /**
     * Overwrites the measured values of the rows that match the record's timestamp, sensorID and
     * timezone, and returns how many rows changed, which is 0 when nothing matched or the update
     * threw.
     */
    public int update(ActivityData activity) {

        // The three key columns are left out because they select the row, so a stored row's
        // timestamp, sensorID and timezone are never changed here.
        ContentValues cVal = new ContentValues();
        cVal.put("step", activity.getStep());
        cVal.put("distance", activity.getDistance());
        cVal.put("calories", activity.getCalories());
        cVal.put("pattern", activity.getPatternType());
        cVal.put("duration", activity.getDuration());

        // syncFlag is forced to 0 on every update, whatever value the row held before.
        cVal.put("syncFlag", 0);


        int count = 0;
        try {
            String whereClause = "timestamp = ? and sensorID = ? and timezone = ?";
            // The values are bound to the three placeholders in the same order, with timestamp and
            // sensorID passed as their string forms.
            String[] whereArgs = {String.valueOf(activity.getTimestamp()), String.valueOf(activity.getSensorID()), activity.getTimezone()};
            count = cr.update(BioDataContract.Activity.CONTENT_URI, cVal, whereClause, whereArgs);

        } catch (Exception e) {
            DataLogger.error(TAG + "[update] " + e.toString());
        }

        return count;
    }

    /**
     * Delete data matched with starTS, endTS and sensorID from Activity DB
     * @param startTS timestamp of start
     * @param endTS timestamp of end
     * @param sensorID sensorID
     * @return count of deleted data
     */
    @Override
    public int delete(long startTS, long endTS, int sensorID) {
        int count = 0;
        // No bind arguments are passed to delete, so the clause from makeWhereClause carries the
        // range and sensor values itself; the count stays 0 if delete throws.
        String whereClause = makeWhereClause(BioDataContract.Activity.CONTENT_URI, startTS, endTS, sensorID);

        try {
            count = cr.delete(BioDataContract.Activity.CONTENT_URI, whereClause, null);
        } catch (Exception e) {
            DataLogger.error(TAG + "[delete] " + e.toString());
        }
        return count;
    }

    /**
     * Returns only the first row of a query filtered by range and sensor, with syncFlag -1 passed
     * to makeWhereClauseBySync and the order and limit taken from chooseLimitByTimestamp with
     * arguments 2 and 1. Returns null when the cursor is null or empty. Unlike getMin and getMax,
     * it also fills in ID, sensorID and timezone.
     */
    public ActivityData getRecent(long startTS, long endTS, int sensorID) {
        ActivityData recentData = null;
        String whereClause = makeWhereClauseBySync(BioDataContract.Activity.CONTENT_URI, startTS, endTS, sensorID, -1);
        String sortOrder = chooseLimitByTimestamp(BioDataContract.Activity.CONTENT_URI, 2, 1);
        Cursor cursor = cr.query(BioDataContract.Activity.CONTENT_URI, null, whereClause, null, sortOrder);
        if (cursor != null && cursor.moveToNext()) {
            recentData = new ActivityData();
            recentData.setID(cursor.getLong(IDX_ID));
            recentData.setTimestamp(cursor.getLong(IDX_TIMESTAMP));
            recentData.setStep(cursor.getInt(IDX_STEP));
            recentData.setDistance(cursor.getDouble(IDX_DISTANCE));
            recentData.setCalories(cursor.getDouble(IDX_CALORIES));
            recentData.setPatternType(cursor.getInt(IDX_PATTERN));
            recentData.setDuration(cursor.getInt(IDX_DURATION));
            recentData.setSensorID(cursor.getInt(IDX_SENSOR_ID));
            recentData.setTimezone(cursor.getString(IDX_TIMEZONE));

            DataLogger.printActivity(recentData);
        }

        // Closed on both paths, including when the cursor is open but has no row.
        if (cursor != null) {
            cursor.close();
        }

        return recentData;
    }

    /**
     * Get data matched with starTS, endTS and sensorID from Activity DB and return array
     * @param startTS timestamp of start
     * @param endTS timestamp of end
     * @param sensorID sensorID
     * @param syncFlag sync flag
     * @return Data list
     */
    @Override
    public ActivityData[] get(long startTS, long endTS, int sensorID, int syncFlag) {
        // Defaults the order to 1, which sorts by ascending timestamp.
        return get(startTS, endTS, sensorID, syncFlag, 1);
    }

    /**
     * Reads every matching row into an array, in the order the cursor yields them; asc is passed
     * through to makeOrderByTimestamp via getCursor. Returns null, not an empty array, when the
     * cursor is null or has no rows.
     */
    public ActivityData[] get(long startTS, long endTS, int sensorID, int syncFlag, int asc) {
        ActivityData[] activitys = null;

        Cursor cursor = getCursor(startTS, endTS, sensorID, syncFlag, asc);

        // check cursor
        if (cursor == null) {
            DataLogger.debug(TAG + "[get] null");
        } else if (cursor.getCount() == 0) {
            DataLogger.debug(TAG + "[get] no data");
            cursor.close();
        } else {
            int n = 0;
            // getCount fixes the array length up front, and n advances once per row, so n never
            // passes the last slot.
            activitys = new ActivityData[cursor.getCount()];

            while (cursor.moveToNext()) {
                activitys[n] = new ActivityData();
                activitys[n].setID(cursor.getLong(IDX_ID));
                activitys[n].setTimestamp(cursor.getLong(IDX_TIMESTAMP));
                activitys[n].setStep(cursor.getInt(IDX_STEP));
                activitys[n].setDistance(cursor.getDouble(IDX_DISTANCE));
                activitys[n].setCalories(cursor.getDouble(IDX_CALORIES));
                activitys[n].setPatternType(cursor.getInt(IDX_PATTERN));
                activitys[n].setDuration(cursor.getInt(IDX_DURATION));
                activitys[n].setSensorID(cursor.getInt(IDX_SENSOR_ID));
                activitys[n].setTimezone(cursor.getString(IDX_TIMEZONE));

                DataLogger.printActivity(activitys[n]);
                n++;
            }

            cursor.close();
        }

        return activitys;
    }

    /**
     * Selects rows by sync state instead of by time range: getSyncCursor receives syncFlag and
     * limit, and each row is mapped exactly as in the range form of get.
     */
    public ActivityData[] get(int syncFlag, int limit) {
        ActivityData[] activitys = null;

        Cursor cursor = getSyncCursor(BioDataContract.Activity.CONTENT_URI, syncFlag, limit);

        // check cursor
        if (cursor == null) {
            DataLogger.debug(TAG + "[get] null");
        } else if (cursor.getCount() == 0) {
            DataLogger.debug(TAG + "[get] no data");
            cursor.close();
        } else {
            int n = 0;
            activitys = new ActivityData[cursor.getCount()];

            while (cursor.moveToNext()) {
                activitys[n] = new ActivityData();
                activitys[n].setID(cursor.getLong(IDX_ID));
                activitys[n].setTimestamp(cursor.getLong(IDX_TIMESTAMP));
                activitys[n].setStep(cursor.getInt(IDX_STEP));
                activitys[n].setDistance(cursor.getDouble(IDX_DISTANCE));
                activitys[n].setCalories(cursor.getDouble(IDX_CALORIES));
                activitys[n].setPatternType(cursor.getInt(IDX_PATTERN));
                activitys[n].setDuration(cursor.getInt(IDX_DURATION));
                activitys[n].setSensorID(cursor.getInt(IDX_SENSOR_ID));
                activitys[n].setTimezone(cursor.getString(IDX_TIMEZONE));

                DataLogger.printActivity(activitys[n]);
                n++;
            }

            cursor.close();
        }

        return activitys;
    }

    /**
     * Get data matched with starTS, endTS and sensorID from Activity DB and return array by time
     * @param startTS timestamp of start
     * @param endTS timestamp of end
     * @param interval time interval
     * @param mergeType data merge type (1: average, 2: accumulation, otherwise the last one)
     * @param sensorID sensorID
     * @param syncFlag sync flag
     * @return Data list
     */
    @Override
    public ActivityData[] get(long startTS, long endTS, ArrayList<Long> interval, int mergeType, int sensorID, int syncFlag) {
        ActivityData[] activitys = null;

        // Order 1 is required here, because the bucket walk below depends on rows arriving in
        // ascending timestamp order.
        Cursor cursor = getCursor(startTS, endTS, sensorID, syncFlag, 1);

        // check cursor
        if (cursor == null) {
            DataLogger.debug(TAG + "[get] null");
        } else if (cursor.getCount() == 0) {
            DataLogger.debug(TAG + "[get] no data");
            cursor.close();
        } else {

            // merge by interval
            int index = 0;
            // Bucket i runs from interval.get(i) inclusive to interval.get(i + 1) exclusive, so n
            // boundaries give n - 1 buckets and exactly one entry per bucket; with fewer than two
            // boundaries the loop never runs and an empty array is returned.
            ArrayList<ActivityData> tmpActivitys = new ArrayList<>();

            // Example with boundaries 0, 10, 20, 30 and rows at 2, 5 and 12: bucket 0 counts rows
            // 0 and 1, stops at 12 and merges positions 0 to 2 exclusive with timestamp 0; bucket
            // 1 starts at row 2, sees it is the last row and merges 2 to 3; bucket 2 starts at row
            // 2 again, 12 is below 20, so it gets an empty entry with timestamp 20.
            for (int i = 0; i < interval.size() - 1; i++) {

                // index carries over from the previous bucket: it is the position of the first row
                // that bucket did not consume, or the cursor's last row if that row was consumed.
                int startIndex = index;
                int endIndex;
                int count = 0;
                // -1 means no row of this bucket has been seen yet; the first matching row sets it
                // to the start of the run.
                index = -1;

                if (cursor.moveToPosition(startIndex)) {
                    while (true) {

                        // The cursor is sorted by timestamp (ascending, order 1), so rows
                        // for bucket i form one contiguous run starting at index; the first row at
                        // or past interval.get(i + 1) ends the run and becomes the start of the
                        // next bucket.
                        if(cursor.getLong(IDX_TIMESTAMP) >= interval.get(i) && cursor.getLong(IDX_TIMESTAMP) < interval.get(i + 1)) {
                            if (index == -1) {
                                index = startIndex;
                            }

                            count++;

                            // The cursor's last row has no later row to close the run, so the run
                            // is merged here with endIndex one past it. Setting index back to this
                            // row makes each later bucket start at it, find it below its range and
                            // add an empty entry.
                            if (startIndex == cursor.getCount() - 1) {
                                endIndex = startIndex + 1;
                                tmpActivitys.add(mergeActivity(cursor, interval.get(i), index, endIndex, mergeType));
                                index = startIndex;
                            }
                        } else {
                            // Reaching a row outside the bucket with nothing counted means the
                            // bucket is empty, so a placeholder is added that carries only the
                            // bucket's start timestamp, with every other field left at
                            // ActivityData defaults.
                            if(count == 0) {
                                ActivityData emptyData = new ActivityData();
                                emptyData.setTimestamp(interval.get(i));
                                tmpActivitys.add(emptyData);
                            } else {
                                // endIndex is exclusive, so the merged run is index to startIndex
                                // - 1, and the out-of-range row at startIndex becomes the first
                                // row checked for the next bucket.
                                endIndex = startIndex;
                                tmpActivitys.add(mergeActivity(cursor, interval.get(i), index, endIndex, mergeType));
                            }
                            index = startIndex;
                            break;
                        }

                        if (cursor.moveToNext()) {
                            startIndex++;
                        } else {
                            break;
                        }
                    }
                } else {
                    ActivityData emptyData = new ActivityData();
                    emptyData.setTimestamp(interval.get(i));
                    tmpActivitys.add(emptyData);
                }
            }

            // The list is copied into an array to match the return type, so its length equals the
            // number of buckets.
            activitys = new ActivityData[tmpActivitys.size()];

            for (int i = 0; i < tmpActivitys.size(); i++) {
                activitys[i] = tmpActivitys.get(i);
            }

            cursor.close();
        }

        return activitys;
    }

    /**
     * Get average data matched with starTS, endTS and sensorID from Activity DB
     * @param startTS timestamp of start
     * @param endTS timestamp of end
     * @param sensorID sensorID
     * @return Average data
     */
    @Override
    public ActivityData getAvg(long startTS, long endTS, int sensorID) {
        ActivityData avgData = null;

        // syncFlag -1 and order 2 are passed to getCursor; the result does not depend on row order
        // because every row is summed.
        Cursor cursor = getCursor(startTS, endTS, sensorID, -1, 2);
        // check cursor
        if (cursor == null) {
            DataLogger.debug(TAG + "[getAvg] null");
        } else if (cursor.getCount() == 0) {
            DataLogger.debug(TAG + "[getAvg] no data");
            cursor.close();
        } else {
            // count is nonzero here because the empty case was handled above, so the divisions
            // below cannot divide by zero.
            int count = cursor.getCount();
            avgData = new ActivityData();
            ActivityDuration actDuration = new ActivityDuration();

            while (cursor.moveToNext()) {
                avgData.setStep(avgData.getStep() + cursor.getInt(IDX_STEP));
                avgData.setDistance(avgData.getDistance() + cursor.getDouble(IDX_DISTANCE));
                avgData.setCalories(avgData.getCalories() + cursor.getDouble(IDX_CALORIES));
                avgData.setDuration(avgData.getDuration() + cursor.getInt(IDX_DURATION));
                // Each row's duration is also credited to that row's pattern, so the dominant
                // pattern can be chosen after the loop.
                actDuration.accumulateDurationByPattern(cursor.getInt(IDX_PATTERN), cursor.getInt(IDX_DURATION));
            }

            // Step uses integer division: rows of 100, 150 and 205 steps sum to 455, and 455 / 3
            // gives 151. Duration is not divided, so it stays the total for the range, and
            // timestamp and sensorID stay at their defaults.
            avgData.setStep(avgData.getStep() / count);
            avgData.setDistance(avgData.getDistance() / count);
            avgData.setCalories(avgData.getCalories() / count);
            avgData.setPatternType(ActivityUtils.getMajorActivityPattern(actDuration));

            DataLogger.printActivity(avgData);

            cursor.close();
        }

        return avgData;
    }

    /**
     * Get sum data matched with starTS, endTS and sensorID from Activity DB
     * @param startTS timestamp of start
     * @param endTS timestamp of end
     * @param sensorID sensorID
     * @return Sum data
     */
    @Override
    public ActivityData getSum(long startTS, long endTS, int sensorID) {
        ActivityData sumData = null;
        // Each SUM becomes one column of a single aggregate row, in this order: step at 0,
        // distance at 1, calories at 2 and duration at 3.
        String[] projection = new String[] {
                "SUM(step) as totalStep",
                "SUM(distance) as totalDistance",
                "SUM(calories) as totalCalories",
                "SUM(duration) as totalDuration"
        };

        String whereClause = makeWhereClause(BioDataContract.Activity.CONTENT_URI, startTS, endTS, sensorID);
        String sortOrder = makeOrderByTimestamp(BioDataContract.Activity.CONTENT_URI, 1);

        Cursor cursor = cr.query(BioDataContract.Activity.CONTENT_URI, projection, whereClause, null, sortOrder);

        // check cursor
        if (cursor == null) {
            DataLogger.debug(TAG + "[getSum] null");
        } else if (cursor.getCount() == 0) {
            DataLogger.debug(TAG + "[getSum] no data");
            cursor.close();
        } else {
            sumData = new ActivityData();

            if (cursor.moveToNext()) {
                // The offsets map the table positions onto that projection: IDX_STEP - 3 is 0,
                // IDX_DISTANCE - 3 is 1 and IDX_DURATION - 3 is 3, while calories is read at a
                // literal 2. Changing the IDX constants or the projection order would misread
                // these sums.
                sumData.setStep(cursor.getInt(IDX_STEP - 3));
                sumData.setDistance(cursor.getDouble(IDX_DISTANCE - 3));
                sumData.setCalories(cursor.getDouble(2));
                sumData.setDuration(cursor.getInt(IDX_DURATION - 3));
                // sensorID comes from the argument because the aggregate row has no sensorID
                // column.
                sumData.setSensorID(sensorID);
            }

            DataLogger.printActivity(sumData);

            cursor.close();
        }

        return sumData;
    }

    /**
     * Get minimum data matched with starTS, endTS and sensorID from Activity DB
     * @param startTS timestamp of start
     * @param endTS timestamp of end
     * @param minType minimum type (300202: distance, 300203: calories, 300204: pattern, otherwise step)
     * @param sensorID sensorID
     * @return minimum Data
     */
    @Override
    public ActivityData getMin(long startTS, long endTS, int minType, int sensorID) {
        ActivityData minData = null;
        String whereClause = makeWhereClause(BioDataContract.Activity.CONTENT_URI, startTS, endTS, sensorID);
        String sortOrder = null;

        String[] projection;

        // The distance, calories and step projections wrap the chosen column in MIN, so the query
        // returns one aggregate row. Pattern mode 300204 instead groups by pattern and sorts the
        // groups by ascending count, with ties ordered by descending _id, so the first row names
        // the least frequent pattern.
        switch (minType) {
            case 300203:
                projection = new String[]{"_id", "timestamp", "MIN(calories)", "step", "distance", "pattern", "duration", "sensorID", "timezone"};
                break;
            case 300202:
                projection = new String[]{"_id", "timestamp", "calories", "step", "MIN(distance)", "pattern", "duration", "sensorID", "timezone"};
                break;
            case 300204:
                projection = new String[] {"_id", "COUNT(pattern)"};
                // GROUP BY is appended to the selection string because ContentResolver.query takes
                // no separate grouping argument.
                whereClause = whereClause + " GROUP BY pattern";
                sortOrder = " COUNT(pattern) ASC, _id DESC";
                break;
            default:
                projection = new String[]{"_id", "timestamp", "calories", "MIN(step)", "distance", "pattern", "duration", "sensorID", "timezone"};
        }

        Cursor cursor = cr.query(BioDataContract.Activity.CONTENT_URI, projection, whereClause, null, sortOrder);

        // In pattern mode the _id of the first group row is used to re-query that full row, so the
        // fields read below come from one stored record with the chosen pattern. If the grouped
        // query has no row, the cursor is kept and the check below finds no row, so null is
        // returned.
        if (minType == 300204) {
            whereClause = "_id = ";
            if (cursor != null && cursor.moveToNext()) {
                whereClause += cursor.getInt(0);
                cursor.close();
                cursor = cr.query(BioDataContract.Activity.CONTENT_URI, null, whereClause, null, null);
            }
        }

        // Only timestamp and the measured fields are copied; ID, sensorID and timezone are left
        // unset on the result.
        if (cursor != null && cursor.moveToNext()) {
            minData = new ActivityData();
            minData.setTimestamp(cursor.getLong(IDX_TIMESTAMP));
            minData.setStep(cursor.getInt(IDX_STEP));
            // Distance is read with getDouble here, so any fractional part is kept.
            minData.setDistance(cursor.getDouble(IDX_DISTANCE));
            minData.setCalories(cursor.getDouble(IDX_CALORIES));
            minData.setPatternType(cursor.getInt(IDX_PATTERN));
            minData.setDuration(cursor.getInt(IDX_DURATION));

            DataLogger.printActivity(minData);
        }

        if (cursor != null) {
            cursor.close();
        }

        return minData;
    }

    /**
     * Get maximum data matched with starTS, endTS and sensorID from Activity DB
     * @param startTS timestamp of start
     * @param endTS timestamp of end
     * @param maxType maximum type (300202: distance, 300203: calories, 300204: pattern, otherwise step)
     * @param sensorID sensorID
     * @return maximum Data
     */
    @Override
    public ActivityData getMax(long startTS, long endTS, int maxType, int sensorID) {
        ActivityData maxData = null;
        String whereClause = makeWhereClause(BioDataContract.Activity.CONTENT_URI, startTS, endTS, sensorID);
        String sortOrder = null;

        String[] projection;

        // Mirrors getMin with MAX in place of MIN. Pattern mode sorts groups by descending count,
        // so the first row names the most frequent pattern, with ties again going to the larger
        // _id.
        switch (maxType) {
            case 300203:
                projection = new String[]{"_id", "timestamp", "MAX(calories)", "step", "distance", "pattern", "duration", "sensorID", "timezone"};
                break;
            case 300202:
                projection = new String[]{"_id", "timestamp", "calories", "step", "MAX(distance)", "pattern", "duration", "sensorID", "timezone"};
                break;
            case 300204:
                projection = new String[] {"_id", "COUNT(pattern)"};
                whereClause = whereClause + " GROUP BY pattern";
                sortOrder = " COUNT(pattern) DESC, _id DESC";
                break;
            default:
                projection = new String[]{"_id", "timestamp", "calories", "MAX(step)", "distance", "pattern", "duration", "sensorID", "timezone"};
        }

        Cursor cursor = cr.query(BioDataContract.Activity.CONTENT_URI, projection, whereClause, null, sortOrder);

        // As in getMin, the winning group's _id selects one full row to read.
        if (maxType == 300204) {
            whereClause = "_id = ";
            if (cursor != null && cursor.moveToNext()) {
                whereClause += cursor.getInt(0);
                cursor.close();
                cursor = cr.query(BioDataContract.Activity.CONTENT_URI, null, whereClause, null, null);
            }
        }

        if (cursor != null && cursor.moveToNext()) {
            maxData = new ActivityData();
            maxData.setTimestamp(cursor.getLong(IDX_TIMESTAMP));
            maxData.setStep(cursor.getInt(IDX_STEP));
            // getDouble keeps the fractional part of distance, as in getMin.
            maxData.setDistance(cursor.getDouble(IDX_DISTANCE));
            maxData.setCalories(cursor.getDouble(IDX_CALORIES));
            maxData.setPatternType(cursor.getInt(IDX_PATTERN));
            maxData.setDuration(cursor.getInt(IDX_DURATION));

            DataLogger.printActivity(maxData);
        }

        if (cursor != null) {
            cursor.close();
        }

        return maxData;
    }


    // ========================================================================
    // Private Functions
    // ========================================================================
    private ActivityData mergeActivity(Cursor cursor, long timestamp, int startIndex, int endIndex, int mergeType) {
        // Combines cursor rows startIndex inclusive to endIndex exclusive into one record stamped
        // with the bucket's start timestamp. The first row seeds every field; mode 1 averages,
        // mode 2 sums, and any other mode keeps the last row's values. Returns null when
        // startIndex is not a valid cursor position.
        ActivityData data = new ActivityData();

        if (cursor.moveToPosition(startIndex)) {
            data.setTimestamp(timestamp);
            data.setStep(cursor.getInt(IDX_STEP));
            data.setDistance(cursor.getDouble(IDX_DISTANCE));
            data.setCalories(cursor.getDouble(IDX_CALORIES));
            data.setPatternType(cursor.getInt(IDX_PATTERN));
            data.setDuration(cursor.getInt(IDX_DURATION));

            // Every row of the run, the first included, is added to actDuration for the major
            // pattern in modes 1 and 2.
            ActivityDuration actDuration = new ActivityDuration();
            actDuration.accumulateDurationByPattern(cursor.getInt(IDX_PATTERN), cursor.getInt(IDX_DURATION));

            // moveToNext steps forward one row per pass from startIndex, and the loop stops early
            // if the cursor runs out before endIndex.
            for (int i = startIndex + 1; i < endIndex; i++) {
                if (cursor.moveToNext()) {
                    switch (mergeType) {
                        case 2:
                        case 1:
                            data.setStep(data.getStep() + cursor.getInt(IDX_STEP));
                            data.setDistance(data.getDistance() + cursor.getDouble(IDX_DISTANCE));
                            data.setCalories(data.getCalories() + cursor.getDouble(IDX_CALORIES));
                            data.setPatternType(cursor.getInt(IDX_PATTERN));
                            // In modes 1 and 2 duration is summed, so it holds the total of the
                            // run.
                            data.setDuration(data.getDuration() + cursor.getInt(IDX_DURATION));
                            actDuration.accumulateDurationByPattern(cursor.getInt(IDX_PATTERN), cursor.getInt(IDX_DURATION));
                            break;

                        // This mode overwrites instead of accumulating, so after the loop the
                        // record holds the run's final row, apart from the bucket timestamp.
                        default:
                            data.setStep(cursor.getInt(IDX_STEP));
                            data.setDistance(cursor.getDouble(IDX_DISTANCE));
                            data.setCalories(cursor.getDouble(IDX_CALORIES));
                            data.setPatternType(cursor.getInt(IDX_PATTERN));
                            data.setDuration(cursor.getInt(IDX_DURATION));
                            break;
                    }
                } else {
                    break;
                }
            }

            // Mode 1 divides by the run length endIndex - startIndex, which the interval get
            // always passes as at least 1. Step uses integer division, and distance is rounded to
            // one decimal by formatting with Locale.US, whose dot separator parseDouble accepts:
            // distances 1.0 and 2.5 average 1.75, which formats to 1.8. Calories is not rounded,
            // and duration keeps its summed total.
            if (mergeType == 1) {
                data.setStep(data.getStep() / (endIndex - startIndex));
                data.setDistance(Double.parseDouble(String.format(Locale.US, "%.1f", (data.getDistance() / (endIndex - startIndex)))));
                data.setCalories(data.getCalories() / (endIndex - startIndex));
                // The pattern set inside the loop is replaced by the one ActivityUtils picks from
                // the per-pattern durations.
                data.setPatternType(ActivityUtils.getMajorActivityPattern(actDuration));
            } else if(mergeType == 2) {
                // Mode 2 keeps the sums as they are and only replaces the pattern.
                data.setPatternType(ActivityUtils.getMajorActivityPattern(actDuration));
            }
        } else {
            // An invalid start position yields null instead of an empty record.
            data = null;
        }

        return data;
    }

    /**
     * Get cursor of sorted and filtered data
     * @param startTS timestamp start
     * @param endTS timestamp end
     * @param sensorID sensorID
     * @param syncFlag sync flag
     * @param asc sort order by timestamp
     * @return cursor
     */
    private Cursor getCursor(long startTS, long endTS, int sensorID, int syncFlag, int asc) {
        // Shared by the range form of get, the interval get and getAvg. The returned cursor may be
        // null, and the caller owns it and must close it.
        String whereClause = makeWhereClauseBySync(BioDataContract.Activity.CONTENT_URI, startTS, endTS, sensorID, syncFlag);
        String sortOrder = makeOrderByTimestamp(BioDataContract.Activity.CONTENT_URI, asc);
        return cr.query(BioDataContract.Activity.CONTENT_URI, null, whereClause, null, sortOrder);
    }
}
