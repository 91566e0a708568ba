/*
 * Moves stress balance samples between StressBalance objects and the provider's STRESS_BALANCE
 * table. Selects and deletes both use the half-open range timestamp >= start and timestamp < end.
 * The constructor's Context supplies the ContentResolver for every call. Inserts return the new
 * row id or -1 on any exception; deletes return the number of rows removed or 0.
 */
package com.lge.bioitplatform.db;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.lge.bioitplatform.data.StressBalance;
import com.lge.bioitplatform.provider.BPBioDataContract;

public class DB_stressBalance {

	private final static String TAG = DB_stressBalance.class.getSimpleName()+"::";
	Context mContext;
	ContentResolver cr;

	/**
	 * Column positions in rows fetched with a null projection; they follow the table's column
	 * order.
	 */
	private final static int IDX_TIMESTAMP = 0x00;
	private final static int IDX_STRESSBALANCE = 0x01;
	
	
	public DB_stressBalance(Context ctx) {
		mContext = ctx;
		cr = ctx.getContentResolver();
	}

	/**
	 * For start 1000 and end 2000 the selection is "timestamp >= 1000 and timestamp < 2000". No
	 * sort order is passed, so the provider's default order applies.
	 */
	public StressBalance[] selectStressBalance(long start_timestamp, long end_timestamp) {
		String where = null;
		 final String AND = " and ";
		 final String GRATER_EQUALS_THAN = " >= ";
		 final String LESS_THAN = " < ";
		where = "timestamp" + GRATER_EQUALS_THAN + start_timestamp + AND
		        + "timestamp" + LESS_THAN +end_timestamp;

		Cursor cursor = cr.query(BPBioDataContract.STRESS_BALANCE.CONTENT_URI,
				null, where, null, null);
		
		int nCount = cursor.getCount();
		int idx = 0;
		// Sized from getCount, so there is one slot for each row the loop visits and a zero-length
		// array when nothing matches.
		StressBalance[] result = new StressBalance[nCount];

		while (cursor.moveToNext()) {
			result[idx] = new StressBalance();

			result[idx].setTimestamp(cursor.getInt(IDX_TIMESTAMP));
			// The balance column is read as a float, while the timestamp is read as an int.
			result[idx].setStressBalance(cursor.getFloat(IDX_STRESSBALANCE));
			
		
			idx++;
		}

		if (cursor != null) {
			cursor.close();
		}

		return result;
	}

	public long insertStressBalance(StressBalance StressBalance) {
		long resultId = 0;

		ContentValues cVal = new ContentValues();

		cVal.put("timeStamp", StressBalance.getTimestamp());
		cVal.put("stressBalance", StressBalance.getStressBalance());
		

		try {
			Uri uriResult = cr.insert(BPBioDataContract.STRESS_BALANCE.CONTENT_URI,
					cVal);
			// The returned URI's last segment is parsed as the row id; a null URI or any insert
			// error results in -1.
			resultId = ContentUris.parseId(uriResult);

		} catch (Exception e) {
			resultId = -1;
			Log.e(TAG, "[insertStressBalance] " + e.toString());
		}

		return resultId;
	}

	/**
	 * Removes rows in the same half-open range the select uses and returns how many were deleted.
	 */
	public int deleteStressBalance(int data_type, long start_timestamp, long end_timestamp) {
		String where = null;
		 final String AND = " and ";
		 final String GRATER_EQUALS_THAN = " >= ";
		 final String LESS_THAN = " < ";
		int result = 0;
		where = "timestamp" + GRATER_EQUALS_THAN + start_timestamp + AND
			        + "timestamp" + LESS_THAN +end_timestamp;
		
		try {
			result = cr.delete(
					BPBioDataContract.STRESS_BALANCE.CONTENT_URI, where, null);
		} catch (Exception e) {
			result = 0;
			Log.e(TAG, "[deleteStressBalance] " + e.toString());
		}

		return result;
	}

	
}
