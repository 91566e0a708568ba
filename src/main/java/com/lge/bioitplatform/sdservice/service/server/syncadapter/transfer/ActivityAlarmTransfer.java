/*
 * Collects activity-alarm records from the local database and hands them to the sync interface for
 * upload. sendActivityAlarmDataIfNecessary walks the stored sync options that have a positive
 * interval. Sensor ID 0 goes through getMyActivityAlarmPhone, which rebuilds each goal achievement
 * from its goal and that day's summed exercise. Any other sensor goes through
 * getMyActivityAlarmWatch, which converts stored alarm rows directly. Both builders return an
 * ActivityAlarmTOArray, or null when the database yields nothing, and the sender skips null or
 * empty results.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer;

import android.content.Context;

import com.lge.bioitplatform.sdservice.data.bio.ActivityAlarmData;
import com.lge.bioitplatform.sdservice.data.bio.ExerciseData;
import com.lge.bioitplatform.sdservice.data.common.Goal;
import com.lge.bioitplatform.sdservice.data.common.GoalAchievement;
import com.lge.bioitplatform.sdservice.data.common.SyncOption;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.ActivityAlarmTO;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.ActivityAlarmTOArray;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ActivityAlarmTransfer {
	private static final String TAG = ActivityAlarmTransfer.class
			.getSimpleName() + "::";
	/**
	 * Gates the info-level logging in the builders; the null-result log in the phone path is
	 * written regardless.
	 */
	private static final Boolean D = true;

	private Context context;
	private Database mDB;
	private SyncInterface syncInterface;

	public ActivityAlarmTransfer(Context context, Database database,
			SyncInterface i) {
		this.context = context;
		this.mDB = database;
		this.syncInterface = i;

	}

	/**
	 * Converts one sensor's alarm rows between startTimestamp and now into transfer objects with
	 * service code SVC408. It returns null only when the database returns null, and a wrapper
	 * around an empty list when there are no rows.
	 */
	private ActivityAlarmTOArray getMyActivityAlarmWatch(long startTimestamp,
			int sensorID) {
		long endTimestamp = Calendar.getInstance().getTimeInMillis();
		ActivityAlarmData activityAlarm[] = mDB.getActivityAlarm(
				startTimestamp, endTimestamp, sensorID, 0);
		ActivityAlarmTOArray activityAlarmList = null;
		ActivityAlarmTO temp = null;
		long achievedTimestamp;
		boolean isArchieved;
		if (activityAlarm == null) {
			if (D) {
				DataLogger
						.info(TAG
								+ "[getMyActivityAlarmWatch] activityAlarm is null");
			}
			return null;
		} else {
			if (D) {
				DataLogger
						.info(TAG
								+ "[getMyActivityAlarmWatch] Start Time: "
								+ CalendarUtils
										.convertTimestampToString(startTimestamp));
				DataLogger.info(TAG + "[getMyActivityAlarmWatch] end Time: "
						+ CalendarUtils.convertTimestampToString(endTimestamp));
				DataLogger.info(TAG + "[getMyActivityAlarmWatch] activity size: "
						+ activityAlarm.length);
			}

			List<ActivityAlarmTO> tempList = new ArrayList<ActivityAlarmTO>();

			for (int i = 0; i < activityAlarm.length; i++) {
				achievedTimestamp = activityAlarm[i].getAchievedTime();

				// An achieved time of 0 marks an unmet alarm: the row's own timestamp stands in
				// and the flag is false, so a row with achievedTime 0 and timestamp T sends T in
				// both time fields.
				if (achievedTimestamp == 0) {
					achievedTimestamp = activityAlarm[i].getTimestamp();
					isArchieved = false;
				} else {
					isArchieved = true;
				}

				// Type is the fixed string "2", matching the calories code listed in the phone
				// path, and the values are the row's goal and consumed calories.
				temp = new ActivityAlarmTO(
						CalendarUtils.retrieveYearMonthDate(activityAlarm[i]
								.getTimestamp()),
						Integer.toString(activityAlarm[i].getSensorID()),
						Integer.toString(2),
						activityAlarm[i].getGoalCalories(),
						activityAlarm[i].getConsumedCalories(), isArchieved,
						CalendarUtils.convertTimestampToString(achievedTimestamp),
						CalendarUtils
								.convertTimestampToString(achievedTimestamp),
						"SVC408");
				tempList.add(temp);
			}

			activityAlarmList = new ActivityAlarmTOArray();
			activityAlarmList.setActivityAlarmList(tempList);

			return activityAlarmList;
		}

	}

	/**
	 * Rebuilds phone alarm entries from goal achievements between startTimestamp and now; returns
	 * null when the database returns null.
	 */
	private ActivityAlarmTOArray getMyActivityAlarmPhone(long startTimestamp) {
		long endTimestamp = Calendar.getInstance().getTimeInMillis();
		GoalAchievement goalAchievements[] = mDB.getGoalAchievement(
				startTimestamp, endTimestamp, 0, 0);
		ActivityAlarmTOArray activityAlarmList = null;
		ActivityAlarmTO temp = null;

		if (goalAchievements == null) {
			DataLogger
					.info(TAG
							+ "[getMyActivityAlarmPhone] goalAchievements is null");
			return null;
		} else {
			if (D) {
				DataLogger
						.info(TAG
								+ "[getMyActivityAlarmPhone] Start Time: "
								+ CalendarUtils
										.convertTimestampToString(startTimestamp));
				DataLogger.info(TAG + "[getMyActivityAlarmPhone] end Time: "
						+ CalendarUtils.convertTimestampToString(endTimestamp));
				DataLogger.info(TAG
						+ "[getMyActivityAlarmPhone] goalAchievements size: "
						+ goalAchievements.length);
			}

			List<ActivityAlarmTO> tempList = new ArrayList<ActivityAlarmTO>();
			Goal targetGoal;
			long start;
			long end;
			ExerciseData summaryData;
			double target;
			double achieved;
			for (int i = 0; i < goalAchievements.length; i++) {
				// Achievements whose goal can no longer be found are dropped from the upload.
				targetGoal = mDB.getGoalByID(goalAchievements[i].getGoalID());
				if (targetGoal == null) {
					continue;
				}

				// Day boundaries around the achievement time limit the exercise sum to that single
				// day.
				start = CalendarUtils
						.getStartTimeOfDayInMillis(goalAchievements[i]
								.getGoalAchievementTime());
				end = CalendarUtils.getEndTimeOfDayInMillis(goalAchievements[i]
						.getGoalAchievementTime());

				summaryData = mDB.getSumExercise(start, end);
				if (summaryData == null)
					continue;

				// Reset each pass so a goal type other than 1, 2 or 3 sends 0 for both values
				// instead of the previous entry's.
				target = 0;
				achieved = 0;

				// goal type: 1 = steps, 2 = calories, 3 = distance
				if (targetGoal.getGoalType() == 1) {
					target = targetGoal.getStep();
					achieved = summaryData.getStep();
				} else if (targetGoal.getGoalType() == 2) {
					target = targetGoal.getCalories();
					achieved = summaryData.getCalories();
				} else if (targetGoal.getGoalType() == 3) {
					target = targetGoal.getDistance();
					achieved = summaryData.getDistance();
				}
				// Every phone entry is marked achieved; the start string comes from the goal's
				// fromWhen and the end string from the achievement time.
				temp = new ActivityAlarmTO(
						CalendarUtils.retrieveYearMonthDate(goalAchievements[i]
								.getGoalAchievementTime()),
						Integer.toString(goalAchievements[i].getSensorID()),
						Integer.toString(targetGoal.getGoalType()), target,
						achieved, true, CalendarUtils
								.convertTimestampToString(targetGoal
										.getFromWhen()), CalendarUtils
								.convertTimestampToString(goalAchievements[i]
										.getGoalAchievementTime()),
						"SVC708");
				tempList.add(temp);
			}
			activityAlarmList = new ActivityAlarmTOArray();
			activityAlarmList.setActivityAlarmList(tempList);

			return activityAlarmList;
		}
	}

	/**
	 * Sends alarm data once per sync option with a positive interval; a null or empty option array
	 * ends the call at once.
	 */
	public void sendActivityAlarmDataIfNecessary() {
		SyncOption syncOption[] = mDB.getAllSyncOption();
		if (syncOption == null || syncOption.length == 0) {
			return;
		}
		// Stays 0, so every run re-reads each record from the epoch up to now.
		long startTimestamp = 0;

		int target;

		ActivityAlarmTOArray activityAlarmList;

		String serviceCode = "SVC708";

		DataLogger.debug(TAG + "[sendActivityAlarmDataIfNecessary] syncOption count - "
				+ syncOption.length);
		for (int i = 0; i < syncOption.length; i++) {
			if (syncOption[i].getInterval() > 0) {
				DataLogger.debug(TAG + "[sendActivityAlarmDataIfNecessary] syncOption sensor id  - "
						+ syncOption[i].getSensorID());
				// Sensor ID 0 is replaced by the fixed target 10103 for the phone path; any other
				// ID is both the query filter and the send target.
				if (syncOption[i].getSensorID() == 0) {
					// Always send phone's sensor id regardless its sync option
					target = 10103;
					activityAlarmList = getMyActivityAlarmPhone(startTimestamp);
					serviceCode = "SVC708";
				} else {
					DataLogger.debug(TAG + "[sendActivityAlarmDataIfNecessary] syncOption is not phone");
					target = syncOption[i].getSensorID();
					activityAlarmList = getMyActivityAlarmWatch(startTimestamp,
							target);
					serviceCode = "SVC408";
				}

				// A sensor with no rows produces no upload call.
				if (activityAlarmList == null
						|| activityAlarmList.getActivityAlarmList().isEmpty()) {

					continue;
				}
				syncInterface.sendActivityAlarm(activityAlarmList, target,
						serviceCode);
			}

		}
	}
}
