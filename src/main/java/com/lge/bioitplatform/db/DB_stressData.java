/*
 * Stores heart-rate based stress samples, each an index plus minimum, maximum and average heart
 * rate, in the provider's STRESS_DATA table. Unlike the other tables here, every range in this
 * file is closed at both ends: timestamp >= start and timestamp <= end. getLatestStresData reuses
 * that range with a descending timestamp sort and LIMIT 1 to fetch the single newest sample. The
 * ContentResolver from the constructor's Context serves all calls.
 */
package com.lge.bioitplatform.db;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.lge.bioitplatform.data.StressData;
import com.lge.bioitplatform.provider.BPBioDataContract;

public class DB_stressData {

	private final static String TAG = DB_stressData.class.getSimpleName()+"::";
	Context mContext;
	ContentResolver cr;

	/**
	 * Positions of the five columns in rows fetched with a null projection; they must match the
	 * table's column order.
	 */
	private final static int IDX_TIMESTAMP = 0x00;
	private final static int IDX_STRESSINDEX = 0x01;
	private final static int IDX_MINHR = 0x02;
	private final static int IDX_MAXHR = 0x03;
	private final static int IDX_AVGHR = 0x04;
		
	
	public DB_stressData(Context ctx) {
		mContext = ctx;
		cr = ctx.getContentResolver();
	}

	/**
	 * Includes samples stamped exactly at end_timestamp. For example, start 0 and end 60 returns
	 * samples 0 through 60.
	 */
	public StressData[] selectStressData(long start_timestamp, long end_timestamp) {
		String where = null;
		 final String AND = " and ";
		 final String GRATER_EQUALS_THAN = " >= ";
		 final String LESS_THAN_EQUALS = " <= ";
		where = "timestamp" + GRATER_EQUALS_THAN + start_timestamp + AND
		        + "timestamp" + LESS_THAN_EQUALS +end_timestamp;

		Cursor cursor = cr.query(BPBioDataContract.STRESS_DATA.CONTENT_URI,
				null, where, null, null);
		
		int nCount = cursor.getCount();
		int idx = 0;
		// One slot per cursor row; an empty range gives a zero-length array.
		StressData[] result = new StressData[nCount];
		
		while (cursor.moveToNext()) {
			result[idx] = new StressData();

			result[idx].setTimestamp(cursor.getInt(IDX_TIMESTAMP));			
			result[idx].setStressIndex(cursor.getInt(IDX_STRESSINDEX));
			result[idx].setMinHR(cursor.getInt(IDX_MINHR));
			result[idx].setMaxHR(cursor.getInt(IDX_MAXHR));					
			result[idx].setAvgHR(cursor.getInt(IDX_AVGHR));									
			
			idx++;
		}     
		if (cursor != null) {
			cursor.close();
		}
		
		return result;
	}

	public long insertStressData(StressData stressData) {
		long resultId = 0;

		ContentValues cVal = new ContentValues();

		cVal.put("timeStamp", stressData.getTimestamp());
		cVal.put("stressIndex", stressData.getStressIndex());
		cVal.put("minHR", stressData.getMinHR());
		cVal.put("maxHR", stressData.getMaxHR());
		cVal.put("avgHR", stressData.getAvgHR());
		
		try {
			Uri uriResult = cr.insert(BPBioDataContract.STRESS_DATA.CONTENT_URI,
					cVal);
			// The new row id is the trailing number of the returned URI. Any exception in the
			// insert or the parsing gives -1.
			resultId = ContentUris.parseId(uriResult);

		} catch (Exception e) {
			resultId = -1;
			Log.e(TAG, "[insertStressData] " + e.toString());
		}

		return resultId;
	}

	/**
	 * Deletes with the same closed range as selectStressData, so both methods match the same rows
	 * for equal bounds.
	 */
	public int deleteStressData(int data_type, long start_timestamp, long end_timestamp) {
		String where = null;
		 final String AND = " and ";
		 final String GRATER_EQUALS_THAN = " >= ";
		 final String LESS_THAN_EQUALS = " <= ";
		int result = 0;
		where = "timestamp" + GRATER_EQUALS_THAN + start_timestamp + AND
			        + "timestamp" + LESS_THAN_EQUALS +end_timestamp;
		
		try {
			result = cr.delete(
					BPBioDataContract.STRESS_DATA.CONTENT_URI, where, null);
		} catch (Exception e) {
			result = 0;
			Log.e(TAG, "[deleteStressData] " + e.toString());
		}

		return result;
	}
		
	/**
	 * Always returns a StressData object. When no sample lies in the range, it is the freshly
	 * constructed object with nothing set from the cursor, so callers cannot use null to detect
	 * the empty case.
	 */
	public StressData getLatestStresData(long start_timestamp, long end_timestamp) {

		StressData result = new StressData() ;
		
		String where = null;
		 final String AND = " and ";
		 final String GRATER_EQUALS_THAN = " >= ";
		 final String LESS_THAN_EQUALS = " <= ";
		where = "timestamp" + GRATER_EQUALS_THAN + start_timestamp + AND
		        + "timestamp" + LESS_THAN_EQUALS +end_timestamp;

		
		// Descending timestamp order plus LIMIT 1 asks for the single newest sample within the
		// closed range.
		String sortOrder = "timestamp" + " DESC LIMIT 1 ";     
		Cursor cursor = cr.query(BPBioDataContract.STRESS_DATA.CONTENT_URI,
				null, where, null, sortOrder );
		
		if (cursor != null && cursor.moveToNext() ) {


			result.setTimestamp(cursor.getInt(IDX_TIMESTAMP));			
			result.setStressIndex(cursor.getInt(IDX_STRESSINDEX));
			result.setMinHR(cursor.getInt(IDX_MINHR));
			result.setMaxHR(cursor.getInt(IDX_MAXHR));					
			result.setAvgHR(cursor.getInt(IDX_AVGHR));
						
		}
	
	
		if (cursor != null) {
			cursor.close();
		}
		
		return result;
	}

	
}
