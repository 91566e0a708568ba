/*
 * Stores and reads current stress balance samples, each with a timestamp, a stress balance and a
 * base balance, in the provider's STRESS_CURRENT_BALANCE table. Selects and deletes filter with
 * timestamp >= start and timestamp < end, so a sample stamped exactly at end is excluded. Every
 * call goes through the ContentResolver obtained from the constructor's Context. Inserts yield the
 * new row id or -1, and deletes yield the number of rows removed or 0.
 */
package com.lge.bioitplatform.db;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.lge.bioitplatform.data.StressCurrentBalance;
import com.lge.bioitplatform.provider.BPBioDataContract;

public class DB_stressCurrentBalance {

	private final static String TAG = DB_stressCurrentBalance.class.getSimpleName()+"::";
	Context mContext;
	ContentResolver cr;

	/**
	 * Column positions for rows fetched with a null projection, matching the table's column order.
	 */
	private final static int IDX_TIMESTAMP = 0x00;
	private final static int IDX_StressBalance = 0x01;
	private final static int IDX_BASEBALANCE = 0x02;
	
	
	public DB_stressCurrentBalance(Context ctx) {
		mContext = ctx;
		cr = ctx.getContentResolver();
	}

	/**
	 * Start 500 and end 600 match samples stamped 500 through 599; the rows come back unsorted
	 * from this method's point of view.
	 */
	public StressCurrentBalance[] selectStressCurrentBalance(long start_timestamp, long end_timestamp) {
		String where = null;
		 final String AND = " and ";
		 final String GRATER_EQUALS_THAN = " >= ";
		 final String LESS_THAN = " < ";
		where = "timestamp" + GRATER_EQUALS_THAN + start_timestamp + AND
		        + "timestamp" + LESS_THAN +end_timestamp;

		Cursor cursor = cr.query(BPBioDataContract.STRESS_CURRENT_BALANCE.CONTENT_URI,
				null, where, null, null);
		
		int nCount = cursor.getCount();
		int idx = 0;
		// The array length equals the cursor count, so each row fills one slot in order.
		StressCurrentBalance[] result = new StressCurrentBalance[nCount];

		while (cursor.moveToNext()) {
			result[idx] = new StressCurrentBalance();

			result[idx].setTimestamp(cursor.getInt(IDX_TIMESTAMP));
			result[idx].setStressBalance(cursor.getFloat(IDX_StressBalance));
			// Like the stress balance, the base balance is read as a float.
			result[idx].setBaseBalance(cursor.getFloat(IDX_BASEBALANCE));
			
		
			idx++;
		}

		if (cursor != null) {
			cursor.close();
		}

		return result;
	}

	public long insertStressCurrentBalance(StressCurrentBalance StressCurrentBalance ) {
		long resultId = 0;

		ContentValues cVal = new ContentValues();

		cVal.put("timeStamp", StressCurrentBalance.getTimestamp());
		cVal.put("stressBalance", StressCurrentBalance.getStressBalance());
		cVal.put("baseBalance", StressCurrentBalance.getBaseBalance());
		

		
		try {
			Uri uriResult = cr.insert(BPBioDataContract.STRESS_CURRENT_BALANCE.CONTENT_URI,
					cVal);
			// The id comes from the last path segment of the inserted row's URI; if the insert or
			// the parsing throws, the result is -1.
			resultId = ContentUris.parseId(uriResult);

		} catch (Exception e) {
			resultId = -1;
			Log.e(TAG, "[insertStressCurrentBalance] " + e.toString());
		}

		return resultId;
	}

	/**
	 * Applies the same half-open timestamp range as the select and returns the number of rows
	 * deleted, or 0 on an exception.
	 */
	public int deleteStressCurrentBalance(int data_type, long start_timestamp, long end_timestamp) {
		String where = null;
		 final String AND = " and ";
		 final String GRATER_EQUALS_THAN = " >= ";
		 final String LESS_THAN = " < ";
		int result = 0;
		where = "timestamp" + GRATER_EQUALS_THAN + start_timestamp + AND
			        + "timestamp" + LESS_THAN +end_timestamp;
		
		try {
			result = cr.delete(
					BPBioDataContract.STRESS_CURRENT_BALANCE.CONTENT_URI, where, null);
		} catch (Exception e) {
			result = 0;
			Log.e(TAG, "[deleteStressCurrentBalance] " + e.toString());
		}

		return result;
	}

	
}
