/*
 * Backs up exercise tracks stored in the local Database, and their GPS detail points, to the
 * Google Fit History API, one sensor ID at a time. sendTrackDataIfNecessary reads each sensor's
 * last backup timestamp. sendTrackDataBySensorID then loads the tracks from that time up to now,
 * cleans up their values, and passes each track to sendTrack and its detail points to
 * sendTrackDetail in batches of up to 1000. Both senders build DataSets, insert them through a
 * blocking insertDataSet, and then update sync marks in the Database and the stored backup
 * timestamp. A failure broadcasts an error intent and returns -1, which stops the whole run.
 */
package com.lge.bioitplatform.sdservice.service.server.googlefit.transfer;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.Field;
import com.google.common.base.Preconditions;
import com.lge.bioitplatform.sdservice.data.bio.TrackData;
import com.lge.bioitplatform.sdservice.data.bio.TrackDetailData;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.exception.MemoryException;
import com.lge.bioitplatform.sdservice.service.server.googlefit.GoogleApiClientManager;
import com.lge.bioitplatform.sdservice.service.server.googlefit.GoogleFitUtil;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.TrackDetailTO;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.TrackDetailTOArray;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.TrackTO;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.TrackTOArray;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GoogleTrackTransfer {
    /**
     * Guards only the verbose logs written as if(D); the other DataLogger calls run whatever its
     * value.
     */
    private final static Boolean D = true;
    private final static String TAG = GoogleTrackTransfer.class.getSimpleName() + "::";

    private Database mDB;
    private Context mContext;
    /**
     * Shared singleton. Its mClient is read again before every insert, so a connection change made
     * elsewhere shows up here.
     */
    private GoogleApiClientManager mGoogle;

    /**
     * Sensor IDs are backed up in this order. A negative result for one ID ends the run, so the
     * IDs after it wait for the next call.
     */
    private static int[] SensorIDforGoogleFitBackup = new int[]{ 10103, 11401, 11403 };

    /**
     * Keeps the database and context for all later calls. The Google client comes from the
     * process-wide manager, so this class never connects it itself.
     */
    public GoogleTrackTransfer(Database db, Context context) {
        mDB = db;
        mContext = context;
        mGoogle = GoogleApiClientManager.getInstance();
    }

    /**
     * Returns 0 once every sensor ID has been processed. Otherwise it returns the first negative
     * code, which comes from sendTrack or sendTrackDetail.
     */
    public int sendTrackDataIfNecessary() {
        for(int i = 0; i < SensorIDforGoogleFitBackup.length; i++) {
            long timeStamp = GoogleFitUtil.getLastBackupTimestamp(7, SensorIDforGoogleFitBackup[i], mContext);
            // Makes the query start just after the last backed-up track start. For example, a
            // stored 1000 becomes 1001, so the track that started at 1000 is not sent twice.
            timeStamp += 1; // start from next tracks
            DataLogger.info(TAG + "[sendTrackDataIfNecessary] getLastBackupTimestamp from Google Fit: " + timeStamp);

            // A failure aborts the loop at once, so a later sensor is never backed up past an
            // earlier one that failed.
            int ret = sendTrackDataBySensorID(timeStamp, SensorIDforGoogleFitBackup[i]);
            if(ret < 0)
                return ret;
        }
        return 0;
    }

    /**
     * Sends every track of one sensor in the window from timeStamp to now. A negative timeStamp is
     * not an error: the sensor is skipped and 0 is returned. Any negative result from a send is
     * passed straight back, and tracks handled before it stay sent.
     */
    public int sendTrackDataBySensorID(long timeStamp, int sensorID) {
        if (timeStamp < 0)
            return 0;

        // The window ends at the current wall-clock time, read once, so tracks recorded while this
        // loop runs wait for the next call.
        long curTS = Calendar.getInstance().getTimeInMillis();
        List<TrackData> trackList = mDB.getUnGoogleSyncedTrack(timeStamp, curTS, sensorID);

        if (trackList != null) {
            if(D) DataLogger.info(TAG + "[sendTrackDataBySensorID] sensorID[ " + sensorID + "] track size = " + trackList.size());
            // The service code is SVC408 for sensor 11401 and SVC708 for every other ID. It goes
            // into the track and into each of its detail points.
            String serviceCode = "SVC708";
            if(sensorID == 11401)
                serviceCode = "SVC408";
            for (TrackData track : trackList) {
                if(D) DataLogger.debug(TAG + "[sendTrackDataBySensorID] sensorID[ " + sensorID + " ] track ID = " + track.getID());

                double distance = track.getDistance();
                // Truncates to six decimals rather than rounding: 1.23456789 becomes
                // floor(1234567.89) / 1e6 = 1.234567. Because of floor, a negative value moves
                // away from zero.
                distance = Math.floor(distance * 1000000) / 1000000;

                double avgSpeed = track.getAvgSpeed();
                avgSpeed = Math.floor(avgSpeed * 1000000) / 1000000;

                double maxLatitude, minLatitude, maxLongitude, minLongitude, maxAltitude, minAltitude;
                maxLatitude = track.getMaxLatitude();
                // Each infinite bound is replaced by a fixed value: 100.0 for latitudes, 200.0 for
                // longitudes, 0.0 for altitudes. Finite values pass through unchanged, and NaN is
                // not caught by these checks.
                if (maxLatitude == Double.POSITIVE_INFINITY || maxLatitude == Double.NEGATIVE_INFINITY) {
                    maxLatitude = 100.0;
                }
                minLatitude = track.getMinLatitude();
                if (minLatitude == Double.POSITIVE_INFINITY || minLatitude == Double.NEGATIVE_INFINITY) {
                    minLatitude = 100.0;
                }
                maxLongitude = track.getMaxLongitude();
                if (maxLongitude == Double.POSITIVE_INFINITY || maxLongitude == Double.NEGATIVE_INFINITY) {
                    maxLongitude = 200.0;
                }
                minLongitude = track.getMinLongitude();
                if (minLongitude == Double.POSITIVE_INFINITY || minLongitude == Double.NEGATIVE_INFINITY) {
                    minLongitude = 200.0;
                }
                maxAltitude = track.getMaxAltitude();
                if (maxAltitude == Double.POSITIVE_INFINITY || maxAltitude == Double.NEGATIVE_INFINITY) {
                    maxAltitude = 0.0;
                }
                minAltitude = track.getMinAltitude();
                if (minAltitude == Double.POSITIVE_INFINITY || minAltitude == Double.NEGATIVE_INFINITY) {
                    minAltitude = 0.0;
                }

                long tstart = track.getStartTimestamp();
                long tend = track.getEndTimestamp();

                // A track whose start is later than its end is skipped without any sync mark or
                // timestamp update. The remaining tracks still go out.
                if (tstart > tend) {
                    if(D) DataLogger.debug(TAG + "[sendTrackDataBySensorID] do not send track(ID = " + track.getID() + ") because start(" + tstart + ") > end(" + tend + ")");
                    continue;
                }

                // Timestamps are turned into strings here, and sendTrack parses them back with
                // CalendarUtils. Both directions must therefore stay in the same format.
                TrackTO trackTO = new TrackTO(CalendarUtils.convertTimestampToString(tstart),
                        CalendarUtils.convertTimestampToString(tend),
                        track.getExerciseType(),
                        track.getGoalIntensity(),
                        distance,
                        track.getAvgHR(),
                        avgSpeed,
                        track.getCalories(),
                        track.getRecordingTime(),
                        Integer.toString(track.getSensorID()),
                        track.getStartAddress(),
                        track.getEndAddress(),
                        maxLatitude,
                        minLatitude,
                        maxLongitude,
                        minLongitude,
                        maxAltitude,
                        minAltitude,
                        track.getSteps(),
                        serviceCode
                        );

                // Each track travels in its own one-element array. As a result, sendTrack's min
                // and max start are both this track's start.
                List<TrackTO> trackTOList = new ArrayList<TrackTO>();
                trackTOList.add(trackTO);
                TrackTOArray result = new TrackTOArray();
                result.setTrackList(trackTOList);

                // The track is inserted, marked and recorded as backed up before any of its
                // details are sent. If a detail batch fails later, it is sendTrackDetail that
                // moves the backup timestamp back.
                int ret = sendTrack(result, sensorID);
                if(ret < 0)
                    return ret;

                List<TrackDetailData> trackDetailData = mDB.getTrackDetailByTrackID(track.getID());
                // With no detail list, the track stays sent on its own and the loop moves to the
                // next track.
                if (trackDetailData == null) {
                    if(D) DataLogger.debug(TAG + "[sendTrackDataBySensorID] track(ID = " + track.getID() + ")'s detail is null");
                    continue;
                }

                if(D) DataLogger.debug(TAG + "[sendTrackDataBySensorID] [track(ID = " + track.getID() + ")'s detail] total count: " + trackDetailData.size());
                // Detail points go out in batches of at most maxcount. For example, 2500 valid
                // points are sent as 1000 when count reaches 1000, another 1000 at 2000, and the
                // last 500 after the loop.
                int maxcount = 1000;
                List<TrackDetailTO> trackDetailTOList = new ArrayList<TrackDetailTO>();
                int count = 0;
                for (TrackDetailData trackDetail : trackDetailData) {
                    double longitude = trackDetail.getLongitude();
                    // Uses the same infinity replacements as the track bounds. Because 200.0 and
                    // 100.0 are out of range, the check below then drops those points.
                    if(longitude == Double.POSITIVE_INFINITY || longitude == Double.NEGATIVE_INFINITY) {
                        longitude = 200.0;
                    }

                    double latitude = trackDetail.getLatitude();
                    if(latitude == Double.POSITIVE_INFINITY || latitude == Double.NEGATIVE_INFINITY) {
                        latitude = 100.0;
                    }

                    double altitude = trackDetail.getAltitude();
                    if(altitude == Double.POSITIVE_INFINITY || altitude == Double.NEGATIVE_INFINITY) {
                        altitude = 0.0;
                    }

                    // Points outside longitude -180..180 or latitude -90..90 are skipped. They are
                    // neither sent nor counted.
                    if(longitude < -180 || longitude > 180 || latitude < -90 || latitude > 90) {
                        if(D) DataLogger.debug(TAG + "[sendTrackDataBySensorID] do not send track detail because of wrong longitude or latitude ");
                        continue;
                    }

                    TrackDetailTO trackDetailTO = new TrackDetailTO(CalendarUtils.convertTimestampToString(trackDetail.getTimestamp()),
                            longitude,
                            latitude,
                            altitude,
                            Integer.toString(trackDetail.getRecordingStatus()),
                            trackDetail.getHeartRate(),
                            serviceCode,
                            Integer.toString(track.getSensorID())
                            );
                    trackDetailTOList.add(trackDetailTO);

                    // count only includes points that passed the range check, so batch boundaries
                    // fall on every 1000th valid point.
                    count++;
                    if(count % maxcount == 0) {
                        if(D) DataLogger.debug(TAG + "[sendTrackDataBySensorID] [track(ID = " + track.getID() + ")'s detail] send " + maxcount + " count (" + count + ")");

                        TrackDetailTOArray trackDetailList = new TrackDetailTOArray();
                        trackDetailList.setTrackDetailList(trackDetailTOList);
                        ret = sendTrackDetail(trackDetailList, CalendarUtils.convertTimestampToString(track.getStartTimestamp()), track.getID(), sensorID);
                        if(ret < 0)
                            return ret;

                        // Starts a new list for the next batch, after the full one has gone to
                        // sendTrackDetail.
                        trackDetailTOList = new ArrayList<TrackDetailTO>();
                    }
                }

                // Sends the partial last batch. With an exact multiple of 1000, such as 2000,
                // nothing is left and no call is made. With zero valid points, no detail insert
                // happens at all.
                if(count % maxcount != 0) {
                    if(D) DataLogger.debug(TAG + "[sendTrackDataBySensorID] [track(ID = " + track.getID() + ")'s detail] send " + count % maxcount + " count (" + count + ")");

                    TrackDetailTOArray trackDetailList = new TrackDetailTOArray();
                    trackDetailList.setTrackDetailList(trackDetailTOList);
                    ret = sendTrackDetail(trackDetailList, CalendarUtils.convertTimestampToString(track.getStartTimestamp()), track.getID(), sensorID);
                    if(ret < 0)
                        return ret;
                }
            }
        } else {
            DataLogger.info(TAG + "[sendTrackDataBySensorID] sensorID[ " + sensorID + "] track is null");
            return 0;
        }
        return 0;
    }

    /**
     * Builds four DataSets from the given tracks: steps, distance, calories and activity. They are
     * inserted together, and on success the tracks' sync status is set to 2 and the backup
     * timestamp is moved to the latest start. Returns 0 or a negative code. The Google Fit client
     * must be connected, since a missing client counts as a failure.
     */
    public int sendTrack(TrackTOArray data, int sensorID) {
        int ret;
        // 0 stands for "no value yet". The first track seen sets both bounds, and later tracks
        // widen them.
        long maxStartTS = 0;
        long minStartTS = 0;
        if(D) DataLogger.debug(TAG + "[sendTrack] start...");
        Preconditions.checkNotNull(data, "Track data should not be null!!");

        DataSource stepDataSource = GoogleFitUtil.getDataSource(1, sensorID, mContext);
        DataSource distanceDataSource = GoogleFitUtil.getDataSource(3, sensorID, mContext);
        DataSource calorieDataSource = GoogleFitUtil.getDataSource(2, sensorID, mContext);
        DataSource patternDataSource = GoogleFitUtil.getDataSource(4, sensorID, mContext);

        DataSet stepdataSet = DataSet.create(stepDataSource);
        DataSet distancedataSet = DataSet.create(distanceDataSource);
        DataSet calorieDataSet = DataSet.create(calorieDataSource);
        DataSet patterndataSet = DataSet.create(patternDataSource);

        for (TrackTO track : data.getTrackList()) {
            int steps = track.getSteps();
            int pattern = track.getType();
            // Scales the stored calories by 0.001 before sending. For example, 250000 becomes
            // 250.0.
            double calories = track.getCalories()*0.001;
            double distance = track.getDistance();

            // Every data point of this track gets the interval from startTime to endTime, in
            // milliseconds.
            long startTime = CalendarUtils.convertStringToTimestamp(track.getStarttimestamp());
            long endTime = CalendarUtils.convertStringToTimestamp(track.getEndtimestamp());
            if( minStartTS == 0) {
                minStartTS = startTime;
            } else if(minStartTS > startTime) {
                minStartTS = startTime;
            }

            if( maxStartTS == 0) {
                maxStartTS = startTime;
            } else if(maxStartTS < startTime) {
                    maxStartTS = startTime;
            }

            // set Step
            DataPoint stepDataPoint = stepdataSet.createDataPoint().setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS);
            stepDataPoint.getValue(Field.FIELD_STEPS).setInt(steps);
            stepdataSet.add(stepDataPoint);

            // set Distance
            DataPoint distDataPoint = distancedataSet.createDataPoint().setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS);
            distDataPoint.getValue(Field.FIELD_DISTANCE).setFloat((float)distance);
            distancedataSet.add(distDataPoint);

            // set Calorie
            DataPoint caloriesDataPoint = calorieDataSet.createDataPoint().setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS);
            caloriesDataPoint.getValue(Field.FIELD_CALORIES).setFloat((float)calories);
            calorieDataSet.add(caloriesDataPoint);

            // set Pattern
            DataPoint patternDataPoint = patterndataSet.createDataPoint().setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS);
            // The stored exercise type is mapped to a Google Fit activity by GoogleFitUtil before
            // it is written.
            patternDataPoint.getValue(Field.FIELD_ACTIVITY).setActivity(GoogleFitUtil.convertGoogleFitActivity(pattern));
            patterndataSet.add(patternDataPoint);
        }

        if(D) DataLogger.debug(TAG + "[sendTrack] Inserting the dataset in the History API");
        // Returns 0 only if all four inserts succeed. Any other value is the code of the first one
        // that failed, and earlier inserts are not undone.
        ret = insertDataSet(stepdataSet, distancedataSet, calorieDataSet, patterndataSet);

        if (ret == 0) {
            try {
                // Marks tracks whose start lies from the smallest start up to one past the largest
                // start, with status 2. Its return value is logged and then replaced below.
                ret = mDB.syncUpdateTrack(minStartTS, maxStartTS + 1, sensorID, 2);
                DataLogger.debug(TAG + "[sendTrack] syncUpdateTrack minTS:" + minStartTS + ", maxTS:" + maxStartTS +
                        " sensorID:" + sensorID + ", ret:" + ret);

                // sendTrackDataIfNecessary reads this value back under the same key 7 and sensor
                // ID, then adds one. The next run therefore starts just after this track.
                int lastTimeStamp = GoogleFitUtil.setLastBackupTimestamp(7, maxStartTS, sensorID, mContext);
                DataLogger.debug(TAG + "[sendTrack] setLastBackupTimestamp to Google Fit. ret:" + lastTimeStamp);
                // The result depends only on the timestamp store: a negative code from it is
                // returned, and anything else becomes 0.
                if (lastTimeStamp < 0) ret = lastTimeStamp;
                else ret = 0;
            } catch (MemoryException e) {
                 // A MemoryException from the database turns into -1. Note that the Fit insert has
                 // already happened at this point.
                 e.printStackTrace();
                ret = -1;
            }
        } else {
            // Broadcasts the failure with google_fit_result 4 and the raw insert code as
            // ERROR_CODE, so listeners can tell 998, 999 and Fit status codes apart. The caller
            // only sees -1.
            Intent intent = new Intent("com.lge.bioitplatform.action.google_fit_backup");
            intent.putExtra("google_fit_result", 4);
            intent.putExtra("ERROR_CODE", ret);
            mContext.sendBroadcast(intent);
            DataLogger.debug(TAG + "[sendTrack] Error!");
            ret = -1;
        }
        return ret;
    }

    /**
     * Inserts one batch of detail points. The sync mark is applied by trackID, so after the first
     * batch succeeds, all details of the track are marked, even though later batches are still
     * pending. A failed batch takes the marks off again and sets the backup timestamp, kept in
     * whole seconds, back a second before the track, so the next backup sends the track and its
     * details again.
     */
    public int sendTrackDetail(TrackDetailTOArray data, String startTimestamp, long trackID, int sensorID) {
        int ret;
        if(D) DataLogger.debug(TAG + "[sendTrackDetail] start...");
        Preconditions.checkNotNull(data, "Track detail data should not be null!!");

        // All detail points go to the data source built with key 7, the same key used for the
        // backup timestamp.
        DataSource trackDetailDataSource = GoogleFitUtil.getDataSource(7, sensorID, mContext);
        DataSet trackDetaildataSet = DataSet.create(trackDetailDataSource);

        for (TrackDetailTO trackDetail : data.getTrackDetailList()) {
            double altitude = trackDetail.getAltitude();
            double latitude = trackDetail.getLatitude();
            double longitude = trackDetail.getLongitude();
            long triggeredTime = CalendarUtils.convertStringToTimestamp(trackDetail.getTimestamp());

            // Each location sample is stored as a one-millisecond interval that starts at its
            // recorded time.
            DataPoint dataPoint = trackDetaildataSet.createDataPoint().setTimeInterval(triggeredTime, triggeredTime + 1, TimeUnit.MILLISECONDS);
            dataPoint.getValue(Field.FIELD_ALTITUDE).setFloat((float) altitude);
            dataPoint.getValue(Field.FIELD_LATITUDE).setFloat((float) latitude);
            dataPoint.getValue(Field.FIELD_LONGITUDE).setFloat((float) longitude);
            dataPoint.getValue(Field.FIELD_ACCURACY).setFloat(0);   // accuracy is always 0
            trackDetaildataSet.add(dataPoint);
        }

        // Returns 0 on success. Otherwise it returns 999 for a missing client, 998 for a
        // disconnected one, or the Fit status code.
        ret = insertDataSet(trackDetaildataSet);
        if (ret == 0) {
            // mark the track details as synced to Google Fit
            try {
                ret = mDB.syncUpdateTrackDetail(trackID, 2);
                DataLogger.debug(TAG + "[sendTrackDetail] syncUpdateTrackDetail sensorID:" + sensorID + ", ret:" + ret);

                // Any non-negative update count becomes 0, while a negative database result is
                // passed on as the return value.
                if(ret >= 0) ret = 0;
            } catch (MemoryException e) {
                 e.printStackTrace();
                ret = -1;
            }
        } else {
            try {
                // Status 3 replaces the marks for this track's details. An exception here is only
                // printed, so the timestamp is still moved back and the error is still broadcast.
                mDB.syncUpdateTrackDetail(trackID, 3);
            } catch (MemoryException e) {
                e.printStackTrace();
            }
            // For example, a track start of 10:00:00.000 stores 09:59:59.000. The next run then
            // queries from 09:59:59.001, which includes this track again.
            GoogleFitUtil.setLastBackupTimestamp(7, CalendarUtils.convertStringToTimestamp(startTimestamp) - 1000, sensorID, mContext);
            Intent intent = new Intent("com.lge.bioitplatform.action.google_fit_backup");
            intent.putExtra("google_fit_result",  4);
            intent.putExtra("ERROR_CODE", ret);
            mContext.sendBroadcast(intent);
            DataLogger.debug(TAG + "[sendTrackDetail] Error!");
            ret = -1;
        }

        return ret;
    }
    
    /**
     * Inserts one DataSet and waits up to a minute for the result. It returns 0 on success, 999
     * without a client, 998 when not connected, and otherwise the failed status code.
     */
    private int insertDataSet(DataSet trackDetaildataSet) {
        DataLogger.info(TAG + "[insertDataSet] Inserting the dataset in the History API");

        int ret = 999; //set to error unable
        if (mGoogle.mClient == null) {
            DataLogger.info(TAG + "[insertDataSet] Client is null");
            return 999;
        }
        if (!mGoogle.mClient.isConnected()) {
            DataLogger.info(TAG + "[insertDataSet] Client is not connected! ");
            return 998;
        }
        // await blocks the calling thread, so this code must not run on the main thread. A timeout
        // comes back as an unsuccessful Status, and its code is returned.
        Status insertStatus =
                Fitness.HistoryApi.insertData(mGoogle.mClient, trackDetaildataSet)
                        .await(1, TimeUnit.MINUTES);

        // Check whether the insertion succeeded.
        if (!insertStatus.isSuccess()) {
            DataLogger.info(TAG + "[insertDataSet] TrackDetail insert Error! code"
                    + insertStatus.getStatusCode() + ", message:" + insertStatus.getStatusMessage());
            ret = insertStatus.getStatusCode();
        } else {
            ret = 0;
            DataLogger.info(TAG + "[insertDataSet] Data insert (TRACKDETAIL) insert was successful!");
        }
        return ret;
    }

    /**
     * Inserts the four track DataSets one after another in a fixed order: steps, distance,
     * calories, activity. It stops at the first failure, and the sets already inserted stay in
     * Google Fit.
     */
    private int insertDataSet(DataSet stepDS, DataSet distanceDS, DataSet calorieDS, DataSet pattern) {
        DataLogger.info(TAG + "[insertDataSet] Inserting the dataset in the History API");

        // 999 is what the early returns below give when the client is null.
        int ret = 999; //set to error unable
        if (mGoogle.mClient == null) {
            DataLogger.error(TAG + "[insertDataSet] Client is null");
            return ret;
        }
        if (!mGoogle.mClient.isConnected()) {
            DataLogger.info(TAG + "[insertDataSet] Client is not connected! ");
            return 998;
        }
        Status insertStatus =
                Fitness.HistoryApi.insertData(mGoogle.mClient, stepDS)
                        .await(1, TimeUnit.MINUTES);

        // Check whether the insertion succeeded.
        if (!insertStatus.isSuccess()) {
            DataLogger.info(TAG + "[insertDataSet] Track Step insert Error! code:"
                    + insertStatus.getStatusCode() + ", message:" + insertStatus.getStatusMessage());
            return insertStatus.getStatusCode();
        } else {
            DataLogger.info(TAG + "[insertDataSet] Data insert (TRACK STEP) insert was successful!");
            // The client is checked again before each insert, because each earlier await can block
            // for up to a minute while the connection state changes.
            if (mGoogle.mClient == null) {
                DataLogger.error(TAG + "[insertDataSet] Client is null");
                return ret;
            }
            if (!mGoogle.mClient.isConnected()) {
                DataLogger.info(TAG + "[insertDataSet] Client is not connected! ");
                return 998;
            }
            insertStatus =
                    Fitness.HistoryApi.insertData(mGoogle.mClient, distanceDS)
                            .await(1, TimeUnit.MINUTES);
            if (!insertStatus.isSuccess()) {
                DataLogger.info(TAG + "[insertDataSet] Track Distance insert Error! code:"
                        + insertStatus.getStatusCode() + ", message:" + insertStatus.getStatusMessage());
                return insertStatus.getStatusCode();
            } else {
                DataLogger.info(TAG + "[insertDataSet] Data insert (TRACK DISTANCE) insert was successful!");
                if (mGoogle.mClient == null) {
                    DataLogger.error(TAG + "[insertDataSet] Client is null");
                    return ret;
                }
                if (!mGoogle.mClient.isConnected()) {
                    DataLogger.info(TAG + "[insertDataSet] Client is not connected! ");
                    return 998;
                }
                insertStatus = Fitness.HistoryApi.insertData(mGoogle.mClient, calorieDS)
                                .await(1, TimeUnit.MINUTES);
                if (!insertStatus.isSuccess()) {
                    DataLogger.info(TAG + "[insertDataSet] Track Calorie insert Error! code:"
                            + insertStatus.getStatusCode() + ", message:" + insertStatus.getStatusMessage());
                    return insertStatus.getStatusCode();
                } else {
                    DataLogger.info(TAG + "[insertDataSet] Data insert (TRACK CALORIE) insert was successful!");
                    if (mGoogle.mClient == null) {
                        DataLogger.error(TAG + "[insertDataSet] Client is null");
                        return ret;
                    }
                    if (!mGoogle.mClient.isConnected()) {
                        DataLogger.info(TAG + "[insertDataSet] Client is not connected! ");
                        return 998;
                    }
                    insertStatus = Fitness.HistoryApi.insertData(mGoogle.mClient, pattern)
                                    .await(1, TimeUnit.MINUTES);
                    if (!insertStatus.isSuccess()) {
                        DataLogger.info(TAG + "[insertDataSet] Track Pattern insert Error! code:"
                                + insertStatus.getStatusCode() + ", message:" + insertStatus.getStatusMessage());
                        return insertStatus.getStatusCode();
                    } else {
                        DataLogger.info(TAG + "[insertDataSet] Data insert (TRACK PATTERN) insert was successful!");
                        // 0 is returned only when all four inserts have succeeded.
                        ret = 0;
                    }
                }
            }
        }
        return ret;
    }
}
