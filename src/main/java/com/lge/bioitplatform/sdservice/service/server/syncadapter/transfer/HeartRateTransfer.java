/*
 * Uploads stored heart rate readings through a SyncInterface in batches of 200. The entry point
 * reads the sync option for key 11401, and a positive interval on its first entry starts the send
 * with start time 0 and that option's sensor ID. The send queries readings up to now and builds a
 * HeartRateTO for each one. It passes every full batch, then the remainder, to sendHeartRate
 * together with the service code.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer;

import android.content.Context;

import com.lge.bioitplatform.sdservice.data.bio.HeartRateData;
import com.lge.bioitplatform.sdservice.data.common.SyncOption;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.HeartRateTO;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.HeartRateTOArray;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HeartRateTransfer {
	/**
	 * Enables the info and debug log calls; being true, each one runs.
	 */
	private static final Boolean D = true;
	private static final String TAG = HeartRateTransfer.class.getSimpleName() + "::";

	private Context context;
	private SyncInterface syncInterface;
	private Database mDB;

	public HeartRateTransfer(Context context, Database mDB, SyncInterface syncInterface) {
		this.context = context;
		this.mDB = mDB;
		this.syncInterface = syncInterface;
	}

	public void sendHeartRateDataIfNecessary() {
		// Only the first option is used, and only a strictly positive interval starts the upload;
		// null, empty, zero or negative sends nothing.
		SyncOption[] option = mDB.getSyncOption(11401);
		if(option != null && option.length != 0) {
			if(option[0].getInterval() > 0) 
				sendHeartRateData(0, option[0].getSensorID());
		}
	}

	/**
	 * Public, so it can also be called directly with any start time; a negative startTS does
	 * nothing.
	 */
	public void sendHeartRateData(long startTS, int sensorID) {
		if(startTS >= 0) {
			long endTS = Calendar.getInstance().getTimeInMillis();

			HeartRateData[] heartRates = mDB.getHeartRate(startTS, endTS, sensorID, 0);
			// A null result stops after a log line; an empty array leaves cnt at 0 and sends
			// nothing.
			if(heartRates == null) {
				if(D) DataLogger.info(TAG+"[sendHeartRateData] heartRate is null");
				return;
			}
			if(D) DataLogger.info(TAG+"[sendHeartRateData] Start Time: "+CalendarUtils.convertTimestampToString(startTS));
			if(D) DataLogger.info(TAG+"[sendHeartRateData] end Time: "+CalendarUtils.convertTimestampToString(endTS));
			if(D) DataLogger.info(TAG+"[sendHeartRateData] heartRates size: "+heartRates.length);
			
			String SVC = "SVC708";
			// Sensor 11401 switches the service code to SVC408, and that code goes both into each
			// HeartRateTO and into every send call.
			if(sensorID == 11401) {
				SVC = "SVC408";
			}

			HeartRateTO temp;
			List<HeartRateTO> tempList = new ArrayList<HeartRateTO>();
			int i=0;
			int cnt = 0;
			for(i=0; i<heartRates.length; i++) {
				temp = new HeartRateTO( CalendarUtils.convertTimestampToString( CalendarUtils.covertGregorianToTimestamp(heartRates[i].getGregorianCalendar()) ) ,heartRates[i].getHeartRate(), Integer.toString(heartRates[i].getSensorID()), SVC );
				
				tempList.add(temp);

				cnt++;
				// For example, 401 readings produce sends at cnt 200 and 400, then a final batch
				// of 1.
				if(cnt % 200 == 0) {
					if(D) DataLogger.debug(TAG+"[sendHeartRateData] send 200 count ("+cnt+")");
					HeartRateTOArray heartRateList = new HeartRateTOArray();
					heartRateList.setHeartRateList(tempList);
					syncInterface.sendHeartRate(heartRateList, SVC);
					// A new list replaces the sent one, so the list already handed over is not
					// changed.
					tempList = new ArrayList<HeartRateTO>();
				}
			}
			// Not reached when the total is an exact multiple of 200, so an empty batch is never
			// sent.
			if(cnt % 200 != 0) {
				if(D) DataLogger.debug(TAG+"[sendHeartRateData] send 200 count ("+cnt+")");
				HeartRateTOArray heartRateList = new HeartRateTOArray();
				heartRateList.setHeartRateList(tempList);
				syncInterface.sendHeartRate(heartRateList, SVC);
			}
		}
	}
}
