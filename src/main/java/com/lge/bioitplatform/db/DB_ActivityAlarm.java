/*
 * Reads, adds and deletes activity alarm rows through the app's ContentResolver at the
 * ACTIVITY_ALARM content URI, turning each cursor row into an ActivityAlarmData. Reads pass a null
 * projection and pick values by the fixed IDX_ positions, so they depend on the provider returning
 * its columns in that order. The inserts write by column name instead. selectActivityAlarm and
 * deleteActivityAlarm share one half-open timestamp filter, while selectActivityAlarmConf reads
 * only the first row of the whole table, or a -1 placeholder when the table is empty.
 */
package com.lge.bioitplatform.db;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.lge.bioitplatform.data.ActivityAlarmData;
import com.lge.bioitplatform.provider.BPBioDataContract;

public class DB_ActivityAlarm {
	Context mContext;
	/**
	 * Resolver taken once in the constructor and used by every query, insert and delete below.
	 */
	ContentResolver cr;
	/**
	 * Column positions in a row queried with a null projection; changing the provider's column
	 * order breaks every getInt below without an error.
	 */
	private static final int IDX_IDLETIME = 0;                   // 유휴 시간
	private static final int IDX_GOALVALUE = 1;                  // 목표값
	private static final int IDX_MODERN_TIMESCHECK = 2;          // 보통활동 카운트
	private static final int IDX_VIGORO_TIMESCHECK = 3;          // 활발한활동 카운트
	private static final int IDX_STEPCCOUNTCHECK = 4;            // 걸음수 카운트
	private static final int IDX_BESTCALORIE = 5;                // 신기록
	private static final int IDX_BESTSTEP = 6;                   // 신기록
	private static final int IDX_BESTDISTANCE = 7;               // 신기록
	private static final int IDX_IDLE_DURATION = 8;              // 유휴 시간 체크
	private static final int IDX_TIMESTAMP = 9;                  // 시간정보
	private static final int IDX_GOALTYPE = 10;                  // 목표타입
	
	private static final String TAG = DB_ActivityAlarm.class.getSimpleName() + "::";
	public DB_ActivityAlarm(Context context) {
		mContext = context;
		cr = mContext.getContentResolver();
	}
	
	/**
	 * Returns one object per matching row, in the order the provider returns them, or an empty
	 * array when nothing matches.
	 */
	public ActivityAlarmData[] selectActivityAlarm(long startTime, long endTime){
		// Half-open range built by string concatenation: startTime 1000 and endTime 2000 match
		// timestamps 1000 through 1999 but not 2000.
		String where = "timestamp >= " + startTime + " and timestamp < " + endTime;
		Cursor cursor = cr.query(BPBioDataContract.ACTIVITY_ALARM.CONTENT_URI, null, where, null, null);
		int count = cursor.getCount();
		
		// Sized from getCount so that each moveToNext fills exactly one slot.
		ActivityAlarmData[] alarmInfo = new ActivityAlarmData[count];
		int idx = 0;
		while(cursor.moveToNext()){
			alarmInfo[idx] = new ActivityAlarmData();
			alarmInfo[idx].setIdle_time(cursor.getInt(IDX_IDLETIME));
			alarmInfo[idx].setActivityGoalValue(cursor.getInt(IDX_GOALVALUE));
			alarmInfo[idx].setModerateActivityTimesCheck(cursor.getInt(IDX_MODERN_TIMESCHECK));
			alarmInfo[idx].setVigorousActivityTimesCheck(cursor.getInt(IDX_VIGORO_TIMESCHECK));
			alarmInfo[idx].setStepCountCheck(cursor.getInt(IDX_STEPCCOUNTCHECK));
			alarmInfo[idx].setBestCalorieRecord(cursor.getInt(IDX_BESTCALORIE));
			alarmInfo[idx].setBestStepRecord(cursor.getInt(IDX_BESTSTEP));
			alarmInfo[idx].setBestDistanceRecord(cursor.getInt(IDX_BESTDISTANCE));
			alarmInfo[idx].setIdleDurationCheck(cursor.getInt(IDX_IDLE_DURATION));
			alarmInfo[idx].setTimestamp(cursor.getInt(IDX_TIMESTAMP));
			alarmInfo[idx].setActivityGoalType(cursor.getInt(IDX_GOALTYPE));
			idx++;
		}
		if(cursor != null) cursor.close();
		return alarmInfo;
	}
	/**
	 * Applies no filter and no ordering, so the result is whichever row the provider returns
	 * first.
	 */
	public ActivityAlarmData selectActivityAlarmConf(){
		ActivityAlarmData alarmInfo = null;		
		String orderBy = null;
		Cursor cursor = cr.query(BPBioDataContract.ACTIVITY_ALARM.CONTENT_URI, null, null, null, orderBy);
		int count = cursor.getCount();
		// An empty table yields a placeholder rather than null, with the goal, idle and
		// activity-count fields set to -1 so callers can tell that nothing is configured; the
		// fields it does not set are left as a new ActivityAlarmData has them.
		if(count < 1){
			alarmInfo = new ActivityAlarmData();
			alarmInfo.setIdleDurationCheck(-1);
			alarmInfo.setActivityGoalType(-1);
			alarmInfo.setActivityGoalValue(-1);
			alarmInfo.setIdle_time(-1);
			alarmInfo.setModerateActivityTimesCheck(-1);
			alarmInfo.setVigorousActivityTimesCheck(-1);
			alarmInfo.setIdleDurationCheck(-1);
		}else{
			try {
				// Only the first row is read, even when the table holds several.
				if(cursor != null && cursor.moveToNext()){
					alarmInfo = new ActivityAlarmData();
					alarmInfo.setIdle_time(cursor.getInt(IDX_IDLETIME));
					alarmInfo.setActivityGoalValue(cursor.getInt(IDX_GOALVALUE));
					alarmInfo.setModerateActivityTimesCheck(cursor.getInt(IDX_MODERN_TIMESCHECK));
					alarmInfo.setVigorousActivityTimesCheck(cursor.getInt(IDX_VIGORO_TIMESCHECK));
					alarmInfo.setStepCountCheck(cursor.getInt(IDX_STEPCCOUNTCHECK));
					alarmInfo.setBestCalorieRecord(cursor.getInt(IDX_BESTCALORIE));
					alarmInfo.setBestStepRecord(cursor.getInt(IDX_BESTSTEP));
					alarmInfo.setBestDistanceRecord(cursor.getInt(IDX_BESTDISTANCE));
					alarmInfo.setIdleDurationCheck(cursor.getInt(IDX_IDLE_DURATION));
					alarmInfo.setTimestamp(cursor.getInt(IDX_TIMESTAMP));
					alarmInfo.setActivityGoalType(cursor.getInt(IDX_GOALTYPE));
				}
			} catch(Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return alarmInfo;
	}
	/**
	 * Returns 0 when the provider hands back a URI with a non-negative id, and -1 otherwise.
	 */
	public int insertActivityAlarm(ActivityAlarmData data){
		int result = 0;
		ContentValues cVal = new ContentValues();		
		cVal.put("idle_time", data.getIdle_time());
		cVal.put("activityGoalValue", data.getActivityGoalValue());
		cVal.put("moderateActivityTimesCheck", data.getModerateActivityTimesCheck());
		cVal.put("vigorousActivityTimesCheck", data.getVigorousActivityTimesCheck());
		cVal.put("stepCountCheck", data.getStepCountCheck());
		cVal.put("bestCalorieRecord", data.getBestCalorieRecord());
		// This column is written from getBestStepRecord.
		cVal.put("bestStepRecord", data.getBestStepRecord());
		cVal.put("bestDistanceRecord", data.getBestDistanceRecord());
		cVal.put("idleDurationCheck", data.getIdleDurationCheck());
		cVal.put("activityGoalType", data.getActivityGoalType());
		cVal.put("timestamp", data.getTimestamp());
		
		// Starts at -1 so that a null URI, a failing insert or an unparsable id, each of which
		// throws before row is set, ends up reported as -1.
		long row = -1;
		try {
			Uri uri = cr.insert(BPBioDataContract.ACTIVITY_ALARM.CONTENT_URI, cVal);
	        row = ContentUris.parseId(uri);
		} catch (Exception e) {
			Log.e(TAG, "[insertACTIVITY_ALARM] "+e.toString());
		} finally {
			result = 0;
			if (row < 0) {
				result = -1;
			}
		}
		return result;
	}
	
	/**
	 * Uses the same half-open range as selectActivityAlarm and returns the provider's deleted-row
	 * count; a failing delete is logged and also returns 0, the same as no match.
	 */
	public int deleteActivityAlarm(long startTime, long endTime) {
		int result = 0;
		String where = "timestamp >= " + startTime + " and timestamp < " + endTime;
		try{
			result = cr.delete(BPBioDataContract.ACTIVITY_ALARM.CONTENT_URI, where, null);
		}catch(Exception e){
			Log.e(TAG, "[deleteActivityInfo] "+e.toString());
		}
		return result;
	}
}
