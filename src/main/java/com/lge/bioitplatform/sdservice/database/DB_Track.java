/*
 * Maps track rows held behind a content provider URI to and from TrackData objects. Writes build a
 * ContentValues with one key per column and hand it to the resolver cr inherited from ISQLDML.
 * Reads query the same URI with a null projection and copy each cursor column into a new TrackData
 * by fixed position, using the IDX_ constants. Where clauses and sort orders come either from
 * base-class helpers or from strings built here. Each insert, update and row copy first calls
 * useRealRecordingTimeField, so realRecordingTime is touched only when the table has that column.
 * Write and delete failures are logged and returned as -1 or 0, and reads that find nothing return
 * null.
 */
package com.lge.bioitplatform.sdservice.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lge.bioitplatform.sdservice.data.bio.TrackData;
import com.lge.bioitplatform.sdservice.data.bio.TrackList;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Track-table accessor built on ISQLDML, whose inherited resolver cr and where-clause, sort and
 * cursor helpers every method here relies on.
 */
public class DB_Track extends ISQLDML<TrackData> {
    /**
     * Prefix for every DataLogger message, giving "DB_Track::" followed by a bracketed method tag.
     */
    private final static String TAG = DB_Track.class.getSimpleName() + "::";

    /**
     * Column positions in a cursor from a null projection on the track URI. Reads call getInt,
     * getLong or getString by these indexes and never look columns up by name, so each must match
     * the provider's column order. If a column is reordered or inserted, values shift silently
     * into the wrong TrackData fields.
     */
    private static final int IDX_ID = 0;
    private static final int IDX_START_TIMESTAMP = 1;
    private static final int IDX_END_TIMESTAMP = 2;
    private static final int IDX_DISTANCE = 3;
    private static final int IDX_EXERCISE_TYPE = 4;
    private static final int IDX_ZOOM_LEVEL = 5;
    private static final int IDX_MAP = 6;
    private static final int IDX_CALORIES = 7;
    private static final int IDX_RECORDING_TIME = 8;
    private static final int IDX_STEPS = 9;
    private static final int IDX_START_ADDRESS = 10;
    private static final int IDX_END_ADDRESS = 11;
    /**
     * Every row copy reads this into TrackData, but none of set, setBulk or update puts a value
     * under this column.
     */
    private static final int IDX_MAX_CAPTURE_IMAGE = 12;
    private static final int IDX_MAX_LATITUDE = 13;
    private static final int IDX_MIN_LATITUDE = 14;
    private static final int IDX_MAX_LONGITUDE = 15;
    private static final int IDX_MIN_LONGITUDE = 16;
    private static final int IDX_MAX_ALTITUDE = 17;
    private static final int IDX_MIN_ALTITUDE = 18;
    private static final int IDX_GOAL_INTENSITY = 19;
    private static final int IDX_AVG_HR = 20;
    private static final int IDX_AVG_SPEED = 21;
    private static final int IDX_MAX_SPEED = 22;
    private static final int IDX_SENSOR_ID = 23;
    private static final int IDX_TIMEZONE = 24;
    private static final int IDX_SYNC_FLAG = 25;
    /**
     * Read only when useRealRecordingTimeField finds the column; otherwise index 26 is never
     * touched.
     */
    private static final int IDX_REAL_RECORDING_TIME = 26;

    public DB_Track(Context context) {
        super(context);
    }

    /**
     * Inserts one track with syncFlag set to the sync argument and returns its row id, or whatever
     * getRowID finds when the insert yields no usable id.
     */
    @Override
    public long set(TrackData input, int sync) {
        ContentValues cVal = new ContentValues();
        // Keys are the provider's column names; note that the steps value goes under "step".
        cVal.put("startTimestamp", input.getStartTimestamp());
        cVal.put("endTimestamp", input.getEndTimestamp());
        cVal.put("exerciseType", input.getExerciseType());
        cVal.put("goalIntensity", input.getGoalIntensity());
        cVal.put("avgHR", input.getAvgHR());
        cVal.put("avgSpeed", input.getAvgSpeed());
        cVal.put("maxSpeed", input.getMaxSpeed());
        cVal.put("calories", input.getCalories());
        cVal.put("step", input.getSteps());
        cVal.put("distance", input.getDistance());
        cVal.put("sensorID", input.getSensorID());
        cVal.put("zoomLevel", input.getZoomLevel());
        cVal.put("timezone", input.getTimezone());
        cVal.put("startAddress", input.getStartAddress());
        cVal.put("endAddress", input.getEndAddress());
        cVal.put("maxLatitude", input.getMaxLatitude());
        cVal.put("minLatitude", input.getMinLatitude());
        cVal.put("maxLongitude", input.getMaxLongitude());
        cVal.put("minLongitude", input.getMinLongitude());
        cVal.put("maxAltitude", input.getMaxAltitude());
        cVal.put("minAltitude", input.getMinAltitude());
        // The caller's sync value, not anything held in input, decides the stored flag.
        cVal.put("syncFlag", sync);
        cVal.put("map", input.getMap());
        cVal.put("recordingTime", input.getRecordingTime());
        // Skipped when the table lacks the column, so the same insert serves tables with and
        // without it; the check is a separate query run before the insert.
        if (useRealRecordingTimeField()) {
            cVal.put("realRecordingTime", input.getRealRecordingTime());
        }

        // Both start at -1, so any path that never produces a non-negative id falls through to the
        // lookup in finally.
        long rowID = -1;
        long res = -1;
        try {
            Uri uri = cr.insert(BioDataContract.Track.CONTENT_URI, cVal);
            rowID = ContentUris.parseId(uri);
            // A negative id is normalised to -1 here, but with rowID still negative the finally
            // block replaces res anyway.
            res = rowID >= 0 ? rowID : -1;
        } catch (Exception except) {
            DataLogger.error(TAG + "[set] " + except.toString());
        } finally {
            // insert failed or returned no id: look up the existing row instead
            if (rowID < 0) {
                // Runs after the catch has logged, so a throwing insert still ends in a lookup by
                // startTimestamp and sensorID: rowID stays -1 and the result is whatever getRowID
                // returns for that pair.
                res = getRowID(BioDataContract.Track.CONTENT_URI, input.getStartTimestamp(), input.getSensorID());
            }
        }
        // The caller gets either the new id or the looked-up one and cannot tell which path
        // produced it.
        return res;
    }

    /**
     * Inserts every track of input in one bulkInsert call and returns the count the resolver
     * reports, or 0 if it throws. Every row gets the same syncFlag. An empty list passes a
     * zero-length array. Unlike set, no fallback lookup is made, so rows the provider rejects show
     * only as a smaller count.
     */
    public int setBulk(TrackList input, int sync) {
        ContentValues[] cVal = new ContentValues[input.getSize()];
        // getSize bounds the loop, so getTrackList() must hold at least that many entries or the
        // indexing fails.
        for (int i = 0; i < input.getSize(); i++) {
            cVal[i] = new ContentValues();
            cVal[i].put("startTimestamp", input.getTrackList()[i].getStartTimestamp());
            cVal[i].put("endTimestamp", input.getTrackList()[i].getEndTimestamp());
            cVal[i].put("exerciseType", input.getTrackList()[i].getExerciseType());
            cVal[i].put("goalIntensity", input.getTrackList()[i].getGoalIntensity());
            cVal[i].put("avgHR", input.getTrackList()[i].getAvgHR());
            cVal[i].put("avgSpeed", input.getTrackList()[i].getAvgSpeed());
            cVal[i].put("maxSpeed", input.getTrackList()[i].getMaxSpeed());
            cVal[i].put("maxAltitude", input.getTrackList()[i].getMaxAltitude());
            cVal[i].put("minAltitude", input.getTrackList()[i].getMinAltitude());
            cVal[i].put("calories", input.getTrackList()[i].getCalories());
            cVal[i].put("step", input.getTrackList()[i].getSteps());
            cVal[i].put("distance", input.getTrackList()[i].getDistance());
            cVal[i].put("sensorID", input.getTrackList()[i].getSensorID());
            cVal[i].put("zoomLevel", input.getTrackList()[i].getZoomLevel());
            cVal[i].put("timezone", input.getTrackList()[i].getTimezone());
            cVal[i].put("startAddress", input.getTrackList()[i].getStartAddress());
            cVal[i].put("endAddress", input.getTrackList()[i].getEndAddress());
            cVal[i].put("maxLatitude", input.getTrackList()[i].getMaxLatitude());
            cVal[i].put("minLatitude", input.getTrackList()[i].getMinLatitude());
            cVal[i].put("maxLongitude", input.getTrackList()[i].getMaxLongitude());
            cVal[i].put("minLongitude", input.getTrackList()[i].getMinLongitude());
            cVal[i].put("syncFlag", sync);
            cVal[i].put("map", input.getTrackList()[i].getMap());
            cVal[i].put("recordingTime", input.getTrackList()[i].getRecordingTime());
            // Probed once per element, and each probe is a query on the whole table.
            if (useRealRecordingTimeField()) {
                cVal[i].put("realRecordingTime", input.getTrackList()[i]
                        .getRealRecordingTime());
            }
        }

        // 0 is both the failure result and the result for an empty input.
        int res = 0;
        try {
            res = cr.bulkInsert(BioDataContract.Track.CONTENT_URI, cVal);
        } catch (Exception except) {
            DataLogger.error(TAG + "[setBulk] " + except.toString());
        }
        return res;
    }

    /**
     * Overwrites every written column of the row whose _id equals input.getID() and returns the
     * number of rows changed. It returns 0 when no row matches or the call throws. syncFlag is
     * always reset to 0, regardless of its earlier value.
     */
    public int update(TrackData input) {
        ContentValues cVal = new ContentValues();
        // _id is also in the values, set to the same id the where clause matches, so the key
        // itself does not change.
        cVal.put("_id", input.getID());
        cVal.put("startTimestamp", input.getStartTimestamp());
        cVal.put("endTimestamp", input.getEndTimestamp());
        cVal.put("exerciseType", input.getExerciseType());
        cVal.put("goalIntensity", input.getGoalIntensity());
        cVal.put("avgHR", input.getAvgHR());
        cVal.put("avgSpeed", input.getAvgSpeed());
        cVal.put("maxSpeed", input.getMaxSpeed());
        cVal.put("maxAltitude", input.getMaxAltitude());
        cVal.put("minAltitude", input.getMinAltitude());
        cVal.put("calories", input.getCalories());
        cVal.put("step", input.getSteps());
        cVal.put("distance", input.getDistance());
        cVal.put("sensorID", input.getSensorID());
        cVal.put("zoomLevel", input.getZoomLevel());
        cVal.put("timezone", input.getTimezone());
        cVal.put("startAddress", input.getStartAddress());
        cVal.put("endAddress", input.getEndAddress());
        cVal.put("maxLatitude", input.getMaxLatitude());
        cVal.put("minLatitude", input.getMinLatitude());
        cVal.put("maxLongitude", input.getMaxLongitude());
        cVal.put("minLongitude", input.getMinLongitude());
        cVal.put("syncFlag", 0);
        cVal.put("map", input.getMap());
        cVal.put("recordingTime", input.getRecordingTime());
        if (useRealRecordingTimeField()) {
            cVal.put("realRecordingTime", input.getRealRecordingTime());
        }

        int res = 0;
        try {
            String whereClause = "_id = ?";
            // The id is bound as a selection argument here, while the other id-based methods write
            // it into the clause string.
            String[] selectionArgs = {String.valueOf(input.getID())};
            res = cr.update(BioDataContract.Track.CONTENT_URI, cVal, whereClause, selectionArgs);
        } catch (Exception except) {
            DataLogger.error(TAG + "[update] " + except.toString());
        }
        return res;
    }

    /**
     * Deletes the single track with the given _id and returns the rows removed: 0 if it is absent
     * or the call throws.
     */
    public int delete(long trackID) {
        int res = 0;
        String whereClause = "_id = " + trackID;
        try {
            res = cr.delete(BioDataContract.Track.CONTENT_URI, whereClause, null);
        } catch (Exception except) {
            DataLogger.error(TAG + "[delete] " + except.toString());
        }
        return res;
    }

    /**
     * Deletes tracks matched by the range and sensor clause from makeWhereClause, whatever their
     * sync flag, and returns the rows removed.
     */
    @Override
    public int delete(long start, long end, int sensorID) {
        int res = 0;
        // The clause is passed with null selection args, so every value must already be inside the
        // string.
        String whereClause = makeWhereClause(BioDataContract.Track.CONTENT_URI, start, end, sensorID);
        try {
            res = cr.delete(BioDataContract.Track.CONTENT_URI, whereClause, null);
        } catch (Exception except) {
            DataLogger.error(TAG + "[delete] " + except.toString());
        }
        return res;
    }

    /**
     * Like the three-argument delete, but the clause from makeWhereClauseBySync also filters on
     * sync.
     */
    public int delete(long start, long end, int sensorID, int sync) {
        int res = 0;
        String whereClause = makeWhereClauseBySync(BioDataContract.Track.CONTENT_URI, start, end, sensorID, sync);
        try {
            res = cr.delete(BioDataContract.Track.CONTENT_URI, whereClause, null);
        } catch (Exception except) {
            DataLogger.error(TAG + "[delete] " + except.toString());
        }
        return res;
    }

    /**
     * Deletes every track except trackID and returns the rows removed. If no row has that id, for
     * example trackID -1, the whole table is emptied.
     */
    public int deleteAllExceptTrackID(long trackID) {
        int res = 0;
        String whereClause = "_id != " + trackID;
        try {
            res = cr.delete(BioDataContract.Track.CONTENT_URI, whereClause, null);
        } catch (Exception except) {
            // Shares the "[delete]" log tag with the other deletes, so the log alone does not show
            // which one failed.
            DataLogger.error(TAG + "[delete] " + except.toString());
        }
        return res;
    }

    /**
     * Reads tracks matching range, sensor and sync, sorted by makeOrderByTimestamp with argument
     * 1, into an array sized to the cursor count. It returns null, not an empty array, when there
     * is no cursor or no row, so callers must check for null. A query exception is not caught
     * here.
     */
    @Override
    public TrackData[] get(long start, long end, int sensorID, int sync) {
        TrackData[] res = null;
        String whereClause = makeWhereClauseBySync(BioDataContract.Track.CONTENT_URI, start, end, sensorID, sync);
        String sortOrder = makeOrderByTimestamp(BioDataContract.Track.CONTENT_URI, 1);
        Cursor cursor = cr.query(BioDataContract.Track.CONTENT_URI, null, whereClause, null, sortOrder);
        if (cursor == null) {
            // Logged at debug level only; the caller just sees null.
            DataLogger.debug(TAG + "[get] null");
        } else if (cursor.getCount() == 0) {
            DataLogger.debug(TAG + "[get] no data");
            cursor.close();
        } else {
            // The length equals getCount and moveToNext visits exactly that many rows, so idx
            // never passes the end.
            res = new TrackData[cursor.getCount()];
            int idx = 0;
            while (cursor.moveToNext()) {
                res[idx] = new TrackData();
                res[idx].setID(cursor.getInt(IDX_ID));
                res[idx].setStartTimestamp(cursor.getLong(IDX_START_TIMESTAMP));
                res[idx].setEndTimestamp(cursor.getLong(IDX_END_TIMESTAMP));
                res[idx].setExerciseType(cursor.getInt(IDX_EXERCISE_TYPE));
                res[idx].setGoalIntensity(cursor.getInt(IDX_GOAL_INTENSITY));
                res[idx].setAvgHR(cursor.getInt(IDX_AVG_HR));
                res[idx].setAvgSpeed(cursor.getDouble(IDX_AVG_SPEED));
                res[idx].setMaxSpeed(cursor.getDouble(IDX_MAX_SPEED));
                res[idx].setMaxAltitude(cursor.getDouble(IDX_MAX_ALTITUDE));
                res[idx].setMinAltitude(cursor.getDouble(IDX_MIN_ALTITUDE));
                res[idx].setCalories(cursor.getInt(IDX_CALORIES));
                res[idx].setSteps(cursor.getInt(IDX_STEPS));
                res[idx].setDistance(cursor.getDouble(IDX_DISTANCE));
                res[idx].setSensorID(cursor.getInt(IDX_SENSOR_ID));
                // Narrowed to a byte, so a stored 300 comes back as 300 - 256 = 44; only values in
                // -128..127 survive unchanged.
                res[idx].setZoomLevel((byte)cursor.getInt(IDX_ZOOM_LEVEL));
                res[idx].setTimezone(cursor.getString(IDX_TIMEZONE));
                res[idx].setStartAddress(cursor.getString(IDX_START_ADDRESS));
                res[idx].setEndAddress(cursor.getString(IDX_END_ADDRESS));
                res[idx].setMaxCaptureImage(cursor.getString(IDX_MAX_CAPTURE_IMAGE));
                res[idx].setMaxLatitude(cursor.getDouble(IDX_MAX_LATITUDE));
                res[idx].setMinLatitude(cursor.getDouble(IDX_MIN_LATITUDE));
                res[idx].setMaxLongitude(cursor.getDouble(IDX_MAX_LONGITUDE));
                res[idx].setMinLongitude(cursor.getDouble(IDX_MIN_LONGITUDE));
                res[idx].setMap(cursor.getString(IDX_MAP));
                res[idx].setRecordingTime(cursor.getLong(IDX_RECORDING_TIME));

                // The probe runs again for every row, each time as a separate query.
                if (useRealRecordingTimeField()) {
                    res[idx].setRealRecordingTime(cursor.getLong(IDX_REAL_RECORDING_TIME));
                }
                idx++;
            }
            // Closed on this path and on the empty path; the null path has nothing to close.
            cursor.close();
        }
        return res;
    }

    /**
     * Reads tracks picked by sync flag through getSyncCursor, with sync and limit passed on
     * unchanged. The column copy and the null-on-empty result are the same as in the range get.
     */
    public TrackData[] get(int sync, int limit) {
        TrackData[] res = null;
        // Which rows and how many depend on getSyncCursor; this method copies whatever the cursor
        // holds.
        Cursor cursor = getSyncCursor(BioDataContract.Track.CONTENT_URI, sync, limit);
        if (cursor == null) {
            DataLogger.debug(TAG + "[get] null");
        } else if (cursor.getCount() == 0) {
            DataLogger.debug(TAG + "[get] no data");
            cursor.close();
        } else {
            res = new TrackData[cursor.getCount()];
            int idx = 0;
            while (cursor.moveToNext()) {
                res[idx] = new TrackData();
                res[idx].setID(cursor.getInt(IDX_ID));
                res[idx].setStartTimestamp(cursor.getLong(IDX_START_TIMESTAMP));
                res[idx].setEndTimestamp(cursor.getLong(IDX_END_TIMESTAMP));
                res[idx].setExerciseType(cursor.getInt(IDX_EXERCISE_TYPE));
                res[idx].setGoalIntensity(cursor.getInt(IDX_GOAL_INTENSITY));
                res[idx].setAvgHR(cursor.getInt(IDX_AVG_HR));
                res[idx].setAvgSpeed(cursor.getDouble(IDX_AVG_SPEED));
                res[idx].setMaxSpeed(cursor.getDouble(IDX_MAX_SPEED));
                res[idx].setMaxAltitude(cursor.getDouble(IDX_MAX_ALTITUDE));
                res[idx].setMinAltitude(cursor.getDouble(IDX_MIN_ALTITUDE));
                res[idx].setCalories(cursor.getInt(IDX_CALORIES));
                res[idx].setSteps(cursor.getInt(IDX_STEPS));
                res[idx].setDistance(cursor.getDouble(IDX_DISTANCE));
                res[idx].setSensorID(cursor.getInt(IDX_SENSOR_ID));
                res[idx].setTimezone(cursor.getString(IDX_TIMEZONE));
                res[idx].setZoomLevel((byte)cursor.getInt(IDX_ZOOM_LEVEL));
                res[idx].setStartAddress(cursor.getString(IDX_START_ADDRESS));
                res[idx].setEndAddress(cursor.getString(IDX_END_ADDRESS));
                res[idx].setMaxCaptureImage(cursor.getString(IDX_MAX_CAPTURE_IMAGE));
                res[idx].setMaxLatitude(cursor.getDouble(IDX_MAX_LATITUDE));
                res[idx].setMinLatitude(cursor.getDouble(IDX_MIN_LATITUDE));
                res[idx].setMaxLongitude(cursor.getDouble(IDX_MAX_LONGITUDE));
                res[idx].setMinLongitude(cursor.getDouble(IDX_MIN_LONGITUDE));
                res[idx].setMap(cursor.getString(IDX_MAP));
                res[idx].setRecordingTime(cursor.getLong(IDX_RECORDING_TIME));

                if (useRealRecordingTimeField()) {
                    res[idx].setRealRecordingTime(cursor.getLong(IDX_REAL_RECORDING_TIME));
                }
                idx++;
            }
            cursor.close();
        }
        return res;
    }

    /**
     * Meets the ISQLDML signature. interval and mergeType are ignored, and the call reduces to the
     * four-argument range get.
     */
    @Override
    public TrackData[] get(long start, long end, ArrayList<Long> interval, int mergeType, int sensorID, int sync) {
        return get(start, end, sensorID, sync);
    }

    /**
     * Returns every track in the order getAllCursor gives for argument 2, or null when there are
     * none.
     */
    public TrackData[] getAllTrack() {
        TrackData[] res = null;
        // No filter applies here, so the array size equals the number of stored tracks.
        Cursor cursor = getAllCursor(BioDataContract.Track.CONTENT_URI, 2);
        if (cursor == null) {
            DataLogger.debug(TAG + "[getAllTrack] null");
        } else if (cursor.getCount() == 0) {
            DataLogger.debug(TAG + "[getAllTrack] no data");
            cursor.close();
        } else {
            res = new TrackData[cursor.getCount()];
            int idx = 0;
            while (cursor.moveToNext()) {
                res[idx] = new TrackData();
                res[idx].setID(cursor.getInt(IDX_ID));
                res[idx].setStartTimestamp(cursor.getLong(IDX_START_TIMESTAMP));
                res[idx].setEndTimestamp(cursor.getLong(IDX_END_TIMESTAMP));
                res[idx].setExerciseType(cursor.getInt(IDX_EXERCISE_TYPE));
                res[idx].setGoalIntensity(cursor.getInt(IDX_GOAL_INTENSITY));
                res[idx].setAvgHR(cursor.getInt(IDX_AVG_HR));
                res[idx].setAvgSpeed(cursor.getDouble(IDX_AVG_SPEED));
                res[idx].setMaxSpeed(cursor.getDouble(IDX_MAX_SPEED));
                res[idx].setMaxAltitude(cursor.getDouble(IDX_MAX_ALTITUDE));
                res[idx].setMinAltitude(cursor.getDouble(IDX_MIN_ALTITUDE));
                res[idx].setCalories(cursor.getInt(IDX_CALORIES));
                res[idx].setSteps(cursor.getInt(IDX_STEPS));
                res[idx].setDistance(cursor.getDouble(IDX_DISTANCE));
                res[idx].setSensorID(cursor.getInt(IDX_SENSOR_ID));
                res[idx].setTimezone(cursor.getString(IDX_TIMEZONE));
                res[idx].setZoomLevel((byte)cursor.getInt(IDX_ZOOM_LEVEL));
                res[idx].setStartAddress(cursor.getString(IDX_START_ADDRESS));
                res[idx].setEndAddress(cursor.getString(IDX_END_ADDRESS));
                res[idx].setMaxCaptureImage(cursor.getString(IDX_MAX_CAPTURE_IMAGE));
                res[idx].setMaxLatitude(cursor.getDouble(IDX_MAX_LATITUDE));
                res[idx].setMinLatitude(cursor.getDouble(IDX_MIN_LATITUDE));
                res[idx].setMaxLongitude(cursor.getDouble(IDX_MAX_LONGITUDE));
                res[idx].setMinLongitude(cursor.getDouble(IDX_MIN_LONGITUDE));
                res[idx].setMap(cursor.getString(IDX_MAP));
                res[idx].setRecordingTime(cursor.getLong(IDX_RECORDING_TIME));
                if (useRealRecordingTimeField()) {
                    res[idx].setRealRecordingTime(cursor.getLong(IDX_REAL_RECORDING_TIME));
                }
                idx++;
            }
            cursor.close();
        }
        return res;
    }

    /**
     * Returns all tracks except recordingTrackID, ordered by makeOrderByTimestamp with argument 2,
     * the value getAllTrack also passes to its cursor helper. An id that matches nothing yields
     * every track. It returns null when no rows remain.
     */
    public TrackData[] getAllTrackExceptRecordingTrack(long recordingTrackID) {
        TrackData[] res = null;
        // The id is concatenated into the clause as a number, and no selection args are used.
        String whereClause = "_id != " + recordingTrackID;
        String sortOrder = makeOrderByTimestamp(BioDataContract.Track.CONTENT_URI, 2);
        Cursor cursor = cr.query(BioDataContract.Track.CONTENT_URI, null, whereClause, null, sortOrder);
        if (cursor == null) {
            DataLogger.debug(TAG + "[getAllTrackExceptRecordingTrack] null");
        } else if (cursor.getCount() == 0) {
            DataLogger.debug(TAG + "[getAllTrackExceptRecordingTrack] no data");
            cursor.close();
        } else {
            res = new TrackData[cursor.getCount()];
            int idx = 0;
            while (cursor.moveToNext()) {
                res[idx] = new TrackData();
                res[idx].setID(cursor.getInt(IDX_ID));
                res[idx].setStartTimestamp(cursor.getLong(IDX_START_TIMESTAMP));
                res[idx].setEndTimestamp(cursor.getLong(IDX_END_TIMESTAMP));
                res[idx].setExerciseType(cursor.getInt(IDX_EXERCISE_TYPE));
                res[idx].setGoalIntensity(cursor.getInt(IDX_GOAL_INTENSITY));
                res[idx].setAvgHR(cursor.getInt(IDX_AVG_HR));
                res[idx].setAvgSpeed(cursor.getDouble(IDX_AVG_SPEED));
                res[idx].setMaxSpeed(cursor.getDouble(IDX_MAX_SPEED));
                res[idx].setMaxAltitude(cursor.getDouble(IDX_MAX_ALTITUDE));
                res[idx].setMinAltitude(cursor.getDouble(IDX_MIN_ALTITUDE));
                res[idx].setCalories(cursor.getInt(IDX_CALORIES));
                res[idx].setSteps(cursor.getInt(IDX_STEPS));
                res[idx].setDistance(cursor.getDouble(IDX_DISTANCE));
                res[idx].setSensorID(cursor.getInt(IDX_SENSOR_ID));
                res[idx].setTimezone(cursor.getString(IDX_TIMEZONE));
                res[idx].setZoomLevel((byte)cursor.getInt(IDX_ZOOM_LEVEL));
                res[idx].setStartAddress(cursor.getString(IDX_START_ADDRESS));
                res[idx].setEndAddress(cursor.getString(IDX_END_ADDRESS));
                res[idx].setMaxCaptureImage(cursor.getString(IDX_MAX_CAPTURE_IMAGE));
                res[idx].setMaxLatitude(cursor.getDouble(IDX_MAX_LATITUDE));
                res[idx].setMinLatitude(cursor.getDouble(IDX_MIN_LATITUDE));
                res[idx].setMaxLongitude(cursor.getDouble(IDX_MAX_LONGITUDE));
                res[idx].setMinLongitude(cursor.getDouble(IDX_MIN_LONGITUDE));
                res[idx].setMap(cursor.getString(IDX_MAP));
                res[idx].setRecordingTime(cursor.getLong(IDX_RECORDING_TIME));
                if (useRealRecordingTimeField()) {
                    res[idx].setRealRecordingTime(cursor.getLong(IDX_REAL_RECORDING_TIME));
                }
                idx++;
            }
            cursor.close();
        }
        return res;
    }

    /**
     * Returns the track whose _id is trackID, or null when no row matches or the query gives no
     * cursor.
     */
    public TrackData getTrack(long trackID) {
        String whereClause = "_id = " + trackID;
        Cursor cursor = cr.query(BioDataContract.Track.CONTENT_URI, null, whereClause, null, null);
        TrackData res = null;
        // On a fresh cursor, moveToNext lands on the first row, so only the first match is copied.
        if (cursor != null && cursor.moveToNext()) {
            res = new TrackData();
            res.setID(cursor.getInt(IDX_ID));
            res.setStartTimestamp(cursor.getLong(IDX_START_TIMESTAMP));
            res.setEndTimestamp(cursor.getLong(IDX_END_TIMESTAMP));
            res.setExerciseType(cursor.getInt(IDX_EXERCISE_TYPE));
            res.setGoalIntensity(cursor.getInt(IDX_GOAL_INTENSITY));
            res.setAvgHR(cursor.getInt(IDX_AVG_HR));
            res.setAvgSpeed(cursor.getDouble(IDX_AVG_SPEED));
            res.setMaxSpeed(cursor.getDouble(IDX_MAX_SPEED));
            res.setMaxAltitude(cursor.getDouble(IDX_MAX_ALTITUDE));
            res.setMinAltitude(cursor.getDouble(IDX_MIN_ALTITUDE));
            res.setCalories(cursor.getInt(IDX_CALORIES));
            res.setSteps(cursor.getInt(IDX_STEPS));
            res.setDistance(cursor.getDouble(IDX_DISTANCE));
            res.setSensorID(cursor.getInt(IDX_SENSOR_ID));
            res.setTimezone(cursor.getString(IDX_TIMEZONE));
            res.setZoomLevel((byte)cursor.getInt(IDX_ZOOM_LEVEL));
            res.setStartAddress(cursor.getString(IDX_START_ADDRESS));
            res.setEndAddress(cursor.getString(IDX_END_ADDRESS));
            res.setMaxCaptureImage(cursor.getString(IDX_MAX_CAPTURE_IMAGE));
            res.setMaxLatitude(cursor.getDouble(IDX_MAX_LATITUDE));
            res.setMinLatitude(cursor.getDouble(IDX_MIN_LATITUDE));
            res.setMaxLongitude(cursor.getDouble(IDX_MAX_LONGITUDE));
            res.setMinLongitude(cursor.getDouble(IDX_MIN_LONGITUDE));
            res.setMap(cursor.getString(IDX_MAP));
            res.setRecordingTime(cursor.getLong(IDX_RECORDING_TIME));
            if (useRealRecordingTimeField()) {
                res.setRealRecordingTime(cursor.getLong(IDX_REAL_RECORDING_TIME));
            }
        }
        // Closed on both the found and the not-found paths.
        if (cursor != null) {
            cursor.close();
        }
        return res;
    }

    /**
     * Copies the single row from getLastCursor called with argument 1; returns null when the
     * cursor is empty or absent.
     */
    public TrackData getLastTrack() {
        Cursor cursor = getLastCursor(BioDataContract.Track.CONTENT_URI, 1);
        TrackData res = null;
        if (cursor != null && cursor.moveToNext()) {
            res = new TrackData();
            res.setID(cursor.getInt(IDX_ID));
            res.setStartTimestamp(cursor.getLong(IDX_START_TIMESTAMP));
            res.setEndTimestamp(cursor.getLong(IDX_END_TIMESTAMP));
            res.setExerciseType(cursor.getInt(IDX_EXERCISE_TYPE));
            res.setGoalIntensity(cursor.getInt(IDX_GOAL_INTENSITY));
            res.setAvgHR(cursor.getInt(IDX_AVG_HR));
            res.setAvgSpeed(cursor.getDouble(IDX_AVG_SPEED));
            res.setMaxSpeed(cursor.getDouble(IDX_MAX_SPEED));
            res.setMaxAltitude(cursor.getDouble(IDX_MAX_ALTITUDE));
            res.setMinAltitude(cursor.getDouble(IDX_MIN_ALTITUDE));
            res.setCalories(cursor.getInt(IDX_CALORIES));
            res.setSteps(cursor.getInt(IDX_STEPS));
            res.setDistance(cursor.getDouble(IDX_DISTANCE));
            res.setSensorID(cursor.getInt(IDX_SENSOR_ID));
            res.setTimezone(cursor.getString(IDX_TIMEZONE));
            res.setZoomLevel((byte)cursor.getInt(IDX_ZOOM_LEVEL));
            res.setStartAddress(cursor.getString(IDX_START_ADDRESS));
            res.setEndAddress(cursor.getString(IDX_END_ADDRESS));
            res.setMaxCaptureImage(cursor.getString(IDX_MAX_CAPTURE_IMAGE));
            res.setMaxLatitude(cursor.getDouble(IDX_MAX_LATITUDE));
            res.setMinLatitude(cursor.getDouble(IDX_MIN_LATITUDE));
            res.setMaxLongitude(cursor.getDouble(IDX_MAX_LONGITUDE));
            res.setMinLongitude(cursor.getDouble(IDX_MIN_LONGITUDE));
            res.setMap(cursor.getString(IDX_MAP));
            res.setRecordingTime(cursor.getLong(IDX_RECORDING_TIME));
            if (useRealRecordingTimeField()) {
                res.setRealRecordingTime(cursor.getLong(IDX_REAL_RECORDING_TIME));
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return res;
    }

    /**
     * Lists tracks in the range and sensor filter that have at least one track_detail row with
     * recordingStatus 50 and syncFlag 0 or 16. Results are sorted by makeOrderByTimestamp with
     * argument 1. It returns null, not an empty list, both when there is no cursor and when
     * nothing matches.
     */
    public List<TrackData> getUnsyncedTrack(long startTimestamp, long endTimestamp, int sensorID) {
        String whereClause = makeWhereClause(BioDataContract.Track.CONTENT_URI, startTimestamp, endTimestamp, sensorID);
        // Under SQL scoping, the unqualified recordingStatus and syncFlag in the subquery resolve
        // to track_detail, so the track row's own syncFlag plays no part. The appended text relies
        // on makeWhereClause returning a whole condition that AND can extend.
        whereClause = whereClause
                + " AND _id IN (SELECT trackID FROM track_detail WHERE recordingStatus = 50 AND (syncFlag = 0 OR syncFlag = 16))";
        String sortOrder = makeOrderByTimestamp(BioDataContract.Track.CONTENT_URI, 1);
        Cursor cursor = cr.query(BioDataContract.Track.CONTENT_URI, null, whereClause, null, sortOrder);
        List<TrackData> trackList = null;
        if (cursor == null) {
            // The early return needs no close, as there is no cursor.
            return null;
        }
        if (cursor.getCount() == 0) {
            cursor.close();
        } else {
            // The list is created only once a row exists, which is why the empty case returns
            // null.
            trackList = new ArrayList<TrackData>();
            TrackData res;
            while (cursor.moveToNext()) {
                res = new TrackData();
                res.setID(cursor.getInt(IDX_ID));
                res.setStartTimestamp(cursor.getLong(IDX_START_TIMESTAMP));
                res.setEndTimestamp(cursor.getLong(IDX_END_TIMESTAMP));
                res.setExerciseType(cursor.getInt(IDX_EXERCISE_TYPE));
                res.setGoalIntensity(cursor.getInt(IDX_GOAL_INTENSITY));
                res.setAvgHR(cursor.getInt(IDX_AVG_HR));
                res.setAvgSpeed(cursor.getDouble(IDX_AVG_SPEED));
                res.setMaxSpeed(cursor.getDouble(IDX_MAX_SPEED));
                res.setMaxAltitude(cursor.getDouble(IDX_MAX_ALTITUDE));
                res.setMinAltitude(cursor.getDouble(IDX_MIN_ALTITUDE));
                res.setCalories(cursor.getInt(IDX_CALORIES));
                res.setSteps(cursor.getInt(IDX_STEPS));
                res.setDistance(cursor.getDouble(IDX_DISTANCE));
                res.setSensorID(cursor.getInt(IDX_SENSOR_ID));
                res.setZoomLevel((byte)cursor.getInt(IDX_ZOOM_LEVEL));
                res.setTimezone(cursor.getString(IDX_TIMEZONE));
                res.setStartAddress(cursor.getString(IDX_START_ADDRESS));
                res.setEndAddress(cursor.getString(IDX_END_ADDRESS));
                res.setMaxCaptureImage(cursor.getString(IDX_MAX_CAPTURE_IMAGE));
                res.setMaxLatitude(cursor.getDouble(IDX_MAX_LATITUDE));
                res.setMinLatitude(cursor.getDouble(IDX_MIN_LATITUDE));
                res.setMaxLongitude(cursor.getDouble(IDX_MAX_LONGITUDE));
                res.setMinLongitude(cursor.getDouble(IDX_MIN_LONGITUDE));
                res.setMap(cursor.getString(IDX_MAP));
                res.setRecordingTime(cursor.getLong(IDX_RECORDING_TIME));
                if (useRealRecordingTimeField()) {
                    res.setRealRecordingTime(cursor.getLong(IDX_REAL_RECORDING_TIME));
                }
                trackList.add(res);
            }
            cursor.close();
        }
        return trackList;
    }

    /**
     * Same query as getUnsyncedTrack except that the subquery accepts syncFlag 0 or 1 instead of 0
     * or 16. A detail row with flag 0 therefore puts a track in both lists.
     */
    public List<TrackData> getUnGoogleSyncedTrack(long startTimestamp, long endTimestamp, int sensorID) {
        String whereClause = makeWhereClause(BioDataContract.Track.CONTENT_URI, startTimestamp, endTimestamp, sensorID);
        whereClause = whereClause
                + " AND _id IN (SELECT trackID FROM track_detail WHERE recordingStatus = 50 AND (syncFlag = 0 OR syncFlag = 1))";
        String sortOrder = makeOrderByTimestamp(BioDataContract.Track.CONTENT_URI, 1);
        Cursor cursor = cr.query(BioDataContract.Track.CONTENT_URI, null, whereClause, null, sortOrder);
        List<TrackData> trackList = null;
        if (cursor == null) {
            return null;
        }
        if (cursor.getCount() == 0) {
            cursor.close();
        } else {
            trackList = new ArrayList<TrackData>();
            TrackData res;
            while (cursor.moveToNext()) {
                res = new TrackData();
                res.setID(cursor.getInt(IDX_ID));
                res.setStartTimestamp(cursor.getLong(IDX_START_TIMESTAMP));
                res.setEndTimestamp(cursor.getLong(IDX_END_TIMESTAMP));
                res.setExerciseType(cursor.getInt(IDX_EXERCISE_TYPE));
                res.setGoalIntensity(cursor.getInt(IDX_GOAL_INTENSITY));
                res.setAvgHR(cursor.getInt(IDX_AVG_HR));
                res.setAvgSpeed(cursor.getDouble(IDX_AVG_SPEED));
                res.setMaxSpeed(cursor.getDouble(IDX_MAX_SPEED));
                res.setMaxAltitude(cursor.getDouble(IDX_MAX_ALTITUDE));
                res.setMinAltitude(cursor.getDouble(IDX_MIN_ALTITUDE));
                res.setCalories(cursor.getInt(IDX_CALORIES));
                res.setSteps(cursor.getInt(IDX_STEPS));
                res.setDistance(cursor.getDouble(IDX_DISTANCE));
                res.setSensorID(cursor.getInt(IDX_SENSOR_ID));
                res.setZoomLevel((byte)cursor.getInt(IDX_ZOOM_LEVEL));
                res.setTimezone(cursor.getString(IDX_TIMEZONE));
                res.setStartAddress(cursor.getString(IDX_START_ADDRESS));
                res.setEndAddress(cursor.getString(IDX_END_ADDRESS));
                res.setMaxCaptureImage(cursor.getString(IDX_MAX_CAPTURE_IMAGE));
                res.setMaxLatitude(cursor.getDouble(IDX_MAX_LATITUDE));
                res.setMinLatitude(cursor.getDouble(IDX_MIN_LATITUDE));
                res.setMaxLongitude(cursor.getDouble(IDX_MAX_LONGITUDE));
                res.setMinLongitude(cursor.getDouble(IDX_MIN_LONGITUDE));
                res.setMap(cursor.getString(IDX_MAP));
                res.setRecordingTime(cursor.getLong(IDX_RECORDING_TIME));
                if (useRealRecordingTimeField()) {
                    res.setRealRecordingTime(cursor.getLong(IDX_REAL_RECORDING_TIME));
                }
                trackList.add(res);
            }
            cursor.close();
        }
        return trackList;
    }

    /**
     * Returns the startTimestamp of track trackID through a one-column projection, hence index 0.
     * If no row matches it returns 0, which callers cannot tell apart from a stored 0.
     */
    public long getTrackStartTimestamp(long trackID) {
        String whereClause = "_id = " + trackID;
        String[] projection = {"startTimestamp"};

        Cursor cursor = cr.query(BioDataContract.Track.CONTENT_URI, projection, whereClause, null, null);
        long timestamp = 0;
        if (cursor != null && cursor.moveToNext()) {
            timestamp = cursor.getLong(0);
        }

        if (cursor != null) {
            cursor.close();
        }
        return timestamp;
    }

    /**
     * Returns the _id of a track whose startTimestamp equals timestamp exactly, or 0 if none
     * matches. No sort order is given, so if several tracks share that timestamp, the provider
     * decides which comes first.
     */
    public long getTrackID(long timestamp) {
        String whereClause = "startTimestamp = " + timestamp;
        String[] projection = {"_id"};

        Cursor cursor = cr.query(BioDataContract.Track.CONTENT_URI, projection, whereClause, null, null);
        long trackID = 0;
        if (cursor != null && cursor.moveToNext()) {
            trackID = cursor.getLong(0);
        }

        if (cursor != null) {
            cursor.close();
        }
        return trackID;
    }

    /**
     * Reports whether the track table has a realRecordingTime column. It runs an unfiltered query
     * with a null projection and scans the cursor's column names without reading any row. A null
     * cursor or any exception gives false. Nothing is cached, so every call repeats the query.
     */
    private boolean useRealRecordingTimeField() {
        boolean res = false;
        try {
            Cursor cursor = cr.query(BioDataContract.Track.CONTENT_URI, null, null, null, null);
            if (cursor != null) {
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    // The loop does not stop at a match; res only ever turns true, so later
                    // columns change nothing.
                    if (cursor.getColumnName(i).equals("realRecordingTime")) {
                        res = true;
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
            // The same message is logged for any failure, including a failed query, and the result
            // stays false.
            DataLogger.error(TAG + "realRecordingTime Field is not supported");
        }
        return res;
    }
}
