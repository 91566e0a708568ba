/*
 * Uploads this week's summed steps, distance and calories with the user's ranking comment, but
 * only when a comparison key differs from the one saved after the last upload. The key is just the
 * steps joined to the comment, stored in a preference after each send and read back on the next
 * call. A change in distance or calories alone therefore does not trigger an upload.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer;

import android.content.Context;
import android.text.TextUtils;

import com.lge.bioitplatform.sdservice.config.Config;
import com.lge.bioitplatform.sdservice.data.bio.ExerciseData;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.SyncMetaDataUtils;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.WorkoutTO;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;
import com.lge.bioitplatform.sdservice.util.RankingPreferenceUtils;

import java.util.Calendar;

public class WorkoutTransfer {
	private static final String TAG = WorkoutTransfer.class.getSimpleName() + "::";
	private static final Boolean DEBUG = true;

	private Database mDB;
	private SyncInterface syncInterface;
	private Context context;
	
	public WorkoutTransfer(Context context, Database db, SyncInterface syncInterface) {
		this.context = context;
		mDB = db;
		this.syncInterface = syncInterface;
	}
	
	/**
	 * Returns without sending when no weekly sum exists; after a send, the new key is saved
	 * without checking the result of sendWorkout.
	 */
	public void sendWorkoutDataIfNecessary() {
		WorkoutTO workoutTO = getMyWorkoutData();
		if (workoutTO == null) {
			return;
		}
		// if data is changed
		if (shouldUpload(workoutTO)) {
			if (DEBUG) DataLogger.info(TAG + "[sendWorkoutDataIfNecessary] upload " + workoutTO);
			syncInterface.sendWorkout(workoutTO);
			RankingPreferenceUtils.setLatestUploadData(context,
					"preference_latest_upload_workout_data", getCurrentUploadData(workoutTO));
		} else {
			if (DEBUG) DataLogger.info(TAG + "[sendWorkoutDataIfNecessary] no need to upload my data. it's not changed!");
		}
		
	}
	
	private WorkoutTO getMyWorkoutData() {
		// get current calendar
		Calendar currentCalendar = Calendar.getInstance();
		
		// Both week bounds come from the same Calendar instance, which also supplies the timestamp
		// sent with the data.
		long start = CalendarUtils.getWeekStartCalendar(currentCalendar)
				.getTimeInMillis();
		long end = CalendarUtils.getWeekEndCalendar(currentCalendar)
				.getTimeInMillis();

		ExerciseData myData = mDB.getSumExercise(start, end);
		if (myData == null) {
			return null;
		}

		int steps = myData.getStep();
		// Stored distance and calories are divided by 1000 before sending, e.g. 5230 becomes 5.23;
		// steps are sent unchanged.
		double distance = myData.getDistance() / 1000.0;
		double calories = myData.getCalories() / 1000.0;

		// Weekly values are logged only when Config.SECURITY is on.
		if (Config.SECURITY) {
			DataLogger.info(TAG + "[getMyWorkoutData] Weekly Start Time: "
					+ CalendarUtils.getWeekStartCalendar(currentCalendar).getTime());
			DataLogger.info(TAG + "[getMyWorkoutData] Weekly End Time: "
					+ CalendarUtils.getWeekEndCalendar(currentCalendar).getTime());

			DataLogger.info(TAG + "[getMyWorkoutData] Weekly steps: " + steps);
			DataLogger.info(TAG + "[getMyWorkoutData] Weekly distance: " + distance);
			DataLogger.info(TAG + "[getMyWorkoutData] Weekly calories: " + calories);
		}
		String comment = SyncMetaDataUtils.getRankingComment(context); 
		// A missing comment becomes an empty string, so both the transfer object and the
		// comparison key get "" rather than null.
		if (comment == null) {
			comment = "";
		}
		WorkoutTO workoutTO = new WorkoutTO(
				steps,
				calories,
				distance,
				comment,
				CalendarUtils.convertTimestampToString(currentCalendar.getTimeInMillis()));
			
		return workoutTO;
	}
	
	private boolean shouldUpload(WorkoutTO workoutTO) {
		// data which is uploaded last time
		String latestUploadData = RankingPreferenceUtils.getLatestUploadData(context,
				"preference_latest_upload_workout_data");
		String currentUploadData = getCurrentUploadData(workoutTO);
		if (Config.SECURITY) {
			DataLogger.info(TAG + "[shouldUpload] latestData: " + latestUploadData
					+ ", currentData: " + currentUploadData);
		}
		// TextUtils.equals accepts null on either side and returns true only when both are null or
		// the strings match. Any difference, including a stored null against a current key, means
		// an upload.
		if (TextUtils.equals(latestUploadData, currentUploadData)) {
			return false;
		} else {
			return true;
		}
	}
	
	private String getCurrentUploadData(WorkoutTO workoutTO) {
		// Example: 8421 steps with comment "hi" give "8421hi", and 8421 steps with an empty
		// comment give "8421".
		return (workoutTO.getSteps() + workoutTO.getComments());
	}
}
