/*
 * Uploads stored exercise records with steps, calories or distance to the server, once for each
 * sync option whose interval is positive. Each option's sensor ID selects the records, with 0
 * replaced by 10103, and sensor 11401 switches the service code from SVC708 to SVC408. Records go
 * to sendExercise in batches of 500. A Preference flag named is_canceled is polled after each
 * option and at each batch boundary, and stops the work once it is set.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer;

import android.content.Context;

import com.lge.bioitplatform.sdservice.data.bio.ExerciseData;
import com.lge.bioitplatform.sdservice.data.common.SyncOption;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.ExerciseTO;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.ExerciseTOArray;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;
import com.lge.bioitplatform.sdservice.util.Preference;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ExerciseTransfer {
	/**
	 * Gates only the D-guarded info lines; the debug lines in sendExerciseData log whatever its
	 * value.
	 */
	private static final Boolean D = true;
	private static final String TAG = ExerciseTransfer.class.getSimpleName() + "::";
	
	private Context context;
	private SyncInterface syncInterface;
	private Database mDB;
	
	public ExerciseTransfer(Context context, Database mDB, SyncInterface syncInterface) {
		this.context = context;
		this.mDB = mDB;
		this.syncInterface = syncInterface;
	}

	public void sendExerciseDataIfNecessary() {
		// Unlike the other transfers, this walks all sync options, not just the first.
		SyncOption[] option = mDB.getAllSyncOption();
		if(option != null && option.length != 0) {
			int i=0;
			for(i=0; i<option.length;i++) {
				if(option[i].getInterval() > 0) {
					int sensorID = 0;
					// A sensor ID of 0 in the option is replaced with 10103 before querying.
					if(option[i].getSensorID() == 0) {
						sensorID = 10103;
					} else {
						sensorID = option[i].getSensorID();
					}
					sendExerciseData(0, sensorID);
				}

				// Cancellation is checked after each option, so an upload already in progress
				// finishes its current sensor before the loop stops.
				if(Preference.getBoolean(context, "is_canceled", false)) {
					return;
				}
			}
		}
	}
	
	private void sendExerciseData(long startTS, int sensorID) {
		// Wall-clock start, used only for the elapsed time logged at the end.
		long tStart = System.currentTimeMillis();
		if(startTS >= 0) {
			long endTS = Calendar.getInstance().getTimeInMillis();
			
			ExerciseData[] exercise = mDB.getExercise(startTS, endTS, sensorID, 0);
			// A null result returns without logging the elapsed time; an empty array gives cnt 0
			// and sends nothing.
			if(exercise == null) {
				if(D) DataLogger.info(TAG+"[sendExerciseData] exercise is null");
				return;
			}
			if(D) DataLogger.info(TAG+"[sendExerciseData] Start Time: "+CalendarUtils.convertTimestampToString(startTS));
			if(D) DataLogger.info(TAG+"[sendExerciseData] end Time: "+CalendarUtils.convertTimestampToString(endTS));
			if(D) DataLogger.info(TAG+"[sendExerciseData] exercise size: "+exercise.length);
			
			String SVC = "SVC708";
			if(sensorID == 11401) {
				SVC = "SVC408";
			}

			ExerciseTO temp;
			List<ExerciseTO> tempList = new ArrayList<ExerciseTO>();
			int i=0;
			int cnt=0;
			for(i=0; i<exercise.length; i++) {				
				// Records with zero calories, steps and distance are skipped and not counted, so
				// cnt counts only the records actually queued.
				if(exercise[i].getCalories() > 0 || exercise[i].getStep() > 0 || exercise[i].getDistance() > 0) {
					// When a record belongs to a track but carries no track start time, that time
					// is looked up from the Database by track ID.
					if(exercise[i].getTrackID() > 0 && exercise[i].getTrackStartTimestamp() == 0) {
						long stTS = mDB.getTrackStartTimestamp(exercise[i].getTrackID());
						temp = new ExerciseTO(CalendarUtils.convertTimestampToString(exercise[i].getTimestamp()), exercise[i].getStep(), exercise[i].getCalories(), exercise[i].getDistance(), CalendarUtils.convertTimestampToString(stTS), Integer.toString(exercise[i].getSensorID()),SVC);
						tempList.add(temp);
					} else {
						temp = new ExerciseTO(CalendarUtils.convertTimestampToString(exercise[i].getTimestamp()), exercise[i].getStep(), exercise[i].getCalories(), exercise[i].getDistance(), CalendarUtils.convertTimestampToString(exercise[i].getTrackStartTimestamp()), Integer.toString(exercise[i].getSensorID()),SVC);
						tempList.add(temp);
					}
					cnt++;
					// For example, 1200 queued records go out as 500 and 500 here and 200 in the
					// final send. Cancellation is only polled at these boundaries.
					if(cnt % 500 == 0) {
						if(Preference.getBoolean(context, "is_canceled", false)) {
							DataLogger.debug(TAG + "[sendExerciseData] 500 Cancel backup exercise");
							// Returning drops the pending batch of 500 unsent and skips the
							// elapsed-time log.
							return ;
						} else {
							DataLogger.debug(TAG + "[sendExerciseData] sensor id : " + sensorID + " limit 500 count ("+cnt+")");
							ExerciseTOArray exerciseList = new ExerciseTOArray();
							exerciseList.setExerciseList(tempList);
							syncInterface.sendExercise(exerciseList, SVC);
							tempList = new ArrayList<ExerciseTO>();
						}
					}
				}
			}
			// The partial last batch is also withheld if cancellation was set in the meantime.
			if(cnt % 500 != 0) {
				if(Preference.getBoolean(context, "is_canceled", false)) {
					DataLogger.debug(TAG+"[sendExerciseData] !500 Cancel backup exercise");
					return ;
		        } else {
					DataLogger.debug(TAG+"[sendExerciseData] sensor id : " + sensorID + " limit 500 count ("+cnt+")");
					ExerciseTOArray exerciseList = new ExerciseTOArray();
					exerciseList.setExerciseList(tempList);
					syncInterface.sendExercise(exerciseList, SVC);
				}
			}
			
			long tEnd = System.currentTimeMillis();
			DataLogger.debug(TAG + "[sendExerciseData] sensor="+sensorID+" no:"+cnt+" time : " +(tEnd-tStart));
		}
	}
}
