/*
 * Copies stored activity records from the local database into Google Fit's History API, one sensor
 * at a time. sendActivityDataIfNecessary walks a fixed sensor list, reads each sensor's last
 * backup mark, and hands the range after it to sendActivityData, which loads records up to now and
 * cuts them into batches of 1000. Each batch goes to sendActivity, which turns valid records into
 * four parallel data sets (steps, distance, calories, activity type) and passes them to
 * insertDataSet for blocking inserts. Only after a batch is fully inserted are its rows marked in
 * the database and the backup mark advanced; any negative result stops all further work.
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
import com.lge.bioitplatform.sdservice.data.bio.ActivityData;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.exception.MemoryException;
import com.lge.bioitplatform.sdservice.service.server.googlefit.GoogleApiClientManager;
import com.lge.bioitplatform.sdservice.service.server.googlefit.GoogleFitUtil;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.ActivityTO;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.ActivityTOArray;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GoogleActivityTransfer {
	/**
	 * Gates the extra per-sensor info logs in sendActivityData; as a constant true they always
	 * print.
	 */
	private final static Boolean D = true;
	private final static String TAG = GoogleActivityTransfer.class.getSimpleName() + "::";

	/**
	 * Sensors backed up, in this order; a failure on one leaves the later ones unsent until the
	 * next run.
	 */
	private static int[] SensorIDforGoogleFitBackup = {
			10103,
			11401,
			11403
	};

	private Context mContext;
	private GoogleApiClientManager mGoogle;

	private Database mDB;

	/**
	 * Takes the shared GoogleApiClientManager singleton; insertDataSet reads its mClient at insert
	 * time, so it sees whatever client the manager holds then.
	 */
	public GoogleActivityTransfer(Database mDB, Context mContext) {
		this.mDB = mDB;
		this.mContext = mContext;
		this.mGoogle = GoogleApiClientManager.getInstance();
	}

	/**
	 * Returns the last sensor's result: 0 when every sensor finished, or the first negative value,
	 * at which point the remaining sensors are skipped.
	 */
	public int sendActivityDataIfNecessary() {
		int ret = 0; //If there is no data to send, return 0
		for(int i=0; i<SensorIDforGoogleFitBackup.length; i++) {
			// Adding 1 starts just after the latest start time that sendActivity stored as the
			// mark, so that record is not sent twice.
			long startTime = GoogleFitUtil.getLastBackupTimestamp(1, SensorIDforGoogleFitBackup[i], mContext) + 1;
			DataLogger.info(TAG + "[sendActivityDataIfNecessary] getLastBackupTimestamp from Google Fit: " + startTime);
			ret = sendActivityData(startTime, SensorIDforGoogleFitBackup[i]);
			if(ret < 0) {
				break;
			}
		}
		return ret;
	}

	private int sendActivityData(long startTimestamp, int sensorID) {
		int ret = 0;
		long endTimestamp = 0;
		// A negative start skips this sensor and counts as success (0), so the next sensor still
		// runs.
		if(startTimestamp < 0) {
			ret = 0;
		} else {
			endTimestamp = Calendar.getInstance().getTimeInMillis();
			// Reads everything from the start mark up to now; a null result counts as nothing to
			// send and returns 0.
			ActivityData[] activityStats = mDB.getActivity(startTimestamp, endTimestamp, sensorID, 3);

			if(activityStats == null) {
				DataLogger.info(TAG + "[sendActivityData] activity is null for SensorID:" + sensorID);
			} else {
				if(D) {
					DataLogger.info(TAG + "[sendActivityData] SensorID: " + sensorID);
					DataLogger.info(TAG + "[sendActivityData] start Time: " + CalendarUtils.convertTimestampToString(startTimestamp));
					DataLogger.info(TAG + "[sendActivityData] end Time: " + CalendarUtils.convertTimestampToString(endTimestamp));
					DataLogger.info(TAG + "[sendActivityData] activity size: " + activityStats.length);
				}

				String serviceCode = "SVC708";
				// Sensor 11401 is tagged SVC408; every other sensor, including 10103 and 11403,
				// gets SVC708.
				if(sensorID == 11401) {
					serviceCode = "SVC408";
				}

				List<ActivityTO> activityListTO = new ArrayList<ActivityTO>();
				int count = 0;
				for(int i=0; i<activityStats.length; i++) {

					// The record time is turned into a timestamp and then a string here;
					// sendActivity parses that string back with convertStringToTimestamp.
					ActivityTO actTO = new ActivityTO(
							CalendarUtils.convertTimestampToString(CalendarUtils.covertGregorianToTimestamp(activityStats[i].getGregorianCalendar())),
							activityStats[i].getStep(),
							activityStats[i].getCalories(),
							activityStats[i].getDistance(),
							activityStats[i].getPatternType(),
							activityStats[i].getDuration(),
							Integer.toString(activityStats[i].getSensorID()),
							serviceCode);
					activityListTO.add(actTO);
					count++;

					// Example: 2500 records send batches after the 1000th and 2000th and leave 500
					// for the final send; a fresh list follows each batch so no record goes out
					// twice.
					if(count%1000 == 0) {		//1000개 단위로 묶어서 전송
						DataLogger.debug(TAG +"[sendActivityData] sensor id : " + sensorID + " limit 1000 count (" + count + ")");
						ActivityTOArray activityTOArray = new ActivityTOArray();
						activityTOArray.setActivityList(activityListTO);
						ret = sendActivity(activityTOArray, sensorID);
						// A failed batch returns at once; later batches are not sent and the
						// backup mark stays at the last successful batch.
						if(ret<0) {
							return ret;
						}
						activityListTO = new ArrayList<ActivityTO>();
					}
				}

				// Sends the leftover partial batch. With zero records, or an exact multiple of
				// 1000, nothing is left and ret keeps the last batch's value, or 0 when none ran.
				if(count%1000 != 0) {
					DataLogger.debug(TAG +"[sendActivityData] sensor id : " + sensorID + " limit 1000 count (" + count + ")");
					ActivityTOArray activityTOArray = new ActivityTOArray();
					activityTOArray.setActivityList(activityListTO);
					ret = sendActivity(activityTOArray, sensorID);
				}
			}
		}

		return ret;
	}

	/**
	 * google fit에 ActivityData를 업데이트하는 메서드
	 */
	private int sendActivity(ActivityTOArray activityArray, int sensorID) {
		DataLogger.debug(TAG +"[sendActivity] start... sensorID:"+ sensorID);
		Preconditions.checkNotNull(activityArray, "activity data should not be null!!");

		// Source types 1, 3, 2 and 4 feed the step, distance, calorie and activity-type sets,
		// matching the fields written into each below.
		DataSource step_DS = GoogleFitUtil.getDataSource(1, sensorID, mContext);
		DataSource distance_DS = GoogleFitUtil.getDataSource(3, sensorID, mContext);
		DataSource cal_DS = GoogleFitUtil.getDataSource(2, sensorID, mContext);
		DataSource type_DS = GoogleFitUtil.getDataSource(4, sensorID, mContext);

		// Create a data set for step count data
		DataSet step_dataSet = DataSet.create(step_DS);
		DataSet distance_dataSet = DataSet.create(distance_DS);
		DataSet calories_dataSet = DataSet.create(cal_DS);
		DataSet activity_type_dataSet = DataSet.create(type_DS);
		long minTS = 0;
		long maxTS = 0;

		for (ActivityTO activity : activityArray.getActivityList()) {
			DataPoint stepPoint;
			DataPoint distancePoint;
			DataPoint calPoint;
			DataPoint activityPoint;

			int steps = activity.getSteps();
			int pattern = activity.getTypes();

			// Stored calories are scaled by 0.001 before upload, e.g. 2500 becomes 2.5.
			double kcal = activity.getCalories() * 0.001;
			double distance = activity.getDistance();
			long startTime = CalendarUtils.convertStringToTimestamp(activity.getTimestamp());
			long statsTime = activity.getDuration();
			long endTime = startTime+statsTime;

			// Only records with a duration from 0 to 6 hours (21,600,000 ms), non-negative steps
			// and a non-zero start time are uploaded; others are logged and get no point in any
			// set.
			if(statsTime >= 0 && statsTime <= 6*60*60*1000 && steps >= 0 && startTime != 0) { //statsTime : 6시간 기준
				// 0 doubles as "not yet set", so minTS and maxTS hold the earliest and latest
				// start times among accepted records only; start time 0 is rejected above, so it
				// cannot clash with that marker.
				if(minTS==0){
					minTS = startTime;
				}else if(minTS > startTime){
					minTS = startTime;
				}
				if(maxTS==0){
					maxTS=startTime;
				}else if(maxTS < startTime){
					maxTS=startTime;
				}

				// Each accepted record yields one point in each of the four sets over the same
				// start-to-end interval, keeping the sets aligned.
				stepPoint = step_dataSet.createDataPoint().setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS);
				stepPoint.getValue(Field.FIELD_STEPS).setInt(steps);
				step_dataSet.add(stepPoint);

				distancePoint = distance_dataSet.createDataPoint().setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS);
				distancePoint.getValue(Field.FIELD_DISTANCE).setFloat((float) distance);
				distance_dataSet.add(distancePoint);

				calPoint = calories_dataSet.createDataPoint().setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS);
				calPoint.getValue(Field.FIELD_CALORIES).setFloat((float) kcal);
				calories_dataSet.add(calPoint);

				activityPoint = activity_type_dataSet.createDataPoint().setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS);
				activityPoint.getValue(Field.FIELD_ACTIVITY).setActivity(GoogleFitUtil.convertGoogleFitActivity(pattern));
				activity_type_dataSet.add(activityPoint);
			}else{
				DataLogger.debug(TAG +"[sendActivity] out of range - dur :"+statsTime+" , steps :"+steps+" , ST:"+ startTime);
			}
		}

		// If every record was skipped, all data sets are empty, no insert runs, the sync
		// update still runs with minTS and maxTS at 0, and the backup mark is left as it is.
		int ret = insertDataSet(step_dataSet, distance_dataSet, calories_dataSet, activity_type_dataSet);
		if(ret == 0) {
			try {
				// maxTS+1 as the upper bound reaches just past the latest uploaded start time, in
				// line with the +1 the next run adds to the stored mark.
				int result = mDB.syncUpdateActivity(minTS, maxTS+1, sensorID, 2);
				DataLogger.debug(TAG + "[sendActivity] syncUpdateActivity minTS:"+minTS +", maxTS:"+maxTS
						+ " sensorID:"+sensorID+ ", ret :" + result);

				// A negative result from storing the mark is passed up and stops the remaining
				// batches and sensors; any other result counts as success.
				int result1 = maxTS != 0 ? GoogleFitUtil.setLastBackupTimestamp(1, maxTS, sensorID, mContext) : 0;
				DataLogger.debug(TAG + "[sendActivity] setLastBackupTimestamp to Google Fit. ret:" + result1);

				return result1 < 0 ? result1 : 0;
			} catch (MemoryException e) {
				e.printStackTrace();
				return -1;
			}
		} else {
			// On insert failure a broadcast reports result 4 with the raw code (999 no client, 998
			// disconnected, or the Fit status code), then -1 stops further sends.
			Intent intent = new Intent("com.lge.bioitplatform.action.google_fit_backup");
			intent.putExtra("google_fit_result", 4);
			intent.putExtra("ERROR_CODE", ret);
			mContext.sendBroadcast(intent);

			DataLogger.debug(TAG + "[sendActivity] Error");
			return -1;
		}
	}

	/**
	 * 지정된 dataset으로 insert 작업을 진행하는 메서드
	 */
	private int insertDataSet(final DataSet stepData, final DataSet distanceData, final DataSet caloriesData, final DataSet activityData) {
		// 999 is returned when the client is null at any check, 998 when a check finds it
		// disconnected, and 0 only after all four stages pass; a failed insert returns its status
		// code instead.
		int ErrorCode = 999;

		DataLogger.info(TAG +"[insertDataSet] Inserting the dataset in the History API");

		// Each non-empty DataSet is inserted through the History API in turn
		if (mGoogle.mClient == null) {
			DataLogger.error(TAG +"[insertDataSet] Client is null");
		} else if(!mGoogle.mClient.isConnected()){
			DataLogger.info(TAG +"[insertDataSet] Client is not connected!");
			ErrorCode = 998;
		} else {
			if (!stepData.getDataPoints().isEmpty()) {
				// await blocks the calling thread for up to one minute per set, up to four minutes
				// in all; a timeout comes back as an unsuccessful Status.
				Status insertStatus = Fitness.HistoryApi.insertData(mGoogle.mClient, stepData)
						.await(1, TimeUnit.MINUTES);

				if (!insertStatus.isSuccess()) {
					DataLogger.info(TAG +"[insertDataSet] Step insert Error! code:"+insertStatus.getStatusCode()+", message:"+insertStatus.getStatusMessage());
					// Returning here skips the later sets; sets already inserted are not rolled
					// back.
					return insertStatus.getStatusCode();
				}
				DataLogger.info(TAG +"[insertDataSet] Data insert (STEP) insert was successful!");
			}

			// The client is checked again before each set because it can be dropped or disconnect
			// during the previous blocking insert; sets inserted before that stay in Google Fit.
			if (mGoogle.mClient == null) {
				DataLogger.error(TAG +"[insertDataSet] Client is null");
			} else if(!mGoogle.mClient.isConnected()){
				DataLogger.info(TAG +"[insertDataSet] Client is not connected!");
				ErrorCode = 998;
			} else {
				if (!distanceData.getDataPoints().isEmpty()) {
					Status insertStatus = Fitness.HistoryApi.insertData(mGoogle.mClient, distanceData)
							.await(1, TimeUnit.MINUTES);

					if (!insertStatus.isSuccess()) {
						DataLogger.info(TAG +"[insertDataSet] Distance insert Error! code:"+insertStatus.getStatusCode()+", message:"+insertStatus.getStatusMessage());
						return insertStatus.getStatusCode();
					}
					DataLogger.info(TAG +"[insertDataSet] Data insert (DISTANCE) insert was successful!");
				}

				if (mGoogle.mClient == null) {
					DataLogger.error(TAG +"[insertDataSet] Client is null");
				} else if(!mGoogle.mClient.isConnected()){
					DataLogger.info(TAG +"[insertDataSet] Client is not connected!");
					ErrorCode = 998;
				} else {
					if (!caloriesData.getDataPoints().isEmpty()) {
						Status insertStatus = Fitness.HistoryApi.insertData(mGoogle.mClient, caloriesData)
								.await(1, TimeUnit.MINUTES);

						if (!insertStatus.isSuccess()) {
							DataLogger.info(TAG +"[insertDataSet] Calorie insert Error! code:"+insertStatus.getStatusCode()+", message:"+insertStatus.getStatusMessage());
							return insertStatus.getStatusCode();
						}
						DataLogger.info(TAG +"[insertDataSet] Data insert (CALORIE) insert was successful!");
					}


					if (mGoogle.mClient == null) {
						DataLogger.error(TAG +"[insertDataSet] Client is null");
					} else if(!mGoogle.mClient.isConnected()){
						DataLogger.info(TAG +"[insertDataSet] Client is not connected!");
						ErrorCode = 998;
					} else {
						if (!activityData.getDataPoints().isEmpty()) {
							Status insertStatus = Fitness.HistoryApi.insertData(mGoogle.mClient, activityData)
									.await(1, TimeUnit.MINUTES);

							if (!insertStatus.isSuccess()) {
								DataLogger.info(TAG +"[insertDataSet] Pattern insert Error! code:"+insertStatus.getStatusCode()+", message:"+insertStatus.getStatusMessage());
								return insertStatus.getStatusCode();
							}
							DataLogger.info(TAG +"[insertDataSet] Data insert (PATTERN) insert was successful!");
						}

						// Reached only when the client stayed connected through all four checks.
						ErrorCode = 0;
					}

				}
			}
		}
		return ErrorCode;
	}

}
