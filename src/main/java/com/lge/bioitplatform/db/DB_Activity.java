/*
 * Stores and reads activity rows through the content provider at
 * BPBioDataContract.Activity.CONTENT_URI, using the inherited cr rather than a database handle.
 * Writes go through set, update, the two delete overloads and updateSyncFlag. Reads turn each
 * cursor row into an ActivityData using the fixed IDX_ column positions at the end of the class.
 * WHERE, ORDER and limit strings come from inherited builders such as makeWhereClauseBySync. The
 * syncFlag column ties several methods together: set stores the caller's value, update resets it
 * to 0, getUnPhoneSyncedList lists rows still at 0, and updateSyncFlag changes one row by id.
 */
package com.lge.bioitplatform.db;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.lge.bioitplatform.data.ActivityData;
import com.lge.bioitplatform.debug.DataLogger;
import com.lge.bioitplatform.provider.BPBioDataContract;

import java.util.ArrayList;

public class DB_Activity extends ISQLDML<ActivityData>{
	private static final String TAG = DB_Activity.class.getSimpleName() + "::";
	Context mContext;
	
	public DB_Activity(Context context){
		super(context);
		mContext = context;
	}

	@Override
	public long set(ActivityData input, int sync) {
		// Returns the new row id parsed from the URI the insert gives back. Any exception is
		// logged and yields -1, including a null or non-numeric URI that parseId cannot read. The
		// sync argument is stored as given, so passing 0 queues the row for getUnPhoneSyncedList.
		ContentValues cVal;
		Uri uri;
		long result = -1;

		cVal = new ContentValues();

		cVal.put("timestamp", input.getTimestamp());
		cVal.put("step", input.getStep());
		cVal.put("distance", input.getDistance());
		cVal.put("calories", input.getCalories());
		cVal.put("pattern", input.getPatternType());
		cVal.put("duration", input.getDuration());
		cVal.put("sensorID", input.getSensorID());
		cVal.put("timezone", input.getTimezone());
		cVal.put("syncFlag", sync);

		try {
			uri = cr.insert(BPBioDataContract.Activity.CONTENT_URI, cVal);
			result =  ContentUris.parseId(uri);
		} catch (Exception e) {
			Log.e(TAG,"[set] "+e.toString());
		}

		return result;
	}

	/**
	 * Overwrites the measured values on the row sharing this input's timestamp, sensorID and
	 * timezone, the activity table's unique key; those three are not written. Returns the
	 * provider's count of changed rows, which is 0 when nothing matched or the call threw.
	 * Resetting syncFlag to 0 makes the changed row appear in getUnPhoneSyncedList again.
	 */
	public int update(ActivityData input) {
		ContentValues cVal;
		String where, values[];
		int result=0;
		
		cVal = new ContentValues();
		cVal.put("step", input.getStep());
		cVal.put("distance", input.getDistance());
		cVal.put("calories", input.getCalories());
		cVal.put("pattern", input.getPatternType());
		cVal.put("duration", input.getDuration());
		cVal.put("syncFlag", 0);

		where = "timestamp"+" = ? and "+"sensorID"+" = ? and "+"timezone"+" = ?";
		// The key values go in as bound string arguments, in the same order as the three
		// placeholders in where.
		values = new String[]{String.valueOf(input.getTimestamp()),String.valueOf(input.getSensorID()),input.getTimezone()}; 
		
		try{
			result = cr.update(
					BPBioDataContract.Activity.CONTENT_URI,
					cVal,
					where, values);
		}catch (Exception e) {
			Log.e(TAG,"[update] "+e.toString());
		}
			
		return result;
	}
	


	@Override
	public int delete(long start, long end, int sensorID) {
		Uri uri;
		// The inherited builder produces the whole filter, so no bound arguments are passed.
		// Returns the deleted row count, or 0 if the call threw.
		String where = makeWhereClause(BPBioDataContract.Activity.CONTENT_URI, start, end, sensorID);
		int result = 0;
		
		uri = BPBioDataContract.Activity.CONTENT_URI;

		try{
			result = cr.delete(uri, where, null);
		}catch (Exception e) {
			Log.e(TAG,"[delete] "+e.toString());
		}
		
		return result;
	}

	public int delete(long start, long end, int sensorID, int sync) {
		// Same as the three-argument delete, but the inherited builder also narrows the filter by
		// sync.
		String where = makeWhereClauseBySync(BPBioDataContract.Activity.CONTENT_URI, start, end, sensorID, sync);
		int result = 0;
		
		try{
			result = cr.delete(BPBioDataContract.Activity.CONTENT_URI, where, null);
		}catch (Exception e) {
			Log.e(TAG,"[delete] "+e.toString());
		}
		
		return result;
	}

	@Override
	public ActivityData[] get(long start, long end, ArrayList<Long> interval, int mergeType, int sensorID, int sync){
		return new ActivityData[0];
	}
	
	public ActivityData getRecent(long start, long end, int sensorID) {
		// Passes -1 as the sync filter. The limit string from chooseLimitByTimestamp goes in the
		// query's sort-order slot, and only the first row is read. Returns null when no row
		// matches or the provider returns no cursor. Duration is read as a long here but as an int
		// in the other readers.
		String where = makeWhereClauseBySync(BPBioDataContract.Activity.CONTENT_URI, start, end, sensorID, -1);
		String limit = chooseLimitByTimestamp(BPBioDataContract.Activity.CONTENT_URI, 2, 1);
		Cursor cursor = cr.query(BPBioDataContract.Activity.CONTENT_URI, null, where, null, limit);
		
		ActivityData matchedTarget = null;
		if(cursor != null && cursor.moveToNext()){
			matchedTarget = new ActivityData();
			matchedTarget.setID(cursor.getLong(IDX_ID));
			matchedTarget.setTimestamp(cursor.getLong(IDX_TIMESTAMP));
			matchedTarget.setStep(cursor.getInt(IDX_STEP));
			matchedTarget.setDistance(cursor.getInt(IDX_DISTANCE));
			matchedTarget.setCalories(cursor.getInt(IDX_CALORIES));
			matchedTarget.setPatternType(cursor.getInt(IDX_PATTERN));
			matchedTarget.setDuration(cursor.getLong(IDX_DURATION));
			matchedTarget.setSensorID(cursor.getInt(IDX_SENSOR_ID));
			matchedTarget.setTimezone(cursor.getString(IDX_TIMEZONE));
			DataLogger.printActivity(matchedTarget);
		}

		if(cursor != null){
			cursor.close();
		}
		return matchedTarget;
	}
	
	/**
	 * Reads only the first row the provider returns, with no filter or order. If the table is
	 * empty, matchedTarget stays null and 0 is returned; the same
	 * holds for getStepCount, getDistance and getActivityPattern.
	 */
	public int getCalorie() {
		Cursor cursor = cr.query(BPBioDataContract.Activity.CONTENT_URI, null, null, null, null);
		
		ActivityData matchedTarget = null;
		if(cursor != null && cursor.moveToNext()){
			matchedTarget = new ActivityData();
			matchedTarget.setCalories(cursor.getInt(IDX_CALORIES));
			DataLogger.printActivity(matchedTarget);
		}

		if(cursor != null){
			cursor.close();
		}
		return matchedTarget == null ? 0 : matchedTarget.getCalories();
	}
	
	public int getStepCount() {
		Cursor cursor = cr.query(BPBioDataContract.Activity.CONTENT_URI, null, null, null, null);
		
		ActivityData matchedTarget = null;
		if(cursor != null && cursor.moveToNext()){
			matchedTarget = new ActivityData();
			matchedTarget.setStep(cursor.getInt(IDX_STEP));
			DataLogger.printActivity(matchedTarget);
		}

		if(cursor != null){
			cursor.close();
		}
		return matchedTarget == null ? 0 : matchedTarget.getStep();
	}
	
	public int getDistance() {
		Cursor cursor = cr.query(BPBioDataContract.Activity.CONTENT_URI, null, null, null, null);
		
		ActivityData matchedTarget = null;
		if(cursor != null && cursor.moveToNext()){
			matchedTarget = new ActivityData();
			matchedTarget.setDistance(cursor.getInt(IDX_DISTANCE));
			DataLogger.printActivity(matchedTarget);
		}

		if(cursor != null){
			cursor.close();
		}
		return matchedTarget == null ? 0 : matchedTarget.getDistance();
	}
	
	public int getActivityPattern() {
		Cursor cursor = cr.query(BPBioDataContract.Activity.CONTENT_URI, null, null, null, null);
		
		ActivityData matchedTarget = null;
		if(cursor != null && cursor.moveToNext()){
			matchedTarget = new ActivityData();
			matchedTarget.setPatternType(cursor.getInt(IDX_PATTERN));
			DataLogger.printActivity(matchedTarget);
		}

		if(cursor != null){
			cursor.close();
		}
		return matchedTarget == null ? 0 : matchedTarget.getPatternType();
	}
	
	public ActivityData get(long id) {
		String where = makeWhereClause(BPBioDataContract.Activity.CONTENT_URI, id); 
		Cursor cursor = cr.query(BPBioDataContract.Activity.CONTENT_URI, null, where, null, null);
		
		ActivityData matchedTarget = null;
		try {
			// The break means at most one row is mapped. An exception is printed and the finally
			// block still closes the cursor. The result is null when no row matched.
			while (cursor != null && cursor.moveToNext()) {
				matchedTarget = new ActivityData();
				matchedTarget.setID(cursor.getLong(IDX_ID));
				matchedTarget.setTimestamp(cursor.getLong(IDX_TIMESTAMP));
				matchedTarget.setStep(cursor
						.getInt(IDX_STEP));
				matchedTarget.setDistance(cursor
						.getInt(IDX_DISTANCE));
				matchedTarget.setCalories(cursor
						.getInt(IDX_CALORIES));
				matchedTarget.setPatternType(cursor
						.getInt(IDX_PATTERN));
				matchedTarget.setDuration(cursor
						.getInt(IDX_DURATION));
				matchedTarget.setSensorID(cursor.getInt(IDX_SENSOR_ID));
				matchedTarget.setTimezone(cursor.getString(IDX_TIMEZONE));
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return matchedTarget;
	}	
	
	@Override
	public ActivityData[] get(long start, long end, int sensorID, int sync) {
		// Delegates with ascending set to 1.
		return get(start, end, sensorID, sync, 1);
	}

	public ActivityData[] get(long start, long end, int sensorID, int sync, int ascending) {
		ActivityData[] matchedTarget = null;
		Cursor cursor = getCursor(start, end, sensorID, sync, ascending);
		if (cursor != null) {
			// Gives null, not an empty array, both for a null cursor and for zero rows, so callers
			// must check for null. Otherwise the array is sized by getCount and filled in cursor
			// order, and each element goes to DataLogger.printActivity.
			if (cursor.getCount() == 0) {
				cursor.close();
				return matchedTarget;
			}
			int i = 0;
			matchedTarget = new ActivityData[cursor.getCount()];
			while (cursor.moveToNext()) {
				matchedTarget[i] = new ActivityData();
				matchedTarget[i].setID(cursor.getLong(IDX_ID));
				matchedTarget[i].setTimestamp(cursor.getLong(IDX_TIMESTAMP));
				matchedTarget[i].setStep(cursor
						.getInt(IDX_STEP));
				matchedTarget[i].setDistance(cursor
						.getInt(IDX_DISTANCE));
				matchedTarget[i].setCalories(cursor
						.getInt(IDX_CALORIES));
				matchedTarget[i].setPatternType(cursor
						.getInt(IDX_PATTERN));
				matchedTarget[i].setDuration(cursor
						.getInt(IDX_DURATION));
				matchedTarget[i].setSensorID(cursor.getInt(IDX_SENSOR_ID));
				matchedTarget[i].setTimezone(cursor.getString(IDX_TIMEZONE));
				DataLogger.printActivity(matchedTarget[i]);
				i++;
			}
			cursor.close();
		}
		return matchedTarget;
	}

	public ActivityData[] getAll() {
		ActivityData[] matchedTarget = null;
		// Same mapping and null rules as the ranged get, but over every row that getAllCursor
		// returns, with no time or sensor filter.
		Cursor cursor = getAllCursor(BPBioDataContract.Activity.CONTENT_URI, 2);
		if (cursor != null) {
			if (cursor.getCount() == 0) {
				cursor.close();
				return matchedTarget;
			}
			int i = 0;
			matchedTarget = new ActivityData[cursor.getCount()];
			while (cursor.moveToNext()) {
				matchedTarget[i] = new ActivityData();
				matchedTarget[i].setID(cursor.getLong(IDX_ID));
				matchedTarget[i].setTimestamp(cursor.getLong(IDX_TIMESTAMP));
				matchedTarget[i].setStep(cursor
						.getInt(IDX_STEP));
				matchedTarget[i].setDistance(cursor
						.getInt(IDX_DISTANCE));
				matchedTarget[i].setCalories(cursor
						.getInt(IDX_CALORIES));
				matchedTarget[i].setPatternType(cursor
						.getInt(IDX_PATTERN));
				matchedTarget[i].setDuration(cursor
						.getInt(IDX_DURATION));
				matchedTarget[i].setSensorID(cursor.getInt(IDX_SENSOR_ID));
				matchedTarget[i].setTimezone(cursor.getString(IDX_TIMEZONE));
				DataLogger.printActivity(matchedTarget[i]);
				i++;
			}
			cursor.close();
		}
		return matchedTarget;
	}

	private Cursor getCursor(long start, long end, int sensorID, int sync, int ascending) {
		String where = makeWhereClauseBySync(BPBioDataContract.Activity.CONTENT_URI, start, end, sensorID, sync);
		String order = makeOrderByTimestamp(BPBioDataContract.Activity.CONTENT_URI, ascending);
		return cr.query(BPBioDataContract.Activity.CONTENT_URI, null, where, null, order);
	}

	protected Cursor getCursorByPhoneSyncFlag(Uri uri) {
		// Matches only syncFlag exactly 0, so any other value written by set or updateSyncFlag
		// keeps a row out.
		String where = "syncFlag"+" = 0";
		Cursor cursor = cr.query(uri, null, where, null, null);
		return cursor;
	}

	/**
	 * Rows listed here stay listed until updateSyncFlag writes a nonzero flag for each id, and
	 * update() puts a row back in. Unlike the other readers, this one does not call DataLogger.
	 * Exceptions are logged under the "wearable" tag.
	 */
	public ActivityData[] getUnPhoneSyncedList() {
		ActivityData[] matchedTarget = null;
		Cursor cursor = null;
		try {
			cursor = getCursorByPhoneSyncFlag(BPBioDataContract.Activity.CONTENT_URI);
			if (cursor != null) {
				if (cursor.getCount() == 0) {
					cursor.close();
					return matchedTarget;
				}
				int i = 0;
				matchedTarget = new ActivityData[cursor.getCount()];
				while (cursor.moveToNext()) {
					matchedTarget[i] = new ActivityData();
					matchedTarget[i].setID(cursor.getLong(IDX_ID));
					matchedTarget[i].setTimestamp(cursor
							.getLong(IDX_TIMESTAMP));
					matchedTarget[i].setStep(cursor
							.getInt(IDX_STEP));
					matchedTarget[i].setDistance(cursor
							.getInt(IDX_DISTANCE));
					matchedTarget[i].setCalories(cursor
							.getInt(IDX_CALORIES));
					matchedTarget[i].setPatternType(cursor
							.getInt(IDX_PATTERN));
					matchedTarget[i].setDuration(cursor
							.getInt(IDX_DURATION));
					matchedTarget[i].setSensorID(cursor
							.getInt(IDX_SENSOR_ID));
					matchedTarget[i].setTimezone(cursor
							.getString(IDX_TIMEZONE));
					i++;
				}
			}
		} catch (Exception e) {
			Log.d("wearable", e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return matchedTarget;
	}

	public int updateSyncFlag(long id, int syncFlag) {
		
		ContentValues cVal = new ContentValues();
		cVal.put("syncFlag", syncFlag);
		
		String where = makeWhereClause(BPBioDataContract.Activity.CONTENT_URI, id);
		
		int result = 0;
		// Exceptions are dropped silently, so a result of 0 can mean either no row with this id or
		// a failed call.
		try{
			result = cr.update(BPBioDataContract.Activity.CONTENT_URI,
					cVal,
					where, null);
		}catch( Exception e){
		}
		
		return result;
	}
	
	/**
	 * These positions follow the activity table's declared order, which assumes the provider
	 * returns every column in that order when the projection is null. syncFlag, at position 9, is
	 * not read by any method here.
	 */
	private final static int IDX_ID = 0;
	private final static int IDX_TIMESTAMP = 1;
	private final static int IDX_CALORIES = 2;
	private final static int IDX_STEP = 3;
	private final static int IDX_DISTANCE = 4;
	private final static int IDX_PATTERN = 5;
	private final static int IDX_DURATION = 6;
	private final static int IDX_SENSOR_ID = 7;
	private final static int IDX_TIMEZONE = 8;
}
