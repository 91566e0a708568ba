/*
 * Uploads per-sensor activity records from the local database in batches of 500.
 * sendActivityDataIfNecessary chooses a target for each sync option with a positive interval and
 * calls sendActivityData. That method reads rows from timestamp 0 to now, converts each to a
 * transfer object and sends full batches plus the remainder. A boolean "is_canceled" preference is
 * read between sensors and before each send, and stops the upload once it is true.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer;

import android.content.Context;

import com.lge.bioitplatform.sdservice.data.bio.ActivityData;
import com.lge.bioitplatform.sdservice.data.common.SyncOption;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.ActivityTO;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.ActivityTOArray;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;
import com.lge.bioitplatform.sdservice.util.Preference;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ActivityTransfer {
	private static final String TAG = ActivityTransfer.class.getSimpleName()
			+ "::";
	private static final Boolean D = true;

	private Context context;
	private Database mDB;
	private SyncInterface syncInterface;

	public ActivityTransfer(Context context, Database database, SyncInterface i) {
		this.context = context;
		this.mDB = database;
		this.syncInterface = i;

	}

	/**
	 * A null query result ends the call with nothing sent; an empty array yields count 0 and also
	 * sends nothing.
	 */
	private void sendActivityData(long startTimestamp, int sensorID) {
		if (startTimestamp >= 0) {

			long endTimestamp = Calendar.getInstance().getTimeInMillis();
			ActivityData activity[] = mDB.getActivity(startTimestamp,
					endTimestamp, sensorID, 0);

			ActivityTOArray activityList = null;
			ActivityTO temp = null;

			if (activity == null) {
				if (D) {
					DataLogger.info(TAG + "[sendActivityData] activity is null");
				}
				return;
			} else {

				if (D) {
					DataLogger.info(TAG + "[sendActivityData] Start Time: "
							+ CalendarUtils
									.convertTimestampToString(startTimestamp));
					DataLogger.info(TAG + "[sendActivityData] end Time: "
							+ CalendarUtils
									.convertTimestampToString(endTimestamp));
					DataLogger.info(TAG + "[sendActivityData] activity size: "
							+ activity.length);
				}
				// Sensor 11401 uses SVC408; every other sensor, including the phone's 10103, uses
				// SVC708.
				String serviceCode = "SVC708";
				if (sensorID == 11401) {
					serviceCode = "SVC408";
				}

				List<ActivityTO> tempList = new ArrayList<ActivityTO>();
				int count = 0;
				for (int i = 0; i < activity.length; i++) {
					// The record time is taken from its Gregorian calendar, converted to a
					// timestamp and then formatted as the transfer time string.
					temp = new ActivityTO(
							CalendarUtils
									.convertTimestampToString(CalendarUtils
											.covertGregorianToTimestamp(activity[i]
													.getGregorianCalendar())),
							activity[i].getStep(),
							activity[i].getCalories(),
							activity[i].getDistance(),
							activity[i].getPatternType(),
							activity[i].getDuration(),
							Integer.toString(activity[i].getSensorID()),
							serviceCode);

					tempList.add(temp);

					count++;// limit 500
					// Flushes every 500 rows, so 750 rows are sent as 500 here and 250 after the
					// loop; a cancellation at this point drops the 500 just collected.
					if (count % 500 == 0) {
						if (Preference.getBoolean(context, "is_canceled", false) == true) {
							DataLogger.debug(TAG + "[sendActivityData] 500 Cancel backup activity");
							return;
						}
						DataLogger.debug(TAG
								+ "[sendActivityData] sensor id : " + sensorID
								+ " limit 500 count (" + count + ")");
						activityList = new ActivityTOArray();
						activityList.setActivityList(tempList);
						syncInterface.sendActivity(activityList, serviceCode);
						tempList = new ArrayList<ActivityTO>();
					}
				}

				// Skipped when the count is an exact multiple of 500, because the last full batch
				// already went out and the list is empty.
				if (count % 500 != 0) { 
					if (Preference.getBoolean(context, "is_canceled", false) == true) {
						DataLogger.debug(TAG + "[sendActivityData] !500 Cancel backup activity");
						return;
					}
					DataLogger.debug(TAG + "[sendActivityData] sensor id : "
							+ sensorID + " limit 500 count (" + count + ")");

					activityList = new ActivityTOArray();
					activityList.setActivityList(tempList);
					syncInterface.sendActivity(activityList, serviceCode);
				}

			}
		}
	}

	/**
	 * Stops early on a null or empty option array; options whose interval is 0 or less send
	 * nothing but still pass the cancellation check.
	 */
	public void sendActivityDataIfNecessary() {
		SyncOption syncOption[] = mDB.getAllSyncOption();
		if (syncOption == null || syncOption.length == 0) {
			return;
		}
		
		int target;
		long startTimestamp = 0;

		for (int i = 0; i < syncOption.length; i++) {
			if (syncOption[i].getInterval() > 0) {
				// Sensor ID 0 is replaced by the fixed target 10103.
				if (syncOption[i].getSensorID() == 0) {
					// Always send phone's sensor id regardless its sync option
					target = 10103;
				} else {
					target = syncOption[i].getSensorID();
				}

				sendActivityData(startTimestamp, target);
			}
			if (Preference.getBoolean(context, "is_canceled", false) == true) {
				return;
			}
		}
	}

}
