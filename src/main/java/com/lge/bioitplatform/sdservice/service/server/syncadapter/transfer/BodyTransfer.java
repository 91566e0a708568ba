/*
 * Uploads every stored body composition record as weight plus the user's height, through a
 * SyncInterface, in batches of 200. The public method reads the Database sync option for key 0,
 * and a non-zero interval on its first entry triggers the private send with start time 0. That
 * send looks up the person's height once and then queries records up to now. It builds one BodyTO
 * per record and passes full batches and then the remainder to sendBodyListData.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer;

import android.content.Context;

import com.lge.bioitplatform.sdservice.data.bio.BodyCompositionData;
import com.lge.bioitplatform.sdservice.data.common.Person;
import com.lge.bioitplatform.sdservice.data.common.SyncOption;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.BodyTO;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.BodyTOArray;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BodyTransfer {
	/**
	 * Enables the info and debug log lines; set to true, each one runs.
	 */
	private static final Boolean D = true;
	private static final String TAG = BodyTransfer.class.getSimpleName() + "::";
	
	private Context context;
	private SyncInterface syncInterface;
	private Database mDB;
	
	public BodyTransfer(Context context, Database mDB, SyncInterface syncInterface) {
		this.context = context;
		this.mDB = mDB;
		this.syncInterface = syncInterface;
	}

	public void sendBodyDataIfNecessary() {
		// Considers only the first sync option; a null or empty array, or an interval of 0, sends
		// nothing.
		SyncOption[] option = mDB.getSyncOption(0);
		if(option != null && option.length != 0) {
			if(option[0].getInterval() != 0) 
				sendBodyData(0, option[0].getSensorID());
		}
	}
	
	private void sendBodyData(long startTS, int sensorID) {
		if(startTS >= 0) {
			// Height is read once and reused for every record in this run; with no person stored
			// it stays 0 in every BodyTO.
			Person person = mDB.getPersonInfo();
			float height = 0;
			if(person != null)
				height = person.getHeight();
			
			long endTS = Calendar.getInstance().getTimeInMillis();
			// The shown caller passes startTS 0, so this takes all composition records from the
			// epoch to the current time for the given sensor.
			BodyCompositionData[] body = mDB.getComposition(startTS, endTS, sensorID, 0);
			// A null array stops here; an empty one reaches the loop, leaves cnt at 0 and sends
			// nothing.
			if(body == null) {
				if(D) DataLogger.info(TAG+"[sendBodyData] body is null");
				return;
			}
			if(D) DataLogger.info(TAG+"[sendBodyData] Start Time: "+CalendarUtils.convertTimestampToString(startTS));
			if(D) DataLogger.info(TAG+"[sendBodyData] end Time: "+CalendarUtils.convertTimestampToString(endTS));
			if(D) DataLogger.info(TAG+"[sendBodyData] body size: "+body.length);
			BodyTO temp;
			List<BodyTO> tempList = new ArrayList<BodyTO>();
			int i=0;
			int cnt = 0;
			for(i=0; i<body.length; i++) {
				temp = new BodyTO(CalendarUtils.convertTimestampToString(CalendarUtils.covertGregorianToTimestamp(body[i].getGregorianCalendar())), body[i].getWeight(), height, Integer.toString(body[i].getSensorID()), "SVC708");
				tempList.add(temp);
				
				cnt++;
				// With 250 records, one batch of 200 goes here and the remaining 50 go in the
				// final send.
				if(cnt % 200 == 0){
					if(D) DataLogger.debug(TAG+"[sendBodyData] [body composition ] send 200 count ("+cnt+")");
					BodyTOArray bodyList = new BodyTOArray();
					bodyList.setBodyList(tempList);
					syncInterface.sendBodyListData(bodyList);
					// Starting a new list leaves the one just handed over untouched.
					tempList = new ArrayList<BodyTO>();
				}
			}
			
			// Skipped when the total is an exact multiple of 200, so no empty batch is sent.
			if(cnt % 200 != 0) {
				if(D) DataLogger.debug(TAG + "[sendBodyData] [body composition] send 200 count ("+cnt+")");
				BodyTOArray bodyList = new BodyTOArray();
				bodyList.setBodyList(tempList);
				syncInterface.sendBodyListData(bodyList);
			}
		}
	}
}
