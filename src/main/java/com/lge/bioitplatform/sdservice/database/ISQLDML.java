/*
 * Reads and writes sensor data tables through the Android ContentResolver, with each subclass
 * supplying typed get, set and delete methods for one kind of record. Shared helpers build SQL
 * selection strings from a time range, a sensor ID, a track or sleep ID and a sync state.
 * getTimestampFieldName picks the time column for each URI. Other helpers build ORDER BY and LIMIT
 * strings, and the query helpers pass all of these strings to cr. Bulk delete splits ID lists into
 * chunks of at most 500 bound parameters. Write and delete helpers catch exceptions, log them and
 * return the count reached so far, which is 0 when the call itself fails. The resolver is fetched
 * once in the constructor and shared by every method.
 */
package com.lge.bioitplatform.sdservice.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;
import com.lge.bioitplatform.sdservice.provider.BioDataUriMatcher;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * T is the record type a subclass reads and writes; the abstract get, set and delete methods are
 * the per-table contract, while the concrete helpers below work on any content URI passed to them.
 */
public abstract class ISQLDML<T> {

    /**
     * Prefix for log messages; each log call appends the method name in brackets after it.
     */
    private static final String TAG = ISQLDML.class.getSimpleName() + "::";
    /**
     * Largest number of IDs that deleteBulk binds into a single delete statement.
     */
    private final static int DELETE_NUM_LIMIT = 500;

    /**
     * Resolver fetched from mContext in the constructor; every query, update, insert and delete in
     * this class goes through it.
     */
    protected ContentResolver cr;
    protected Context mContext;

    public abstract T[] get(final long start, final long end, final int sensorID, final int sync);

    public abstract T[] get(
            final long start, final long end, final ArrayList<Long> interval,final int mergeType, final int sensorID, final int sync);

    public abstract long set(final T data, final int option);

    /**
     * Inserts all rows in one bulkInsert call and returns the resolver's count. A null or empty
     * array returns 0 without touching the resolver, and an exception is logged and also yields 0.
     */
    public int setBulk(final Uri contentUri, final ContentValues[] cValList) {
        int ret = 0;

        if (cValList == null || cValList.length == 0)
            return ret;

        try {
            ret = cr.bulkInsert(contentUri, cValList);
        } catch (Exception e) {
            DataLogger.error(TAG + "[setBulk] " + e.toString());
        }
        return ret;

    }

    /**
     * Null selection and arguments remove every row under the URI; on exception the error is
     * logged at debug level and 0 is returned.
     */
    public int deleteAll(final Uri contentUri) {
        int count = 0;

        try {

            count = cr.delete(contentUri, null, null);
            DataLogger.debug(TAG + "[deleteAll] count: " + count);

        } catch (Exception e) {
            DataLogger.debug(TAG + "[deleteAll] " + e.toString());
        }

        return count;
    }

    /**
     * Deletes rows whose _ID is in trackIDList in chunks of DELETE_NUM_LIMIT IDs and sums the
     * counts. The list must not be null, and an empty list returns 0 without a query.
     */
    public int deleteBulk(final Uri contentUri, final List<Long> trackIDList) {
        int count = 0, sum = 0;

        if (trackIDList.size() < DELETE_NUM_LIMIT) {
            if (trackIDList.size() != 0)
                sum = delete(contentUri, 0, trackIDList.size(), trackIDList);
        } else {
            // Example: 1200 IDs give 1200 / 500 + 1 = 3 passes covering indexes [0,500),
            // [500,1000) and [1000,1200); endIdx is clamped to the list size on the last pass.
            int numberOfLoop = trackIDList.size() / DELETE_NUM_LIMIT + 1;
            for (int idx = 0; idx < numberOfLoop; idx++) {
                int startIdx = idx * DELETE_NUM_LIMIT;
                int endIdx = startIdx + DELETE_NUM_LIMIT > trackIDList.size() ? trackIDList.size() : startIdx + DELETE_NUM_LIMIT;
                count = delete(contentUri, startIdx, endIdx, trackIDList);
                sum += count;
            }
        }
        return sum;
    }

    /**
     * Matches a single row by _ID, with the number written directly into the selection; returns 0
     * if nothing matched or the delete threw.
     */
    public int deleteByID(final Uri contentUri, final long id) {
        int count = 0;
        String selection = BaseColumns._ID + " = " + id;

        try {
            count = cr.delete(contentUri, selection, null);
        } catch (Exception e) {
            DataLogger.error(TAG + "[delete] " + e.toString());
        }

        return count;
    }

    /**
     * Deletes the IDs from sindex inclusive to eindex exclusive as bound arguments, converting
     * each Long to its decimal string.
     */
    private int delete(final Uri contentUri, final int sindex, final int eindex, final List<Long> trackIDList) {
        int count = 0;

        String[] trackIDSet = new String[eindex - sindex];
        int cnt = 0;
        for (int i = sindex; i < eindex; i++) {
            trackIDSet[cnt++] = String.valueOf(trackIDList.get(i));
        }

        // Uses one ? placeholder per ID, so three IDs give "_id in (?,?,?)" and the values are
        // bound rather than concatenated.
        String selection = String.format("%s in (%s)", BaseColumns._ID, TextUtils.join(",", Collections.nCopies(trackIDSet.length, "?")));
        try {
            count = cr.delete(contentUri, selection, trackIDSet);
        } catch (Exception e) {
            DataLogger.error(TAG + "[delete] " + e.toString());
        }

        return count;
    }

    /**
     * Maps a numeric sensor type to its table's content URI through the case labels below; any
     * other value returns Uri.EMPTY, which callers can compare against to detect an unsupported
     * type.
     */
    protected Uri convertSensorTypeToUri(final int sensorID) {
        Uri uri = Uri.EMPTY;

        switch (sensorID) {
            case 15: // Sleep
                uri = BioDataContract.Sleep.CONTENT_URI;
                break;

            case 5: // Temperature
                uri = BioDataContract.Temperature.CONTENT_URI;
                break;

            case 16: // Stress
                uri = BioDataContract.Stress.CONTENT_URI;
                break;

            case 9: // Heart Rate
                uri = BioDataContract.HeartRate.CONTENT_URI;
                break;

            case 1: // Activity
                uri = BioDataContract.Activity.CONTENT_URI;
                break;

            case 2: // Blood Glucose
                uri = BioDataContract.BloodGlucose.CONTENT_URI;
                break;

            case 4: // Body Composition
                uri = BioDataContract.BodyComposition.CONTENT_URI;
                break;

            case 3: // Blood Pressure
                uri = BioDataContract.BloodPressure.CONTENT_URI;
                break;

            case 13: // Pulse Oximeter
                uri = BioDataContract.PulseOximeter.CONTENT_URI;
                break;

            case 17: //Motion Counter
                uri = BioDataContract.MotionCounter.CONTENT_URI;
                break;
			default:
				return Uri.EMPTY;
				
        }

        return uri;
    }

    /**
     * Narrower variant of convertSensorTypeToUri: type 1 maps to the Exercise URI instead of
     * Activity, and only sleep, heart rate, exercise, stress and motion counter are recognized.
     * Every other value returns Uri.EMPTY.
     */
    protected Uri convertW2SensorTypeToUri(final int sensorID) {
        Uri uri = Uri.EMPTY;

        switch (sensorID) {
            case 15: // Sleep
                uri = BioDataContract.Sleep.CONTENT_URI;
                break;

            case 9: // Heart Rate
                uri = BioDataContract.HeartRate.CONTENT_URI;
                break;

            case 1: // Exercise
                uri = BioDataContract.Exercise.CONTENT_URI;
                break;

            case 16: // Stress
                uri = BioDataContract.Stress.CONTENT_URI;
                break;


            case 17: //Motion Counter
                uri = BioDataContract.MotionCounter.CONTENT_URI;
                break;
			default:
				return Uri.EMPTY;
        }

        return uri;
    }


    // Exercise and track rows only count when they have calories, pattern rows only when they have a pattern.
    protected boolean hasNoData(final Uri contentUri, final long startTimestamp, final long endTimestamp) {
        // Passing sensorID 0 adds no sensor filter, so rows from every sensor are considered, in
        // [startTimestamp, endTimestamp) or at exactly startTimestamp when both bounds are equal.
        String selection = makeWhereClause(contentUri, startTimestamp, endTimestamp, 0);
        Cursor cur = cr.query(contentUri, null, selection, null, null);

        if (cur != null && cur.getCount() > 0) {

            if (contentUri.compareTo(BioDataContract.Exercise.CONTENT_URI) == 0 || contentUri.compareTo(BioDataContract.Track.CONTENT_URI) == 0) {
                while (cur.moveToNext()) {
                    if (cur.getInt(cur.getColumnIndex("calories")) != 0) {
                        if (cur != null) cur.close();
                        return false;
                    }
                }
                if (cur != null) cur.close();
                return true;
            } else if (contentUri.compareTo(BioDataContract.ActivityPattern.CONTENT_URI) == 0) {
                while (cur.moveToNext()) {
                    if (cur.getInt(cur.getColumnIndex("pattern")) != 0) {
                        if (cur != null) cur.close();
                        return false;
                    }
                }
            } else {
                if (cur != null) cur.close();
                return false;
            }
        }

        if (cur != null) cur.close();
        return true;
    }

    /**
     * Returns true when the query returned null or the whole table under contentUri is empty; no
     * filter is applied.
     */
    public boolean hasNoData(final Uri contentUri) {
        Cursor cur = cr.query(contentUri, null, null, null, null);

        if (cur != null && cur.getCount() > 0) {
            cur.close();
            return false;
        } else {
            if (cur != null) cur.close();
            return true;
        }

    }

    /**
     * Checks whether any row falls within the calendar day containing timestamp, as bounded by
     * CalendarUtils. option is passed where makeWhereClause expects a sensor ID, so a positive
     * value also filters on sensorID.
     */
    protected boolean isRevised(final Uri contentUri, final long timestamp, int option) {
        boolean isRevised = false;

        String selection = makeWhereClause(contentUri, CalendarUtils.getStartTimeOfDayInMillis(timestamp), CalendarUtils.getEndTimeOfDayInMillis(timestamp), option);
        Cursor cur = cr.query(contentUri, null, selection, null, null);

        if (cur != null && cur.getCount() > 0) {
            isRevised = true;
        }

        if (cur != null) cur.close();

        return isRevised;
    }

    /**
     * context must be non-null; its ContentResolver is fetched once here and kept in cr.
     */
    public ISQLDML(Context context) {
        this.mContext = context;
        this.cr = mContext.getContentResolver();
    }

    /**
     * Moves the sync state of rows in the range with two updates, each selecting one exact
     * syncFlag value through makeWhereClauseBySync; a sensorID above 0 limits both updates to that
     * sensor. Returns the sum of the two counts, and a syncFlag outside 0..3 updates nothing and
     * returns 0.
     */
    protected int updateSyncFlag(final Uri contentUri, final long startTimestamp, final long endTimestamp, final int sensorID, int syncFlag) {
        int count1 = 0;
        int count2 = 0;
        String selection = null;
        ContentValues cVal1 = new ContentValues();
        ContentValues cVal2 = new ContentValues();

        try {

            // syncFlag 1 turns 0 into 1 and 16 into 17; 0 turns 17 into 16 and 1 into 0; 2 turns 0
            // into 16 and 1 into 17; 3 turns 17 into 1 and 16 into 0. In each pair the first
            // update's new value is not the value the second update selects, so no row is changed
            // twice.
            if (syncFlag == 1) {
                selection = makeWhereClauseBySync(contentUri, startTimestamp, endTimestamp, sensorID, 4);
                cVal1.put("syncFlag", 1);
                count1 = cr.update(contentUri, cVal1, selection, null);

                selection = makeWhereClauseBySync(contentUri, startTimestamp, endTimestamp, sensorID, 5);
                cVal2.put("syncFlag", 17);
                count2 = cr.update(contentUri, cVal2, selection, null);
            } else if (syncFlag == 0) {
                selection = makeWhereClauseBySync(contentUri, startTimestamp, endTimestamp, sensorID, 7);
                cVal1.put("syncFlag", 16);
                count1 = cr.update(contentUri, cVal1, selection, null);

                selection = makeWhereClauseBySync(contentUri, startTimestamp, endTimestamp, sensorID, 6);
                cVal2.put("syncFlag", 0);
                count2 = cr.update(contentUri, cVal2, selection, null);
            } else if (syncFlag == 2) {
                selection = makeWhereClauseBySync(contentUri, startTimestamp, endTimestamp, sensorID, 4);
                cVal1.put("syncFlag", 16);
                count1 = cr.update(contentUri, cVal1, selection, null);

                selection = makeWhereClauseBySync(contentUri, startTimestamp, endTimestamp, sensorID, 6);
                cVal2.put("syncFlag", 17);
                count2 = cr.update(contentUri, cVal2, selection, null);
            } else if (syncFlag == 3) {
                selection = makeWhereClauseBySync(contentUri, startTimestamp, endTimestamp, sensorID, 7);
                cVal1.put("syncFlag", 1);
                count1 = cr.update(contentUri, cVal1, selection, null);

                selection = makeWhereClauseBySync(contentUri, startTimestamp, endTimestamp, sensorID, 5);
                cVal2.put("syncFlag", 0);
                count2 = cr.update(contentUri, cVal2, selection, null);
            }

        } catch (Exception e) {
            // An exception after the first update leaves count1 in the result, and the rows
            // already changed stay changed.
            DataLogger.error(TAG + "[updateSyncFlag] " + e.getMessage());
        }
        return count1 + count2;
    }

    /**
     * Builds a selection on the URI's time column: equal bounds give an exact match, and other
     * bounds give a half-open range. Example: 100, 200 and sensorID 9 on a URI whose column is
     * timestamp give "timestamp >= 100 and timestamp < 200 and sensorID = 9"; a sensorID of 0 or
     * below adds nothing.
     */
    protected String makeWhereClause(final Uri contentUri, final long startTimestamp, final long endTimestamp, final int sensorID) {

        String where = getTimestampFieldName(contentUri);

        if (startTimestamp == endTimestamp)
            where = where + " = " + startTimestamp;
        else
            where = where + " >= " + startTimestamp + " and " + where + " < " + endTimestamp;

        if (sensorID > 0)
            where = where + " and sensorID = " + sensorID;

        return where;
    }

    /**
     * Uses the same time condition, then ORs the IDs together, so {9, 16} appends " and (sensorID
     * = 9 or sensorID = 16)". An empty array adds no sensor condition, and the array must not be
     * null.
     */
    protected String makeWhereClause(final Uri contentUri, final long startTimestamp, final long endTimestamp, final int[] sensorIDList) {

        String where = getTimestampFieldName(contentUri);

        if (startTimestamp == endTimestamp)
            where = where + " = " + startTimestamp;
        else
            where = where + " >= " + startTimestamp + " and " + where + " < " + endTimestamp;

        if (sensorIDList.length > 0) {
            where = where + " and (";

            for (int i = 0; i < sensorIDList.length; i++) {
                where = where + "sensorID = " + sensorIDList[i];
                if (i < sensorIDList.length - 1)
                    where = where + " or ";
            }

            where = where + ")";
        }

        return where;
    }

    /**
     * Works like the single-sensor form but always appends a trackID equality, so trackID 0
     * matches only rows whose trackID is 0.
     */
    protected String makeWhereClause(final Uri contentUri, final long startTimestamp, final long endTimestamp, final int sensorID, final int trackID) {

        String where = getTimestampFieldName(contentUri);

        if (startTimestamp == endTimestamp)
            where = where + " = " + startTimestamp;
        else
            where = where + " >= " + startTimestamp + " and " + where + " < " + endTimestamp;

        if (sensorID > 0)
            where = where + " and sensorID = " + sensorID;

        where = where + " and trackID = " + trackID;

        return where;
    }

    /**
     * syncType is a code chosen from the chain below, not a syncFlag value; for example, type 7
     * selects syncFlag 17, not 7.
     */
    protected String makeWhereClauseBySync(final Uri contentUri, final long startTimestamp, final long endTimestamp, final int sensorID, final int syncType) {
        String where = makeWhereClause(contentUri, startTimestamp, endTimestamp, sensorID);

        // each sync type selects the syncFlag values it matches; other types add no condition
        if (syncType == 0)
            where = where + " and (syncFlag = 0 or syncFlag = 16 )";
		
		else if (syncType == 1)
            where = where + " and (syncFlag = 1 or syncFlag = 17 )";
		
		else if (syncType == 3)
            where = where + " and (syncFlag = 0 or syncFlag = 1 )";
		
		else if (syncType == 2)
            where = where + " and (syncFlag = 16 or syncFlag = 17 )";
        
		else if (syncType == 7)
            where = where + " and syncFlag = 17";
        
		else if (syncType == 5)
            where = where + " and syncFlag = 16";
        
		else if (syncType == 6)
            where = where + " and syncFlag = 1";
        
		else if (syncType == 4)
            where = where + " and syncFlag = 0";

        return where;
    }

    //for track
    protected String makeWhereClauseByTrackID(final Uri contentUri, final long startTimestamp, final long endTimestamp, final long trackID) {
        // Passes -1 as the sensor ID so that only the time condition and trackID restrict the
        // rows.
        String where = makeWhereClause(contentUri, startTimestamp, endTimestamp, -1);
        where = where + " and trackID = " + trackID;
        return where;
    }

    //for sleep
    protected String makeWhereClauseBySleepID(final Uri contentUri, final long startTimestamp, final long endTimestamp, final long sleepID) {
        // Passes -1 as the sensor ID so that only the time condition and sleepID restrict the
        // rows.
        String where = makeWhereClause(contentUri, startTimestamp, endTimestamp, -1);
        where = where + " and sleepID = " + sleepID;
        return where;
    }

    /**
     * order 1 sorts ascending on the URI's time column; any other value sorts descending.
     */
    protected String makeOrderByTimestamp(final Uri contentUri, final int order) {
        String orderBy;
        if (order == 1)
            orderBy = getTimestampFieldName(contentUri) + " ASC";
        else
            orderBy = getTimestampFieldName(contentUri) + " DESC";
        return orderBy;
    }

    //return _ID by timestamp(start == end)
    protected int getRowID(final Uri contentUri, final long startTimestamp, final int sensorID) {
        int rowID = -1;

        // Start and end are the same, so the selection is an exact timestamp match; syncType -1
        // adds no sync condition.
        String selection = makeWhereClauseBySync(contentUri, startTimestamp, startTimestamp, sensorID, -1);
        String orderBy = makeOrderByTimestamp(contentUri, 2);
        Cursor cur = cr.query(contentUri, null, selection, null, orderBy);

        // Returns the _ID of the first row in the newest-first result, or -1 when the cursor is
        // null or empty.
        if (cur == null || cur.getCount() <= 0)
            rowID = -1;
        else if (cur.moveToNext())
            rowID = cur.getInt(cur.getColumnIndex(BaseColumns._ID));

        if (cur != null) cur.close();
        return rowID;
    }

    //return _ID by trackID
    protected int getRowIDByTrackID(final Uri contentUri, final long startTimestamp, final long trackID) {
        int rowID = -1;

        // Matches the exact timestamp plus trackID and returns -1 when no row matches.
        String selection = makeWhereClauseByTrackID(contentUri, startTimestamp, startTimestamp, trackID);
        String orderBy = makeOrderByTimestamp(contentUri, 2);
        Cursor cur = cr.query(contentUri, null, selection, null, orderBy);

        if (cur != null && cur.moveToNext()) {
            rowID = cur.getInt(cur.getColumnIndex(BaseColumns._ID));
        }

        if (cur != null) cur.close();
        return rowID;
    }

    //return _ID by sleepID
    protected int getRowIDBySleepID(final Uri contentUri, final long startTimestamp, final long sleepID) {
        int rowID = -1;

        // Matches the exact timestamp plus sleepID and returns -1 when no row matches.
        String selection = makeWhereClauseBySleepID(contentUri, startTimestamp, startTimestamp, sleepID);
        String orderBy = makeOrderByTimestamp(contentUri, 2);
        Cursor cur = cr.query(contentUri, null, selection, null, orderBy);

        if (cur != null && cur.moveToNext()) {
            rowID = cur.getInt(cur.getColumnIndex(BaseColumns._ID));
        }

        if (cur != null) cur.close();
        return rowID;
    }


    /**
     * Gives the column used for time conditions and ordering: sleep and track types use
     * startTimestamp, goal uses from_when, goal achievement uses goal_achievement_time, and every
     * other URI type falls back to timestamp.
     */
    private String getTimestampFieldName(final Uri contentUri) {

        BioDataUriMatcher.UriType uriType = BioDataUriMatcher.getUriType(contentUri);

        String ret = "timestamp";
        switch (uriType) {
            case SLEEP:
            case SLEEP_ID:
                ret = "startTimestamp";
                break;
            case TRACK:
            case TRACK_ID:
                ret = "startTimestamp";
                break;
            case GOAL:
            case GOAL_ID:
                ret = "from_when";
                break;
            case GOAL_ACHIEVEMENT:
            case GOAL_ACHIEVEMENT_ID:
                ret = "goal_achievement_time";
                break;
        }

        return ret;
    }

    /**
     * LIMIT is appended to the sort-order string, so order 2 and limit 10 on a URI typed SLEEP
     * give "startTimestamp DESC LIMIT 10".
     */
    protected String chooseLimitByTimestamp(final Uri contentUri, final int order, final int limit) {
        String orderby;

        if (order == 1)
            orderby = getTimestampFieldName(contentUri) + " ASC LIMIT " + limit;
        else
            orderby = getTimestampFieldName(contentUri) + " DESC LIMIT " + limit;

        return orderby;
    }

    /**
     * Works like chooseLimitByTimestamp but orders on _ID.
     */
    protected String chooseLimitByID(final int order, final int limit) {
        String orderby;

        if (order == 1)
            orderby = BaseColumns._ID + " ASC LIMIT " + limit;
        else
            orderby = BaseColumns._ID + " DESC LIMIT " + limit;

        return orderby;
    }

    /**
     * Selects rows whose syncFlag equals syncType exactly, newest first, at most limit rows. The
     * caller owns the returned cursor, which may be null, and must close it.
     */
    protected Cursor getSyncCursor(final Uri contentUri, final int syncType, final int limit) {
        String where = "syncFlag = " + syncType;
        String orderBy = chooseLimitByTimestamp(contentUri, 2, limit);
        return cr.query(contentUri, null, where, null, orderBy);
    }

    /**
     * Returns at most limit rows, highest _ID first; the caller closes the cursor.
     */
    protected Cursor getLastCursor(final Uri contentUri, final int limit) {
        String orderBy = chooseLimitByID(2, limit);
        return cr.query(contentUri, null, null, null, orderBy);
    }

    /**
     * Returns every row sorted by the time column, ascending only when order is 1.
     */
    protected Cursor getAllCursor(final Uri contentUri, final int order) {
        String orderBy = makeOrderByTimestamp(contentUri, order);
        return cr.query(contentUri, null, null, null, orderBy);
    }

    public abstract int delete(final long start, final long end, final int sensorID);

}
