/*
 * Reads, adds and removes motion records in the content provider's MOTION_DATA table, turning
 * cursor rows into MotionData objects. Each instance takes its ContentResolver from the Context
 * given to the constructor and keeps no other state, so its methods can be called in any order.
 * Lists and deletes filter by motion type and a half-open timestamp range. The single-row lookups
 * take either the newest row or the row with the highest count. Inserts return the new row id
 * parsed from the returned URI, or -1 on any exception.
 */
package com.lge.bioitplatform.db;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.lge.bioitplatform.data.MotionData;
import com.lge.bioitplatform.provider.BPBioDataContract;

public class DB_motionData {

	private final static String TAG = DB_motionData.class.getSimpleName()+"::";
	Context mContext;
	ContentResolver cr;

	/**
	 * Column positions in each row returned for a null projection, so they follow the table's
	 * column order; if that order changes, each setter below reads a different column.
	 */
	private final static int IDX_TIMESTAMP = 0x00;
	private final static int IDX_MOTION_TYPE = 0x01;
	private final static int IDX_COUNT = 0x02;	
	private final static int IDX_DURATION = 0x03;	

	
	public DB_motionData(Context ctx) {
		mContext = ctx;
		cr = ctx.getContentResolver();
	}

	/**
	 * Returns every row of one motion type with start <= timestamp < end, newest first. For
	 * motion_type 2, start 100 and end 200 the selection is "motionType = 2 and timestamp >= 100
	 * and timestamp < 200". When nothing matches, the result is a zero-length array.
	 */
	public MotionData[] selectMotionList(int motion_type, long start_timestamp, long end_timestamp) {
		 final String EQUALS = " = ";
		 final String AND = " and ";
		 final String GRATER_EQUALS_THAN = " >= ";
		 final String LESS_THAN = " < ";
		String where = null;
		where = "motionType" + EQUALS + motion_type + AND 
			        + "timestamp" + GRATER_EQUALS_THAN + start_timestamp + AND
			        + "timestamp" + LESS_THAN +end_timestamp;
		
		String sortOrder = "timestamp" + " DESC ";
		Cursor cursor = cr.query(BPBioDataContract.MOTION_DATA.CONTENT_URI,
				null, where, null, sortOrder );
		
		int nCount = cursor.getCount();
		int idx = 0;
		// The array is sized from getCount before the loop, so idx stays within bounds because
		// moveToNext visits each row once.
		MotionData[] result = new MotionData[nCount];

		while (cursor.moveToNext()) {
			result[idx] = new MotionData();

			result[idx].setTimestamp(cursor.getInt(IDX_TIMESTAMP));
			result[idx].setMotionType(cursor.getInt(IDX_MOTION_TYPE));
			result[idx].setCount(cursor.getInt(IDX_COUNT));
			result[idx].setDuration(cursor.getInt(IDX_DURATION));

			result[idx].setResult(1);
			idx++;
		}

		if (cursor != null) {
			cursor.close();
		}

		return result;
	}

	public MotionData selectMotionData(int motion_type) {
		 final String EQUALS = " = ";
		
		String where = null;
		where = " motionType" + EQUALS + motion_type; 

		// The LIMIT 1 suffix is carried in the sort order, so only the newest row of this motion
		// type is requested.
		String sortOrder = "timestamp" + " DESC LIMIT 1 ";     
		Cursor cursor = cr.query(BPBioDataContract.MOTION_DATA.CONTENT_URI,
				null, where, null, sortOrder );
		
		cursor.getCount();
		MotionData result = null ;
		
		// When no row matches, result stays null, so callers receive null rather than an empty
		// object.
		if (cursor != null && cursor.moveToNext() ) {
			result = new MotionData();

			result.setTimestamp(cursor.getInt(IDX_TIMESTAMP));
			result.setMotionType(cursor.getInt(IDX_MOTION_TYPE));
			result.setCount(cursor.getInt(IDX_COUNT));
			result.setDuration(cursor.getInt(IDX_DURATION));

			result.setResult(1);
		}

		if (cursor != null) {
			cursor.close();
		}

		return result;
	}

	public MotionData selectBestMotionData(int motion_type) {
		 final String EQUALS = " = ";
		
		String where = null;
		where = " motionType" + EQUALS + motion_type; 

		// Sorting by count in descending order picks the row with the highest count for this
		// motion type; the database decides which row comes first when counts tie.
		String sortOrder = "count" + " DESC LIMIT 1 ";     
		Cursor cursor = cr.query(BPBioDataContract.MOTION_DATA.CONTENT_URI,
				null, where, null, sortOrder );
		
		cursor.getCount();
		MotionData result = null ;
		
		if (cursor != null && cursor.moveToNext() ) {
			result = new MotionData();

			result.setTimestamp(cursor.getInt(IDX_TIMESTAMP));
			result.setMotionType(cursor.getInt(IDX_MOTION_TYPE));
			result.setCount(cursor.getInt(IDX_COUNT));
			result.setDuration(cursor.getInt(IDX_DURATION));

			result.setResult(1);
		}

		if (cursor != null) {
			cursor.close();
		}

		return result;
	}


	public long insertMotionData(MotionData motionData) {
		long resultId = 0;

		ContentValues cVal = new ContentValues();

		cVal.put("timestamp", motionData.getTimestamp());
		cVal.put("motionType", motionData.getMotionType());
		cVal.put("count", motionData.getCount());
		cVal.put("duration", motionData.getDuration());

		try {
			Uri uriResult = cr.insert(BPBioDataContract.MOTION_DATA.CONTENT_URI,
					cVal);
			
			// parseId reads the trailing numeric path segment of the returned URI. A null or
			// non-numeric URI throws here, and the catch turns that into -1.
			resultId = ContentUris.parseId(uriResult);

		} catch (Exception e) {
			resultId = -1;
			Log.e(TAG, "[insertMotionData] " + e.toString());
		}
		// This line is logged whether the insert succeeded or not.
		Log.i(TAG,"insertMotionData"+motionData.getTimestamp()+":"+motionData.getMotionType()+":"+motionData.getCount()+":"+motionData.getDuration());
		return resultId;
	}

	/**
	 * Removes rows of one motion type in the same half-open range that selectMotionList uses. It
	 * returns the number of rows deleted, or 0 if the delete throws.
	 */
	public int deleteMotionData(int motion_type, long start_timestamp, long end_timestamp) {
		String where = null;
		 final String EQUALS = " = ";
		 final String AND = " and ";
		 final String GRATER_EQUALS_THAN = " >= ";
		 final String LESS_THAN = " < ";
		int result = 0;
		where = "motionType" + EQUALS + motion_type + AND 
		        + "timestamp" + GRATER_EQUALS_THAN + start_timestamp + AND
		        + "timestamp" + LESS_THAN +end_timestamp;

		try {
			result = cr.delete(
					BPBioDataContract.MOTION_DATA.CONTENT_URI, where, null);
		} catch (Exception e) {
			result = 0;
			Log.e(TAG, "[deleteMotionData] " + e.toString());
		}
		return result;
	}
	
}
