/*
 * Uploads stored stress records to the server through a SyncInterface. sendStressDataIfNecessary
 * walks every sync option from the Database. For each option with a positive interval, it calls
 * sendStressData for that option's sensor id with a start time of 0, so all records up to now are
 * queried. sendStressData turns each StressData into a StressTO carrying the stress index and the
 * minimum, maximum and average heart rate. It sends them via SyncInterface.sendStress in batches
 * of 200 plus one final partial batch.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer;

import android.content.Context;

import com.lge.bioitplatform.sdservice.data.bio.StressData;
import com.lge.bioitplatform.sdservice.data.common.SyncOption;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.StressTO;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.StressTOArray;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class StressTransfer {

	private static final String TAG = StressTransfer.class.getSimpleName() + "::";
	/**
	 * Gates every DataLogger call in this class; it is a constant true, so logging always runs.
	 */
	private static final Boolean D = true;
	
	@SuppressWarnings("unused")
	private Context context;
	private SyncInterface sync;
	private Database mDB;
	
	public StressTransfer(Context context, Database db, SyncInterface syncIF) {
		this.context = context;
		mDB = db;
		sync = syncIF;
	}
	
	/**
	 * Returns the timestamp string of the last list entry; the list must be non-empty, or
	 * get(size() - 1) throws IndexOutOfBoundsException.
	 */
	private String getCurrentUploadData(StressTOArray stressTOArray) {
		String currentUploadTimestamp = null;
		StressTO currentStressTO;

		currentStressTO = stressTOArray.getStressList().get(
				stressTOArray.getStressList().size() - 1);

		currentUploadTimestamp = currentStressTO.getTimestamp();

		return currentUploadTimestamp;
	}
		
	public void sendStressDataIfNecessary() {
		
		SyncOption[] syncOption = mDB.getAllSyncOption();
		
		if (null == syncOption) {
			return;
		} else {
			if (0 == syncOption.length) {
				return;
			}
		}
		
		// Options are handled in array order, and each qualifying one triggers its own query and
		// sends, so two options with the same sensor id upload that sensor's records twice.
		for (int i = 0; i < syncOption.length; i++) {
			if (0 < syncOption[i].getInterval()) {
				sendStressData(0, syncOption[i].getSensorID());
			}
		}
	}
	
	public void sendStressData(long lastUploadTimestamp, int sensorId) {
		StressTO stressTO;
		StressTOArray dataArray;
		StressData[] stressData;

		long startTime = 0;
		long endTime = Calendar.getInstance().getTimeInMillis();

		startTime = lastUploadTimestamp;

		stressData = mDB.getStress(startTime, endTime, sensorId,
				0);

		if (null == stressData) {
			if (D)
				DataLogger.info(TAG + "[sendStressData] stress is null");
			return;
		} else {
			if (D) {
				DataLogger.info(TAG + "[sendStressData] Start Time: "
						+ CalendarUtils.convertTimestampToString(startTime));
				DataLogger.info(TAG + "[sendStressData] end Time: "
						+ CalendarUtils.convertTimestampToString(endTime));
				DataLogger.info(TAG + "[sendStressData] stress size: "
						+ stressData.length);
			}
		}

		String serviceCode = "SVC708";
		
		// Sensor ids 11401 and 11403 map to SVC408, and every other id uses SVC708.
		if (sensorId == 11401 || sensorId == 11403) {
			serviceCode = "SVC408";
		}

		int i, count = 0;
		List<StressTO> stressTOArray = new ArrayList<StressTO>();
		for (i = 0; i < stressData.length; i++) {
			stressTO = new StressTO(CalendarUtils.convertTimestampToString(CalendarUtils
					.covertGregorianToTimestamp(stressData[i]
							.getGregorianCalendar())), stressData[i]
					.getStressIndex(), stressData[i].getMinHR(),
					stressData[i].getMaxHR(), stressData[i].getAvgHR(),
					Integer.toString(stressData[i].getSensorID()),
					serviceCode);
			stressTOArray.add(stressTO);
			count++;

			// With 250 records, one batch of 200 goes out here and the remaining 50 are sent after
			// the loop; the list is replaced, not cleared, after each send.
			if (0 == (count % 200)) {
				if (D)
					DataLogger.debug(TAG + "[sendStressData] send 200 count (" + count + ")");

				dataArray = new StressTOArray();
				dataArray.setStressList(stressTOArray);
				sync.sendStress(dataArray, serviceCode);

				stressTOArray = new ArrayList<StressTO>();
			}
		}

		// 나머지 채로 전송
		if (0 != (count % 200)) {
			// Reached only when count is not a multiple of 200, so zero records send nothing and
			// exactly 200 records send once.
			if (D)
				DataLogger.debug(TAG + "[sendStressData] send 200 count (" + count + ")");

			dataArray = new StressTOArray();
			dataArray.setStressList(stressTOArray);

			sync.sendStress(dataArray, serviceCode);
		}
	}
}
