/*
 * Wraps the provider's RANKING_DATA table with three operations: a full listing sorted by last
 * update time, a single-row insert, and a range delete keyed on lastUpdatedTimestamp. The
 * ContentResolver is taken once from the constructor's Context and reused by every call. Inserts
 * return the new row id, or -1 on failure. Deletes return the number of rows removed, or 0 on
 * failure.
 */
package com.lge.bioitplatform.db;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.lge.bioitplatform.data.RankingData;
import com.lge.bioitplatform.provider.BPBioDataContract;

public class DB_rankingData {

	private final static String TAG = DB_rankingData.class.getSimpleName()+"::";
	Context mContext;
	ContentResolver cr;

	/**
	 * Positions of the columns in rows fetched with a null projection; they must match the table's
	 * column order for each setter to get the right value.
	 */
	private final static int IDX_LASTUPDATEDTIMESTAMP = 0x00;
	private final static int IDX_CONTACTID = 0x01;
	private final static int IDX_RANKING = 0x02;
	private final static int IDX_CALORIE = 0x03;
	
	
	public DB_rankingData(Context ctx) {
		mContext = ctx;
		cr = ctx.getContentResolver();
	}

	// The time range is not applied; all rows are returned, newest first.
	public RankingData[] selectRankingData(long start_timestamp, long end_timestamp) {
		String sortOrder = "lastUpdatedTimestamp" + " DESC ";
		Cursor cursor = cr.query(BPBioDataContract.RANKING_DATA.CONTENT_URI,
				null, null, null, sortOrder );
		
		int nCount = cursor.getCount();
		int idx = 0;
		// Sized from the cursor count so each visited row has a slot; an empty table gives an
		// empty array.
		RankingData[] result = new RankingData[nCount];

		while (cursor.moveToNext()) {
			result[idx] = new RankingData();

			result[idx].setLastUpdatedTimestamp(cursor.getInt(IDX_LASTUPDATEDTIMESTAMP));
			result[idx].setContactID(cursor.getInt(IDX_CONTACTID));
			result[idx].setRanking(cursor.getInt(IDX_RANKING));
			result[idx].setCalorie(cursor.getInt(IDX_CALORIE));
		     
		
			idx++;
		}

		if (cursor != null) {
			cursor.close();
		}

		return result;
	}

	public long insertRankingData(RankingData rankingData) {
		long resultId = 0;

		ContentValues cVal = new ContentValues();

		cVal.put("lastUpdatedTimestamp", rankingData.getLastUpdatedTimestamp());
		cVal.put("contactID", rankingData.getContactID());
		cVal.put("ranking", rankingData.getRanking());
		cVal.put("calorie", rankingData.getCalorie());
	

		try {
			Uri uriResult = cr.insert(BPBioDataContract.RANKING_DATA.CONTENT_URI,
					cVal);
			// The id is the last path segment of the URI the provider returns. Any exception in
			// the insert or in this parsing leaves resultId at -1.
			resultId = ContentUris.parseId(uriResult);

		} catch (Exception e) {
			resultId = -1;
			Log.e(TAG, "[insertRankingData] " + e.toString());
		}

		return resultId;
	}

	/**
	 * Deletes rows with start <= lastUpdatedTimestamp < end. For example, start 10 and end 20
	 * removes rows stamped 10 through 19 but keeps a row stamped 20.
	 */
	public int deleteRankingData(int data_type, long start_timestamp, long end_timestamp) {
		String where = null;
		 final String AND = " and ";
		 final String GRATER_EQUALS_THAN = " >= ";
		 final String LESS_THAN = " < ";
		int result = 0;
		where = "lastUpdatedTimestamp" + GRATER_EQUALS_THAN + start_timestamp + AND
			        + "lastUpdatedTimestamp" + LESS_THAN +end_timestamp;
		
		try {
			result = cr.delete(
					BPBioDataContract.RANKING_DATA.CONTENT_URI, where, null);
		} catch (Exception e) {
			result = 0;
			Log.e(TAG, "[deleteRankingData] " + e.toString());
		}

		return result;
	}

	
}
