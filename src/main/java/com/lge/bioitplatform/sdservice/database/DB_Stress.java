package com.lge.bioitplatform.sdservice.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lge.bioitplatform.sdservice.data.bio.StressData;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;

import java.util.ArrayList;

/**
 * Data-access class for stress rows, reached through the content resolver at
 * BioDataContract.Stress.CONTENT_URI; every method builds its own query and closes its cursor
 * before returning.
 */
public class DB_Stress extends ISQLDML<StressData> implements ISQLFunctions<StressData>{
	
	private static final String TAG = DB_Stress.class.getSimpleName() + "::";
	
	/**
	 * Column positions used when a query passes a null projection, so they depend on the table's
	 * column order; getMin and getMax build projections that keep these same positions.
	 */
	private static final int IDX_ID = 0;
	private static final int IDX_TIMESTAMP = 1;
	private static final int IDX_STRESS_INDEX = 2;
	private static final int IDX_MIN_HR = 3;
	private static final int IDX_MAX_HR = 4;
	private static final int IDX_AVG_HR = 5;
	private static final int IDX_SENSOR_ID = 6;
	private static final int IDX_TIMEZONE = 7;
	private static final int IDX_SYNC_FLAG = 8;
	
	public DB_Stress(Context context) {
		super(context);
	}

	/** 각종 Sensor Data 저장 함수 
	 * @param input 저장할 Bio Data
	 * @param sync  저장할 Sync Flag
	 * @return 삽입된 Data의 Row ID
	 */
	@Override
	public long set(final StressData input, final int sync) {
		// -1 marks "no row id yet", and the finally block below relies on it.
		long ret = -1;
		ContentValues cVal = new ContentValues();
		cVal.put("timestamp", input.getTimestamp());
		cVal.put("stressIndex", input.getStressIndex());
		cVal.put("minHR", input.getMinHR());
		cVal.put("maxHR", input.getMaxHR());
		cVal.put("avgHR", input.getAvgHR());
		cVal.put("sensorID", input.getSensorID());
		cVal.put("timezone", input.getTimezone());
		cVal.put("syncFlag", sync);
		
		try {
			Uri uri = cr.insert(BioDataContract.Stress.CONTENT_URI, cVal);
			ret = ContentUris.parseId(uri);
			
		} catch (Exception e) {
			DataLogger.error(TAG + "[set] " + e.toString());
		} finally {
			
			// 삽입 실패 시 이미 존재하는 Row의 ID를 찾음
			if(ret < 0) {
				// A failed insert, either by exception or by an id below zero, is treated as a
				// duplicate of the same timestamp and sensorID, and that row's id is returned
				// instead.
				ret = getRowID(BioDataContract.Stress.CONTENT_URI, input.getTimestamp(), input.getSensorID());
			}
		}
		
		return ret;
	}

	/** 각종 Sensor Data 삭제 함수
	 * @param start 	삭제 Data Timestamp의 시작
	 * @param end   	삭제 Data Timestamp의 끝
	 * @param sensorID 	삭제 Data의 Sensor ID
	 * @return 삭제 Data의 갯수
	 */
	@Override
	public int delete(final long start, final long end, final int sensorID) {
		String where = makeWhereClause(BioDataContract.Stress.CONTENT_URI, start, end, sensorID);
		int ret = 0;
		
		try {
			ret = cr.delete(BioDataContract.Stress.CONTENT_URI, where, null);
		} catch (Exception e) {
			DataLogger.error(TAG + "[delete] " + e.toString());
		}
		
		return ret;
	}

	/**
	 * Same as delete(start, end, sensorID), but the where clause also filters on the sync flag.
	 */
	public int delete(final long start, final long end, final int sensorID, final int sync) {
		String where = makeWhereClauseBySync(BioDataContract.Stress.CONTENT_URI, start, end, sensorID, sync);
		int ret = 0;
		
		try {
			ret = cr.delete(BioDataContract.Stress.CONTENT_URI, where, null);
		} catch (Exception e) {
			DataLogger.error(TAG + "[delete] " + e.toString());
		}
		
		return ret;
	}
	
	/** 각종 Sensor Data 불러오기 함수
	 * @param start		가져올 Data Timestamp의 시작
	 * @param end		가져올 Data Timestamp의 끝
	 * @param sensorID  가져올 Data의 Sensor ID
	 * @param sync		Sync Flag 조건
	 * @return 불러온 Data List
	 */
	@Override
	public StressData[] get(long start, long end, final int sensorID, final int sync) {
		String where = makeWhereClauseBySync(BioDataContract.Stress.CONTENT_URI, start, end, sensorID, sync);
		String orderby = makeOrderByTimestamp(BioDataContract.Stress.CONTENT_URI, 2);
		// The order value 2 is passed to makeOrderByTimestamp; the array below keeps the cursor's
		// row order.
		Cursor cursor = cr.query(BioDataContract.Stress.CONTENT_URI, null, where, null, orderby);
		StressData[] ret = null;
		
		// A null cursor and an empty result both give null, not an empty array, so callers must
		// check for null.
		if(cursor == null) {
			DataLogger.debug(TAG + "[get] null");
			
		} else if(cursor.getCount() == 0) {
			DataLogger.debug(TAG + "[get] no data");
			cursor.close();
			
		} else {
			int i = 0;
			ret = new StressData[cursor.getCount()];
			
			while (cursor.moveToNext()) {
				ret[i] = new StressData();
				ret[i].setID(cursor.getLong(IDX_ID));
				ret[i].setTimestamp(cursor.getLong(IDX_TIMESTAMP));
				ret[i].setStressIndex(cursor.getInt(IDX_STRESS_INDEX));
				ret[i].setMinHR(cursor.getInt(IDX_MIN_HR));
				ret[i].setMaxHR(cursor.getInt(IDX_MAX_HR));
				ret[i].setAvgHR(cursor.getInt(IDX_AVG_HR));
				ret[i].setSensorID(cursor.getInt(IDX_SENSOR_ID));
				ret[i].setTimezone(cursor.getString(IDX_TIMEZONE));
				ret[i].setSyncFlag(cursor.getInt(IDX_SYNC_FLAG));
				++i;
			}
			cursor.close();
		}
		
		return ret;
	}
	
	/**
	 * Rows come from getSyncCursor, selected by sync flag and unfiedNumber; they are mapped in the
	 * same way as the ranged get.
	 */
	public StressData[] get(final int sync, final int unfiedNumber) {
		Cursor cursor = getSyncCursor(BioDataContract.Stress.CONTENT_URI, sync, unfiedNumber);
		StressData[] ret = null;
		
		if(cursor == null) {
			DataLogger.debug(TAG + "[get] null");
			
		} else if(cursor.getCount() == 0) {
			DataLogger.debug(TAG + "[get] no data");
			cursor.close();
			
		} else {
			int i = 0;
			ret = new StressData[cursor.getCount()];
			
			while (cursor.moveToNext()) {
				ret[i] = new StressData();
				ret[i].setID(cursor.getLong(IDX_ID));
				ret[i].setTimestamp(cursor.getLong(IDX_TIMESTAMP));
				ret[i].setStressIndex(cursor.getInt(IDX_STRESS_INDEX));
				ret[i].setMinHR(cursor.getInt(IDX_MIN_HR));
				ret[i].setMaxHR(cursor.getInt(IDX_MAX_HR));
				ret[i].setAvgHR(cursor.getInt(IDX_AVG_HR));
				ret[i].setSensorID(cursor.getInt(IDX_SENSOR_ID));
				ret[i].setTimezone(cursor.getString(IDX_TIMEZONE));
				ret[i].setSyncFlag(cursor.getInt(IDX_SYNC_FLAG));
				++i;
			}
			cursor.close();
		}
		
		return ret;
	}
	
	/** 각종 Sensor Data 불러오기 함수 (TimeLine용)
	 * @param start		가져올 Data Timestamp의 시작
	 * @param end		가져올 Data Timestamp의 끝
	 * @param interval  구간 경계 Timestamp 목록
	 * @param mergeType 결합 타입 (1: Stress Index 평균, 2: 합산, 그 외: 마지막 값)
	 * @param sensorID  가져올 Data의 Sensor ID
	 * @param sync		Sync Flag 조건
	 * @return 불러온 Data List
	 */
	@Override
	public StressData[] get(final long start, final long end, final ArrayList<Long> interval, final int mergeType, final int sensorID, final int sync) {
		String where = makeWhereClauseBySync(BioDataContract.Stress.CONTENT_URI, start, end, sensorID, sync);
		String orderby = makeOrderByTimestamp(BioDataContract.Stress.CONTENT_URI, 1);
		Cursor cursor = cr.query(BioDataContract.Stress.CONTENT_URI, null, where, null, orderby);
		StressData[] ret = null;
		
		if(cursor == null) {
			DataLogger.debug(TAG + "[get] null");
		
		} else if(cursor.getCount() == 0) {
			DataLogger.debug(TAG + "[get] no data");
			cursor.close();
			
		} else {
			int i, j, res_cnt = cursor.getCount();
			// arg_start is the cursor position where the next window's scan begins; arg_end holds
			// the first matching row's position, with -1 meaning none found yet.
			int arg_cnt = 0, arg_start = 0, arg_end = -1;
			ArrayList<StressData> tmp = new ArrayList<StressData>();
			
			for(i = 0; i < interval.size() - 1; i++) {
				arg_cnt = 0;
				arg_end = -1;
				StressData mergeResult = null;
 				
				// When arg_start is past the last row, the window gets an empty placeholder entry
				// stamped with its start.
				if(cursor.moveToPosition(arg_start)) {
					for(j = arg_start; j < res_cnt; j++) {
						if(cursor.getLong(IDX_TIMESTAMP) >= interval.get(i) && cursor.getLong(IDX_TIMESTAMP) < interval.get(i+1)) {
							if(arg_end == -1) arg_end = j;
							++arg_cnt;
							
						} else {
							if(arg_cnt != 0) {
								mergeResult = mergeStress(cursor, interval.get(i), arg_end, j, mergeType);
								tmp.add(mergeResult);
								
							} else {
								mergeResult = new StressData();
								mergeResult.setTimestamp(interval.get(i));
								tmp.add(mergeResult);
							}
							arg_start = j;
							break;
						}
						
						// At the last row, the window ends at res_cnt. arg_start stays at j, so
						// later windows start from the final row again.
						if(j == res_cnt - 1) {
							mergeResult = mergeStress(cursor, interval.get(i), arg_end, j + 1, mergeType);
							tmp.add(mergeResult);
							arg_start = j;
						}
						
						if(!cursor.moveToNext()) {
							break;
						}
					}
					
				} else {
					StressData newData = new StressData();
					newData.setTimestamp(interval.get(i));
					tmp.add(newData);
				}
			}
			
			ret = new StressData[tmp.size()];
			for(i = 0; i < tmp.size(); i++) {
				ret[i] = tmp.get(i);
			}
			cursor.close();
		}
		
		return ret;
	}
	
	/** 스트레스 데이터 결합 함수
	 * @param cursor 	Query를 통해 받아온 Cursor
	 * @param timestamp	결합하여 넣을 시점 
	 * @param start   	결합할 시작 Index
	 * @param end   	결합할 마지막 Index
	 * @param mergeType	결합 타입 (1: Stress Index 평균, 2: 합산, 그 외: 마지막 값)
	 * @return 결합된 Data
	 */
	private StressData mergeStress(Cursor cursor, long timestamp, int start, int end, int mergeType) {
		StressData mergeResult = new StressData();
		
		// A start of -1 (no matching row) makes moveToPosition fail, so the method returns null.
		if(cursor.moveToPosition(start)) {
			mergeResult.setTimestamp(timestamp);
			mergeResult.setStressIndex(cursor.getInt(IDX_STRESS_INDEX));
			mergeResult.setMinHR(cursor.getInt(IDX_MIN_HR));
			mergeResult.setMaxHR(cursor.getInt(IDX_MAX_HR));
			mergeResult.setAvgHR(cursor.getInt(IDX_AVG_HR));
		} else {
			return null;
		}
		
		for(int i = start + 1; i < end; i++) {
			if(cursor.moveToNext() ) {
				if(mergeType == 2 || mergeType == 1) {
					mergeResult.setStressIndex(mergeResult.getStressIndex() + cursor.getInt(IDX_STRESS_INDEX));
					mergeResult.setMinHR(mergeResult.getMinHR() + cursor.getInt(IDX_MIN_HR));
					mergeResult.setMaxHR(mergeResult.getMaxHR() + cursor.getInt(IDX_MAX_HR));
					mergeResult.setAvgHR(mergeResult.getAvgHR() + cursor.getInt(IDX_AVG_HR));
					
				} else {
					mergeResult.setStressIndex(cursor.getInt(IDX_STRESS_INDEX));
					mergeResult.setMinHR(cursor.getInt(IDX_MIN_HR));
					mergeResult.setMaxHR(cursor.getInt(IDX_MAX_HR));
					mergeResult.setAvgHR(cursor.getInt(IDX_AVG_HR));
				}
			}
		}
		
		if(mergeType == 1) {
			// This is integer division, so the average rounds toward zero. end - start is at least
			// 1 whenever start is a valid position.
			mergeResult.setStressIndex(mergeResult.getStressIndex() / (end - start));
		} 
		
		return mergeResult;
	}

	/** 각종 Sensor Data 평균 구하기 함수
	 * @param start		구할 Data Timestamp의 시작
	 * @param end		구할 Data Timestamp의 끝
	 * @param sensorID  구할 Data의 Sensor ID
	 * @return 평균 구한 Data
	 */
	@Override
	public StressData getAvg(final long start, final long end, final int sensorID) {
		// Each average comes back as one aggregate row and is read with getInt, which drops the
		// fractional part.
		String[] projection = { "AVG(stressIndex)", "AVG(minHR)", "AVG(maxHR)", 
								"AVG(avgHR)" };
		
		String where = makeWhereClause(BioDataContract.Stress.CONTENT_URI, start, end, sensorID);
		Cursor cursor = cr.query(BioDataContract.Stress.CONTENT_URI, projection, where, null, null);
		StressData ret = null;
		
		// With no matching rows, SQL AVG and SUM give NULL, and getInt then usually returns 0, not
		// null.
		if(cursor != null && cursor.moveToNext()) {
			ret = new StressData();
			ret.setStressIndex(cursor.getInt(0));
			ret.setMinHR(cursor.getInt(1));
			ret.setMaxHR(cursor.getInt(2));
			ret.setAvgHR(cursor.getInt(3));
		}
		
		if(cursor != null) {
			cursor.close();
		} 
		
		return ret;
	}
	
	/** 각종 Sensor Data 총합 구하기 함수
	 * @param start		구할 Data Timestamp의 시작
	 * @param end		구할 Data Timestamp의 끝
	 * @param sensorID  구할 Data의 Sensor ID
	 * @return 총합 구한 Data
	 */
	@Override
	public StressData getSum(final long start, final long end, final int sensorID) {
		String[] projection = { "SUM(stressIndex)", "SUM(minHR)", "SUM(maxHR)", 
								"SUM(avgHR)" };
		
		String where = makeWhereClause(BioDataContract.Stress.CONTENT_URI, start, end, sensorID);
		Cursor cursor = cr.query(BioDataContract.Stress.CONTENT_URI, projection, where, null, null);
		StressData ret = null;
		
		if(cursor != null && cursor.moveToNext()) {
			ret = new StressData();
			ret.setStressIndex(cursor.getInt(0));
			ret.setMinHR(cursor.getInt(1));
			ret.setMaxHR(cursor.getInt(2));
			ret.setAvgHR(cursor.getInt(3));
		}
		
		if(cursor != null) {
			cursor.close();
		}
		
		return ret;
	}

	/** 각종 Sensor Data 최소값 구하기 함수
	 * @param start		구할 Data Timestamp의 시작
	 * @param end		구할 Data Timestamp의 끝
	 * @param type		최소값 구할 컬럼 선택 (Stress, Min HR, Max HR, ...)
	 * @param sensorID  구할 Data의 Sensor ID
	 * @return 최소값 Data
	 */
	@Override
	public StressData getMin(final long start, final long end, final int type, final int sensorID) {
		String[] projection;
		
		switch(type) {
		case 300292:
			projection = new String[] { "_id", "timestamp", "stressIndex", "MIN(minHR)", 
								"maxHR", "avgHR", "sensorID", 
								"timezone", "syncFlag" };
			break;
			
		case 300293:
			projection = new String[] { "_id", "timestamp", "stressIndex", "minHR",
								"MIN(maxHR)", "avgHR", "sensorID", 
								"timezone", "syncFlag" };
			break;
			
		case 300294:
			projection = new String[] { "_id", "timestamp", "stressIndex", "minHR",
								"maxHR", "MIN(avgHR)", "sensorID", 
								"timezone", "syncFlag" };
			break;
			
		default:
			projection = new String[] { "_id", "timestamp", "MIN(stressIndex)", 
								"minHR", "maxHR", "avgHR", 
								"sensorID", "timezone", "syncFlag" };
			break;
		}
		
		String where = makeWhereClause(BioDataContract.Stress.CONTENT_URI, start, end, sensorID);
		String orderby = makeOrderByTimestamp(BioDataContract.Stress.CONTENT_URI, 2);
		Cursor cursor = cr.query(BioDataContract.Stress.CONTENT_URI, projection, where, null, orderby);
		StressData ret = null;
		
		// The projection has 9 columns, so the column at IDX_SYNC_FLAG (8) is the last one in the
		// result.
		if(cursor != null && cursor.moveToNext()) {
			ret = new StressData();
			ret.setID(cursor.getLong(IDX_ID));
			ret.setTimestamp(cursor.getLong(IDX_TIMESTAMP));
			ret.setStressIndex(cursor.getInt(IDX_STRESS_INDEX));
			ret.setMinHR(cursor.getInt(IDX_MIN_HR));
			ret.setMaxHR(cursor.getInt(IDX_MAX_HR));
			ret.setAvgHR(cursor.getInt(IDX_AVG_HR));
			ret.setSensorID(cursor.getInt(IDX_SENSOR_ID));
			ret.setTimezone(cursor.getString(IDX_TIMEZONE));
			ret.setSyncFlag(cursor.getInt(IDX_SYNC_FLAG));
		}
		
		if(cursor != null) {
			cursor.close();
		}
		
		return ret;
	}

	/** 각종 Sensor Data 최대값 구하기 함수
	 * @param start		구할 Data Timestamp의 시작
	 * @param end		구할 Data Timestamp의 끝
	 * @param type		최대값 구할 컬럼 선택 (Stress, Min HR, Max HR, ...)
	 * @param sensorID  구할 Data의 Sensor ID
	 * @return 최대값 Data
	 */
	@Override
	public StressData getMax(final long start, final long end, final int type, final int sensorID) {
		String[] projection;
		
		switch(type) {
		case 300292:
			projection = new String[] { "_id", "timestamp", "stressIndex", "MAX(minHR)", 
								"maxHR", "avgHR", "sensorID", 
								"timezone", "syncFlag" };
			break;
			
		case 300293:
			projection = new String[] { "_id", "timestamp", "stressIndex", "minHR",
								"MAX(maxHR)", "avgHR", "sensorID", 
								"timezone", "syncFlag" };
			break;
			
		case 300294:
			projection = new String[] { "_id", "timestamp", "stressIndex", "minHR",
								"maxHR", "MAX(avgHR)", "sensorID", 
								"timezone", "syncFlag" };
			break;
			
		default:
			projection = new String[] { "_id", "timestamp", "MAX(stressIndex)", 
								"minHR", "maxHR", "avgHR",
								"sensorID", "timezone", "syncFlag" };
			break;
		}
		
		String where = makeWhereClause(BioDataContract.Stress.CONTENT_URI, start, end, sensorID);
		String orderby = makeOrderByTimestamp(BioDataContract.Stress.CONTENT_URI, 2);
		Cursor cursor = cr.query(BioDataContract.Stress.CONTENT_URI, projection, where, null, orderby);
		StressData ret = null;
		
		if(cursor.moveToNext()) {
			ret = new StressData();
			ret.setID(cursor.getLong(IDX_ID));
			ret.setTimestamp(cursor.getLong(IDX_TIMESTAMP));
			ret.setStressIndex(cursor.getInt(IDX_STRESS_INDEX));
			ret.setMinHR(cursor.getInt(IDX_MIN_HR));
			ret.setMaxHR(cursor.getInt(IDX_MAX_HR));
			ret.setAvgHR(cursor.getInt(IDX_AVG_HR));
			ret.setSensorID(cursor.getInt(IDX_SENSOR_ID));
			ret.setTimezone(cursor.getString(IDX_TIMEZONE));
			ret.setSyncFlag(cursor.getInt(IDX_SYNC_FLAG));
		}
		cursor.close();
		
		return ret;
	}

	/** 각종 Sensor Data 마지막 Row 불러오기 함수
	 * @return 마지막 Row Data
	 */
	public StressData getLast() {
		// Reads one row through getLastCursor with the argument 1.
		Cursor cursor = getLastCursor(BioDataContract.Stress.CONTENT_URI, 1);
		StressData ret = null;
		
		if(cursor.moveToNext()) {
			ret = new StressData();
			ret.setID(cursor.getLong(IDX_ID));
			ret.setTimestamp(cursor.getLong(IDX_TIMESTAMP));
			ret.setStressIndex(cursor.getInt(IDX_STRESS_INDEX));
			ret.setMinHR(cursor.getInt(IDX_MIN_HR));
			ret.setMaxHR(cursor.getInt(IDX_MAX_HR));
			ret.setAvgHR(cursor.getInt(IDX_AVG_HR));
			ret.setSensorID(cursor.getInt(IDX_SENSOR_ID));
			ret.setTimezone(cursor.getString(IDX_TIMEZONE));
			ret.setSyncFlag(cursor.getInt(IDX_SYNC_FLAG));
		}
		
		if(cursor != null) {
			cursor.close();
		}
		
		return ret;
	}
	
	/**
	 * Returns every stress row, or null when the cursor is null or empty.
	 */
	public StressData[] getAll() {
		Cursor cursor = getAllCursor(BioDataContract.Stress.CONTENT_URI, 2);
		StressData[] ret = null;
		
		if(cursor == null) {
			DataLogger.debug(TAG + "[getAll] null");
			
		} else if(cursor.getCount() == 0) {
			DataLogger.debug(TAG + "[getAll] no data");
			cursor.close();
			
		} else {
			int i = 0;
			ret = new StressData[cursor.getCount()];
			
			while (cursor.moveToNext()) {
				ret[i] = new StressData();
				ret[i].setID(cursor.getLong(IDX_ID));
				ret[i].setTimestamp(cursor.getLong(IDX_TIMESTAMP));
				ret[i].setStressIndex(cursor.getInt(IDX_STRESS_INDEX));
				ret[i].setMinHR(cursor.getInt(IDX_MIN_HR));
				ret[i].setMaxHR(cursor.getInt(IDX_MAX_HR));
				ret[i].setAvgHR(cursor.getInt(IDX_AVG_HR));
				ret[i].setSensorID(cursor.getInt(IDX_SENSOR_ID));
				ret[i].setTimezone(cursor.getString(IDX_TIMEZONE));
				ret[i].setSyncFlag(cursor.getInt(IDX_SYNC_FLAG));
				++i;
			}
			cursor.close();
		}
		
		return ret;
	}
}
