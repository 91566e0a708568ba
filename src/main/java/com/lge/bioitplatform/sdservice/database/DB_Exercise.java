/*
 * Reads and writes exercise samples (timestamp, sensor, calories, steps, distance, track,
 * timezone, track start) through the ContentResolver `cr` inherited from ISQLDML, using the
 * Exercise table and ExerciseView. Writes build ContentValues keyed by column name, while reads
 * map cursor columns by the fixed positions IDX_*, so the provider's column order must match those
 * constants. Range filters and ordering come from the base helpers makeWhereClause,
 * makeWhereClauseBySync and makeOrderByTimestamp. Insert, update and delete failures are logged
 * and reported as counts or ids rather than thrown, and most readers return null when the cursor
 * is null or empty. getGoalAchievementRatio turns goal view rows into one entry per day, filling
 * days that have no row.
 */
package com.lge.bioitplatform.sdservice.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lge.bioitplatform.sdservice.data.bio.ExerciseData;
import com.lge.bioitplatform.sdservice.data.common.GoalAchievementRatio;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * <b>File:</b> DB_Exercise.java<br>
 * <b>Purpose:</b> Class to access a database of exercise data
 */
public class DB_Exercise extends ISQLDML<ExerciseData> {
	/**
	 * Prefix for every DataLogger message from this class, so log lines carry the class name
	 * followed by the method tag.
	 */
	private static final String TAG = DB_Exercise.class.getSimpleName() + "::";
	
	public DB_Exercise(Context context) {
		super(context);
	}

	/**
	 * Positional column indexes used with a null projection; if the provider's column order
	 * changes, every reader below silently reads the wrong fields. IDX_TRACK_TS is read only by
	 * the queries against Exercise.CONTENT_URI.
	 */
	private static final int IDX_ID = 0;
	private static final int IDX_TIMESTAMP = 1;
	private static final int IDX_SENSOR_ID = 2;
	private static final int IDX_CALORIES = 3;
	private static final int IDX_STEP = 4;
	private static final int IDX_DISTANCE = 5;
	private static final int IDX_TRACK_ID = 6;
	private static final int IDX_TIMEZONE = 7;
	private static final int IDX_TRACK_TS = 8;

	/**
	 * Returns the new row id when the insert succeeds. When the insert throws (including when a
	 * null uri reaches parseId) or yields a negative id, the finally block looks up the existing
	 * row by timestamp and sensorID, so a repeated sample resolves to the id of the row already
	 * stored. On success parseId is at least 0, so the lookup is skipped even though finally still
	 * runs.
	 */
	@Override
	public long set(ExerciseData input, int syncFlag) {
		ContentValues cVal = new ContentValues();
		cVal.put("timestamp", input.getTimestamp());
		cVal.put("sensorID", input.getSensorID());
		cVal.put("calories", input.getCalories());
		cVal.put("step", input.getStep());
		cVal.put("distance", input.getDistance());
		cVal.put("trackID", input.getTrackID());
		cVal.put("timezone", input.getTimezone());
		cVal.put("startTimestamp", input.getTrackStartTimestamp());
		// The caller's syncFlag is stored as given; both update methods below write 0 instead.
		cVal.put("syncFlag", syncFlag);

		Uri uri;
		long parseId=-1;

		try {
			uri = cr.insert(BioDataContract.Exercise.CONTENT_URI, cVal);
			parseId = ContentUris.parseId(uri);
			if (0 <= parseId) //Insert new Data Successfully
			{
				return parseId;
			}
		} catch (Exception e) {
			// for duplicated data
			DataLogger.error(TAG + "[set] " + e.toString());
		} finally {
			if (parseId < 0) {		//Look up the existing row when the insert did not return a row id
				parseId=getRowID(BioDataContract.Exercise.CONTENT_URI, input.getTimestamp(), input.getSensorID());
			}
		}
		// Reached only on the failure path, so the result is whatever getRowID returned for the
		// timestamp and sensorID pair.
		return parseId;
	}

	/**
	 * Updates the single row whose _id equals input.getID(), overwriting every column including
	 * trackID. Returns the number of rows changed: 0 when no row matches or when the provider
	 * throws.
	 */
	public int update(ExerciseData input) {
		ContentValues cVal = new ContentValues();
		cVal.put("timestamp", input.getTimestamp());
		cVal.put("sensorID", input.getSensorID());
		cVal.put("calories", input.getCalories());
		cVal.put("step", input.getStep());
		cVal.put("distance", input.getDistance());
		cVal.put("trackID", input.getTrackID());
		cVal.put("timezone", input.getTimezone());
		cVal.put("startTimestamp", input.getTrackStartTimestamp());
		// syncFlag is reset to 0 on every update, regardless of the value the row held before.
		cVal.put("syncFlag", 0);

		int cnt = 0;
		try {
			String where = "_id = ?";
			String[] args = { String.valueOf(input.getID()) };
			cnt = cr.update(BioDataContract.Exercise.CONTENT_URI, cVal, where, args);
		} catch (Exception e) {
			DataLogger.error(TAG + "[update] " + e.toString());
		}
		return cnt;
	}

	/**
	 * Keys on trackID plus timestamp instead of _id, so input.getID() is ignored. trackID is left
	 * out of the values because it is part of the match, and the timestamp written equals the
	 * matched one, so both key columns keep their values.
	 */
	public int updateByTrackID(ExerciseData input) {
		ContentValues cVal = new ContentValues();
		cVal.put("timestamp", input.getTimestamp());
		cVal.put("sensorID", input.getSensorID());
		cVal.put("calories", input.getCalories());
		cVal.put("step", input.getStep());
		cVal.put("distance", input.getDistance());
		cVal.put("timezone", input.getTimezone());
		cVal.put("startTimestamp", input.getTrackStartTimestamp());
		cVal.put("syncFlag", 0);

		int cnt = 0;
		try {
			String where = "trackID = ? AND timestamp = ?";
			// Both keys are bound as strings through selection args; the provider compares them
			// against the stored numeric columns.
			String[] args = { String.valueOf(input.getTrackID()), String.valueOf(input.getTimestamp()) };
			cnt = cr.update(BioDataContract.Exercise.CONTENT_URI, cVal, where, args);
		} catch (Exception e) {
			DataLogger.error(TAG + "[updateByTrackID] " + e.toString());
		}
		return cnt;
	}

	/**
	 * Deletes rows of the given sensor inside the range; the where clause is fully built by the
	 * helper, so no selection args are passed. Returns 0 if the provider throws.
	 */
	@Override
	public int delete(long fromTime, long toTime, int sensorID) {
		String where = makeWhereClause(BioDataContract.Exercise.CONTENT_URI, fromTime, toTime, sensorID);
		int cnt = 0;
		try {
			cnt = cr.delete(BioDataContract.Exercise.CONTENT_URI, where, null);
		} catch (Exception e) {
			DataLogger.error(TAG + "[delete] " + e.toString());
		}
		return cnt;
	}

	/**
	 * Same as the delete above, but the clause also filters on syncFlag through
	 * makeWhereClauseBySync.
	 */
	public int delete(long fromTime, long toTime, int sensorID, int syncFlag) {
		DataLogger.debug(TAG + "[delete]");
		String where = makeWhereClauseBySync(BioDataContract.Exercise.CONTENT_URI, fromTime, toTime, sensorID, syncFlag);
		int cnt = 0;
		try {
			cnt = cr.delete(BioDataContract.Exercise.CONTENT_URI, where, null);
		} catch (Exception e) {
			DataLogger.error(TAG + "[delete] " + e.toString());
		}
		return cnt;
	}

	/**
	 * Delete exception exercise data of the given sensor in the given time range,
	 * regardless of the sync flag.
	 * 
	 * @param fromTime
	 *            exception start time
	 * @param toTime
	 *            exception end time
	 * @param sensorID
	 *            exercise sensorID
	 * @return number of deleted data
	 */
	public int deleteExceptionTrack(long fromTime, long toTime, int sensorID) {
		// Passes -1 as the extra argument to makeWhereClause, the same overload and value
		// getBySensorID uses, so both methods select the same rows for a given range and sensor.
		DataLogger.debug(TAG + "[deleteExceptionTrack]");
		// delete exception exercise data
		String where = makeWhereClause(BioDataContract.Exercise.CONTENT_URI, fromTime, toTime, sensorID, -1);
		int cnt = 0;
		try {
			cnt = cr.delete(BioDataContract.Exercise.CONTENT_URI, where, null);
		} catch (Exception e) {
			DataLogger.error(TAG + "[delete] " + e.toString());
		}
		return cnt;
	}

	/**
	 * Removes every row of the track whatever its timestamp; trackID is a long, so concatenating
	 * it into the clause yields a plain number.
	 */
	public int deleteByTrackID(long trackID) {
		DataLogger.debug(TAG + "[deleteByTrackID]: " + trackID);

		String where = "trackID = " + trackID;
		int cnt = 0;
		try {
			cnt = cr.delete(BioDataContract.Exercise.CONTENT_URI, where, null);
		} catch (Exception e) {
			DataLogger.error(TAG + "[delete] " + e.toString());
		}
		return cnt;
	}

	/**
	 * sensorIDforTrack is not read; the clause is built with sensor value 0, as getSum and
	 * getGoalAchievementRatio also do. Rows come from ExerciseView ordered by orderType. Returns
	 * null for a null or empty cursor, otherwise one element per row, without the track start
	 * timestamp.
	 */
	@Override
	public ExerciseData[] get(long fromTime, long toTime, int sensorIDforTrack, int orderType) {
		ExerciseData[] output = null;

		// where clause for obtaining the data in the time range
		String where = makeWhereClause(BioDataContract.Exercise.CONTENT_URI, fromTime, toTime, 0);
		String order = makeOrderByTimestamp(BioDataContract.Exercise.CONTENT_URI, orderType);

		// get the list of data by the query string
		Cursor cursor = cr.query(BioDataContract.ExerciseView.CONTENT_URI, null, where, null, order);
		if (cursor == null) {
			DataLogger.debug(TAG + "[get] null");
		} else if (cursor.getCount() == 0) {
			DataLogger.debug(TAG + "[get] no data");
			cursor.close();
		} else {
			// index advances once per moveToNext, so it stays within the array sized from
			// getCount.
			int index = 0;
			output = new ExerciseData[cursor.getCount()];
			while (cursor.moveToNext()) {
				output[index] = new ExerciseData();
				output[index].setID(cursor.getLong(IDX_ID));
				output[index].setTimestamp(cursor.getLong(IDX_TIMESTAMP));

				output[index].setStep(cursor.getInt(IDX_STEP));
				output[index].setDistance(cursor.getDouble(IDX_DISTANCE));
				output[index].setCalories(cursor.getDouble(IDX_CALORIES));
				output[index].setSensorID(cursor.getInt(IDX_SENSOR_ID));
				output[index].setTrackID(cursor.getInt(IDX_TRACK_ID));

				output[index].setTimezone(cursor.getString(IDX_TIMEZONE));
				DataLogger.printExercise(output[index]);
				index++;
			}
			cursor.close();
		}

		return output;
	}

	/**
	 * Unlike get, this reads the Exercise table with both the sensor and syncFlag in the filter,
	 * always with order code 1, and also fills the track start timestamp from IDX_TRACK_TS.
	 */
	public ExerciseData[] getForSync(long fromTime, long toTime, int sensorIDforTrack, int syncFlag) {
		String where = makeWhereClauseBySync(BioDataContract.Exercise.CONTENT_URI, fromTime, toTime, sensorIDforTrack, syncFlag);
		String order = makeOrderByTimestamp(BioDataContract.Exercise.CONTENT_URI, 1);

		Cursor cursor = cr.query(BioDataContract.Exercise.CONTENT_URI, null, where, null, order);

		ExerciseData[] output = null;

		if (cursor == null) {
			DataLogger.debug(TAG + "[getForSync] null");
		} else if (cursor.getCount() == 0) {
			DataLogger.debug(TAG + "[getForSync] no data");
			cursor.close();
		} else {
			int index = 0;
			output = new ExerciseData[cursor.getCount()];
			while (cursor.moveToNext()) {
				output[index] = new ExerciseData();
				output[index].setID(cursor.getLong(IDX_ID));
				output[index].setTimestamp(cursor.getLong(IDX_TIMESTAMP));

				output[index].setStep(cursor.getInt(IDX_STEP));
				output[index].setDistance(cursor.getDouble(IDX_DISTANCE));
				output[index].setCalories(cursor.getDouble(IDX_CALORIES));
				output[index].setSensorID(cursor.getInt(IDX_SENSOR_ID));
				output[index].setTrackID(cursor.getInt(IDX_TRACK_ID));

				output[index].setTrackStartTimestamp(cursor.getLong(IDX_TRACK_TS));
				output[index].setTimezone(cursor.getString(IDX_TIMEZONE));
				DataLogger.printExercise(output[index]);
				index++;
			}

			cursor.close();
		}

		return output;
	}

	/**
	 * Get goal achievements between given from time and to time.
	 *  - day based only. return days between from time and to time.
	 *
	 * @param fromTime from date
	 * @param toTime to date
	 * @return list of goal achievements
	 */
	public List<GoalAchievementRatio> getGoalAchievementRatio(long fromTime, long toTime) {
		// Builds one entry per day from the start of fromTime's day onward. Example: fromTime on
		// day 1, toTime at noon on day 5, goal rows on days 2 and 4 gives a filler for day 1, the
		// row for day 2, a filler for day 3, the row for day 4, then the tail loop adds day 5
		// because day 5 at 00:00 is before noon. lastCal is not truncated, so a toTime exactly at
		// midnight adds no entry for that day. The query passes no sort order, and the walk
		// expects rows in ascending time with at most one per day.
		Calendar curCalendar = Calendar.getInstance();    // current goal achievement
		Calendar currCal = Calendar.getInstance();    // current day
		Calendar lastCal = Calendar.getInstance();    // to date

		currCal.setTimeInMillis(fromTime);
		currCal = CalendarUtils.getStartTimeOfDay(currCal);
		lastCal.setTimeInMillis(toTime);
		List<GoalAchievementRatio> ratioDataList
				= new ArrayList<>();
		Cursor goalCursor = null;
		String where = makeWhereClause(BioDataContract.GoalAchievementRatioView.CONTENT_URI, fromTime, toTime, 0);
		try {
			goalCursor = cr.query(BioDataContract.GoalAchievementRatioView.CONTENT_URI,
					null, where, null, null);
			if (goalCursor != null && goalCursor.getCount() > 0) {
				goalCursor.moveToFirst();
				do {
					// The row timestamp is truncated to the start of its day so the before()
					// comparison with currCal works day by day.
					curCalendar.setTimeInMillis(goalCursor.getLong(goalCursor.getColumnIndexOrThrow("timestamp")));
					curCalendar = CalendarUtils.getStartTimeOfDay(curCalendar);
					// fill the days without data
					while (currCal.before(curCalendar)) {
						GoalAchievementRatio newData = new GoalAchievementRatio();
						newData.setDate(currCal.getTimeInMillis());
						// Filler days use goal type 2 with zero percents; their achieved values
						// are left unset.
						newData.setGoalType(2);
						newData.setStepPercent(0.0);
						newData.setCaloriePercent(0.0);
						newData.setDistancePercent(0.0);
						ratioDataList.add(newData);
						currCal.add(Calendar.DAY_OF_MONTH, 1);
					}

					// currCal and curCalendar same day
					currCal.add(Calendar.DAY_OF_MONTH, 1);
					GoalAchievementRatio newData = new GoalAchievementRatio();
					// The entry's date is the start of the row's day, not the raw timestamp from
					// the view.
					newData.setDate(curCalendar.getTimeInMillis());
					newData.setGoalType(goalCursor.getInt(goalCursor.getColumnIndexOrThrow(
							"goal_type")));
					newData.setCaloriePercent(goalCursor.getDouble(goalCursor.getColumnIndexOrThrow("calorie_percent")));
					newData.setStepPercent(goalCursor.getDouble(goalCursor.getColumnIndexOrThrow("step_percent")));
					newData.setDistancePercent(goalCursor.getDouble(goalCursor.getColumnIndexOrThrow("distance_percent")));
					newData.setAchievedCalories(goalCursor.getDouble(goalCursor.getColumnIndexOrThrow("day_calorie")));
					newData.setAchievedStep(goalCursor.getInt(goalCursor.getColumnIndexOrThrow("day_step")));
					newData.setAchievedDistance(goalCursor.getDouble(goalCursor.getColumnIndexOrThrow("day_distance")));
					ratioDataList.add(newData);
				} while (goalCursor.moveToNext());
			}

			// capping out last data
			while (currCal.before(lastCal)) {
				GoalAchievementRatio newData = new GoalAchievementRatio();
				newData.setDate(currCal.getTimeInMillis());
				newData.setGoalType(2);
				newData.setStepPercent(0.0);
				newData.setCaloriePercent(0.0);
				newData.setDistancePercent(0.0);
				ratioDataList.add(newData);
				currCal.add(Calendar.DAY_OF_MONTH, 1);
			}
		} finally {
			// Runs even when getColumnIndexOrThrow throws for a missing column, so the cursor is
			// never left open on that path.
			if (goalCursor != null)
				goalCursor.close();
		}
		return ratioDataList;
	}

	/**
	 * interval and mergeType are ignored, and sync is passed on as the orderType argument of get.
	 */
	@Override
	public ExerciseData[] get(long fromTime, long toTime, ArrayList<Long> interval, int mergeType, int sensorID, int sync) {
		return get(fromTime, toTime, sensorID, sync);
	}

	/**
	 * The projection holds three aggregates, so the result columns are 0 to 2. The constants start
	 * at 3, and each read subtracts _IDX_SUM_CALORIE to get back to zero-based positions: step
	 * reads 4 - 3 = 1, distance 5 - 3 = 2. Returns null for a null or empty cursor; otherwise only
	 * the three totals are set.
	 */
	public ExerciseData getSum(long fromTime, long toTime) {
		String[] projection = { "sum(calories)",
				"sum(step)",
				"sum(distance)" };
		final int _IDX_SUM_CALORIE = 3;
		final int _IDX_SUM_STEP = 4;
		final int _IDX_SUM_DISTANCE = 5;

		String where = makeWhereClause(BioDataContract.Exercise.CONTENT_URI, fromTime, toTime, 0);
		String order = makeOrderByTimestamp(BioDataContract.Exercise.CONTENT_URI, 1);
		// The filter and order are built for the Exercise URI but the query goes to the view's
		// SUM_CONTENT_URI.
		Cursor cursor = cr.query(BioDataContract.ExerciseView.SUM_CONTENT_URI, projection, where, null, order);
		ExerciseData exercise = null;
		if (cursor == null) {
			DataLogger.debug(TAG + "[getSum] null");
		} else if (cursor.getCount() == 0) {
			DataLogger.debug(TAG + "[getSum] no data");
			cursor.close();
		} else {
			exercise = new ExerciseData();
			if (cursor.moveToNext()) {
				exercise.setCalories(cursor.getDouble(_IDX_SUM_CALORIE - _IDX_SUM_CALORIE));
				exercise.setStep(cursor.getInt(_IDX_SUM_STEP - _IDX_SUM_CALORIE));
				exercise.setDistance(cursor.getDouble(_IDX_SUM_DISTANCE - _IDX_SUM_CALORIE));
			}

			cursor.close();
		}

		return exercise;
	}

	/**
	 * Uses order code 2 and keeps only the first row of the result, with all fields including the
	 * track start timestamp. Returns null when the cursor is null or empty.
	 */
	public ExerciseData getBySensorID(long fromTime, long toTime, int sensorID) {
		String where = makeWhereClause(BioDataContract.Exercise.CONTENT_URI, fromTime, toTime, sensorID, -1);
		String order = makeOrderByTimestamp(BioDataContract.Exercise.CONTENT_URI, 2);
		Cursor cursor = cr.query(BioDataContract.Exercise.CONTENT_URI, null, where, null, order);
		ExerciseData exercise = null;

		if (cursor != null && cursor.moveToNext()) {
			exercise = new ExerciseData();

			exercise.setID(cursor.getLong(IDX_ID));
			exercise.setTimestamp(cursor.getLong(IDX_TIMESTAMP));

			exercise.setStep(cursor.getInt(IDX_STEP));
			exercise.setDistance(cursor.getDouble(IDX_DISTANCE));
			exercise.setCalories(cursor.getDouble(IDX_CALORIES));
			exercise.setSensorID(cursor.getInt(IDX_SENSOR_ID));
			exercise.setTrackID(cursor.getInt(IDX_TRACK_ID));

			exercise.setTrackStartTimestamp(cursor.getLong(IDX_TRACK_TS));
			exercise.setTimezone(cursor.getString(IDX_TIMEZONE));
		}

		if (cursor != null)
			cursor.close();

		return exercise;
	}

	/**
	 * Takes the first row from getLastCursor on the view; the track start timestamp is not filled
	 * here.
	 */
	public ExerciseData getLast() {
		Cursor cursor = getLastCursor(BioDataContract.ExerciseView.CONTENT_URI, 1);
		ExerciseData exercise = null;

		if (cursor != null && cursor.moveToNext()) {
			exercise = new ExerciseData();

			exercise.setID(cursor.getLong(IDX_ID));
			exercise.setTimestamp(cursor.getLong(IDX_TIMESTAMP));
			exercise.setSensorID(cursor.getInt(IDX_SENSOR_ID));

			exercise.setCalories(cursor.getDouble(IDX_CALORIES));
			exercise.setStep(cursor.getInt(IDX_STEP));
			exercise.setDistance(cursor.getDouble(IDX_DISTANCE));
			exercise.setTrackID(cursor.getInt(IDX_TRACK_ID));

			exercise.setTimezone(cursor.getString(IDX_TIMEZONE));
		}

		if (cursor != null)
			cursor.close();

		return exercise;

	}

	/**
	 * Reads the whole view with order code 2, with no range or sensor filter, and returns null
	 * when it is empty.
	 */
	public ExerciseData[] getAll() {
		ExerciseData[] output = null;
		Cursor cursor = getAllCursor(BioDataContract.ExerciseView.CONTENT_URI, 2);
		if (cursor == null) {
			DataLogger.debug(TAG + "[getAll] null");
		} else if (cursor.getCount() == 0) {
			DataLogger.debug(TAG + "[getAll] no data");
			cursor.close();
		} else {
			int index = 0;
			output = new ExerciseData[cursor.getCount()];
			while (cursor.moveToNext()) {
				output[index] = new ExerciseData();

				output[index].setID(cursor.getLong(IDX_ID));
				output[index].setTimestamp(cursor.getLong(IDX_TIMESTAMP));

				output[index].setStep(cursor.getInt(IDX_STEP));
				output[index].setDistance(cursor.getDouble(IDX_DISTANCE));
				output[index].setCalories(cursor.getDouble(IDX_CALORIES));
				output[index].setSensorID(cursor.getInt(IDX_SENSOR_ID));
				output[index].setTrackID(cursor.getInt(IDX_TRACK_ID));
				output[index].setTimezone(cursor.getString(IDX_TIMEZONE));
				DataLogger.printExercise(output[index]);
				index++;
			}
			cursor.close();
		}

		return output;
	}

	/**
	 * mOrder 1 selects order code 1, and any other value, including 0 or negatives, selects order
	 * code 2.
	 */
	public ExerciseData[] getAll(long StartTime, long EndTime, int sensorID, int mOrder) {
		ExerciseData[] output = null;

		String where = makeWhereClause(BioDataContract.Exercise.CONTENT_URI, StartTime, EndTime, sensorID);
		String order;
		if (mOrder == 1)
			order = makeOrderByTimestamp(BioDataContract.Exercise.CONTENT_URI, 1);
		else
			order = makeOrderByTimestamp(BioDataContract.Exercise.CONTENT_URI, 2);

		Cursor cursor = cr.query(BioDataContract.ExerciseView.CONTENT_URI, null, where, null, order);
		if (cursor == null) {
			DataLogger.debug(TAG + "[getAll] null");
		} else if (cursor.getCount() == 0) {
			DataLogger.debug(TAG + "[getAll] no data");
			cursor.close();
		} else {
			int index = 0;
			output = new ExerciseData[cursor.getCount()];
			while (cursor.moveToNext()) {
				output[index] = new ExerciseData();

				output[index].setID(cursor.getLong(IDX_ID));
				output[index].setTimestamp(cursor.getLong(IDX_TIMESTAMP));

				output[index].setStep(cursor.getInt(IDX_STEP));
				output[index].setDistance(cursor.getDouble(IDX_DISTANCE));
				output[index].setCalories(cursor.getDouble(IDX_CALORIES));
				output[index].setSensorID(cursor.getInt(IDX_SENSOR_ID));
				output[index].setTrackID(cursor.getInt(IDX_TRACK_ID));
				output[index].setTimezone(cursor.getString(IDX_TIMEZONE));
				DataLogger.printExercise(output[index]);
				index++;
			}
			cursor.close();
		}

		return output;
	}

	/**
	 * Looks up by trackID and timestamp with bound args; when several rows match, only the first
	 * in order code 1 is returned. Returns null for a null or empty cursor.
	 */
	public ExerciseData getByTrackID(long timestamp, long trackID) {
		DataLogger.debug(TAG + "[getByTrackID]");

		ExerciseData exercise = null;

		// query for obtaining the corresponding data by track ID and
		// timestamp
		String where = "trackID = ? AND timestamp = ?";
		String[] args = { String.valueOf(trackID), String.valueOf(timestamp) };
		String order = makeOrderByTimestamp(BioDataContract.Exercise.CONTENT_URI, 1);
		Cursor cursor = cr.query(BioDataContract.Exercise.CONTENT_URI, null, where, args, order);
		if (cursor == null) {
			DataLogger.debug(TAG + "[getByTrackID] null");
		} else if (cursor.getCount() == 0) {
			DataLogger.debug(TAG + "[getByTrackID] no data");
			cursor.close();
		} else {
			exercise = new ExerciseData();
			if (cursor.moveToNext()) {
				exercise = new ExerciseData();
				exercise.setID(cursor.getLong(IDX_ID));
				exercise.setTimestamp(cursor.getLong(IDX_TIMESTAMP));

				exercise.setStep(cursor.getInt(IDX_STEP));
				exercise.setDistance(cursor.getDouble(IDX_DISTANCE));
				exercise.setCalories(cursor.getDouble(IDX_CALORIES));
				exercise.setSensorID(cursor.getInt(IDX_SENSOR_ID));
				exercise.setTrackID(cursor.getInt(IDX_TRACK_ID));

				exercise.setTimezone(cursor.getString(IDX_TIMEZONE));
				exercise.setTrackStartTimestamp(cursor.getLong(IDX_TRACK_TS));

				DataLogger.printExercise(exercise);
			}
			cursor.close();
		}
		return exercise;
	}

	/**
	 * Totals calories, steps and distance over every row of the track. Here the constants are
	 * already zero-based, unlike getSum, so they index the projection directly.
	 */
	public ExerciseData getSumByTrackID(long trackID) {
		String[] projection = { "SUM(calories)",
				"SUM(step)",
				"SUM(distance)" };
		final int _IDX_SUM_CALORIE = 0;
		final int _IDX_SUM_STEP = 1;
		final int _IDX_SUM_DISTANCE = 2;

		// Built by concatenation like deleteByTrackID, so no selection args are passed to the
		// query.
		String where = "trackID = " + trackID;
		String order = makeOrderByTimestamp(BioDataContract.Exercise.CONTENT_URI, 1);
		Cursor cursor = cr.query(BioDataContract.Exercise.CONTENT_URI, projection, where, null, order);
		ExerciseData exercise = null;

		if (cursor == null) {
			DataLogger.debug(TAG + "[getSumByTrackID] null");
		} else if (cursor.getCount() == 0) {
			DataLogger.debug(TAG + "[getSumByTrackID] no data");
			cursor.close();
		} else {
			exercise = new ExerciseData();
			if (cursor.moveToNext()) {
				exercise.setCalories(cursor.getDouble(_IDX_SUM_CALORIE));
				exercise.setStep(cursor.getInt(_IDX_SUM_STEP));
				exercise.setDistance(cursor.getDouble(_IDX_SUM_DISTANCE));

				DataLogger.printExercise(exercise);
			}

			cursor.close();
		}
		return exercise;
	}

	/**
	 * Reports no data only when all three sources are empty for the range: the given URI, then
	 * ActivityPattern, then Track. Each check returns early, so the later queries run only when
	 * the earlier sources had nothing.
	 */
	@Override
	public boolean hasNoData(Uri contentUri, long fromTime, long toTime) {

		// if there is data in main data table, there is data
		if (!super.hasNoData(contentUri, fromTime, toTime))
		{
			return false;
		}

		// if there is data in activity pattern, there is data
		if (!super.hasNoData(BioDataContract.ActivityPattern.CONTENT_URI, fromTime, toTime))
		{
			return false;
		}

		// otherwise decided by the track table
		return super.hasNoData(BioDataContract.Track.CONTENT_URI, fromTime, toTime);
	}
}
