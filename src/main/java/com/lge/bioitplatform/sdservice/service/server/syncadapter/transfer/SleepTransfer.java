/*
 * Builds a SleepTOArray from sleep records that the Database returns for a window. The window
 * starts at the time CalendarUtils.fixDate derives from the current calendar and ends at the
 * current moment. For each sleep record, its detail rows are fetched by the record's id and turned
 * into SleepDetailTO stage entries inside that record's SleepTO. sendSleepDataIfNecessary is the
 * public entry that triggers this build, and getCurrentUploadData reads the timestamp of the last
 * entry of such an array.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer;

import android.content.Context;

import com.lge.bioitplatform.sdservice.data.bio.SleepData;
import com.lge.bioitplatform.sdservice.data.bio.SleepDetailData;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.SleepDetailTO;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.SleepTO;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.SleepTOArray;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SleepTransfer {
	
	private static final String TAG = SleepTransfer.class.getSimpleName() + "::";
	/**
	 * Gates the DataLogger calls in getMySleepData; as a constant true, logging always runs.
	 */
	private static final Boolean D = true;
	
	@SuppressWarnings("unused")
	private Context context;
	@SuppressWarnings("unused")
	private SyncInterface sync;
	private Database mDB;

	public SleepTransfer(Context context, Database db, SyncInterface syncIF) {
		this.context = context;
		mDB = db;
		sync = syncIF;
	}	
	
	private SleepTOArray getMySleepData() {
		List<SleepTO> sleepTOArray;
		SleepTO sleepTO;
		SleepData[] sleepData;
		SleepDetailData[] sleepDetailData;
		SleepDetailTO[] sleepDetailTO = null;
		SleepTOArray dataArray;
	
		Calendar date = Calendar.getInstance();
		long startTime = 0;

		startTime = CalendarUtils.fixDate(date, true)
				.getTimeInMillis();
		long endTime = date.getTimeInMillis();
		
		// Both trailing arguments are 0. A null result makes this method return null rather than
		// an empty array, so callers must check for null.
		sleepData = mDB.getSleep(startTime, endTime, 0, 0);

		if (null == sleepData) {
			if (D)
				DataLogger.info(TAG + "[getMySleepData] sleep is null");
			return null;
		} else {
			if (D) {
				DataLogger.info(TAG + "[getMySleepData] Start Time: "
						+ CalendarUtils.fixDate(date, true)
								.getTime());
				DataLogger.info(TAG + "[getMySleepData] end Time: "
						+ date.getTime());
				DataLogger.info(TAG + "[getMySleepData] sleep size: "
						+ sleepData.length);
			}
		}

		int i;
		sleepTOArray = new ArrayList<SleepTO>();
		for (i = 0; i < sleepData.length; i++) {
			// Detail rows are looked up per sleep record by its _id, which costs one Database
			// query per record.
			sleepDetailData = mDB.getSleepDetail(sleepData[i].get_id());

			if (null != sleepDetailData) {
				sleepDetailTO = new SleepDetailTO[sleepDetailData.length];

				for (int j = 0; j < sleepDetailData.length; j++) {
					sleepDetailTO[j] = new SleepDetailTO(sleepDetailData[j]
							.getTimestamp(),
							sleepDetailData[j].getSleepStage());
				}
			}

			// The record's GregorianCalendar is converted to a millisecond timestamp and then to
			// the string form used as the SleepTO timestamp; the sensor id goes in as a decimal
			// string.
			sleepTO = new SleepTO(CalendarUtils.convertTimestampToString(CalendarUtils
					.covertGregorianToTimestamp(sleepData[i].getGregorianCalendar())),
					sleepData[i].getSleepEfficiency(),
					sleepData[i].getSleepTime(),
					sleepData[i].getWakeUpTime(), sleepDetailTO,
					Integer.toString(sleepData[i].getSensorID()));
			
			sleepTOArray.add(sleepTO);
		}	

		dataArray = new SleepTOArray();
		dataArray.setSleepList(sleepTOArray);

		return dataArray;
	}
	
	private String getCurrentUploadData(SleepTOArray sleepTOArray) {
		String currentUploadTimestamp = null;
		SleepTO currentSleepTO;

		// Precondition: the list must be non-empty, since get(size() - 1) on an empty list throws
		// IndexOutOfBoundsException.
		currentSleepTO = sleepTOArray.getSleepList().get(
				sleepTOArray.getSleepList().size() - 1);
		
		currentUploadTimestamp = currentSleepTO.getTimestamp();

		return currentUploadTimestamp;
	}
	
	public void sendSleepDataIfNecessary() {
		SleepTOArray sleepTOArray = getMySleepData();
		
		// The null check must come before isEmpty because getMySleepData returns null when the
		// Database yields no sleep array.
		if (null != sleepTOArray && sleepTOArray.getSleepList().isEmpty()) {
			// Sleep data is not uploaded.
		}
	}
}
