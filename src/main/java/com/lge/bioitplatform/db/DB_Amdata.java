/*
 * Stores and reads per-interval activity measurements keyed by tmOffset through the AM_DATA
 * content URI, mapping cursor rows to AmData by the fixed IDX_ column positions. selectAmData is
 * the single range reader; selectAccAmData and getAmDataDailySummary both call it and add up its
 * rows field by field into a fresh AmData. getLatestAmData reads the newest row by descending
 * tmOffset, and insertAmData and deleteAmData write and remove rows by column name and range.
 * Range reads and deletes use an inclusive range at both ends, and every empty result comes back
 * as null.
 */
package com.lge.bioitplatform.db;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.lge.bioitplatform.data.AmData;
import com.lge.bioitplatform.debug.DataLogger;
import com.lge.bioitplatform.provider.BPBioDataContract;

import java.util.Calendar;

public class DB_Amdata {
	Context mContext;
	ContentResolver cr;
	
	/**
	 * Positions of the columns in a row queried with a null projection; every read below depends
	 * on this order.
	 */
	private static final int IDX_TMOFFSET = 0;   // 시간정보
	private static final int IDX_CALORIE = 1;    // 칼로리
	private static final int IDX_STEP = 2; 		 // 걸음수
	private static final int IDX_DISTANCE = 3;   // 이동거리
	private static final int IDX_TYPECHECK = 4;  // 활동타입횟수
	private static final int IDX_WALKDUR = 5;    // 걷기 지속시간
	private static final int IDX_RUNDUR = 6;     // 달리기 지속시간
	private static final int IDX_ADLDUR = 7;     // 전체 활동 지속시간
	
	private static final int IDX_CLIMBUP = 8;		// 계단 오르기
	private static final int IDX_CLIMBDOWN = 9;		// 계단 내려가기	
	private static final int IDX_CYCLING = 10;		// 자전거타기	
	private static final int IDX_HIKING = 11;		// 등산	
	private static final int IDX_INLINESKATE = 12;	// 스케이트	
	private static final int IDX_SKIING = 13;		// 스키	
	private static final int IDX_EXERCISESTEP = 14;	// 걸음수(Exercise)	
	private static final int IDX_IDLEDURATION = 15;	// 미착용 구간
	
	private static final String TAG = DB_Amdata.class.getSimpleName() + "::";
	
	public DB_Amdata(Context context) {
		mContext = context;
		cr = mContext.getContentResolver();
	}

	/**
	 * Returns null when no row matches, otherwise an array with one AmData per row.
	 */
	public AmData[] selectAmData(long startTime, long endTime){
		
		AmData[] am_data = null;

		// Both ends are inclusive: startTime 0 and endTime 999 include a row with tmOffset 999.
		String where = "tmOffset >= " + startTime + "  and tmOffset <= " + endTime;		
		Cursor cursor = cr.query(BPBioDataContract.AM_DATA.CONTENT_URI, null, where, null, null);

		int count = cursor.getCount();
		
		int idx = 0;
		if (cursor == null) {
			Log.d("[selectAmData]", "Cursor null");
		} else if (count == 0) {
			Log.d("[selectAmData]", "Cursor 0");
		} else {
			// The array is sized from the outer count, so the inner null and zero-count checks
			// below cannot be reached once this branch runs.
			am_data = new AmData[count];
			try {
				if(cursor == null) {
					DataLogger.debug("[selectAmData]::cursor-> null");
					return null;
				} else
				if(cursor.getCount() ==0 ) {
					DataLogger.debug("[selectAmData]::count-> 0");
					cursor.close();
					return null;
				} else {
					while (cursor.moveToNext()) {
						am_data[idx] = new AmData();
						am_data[idx].setTmOffset(cursor.getLong(IDX_TMOFFSET));
						am_data[idx].setCalorie(cursor.getInt(IDX_CALORIE));
						am_data[idx].setStep(cursor.getInt(IDX_STEP));
						am_data[idx].setDistance(cursor.getInt(IDX_DISTANCE));
						am_data[idx].setTypeCnt(cursor.getInt(IDX_TYPECHECK));
						am_data[idx].setWalkDur(cursor.getInt(IDX_WALKDUR));
						am_data[idx].setRunDur(cursor.getInt(IDX_RUNDUR));
						am_data[idx].setAdlDur(cursor.getInt(IDX_ADLDUR));
						am_data[idx].setClimbUp(cursor.getInt(IDX_CLIMBUP));
						am_data[idx].setClimbDown(cursor.getInt(IDX_CLIMBDOWN));
						am_data[idx].setCycling(cursor.getInt(IDX_CYCLING));
						am_data[idx].setHiking(cursor.getInt(IDX_HIKING));
						am_data[idx].setInlineskate(cursor.getInt(IDX_INLINESKATE));
						am_data[idx].setSking(cursor.getInt(IDX_SKIING));
						am_data[idx].setExerciseStep(cursor.getInt(IDX_EXERCISESTEP));
						idx++;
					}
				}
			} catch(Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return am_data;
	}
	
	/* Accumulates all data in the given range */
	public AmData selectAccAmData(long startTime, long endTime){
		AmData accData = new AmData();
		AmData[] datas = selectAmData(startTime, endTime);
		
		// No matching rows gives null rather than an object with zero totals.
		if(datas == null){
			Log.d(TAG, "[selectAccAmData] : NO DATA");
			return null;
		}
		// Field-by-field addition: two rows with steps 120 and 80 give a step total of 200.
		for(int i=0; i<datas.length; i++){
			accData.setCalorie(accData.getCalorie() + datas[i].getCalorie());
			accData.setStep(accData.getStep() + datas[i].getStep());
			accData.setDistance(accData.getDistance() + datas[i].getDistance());
			accData.setTypeCnt(accData.getTypeCnt() + datas[i].getTypeCnt());
			accData.setWalkDur(accData.getWalkDur() + datas[i].getWalkDur());
			accData.setRunDur(accData.getRunDur() + datas[i].getRunDur());
			accData.setAdlDur(accData.getAdlDur() + datas[i].getAdlDur());
			
			
			accData.setClimbUp(accData.getClimbUp() + datas[i].getClimbUp());
			accData.setClimbDown(accData.getClimbDown() + datas[i].getClimbDown());
			accData.setCycling(accData.getCycling() + datas[i].getCycling());
			accData.setHiking(accData.getHiking() + datas[i].getHiking());
			accData.setInlineskate(accData.getInlineskate() + datas[i].getInlineskate());
			accData.setSking(accData.getSking() + datas[i].getSking());
			accData.setExerciseStep(accData.getExerciseStep() + datas[i].getExerciseStep());
		}
		return accData;
	}
	
	/**
	 * Returns the row with the largest tmOffset, or null when the table is empty or the query
	 * returns no cursor.
	 */
	public AmData getLatestAmData(){
		String orderBy = null;
		AmData am_data = null;
		
		// Descending order puts the newest row first, so one moveToNext is enough.
		orderBy = "tmOffset DESC";
		
		Cursor cursor = cr.query(BPBioDataContract.AM_DATA.CONTENT_URI, null, null, null, orderBy);
		
		if (cursor != null && cursor.moveToNext()) {
			am_data = new AmData();
			am_data.setTmOffset(cursor.getLong(IDX_TMOFFSET));
			am_data.setCalorie(cursor.getInt(IDX_CALORIE));
			am_data.setStep(cursor.getInt(IDX_STEP));
			am_data.setDistance(cursor.getInt(IDX_DISTANCE));
			am_data.setTypeCnt(cursor.getInt(IDX_TYPECHECK));
			am_data.setWalkDur(cursor.getInt(IDX_WALKDUR));
			am_data.setRunDur(cursor.getInt(IDX_RUNDUR));
			am_data.setAdlDur(cursor.getInt(IDX_ADLDUR));
			am_data.setClimbUp(cursor.getInt(IDX_CLIMBUP));
			am_data.setClimbDown(cursor.getInt(IDX_CLIMBDOWN));
			am_data.setCycling(cursor.getInt(IDX_CYCLING));
			am_data.setHiking(cursor.getInt(IDX_HIKING));
			am_data.setInlineskate(cursor.getInt(IDX_INLINESKATE));
			am_data.setSking(cursor.getInt(IDX_SKIING));
			am_data.setExerciseStep(cursor.getInt(IDX_EXERCISESTEP));
		} else {
			Log.d("[selectAmData]", "Cursor null");
		}
		if (cursor != null) {
			cursor.close();
		}
		return am_data;
	}
	
	/**
	 * Returns the row id parsed from the URI that the insert returns, or -1 when the insert or the
	 * parse throws.
	 */
	public long insertAmData(AmData input) {
		long res = -1;
		ContentValues cVal = new ContentValues();
		
		cVal.put("tmOffset", input.getTmOffset());
		cVal.put("cal", input.getCalorie());
		cVal.put("step", input.getStep());
		cVal.put("age", input.getDistance());
		cVal.put("typeCnt", input.getTypeCnt());
		cVal.put("adlDur", input.getAdlDur());
		cVal.put("walkDur", input.getWalkDur());
		cVal.put("runDur", input.getRunDur());
		cVal.put("climbUp", input.getClimbUp());
		cVal.put("climbDown", input.getClimbDown());
		cVal.put("cycling", input.getCycling());
		cVal.put("hiking", input.getHiking());
		cVal.put("inlineskate", input.getInlineskate());
		cVal.put("skiing", input.getSking());
		cVal.put("exerciseStep", input.getExerciseStep());
		
		try {
			Uri uri = cr.insert(BPBioDataContract.AM_DATA.CONTENT_URI, cVal);

	        res = ContentUris.parseId(uri);
			
		} catch (Exception e) {
			Log.e(TAG, "[insertAmData] "+e.toString());
		}
		return res;
	}
	
	/**
	 * Deletes with the same inclusive tmOffset range as selectAmData and returns the provider's
	 * deleted-row count, or -1 when the delete throws.
	 */
	public int deleteAmData(int data_type, long startTime, long endTime) {
		int res = -1;
		String where = "";
		where = "tmOffset >= " + startTime + "  and tmOffset <= " + endTime;
		try{
			res = cr.delete(BPBioDataContract.AM_DATA.CONTENT_URI, where, null);
		}catch(Exception e){
			Log.e(TAG, "[deleteAmData] "+e.toString());
		}
		return res;
	}
	/**
	 * Adds up every row of one local calendar day and returns the totals stamped with that day's
	 * midnight, or null for out-of-range input or a day with no rows.
	 */
	public AmData getAmDataDailySummary(int yyyy, int MM, int dd){
		long startTime = 0;
		long endTime = 0;
		Log.d(TAG, "[getAmDataDailySummary]yy : "+yyyy+"mm : "+MM+"dd : "+dd);
		// Only the ranges are checked, not the length of the month; Calendar is lenient by
		// default, so 2023-02-31 rolls over to 2023-03-03.
		if(!(yyyy >= 1970 && yyyy <= 9999 && MM >= 1 && MM <= 12 && dd >= 1 && dd <= 31)) return null;
		
		AmData data = new AmData();
		Calendar cal = Calendar.getInstance();
		// Calendar months are zero-based, hence MM-1.
		cal.set(yyyy, MM-1, dd, 0, 0, 0);
		// set() leaves milliseconds untouched, so they are cleared to make the start exactly
		// midnight.
		cal.set(Calendar.MILLISECOND, 0);
		startTime = cal.getTimeInMillis();
		// Adding one day reaches the next local midnight even on 23- or 25-hour days, and
		// subtracting 1 ms keeps the inclusive range from taking in the next day's first row.
		cal.add(Calendar.DAY_OF_YEAR, 1);
		endTime = cal.getTimeInMillis()-1;
		
		AmData[] am_data = selectAmData(startTime, endTime);
		
		if(am_data == null){
			Log.d(TAG, "[getAmDataDailySummary] no data");
			return null;
		}
		// The summary is keyed to the start of the day, not to any row's own tmOffset.
		data.setTmOffset(startTime);
		for(int i=0;i<am_data.length;i++){
			data.setCalorie(data.getCalorie() + am_data[i].getCalorie());
			data.setStep(data.getStep() + am_data[i].getStep());
			data.setDistance(data.getDistance() + am_data[i].getDistance());
			data.setTypeCnt(data.getTypeCnt() + am_data[i].getTypeCnt());
			data.setWalkDur(data.getWalkDur() + am_data[i].getWalkDur());
			data.setRunDur(data.getRunDur() + am_data[i].getRunDur());
			data.setAdlDur(data.getAdlDur() + am_data[i].getAdlDur());
			
			data.setClimbUp(data.getClimbUp() + am_data[i].getClimbUp());
			// Activity fields are summed the same way as in selectAccAmData.
			data.setClimbDown(data.getClimbDown() + am_data[i].getClimbDown());
			data.setCycling(data.getCycling() + am_data[i].getCycling());
			data.setHiking(data.getHiking() + am_data[i].getHiking());
			data.setInlineskate(data.getInlineskate() + am_data[i].getInlineskate());
			data.setSking(data.getSking() + am_data[i].getSking());
			data.setExerciseStep(data.getExerciseStep() + am_data[i].getExerciseStep());
		}
		return data;
	}
}
