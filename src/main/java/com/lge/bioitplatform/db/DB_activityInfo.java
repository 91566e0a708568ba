/*
 * Moves daily activity summaries (goal, calories, steps, idle time, distance and goal type)
 * between ActivityInfo objects and the provider's activity table. The constructor caches a
 * ContentResolver from the Context. Select and delete filter on the date column with the same
 * half-open range, and select maps each row back by fixed cursor positions.
 */
package com.lge.bioitplatform.db;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.lge.bioitplatform.data.ActivityInfo;
import com.lge.bioitplatform.provider.BPBioDataContract;

public class DB_activityInfo {
	private static final String TAG = DB_activityInfo.class.getSimpleName() + "::";
	Context mContext;
	ContentResolver cr;
	
	/**
	 * Positions in the row returned by a null-projection query; position 8 holds the idle
	 * duration, which is read into setIdleDuration.
	 */
	private static final int IDX_DATE = 0;
	private static final int IDX_GOALVALUE = 1;
	private static final int IDX_CALOIRE = 2;
	private static final int IDX_STEP = 3;
	private static final int IDX_IDLETIME = 4;
	private static final int IDX_TIME_TO_ACHIEVE = 5;
	private static final int IDX_EXERCISE_STEP = 6;
	private static final int IDX_DISTANCE = 7;
	private static final int IDX_DURATION = 8;
	private static final int IDX_GOALTYPE = 9;
	
	public DB_activityInfo(Context c) {
		mContext = c;
		cr = c.getContentResolver();
	}
	
	public ActivityInfo[] selectActivityInfo(long startTime, long endTime) {
		String where = null; 
		where = "date >= " + startTime + " and date < " + endTime;
		int i = 0;
		Cursor cursor =  cr.query(BPBioDataContract.ACTIVITY_INFO.CONTENT_URI, null, where, null, null);
		
		int len = cursor.getCount();
		// One slot per row from getCount, filled in cursor order; an empty range gives a
		// zero-length array.
		ActivityInfo[] result = new ActivityInfo[len];
		
		while (cursor.moveToNext()) {
			result[i] = new ActivityInfo();
			result[i].setDate(cursor.getInt(IDX_DATE));
			result[i].setGoalValue(cursor.getInt(IDX_GOALVALUE));
			result[i].setCalorie(cursor.getInt(IDX_CALOIRE));
			result[i].setStep(cursor.getInt(IDX_STEP));
			result[i].setIdleTime(cursor.getInt(IDX_IDLETIME));
			result[i].setTimeToAchieve(cursor.getInt(IDX_TIME_TO_ACHIEVE));
			result[i].setExerciseStep(cursor.getInt(IDX_EXERCISE_STEP));
			result[i].setDistance(cursor.getInt(IDX_DISTANCE));
			result[i].setIdleDuration(cursor.getInt(IDX_DURATION));
			result[i].setGoalType(cursor.getInt(IDX_GOALTYPE));
			i++;
		}
		
		if (cursor != null) {
			cursor.close();
		}
		
		return result;
	}
	
	public long insertActivityInfo(ActivityInfo input) {
		long res = -1;
		ContentValues cVal = new ContentValues();
		Uri uri;
		
		cVal.put("date", input.getDate());
		cVal.put("goalValue", input.getGoalValue());
		cVal.put("calorie", input.getCalorie());
		cVal.put("step", input.getStep());
		cVal.put("idleTime", input.getIdleTime());
		cVal.put("timeToAchieve", input.getTimeToAchieve());
		cVal.put("exerciseStep", input.getExerciseStep());
		cVal.put("distance", input.getDistance());
		cVal.put("idleDuration", input.getIdleDuration());
		cVal.put("goalType", input.getGoalType());
		
		// Returns the row id parsed from the URI the provider returns, or -1 if the insert or the
		// parsing throws.
		try {
			uri = cr.insert(BPBioDataContract.ACTIVITY_INFO.CONTENT_URI, cVal);
			res = ContentUris.parseId(uri);
		}
		catch (Exception e) {
			Log.e(TAG, "[insertActivityInfo] " + e.toString());
		}
		return res;
	}
	
	public int deleteActivityInfo(int data_type, long startTime, long endTime) {
		int res = 0;
		
		String where = null; 
		where = "date >= " + startTime + " and date < " + endTime;
		
		try {
			// Returns how many rows the date range removed, or 0 when the delete throws.
			res = cr.delete(BPBioDataContract.ACTIVITY_INFO.CONTENT_URI, where, null);
		}
		catch (Exception e) {
			Log.e(TAG, "[deleteActivityInfo] " + e.toString());
		}
		return res;
	}
}
