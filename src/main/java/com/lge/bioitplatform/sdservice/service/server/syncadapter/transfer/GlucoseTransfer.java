/*
 * Uploads blood glucose readings to the server in a single batch, with no size limit. The private
 * reader queries the Database for sensor 0 over the range that starts at CalendarUtils.fixDate
 * applied to the current time and ends now. It maps each reading to a GlucoseTO with a formatted
 * timestamp, condition, value and sensor ID. sendGlucoseDataIfNecessary calls it and passes the
 * result to sendGlucose only when at least one reading came back.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer;

import android.content.Context;

import com.lge.bioitplatform.sdservice.data.bio.BloodGlucoseData;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.GlucoseTO;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.GlucoseTOArray;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class GlucoseTransfer {
	private static final Boolean D = true;
	private static final String TAG = GlucoseTransfer.class.getSimpleName() + "::";
	private Context context;
	private SyncInterface syncInterface;
	private Database mDB;
	
	public GlucoseTransfer(Context context, Database mDB, SyncInterface syncInterface) {
		this.context = context;
		this.mDB = mDB;
		this.syncInterface = syncInterface;
	}

	/**
	 * Returns null when the Database gives null, and otherwise a GlucoseTOArray that may hold an
	 * empty list.
	 */
	private GlucoseTOArray getMyGlucoseData() {
		GlucoseTOArray glucoseList = null;
		
		// Get Glucose Value after Starting Date
		Calendar endDate = Calendar.getInstance();

		// The start bound comes from fixDate applied to the current calendar, and the end bound is
		// the current time; the sensor argument is 0 here.
		BloodGlucoseData[] glucose = mDB.getBloodGlucose(CalendarUtils.fixDate(endDate, true).getTimeInMillis(), endDate.getTimeInMillis(), 0, 0);
		if(glucose == null) {
			if(D) DataLogger.info(TAG+"[getMyGlucoseData] glucose is null");
			return null;
		}
		// The start time is recomputed with fixDate for this log line rather than reused from the
		// query.
		if(D) DataLogger.info(TAG+"[getMyGlucoseData] Start Time: "+CalendarUtils.fixDate(endDate, true).getTime());
		if(D) DataLogger.info(TAG+"[getMyGlucoseData] end Time: "+endDate.getTime());
		if(D) DataLogger.info(TAG+"[getMyGlucoseData] glucose size: "+glucose.length);

		GlucoseTO temp;
		List<GlucoseTO> tempList = new ArrayList<GlucoseTO>();
		int i=0;
		// No batching is done here: every reading found goes into one list and one send.
		for(i=0; i<glucose.length; i++) {
			temp = new GlucoseTO(CalendarUtils.convertTimestampToString(CalendarUtils.covertGregorianToTimestamp(glucose[i].getGregorianCalendar())), glucose[i].getCondition(), glucose[i].getGlucose(), Integer.toString(glucose[i].getSensorID()));
			tempList.add(temp);
		}
		glucoseList = new GlucoseTOArray();
		glucoseList.setGlucoseList(tempList);
		
		return glucoseList;
	}
	
	@SuppressWarnings("unused")
	private String getCurrentUploadData(GlucoseTOArray glucoseList) {
		String currentLoadDate = "";
		GlucoseTO temp = glucoseList.getGlucoseList().get(glucoseList.getGlucoseList().size()-1);
		currentLoadDate = temp.getTimestamp();
		
		return currentLoadDate;
	}

	public void sendGlucoseDataIfNecessary() {
		GlucoseTOArray glucoseList = getMyGlucoseData();
		
		// A null result and an empty list both end the call without sending.
		if(glucoseList == null || glucoseList.getGlucoseList().isEmpty())
			return;
		
		syncInterface.sendGlucose(glucoseList);
	}
}
