/*
 * Uploads every stored body temperature reading through a SyncInterface in batches of 200.
 * sendBodyTemperatureDataIfNecessary checks the Database sync option for key 0, and only a
 * non-zero interval starts the private send, with start time 0 and that option's sensor ID. The
 * send fetches readings up to the current time and converts each one into a BodyTemperatureTO
 * carrying its time as a formatted string. It passes every full batch, then the leftover, to
 * sendTemperature.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer;

import android.content.Context;

import com.lge.bioitplatform.sdservice.data.bio.TemperatureData;
import com.lge.bioitplatform.sdservice.data.common.SyncOption;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.BodyTemperatureTO;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.BodyTemperatureTOArray;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BodyTemperatureTransfer {
	/**
	 * Turns the info and debug log calls on; as true, every one of them is executed.
	 */
	private static final Boolean D = true;
	private static final String TAG = BodyTemperatureTransfer.class.getSimpleName() + "::";
	
	private Context context;
	private SyncInterface syncInterface;
	private Database mDB;
	
	public BodyTemperatureTransfer(Context context, Database mDB, SyncInterface syncInterface) {
		this.context = context;
		this.mDB = mDB;
		this.syncInterface = syncInterface;
	}

	public void sendBodyTemperatureDataIfNecessary() {
		// Only option[0] matters here; a null or empty array, or an interval of 0, skips the
		// upload entirely.
		SyncOption[] option = mDB.getSyncOption(0);
		if(option != null && option.length != 0) {
			if(option[0].getInterval() != 0)
				sendBodyTemperatureData(0, option[0].getSensorID());
		}
	}
	
	private void sendBodyTemperatureData(long startTS, int sensorID) {
		// The shown caller passes 0, so this check always passes and the query reaches back to the
		// epoch.
		if(startTS >= 0) {
			long endTS = Calendar.getInstance().getTimeInMillis();
			
			TemperatureData[] bodyTemperature = mDB.getTemperature(startTS, endTS, sensorID, 0);
			// A null result returns after logging. An empty array gives cnt 0, and neither send
			// branch runs because 0 % 200 == 0.
			if(bodyTemperature == null) {
				if(D) DataLogger.info(TAG+"[sendBodyTemperatureData] bodyTemperature is null");
				return;
			}
			if(D) DataLogger.info(TAG+"[sendBodyTemperatureData] Start Time: "+CalendarUtils.convertTimestampToString(startTS));
			if(D) DataLogger.info(TAG+"[sendBodyTemperatureData] end Time: "+CalendarUtils.convertTimestampToString(endTS));
			if(D) DataLogger.info(TAG+"[sendBodyTemperatureData] body Temperature size: "+bodyTemperature.length);
			BodyTemperatureTO temp;
			List<BodyTemperatureTO> tempList = new ArrayList<BodyTemperatureTO>();
			int i=0;
			int cnt = 0;
			for(i=0; i<bodyTemperature.length; i++) {
				// Each reading's calendar is first converted to a millisecond timestamp and then
				// to the string form the transfer object takes.
				temp = new BodyTemperatureTO(CalendarUtils.convertTimestampToString(CalendarUtils.covertGregorianToTimestamp(bodyTemperature[i].getGregorianCalendar())), bodyTemperature[i].getTemperature(), Integer.toString(bodyTemperature[i].getSensorID()), "SVC708");
				tempList.add(temp);

				cnt++;
				// A batch goes out each time cnt reaches a multiple of 200; 530 readings, for
				// example, are sent as 200, 200 and a final 130.
				if(cnt % 200 == 0) {
					if(D) DataLogger.debug(TAG+"[sendBodyTemperatureData] send 200 count ("+cnt+")");
					BodyTemperatureTOArray temperatureList = new BodyTemperatureTOArray();
					temperatureList.setBodyTemperatureList(tempList);
					syncInterface.sendTemperature(temperatureList);
					// A fresh list replaces the one just sent, so that list stays unchanged after
					// being handed over.
					tempList = new ArrayList<BodyTemperatureTO>();
				}
			}
			// Skipped when the count divides evenly by 200, because the last full batch already
			// emptied the pending list.
			if(cnt % 200 != 0) {
				if(D) DataLogger.debug(TAG+"[sendBodyTemperatureData] send 200 count ("+cnt+")");
				BodyTemperatureTOArray temperatureList = new BodyTemperatureTOArray();
				temperatureList.setBodyTemperatureList(tempList);
				syncInterface.sendTemperature(temperatureList);
			}
		}
	}
}
