/*
 * Uploads stored motion-counter records to the server through a SyncInterface.
 * sendMotionCounterDataIfNecessary reads the sync option for id 11401. If its interval is
 * positive, it calls sendMotionCounterData with a start time of 0, so every record up to now for
 * that sensor is queried. sendMotionCounterData converts each Database record into a
 * MotionCounterTO and hands the records to SyncInterface.sendMotionCounter in batches of 200, then
 * sends one smaller batch for any remainder. The Database and SyncInterface come from the
 * constructor and are used on every send.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer;

import android.content.Context;

import com.lge.bioitplatform.sdservice.data.bio.MotionCounterData;
import com.lge.bioitplatform.sdservice.data.common.SyncOption;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.MotionCounterTO;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.MotionCounterTOArray;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MotionCounterTransfer {

	private static final String TAG = MotionCounterTransfer.class
			.getSimpleName() + "::";
	/**
	 * Gates every DataLogger call in this class; because it is a constant true, logging always
	 * runs.
	 */
	private static final Boolean D = true;
	
	private Context context;
	private SyncInterface sync1;
	private Database mDB;
	
	public MotionCounterTransfer(Context context, Database db, SyncInterface syncIF) {
		this.context = context;
		mDB = db;
		sync1 = syncIF;
	}
	
	public void sendMotionCounterDataIfNecessary() {
		// Only the first returned option is checked, and a null or empty array means nothing is
		// sent.
		SyncOption[] syncOption = mDB.getSyncOption(11401);
		
		if (null != syncOption) {
			if (0 != syncOption.length) {
				
				if (0 < syncOption[0].getInterval()) {
					sendMotionCounterData(0, syncOption[0].getSensorID());
				}
			}
		}
	}

	public void sendMotionCounterData(long lastUploadTimestamp, int sensorId) {
		MotionCounterTO motionCounterTO;
		MotionCounterTOArray dataArray;
		MotionCounterData[] motionCounterData;

		long startTime = 0;
		// The window runs from lastUploadTimestamp to the moment of the call, so a start of 0
		// covers all stored records up to now.
		long endTime = Calendar.getInstance().getTimeInMillis();

		startTime = lastUploadTimestamp;

		motionCounterData = mDB.getMotionCounter(startTime, endTime, sensorId,
				0);

		if (null == motionCounterData) {
			if (D)
				DataLogger.info(TAG + "[sendMotionCounterData] motionCounter is null");
			return;
		} else {
			if (D) {
				DataLogger.info(TAG + "[sendMotionCounterData] Start Time: "
						+ CalendarUtils.convertTimestampToString(startTime));
				DataLogger.info(TAG + "[sendMotionCounterData] end Time: "
						+ CalendarUtils.convertTimestampToString(endTime));
				DataLogger.info(TAG + "[sendMotionCounterData] motion counter size: "
						+ motionCounterData.length);
			}
		}

		// Sensor id 11401 gets service code SVC408 and any other id keeps SVC708; the chosen code
		// goes into every record and every send call.
		String serviceCode = "SVC708";
		
		if (sensorId == 11401) {
			serviceCode = "SVC408";
		}

		int i, count = 0;
		List<MotionCounterTO> motionCounterTOArray = new ArrayList<MotionCounterTO>();
		for (i = 0; i < motionCounterData.length; i++) {
			motionCounterTO = new MotionCounterTO(
					CalendarUtils.convertTimestampToString(CalendarUtils
							.covertGregorianToTimestamp(motionCounterData[i]
									.getGregorianCalendar())),
					motionCounterData[i].getMotionType(),
					motionCounterData[i].getCount(),
					motionCounterData[i].getDuration(),
					Integer.toString(motionCounterData[i].getSensorID()),
					serviceCode);
			motionCounterTOArray.add(motionCounterTO);
			count++;

			// Flushes each full batch: with 450 records, sends happen at count 200 and 400, and
			// the 50 left over go out after the loop. A fresh list replaces the old one instead of
			// clearing it, so this code never touches the list already handed to the batch object
			// again.
			if (0 == (count % 200)) {
				if (D)
					DataLogger.debug(TAG + "[sendMotionCounterData] send 200 count ("
							+ count + ")");

				dataArray = new MotionCounterTOArray();
				dataArray.setMotionCounterList(motionCounterTOArray);

				sync1.sendMotionCounter(dataArray, serviceCode);

				motionCounterTOArray = new ArrayList<MotionCounterTO>();
			}
		}

		// 나머지 채로 전송
		if (0 != (count % 200)) {
			// This branch runs only when count is not a multiple of 200, so an empty query result
			// sends nothing and exactly 400 records make two sends, not three.
			if (D)
				DataLogger.debug(TAG + "[sendMotionCounterData] send 200 count (" + count + ")");

			dataArray = new MotionCounterTOArray();
			dataArray.setMotionCounterList(motionCounterTOArray);

			sync1.sendMotionCounter(dataArray, serviceCode);
		}
	}
}
