/*
 * Sends the user's goals to the server when the first sync option returned for argument 0 has a
 * nonzero interval. It reads every goal from time 0 up to now for that option's sensor, or falls
 * back to the single most recent unsynced goal when that list is empty. Goals go out in batches of
 * 200, each item tagged with the person's target weight and the fixed code "SVC708".
 * getMyUserGoalData builds one such item from the most recent unsynced goal in the same way.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer;

import android.content.Context;

import com.lge.bioitplatform.sdservice.data.common.Goal;
import com.lge.bioitplatform.sdservice.data.common.Person;
import com.lge.bioitplatform.sdservice.data.common.SyncOption;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.UserGoalTO;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.UserGoalTOArray;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class UserGoalTransfer {
	private static final String TAG = UserGoalTransfer.class.getSimpleName() + "::";
	private static final Boolean DEBUG = true;

	private Database mDB;
	private SyncInterface syncInterface;
	private Context context;
	
	public UserGoalTransfer(Context context, Database db, SyncInterface fimInterface) {
		this.context = context;
		mDB = db;
		this.syncInterface = fimInterface;
	}
	
	/**
	 * Returns null when there is no unsynced goal; the weight goal stays 0 when no person record
	 * exists.
	 */
	private UserGoalTO getMyUserGoalData() {
		Goal myData = mDB.getUnsyncRecentGoal(0);
		if (myData == null) {
			return null;
		}
		
		String date = CalendarUtils.convertTimestampToString(myData.getFromWhen());
		
		float weightGoal = 0;
		Person person = mDB.getPersonInfo();
		if (person != null) {
			weightGoal = person.getTargetWeight();
		}
		
		UserGoalTO ret = new UserGoalTO(date,
				myData.getCalories(),weightGoal,
				myData.getStep(),myData.getDistance(),
				Integer.toString(myData.getGoalType()),
				Integer.toString(myData.getSensorID()),
				"SVC708");
		
		return ret;
	}
	
	public void sendUserGoalDataIfNecessary() {
		// if interval is 0, do not sync
		SyncOption[] syncOption = mDB.getSyncOption(0);
		// A null or empty option array, or an interval of exactly 0, skips the sync; only the
		// first array element is read.
		if (syncOption == null || syncOption.length == 0 ||
				syncOption[0].getInterval() == 0) {
			return;
		}
		
		long start = 0;
		long end = Calendar.getInstance().getTimeInMillis();

		// get goal list
		Goal[] goalList = mDB.getGoal(start, end, syncOption[0].getSensorID(), 0);
		if ((goalList == null) || (goalList.length <= 0)) {
			if(DEBUG) DataLogger.info(TAG + "[sendUserGoalDataIfNecessary] goalList is null");
			// The fallback keeps the upload going with one item when the range query finds
			// nothing; if this also returns null, nothing is sent.
			Goal oneData = mDB.getUnsyncRecentGoal(0);
			if (oneData == null) {
				if(DEBUG) DataLogger.info(TAG + "[sendUserGoalDataIfNecessary] no unsynced goal data");
				return;
			} else {
				goalList = new Goal[1];
				goalList[0] = oneData;
			}
		}
		
		if (DEBUG) DataLogger.info(TAG + "[sendUserGoalDataIfNecessary] Start Time: " + CalendarUtils.convertTimestampToString(start));
		if (DEBUG) DataLogger.info(TAG + "[sendUserGoalDataIfNecessary] end Time: " + CalendarUtils.convertTimestampToString(end));
		if (DEBUG) DataLogger.info(TAG + "[sendUserGoalDataIfNecessary] goal size: " + goalList.length);

		List<UserGoalTO> userGoalTOList = new ArrayList<UserGoalTO>();
		int totalCount = 0;
		UserGoalTO goalData;
		float weightGoal = 0;
		// Target weight is read once and copied into every item, so all goals in this run carry
		// the same weight goal, or 0 without a person record.
		Person person = mDB.getPersonInfo();
		if (person != null) {
			weightGoal = person.getTargetWeight();
			DataLogger.debug(TAG + "[sendUserGoalDataIfNecessary] weightGoal = " + weightGoal);
		}
		
		for (int i=0; i<goalList.length; i++) {
			String date = CalendarUtils.convertTimestampToString(goalList[i].getFromWhen());
			goalData = new UserGoalTO(date,
					goalList[i].getCalories(), weightGoal,
					goalList[i].getStep(), goalList[i].getDistance(),
					Integer.toString(goalList[i].getGoalType()),
					Integer.toString(goalList[i].getSensorID()),
					"SVC708");
			userGoalTOList.add(goalData);
			totalCount++;
			// Batching example: 450 goals send 200 at the 200th, 200 at the 400th, and the
			// remaining 50 after the loop. Exactly 400 goals send two full batches and no
			// remainder.
			if (totalCount % 200 == 0) {
				if (DEBUG) DataLogger.debug(TAG + "[sendUserGoalDataIfNecessary] send 200 count (" + totalCount + ")"); 
				UserGoalTOArray userGoalArray = new UserGoalTOArray();
				userGoalArray.setGoalList(userGoalTOList);
				syncInterface.sendGoal(userGoalArray);
				userGoalTOList = new ArrayList<UserGoalTO>();
			}
		}
		
		// send left goal data
		if (totalCount % 200 != 0) {
			if (DEBUG) DataLogger.debug(TAG + "[sendUserGoalData] send 200 count (" + totalCount + ")"); 
			UserGoalTOArray userGoalArray = new UserGoalTOArray();
			userGoalArray.setGoalList(userGoalTOList);
			syncInterface.sendGoal(userGoalArray);
		}
	}
}
