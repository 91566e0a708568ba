/*
 * Stores and reads goal rows (start time, goal type, step, calorie and distance targets, sensor
 * id, timezone, sync flag) through the content resolver `cr` inherited from ISQLDML, always
 * against the Goal content URI. set inserts a row, and delete and the range get build their where
 * clauses and sort orders with the inherited helpers. The readers map cursor columns to Goal
 * objects by the fixed positions declared below, so each query that passes a null projection
 * depends on the provider returning the full row in that column order. The single-goal lookups
 * pick a row by id, by position in the sorted result, by the latest start before a time, or as the
 * last row. They close their cursor before returning and yield null when nothing matches;
 * getGoalType yields 0 instead.
 */
package com.lge.bioitplatform.sdservice.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lge.bioitplatform.sdservice.data.common.Goal;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class DB_Goal extends ISQLDML<Goal> {
	
	private final static String TAG = DB_Goal.class.getSimpleName() + "::";
	
	/**
	 * Column positions in a full-row cursor, in the order _id, from_when, goal_type, step,
	 * calories, distance, sensorID, timezone, syncFlag; changing the table layout means changing
	 * these together.
	 */
	private static final int INDEX_ID = 0;
	private static final int INDEX_FROM_WHEN = 1;
	private static final int INDEX_GOAL_TYPE = 2;
	private static final int INDEX_STEP = 3;
	private static final int INDEX_CALORIES = 4;
	private static final int INDEX_DISTANCE = 5;
	private static final int INDEX_SENSOR_ID = 6;
	private static final int INDEX_TIMEZONE = 7;
	private static final int INDEX_SYNC_FLAG = 8;
	
	public DB_Goal(Context context) {
		super(context);
	}

	/**
	 * Inserts one goal and returns its row id. If the insert throws, or the parsed id is negative,
	 * the finally block looks the row up by from_when and sensorID through getRowID. A failed
	 * insert of an existing start time and sensor can therefore still yield that row's id.
	 */
	@Override
	public long set(Goal input, int syncFlag) {
		long id = -1;
		ContentValues cv = new ContentValues();

		cv.put("from_when", input.getFromWhen());
		cv.put("goal_type", input.getGoalType());
		cv.put("step", input.getStep());
		cv.put("calories", input.getCalories());
		cv.put("distance", input.getDistance());
		cv.put("sensorID", input.getSensorID());
		cv.put("timezone", input.getTimezone());
		cv.put("syncFlag", syncFlag);
		
		try {
			Uri uri = cr.insert(BioDataContract.Goal.CONTENT_URI, cv);
			id = ContentUris.parseId(uri);
		} catch(Exception e) {
			DataLogger.error(TAG + "[set] " + e.toString());
		} finally {
			if(id < 0) id = getRowID(BioDataContract.Goal.CONTENT_URI, input.getFromWhen(), input.getSensorID());
		}

		return id;
	}

	/**
	 * Deletes goals in the start/end range for the sensor, using the shared where-clause helper. A
	 * provider error is logged and the method returns 0, the same result as deleting nothing.
	 */
	@Override
	public int delete(long start, long end, int sensorID) {
		int nCnt = 0;
		String where = makeWhereClause(BioDataContract.Goal.CONTENT_URI, start, end, sensorID);
		
		try {
			nCnt = cr.delete(BioDataContract.Goal.CONTENT_URI, where, null);
		} catch(Exception e) {
			DataLogger.error(TAG + "[delete] " + e.toString());
		}
		
		return nCnt;		
	}

	/**
	 * Returns goals in the range that match the sync value, sorted by makeOrderByTimestamp with
	 * argument 2. The result is null, not an empty array, when the cursor is null or has no rows,
	 * so callers must null-check.
	 */
	@Override
	public Goal[] get(long start, long end, int sensorID, int sync) {
		String where = makeWhereClauseBySync(BioDataContract.Goal.CONTENT_URI, start, end, sensorID, sync);		
		String oderBy = makeOrderByTimestamp(BioDataContract.Goal.CONTENT_URI, 2);
		Cursor cursor = cr.query(BioDataContract.Goal.CONTENT_URI, null, where, null, oderBy);
		
		Goal[] goal = null;
		
		if(cursor != null && cursor.getCount() > 0) {
			goal = new Goal[cursor.getCount()];
				
			int index = 0;
			while(cursor.moveToNext()) {
				goal[index] = new Goal();

				goal[index].setID(cursor.getLong(DB_Goal.INDEX_ID));
				goal[index].setFromWhen(cursor.getLong(DB_Goal.INDEX_FROM_WHEN));
				goal[index].setGoalType(cursor.getInt(DB_Goal.INDEX_GOAL_TYPE));
				goal[index].setStep(cursor.getInt(DB_Goal.INDEX_STEP));
				goal[index].setCalories(cursor.getDouble(DB_Goal.INDEX_CALORIES));
				goal[index].setDistance(cursor.getDouble(DB_Goal.INDEX_DISTANCE));
				goal[index].setSensorID(cursor.getInt(DB_Goal.INDEX_SENSOR_ID));
				goal[index].setTimezone(cursor.getString(DB_Goal.INDEX_TIMEZONE));
				
				DataLogger.printGoal(goal[index]);
				
				index++;
			}
		}
		
		if(cursor != null) cursor.close();
		
		return goal;
	}	
	
	/**
	 * Reads up to limit goals with the given sync value from the cursor supplied by getSyncCursor.
	 * The mapping and the null-on-empty result are the same as in the range get.
	 */
	public Goal[] get(int sync, int limit) {		
		Cursor cursor = getSyncCursor(BioDataContract.Goal.CONTENT_URI, sync, limit);
		
		Goal[] goal = null;
		
		if(cursor != null && cursor.getCount() > 0) {
			goal = new Goal[cursor.getCount()];
				
			int index = 0;
			while(cursor.moveToNext()) {
				goal[index] = new Goal();

				goal[index].setID(cursor.getLong(DB_Goal.INDEX_ID));
				goal[index].setFromWhen(cursor.getLong(DB_Goal.INDEX_FROM_WHEN));
				goal[index].setGoalType(cursor.getInt(DB_Goal.INDEX_GOAL_TYPE));
				goal[index].setStep(cursor.getInt(DB_Goal.INDEX_STEP));
				goal[index].setCalories(cursor.getDouble(DB_Goal.INDEX_CALORIES));
				goal[index].setDistance(cursor.getDouble(DB_Goal.INDEX_DISTANCE));
				goal[index].setSensorID(cursor.getInt(DB_Goal.INDEX_SENSOR_ID));
				goal[index].setTimezone(cursor.getString(DB_Goal.INDEX_TIMEZONE));
				
				DataLogger.printGoal(goal[index]);
				
				index++;
			}
		}
		
		if(cursor != null) cursor.close();
		
		return goal;
	}

	/**
	 * Looks up one goal by row id. Ids of 0 or below return null without querying. If several rows
	 * matched, the loop would leave the last one mapped.
	 */
	public Goal get(long goalID) {
		Goal goal = null;
		
		if (goalID > 0) {
			String where = "_id = " + goalID; 
			Cursor cursor = cr.query(BioDataContract.Goal.CONTENT_URI, null, where, null, null);
			
			if (cursor != null && cursor.getCount() > 0) {
				while(cursor.moveToNext()) {
					goal = new Goal();

					goal.setID(cursor.getLong(DB_Goal.INDEX_ID));
					goal.setFromWhen(cursor.getLong(DB_Goal.INDEX_FROM_WHEN));
					goal.setGoalType(cursor.getInt(DB_Goal.INDEX_GOAL_TYPE));
					goal.setStep(cursor.getInt(DB_Goal.INDEX_STEP));
					goal.setCalories(cursor.getDouble(DB_Goal.INDEX_CALORIES));
					goal.setDistance(cursor.getDouble(DB_Goal.INDEX_DISTANCE));
					goal.setSensorID(cursor.getInt(DB_Goal.INDEX_SENSOR_ID));
					goal.setTimezone(cursor.getString(DB_Goal.INDEX_TIMEZONE));
					
					DataLogger.printGoal(goal);
				}
			}
			
			if (cursor != null) cursor.close();
		}
		
		return goal;
	}
	
	/**
	 * Returns the goal at the zero-based position goalIndex in the sorted result. A sensorID of 0
	 * leaves the where clause null, so rows from all sensors are counted. An index outside the
	 * result makes moveToPosition return false, giving null; for example, with three rows,
	 * goalIndex 3 yields null.
	 */
	public Goal getGoalByIndex(int goalIndex, int sensorID) {
		String where = null;
		Goal goal = null;
		
		if (sensorID != 0) {
			where = "sensorID = " + sensorID;
		}
		
		String oderBy = makeOrderByTimestamp(BioDataContract.Goal.CONTENT_URI, 2);
		Cursor cursor = cr.query(BioDataContract.Goal.CONTENT_URI, null, where, null, oderBy);
		
		if (cursor != null && cursor.moveToPosition(goalIndex) ) {
			goal = new Goal();

			goal.setID(cursor.getLong(DB_Goal.INDEX_ID));
			goal.setFromWhen(cursor.getLong(DB_Goal.INDEX_FROM_WHEN));
			goal.setGoalType(cursor.getInt(DB_Goal.INDEX_GOAL_TYPE));
			goal.setStep(cursor.getInt(DB_Goal.INDEX_STEP));
			goal.setCalories(cursor.getDouble(DB_Goal.INDEX_CALORIES));
			goal.setDistance(cursor.getDouble(DB_Goal.INDEX_DISTANCE));
			goal.setSensorID(cursor.getInt(DB_Goal.INDEX_SENSOR_ID));
			goal.setTimezone(cursor.getString(DB_Goal.INDEX_TIMEZONE));
			
			DataLogger.printGoal(goal);
		}

		if (cursor != null) cursor.close();
		
		return goal;
	}
	
	/**
	 * Same position lookup as getGoalByIndex, but the goal is returned only when its syncFlag
	 * column is 0. A row that exists but is flagged otherwise also yields null, so callers cannot
	 * tell it apart from a missing index.
	 */
	public Goal getUnsyncGoalByIndex(int goalIndex, int sensorID) {
		String where = null;
		Goal goal = null;
		boolean needSync = false;
		
		if (sensorID != 0) {
			where = "sensorID = " + sensorID;
		}
		
		String oderBy = makeOrderByTimestamp(BioDataContract.Goal.CONTENT_URI, 2);
		Cursor cursor = cr.query(BioDataContract.Goal.CONTENT_URI, null, where, null, oderBy);
		
		if (cursor != null && cursor.moveToPosition(goalIndex) ) {
			goal = new Goal();

			goal.setID(cursor.getLong(DB_Goal.INDEX_ID));
			goal.setFromWhen(cursor.getLong(DB_Goal.INDEX_FROM_WHEN));
			goal.setGoalType(cursor.getInt(DB_Goal.INDEX_GOAL_TYPE));
			goal.setStep(cursor.getInt(DB_Goal.INDEX_STEP));
			goal.setCalories(cursor.getDouble(DB_Goal.INDEX_CALORIES));
			goal.setDistance(cursor.getDouble(DB_Goal.INDEX_DISTANCE));
			goal.setSensorID(cursor.getInt(DB_Goal.INDEX_SENSOR_ID));
			goal.setTimezone(cursor.getString(DB_Goal.INDEX_TIMEZONE));
			
			// A syncFlag of 0 is the only value treated as still needing sync.
			if (cursor.getInt(DB_Goal.INDEX_SYNC_FLAG) == 0) {
				needSync = true;
			}
			
			DataLogger.printGoal(goal);
		}

		if (cursor != null) cursor.close();
		
		return ((needSync) ? goal : null);
	}	
	
	/**
	 * Reads every goal from the cursor given by getAllCursor with argument 2. The result is null
	 * when the cursor is null or empty, and the cursor is closed on both non-null paths.
	 */
	public Goal[] getAll() {
		Goal[] goal = null;
		
		Cursor cursor = getAllCursor(BioDataContract.Goal.CONTENT_URI, 2);
				
		if (cursor == null) {
			DataLogger.debug(TAG + "[getAll] null");
		} else if (cursor.getCount() == 0) {
			DataLogger.debug(TAG + "[getAll] no data");
			cursor.close();
		} else {
			goal = new Goal[cursor.getCount()];
			
			int index = 0;
			while (cursor.moveToNext()) {
				goal[index] = new Goal();

				goal[index].setID(cursor.getLong(DB_Goal.INDEX_ID));
				goal[index].setFromWhen(cursor.getLong(DB_Goal.INDEX_FROM_WHEN));
				goal[index].setGoalType(cursor.getInt(DB_Goal.INDEX_GOAL_TYPE));
				goal[index].setStep(cursor.getInt(DB_Goal.INDEX_STEP));
				goal[index].setCalories(cursor.getDouble(DB_Goal.INDEX_CALORIES));
				goal[index].setDistance(cursor.getDouble(DB_Goal.INDEX_DISTANCE));
				goal[index].setSensorID(cursor.getInt(DB_Goal.INDEX_SENSOR_ID));
				goal[index].setTimezone(cursor.getString(DB_Goal.INDEX_TIMEZONE));
							
				DataLogger.printGoal(goal[index]);
	
				index++;
			}
			
			cursor.close();			
		}
		
		return goal;
	}

	/**
	 * The interval and mergeType arguments are ignored; goals are not merged per interval, and the
	 * plain range result is returned.
	 */
	@Override
	public Goal[] get(long start, long end, ArrayList<Long> interval,
			int mergeType, int sensorID, int sync) {
		return get(start, end, sensorID, sync);
	}
	
	/**
	 * Finds a goal whose from_when is strictly below timestamp and takes the first row in the
	 * order produced by chooseLimitByTimestamp. With timestamp 200, a goal starting exactly at 200
	 * is excluded. No sensor filter is applied.
	 */
	public Goal getGoal(long timestamp) {
		Goal goal = null;		
		String where = "from_when < " + timestamp;	
		String orderBy = chooseLimitByTimestamp(BioDataContract.Goal.CONTENT_URI, 2, 1);
		Cursor cursor = cr.query(BioDataContract.Goal.CONTENT_URI, null, where, null, orderBy);
		
		if (cursor != null && cursor.moveToNext()) {
			goal = new Goal();

			goal.setID(cursor.getLong(DB_Goal.INDEX_ID));
			goal.setFromWhen(cursor.getLong(DB_Goal.INDEX_FROM_WHEN));
			goal.setGoalType(cursor.getInt(DB_Goal.INDEX_GOAL_TYPE));
			goal.setStep(cursor.getInt(DB_Goal.INDEX_STEP));
			goal.setCalories(cursor.getDouble(DB_Goal.INDEX_CALORIES));
			goal.setDistance(cursor.getDouble(DB_Goal.INDEX_DISTANCE));
			goal.setSensorID(cursor.getInt(DB_Goal.INDEX_SENSOR_ID));
			goal.setTimezone(cursor.getString(DB_Goal.INDEX_TIMEZONE));
			
			DataLogger.printGoal(goal);
		}
		
		if (cursor != null) cursor.close();
		
		return goal;
	}
	
	/**
	 * Like getGoal(long), but the bound is CalendarUtils' end-of-day value for the given date. A
	 * goal that starts at any time on that day up to the bound therefore qualifies.
	 */
	public Goal getGoal(Calendar date) {
		Goal goal = null;		
		String where = "from_when < " + CalendarUtils.getEndTimeOfDayInMillis(date.getTimeInMillis());	
		String orderBy = chooseLimitByTimestamp(BioDataContract.Goal.CONTENT_URI, 2, 1);
		Cursor cursor = cr.query(BioDataContract.Goal.CONTENT_URI, null, where, null, orderBy);
		
		if (cursor != null && cursor.moveToNext()) {
			goal = new Goal();

			goal.setID(cursor.getLong(DB_Goal.INDEX_ID));
			goal.setFromWhen(cursor.getLong(DB_Goal.INDEX_FROM_WHEN));
			goal.setGoalType(cursor.getInt(DB_Goal.INDEX_GOAL_TYPE));
			goal.setStep(cursor.getInt(DB_Goal.INDEX_STEP));
			goal.setCalories(cursor.getDouble(DB_Goal.INDEX_CALORIES));
			goal.setDistance(cursor.getDouble(DB_Goal.INDEX_DISTANCE));
			goal.setSensorID(cursor.getInt(DB_Goal.INDEX_SENSOR_ID));
			goal.setTimezone(cursor.getString(DB_Goal.INDEX_TIMEZONE));
			
			DataLogger.printGoal(goal);
		}
		
		if (cursor != null) cursor.close();
		
		return goal;
	}
	
	/**
	 * Reads only the goal_type column of the first row in the chooseLimitByTimestamp order, across
	 * all sensors. The result is 0 when the table is empty or the cursor is null.
	 */
	public int getGoalType() {
		int goalType = 0;
		String[] projection = {"goal_type"};
		String orderBy = chooseLimitByTimestamp(BioDataContract.Goal.CONTENT_URI, 2, 1);
		Cursor cursor = cr.query(BioDataContract.Goal.CONTENT_URI, projection, null, null, orderBy);
		
		if (cursor != null && cursor.moveToNext()) {
			goalType = cursor.getInt(0);
		}
		
		if (cursor != null) cursor.close();
		
		return goalType;
	}
	
	/**
	 * Uses getLastCursor, keyed on the from_when column position, and maps the first row it
	 * returns.
	 */
	public Goal getLast() {
		Goal goal = null;
		
		Cursor cursor = getLastCursor(BioDataContract.Goal.CONTENT_URI, DB_Goal.INDEX_FROM_WHEN);
		
		if (cursor != null && cursor.moveToNext()) {	
			goal = new Goal();
			
			goal.setID(cursor.getLong(DB_Goal.INDEX_ID));
			goal.setFromWhen(cursor.getLong(DB_Goal.INDEX_FROM_WHEN));
			goal.setGoalType(cursor.getInt(DB_Goal.INDEX_GOAL_TYPE));
			goal.setStep(cursor.getInt(DB_Goal.INDEX_STEP));
			goal.setCalories(cursor.getDouble(DB_Goal.INDEX_CALORIES));
			goal.setDistance(cursor.getDouble(DB_Goal.INDEX_DISTANCE));
			goal.setSensorID(cursor.getInt(DB_Goal.INDEX_SENSOR_ID));
			goal.setTimezone(cursor.getString(DB_Goal.INDEX_TIMEZONE));
			
			DataLogger.printGoal(goal);
		}
		
		if (cursor != null) cursor.close();
		
		return goal;
	}
	
	/**
	 * Matches rows whose from_when equals timestamp exactly and maps the first one in the chosen
	 * order. The syncFlag column is not read or filtered here.
	 */
	public Goal getDBsyncedGoal(long timestamp) {
		Goal goal = null;		
		String where = "from_when = " + timestamp;	
		String orderBy = chooseLimitByTimestamp(BioDataContract.Goal.CONTENT_URI, 2, 1);
		Cursor cursor = cr.query(BioDataContract.Goal.CONTENT_URI, null, where, null, orderBy);
		
		if (cursor != null && cursor.moveToNext()) {
			goal = new Goal();

			goal.setID(cursor.getLong(DB_Goal.INDEX_ID));
			goal.setFromWhen(cursor.getLong(DB_Goal.INDEX_FROM_WHEN));
			goal.setGoalType(cursor.getInt(DB_Goal.INDEX_GOAL_TYPE));
			goal.setStep(cursor.getInt(DB_Goal.INDEX_STEP));
			// Calories are read with getDouble here, as in every other reader, so the
			// fractional part is kept.
			goal.setCalories(cursor.getDouble(DB_Goal.INDEX_CALORIES));
			goal.setDistance(cursor.getDouble(DB_Goal.INDEX_DISTANCE));
			goal.setSensorID(cursor.getInt(DB_Goal.INDEX_SENSOR_ID));
			goal.setTimezone(cursor.getString(DB_Goal.INDEX_TIMEZONE));
			
			DataLogger.printGoal(goal);
		}
		
		if (cursor != null) cursor.close();
		
		return goal;
	}

}
