/*
 * Gives one process-wide object that holds a helper per data table (activity, sleep, vital signs,
 * tracks, ranking, person, goals, exercise and more) and forwards each call to the helper for its
 * table. Writes usually call SysUtil.checkMemoryFull first and throw MemoryException instead of
 * writing when it reports true; reads and deletes skip that check. Range reads that take a time
 * code first build bucket start times through retrieveInterval and hand them to the helper's
 * grouped query. A few methods span tables: the merge methods read activity rows back and rebuild
 * exercise or activity-pattern rows from them, updateTrackLocation fills a track's missing
 * location fields from its detail rows, and the ranking methods copy buddy contact data onto
 * ranking rows.
 */
package com.lge.bioitplatform.sdservice.database;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.lge.bioitplatform.sdservice.algorithm.activity.ActivityUtils;
import com.lge.bioitplatform.sdservice.algorithm.track.TrackUtils;
import com.lge.bioitplatform.sdservice.config.Config;
import com.lge.bioitplatform.sdservice.data.bio.ActivityAlarmData;
import com.lge.bioitplatform.sdservice.data.bio.ActivityData;
import com.lge.bioitplatform.sdservice.data.bio.ActivityPatternData;
import com.lge.bioitplatform.sdservice.data.bio.BloodGlucoseData;
import com.lge.bioitplatform.sdservice.data.bio.BloodPressureData;
import com.lge.bioitplatform.sdservice.data.bio.BodyCompositionData;
import com.lge.bioitplatform.sdservice.data.bio.ECGData;
import com.lge.bioitplatform.sdservice.data.bio.EventData;
import com.lge.bioitplatform.sdservice.data.bio.ExerciseData;
import com.lge.bioitplatform.sdservice.data.bio.GSRData;
import com.lge.bioitplatform.sdservice.data.bio.HRVData;
import com.lge.bioitplatform.sdservice.data.bio.HeartRateData;
import com.lge.bioitplatform.sdservice.data.bio.MotionCounterData;
import com.lge.bioitplatform.sdservice.data.bio.MotionData;
import com.lge.bioitplatform.sdservice.data.bio.PPGData;
import com.lge.bioitplatform.sdservice.data.bio.PulseOximeterData;
import com.lge.bioitplatform.sdservice.data.bio.RankingData;
import com.lge.bioitplatform.sdservice.data.bio.SleepData;
import com.lge.bioitplatform.sdservice.data.bio.SleepDetailData;
import com.lge.bioitplatform.sdservice.data.bio.StressData;
import com.lge.bioitplatform.sdservice.data.bio.TemperatureData;
import com.lge.bioitplatform.sdservice.data.bio.TrackData;
import com.lge.bioitplatform.sdservice.data.bio.TrackDetailData;
import com.lge.bioitplatform.sdservice.data.bio.TrackList;
import com.lge.bioitplatform.sdservice.data.common.Buddy;
import com.lge.bioitplatform.sdservice.data.common.CalendarData;
import com.lge.bioitplatform.sdservice.data.common.DisplayUnit;
import com.lge.bioitplatform.sdservice.data.common.Goal;
import com.lge.bioitplatform.sdservice.data.common.GoalAchievement;
import com.lge.bioitplatform.sdservice.data.common.GoalAchievementRatio;
import com.lge.bioitplatform.sdservice.data.common.Person;
import com.lge.bioitplatform.sdservice.data.common.SensorLog;
import com.lge.bioitplatform.sdservice.data.common.SyncOption;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.exception.MemoryException;
import com.lge.bioitplatform.sdservice.exception.ServerException;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;
import com.lge.bioitplatform.sdservice.util.SysUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Callers reach the single instance through getInstance, since the constructor is private; all
 * state is the Context and the helper references set once in the constructor.
 */
public class Database {
	/**
	 * Prefix for every DataLogger message here, so each log line starts with the class simple name
	 * and "::" before the bracketed method tag.
	 */
	private static final String TAG = Database.class.getSimpleName() + "::";

	/**
	 * Passed in the sync position of helper get and delete calls by the overloads that take no
	 * sync value from the caller, and in the type position of getMin and getMax for tables whose
	 * facade takes no type.
	 */
	private static final int DATA_TYPE_NONE = -1;

	/**
	 * Created lazily by getInstance and kept for the life of the process; null only until the
	 * first call.
	 */
	private static Database instance = null;

	/**
	 * Context of the first getInstance call; used here for the SysUtil.checkMemoryFull calls and
	 * for address lookup in getTrackLocation, and given to every helper at construction.
	 */
	private Context mContext;

	/**
	 * One helper per table, each built once in the constructor with the same Context and never
	 * reassigned, so every facade method for a table reaches the same helper object.
	 */
	private DB_Activity activity;
	private DB_ActivityAlarm activityAlarm;
	private DB_ActivityPattern activityPattern;
	private DB_Sleep sleep;
	private DB_SleepDetail sleepDetail;
	private DB_HeartRate heartRate;
	private DB_Stress stress;
	private DB_GSR gsr;
	private DB_Temperature temperature;
	private DB_ECG ecg;
	private DB_Motion motion;
	private DB_MotionCounter motionCounter;
	private DB_PPG ppg;
	private DB_Event event;
	private DB_HRV hrv;

	private DB_BloodPressure bp;
	private DB_BloodGlucose bg;
	private DB_Composition composition;
	private DB_PulseOximeter po;

	// for GPS
	private DB_Track track;
	private DB_TrackDetail trackDetail;

	// for Ranking
	private DB_Ranking ranking;

	/**
	 * Helper named device but of type DB_Sensor; the sensor registration methods further down
	 * forward to it.
	 */
	private DB_Sensor device;
	private DB_SensorLog sensorLog;

	private DB_Person person;

	private DB_DisplayUnit displayUnit;

	private DB_SyncOption syncOption;

	private DB_Exercise exercise;

	private DB_Goal goal;
	private DB_GoalAchievement goalAchievement;

	private DB_Buddy buddy;

	/**********************************************************
	 * Methods for Create
	 **********************************************************/
	public synchronized static Database getInstance(Context context) {
		// The method is synchronized on the class, so two threads arriving together cannot both
		// see null and build two instances; the Context passed by the first caller is the one
		// kept, and contexts passed later are ignored.
		if (instance == null)
			instance = new Database(context);

		return instance;
	}

	/**
	 * Builds every helper eagerly, so the first getInstance call pays the construction cost of all
	 * of them and later calls only return the stored instance.
	 */
	private Database(Context context) {
		this.mContext = context;

		activity = new DB_Activity(context);
		activityAlarm = new DB_ActivityAlarm(context);
		activityPattern = new DB_ActivityPattern(context);
		sleep = new DB_Sleep(context);
		sleepDetail = new DB_SleepDetail(context);
		heartRate = new DB_HeartRate(context);
		stress = new DB_Stress(context);
		gsr = new DB_GSR(context);
		temperature = new DB_Temperature(context);
		ecg = new DB_ECG(context);
		motion = new DB_Motion(context);
		motionCounter = new DB_MotionCounter(context);
		ppg = new DB_PPG(context);
		event = new DB_Event(context);
		hrv = new DB_HRV(context);

		bp = new DB_BloodPressure(context);
		bg = new DB_BloodGlucose(context);
		composition = new DB_Composition(context);
		po = new DB_PulseOximeter(context);

		track = new DB_Track(context);
		trackDetail= new DB_TrackDetail(context);
		ranking = new DB_Ranking(context);

		device = new DB_Sensor(context);
		sensorLog = new DB_SensorLog(context);

		person = new DB_Person(context);

		displayUnit = new DB_DisplayUnit(context);

		syncOption = new DB_SyncOption(context);

		exercise = new DB_Exercise(context);

		goal = new DB_Goal(context);
		goalAchievement = new DB_GoalAchievement(context);
		buddy = new DB_Buddy(context);
	}

	/**********************************************************
	 * Methods for Activity
	 **********************************************************/
	public boolean isAvailableActivityData(ActivityData input) {

		// Checks run in order and the first one that fails logs and leaves ret false: duration
		// above six hours, negative duration, any negative step, calorie or distance value, then a
		// timestamp of exactly 0.
		boolean ret = false;

		// Six hours in milliseconds, 1000*60*60*6 = 21,600,000; the product is computed in int and
		// fits, so a duration of exactly 21,600,000 passes and 21,600,001 is rejected.
		long sixHourInMills = 1000 * 60 * 60 * 6;

		if (input.getDuration() > sixHourInMills) {
			DataLogger.debug(TAG + "[isAvailableActivityData] Out of range - duration : " + input.getDuration());
		} else if (input.getDuration() < 0) {
			DataLogger.debug(TAG + "[isAvailableActivityData] Out of range - duration : " + input.getDuration());
		} else if (input.getStep() < 0 || input.getCalories() < 0 || input.getDistance() < 0) {
			DataLogger.debug(TAG + "[isAvailableActivityData] Out of range - value : " + input.getStep() + " / " + input.getCalories() + " / " + input.getDistance());
		} else if (input.getTimestamp() == 0) {
			DataLogger.debug(TAG + "[isAvailableActivityData] Out of range - ts : " + input.getTimestamp());
		} else {
			ret = true;
		}

		return ret;
	}

	/**
	 * Returns -1 without touching storage when validation fails; the memory check runs only after
	 * validation passes, so an invalid record never causes a MemoryException. Otherwise the
	 * helper's return value is passed back.
	 */
	public long setActivity(ActivityData input, int sync) throws MemoryException {

		if (Config.DEBUG_MODE) {
			DataLogger.debug(TAG + "[setActivity]");
		}

		long result = -1;
		if (!isAvailableActivityData(input)) {
			return result;
		}

		if (SysUtil.checkMemoryFull(mContext, 100)) {
			throw new MemoryException();
		}

		result = activity.set(input, sync);

		return result;
	}

	/**
	 * The bulk path skips isAvailableActivityData, so every row in the array is stored as given;
	 * only the memory check guards it.
	 */
	public long setMultiActivity(ContentValues[] inputList) throws MemoryException {

		if (SysUtil.checkMemoryFull(mContext, 100)) {
			throw new MemoryException();
		}

		return activity.setBulk(BioDataContract.Activity.CONTENT_URI, inputList);
	}

	public int updateActivity(ActivityData input) throws MemoryException {

		if (SysUtil.checkMemoryFull(mContext, 100)) {
			throw new MemoryException();
		}

		return activity.update(input);
	}

	public ActivityData[] getActivity(int sync, int limit) {

		return activity.get(sync, limit);
	}

	/**
	 * Passes -1 and 1 as the last two helper arguments; both merge methods use this call to read
	 * the activity rows of a range and then walk them by index in the order returned.
	 */
	public ActivityData[] getAscActivity(long st, long ed, int sensor_id) {

		return activity.get(st, ed, sensor_id, -1, 1);
	}

	public ActivityData getRecentActivity(long st, long ed, int sensor_id) {

		return activity.getRecent(st, ed, sensor_id);
	}

	public ActivityData[] getActivity(long st, long ed, int sensor_id, int sync) {

		return activity.get(st, ed, sensor_id, sync);
	}

	/**
	 * With time 0 the raw rows of the range come back; any other time code is turned by
	 * retrieveInterval into bucket start times, which go with value to the helper's grouped query.
	 * Sleep, heart rate, stress, GSR, HRV, temperature, ECG, motion, PPG, blood pressure, blood
	 * glucose, composition and pulse oximeter repeat this same branch.
	 */
	public ActivityData[] getActivity(long st, long ed, int time, int value, int sensor_id) {
		ActivityData[] val;

		if (time == 0) {
			val = activity.get(st, ed, sensor_id, DATA_TYPE_NONE);
		} else {
			ArrayList<Long> timeBoundary = retrieveInterval(st, ed, time);
			val = activity.get(st, ed, timeBoundary, value, sensor_id, DATA_TYPE_NONE);
		}

		return val;
	}

	public ActivityData getAvgActivity(long st, long ed, int sensor_id) {

		return activity.getAvg(st, ed, sensor_id);
	}

	public ActivityData getMinActivity(long st, long ed, int activity_type, int sensor_id) {

		return activity.getMin(st, ed, activity_type, sensor_id);
	}

	public ActivityData getMaxActivity(long st, long ed, int activity_type, int sensor_id) {

		return activity.getMax(st, ed, activity_type, sensor_id);
	}

	public ActivityData getSumActivity(long st, long ed, int sensor_id) {

		return activity.getSum(st, ed, sensor_id);
	}

	/**
	 * Deletes here never run the memory check and never throw MemoryException, unlike inserts,
	 * updates and most sync-flag updates.
	 */
	public int deleteActivity(long st, long ed, int sensor_id) {

		return activity.delete(st, ed, sensor_id);
	}

	/**
	 * Sync-flag updates go through the helper's updateSyncFlag with the table's content URI, range
	 * and sensor id; the memory check runs first, as for inserts.
	 */
	public int syncUpdateActivity(long st, long ed, int sensor_id, int sync) throws MemoryException {

		if (SysUtil.checkMemoryFull(mContext, 100)) {
			throw new MemoryException();
		}

		return activity.updateSyncFlag(BioDataContract.Activity.CONTENT_URI, st, ed, sensor_id, sync);
	}

	/**********************************************************
	 * Methods for _ActivityAlarm
	 **********************************************************/
	public long setActivityAlarm(ActivityAlarmData input, int sync) throws MemoryException {

		if (SysUtil.checkMemoryFull(mContext, 100)) {
			throw new MemoryException();
		}

		return activityAlarm.set(input, sync);
	}

	public long setMultiActivityAlarm(ContentValues[] inputList) throws MemoryException {

		if (SysUtil.checkMemoryFull(mContext, 100)) {
			throw new MemoryException();
		}

		return activityAlarm.setBulk(BioDataContract.ActivityAlarm.CONTENT_URI, inputList);
	}

	/**
	 * The overload without a sync argument passes DATA_TYPE_NONE in its place.
	 */
	public ActivityAlarmData[] getActivityAlarm(long st, long ed, int sensor_id) {

		return activityAlarm.get(st, ed, sensor_id, DATA_TYPE_NONE);
	}

	public ActivityAlarmData[] getActivityAlarm(long st, long ed, int sensor_id, int sync) {

		return activityAlarm.get(st, ed, sensor_id, sync);
	}

	public ActivityAlarmData[] getActivityAlarm(int sync, int limit) {

		return activityAlarm.get(sync, limit);
	}

	public int syncUpdateActivityAlarm(long st, long ed, int sensor_id, int sync) throws MemoryException {

		if (SysUtil.checkMemoryFull(mContext, 100)) {
			throw new MemoryException();
		}

		return activityAlarm.updateSyncFlag(BioDataContract.ActivityAlarm.CONTENT_URI, st, ed, sensor_id, sync);
	}

	public int deleteActivityAlarm(long st, long ed, int sensor_id) {

		return activityAlarm.delete(st, ed, sensor_id);
	}

	/**
	 * Four-argument delete forwards the sync value too, so only rows matching it are meant to be
	 * removed by the helper.
	 */
	public int deleteActivityAlarm(long st, long ed, int sensor_id, int sync) {

		return activityAlarm.delete(st, ed, sensor_id, sync);
	}

	/**********************************************************
	 * Methods for _ActivityPattern
	 **********************************************************/
	public long setActivityPattern(ActivityPatternData input) throws MemoryException {

		long result = -1;

		if (SysUtil.checkMemoryFull(mContext, 100)) {
			throw new MemoryException();
		}

		// The sync flag is fixed at 0 here; callers of this overload cannot choose it.
		result = activityPattern.set(input, 0);

		return result;
	}

	/**
	 * Same insert with sync 0 as setActivityPattern but without the memory check, so it neither
	 * throws MemoryException nor refuses to write when storage is reported full.
	 */
	public long setActivityPatternByForce(ActivityPatternData input) {

		long result = -1;
		result = activityPattern.set(input, 0);

		return result;
	}

	public long setMultiActivityPattern(ContentValues[] inputList) throws MemoryException {

		if (SysUtil.checkMemoryFull(mContext, 100)) {
			throw new MemoryException();
		}

		return activityPattern.setBulk(BioDataContract.ActivityPattern.CONTENT_URI, inputList);
	}

	public int updateActivityPatternByTrackID(ActivityPatternData input) throws MemoryException {

		if (SysUtil.checkMemoryFull(mContext, 100)) {
			throw new MemoryException();
		}

		return activityPattern.updateByTrackID(input);
	}

	/**
	 * Goes through the exercise helper's updateSyncFlag with the ActivityPattern content URI; the
	 * memory check runs first.
	 */
	public int syncUpdateActivityPattern(long st, long ed, int sensor_id, int sync) throws MemoryException {

		if (SysUtil.checkMemoryFull(mContext, 100)) {
			throw new MemoryException();
		}

		return exercise.updateSyncFlag(BioDataContract.ActivityPattern.CONTENT_URI, st, ed, sensor_id, sync);
	}

	public int deleteActivityPattern(long st, long ed, int sensor_id) {

		return activityPattern.delete(st, ed, sensor_id);
	}

	/**
	 * Deletes one stored pattern row by id; the merge methods use it to drop a single idle row
	 * before rebuilding around it.
	 */
	public int deleteActivityPatternByID(long id) {

		return activityPattern.deleteByID(BioDataContract.ActivityPattern.CONTENT_URI, id);
	}
	
	public ActivityPatternData[] getActivityPattern(long st, long ed, int sensor_id, int sync) {

		return activityPattern.get(st, ed, sensor_id, sync);
	}

	public ActivityPatternData[] getActivityPattern(long st, long ed, int sensor_id) {

		return activityPattern.get(st, ed, sensor_id, DATA_TYPE_NONE);
	}

	/**
	 * Single-timestamp lookup that the merge methods use to probe for a stored pattern; they treat
	 * a null result as no pattern at that point.
	 */
	public ActivityPatternData getActivityPattern(long ts, int sensor_id) {

		return activityPattern.get(ts, sensor_id);
	}
	
	public ActivityPatternData getRecentActivityPattern(long st, long ed, int sensor_id) {

		return activityPattern.getRecent(st, ed, sensor_id, DATA_TYPE_NONE);
	}
	
	public ActivityPatternData getLastActivityPattern(long from_ts) {

		return activityPattern.getLast(from_ts);
	}

	public ActivityPatternData[] getActivityPattern(long from_ts, long to_ts) {

		return activityPattern.getActivityPattern(from_ts, to_ts);
	}
	
	/**
	 * Rebuilds activity-pattern rows for a range from the raw activity of sensors 11401 and 10103,
	 * after first deleting the exercise rows of sensor 11401 in that range. Each source keeps its
	 * own last-seen type and adds a row only when that type changes, and both arrays are walked
	 * with one shared index. Example: types 1, 1, 2 from 11401 and type 3 from 10103 give 4 slots;
	 * rows come from 11401 at index 0, 10103 at index 0 and 11401 at index 2, so idx ends at 3 and
	 * three rows are inserted.
	 */
	public void changePatternTest(long st, long ed) {
		DataLogger.debug(TAG + "[changePatternTest] start: " + CalendarUtils.convertTimestampToString(st)
				+ ", end: " + CalendarUtils.convertTimestampToString(ed));
		this.deleteExercise(st, ed, 11401);
		
		//make pattern
		int watchPattern = -1;
		// Both last-seen types start at -1, so the first record of each source produces a row
		// unless its own type is -1.
		int phonePattern = -1;
		ActivityData[] activityWatch = null;
		// A time code of 0 makes getActivity return raw rows rather than bucketed ones; the value
		// argument is then not used.
		activityWatch = this.getActivity(st, ed, 0, 0, 11401);
		ActivityData[] activityPhone = null;
		activityPhone = this.getActivity(st, ed, 0, 0, 10103);
		ContentValues[] cvArray = null;
		DataLogger.debug(TAG + "[changePatternTest] activityDataWatch = " +  activityWatch);
		DataLogger.debug(TAG + "[changePatternTest] activityDataPhone = " +  activityPhone);
		
		// The array is sized for the worst case of one row per activity record; a missing source
		// adds no slots, and when both are missing there is nothing to rebuild and the method
		// returns.
		if(activityWatch != null && activityPhone != null) { //case : From both watch and phone step count data exist.
			cvArray = new ContentValues[activityWatch.length + activityPhone.length];
		} else if((activityWatch != null) && (activityPhone == null)){ // case : From only watch step count data exist.
			cvArray = new ContentValues[activityWatch.length];
		} else if((activityWatch == null) && (activityPhone != null)){ // case : From only phone step count data exist.
			cvArray = new ContentValues[activityPhone.length];
		} else {
			return;
		}
		
		DataLogger.debug(TAG + "[changePatternTest] contentValueses = " +  cvArray.length );

		int idx = 0;
		// The loop runs to the combined length, and the per-source length checks stop either array
		// from being read past its end once the index exceeds it.
		for(int i = 0 ; i < cvArray.length; i++){
			
			if(activityWatch != null && i < activityWatch.length) {
				DataLogger.debug(TAG + "[changePatternTest] patternWatch = " + watchPattern + " , " + activityWatch[i].getPatternType() );
				if(watchPattern != activityWatch[i].getPatternType() ) {
				
					ContentValues cv = new ContentValues();
					cv.put("timestamp", activityWatch[i].getTimestamp());
					cv.put("pattern", activityWatch[i].getPatternType());
					cv.put("confidence", 100);
					cv.put("trackID", -1);
					cv.put("sensorID", activityWatch[i].getSensorID());
					cv.put("timezone", activityWatch[i].getTimezone());
					// each stored entry advances the index by one
					cvArray[idx++] = cv;
					DataLogger.debug(TAG + "[changePatternTest] patternWatch i = " + idx);
					watchPattern = activityWatch[i].getPatternType();
				}
			}
			if(activityPhone != null && i < activityPhone.length) {
				{
					DataLogger.debug(TAG + "[changePatternTest] patternPhone = " + phonePattern + " , " + activityPhone[i].getPatternType() );
					if(phonePattern != activityPhone[i].getPatternType()) {
						DataLogger.debug(TAG + "[changePatternTest] activityDataPhone j = " + i);
						ContentValues cv = new ContentValues();
						cv.put("timestamp", activityPhone[i].getTimestamp());
						cv.put("pattern", activityPhone[i].getPatternType());
						cv.put("confidence", 100);
						cv.put("trackID", -1);
						cv.put("sensorID", activityPhone[i].getSensorID());
						cv.put("timezone", activityPhone[i].getTimezone());
						cvArray[idx++] = cv;
						DataLogger.debug(TAG + "[changePatternTest] patternPhone i = " + idx);
						phonePattern = activityPhone[i].getPatternType();
					}
				}
			}
		}
		
		try {
			// Arrays.copyOf drops the tail slots that stayed null because a type repeated; if the
			// bulk insert throws MemoryException the trace is printed and no pattern rows are
			// written, while the earlier exercise delete stays.
			setMultiActivityPattern(Arrays.copyOf(cvArray, idx));
			DataLogger.debug(TAG + "[changePatternTest] setMultiActivityPattern ");
		} catch (MemoryException e) {
			e.printStackTrace();
		}
		
	}

	/**********************************************************
	 * Methods for Sleep
	 **********************************************************/
	public long setSleep(SleepData input, int sync) throws MemoryException {

		if (SysUtil.checkMemoryFull(mContext, 100)) {
			throw new MemoryException();
		}

		return sleep.set(input, sync);
	}

	public long setMultiSleep(ContentValues[] inputList) throws MemoryException {

		if (SysUtil.checkMemoryFull(mContext, 100)) {
			throw new MemoryException();
		}

		return sleep.setBulk(BioDataContract.Sleep.CONTENT_URI, inputList);
	}

	public SleepData[] getSleep(long st, long ed, int time, int value, int sensor_id) {
		SleepData[] val;

		if (time == 0) {
			val = sleep.get(st, ed, sensor_id, DATA_TYPE_NONE);
		} else {
			ArrayList<Long> timeBoundary = retrieveInterval(st, ed, time);
			val = sleep.get(st, ed, timeBoundary, value, sensor_id, DATA_TYPE_NONE);
		}

		return val;
	}

	public SleepData[] getSleep(long st, long ed, int sensor_id, int sync) {

		return sleep.get(st, ed, sensor_id, sync);
	}

	/**
	 * Forwards sync and limit unchanged to the helper's two-argument get, the same shape used by
	 * the other getX(sync, limit) methods below.
	 */
	public SleepData[] getSleep(int sync, int limit) {

		return sleep.get(sync, limit);
	}

	public SleepData getAvgSleep(long st, long ed, int sensor_id) {

		return sleep.getAvg(st, ed, sensor_id);
	}

	public SleepData getMinSleep(long st, long ed, int sensor_id) {

		return sleep.getMin(st, ed, DATA_TYPE_NONE, sensor_id);
	}

	public SleepData getMaxSleep(long st, long ed, int sensor_id) {

		return sleep.getMax(st, ed, DATA_TYPE_NONE, sensor_id);
	}

	public SleepData getSumSleep(long st, long ed, int sensor_id) {

		return sleep.getSum(st, ed, sensor_id);
	}

	public int deleteSleep(long st, long ed, int sensor_id) {

		return sleep.delete(st, ed, sensor_id);
	}

	public int syncUpdateSleep(long st, long ed, int sensor_id, int sync) throws MemoryException {

		if (SysUtil.checkMemoryFull(mContext, 100)) {
			throw new MemoryException();
		}

		return sleep.updateSyncFlag(BioDataContract.Sleep.CONTENT_URI, st, ed, sensor_id, sync);
	}

	/**
	 * Memory-checked like an insert; forwards the start timestamp and sleep id to the helper's
	 * updateSleepID.
	 */
	public int updateSleepID(long st, long sleep_id) throws MemoryException {

		if (SysUtil.checkMemoryFull(mContext, 100)) {
			throw new MemoryException();
		}

		return sleep.updateSleepID(st, sleep_id);
	}

	/**********************************************************
	 * Methods for SleepDetail
	 **********************************************************/
	public long setSleepDetail(SleepDetailData input, int sync) throws MemoryException {

		if (SysUtil.checkMemoryFull(mContext, 100)) {
			throw new MemoryException();
		}

		return sleepDetail.set(input, sync);
	}

	public SleepDetailData[] getSleepDetail(long st, long ed, int sensor_id) {

		return sleepDetail.get(st, ed, sensor_id, DATA_TYPE_NONE);
	}

	public SleepDetailData[] getSleepDetail(long st, long ed, int sensor_id, int sync) {

		return sleepDetail.get(st, ed, sensor_id, sync);
	}

	/**
	 * Looks detail rows up by sleep id instead of by time range and sensor.
	 */
	public SleepDetailData[] getSleepDetail(long sleep_id) {

		return sleepDetail.get(sleep_id);
	}

	public SleepDetailData[] getSleepDetail(long sleep_id, int sync, int limit) {

		return sleepDetail.get(sleep_id, sync, limit);
	}

	public int deleteSleepDetail(long st, long ed, int sensor_id) {

		return sleepDetail.delete(st, ed, sensor_id);
	}

	/**********************************************************
	 * Methods for HeartRate
	 **********************************************************/
	public long setHeartRate(HeartRateData input, int sync) throws MemoryException {

		if (SysUtil.checkMemoryFull(mContext, 100)) {
			throw new MemoryException();
		}

		return heartRate.set(input, sync);
	}

	public long setMultiHeartRate(ContentValues[] inputList) throws MemoryException {

		if (SysUtil.checkMemoryFull(mContext, 100)) {
			throw new MemoryException();
		}

		return heartRate.setBulk(BioDataContract.HeartRate.CONTENT_URI, inputList);
	}

	/**
	 * Takes a ContentValues rather than a HeartRateData, so the caller builds the column map
	 * itself.
	 */
	public int updateHeartRate(ContentValues input) throws MemoryException {

		if (SysUtil.checkMemoryFull(mContext, 100)) {
			throw new MemoryException();
		}

		return heartRate.update(input);
	}

	public HeartRateData[] getHeartRate(long st, long ed, int time, int value, int sensor_id) {
		HeartRateData[] val;

		if (time == 0) {
			val = heartRate.get(st, ed, sensor_id, DATA_TYPE_NONE);
		} else {
			ArrayList<Long> timeBoundary = retrieveInterval(st, ed, time);
			val = heartRate.get(st, ed, timeBoundary, value, sensor_id, DATA_TYPE_NONE);
		}

		return val;
	}

	public HeartRateData[] getHeartRate(long st, long ed, int sensor_id, int sync) {

		return heartRate.get(st, ed, sensor_id, sync);
	}

	public HeartRateData[] getHeartRate(int sync, int limit) {

		return heartRate.get(sync, limit);
	}

	/**
	 * The type position of getMin and getMax gets DATA_TYPE_NONE here, as for sleep, GSR,
	 * temperature and ECG; activity, stress, blood pressure, blood glucose, composition and pulse
	 * oximeter take that value from the caller instead.
	 */
	public HeartRateData getMinHeartRate(long st, long ed, int sensor_id) {

		return heartRate.getMin(st, ed, DATA_TYPE_NONE, sensor_id);
	}

	public HeartRateData getAvgHeartRate(long st, long ed, int sensor_id) {

		return heartRate.getAvg(st, ed, sensor_id);
	}

	public HeartRateData getMaxHeartRate(long st, long ed, int sensor_id) {

		return heartRate.getMax(st, ed, DATA_TYPE_NONE, sensor_id);
	}

	public HeartRateData getSumHeartRate(long st, long ed, int sensor_id) {

		return heartRate.getSum(st, ed, sensor_id);
	}

	public HeartRateData getLastHeartRate() {

		return heartRate.getLast();
	}

	public HeartRateData[] getAllHeartRate() {

		return heartRate.getAll();
	}

	public int deleteHeartRate(long st, long ed, int sensor_id) {

		return heartRate.delete(st, ed, sensor_id);
	}

	public int deleteHeartRate(long st, long ed, int sensor_id, int sync) {

		return heartRate.delete(st, ed, sensor_id, sync);
	}

	/**
	 * Removes rows by id through the shared deleteBulk with the heart-rate URI; an empty list is
	 * passed on as is.
	 */
	public int deleteMultiHeartRateByID(List<Long> id_list) {

		return heartRate.deleteBulk(BioDataContract.HeartRate.CONTENT_URI, id_list);
	}

	public int syncUpdateHeartRate(long st, long ed, int sensor_id, int sync) throws MemoryException {

		if (SysUtil.checkMemoryFull(mContext, 100)) {
			throw new MemoryException();
		}

		return heartRate.updateSyncFlag(BioDataContract.HeartRate.CONTENT_URI, st, ed, sensor_id, sync);
	}

	/**********************************************************
	 * Methods for Stress
	 **********************************************************/
	public long setStress(StressData input, int sync) throws MemoryException {

		if (SysUtil.checkMemoryFull(mContext, 100)) {
			throw new MemoryException();
		}

		return stress.set(input, sync);
	}

	public long setMultiStress(ContentValues[] inputList) throws MemoryException {

		if (SysUtil.checkMemoryFull(mContext, 100)) {
			throw new MemoryException();
		}

		return stress.setBulk(BioDataContract.Stress.CONTENT_URI, inputList);
	}

	public StressData[] getStress(long st, long ed, int time, int value, int sensor_id) {
		StressData[] val;

		if (time == 0) {
			val = stress.get(st, ed, sensor_id, DATA_TYPE_NONE);
		} else {
			ArrayList<Long> timeBoundary = retrieveInterval(st, ed, time);
			val = stress.get(st, ed, timeBoundary, value, sensor_id, DATA_TYPE_NONE);
		}

		return val;
	}

	public StressData[] getStress(long st, long ed, int sensor_id, int sync) {

		return stress.get(st, ed, sensor_id, sync);
	}

	public StressData[] getStress(int sync, int limit) {

		return stress.get(sync, limit);
	}

	public StressData getAvgStress(long st, long ed, int sensor_id) {

		return stress.getAvg(st, ed, sensor_id);
	}

	/**
	 * stress_type is passed through to the helper as the type filter for the minimum.
	 */
	public StressData getMinStress(long st, long ed, int stress_type, int sensor_id) {

		return stress.getMin(st, ed, stress_type, sensor_id);
	}

	public StressData getMaxStress(long st, long ed, int stress_type, int sensor_id) {

		return stress.getMax(st, ed, stress_type, sensor_id);
	}

	public StressData getSumStress(long st, long ed, int sensor_id) {

		return stress.getSum(st, ed, sensor_id);
	}

	public StressData getLastStress() {

		return stress.getLast();
	}

	public StressData[] getAllStress() {

		return stress.getAll();
	}

	public int deleteStress(long st, long ed, int sensor_id) {

		return stress.delete(st, ed, sensor_id);
	}

	public int deleteStress(long st, long ed, int sensor_id, int sync) {

		return stress.delete(st, ed, sensor_id, sync);
	}

	public int deleteMultiStressByID(List<Long> id_list) {

		return stress.deleteBulk(BioDataContract.Stress.CONTENT_URI, id_list);
	}

	public int syncUpdateStress(long st, long ed, int sensor_id, int sync) throws MemoryException {

		if (SysUtil.checkMemoryFull(mContext, 100)) {
			throw new MemoryException();
		}

		return stress.updateSyncFlag(BioDataContract.Stress.CONTENT_URI, st, ed, sensor_id, sync);
	}

	/**********************************************************
	 * Methods for GSR
	 **********************************************************/
	public long setGSR(GSRData input, int sync) throws MemoryException {

		if (SysUtil.checkMemoryFull(mContext, 100)) {
			throw new MemoryException();
		}

		return gsr.set(input, sync);
	}

	public GSRData[] getGSR(long st, long ed, int time, int value, int sensor_id) {
		GSRData[] val;

		if (time == 0) {
			val = gsr.get(st, ed, sensor_id, DATA_TYPE_NONE);
		} else {
			ArrayList<Long> timeBoundary = retrieveInterval(st, ed, time);
			val = gsr.get(st, ed, timeBoundary, value, sensor_id, DATA_TYPE_NONE);
		}

		return val;
	}

	public GSRData[] getGSR(long st, long ed, int sensor_id, int sync) {

		return gsr.get(st, ed, sensor_id, sync);
	}

	public GSRData getMinGSR(long st, long ed, int sensor_id) {

		return gsr.getMin(st, ed, DATA_TYPE_NONE, sensor_id);
	}

	public GSRData getMaxGSR(long st, long ed, int sensor_id) {

		return gsr.getMax(st, ed, DATA_TYPE_NONE, sensor_id);
	}

	public GSRData getAvgGSR(long st, long ed, int sensor_id) {

		return gsr.getAvg(st, ed, sensor_id);
	}

	public GSRData getSumGSR(long st, long ed, int sensor_id) {

		return gsr.getSum(st, ed, sensor_id);
	}

	public int deleteGSR(long st, long ed, int sensor_id) {

		return gsr.delete(st, ed, sensor_id);
	}

	/**********************************************************
	 * Methods for HRV
	 **********************************************************/
	public long setHRV(HRVData input, int sync) throws MemoryException {

		if (SysUtil.checkMemoryFull(mContext, 100)) {
			throw new MemoryException();
		}

		return hrv.set(input, sync);
	}

	public HRVData[] getHRV(long st, long ed, int time, int value, int sensor_id) {
		HRVData[] val;

		if (time == 0) {
			val = hrv.get(st, ed, sensor_id, DATA_TYPE_NONE);
		} else {
			ArrayList<Long> timeBoundary = retrieveInterval(st, ed, time);
			val = hrv.get(st, ed, timeBoundary, value, sensor_id, DATA_TYPE_NONE);
		}

		return val;
	}

	public HRVData[] getHRV(long st, long ed, int sensor_id, int sync) {

		return hrv.get(st, ed, sensor_id, sync);
	}

	public int deleteHRV(long st, long ed, int sensor_id) {

		return hrv.delete(st, ed, sensor_id);
	}

	/**********************************************************
	 * Methods for Temperature
	 **********************************************************/
	public long setTemperature(TemperatureData input, int sync) throws MemoryException {

		if (SysUtil.checkMemoryFull(mContext, 100)) {
			throw new MemoryException();
		}

		return temperature.set(input, sync);
	}

	public long setMultiTemperature(ContentValues[] inputList) throws MemoryException {

		if (SysUtil.checkMemoryFull(mContext, 100)) {
			throw new MemoryException();
		}

		return temperature.setBulk(BioDataContract.Temperature.CONTENT_URI, inputList);
	}

	public TemperatureData[] getTemperature(long st, long ed, int time, int value, int sensor_id) {
		TemperatureData[] val;

		if (time == 0) {
			val = temperature.get(st, ed, sensor_id, DATA_TYPE_NONE);
		} else {
			ArrayList<Long> timeBoundary = retrieveInterval(st, ed, time);
			val = temperature.get(st, ed, timeBoundary, value, sensor_id, DATA_TYPE_NONE);
		}

		return val;
	}

	public TemperatureData[] getTemperature(long st, long ed, int sensor_id, int sync) {

		return temperature.get(st, ed, sensor_id, sync);
	}

	public TemperatureData[] getTemperature(int sync, int limit) {

		return temperature.get(sync, limit);
	}

	public TemperatureData getMinTemperature(long st, long ed, int sensor_id) {

		return temperature.getMin(st, ed, DATA_TYPE_NONE, sensor_id);
	}

	public TemperatureData getMaxTemperature(long st, long ed, int sensor_id) {

		return temperature.getMax(st, ed, DATA_TYPE_NONE, sensor_id);
	}

	public TemperatureData getAvgTemperature(long st, long ed, int sensor_id) {

		return temperature.getAvg(st, ed, sensor_id);
	}

	public TemperatureData getSumTemperature(long st, long ed, int sensor_id) {

		return temperature.getSum(st, ed, sensor_id);
	}

	public TemperatureData getLastTemperature() {

		return temperature.getLast();
	}

	public TemperatureData[] getAllTemperature() {

		return temperature.getAll();
	}

	public int deleteTemperature(long st, long ed, int sensor_id) {

		return temperature.delete(st, ed, sensor_id);
	}

	public int deleteTemperature(long st, long ed, int sensor_id, int sync) {

		return temperature.delete(st, ed, sensor_id, sync);
	}

	public int deleteMultiTemperature(List<Long> id_list) {

		return temperature.deleteBulk(BioDataContract.Temperature.CONTENT_URI, id_list);
	}

	public int syncUpdateTemperature(long st, long ed, int sensor_id, int sync) throws MemoryException {

		if (SysUtil.checkMemoryFull(mContext, 100)) {
			throw new MemoryException();
		}

		return temperature.updateSyncFlag(BioDataContract.Temperature.CONTENT_URI, st, ed, sensor_id, sync);
	}

	/**********************************************************
	 * Methods for ECG
	 **********************************************************/
	public long setECG(ECGData input, int sync) throws MemoryException {

		if (SysUtil.checkMemoryFull(mContext, 100)) {
			throw new MemoryException();
		}

		return ecg.set(input, sync);
	}

	public ECGData[] getECG(long st, long ed, int time, int value, int sensor_id) {
		ECGData[] val;

		if (time == 0) {
			val = ecg.get(st, ed, sensor_id, DATA_TYPE_NONE);
		} else {
			ArrayList<Long> timeBoundary = retrieveInterval(st, ed, time);
			val = ecg.get(st, ed, timeBoundary, value, sensor_id, DATA_TYPE_NONE);
		}

		return val;
	}

	public ECGData[] getECG(long st, long ed, int sensor_id, int sync) {

		return ecg.get(st, ed, sensor_id, sync);
	}

	public ECGData getAvgECG(long st, long ed, int sensor_id) {

		return ecg.getAvg(st, ed, sensor_id);
	}

	public ECGData getMinECG(long st, long ed, int sensor_id) {

		return ecg.getMin(st, ed, DATA_TYPE_NONE, sensor_id);
	}

	public ECGData getMaxECG(long st, long ed, int sensor_id) {

		return ecg.getMax(st, ed, DATA_TYPE_NONE, sensor_id);
	}

	public ECGData getSumECG(long st, long ed, int sensor_id) {

		return ecg.getSum(st, ed, sensor_id);
	}

	public int deleteECG(long st, long ed, int sensor_id) {

		return ecg.delete(st, ed, sensor_id);
	}

	/**********************************************************
	 * Methods for Motion
	 **********************************************************/
	public long setMotion(MotionData input, int sync) throws MemoryException {

		if (SysUtil.checkMemoryFull(mContext, 100)) {
			throw new MemoryException();
		}

		return motion.set(input, sync);
	}

	public MotionData[] getMotion(long st, long ed, int time, int value, int sensor_id) {
		MotionData[] val;

		if (time == 0) {
			val = motion.get(st, ed, sensor_id, DATA_TYPE_NONE);
		} else {
			ArrayList<Long> timeBoundary = retrieveInterval(st, ed, time);
			val = motion.get(st, ed, timeBoundary, value, sensor_id, DATA_TYPE_NONE);
		}

		return val;
	}

	public MotionData[] getMotion(long st, long ed, int sensor_id, int sync) {

		return motion.get(st, ed, sensor_id, sync);
	}

	public int deleteMotion(long st, long ed, int sensor_id) {

		return motion.delete(st, ed, sensor_id);
	}

	/**********************************************************
	 * Methods for MotionCounter
	 **********************************************************/
	public long setMotionCounter(MotionCounterData input, int sync) throws MemoryException {

		if (SysUtil.checkMemoryFull(mContext, 100)) {
			throw new MemoryException();
		}

		return motionCounter.set(input, sync);
	}

	public long setMultiMotionCounter(ContentValues[] inputList) throws MemoryException {

		if (SysUtil.checkMemoryFull(mContext, 100)) {
			throw new MemoryException();
		}

		return motionCounter.setBulk(BioDataContract.MotionCounter.CONTENT_URI, inputList);
	}

	public MotionCounterData[] getMotionCounter(long st, long ed, int sensor_id) {

		return motionCounter.get(st, ed, sensor_id, DATA_TYPE_NONE);
	}

	public MotionCounterData[] getMotionCounter(long st, long ed, int sensor_id, int sync) {

		return motionCounter.get(st, ed, sensor_id, sync);
	}

	public MotionCounterData[] getMotionCounter(int sync, int limit) {

		return motionCounter.get(sync, limit);
	}

	public MotionCounterData getLastMotionCounter() {

		return motionCounter.getLast();
	}

	public MotionCounterData[] getAllMotionCounter() {

		return motionCounter.getAll();
	}

	public int deleteMotionCounter(long st, long ed, int sensor_id) {

		return motionCounter.delete(st, ed, sensor_id);
	}

	/**
	 * In this four-int overload the fourth argument is motion_type, not a sync value; the
	 * five-argument overload below adds sync after it.
	 */
	public int deleteMotionCounter(long st, long ed, int sensor_id, int motion_type) {

		return motionCounter.delete(st, ed, sensor_id, motion_type);
	}

	public int deleteMotionCounter(long st, long ed, int sensor_id, int motion_type, int sync) {

		return motionCounter.delete(st, ed, sensor_id, motion_type, sync);
	}

	public int deleteMultiMotionCounterByID(List<Long> id_list) {

		return motionCounter.deleteBulk(BioDataContract.MotionCounter.CONTENT_URI, id_list);
	}

	/**
	 * Answers from the helper's hasNoData for the motion-counter URI and range; no sensor filter
	 * is passed.
	 */
	public boolean isNoMotionCounter(long st, long ed) {

		return motionCounter.hasNoData(BioDataContract.MotionCounter.CONTENT_URI, st, ed);
	}

	/**
	 * This sync-flag update has no memory check and declares no MemoryException, unlike most
	 * sync-flag updates here.
	 */
	public int syncUpdateMotionCounter(long st, long ed, int sensor_id, int sync) {

		return motionCounter.updateSyncFlag(BioDataContract.MotionCounter.CONTENT_URI, st, ed, sensor_id, sync);
	}

	/**********************************************************
	 * Methods for PPG
	 **********************************************************/
	public long setPPG(PPGData input, int sync) throws MemoryException {

		if (SysUtil.checkMemoryFull(mContext, 100)) {
			throw new MemoryException();
		}

		return ppg.set(input, sync);
	}

	public PPGData[] getPPG(long st, long ed, int time, int value, int sensor_id) {
		PPGData[] val;

		if (time == 0) {
			val = ppg.get(st, ed, sensor_id, DATA_TYPE_NONE);
		} else {
			ArrayList<Long> timeBoundary = retrieveInterval(st, ed, time);
			val = ppg.get(st, ed, timeBoundary, value, sensor_id, DATA_TYPE_NONE);
		}

		return val;
	}

	public PPGData[] getPPG(long st, long ed, int sensor_id, int sync) {

		return ppg.get(st, ed, sensor_id, sync);
	}

	public int deletePPG(long st, long ed, int sensor_id) {

		return ppg.delete(st, ed, sensor_id);
	}

	/**********************************************************
	 * Methods for Event
	 **********************************************************/
	public long setEvent(EventData input, int sync) throws MemoryException {

		if (SysUtil.checkMemoryFull(mContext, 100)) {
			throw new MemoryException();
		}

		return event.set(input, sync);
	}

	/**
	 * Passes 0 as the sensor id, so callers choose only the range and the sync value.
	 */
	public EventData[] getEvent(long st, long ed, int sync) {

		return event.get(st, ed, 0, sync);
	}

	public int deleteEvent(long st, long ed, int sensor_id) {

		return event.delete(st, ed, sensor_id);
	}

	/**********************************************************
	 * Methods for _BloodPressure
	 **********************************************************/
	public long setBloodPressure(BloodPressureData input, int sync) throws MemoryException {

		if (SysUtil.checkMemoryFull(mContext, 100)) {
			throw new MemoryException();
		}

		return bp.set(input, sync);
	}

	public long setMultiBloodPressure(ContentValues[] inputList) throws MemoryException {

		if (SysUtil.checkMemoryFull(mContext, 100)) {
			throw new MemoryException();
		}

		return bp.setBulk(BioDataContract.BloodPressure.CONTENT_URI, inputList);
	}

	public BloodPressureData[] getBloodPressure(long st, long ed, int time, int value, int sensor_id) {
		BloodPressureData[] val;

		if (time == 0) {
			val = bp.get(st, ed, sensor_id, DATA_TYPE_NONE);
		} else {
			ArrayList<Long> timeBoundary = retrieveInterval(st, ed, time);
			val = bp.get(st, ed, timeBoundary, value, sensor_id, DATA_TYPE_NONE);
		}

		return val;
	}

	public BloodPressureData[] getBloodPressure(long st, long ed, int sensor_id, int sync) {

		return bp.get(st, ed, sensor_id, sync);
	}

	public BloodPressureData[] getBloodPressure(int sync, int limit) {

		return bp.get(sync, limit);
	}

	public BloodPressureData getAvgBloodPressure(long st, long ed, int sensor_id) {

		return bp.getAvg(st, ed, sensor_id);
	}

	/**
	 * bp_type selects which blood-pressure type the minimum is taken over; getMaxBloodPressure
	 * passes it the same way.
	 */
	public BloodPressureData getMinBloodPressure(long st, long ed, int bp_type, int sensor_id) {

		return bp.getMin(st, ed, bp_type, sensor_id);
	}

	public BloodPressureData getMaxBloodPressure(long st, long ed, int bp_type, int sensor_id) {

		return bp.getMax(st, ed, bp_type, sensor_id);
	}

	public BloodPressureData getSumBloodPressure(long st, long ed, int sensor_id) {

		return bp.getSum(st, ed, sensor_id);
	}

	public BloodPressureData getLastBloodPressure() {

		return bp.getLast();
	}

	public BloodPressureData[] getAllBloodPressure() {

		return bp.getAll();
	}

	public int deleteBloodPressure(long st, long ed, int sensor_id) {

		return bp.delete(st, ed, sensor_id);
	}

	public int deleteBloodPressure(long st, long ed, int sensor_id, int sync) {

		return bp.delete(st, ed, sensor_id, sync);
	}

	public int deleteMultiBloodPressure(List<Long> id_list) {

		return bp.deleteBulk(BioDataContract.BloodPressure.CONTENT_URI, id_list);
	}

	public int syncUpdateBloodPressure(long st, long ed, int sensor_id, int sync) throws MemoryException {

		if (SysUtil.checkMemoryFull(mContext, 100)) {
			throw new MemoryException();
		}

		return bp.updateSyncFlag(BioDataContract.BloodPressure.CONTENT_URI, st, ed, sensor_id, sync);
	}

	/**********************************************************
	 * Methods for _BloodGlucose
	 **********************************************************/
	public long setBloodGlucose(BloodGlucoseData input, int sync) throws MemoryException {

		if (SysUtil.checkMemoryFull(mContext, 100)) {
			throw new MemoryException();
		}

		return bg.set(input, sync);
	}

	public long setMultiBloodGlucose(ContentValues[] inputList) throws MemoryException {

		if (SysUtil.checkMemoryFull(mContext, 100)) {
			throw new MemoryException();
		}

		return bg.setBulk(BioDataContract.BloodGlucose.CONTENT_URI, inputList);
	}

	public BloodGlucoseData[] getBloodGlucose(long st, long ed, int time, int value, int sensor_id) {
		BloodGlucoseData[] val;

		if (time == 0) {
			val = bg.get(st, ed, sensor_id, DATA_TYPE_NONE);
		} else {
			ArrayList<Long> timeBoundary = retrieveInterval(st, ed, time);
			val = bg.get(st, ed, timeBoundary, value, sensor_id, DATA_TYPE_NONE);
		}

		return val;
	}

	public BloodGlucoseData[] getBloodGlucose(long st, long ed, int sensor_id, int sync) {

		return bg.get(st, ed, sensor_id, sync);
	}

	public BloodGlucoseData[] getBloodGlucose(int sync, int limit) {

		return bg.get(sync, limit);
	}

	public BloodGlucoseData getAvgBloodGlucose(long st, long ed, int sensor_id) {

		return bg.getAvg(st, ed, sensor_id);
	}

	public BloodGlucoseData getMinBloodGlucose(long st, long ed, int bg_type, int sensor_id) {

		return bg.getMin(st, ed, bg_type, sensor_id);
	}

	public BloodGlucoseData getMaxBloodGlucose(long st, long ed, int bg_type, int sensor_id) {

		return bg.getMax(st, ed, bg_type, sensor_id);
	}

	public BloodGlucoseData getSumBloodGlucose(long st, long ed, int sensor_id) {

		return bg.getSum(st, ed, sensor_id);
	}

	public BloodGlucoseData getLastBloodGlucose() {

		return bg.getLast();
	}

	public BloodGlucoseData[] getAllBloodGlucose() {

		return bg.getAll();
	}

	public int deleteBloodGlucose(long st, long ed, int sensor_id) {

		return bg.delete(st, ed, sensor_id);
	}

	public int deleteMultiBloodGlucose(List<Long> id_list) {

		return bg.deleteBulk(BioDataContract.BloodGlucose.CONTENT_URI, id_list);
	}

	public int syncUpdateBloodGlucose(long st, long ed, int sensor_id, int sync) throws MemoryException {

		if (SysUtil.checkMemoryFull(mContext, 100)) {
			throw new MemoryException();
		}

		return bg.updateSyncFlag(BioDataContract.BloodGlucose.CONTENT_URI, st, ed, sensor_id, sync);
	}

	/**********************************************************
	 * Methods for _Composition
	 **********************************************************/
	public long setComposition(BodyCompositionData input, int sync) throws MemoryException {

		if (SysUtil.checkMemoryFull(mContext, 100)) {
			throw new MemoryException();
		}

		return composition.set(input, sync);
	}

	public long setMultiComposition(ContentValues[] inputList) throws MemoryException {

		if (SysUtil.checkMemoryFull(mContext, 100)) {
			throw new MemoryException();
		}

		return composition.setBulk(BioDataContract.BodyComposition.CONTENT_URI, inputList);
	}

	/**
	 * Memory-checked update of one composition row by id, passing the new weight and a fixed third
	 * argument of 1 to the helper.
	 */
	public int updateComposition(long _ID, double weight) throws MemoryException {

		if (SysUtil.checkMemoryFull(mContext, 100)) {
			throw new MemoryException();
		}

		return composition.update(_ID, weight, 1);
	}

	public BodyCompositionData[] getComposition(long st, long ed, int time, int value, int sensor_id) {
		BodyCompositionData[] val;

		if (time == 0) {
			val = composition.get(st, ed, sensor_id, DATA_TYPE_NONE);
		} else {
			ArrayList<Long> timeBoundary = retrieveInterval(st, ed, time);
			val = composition.get(st, ed, timeBoundary, value, sensor_id, DATA_TYPE_NONE);
		}

		return val;
	}

	public BodyCompositionData[] getComposition(long st, long ed, int sensor_id, int sync) {

		return composition.get(st, ed, sensor_id, sync);
	}

	/**
	 * The second argument is named count here but sits in the same position as limit in the other
	 * getX(sync, limit) methods.
	 */
	public BodyCompositionData[] getComposition(int sync, int count) {

		return composition.get(sync, count);
	}

	public BodyCompositionData getAvgComposition(long st, long ed, int sensor_id) {

		return composition.getAvg(st, ed, sensor_id);
	}

	public BodyCompositionData getMinComposition(long st, long ed, int composition_type, int sensor_id) {

		return composition.getMin(st, ed, composition_type, sensor_id);
	}

	public BodyCompositionData getMaxComposition(long st, long ed, int composition_type, int sensor_id) {

		return composition.getMax(st, ed, composition_type, sensor_id);
	}

	public BodyCompositionData getSumComposition(long st, long ed, int sensor_id) {

		return composition.getSum(st, ed, sensor_id);
	}

	public BodyCompositionData getLatestComposition() {

		return composition.getLatest();
	}

	public BodyCompositionData getLastComposition() {

		return composition.getLast();
	}

	public BodyCompositionData[] getAllComposition() {

		return composition.getAll();
	}

	public int deleteComposition(long st, long ed, int sensor_id) {

		return composition.delete(st, ed, sensor_id);
	}

	public int deleteComposition(long st, long ed, int sensor_id, int sync) {

		return composition.delete(st, ed, sensor_id, sync);
	}

	public int deleteMultiComposition(List<Long> id_list) {

		return composition.deleteBulk(BioDataContract.BodyComposition.CONTENT_URI, id_list);
	}

	public int syncUpdateComposition(long st, long ed, int sensor_id, int sync) throws MemoryException {

		if (SysUtil.checkMemoryFull(mContext, 100)) {
			throw new MemoryException();
		}

		return composition.updateSyncFlag(BioDataContract.BodyComposition.CONTENT_URI, st, ed, sensor_id, sync);
	}

	/**********************************************************
	 * Methods for _PulseOximeter
	 **********************************************************/
	public long setPulseOximeter(PulseOximeterData input, int sync) throws MemoryException {

		if (SysUtil.checkMemoryFull(mContext, 100)) {
			throw new MemoryException();
		}

		return po.set(input, sync);
	}

	public PulseOximeterData[] getPulseOximeter(long st, long ed, int time, int value, int sensor_id) {
		PulseOximeterData[] val;

		if (time == 0) {
			val = po.get(st, ed, sensor_id, DATA_TYPE_NONE);
		} else {
			ArrayList<Long> timeBoundary = retrieveInterval(st, ed, time);
			val = po.get(st, ed, timeBoundary, value, sensor_id, DATA_TYPE_NONE);
		}

		return val;
	}

	public PulseOximeterData[] getPulseOximeter(long st, long ed, int sensor_id, int sync) {

		return po.get(st, ed, sensor_id, sync);
	}

	public PulseOximeterData getAvgPulseOximeter(long st, long ed, int sensor_id) {

		return po.getAvg(st, ed, sensor_id);
	}

	public PulseOximeterData getMinPulseOximeter(long st, long ed, int po_type, int sensor_id) {

		return po.getMin(st, ed, po_type, sensor_id);
	}

	public PulseOximeterData getMaxPulseOximeter(long st, long ed, int po_type, int sensor_id) {

		return po.getMax(st, ed, po_type, sensor_id);
	}

	public PulseOximeterData getSumPulseOximeter(long st, long ed, int sensor_id) {

		return po.getSum(st, ed, sensor_id);
	}

	public int deletePulseOximeter(long st, long ed, int sensor_id) {

		return po.delete(st, ed, sensor_id);
	}

	/**********************************************************
	 * Methods for retrieveInterval
	 **********************************************************/
	private ArrayList<Long> retrieveInterval(long st, long ed, int time_interval) {
		// Returns bucket start times for a range. Code 9 steps by calendar month; codes 1 to 8
		// step by fixed lengths of 1, 5, 10, 15, 30 and 60 minutes, one day and one week. The
		// month case always adds st first; the fixed-step case adds st first only when st <= ed
		// and returns an empty list otherwise.
		ArrayList<Long> boundary = new ArrayList<Long>();

		switch (time_interval) {
		case 9: // one month
			CalendarData start_date = new CalendarData(CalendarUtils.convertTimestampToGregorian(st));
			CalendarData copy_start_date = new CalendarData(CalendarUtils.convertTimestampToGregorian(st));
			CalendarData end_date = new CalendarData(CalendarUtils.convertTimestampToGregorian(ed));

			int month_cnt;
			int end_month = end_date.getMonth();
			// The year difference is folded in by adding 12 once, however many years lie between
			// st and ed. Example: a start in month 11 and an end in month 2 of the next year give
			// end_month 14 and month_cnt 4, so st plus three one-month steps.
			if (end_date.getYear() > start_date.getYear()) {
				end_month += 12;
			}
			month_cnt = (end_month - start_date.getMonth()) + 1;

			boundary.add(st);
			for (int i = 1; i < month_cnt; i++) {
				// Each step sets MONTH one past the copy's current month and relies on
				// GregorianCalendar's default lenient mode to carry a month past December into the
				// next year.
				copy_start_date.date.set(Calendar.MONTH, copy_start_date.getMonth() + 1);
				boundary.add(CalendarUtils.covertGregorianToTimestamp(copy_start_date.date));
			}
			break;
		default:
			// An unrecognised code leaves interval at 0, so current_st never advances and the loop
			// stops only at the 100-entry cap, giving 100 copies of st when st <= ed.
			long interval = 0;
			switch (time_interval) {
			case 1:
				interval = (1 * 60 * 1000);
				break;
			case 2:
				interval = (5 * 60 * 1000);
				break;
			case 3:
				interval = (10 * 60 * 1000);
				break;
			case 4:
				interval = (15 * 60 * 1000);
				break;
			case 5:
				interval = (30 * 60 * 1000);
				break;
			case 6:
				interval = (60 * 60 * 1000);
				break;
			case 7:
				interval = (24 * 60 * 60 * 1000);
				break;
			case 8:
				// 7*24*60*60*1000 = 604,800,000 is computed in int and fits below the int maximum,
				// so no overflow happens before it is stored in the long.
				interval = (7 * 24 * 60 * 60 * 1000);
				break;
			}

			long i_ed, j_ed;
			long current_st = st;
			i_ed = ed;
			j_ed = interval;

			// at most 100 boundaries
			int cnt = 0;
			// ed is inclusive. Example: st 0, ed 3,600,000 and code 4 (15 minutes) give 0,
			// 900,000, 1,800,000, 2,700,000 and 3,600,000, five entries. The cap stops after 100
			// entries, so code 1 over a whole day yields only the first 100 minute starts.
			while (current_st <= i_ed) {
				boundary.add(current_st);
				current_st += j_ed;
				if (++cnt == 100) {
					break;
				}
			}
			break;
		}

		return boundary;
	}

	/**********************************************************
	 * Methods for Device
	 **********************************************************/
	public long setRegisterSensor(SensorData dev) {
		return device.setRegisterSensor(dev);
	}

	public SensorData getRegisterSensor(int handle) {
		return device.getRegisterSensor(handle);
	}

	public boolean deleteRegisterSensor(int handle) {
		return device.deleteRegisterSensor(handle);
	}

	public SensorData[] getSupportSensorList() {
		// Passes the fixed pair 15 and 63 to the helper; isSupportedSensor passes the same pair,
		// so the list and the single-sensor check use the same criteria.
		return device.getSupportSensorList(15, 63);
	}

	public SensorData[] getRegisterSensorList() {
		return device.getRegisterSensorList();
	}

	public ArrayList<SensorData> getRegisteredAndroidSensorList() {
		return device.getRegisteredAndroidSensorList();
	}

	public SensorData getSensorInfo(int sensor_id) {
		return device.getSensorInfo(sensor_id);
	}

	/**
	 * The overload with deviceAddress forwards both values, letting the helper tell apart sensors
	 * that share an id.
	 */
	public SensorData getSensorInfo(int sensor_id, String deviceAddress) {
		return device.getSensorInfo(sensor_id, deviceAddress);
	}

	public SensorData getSensorData(int sensor_id) {
		return device.getSensorData(sensor_id);
	}

	public SensorData getRegisterSensorBySensorID(int sensor_id) {
		return device.getRegisterSensorBySensorID(sensor_id);
	}

	public SensorData getRegisterSensorByAddr(String addr) {

		return device.getRegisterSensorByAddr(addr);
	}

	/**
	 * Uses the same 15 and 63 arguments as getSupportSensorList.
	 */
	public boolean isSupportedSensor(int sensor_id) {

		return device.isSupportedSensor(15, 63, sensor_id);
	}

	public boolean isRegisteredSensor(int sensor_id) {

		return device.isRegisteredSensor(sensor_id);
	}

	public boolean isRegisterBluetoothSensor() {

		return device.isRegisterBluetoothSensor();
	}
	
	public int getRegisterSensorHandleBySpec(int spec) {
		
		return device.getRegisterSensorHandleBySpec(spec);
	}

	/**********************************************************
	 * Methods for Sensor LogData
	 **********************************************************/
	public long setSensorLog(SensorLog input, int sync) {

		// No memory check runs on either setSensorLog overload, so sensor logs are written even
		// when storage is reported full.
		return sensorLog.set(input, sync);
	}

	/**
	 * Builds a SensorLog from the given parts, with tag stored as the detail, and saves it with
	 * sync -1; returns the helper's result.
	 */
	public long setSensorLog(long timestamp, int switch_flg, int sensor_id, int tag) {

		long result = -1;

		SensorLog input = new SensorLog();
		input.setTimestamp(timestamp);
		input.setSwitchFlg(switch_flg);
		input.setSensorID(sensor_id);
		input.setDetail(tag);

		result = sensorLog.set(input, -1);

		return result;
	}

	public int deleteSensorLog(long st, long ed, int sensor_id) {

		return sensorLog.delete(st, ed, sensor_id);
	}

	public SensorLog[] getSensorLog(long st, long ed, int sensor_id, int sync) {

		return sensorLog.get(st, ed, sensor_id, sync);
	}

	/*
	 * * Person Methods **
	 */
	public long setPersonInfo(Person psn, int sync) throws MemoryException {

		if (SysUtil.checkMemoryFull(mContext, 100)) {
			throw new MemoryException();
		}

		return person.set(psn, sync);
	}

	public int updatePersonHeight(long _id, float cm_height) throws MemoryException {

		if (SysUtil.checkMemoryFull(mContext, 100)) {
			throw new MemoryException();
		}

		return person.updateHeight(_id, cm_height);
	}

	public int updatePersonWeight(long _id, float kg_weight) throws MemoryException {

		if (SysUtil.checkMemoryFull(mContext, 100)) {
			throw new MemoryException();
		}

		return person.updateWeight(_id, kg_weight);
	}

	public int updatePersonTargetWeight(long _id, float kg_target_weight) throws MemoryException {

		if (SysUtil.checkMemoryFull(mContext, 100)) {
			throw new MemoryException();
		}

		return person.updateTargetWeight(_id, kg_target_weight);
	}

	/**
	 * Takes no row id, unlike the height and weight updates; the helper decides which person row
	 * receives the start timestamp.
	 */
	public int updatePersonStartTimestamp(long start_timestamp) throws MemoryException {

		if (SysUtil.checkMemoryFull(mContext, 100)) {
			throw new MemoryException();
		}

		return person.updatePersonStartTimestamp(start_timestamp);
	}

	public Person getPersonInfo() {

		return person.get();
	}

	public int deletePersonInfo() {

		return person.delete();
	}

	/**
	 * Memory-checked form of the helper's updateSyncFlag; updateSyncFlagPersonInfo below makes the
	 * same call without the check.
	 */
	public int syncUpdatePersonInfo() throws MemoryException {

		if (SysUtil.checkMemoryFull(mContext, 100)) {
			throw new MemoryException();
		}

		return person.updateSyncFlag();
	}

	public boolean isExistPersonInfo() {

		return person.isExist();
	}

	public int getSyncFlagPersonInfo() {

		return person.getSyncFlag();
	}

	/**
	 * Same helper call as syncUpdatePersonInfo but with no memory check and no MemoryException
	 * declared.
	 */
	public int updateSyncFlagPersonInfo() {

		return person.updateSyncFlag();
	}

	/*
	 * * Track Methods **
	 */
	public long setTrack(TrackData input, int sync) throws MemoryException {

		if (SysUtil.checkMemoryFull(mContext, 100)) {
			throw new MemoryException();
		}

		return track.set(input, sync);
	}

	/**
	 * Stores a whole TrackList through the helper's TrackList overload of setBulk and returns its
	 * int result, unlike setMultiTrack which takes ContentValues and a URI.
	 */
	public int setTrackList(TrackList input, int sync) throws MemoryException {

		if (SysUtil.checkMemoryFull(mContext, 100)) {
			throw new MemoryException();
		}

		return track.setBulk(input, sync);
	}

	public long setMultiTrack(ContentValues[] inputList) throws MemoryException {

		if (SysUtil.checkMemoryFull(mContext, 100)) {
			throw new MemoryException();
		}

		return track.setBulk(BioDataContract.Track.CONTENT_URI, inputList);
	}

	public int updateTrack(TrackData input) throws MemoryException {

		if (SysUtil.checkMemoryFull(mContext, 100)) {
			throw new MemoryException();
		}

		return track.update(input);
	}

	public int deleteTrack(long trackID) {

		return track.delete(trackID);
	}

	public int deleteMultiTrack(List<Long> id_list) {

		return track.deleteBulk(BioDataContract.Track.CONTENT_URI, id_list);
	}

	public int deleteAllTrack() {

		return track.deleteAll(BioDataContract.Track.CONTENT_URI);
	}
	
	/**
	 * Forwards the id of the one track to keep; every other track is deleted by the helper.
	 */
	public int deleteAllTrackExceptRecordingTrack(long notRecordingTrackID) {
		
		return track.deleteAllExceptTrackID(notRecordingTrackID);
	}

	public int deleteTrack(long st, long ed, int sensor_id) {

		return track.delete(st, ed, sensor_id);
	}

	public int deleteTrack(long st, long ed, int sensor_id, int sync) {

		return track.delete(st, ed, sensor_id, sync);
	}

	public TrackData[] getTrack(long st, long ed, int sensor_id) {
		return track.get(st, ed, sensor_id, DATA_TYPE_NONE);
	}

	public TrackData[] getTrack(int sync, int limit) {
		return track.get(sync, limit);
	}

	public TrackData[] getTrack(long st, long ed, int sensor_id, int sync) {
		return track.get(st, ed, sensor_id, sync);
	}

	public int syncUpdateTrack(long st, long ed, int sensor_id, int sync) throws MemoryException {

		if (SysUtil.checkMemoryFull(mContext, 100)) {
			throw new MemoryException();
		}

		return track.updateSyncFlag(BioDataContract.Track.CONTENT_URI, st, ed, sensor_id, sync);
	}

	public TrackData[] getAllTrack() {

		return track.getAllTrack();
	}

	public TrackData[] getAllTrackExceptRecordingTrack(long notRecordingTrackID) {
		
		return track.getAllTrackExceptRecordingTrack(notRecordingTrackID);
	}

	public TrackData getTrack(long id) {

		return track.getTrack(id);
	}

	public long getTrackStartTimestamp(long id) {
		return track.getTrackStartTimestamp(id);
	}

	public long getTrackID(long start_timestamp) {
		return track.getTrackID(start_timestamp);
	}

	public TrackData getLastTrack() {

		return track.getLastTrack();
	}

	public List<TrackData> getUnsyncedTrack(long start, long end, int sensor_id) {
		return track.getUnsyncedTrack(start, end, sensor_id);
	}

	public List<TrackData> getUnGoogleSyncedTrack(long start, long end, int sensor_id) {
		return track.getUnGoogleSyncedTrack(start, end, sensor_id);
	}

	/**
	 * Fills only those fields of a stored track that are blank, infinite or 0 with values derived
	 * from its detail rows, recomputes steps, then writes the track back. Returns without writing
	 * when the track id is not found or no location could be derived.
	 */
	public void updateTrackLocation(long tractId) {

		TrackData trackData = track.getTrack(tractId);

		if (trackData == null) {
			return;
		}

		// Detail rows are found by the track's start timestamp, not by its id.
		TrackData loc = this.getTrackLocation(trackData.getStartTimestamp());

		if (loc == null) {
			return;
		}

		// A null or empty address counts as unset; a non-empty stored address is kept even if the
		// derived one differs.
		if (trackData.getStartAddress() == null || trackData.getStartAddress().length() <= 0) {
			trackData.setStartAddress(loc.getStartAddress());
		}

		if (trackData.getEndAddress() == null || trackData.getEndAddress().length() <= 0) {
			trackData.setEndAddress(loc.getEndAddress());
		}

		// An infinite longitude or latitude bound counts as unset and is replaced by the derived
		// bound; any finite stored bound is kept.
		if (trackData.getMaxLongitude() == Double.POSITIVE_INFINITY || trackData.getMaxLongitude() == Double.NEGATIVE_INFINITY) {
			trackData.setMaxLongitude(loc.getMaxLongitude());
		}

		if (trackData.getMinLongitude() == Double.POSITIVE_INFINITY || trackData.getMinLongitude() == Double.NEGATIVE_INFINITY) {
			trackData.setMinLongitude(loc.getMinLongitude());
		}

		if (trackData.getMaxLatitude() == Double.POSITIVE_INFINITY || trackData.getMaxLatitude() == Double.NEGATIVE_INFINITY ){
			trackData.setMaxLatitude(loc.getMaxLatitude());
		}

		if (trackData.getMinLatitude() == Double.POSITIVE_INFINITY || trackData.getMinLatitude() == Double.NEGATIVE_INFINITY) {
			trackData.setMinLatitude(loc.getMinLatitude());
		}

		// Altitude uses 0 as its unset marker, so a track whose true maximum or minimum altitude
		// is exactly 0 also takes the derived value.
		if (trackData.getMaxAltitude() == 0d) {
			trackData.setMaxAltitude(loc.getMaxAltitude());
		}

		if (trackData.getMinAltitude() == 0d) {
			trackData.setMinAltitude(loc.getMinAltitude());
		}

		// Steps are overwritten whenever person info exists, computed from height, weight, the
		// track's calories and exercise type; without person info the stored steps stay.
		Person person = getPersonInfo();

		if (person != null) {
			trackData.setSteps(ActivityUtils.getStepsForCalorie(person.getHeight(), person.getWeight(), trackData.getCalories(), trackData.getExerciseType()));
		}

		// Writes through the helper directly, so the memory check that updateTrack performs is not
		// applied here.
		track.update(trackData);
	}

	/**
	 * Builds a new TrackData holding only derived location fields for the track that starts at
	 * startTimestamp; nothing is stored. Addresses come from TrackUtils.getLocationAddress using
	 * the rows returned by getStartTrackDetail and getEndTrackDetail, and become an empty string
	 * when such a row is missing.
	 */
	public TrackData getTrackLocation(long startTimestamp) {

		TrackData trackData = new TrackData();
		TrackDetailData maxTrackDetailData = trackDetail.getEndTrackDetail(startTimestamp);
		TrackDetailData minTrackDetailData = trackDetail.getStartTrackDetail(startTimestamp);

		// start address
		if (minTrackDetailData != null) {

			String startAddress = TrackUtils.getLocationAddress(mContext, minTrackDetailData.getLatitude(), minTrackDetailData.getLongitude());
			trackData.setStartAddress(startAddress);

		} else {
			trackData.setStartAddress("");
		}

		// end address
		if (maxTrackDetailData != null) {

			String endAddress = TrackUtils.getLocationAddress(mContext, maxTrackDetailData.getLatitude(), maxTrackDetailData.getLongitude());
			trackData.setEndAddress(endAddress);

		} else {
			trackData.setEndAddress("");
		}

		// 200 (longitude) and 100 (latitude) are out of range and skipped as unset values

		// max. longitude
		double max_longitude = trackDetail.getMaxLongitude(startTimestamp);
		// A bound equal to its sentinel or infinite is not set, leaving whatever value a new
		// TrackData already holds for that field.
		if (max_longitude != 200d && max_longitude != Double.POSITIVE_INFINITY && max_longitude != Double.NEGATIVE_INFINITY) {
			trackData.setMaxLongitude(max_longitude);
		}

		// min. longitude
		double min_longitude = trackDetail.getMinLongitude(startTimestamp);
		if (min_longitude != 200d  && min_longitude != Double.POSITIVE_INFINITY && min_longitude != Double.NEGATIVE_INFINITY) {
			trackData.setMinLongitude(min_longitude);
		}

		// min. latitude
		double min_latitude = trackDetail.getMinLatitude(startTimestamp);
		if (min_latitude != 100d  && min_latitude != Double.POSITIVE_INFINITY && min_latitude != Double.NEGATIVE_INFINITY) {
			trackData.setMinLatitude(min_latitude);
		}

		// max. latitude
		double max_latitude = trackDetail.getMaxLatitude(startTimestamp);
		if (max_latitude != 100d  && max_latitude != Double.POSITIVE_INFINITY && max_latitude != Double.NEGATIVE_INFINITY) {
			trackData.setMaxLatitude(max_latitude);
		}

		// max. altitude
		trackData.setMaxAltitude(trackDetail.getMaxAltitude(startTimestamp));

		// min. altitude
		trackData.setMinAltitude(trackDetail.getMinAltitude(startTimestamp));

		return trackData;
	}

	/*
	 * * TrackDetail Methods **
	 */
	public TrackDetailData[] getTrackDetail(long st, long ed, int sensor_id) {

		return trackDetail.get(st, ed, sensor_id, DATA_TYPE_NONE);
	}

	public TrackDetailData[] getTrackDetail(long st, long ed, int sensor_id, int sync) {

		return trackDetail.get(st, ed, sensor_id, sync);
	}

	/**
	 * The isServer overload can throw ServerException; the single-argument overload below declares
	 * no exception.
	 */
	public List<TrackDetailData> getTrackDetailByTrackID(long trackID, boolean isServer) throws ServerException {

		return trackDetail.getByTrackID(trackID, isServer);
	}

	public List<TrackDetailData> getTrackDetailByTrackID(long trackID) {

		return trackDetail.getByTrackID(trackID);
	}

	public TrackDetailData[] getTrackDetailByTrackID(long trackID, int sync, int limit) {

		return trackDetail.getByTrackID(trackID, sync, limit);
	}

	public int syncUpdateTrackDetail(long st, long ed, int sensor_id, int sync) throws MemoryException {

		if (SysUtil.checkMemoryFull(mContext, 100)) {
			throw new MemoryException();
		}

		return trackDetail.updateSyncFlag(BioDataContract.TrackDetail.CONTENT_URI, st, ed, sensor_id, sync);
	}

	/**
	 * Updates the sync flag of every detail row of one track id, instead of a time range and
	 * sensor.
	 */
	public int syncUpdateTrackDetail(long trackID, int sync) throws MemoryException {

		if (SysUtil.checkMemoryFull(mContext, 100)) {
			throw new MemoryException();
		}

		return trackDetail.updateSyncFlagBytrackID(BioDataContract.TrackDetail.CONTENT_URI, trackID, sync);
	}

	public long setTrackDetail(TrackDetailData input, int sync) throws MemoryException {

		if (SysUtil.checkMemoryFull(mContext, 100)) {
			throw new MemoryException();
		}

		return trackDetail.set(input, sync);
	}

	public long setMultiTrackDetail(ContentValues[] inputList) throws MemoryException {

		if (SysUtil.checkMemoryFull(mContext, 100)) {
			throw new MemoryException();
		}

		return trackDetail.setBulk(BioDataContract.TrackDetail.CONTENT_URI, inputList);
	}

	public int deleteTrackDetail(long st, long ed, int sensor_id) {

		return trackDetail.delete(st, ed, sensor_id);
	}

	public int deleteTrackDetail(long st, long ed, int sensor_id, int sync) {

		return trackDetail.delete(st, ed, sensor_id, sync);
	}

	/**
	 * Deletes detail rows by the track start timestamp, the same key getTrackLocation and
	 * updateTrackLocation use to find them.
	 */
	public int deleteTrackDetail(long start_timestamp) {

		return trackDetail.deleteByStartTimestamp(start_timestamp);
	}

	public int deleteAllTrackDetail() {

		return trackDetail.deleteAll();
	}

	/**
	 * These bound getters return the helper's raw value, including any sentinel or infinity that
	 * getTrackLocation filters out.
	 */
	public double getMinLatitude(long start) {

		return trackDetail.getMinLatitude(start);
	}

	public double getMaxLatitude(long start) {

		return trackDetail.getMaxLatitude(start);
	}

	public double getMinLongitude(long start) {

		return trackDetail.getMinLongitude(start);

	}

	public double getMaxLongitude(long start) {

		return trackDetail.getMaxLongitude(start);
	}

	public double getMinAltitude(long start) {

		return trackDetail.getMinAltitude(start);
	}

	public double getMaxAltitude(long start) {

		return trackDetail.getMaxAltitude(start);
	}

	public TrackDetailData getStartTrackDetail(long start) {

		return trackDetail.getStartTrackDetail(start);
	}

	public TrackDetailData getEndTrackDetail(long start) {

		return trackDetail.getEndTrackDetail(start);
	}

	/**
	 * Memory-checked; assigns trackID to the detail rows keyed by start_timestamp.
	 */
	public int updateTrackID(long start_timestamp, long trackID) throws MemoryException {

		if (SysUtil.checkMemoryFull(mContext, 100)) {
			throw new MemoryException();
		}

		return trackDetail.updateTrackID(start_timestamp, trackID);
	}

	public TrackDetailData getLastTrackDetailByTrackID(long trackID) {

		return trackDetail.getLastTrackDetailByTrackID(trackID);
	}

	public TrackDetailData getLastValidTrackDetailByTrackID(long trackID) {

		return trackDetail.getLastValidTrackDetailByTrackID(trackID);
	}
	
	public int getRecordingStatus() {
		return trackDetail.getRecordingStatus();
	}
	
	public TrackDetailData getTrackDetail(long trackDetialID) {
		
		return trackDetail.getTrackDetail(trackDetialID);
	}

	/*
	 * * Ranking Methods ***
	 */
	public long setRanking(RankingData ranking_c) throws MemoryException {

		if (SysUtil.checkMemoryFull(mContext, 100)) {
			throw new MemoryException();
		}

		// Ranking rows are always stored with sync -1 through this method.
		return ranking.set(ranking_c, -1);
	}

	public Buddy getBuddy(String phone_number, String given_name, String family_name, boolean is_my_rank) {

		return buddy.get(phone_number, given_name, family_name, is_my_rank);
	}

	/**
	 * Copies display name, photo URI, last name and given name from the buddy table onto each
	 * ranking row in place; rows flagged ismyrank 1 are looked up with true, the rest with false.
	 * Rows with no matching buddy keep their own fields, and a null list from the helper comes
	 * back as null.
	 */
	public RankingData[] getRanking(String id) {

		RankingData[] tempList = ranking.get(id);

		if (tempList == null) {
			return null;
		}

		for (int i = 0; i < tempList.length; i++) {

			RankingData tempRankingData = tempList[i];

			Buddy buddyData = null;
			if (tempRankingData.getIsmyrank() == 1) {
				buddyData = buddy.get(tempList[i].getPhone(), true);
			} else {
				buddyData = buddy.get(tempList[i].getPhone(), false);
			}

			if (buddyData != null) {
				tempList[i].setDisplayName(buddyData.getDisplayName());
				tempList[i].setPhotoUri(buddyData.getPhotoUri());
				tempList[i].setLastName(buddyData.getLastName());
				tempList[i].setFirstName(buddyData.getGivenName());
			}
		}
		return tempList;
	}

	/**
	 * Ranking Method
	 */
	public RankingData[] getRanking() {

		// Passes null as the id; unlike getRanking(String), no names or photos are filled, and
		// only rows flagged ismyrank 1 receive the comment from buddy.getMyComment.
		RankingData[] tempList = ranking.get(null);

		if (tempList == null) {
			return null;
		}

		for (int i = 0; i < tempList.length; i++) {

			RankingData tempRankingData = tempList[i];

			if (tempRankingData.getIsmyrank() == 1) {
				tempList[i].setComment(buddy.getMyComment());
			}
		}
		return tempList;
	}

	public int deleteRanking() {

		return ranking.delete();
	}

	/**
	 * The own-rank row is looked up in the buddy table with true; names, photo and comment are
	 * copied only when a buddy is found, so with no buddy the comment stays as stored, unlike
	 * getRanking() which sets it regardless.
	 */
	public RankingData getMyRanking() {

		RankingData temp = ranking.getMyRanking();

		if (temp == null) {
			return null;
		} else {
			Buddy b = buddy.get(temp.getPhone(), true);
			if (b != null) {
				temp.setDisplayName(b.getDisplayName());
				temp.setPhotoUri(b.getPhotoUri());
				temp.setLastName(b.getLastName());
				temp.setFirstName(b.getGivenName());
				temp.setComment(buddy.getMyComment());
			}

			return temp;
		}
	}

	/*
	 * * DisplayUnit Methods **
	 */
	public long setDisplayUnit(DisplayUnit input, int sync) throws MemoryException {

		if (SysUtil.checkMemoryFull(mContext, 100)) {
			throw new MemoryException();
		}

		return displayUnit.set(input, sync);
	}

	/**
	 * Rows are keyed by type together with appName; deleteDisplayUnit uses the same pair.
	 */
	public DisplayUnit getDisplayUnit(int type, String appName) {
		return displayUnit.get(type, appName);
	}

	public int deleteDisplayUnit(int type, String appName) {
		return displayUnit.delete(type, appName);
	}

	/*
	 * * SyncOption Methods **
	 */
	public long setSyncOption(SyncOption input, int sync) throws MemoryException {

		if (SysUtil.checkMemoryFull(mContext, 100)) {
			throw new MemoryException();
		}

		// A stored option for the same sensor with a positive timestamp wins: its timestamp is
		// written into the caller's input object before saving, so saving never replaces a
		// positive stored timestamp. Example: stored 5,000 and input 9,000 saves 5,000; stored 0
		// keeps the input's 9,000.
		SyncOption tmpSyncOption = syncOption.get(input.getSensorID());

		if (tmpSyncOption != null && tmpSyncOption.getTimestamp() > 0) {
			input.setTimestamp(tmpSyncOption.getTimestamp());
			DataLogger.info(TAG + "[getSyncOption] timestamp : " + tmpSyncOption.getTimestamp() + " SensorID:"
					+ tmpSyncOption.getSensorID() + " Interval:" + tmpSyncOption.getInterval());
		}

		DataLogger.info(TAG + "[setSyncOption] timestamp : " + input.getTimestamp() + " SensorID:" + input.getSensorID()
				+ " Interval:" + input.getInterval());

		return syncOption.set(input, sync);
	}

	public long setSyncOption(SyncOption data, int sync, int flag) throws MemoryException {
		if (SysUtil.checkMemoryFull(mContext, 100)) {
			throw new MemoryException();
		}

		// flag 1 skips the lookup and saves the caller's timestamp as given; any other flag
		// behaves like the two-argument overload, including changing the caller's object.
		if (flag == 1) { // forced value overwrite
			DataLogger.info(TAG + "[setSyncOption] force to write - timestamp : " + data.getTimestamp() + " SensorID:"
					+ data.getSensorID() + " Interval:" + data.getInterval());
			return syncOption.set(data, sync);
		} else {
			SyncOption tmpSyncOption = syncOption.get(data.getSensorID());
	
			if (tmpSyncOption != null && tmpSyncOption.getTimestamp() > 0) {
				data.setTimestamp(tmpSyncOption.getTimestamp());
				DataLogger.info(TAG + "[getSyncOption] timestamp : " + tmpSyncOption.getTimestamp() + " SensorID:"
						+ tmpSyncOption.getSensorID() + " Interval:" + tmpSyncOption.getInterval());
			}
	
			DataLogger.info(TAG + "[setSyncOption] timestamp : " + data.getTimestamp() + " SensorID:" + data.getSensorID()
					+ " Interval:" + data.getInterval());
	
			return syncOption.set(data, sync);
		}
	}

	public SyncOption[] getSyncOption(int sensor_id) {

		return syncOption.getList(sensor_id);
	}

	public SyncOption[] getSyncOption(int sensor_id, int sync) {

		return syncOption.getList(sensor_id, sync);
	}

	/**
	 * Passes 0 as the sensor id and -1 as the sync value to getList, where getSyncOption(int)
	 * passes only the sensor id.
	 */
	public SyncOption[] getAllSyncOption() {

		return syncOption.getList(0, -1);
	}

	public int deleteSyncOption(int sensor_id) {

		return syncOption.delete(sensor_id);
	}

	/*
	 * * Exercise Methods **
	 */
	public long setExercise(ExerciseData data, int sync) throws MemoryException {

		if (SysUtil.checkMemoryFull(mContext, 100)) {
			throw new MemoryException();
		}

		return exercise.set(data, sync);
	}

	public int deleteExercise(long st, long ed, int sensor_id) {

		return exercise.delete(st, ed, sensor_id);
	}

	public int deleteExerciseByTrackID(long trackID) {

		return exercise.deleteByTrackID(trackID);
	}

	/**
	 * Used by mergeExercisesBulkByID to clear the range before it rebuilds exercise rows from
	 * activity sums.
	 */
	public int deleteExerciseExceptTrack(long st, long ed, int sensor_id) {

		return exercise.deleteExceptionTrack(st, ed, sensor_id);
	}

	public int updateExercise(ExerciseData input) throws MemoryException {

		if (SysUtil.checkMemoryFull(mContext, 100)) {
			throw new MemoryException();
		}

		return exercise.update(input);
	}

	public int updateExerciseByTrackID(ExerciseData input) throws MemoryException {

		if (SysUtil.checkMemoryFull(mContext, 100)) {
			throw new MemoryException();
		}

		return exercise.updateByTrackID(input);
	}

	public ExerciseData[] getExercise(long st, long ed) {

		// DB_Exercise.get does not filter by the 10103 given here; every sensor is read, as the
		// goal checks in BioDataProvider expect.
		return exercise.get(st, ed, 10103, 1);
	}

	/**
	 * Goes to the helper's getForSync rather than get, so the sensor id and sync value given by
	 * the caller are both passed on.
	 */
	public ExerciseData[] getExercise(long st, long ed, int sensor_id, int sync) {

		return exercise.getForSync(st, ed, sensor_id, sync);
	}

	public ExerciseData getSumExercise(long st, long ed) {

		return exercise.getSum(st, ed);
	}

	public ExerciseData getLastExercise() {

		return exercise.getLast();
	}

	/**
	 * Passes a fixed 1 as the fourth helper argument along with the caller's range and sensor.
	 */
	public ExerciseData[] getAllExercise(long ts, long ts_to, int sensor_id) {

		return exercise.getAll(ts, ts_to, sensor_id, 1);
	}

	public ExerciseData getExerciseBySensorID(long ts, long ts_to, int sensor_id) {

		return exercise.getBySensorID(ts, ts_to, sensor_id);
	}

	public ExerciseData getExerciseByTrackID(long ts, long trackID) {

		return exercise.getByTrackID(ts, trackID);
	}

	public ExerciseData getSumExerciseByTrackID(long trackID) {
		return exercise.getSumByTrackID(trackID);
	}
	
	public int syncUpdateExercise(long st, long ed, int sensor_id, int sync) throws MemoryException {

		if (SysUtil.checkMemoryFull(mContext, 100)) {
			throw new MemoryException();
		}

		return exercise.updateSyncFlag(BioDataContract.Exercise.CONTENT_URI, st, ed, sensor_id, sync);
	}

	public ExerciseData[] getAllExercise() {

		return exercise.getAll();
	}

	public long setMultiExercise(ContentValues[] inputList) throws MemoryException {

		if (SysUtil.checkMemoryFull(mContext, 100)) {
			throw new MemoryException();
		}

		return exercise.setBulk(BioDataContract.Exercise.CONTENT_URI, inputList);
	}

	/*
	 * * Goal Methods **
	 */
	public long setGoal(Goal input) throws MemoryException {

		if (SysUtil.checkMemoryFull(mContext, 100)) {
			throw new MemoryException();
		}

		// The one-argument overload stores the goal with sync 0.
		return goal.set(input, 0);
	}

	public long setGoal(Goal input, int sync) throws MemoryException {

		if (SysUtil.checkMemoryFull(mContext, 100)) {
			throw new MemoryException();
		}

		return goal.set(input, sync);
	}

	public long setMultiGoal(ContentValues[] inputList) throws MemoryException {

		if (SysUtil.checkMemoryFull(mContext, 100)) {
			throw new MemoryException();
		}

		return goal.setBulk(BioDataContract.Goal.CONTENT_URI, inputList);
	}

	public int deleteGoal(long st, long ed, int sensor_id) {

		return goal.delete(st, ed, sensor_id);
	}

	public Goal[] getGoal(long st, long ed, int sensor_id) {

		return goal.get(st, ed, sensor_id, DATA_TYPE_NONE);
	}

	public Goal[] getGoal(long st, long ed, int sensor_id, int sync_val) {

		return goal.get(st, ed, sensor_id, sync_val);
	}

	public Goal getGoal(Calendar cal) {

		return goal.getGoal(cal);
	}

	public Goal getGoal(long timestamp) {

		return goal.getGoal(timestamp);
	}

	public Goal[] getGoal(int sync, int limit) {

		return goal.get(sync, limit);
	}

	/**
	 * Asks the helper for index 0 for the sensor; getOldGoal asks for index 1 of the same
	 * sequence.
	 */
	public Goal getRecentGoal(int sensor_id) {

		return goal.getGoalByIndex(0, sensor_id);
	}

	/**
	 * Same index 0 lookup as getRecentGoal, but through the helper's unsynced variant.
	 */
	public Goal getUnsyncRecentGoal(int sensor_id) {
		return goal.getUnsyncGoalByIndex(0, sensor_id);
	}

	public Goal getGoalByID(long id) {
		return goal.get(id);
	}

	public Goal getOldGoal(int sensor_id) {

		return goal.getGoalByIndex(1, sensor_id);
	}
	
	/**
	 * Same helper call as getAllGoal further down.
	 */
	public Goal[] getAllGoalList() {

		return goal.getAll();
	}

	public int getGoalType() {
		
		return goal.getGoalType();
	}

	public Goal getLastGoal() {

		return goal.getLast();
	}

	public Goal getDBsyncedGoal(long timeStamp) {
		
		return goal.getDBsyncedGoal(timeStamp);
	}
	public Goal[] getAllGoal() {

		return goal.getAll();
	}

	/**
	 * This sync-flag update runs without a memory check and declares no MemoryException;
	 * syncUpdateGoalAchievement does the same.
	 */
	public int syncUpdateGoal(long st, long ed, int sensor_id, int sync) {
		return goal.updateSyncFlag(BioDataContract.Goal.CONTENT_URI, st, ed, sensor_id, sync);
	}

	/*
	 * * GoalAchievement Methods **
	 */
	public long setGoalAchievement(GoalAchievement data) throws MemoryException {

		if (SysUtil.checkMemoryFull(mContext, 100)) {
			throw new MemoryException();
		}

		// The one-argument overload stores the achievement with sync 0.
		return goalAchievement.set(data, 0);
	}
	
	public long setGoalAchievement(GoalAchievement data, int sync) throws MemoryException {

		if (SysUtil.checkMemoryFull(mContext, 100)) {
			throw new MemoryException();
		}
		
		return goalAchievement.set(data, sync);
	}

	public int updateGoalAchievement(GoalAchievement data) throws MemoryException {

		if (SysUtil.checkMemoryFull(mContext, 100)) {
			throw new MemoryException();
		}
		
		return goalAchievement.update(data);
	}

	public int updateGoalNotified(long id) throws MemoryException {

		if (SysUtil.checkMemoryFull(mContext, 100)) {
			throw new MemoryException();
		}

		return goalAchievement.updateGoalNotified(id);
	}

	public GoalAchievement[] getGoalAchievement(long st, long ed, int sensor_id) {

		return goalAchievement.get(st, ed, sensor_id, DATA_TYPE_NONE);
	}

	public GoalAchievement[] getGoalAchievement(long st, long ed, int sensor_id, int sync) {

		return goalAchievement.get(st, ed, sensor_id, sync);
	}

	public GoalAchievement getTodayGoalAchievement(long ts, long goal_id, int sensor_id) {

		return goalAchievement.getToday(ts, goal_id, sensor_id);
	}

	public int deleteGoalAchievement(long st, long ed, int sensor_id) {

		return goalAchievement.delete(st, ed, sensor_id);
	}

	public int deleteGoalAchievementByID(long goalAchievementID) {
		return goalAchievement.delete(goalAchievementID);
	}
	
	/**
	 * The ratio comes from the exercise helper, not from goalAchievement.
	 */
	public List<GoalAchievementRatio> getGoalAchievementRatio(long start, long end) {

		return exercise.getGoalAchievementRatio(start, end);
	}

	public GoalAchievement[] getTodayGoalAchievement(long ts) {

		return goalAchievement.getTodayGoalAchievement(ts);
	}

	public GoalAchievement getLastGoalAchievement() {

		return goalAchievement.getLastGoalAchievement();
	}

	public int syncUpdateGoalAchievement(long st, long ed, int sensor_id, int sync) {
		return goalAchievement.updateSyncFlag(BioDataContract.GoalAchievement.CONTENT_URI, st, ed, sensor_id, sync);
	}

	/**
	 * Exercise Method
	 */
	public void mergeExercisesBulkByID(long st, long ed, int sensorID, int sync) {

		// Does nothing unless at least one of st and ed is positive and sensorID is positive;
		// otherwise it rebuilds the range's exercise rows from 15-minute sums of activity data.
		if (st > 0 || ed > 0) {

			if (sensorID > 0) {
				boolean isNoDataInsert = false;

                // Sensor 10103 uses a looser rule for which slots become exercise rows; see the
                // branch on isNoDataInsert below.
                if ( sensorID == 10103 ) {
                	isNoDataInsert = true;
					DataLogger.debug(TAG + "[mergeExercisesBulkByID] SENSOR_ID_GOOGLE_STEP_COUNTER");
                }

				// 15 minutes = 900,000 ms. The first slot ends at getNextAlarmTriggerTime(st); for
				// example, if that returns 10:15 for an st of 10:07, slots run 10:00 to 10:15,
				// 10:15 to 10:30 and so on while a slot's start is not past ed.
				long timeInterval = 1000 * 60 * 15;
				long st_time = CalendarUtils.getNextAlarmTriggerTime(st) - timeInterval;
				long ed_time = st_time + timeInterval;

				// Existing rows are removed through deleteExerciseExceptTrack before any sums are
				// read, so a range with no qualifying activity ends up without those rows.
				deleteExerciseExceptTrack(st, ed, sensorID);

				ArrayList<ContentValues> exerciseList = new ArrayList<ContentValues>();

				while (st_time <= ed) {
					ActivityData activityData = null;
					activityData = getSumActivity(st_time, ed_time, sensorID);
					
					// A null or all-zero sum only advances the slot; each branch must move both
					// st_time and ed_time, or the loop would repeat the same slot forever.
					if (activityData == null) {
						st_time = ed_time;
						ed_time += timeInterval;
						continue;
					}

					if ( activityData.getCalories() == 0 && activityData.getDistance() == 0 && activityData.getStep() == 0 ) {
						st_time = ed_time;
						ed_time += timeInterval;
						continue;
					}

                    // For sensor 10103 every slot that got this far is stored, even one whose only
                    // non-zero value is negative; other sensors need at least one positive value.
                    // Example: calories -1 with zero steps and distance is stored for 10103 and
                    // dropped for others.
                    if (isNoDataInsert) {
                    	ContentValues cv = new ContentValues();

						// The slot start, not a timestamp from the activity sum, becomes the
						// exercise row's timestamp.
						cv.put("timestamp", st_time);
						cv.put("sensorID", activityData.getSensorID());
						cv.put("calories", activityData.getCalories());
						cv.put("step", activityData.getStep());
						cv.put("distance", activityData.getDistance());
						cv.put("timezone", activityData.getTimezone());
						cv.put("syncFlag", sync);
						
						exerciseList.add(cv);
                    }
                    else {
                        if (activityData.getCalories() > 0 || activityData.getStep() > 0 || activityData.getDistance() > 0) {
                        	ContentValues cv = new ContentValues();

                        	cv.put("timestamp", st_time);
                        	cv.put("sensorID", activityData.getSensorID());
                        	cv.put("calories", activityData.getCalories());
                        	cv.put("step", activityData.getStep());
                        	cv.put("distance", activityData.getDistance());
                        	cv.put("timezone", activityData.getTimezone());
                        	cv.put("syncFlag", sync);
                    		
                    		exerciseList.add(cv);
                        }
                    }

					st_time = ed_time;
					ed_time += timeInterval;
				}

				DataLogger.debug(TAG + "[mergeExercisesBulkByID] exerciseList size :" + exerciseList.size());

				// Nothing is inserted when no slot qualified; a MemoryException from the bulk
				// insert is printed and the rebuilt rows are lost while the earlier delete stays.
				if (exerciseList.size() > 0) {
					ContentValues[] tempCv = new ContentValues[exerciseList.size()];
					exerciseList.toArray(tempCv);

					try {
						setMultiExercise(tempCv);
					} catch (MemoryException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	/**
	 * Builds an unsaved pattern with confidence 100 and track id -1, the same fixed values the
	 * ContentValues paths in the merge methods write.
	 */
	public ActivityPatternData getActivityPatternData(long timestamp, int patternType, int sensorID, String timezone) {
		ActivityPatternData activityPatternData = new ActivityPatternData();

		activityPatternData.setTimestamp(timestamp);
		activityPatternData.setPatternType(patternType);
		activityPatternData.setConfidence(100);
		activityPatternData.setSensorID(sensorID);
		activityPatternData.setTrackID(-1L);
		activityPatternData.setConfidence(100);
		activityPatternData.setTimezone(timezone);
    	
		return activityPatternData;
    }
	
	/**
	 * Rebuilds pattern rows of sensor 11401 for a range from its activity records, inserting idle
	 * rows wherever records are more than ten minutes apart and a trailing idle row after the last
	 * record. The existing patterns in the range are deleted first, and a stored row at the first
	 * record's time is replaced after checking the pattern in force before it.
	 */
	public void mergeActivityPatternBulkforW2(long st, long ed) {
		long startPoint = Calendar.getInstance().getTimeInMillis();

		DataLogger.debug(TAG + "[mergeActivityPatternBulkforW2] delete ActivityPattern  st:" + st + " ed:" + ed);
		// Deletes with ed + 1 as the end, the same widening mergeActivityPatternBulk uses.
		deleteActivityPattern(st, ed + 1, 11401);

   		// A pattern stored ten minutes after ed with type 0 is removed, since the rebuild below
   		// appends its own trailing idle row there.
   		long checkTimestamp = ed + (1000 * 60 * 10);	//after 10 minutes
    	ActivityPatternData[] tempPattern = getActivityPattern(checkTimestamp, checkTimestamp + 1, 11401);
    	if(tempPattern != null && tempPattern[0].getPatternType() == 0) {
    		DataLogger.debug(TAG + "[mergeActivityPatternBulkforW2] delete last idle pattern timestamp:"+tempPattern[0].getTimestamp());
    		deleteActivityPatternByID(tempPattern[0].getID());
    	}
		
		ActivityData[] activityData = getAscActivity(st, ed, 11401);
		if(activityData != null) {
			int patternCnt = activityData.length;
			List<ActivityPatternData> m_list = new ArrayList<ActivityPatternData>();
			
			if (patternCnt > 0) {
	            long preTimestamp = activityData[0].getTimestamp();
	            int prePatternType = activityData[0].getPatternType();
	            // A pattern stored at the first record's time is deleted, and the backward search
	            // below finds the pattern in force before it to decide whether the first record
	            // opens a new row.
	            ActivityPatternData tempPatternData = getActivityPattern(preTimestamp, 11401);
	            if(tempPatternData != null) {
	            	DataLogger.debug(TAG + "[mergeActivityPatternBulkforW2] delete last idle pattern ");
	            	deleteActivityPatternByID(tempPatternData.getID());
	            	
					// 600,000 ms is 10 minutes and 172,800,000 ms is 48 hours, so the loop probes
					// at most 288 ten-minute steps back before giving up.
					long before10min = preTimestamp - 600000;	//before 10minutes
					ActivityPatternData tempPatternData1;
					boolean errorCheck = false;
					while(true) {
						tempPatternData1 = getActivityPattern(before10min, 11401); 
						DataLogger.debug(TAG + "[mergeActivityPatternBulkforW2] before10minTS:" + before10min + " before10minPattern :" +tempPatternData1 +" FirstP : "+ prePatternType);
						if(tempPatternData1 != null) {
							break;
						}
						DataLogger.debug(TAG + "[mergeActivityPatternBulkforW2] check another 10 minutes before");
						before10min -= 600000;		//another before 10minutes
						if(before10min < preTimestamp - 172800000) {	//if 48hours ago, stop checking
							DataLogger.debug(TAG + "[mergeActivityPatternBulkforW2] stop check");
							errorCheck = true;
							break;
						}
					}
					
					// With no earlier pattern within 48 hours, or one of a different type, the
					// first record opens a new row; a matching earlier type means the first record
					// continues it and adds nothing.
					if(errorCheck) {
						tempPatternData = getActivityPatternData(preTimestamp, prePatternType, 11401, activityData[0].getTimezone());
						m_list.add(tempPatternData);
					}
	            	else if(tempPatternData1.getPatternType() != prePatternType) {
	    	    			tempPatternData = getActivityPatternData(preTimestamp, prePatternType, 11401, activityData[0].getTimezone());
	    		    		m_list.add(tempPatternData);
		            }

	            } else {
	    			DataLogger.debug(TAG + "[mergeActivityPatternBulkforW2] add first Pattern ");
	    			
	    			tempPatternData = getActivityPatternData(preTimestamp, prePatternType, 11401, activityData[0].getTimezone());
	    			m_list.add(tempPatternData);
	            }
	            
	            // A gap over 10 minutes adds an idle row at previous + 10 minutes and a row for
	            // the new record, even when its type equals the previous one; a gap of exactly 10
	            // minutes adds a row only on a type change; a shorter gap adds nothing but still
	            // moves the previous marker. Example with no stored pattern at 10:00: type 1 at
	            // 10:00, type 1 at 10:10, type 2 at 10:40 give type 1 at 10:00, idle at 10:20,
	            // type 2 at 10:40 and the trailing idle at 10:50.
	            for (int i = 1; i < patternCnt; i++) {
	            	final long activityTS = activityData[i].getTimestamp();
	            	final int activityType = activityData[i].getPatternType();
	            	if ((activityTS - preTimestamp) > 600000) {
	
	            		tempPatternData = getActivityPatternData(preTimestamp + 600000, 0, 11401, activityData[i].getTimezone());
		        		m_list.add(tempPatternData);
		        		tempPatternData = getActivityPatternData(activityTS, activityType, 11401, activityData[i].getTimezone());
		        		m_list.add(tempPatternData);
		        		
	    			} else if ((activityTS - preTimestamp) == 600000) {
	    				
	    				if (prePatternType != activityType) {
		                    tempPatternData = getActivityPatternData(activityTS, activityType, 11401, activityData[i].getTimezone());
		        			m_list.add(tempPatternData);
		                }
	    			}
	    			
	            	prePatternType = activityType;
	            	preTimestamp = activityTS;
	            }
	
	            // Add last idle pattern
	            tempPatternData = getActivityPatternData(activityData[patternCnt - 1].getTimestamp() + 600000, 0, 11401, activityData[patternCnt - 1].getTimezone());
	    		// The trailing idle row is added even when the last record is itself idle;
	    		// mergeActivityPatternBulk skips it in that case.
	    		m_list.add(tempPatternData);

	            DataLogger.debug(TAG + "[mergeActivityPatternBulkforW2] patternList size :" + m_list.size());

				if (m_list.size() > 0) {
					int offset = 0;
					final int CHUNKED_SIZE = 1000;

					// Worked chunking: 2,500 rows go out as 1,000 (rows 0 to 999), 1,000 (rows
					// 1,000 to 1,999) and a final array of 500; exactly 1,000 rows skip the loop
					// and go out as one final array of 1,000. The 1,000-slot buffer is refilled
					// for each full chunk after the previous insert returns.
					ContentValues[] tempPattern_cv = new ContentValues[m_list.size()];
					ContentValues[] tempPattern_cv1 = new ContentValues[CHUNKED_SIZE];
					int index = 0;
					for (ActivityPatternData pattern : m_list) {
						ContentValues cv = new ContentValues();
			    		cv.put("timestamp", pattern.getTimestamp());
			    		cv.put("pattern", pattern.getPatternType());
			    		cv.put("confidence", pattern.getConfidence());
			    		cv.put("trackID", pattern.getTrackID());
			    		cv.put("sensorID", pattern.getSensorID());
			    		cv.put("timezone", pattern.getTimezone());
			    		
						tempPattern_cv[index++] = cv;
					}
					try {
						// insert in chunks of CHUNKED_SIZE
						for(; tempPattern_cv.length - offset > CHUNKED_SIZE; offset += CHUNKED_SIZE){
							System.arraycopy(tempPattern_cv, offset, tempPattern_cv1, 0, CHUNKED_SIZE);
					    	setMultiActivityPattern(tempPattern_cv1);
						}
						
						tempPattern_cv1 = new ContentValues[tempPattern_cv.length - offset];
						System.arraycopy(tempPattern_cv, offset, tempPattern_cv1, 0, tempPattern_cv.length - offset);
						setMultiActivityPattern(tempPattern_cv1);
					
					} catch (MemoryException e) {
						// A MemoryException stops the remaining chunks; chunks already inserted
						// stay, as do the deletes made at the start.
						e.printStackTrace();
					}
				}

				long endPoint = Calendar.getInstance().getTimeInMillis();
				DataLogger.debug(TAG + "[mergeActivityPatternBulkforW2] time : " + (endPoint - startPoint) + " ms");
			}
		}
    }
	
	/**
	 * Rebuilds pattern rows for a range: a row at each activity record whose pattern type differs
	 * from the previous record's, plus a trailing idle row unless the last row is already idle.
	 * Nothing runs unless st or ed is positive, and sensor 11401 is handed to
	 * mergeActivityPatternBulkforW2 instead.
	 */
	public void mergeActivityPatternBulk(long st, long ed, int sensorID) {

		if (st > 0 || ed > 0) {
			if(sensorID == 11401) {
				mergeActivityPatternBulkforW2(st, ed);
				return;
			}
			
			ArrayList<ContentValues> activityPatternList = new ArrayList<ContentValues>();

			long startPoint = Calendar.getInstance().getTimeInMillis();

			// -5 marks that no pattern has been taken yet
			int patternType = -5;

			int tempSensorID = sensorID;

			// Activity of sensor 10103 is read under its own id, but its patterns are deleted,
			// probed and written under 10104.
			if (sensorID == 10103) {
				tempSensorID = 10104;
			}

			deleteActivityPattern(st, ed + 1, tempSensorID);

			ActivityData[] activityData = getAscActivity(st, ed + 1, sensorID);

			if (activityData != null) {
				long firstTimestamp = activityData[0].getTimestamp();

				ActivityPatternData tempPattern = getActivityPattern(firstTimestamp, tempSensorID);

				// A stored idle row at exactly the first record's time is removed so the rebuilt
				// row for that record takes its place; a stored row of any other type or time is
				// kept.
				if (tempPattern != null && tempPattern.getTimestamp() == firstTimestamp && tempPattern.getPatternType() == 0) {
					DataLogger.debug(TAG + "[procActivity] delete last idle pattern ");
					deleteActivityPatternByID(tempPattern.getID());
				}

				long preTimestamp = firstTimestamp;

				int i;
				for (i = 0; i < activityData.length; i++) {
					// patternType starts at -5, so the first record always produces a row.
					// Example: types 1, 1, 2, 0 at 10:00, 10:10, 10:20 and 10:30 give rows at
					// 10:00 (1), 10:20 (2) and 10:30 (0).
					if (patternType == -5 || patternType != activityData[i].getPatternType()) {
						patternType = activityData[i].getPatternType();
						ContentValues cv = new ContentValues();
						cv.put("timestamp", activityData[i].getTimestamp());
						cv.put("sensorID", tempSensorID);
						cv.put("pattern", activityData[i].getPatternType());
						cv.put("trackID", -1);
						cv.put("timezone", activityData[i].getTimezone());
						cv.put("confidence", 100);
						activityPatternList.add(cv);
					}
					// Holds the last record's time whether or not that record produced a row; the
					// trailing idle row is placed ten minutes after it.
					preTimestamp = activityData[i].getTimestamp();
				}

				// Add last idle pattern
				if (activityPatternList.size() > 0) {
					int lastIdx = activityPatternList.size() - 1;
					// Skipped when the last written row already has pattern 0. Example: types 1, 1
					// at 10:00 and 10:10 give a row at 10:00 (1) and an idle row at 10:20; the
					// loop has left i at the array length, so i - 1 is the last record.
					if (activityPatternList.get(lastIdx).getAsInteger("pattern").intValue() != 0) {
						ContentValues tempCv = new ContentValues();
						tempCv.put("timestamp", preTimestamp + 600000);
						tempCv.put("sensorID", tempSensorID);
						tempCv.put("pattern", 0);
						tempCv.put("trackID", -1);
						tempCv.put("timezone", activityData[i - 1].getTimezone());
						tempCv.put("confidence", 100);
						activityPatternList.add(tempCv);
					}
				}

				DataLogger.debug(TAG + "[mergeActivityPatternBulk] activityPatternList size :"
						+ activityPatternList.size());
				if (activityPatternList.size() > 0) {
					int offset = 0;
					final int CHUNKED_SIZE = 1000;

					ContentValues[] tempPattern_cv = new ContentValues[activityPatternList.size()];
					ContentValues[] tempPattern_cv1 = new ContentValues[CHUNKED_SIZE];
					activityPatternList.toArray(tempPattern_cv);
					try {
						// Same chunking as mergeActivityPatternBulkforW2: full chunks of 1,000,
						// then one array holding the remainder.
						for(; tempPattern_cv.length - offset > CHUNKED_SIZE; offset += CHUNKED_SIZE){
							System.arraycopy(tempPattern_cv, offset, tempPattern_cv1, 0, CHUNKED_SIZE);
					    	setMultiActivityPattern(tempPattern_cv1);
						}
						
						tempPattern_cv1 = new ContentValues[tempPattern_cv.length - offset];
						System.arraycopy(tempPattern_cv, offset, tempPattern_cv1, 0, tempPattern_cv.length - offset);
						setMultiActivityPattern(tempPattern_cv1);					
					
					} catch (MemoryException e) {
						e.printStackTrace();
					}
				}

				long endPoint = Calendar.getInstance().getTimeInMillis();

				DataLogger.debug(TAG + "[mergeActivityPatternBulk] time : " + (endPoint - startPoint) + " ms");
			}
		}
	}

	/**
	 * Clears seven tables in turn: exercise, goal achievement, activity pattern, activity, track
	 * detail, track and goal; only the exercise count is returned and the other counts are
	 * discarded.
	 */
	public int deleteAllExercise(){
		
		int ret = exercise.deleteAll(BioDataContract.Exercise.CONTENT_URI);
		
		goalAchievement.deleteAll(BioDataContract.GoalAchievement.CONTENT_URI);
		
		activityPattern.deleteAll(BioDataContract.ActivityPattern.CONTENT_URI);
		
		activity.deleteAll(BioDataContract.Activity.CONTENT_URI);
		
		trackDetail.deleteAll(BioDataContract.TrackDetail.CONTENT_URI);
		
		track.deleteAll(BioDataContract.Track.CONTENT_URI);
		
		goal.deleteAll(BioDataContract.Goal.CONTENT_URI);
		
		return ret;
	}
	
	/**
	 * Clears goal achievement, activity and goal, then every track except the given id; exercise,
	 * activity pattern and track detail are not touched, and only the track count is returned.
	 */
	public int deleteAllExerciseExceptRecordingTrack(long notRecordingTrackID){
		
		goalAchievement.deleteAll(BioDataContract.GoalAchievement.CONTENT_URI);
		
		activity.deleteAll(BioDataContract.Activity.CONTENT_URI);
		
		goal.deleteAll(BioDataContract.Goal.CONTENT_URI);
		
		return track.deleteAllExceptTrackID(notRecordingTrackID);
	}

	/**
	 * The isNoX methods below each answer from their helper's hasNoData for that table's URI and
	 * range, with no sensor filter.
	 */
	public boolean isNoExercise(long st, long ed){
		
		return exercise.hasNoData(BioDataContract.Exercise.CONTENT_URI, st, ed);
	}
	
	public int deleteAllGoal(){
		
		return goal.deleteAll(BioDataContract.Goal.CONTENT_URI);
	}
	
	public int deleteAllHeartRate(){
		
		return heartRate.deleteAll(BioDataContract.HeartRate.CONTENT_URI);
	}
	
	public boolean isNoHeartRate(long st, long ed){
		
		return heartRate.hasNoData(BioDataContract.HeartRate.CONTENT_URI, st, ed);
	}
	
	public int deleteAllMotionCounter(){
		
		return motionCounter.deleteAll(BioDataContract.MotionCounter.CONTENT_URI);
	}
	
	public int deleteAllAcrivityAlarm(){
		
		return activityAlarm.deleteAll(BioDataContract.ActivityAlarm.CONTENT_URI);
	}
	
	public int deleteAllStress(){
		
		return stress.deleteAll(BioDataContract.Stress.CONTENT_URI);
	}
	
	public boolean isNoStress(long st, long ed){
		
		return stress.hasNoData(BioDataContract.Stress.CONTENT_URI, st, ed);
	}
	
	public int deleteAllTemperature(){
		
		return temperature.deleteAll(BioDataContract.Temperature.CONTENT_URI);
	}
	
	public boolean isNoTemperature(long st, long ed) {
		
		return temperature.hasNoData(BioDataContract.Temperature.CONTENT_URI, st, ed);
	}

	public int deleteAllBloodPressure() {

		return bp.deleteAll(BioDataContract.BloodPressure.CONTENT_URI);
	}

	public boolean isNoBloodPressure(long st, long ed) {

		return bp.hasNoData(BioDataContract.BloodPressure.CONTENT_URI, st, ed);
	}

	public int deleteAllBodyComposition() {

		return composition.deleteAll(BioDataContract.BodyComposition.CONTENT_URI);
	}

	public boolean isNoBodyComposition(long st, long ed) {

		return composition.hasNoData(BioDataContract.BodyComposition.CONTENT_URI, st, ed);
	}

	public int deleteAllBloodGlucose() {

		return bg.deleteAll(BioDataContract.BloodGlucose.CONTENT_URI);
	}

	public boolean isNoBloodGlucose(long st, long ed) {

		return bg.hasNoData(BioDataContract.BloodGlucose.CONTENT_URI, st, ed);
	}

	/**
	 * Merge Methods
	 */
	public boolean isNoData(int sensor_type) {

		// The activity helper maps the sensor type to a table URI; a type it cannot map comes back
		// as Uri.EMPTY and is reported as having no data. The test is by reference, so it matches
		// only the Uri.EMPTY constant itself.
		Uri uri = activity.convertSensorTypeToUri(sensor_type);

		if (uri == Uri.EMPTY) {
			return true;
		}

		return activity.hasNoData(uri);
	}

	/**
	 * Returns true as soon as any of step types 1, 9, 15, 16 and 17 shows a revision at ts for
	 * sensor 11401 or 11403, or, for types 1 and 9 only, for sensor 11402. Types that map to
	 * Uri.EMPTY are skipped, and false comes back only after every probe fails.
	 */
	public boolean isRevised(long ts) {
		boolean ret = true;
		int stepTypeList[] = { 1, 9, 15, 16, 17 };
		Uri uri;
		
		for (int type : stepTypeList) {
			uri = activity.convertW2SensorTypeToUri(type);
			
			if (uri != Uri.EMPTY) {
				if (activity.isRevised(uri, ts, 11401)) {
					return ret;
				}
				
				if (activity.isRevised(uri, ts, 11403)) {
					return ret;
				}
				
				if ((type == 1 || type == 9) && activity.isRevised(uri, ts, 11402)) {
					return ret;
				}
			}
		}
		
		ret = false;
		
		return ret;
	}
	
	/**
	 * Checks only sensor 11401, against the exercise table rather than the activity tables that
	 * isRevised probes.
	 */
	public boolean isRevisedExercise(long ts) {
		return exercise.isRevised(BioDataContract.Exercise.CONTENT_URI, ts, 11401);
	}
}
