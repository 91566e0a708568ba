/*
 * Stores and fetches ranking history periods in the provider's RANKING_HISTORY_DATA table; each
 * row holds a start, an end and a ranking. The select and the delete both filter on startTimestamp
 * alone with a half-open range. As a result, a period that begins inside the range is matched even
 * if it ends after the range. The resolver comes from the Context passed to the constructor.
 * Inserts report the new row id or -1; deletes report the number of rows removed or 0.
 */
package com.lge.bioitplatform.db;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.lge.bioitplatform.data.RankingHistoryData;
import com.lge.bioitplatform.provider.BPBioDataContract;

public class DB_rankingHistoryData {

	private final static String TAG = DB_rankingHistoryData.class.getSimpleName()+"::";
	Context mContext;
	ContentResolver cr;

	/**
	 * Column positions for rows fetched with a null projection; they depend on the table's column
	 * order.
	 */
	private final static int IDX_STARTTIMESTAMP = 0x00;
	private final static int IDX_ENDTIMESTAMP = 0x01;
	private final static int IDX_MYRANKING = 0x02;	
	
	
	public DB_rankingHistoryData(Context ctx) {
		mContext = ctx;
		cr = ctx.getContentResolver();
	}

	/**
	 * Returns periods whose startTimestamp lies in [start, end). For start 50 and end 80, a period
	 * starting at 79 is included and one starting at 80 is not. No sort order is passed, so rows
	 * arrive in the provider's default order.
	 */
	public RankingHistoryData[] selectRankingHistoryData(long start_timestamp, long end_timestamp) {
		String where = null;
		 final String AND = " and ";
		 final String GRATER_EQUALS_THAN = " >= ";
		 final String LESS_THAN = " < ";
		where = "startTimestamp" + GRATER_EQUALS_THAN + start_timestamp + AND
		        + "startTimestamp" + LESS_THAN +end_timestamp;

		Cursor cursor = cr.query(BPBioDataContract.RANKING_HISTORY_DATA.CONTENT_URI,
				null, where, null, null );
		
		int nCount = cursor.getCount();
		int idx = 0;
		// The array holds exactly getCount entries, one for each row visited by the loop.
		RankingHistoryData[] result = new RankingHistoryData[nCount];

		while (cursor.moveToNext()) {
			result[idx] = new RankingHistoryData();

			result[idx].setStartTimestamp(cursor.getInt(IDX_STARTTIMESTAMP));
			result[idx].setEndTimestamp(cursor.getInt(IDX_ENDTIMESTAMP));
			result[idx].setMyRanking(cursor.getInt(IDX_MYRANKING));
			
		
			idx++;
		}

		if (cursor != null) {
			cursor.close();
		}

		return result;
	}


	public long insertRankingHistoryData(RankingHistoryData rankingHistoryData) {
		long resultId = 0;

		ContentValues cVal = new ContentValues();

		cVal.put("startTimestamp", rankingHistoryData.getStartTimestamp());
		cVal.put("endTimestamp", rankingHistoryData.getEndTimestamp());
		cVal.put("myRanking", rankingHistoryData.getMyRanking());
		

		try {
			Uri uriResult = cr.insert(BPBioDataContract.RANKING_HISTORY_DATA.CONTENT_URI,
					cVal);
			// parseId takes the numeric last segment of the inserted row's URI. A failure here or
			// in the insert itself yields -1.
			resultId = ContentUris.parseId(uriResult);

		} catch (Exception e) {
			resultId = -1;
			Log.e(TAG, "[insertRankingHistoryData] " + e.toString());
		}

		return resultId;
	}

	/**
	 * Uses the same startTimestamp half-open range as the select, so equal bounds delete exactly
	 * the rows the select would return.
	 */
	public int deleteRankingHistoryData(int data_type, long start_timestamp, long end_timestamp) {
		String where = null;
		 final String AND = " and ";
		 final String GRATER_EQUALS_THAN = " >= ";
		 final String LESS_THAN = " < ";
		int result = 0;
		where = "startTimestamp" + GRATER_EQUALS_THAN + start_timestamp + AND
			        + "startTimestamp" + LESS_THAN +end_timestamp;
		
		try {
			result = cr.delete(
					BPBioDataContract.RANKING_HISTORY_DATA.CONTENT_URI, where, null);
		} catch (Exception e) {
			result = 0;
			Log.e(TAG, "[deleteRankingHistoryData] " + e.toString());
		}

		return result;
	}

	
}
