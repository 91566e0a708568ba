/*
 * Reads and writes time range entries, each with a start offset, an end offset and an extra value,
 * in the provider's TIME_RANGE table. Both the select and the delete filter on startTmOffset with
 * the half-open range start <= startTmOffset < end. The ContentResolver taken from the
 * constructor's Context is shared by all methods. Inserts return the new row id or -1 on any
 * exception; deletes return the number of rows removed or 0.
 */
package com.lge.bioitplatform.db;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.lge.bioitplatform.data.TimeRange;
import com.lge.bioitplatform.provider.BPBioDataContract;

public class DB_timeRange {

	private final static String TAG = DB_timeRange.class.getSimpleName()+"::";
	Context mContext;
	ContentResolver cr;

	/**
	 * Column positions in rows fetched with a null projection; they follow the table's column
	 * order.
	 */
	private final static int IDX_STARTTMOFFSET = 0x00;
	private final static int IDX_ENDTMOFFSET = 0x01;
	private final static int IDX_EXTRAVAL = 0x02;
		
	
	public DB_timeRange(Context ctx) {
		mContext = ctx;
		cr = ctx.getContentResolver();
	}

	/**
	 * Compares startTmOffset with the two bounds. For example, start 0 and end 3600 matches
	 * offsets 0 through 3599. No sort order is given.
	 */
	public TimeRange[] selectTimeRange(long start_timestamp, long end_timestamp) {
		String where = null;
		 final String AND = " and ";
		 final String GRATER_EQUALS_THAN = " >= ";
		 final String LESS_THAN = " < ";
		where = "startTmOffset" + GRATER_EQUALS_THAN + start_timestamp + AND
		        + "startTmOffset" + LESS_THAN +end_timestamp;

		Cursor cursor = cr.query(BPBioDataContract.TIME_RANGE.CONTENT_URI,
				null, where, null, null);
		
		int nCount = cursor.getCount();
		int idx = 0;
		// Sized from getCount so each row visited by moveToNext has its own slot.
		TimeRange[] result = new TimeRange[nCount];

		while (cursor.moveToNext()) {
			result[idx] = new TimeRange();

			result[idx].setStartTmOffset(cursor.getInt(IDX_STARTTMOFFSET));			
			result[idx].setEndTmOffset(cursor.getInt(IDX_ENDTMOFFSET));
			result[idx].setExtraVal(cursor.getInt(IDX_EXTRAVAL));				
			
			idx++;
		}

		if (cursor != null) {
			cursor.close();
		}

		return result;
	}

	public  long insertTimeRange(TimeRange timeRange) {
		long resultId = 0;

		ContentValues cVal = new ContentValues();

		cVal.put("startTmOffset", timeRange.getStartTmOffset());
		cVal.put("endTmOffset", timeRange.getEndTmOffset());
		cVal.put("extraVal", timeRange.getExtraVal());
		
		try {
			Uri uriResult = cr.insert(BPBioDataContract.TIME_RANGE.CONTENT_URI,
					cVal);
			// parseId reads the row id from the end of the returned URI; a failure there or in the
			// insert yields -1.
			resultId = ContentUris.parseId(uriResult);

		} catch (Exception e) {
			resultId = -1;
			Log.e(TAG, "[insertTimeRange] " + e.toString());
		}

		return resultId;
	}

	/**
	 * Deletes entries whose startTmOffset falls in the same half-open range the select uses,
	 * returning the number removed.
	 */
	public int deleteTimeRange(int data_type, long start_timestamp, long end_timestamp) {
		String where = null;
		 final String AND = " and ";
		 final String GRATER_EQUALS_THAN = " >= ";
		 final String LESS_THAN = " < ";
		int result = 0;
		where = "startTmOffset" + GRATER_EQUALS_THAN + start_timestamp + AND
			        + "startTmOffset" + LESS_THAN +end_timestamp;
		
		try {
			result = cr.delete(
					BPBioDataContract.TIME_RANGE.CONTENT_URI, where, null);
		} catch (Exception e) {
			result = 0;
			Log.e(TAG, "[deleteTimeRange] " + e.toString());
		}

		return result;
	}
		
	
}
