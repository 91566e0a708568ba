/*
 * Stores and reads ranking rows through the content resolver `cr` at the Ranking content URI,
 * mapping each row to and from a RankingData. set inserts one row and returns its row id.
 * get(String) and getMyRanking read rows back by fixed column positions. The range-and-sensor
 * overrides return zero or an empty array. Reads work only while the provider's column order
 * matches the IDX constants.
 */
package com.lge.bioitplatform.sdservice.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lge.bioitplatform.sdservice.data.bio.RankingData;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;

import java.util.ArrayList;

public class DB_Ranking extends ISQLDML<RankingData>{
	private static final String TAG = DB_Ranking.class.getSimpleName() + "::";

	/**
	 * Positions in the provider's default projection, which is used because both queries pass a
	 * null projection. Position 0 is never read, and position 1 holds the syncKey value that set
	 * writes.
	 */
	private static final int IDX_BUDDY_ID = 1;
	private static final int IDX_RANKING = 2;
	private static final int IDX_MEASUREMENT_TIME = 3;
	private static final int IDX_CALORIES = 4;
	private static final int IDX_STEP = 5;
	private static final int IDX_DISTANCE = 6;
	private static final int IDX_COMMENT = 7;
	private static final int IDX_IS_MY_RANK = 8;
	private static final int IDX_FIRST_NAME = 9;
	private static final int IDX_LAST_NAME = 10;
	private static final int IDX_EMAIL = 11;
	private static final int IDX_PHONE = 12;
	private static final int IDX_DISPLAY_NAME = 13;

	public DB_Ranking(Context context) {
		super(context);
	}

  @Override
  public long set(RankingData input, int syncFlag) {
    ContentValues cVal = new ContentValues();
    cVal.put("syncKey", input.getSyncKey());
    cVal.put("rank", input.getRank());
    cVal.put("measurement_time", input.getMeasurement_time());
    cVal.put("calories", input.getCalories());
    cVal.put("step", input.getStep());
    cVal.put("distance", input.getDistance());
    cVal.put("comment", input.getComment());
    cVal.put("is_my_rank", input.getIsmyrank());
    cVal.put("firstName", input.getFirstName());
    cVal.put("lastName", input.getLastName());
    cVal.put("email", input.getEmail());
    cVal.put("phone", input.getPhone());
    
	  // If the insert or the id parse throws, the exception is logged and this -1 is what the
	  // caller gets back.
	  long rowId = -1;
    
	  try {
		  Uri uri = cr.insert(BioDataContract.Ranking.CONTENT_URI, cVal);
		  // parseId takes the trailing numeric segment of the returned URI, so a URI ending in /42
		  // yields 42.
		  rowId = ContentUris.parseId(uri);
	  } catch (Exception e) {
		  DataLogger.error(TAG + "[set] " + e.toString());
	  }
	  
	  return rowId;
	}
 

	/**
	 * Deletes all the data inside the table.
	 * @return Number of rows affected. 
	 */
	public int delete() {
	  return deleteAll(BioDataContract.Ranking.CONTENT_URI);
	}

	@Override
	public int delete(long startTime, long endTime, int sensorId) {
		// Deletes nothing and reports zero rows for any range or sensor.
		return 0;
	}

	@Override
	public RankingData[] get(long startTime, long endTime, int sensorId,
			int sync) {
		// Returns an empty array, not null, whatever the arguments.
		return new RankingData[0];
	}

	@Override
	public RankingData[] get(long startTime, long endTime,
			ArrayList<Long> qualifiers, int criteriaType, int sensorId,
			int mergeType) {
		// Returns an empty array, not null, whatever the arguments.
		return new RankingData[0];
	}
	
	public RankingData[] get(String syncKey) { 
		RankingData[] res = null;

		String where = null;
		String[] whereArgs = null;
		// A null or empty syncKey leaves the selection unset, so every ranking row is returned.
		if (syncKey != null && syncKey.length() > 0) {
			where = "syncKey = ?";
			whereArgs = new String[] { syncKey };
		}

		// Rows come back ascending by rank, so res[0] holds the smallest rank value.
		String orderBy = "rank ASC";

		Cursor cursor = cr.query(BioDataContract.Ranking.CONTENT_URI, null, where, whereArgs, orderBy);
		// Both a null cursor and an empty result give a null return, so callers must check for
		// null rather than for a zero length.
		if (cursor == null) {
			DataLogger.debug(TAG + "[get] null");
		} else if (cursor.getCount() == 0) {
			DataLogger.debug(TAG + "[get] no data");
			cursor.close();
		} else {
			int count = 0;
			// The array is sized from getCount. moveToNext starts before the first row, so the
			// rows fill indexes 0 through count-1 in query order.
			res = new RankingData[cursor.getCount()];
			while (cursor.moveToNext()) {
				res[count] = new RankingData();
				res[count].setSyncKey(cursor.getString(IDX_BUDDY_ID));
				res[count].setRank(cursor.getInt(IDX_RANKING));
				res[count].setMeasurement_time(cursor.getString(IDX_MEASUREMENT_TIME));
				res[count].setCalories(cursor.getInt(IDX_CALORIES));
				res[count].setStep(cursor.getInt(IDX_STEP));
				res[count].setDistance(cursor.getDouble(IDX_DISTANCE));
				res[count].setComment(cursor.getString(IDX_COMMENT));
				res[count].setIsmyrank(cursor.getInt(IDX_IS_MY_RANK));
				res[count].setFirstName(cursor.getString(IDX_FIRST_NAME));
				res[count].setLastName(cursor.getString(IDX_LAST_NAME));
				res[count].setDisplayName(cursor.getString(IDX_DISPLAY_NAME));
				res[count].setEmail(cursor.getString(IDX_EMAIL));
				res[count].setPhone(cursor.getString(IDX_PHONE));
				count++;
			}
			cursor.close();
		}
		return res; 

	}


	public RankingData getMyRanking() {
		RankingData res = null;
		// Only the first matching row is read. If several rows have is_my_rank = 1, the query sets
		// no order, so the provider decides which one is returned. Display name is left unset
		// here.
		String where = "is_my_rank = 1";
		Cursor cursor = cr.query(BioDataContract.Ranking.CONTENT_URI, null, where, null, null);
		if (cursor != null && cursor.moveToNext()) {
			res = new RankingData();
			res.setSyncKey(cursor.getString(IDX_BUDDY_ID));
			res.setRank(cursor.getInt(IDX_RANKING));
			res.setMeasurement_time(cursor.getString(IDX_MEASUREMENT_TIME));
			res.setCalories(cursor.getInt(IDX_CALORIES));
			res.setStep(cursor.getInt(IDX_STEP));
			res.setDistance(cursor.getDouble(IDX_DISTANCE));
			res.setComment(cursor.getString(IDX_COMMENT));
			res.setIsmyrank(cursor.getInt(IDX_IS_MY_RANK));
			res.setFirstName(cursor.getString(IDX_FIRST_NAME));
			res.setLastName(cursor.getString(IDX_LAST_NAME));
			res.setEmail(cursor.getString(IDX_EMAIL));
			res.setPhone(cursor.getString(IDX_PHONE));
		}

		// The cursor is closed whether or not a row was found. res stays null when nothing
		// matched.
		if (cursor != null) {
			cursor.close();
		}

		return res;
	}


}
