/*
 * Uploads every stored blood pressure reading to the server through a SyncInterface, in batches of
 * 200. The public entry point reads the sync option for key 0 from the Database and, only when its
 * interval is non-zero, runs the private send with start time 0 and that option's sensor ID. The
 * send queries readings from 0 up to the current time and turns each one into a BloodPressureTO
 * with a formatted timestamp. It hands each full batch, then any remainder, to sendBloodPressure.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer;

import android.content.Context;

import com.lge.bioitplatform.sdservice.data.bio.BloodPressureData;
import com.lge.bioitplatform.sdservice.data.common.SyncOption;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.BloodPressureTO;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.BloodPressureTOArray;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BloodPressureTransfer {
	/**
	 * Gates the info and debug log calls; because it is true, every one of them runs.
	 */
	private static final Boolean D = true;
	private static final String TAG = BloodPressureTransfer.class.getSimpleName() + "::";
	
	private Context context;
	private SyncInterface syncInterface;
	private Database mDB;
	
	public BloodPressureTransfer(Context context, Database mDB, SyncInterface syncInterface) {
		this.context = context;
		this.mDB = mDB;
		this.syncInterface = syncInterface;
	}

	public void sendBloodPressureDataIfNecessary() {
		// Only the first element of the returned option array is used; a null or empty array, or
		// an interval of 0, sends nothing.
		SyncOption[] option = mDB.getSyncOption(0);
		if(option != null && option.length != 0) {
			if(option[0].getInterval() != 0)
				sendBloodPressureData(0, option[0].getSensorID());
		}
	}
	
	private void sendBloodPressureData(long startTS, int sensorID) {
		// The only caller shown passes 0, so the range covers every reading from the epoch up to
		// now.
		if(startTS >= 0) {
			long endTS = Calendar.getInstance().getTimeInMillis();
			
			BloodPressureData[] bloodPressure = mDB.getBloodPressure(startTS, endTS, sensorID, 0);
			// A null result ends the call after one log line. An empty array falls through and
			// leaves cnt at 0, so nothing is sent because 0 % 200 is 0.
			if(bloodPressure == null) {
				if(D) DataLogger.info(TAG+"[sendBloodPressureData] bloodPressure is null");
				return;
			}
			if(D) DataLogger.info(TAG+"[sendBloodPressureData] Start Time: "+CalendarUtils.convertTimestampToString(startTS));
			if(D) DataLogger.info(TAG+"[sendBloodPressureData] end Time: "+CalendarUtils.convertTimestampToString(endTS));
			if(D) DataLogger.info(TAG+"[sendBloodPressureData] bloodPressure size: "+bloodPressure.length);
			BloodPressureTO temp;
			List<BloodPressureTO> tempList = new ArrayList<BloodPressureTO>();
			int i=0;
			int cnt = 0;
			for(i=0; i<bloodPressure.length; i++) {
				temp = new BloodPressureTO(CalendarUtils.convertTimestampToString(CalendarUtils.covertGregorianToTimestamp(bloodPressure[i].getGregorianCalendar())), bloodPressure[i].getSystolic(), bloodPressure[i].getDiastolic(), bloodPressure[i].getMean(), bloodPressure[i].getHeartBeat(), Integer.toString(bloodPressure[i].getSensorID()), "SVC708");
				tempList.add(temp);

				cnt++;
				// For example, 450 readings trigger sends at cnt 200 and 400, leaving 50 for the
				// final send below.
				if(cnt % 200 == 0) {
					if(D) DataLogger.debug(TAG+"[sendBloodPressureData] send 200 count ("+cnt+")");
					BloodPressureTOArray bloodPressureList = new BloodPressureTOArray();
					bloodPressureList.setBloodPressureList(tempList);
					syncInterface.sendBloodPressure(bloodPressureList);
					// A new list is started instead of clearing this one, so the list just handed
					// to the sent array is left as it was.
					tempList = new ArrayList<BloodPressureTO>();
				}
			}
			// Sends the partial last batch. When the count is an exact multiple of 200, such as
			// 400, everything has already gone and no empty batch is sent.
			if(cnt % 200 != 0) {
				if(D) DataLogger.debug(TAG + "[sendBloodPressureData] send 200 count ("+cnt+")");
				BloodPressureTOArray bloodPressureList = new BloodPressureTOArray();
				bloodPressureList.setBloodPressureList(tempList);
				syncInterface.sendBloodPressure(bloodPressureList);
			}
		}
	}
}
