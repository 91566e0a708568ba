/*
 * Keeps the preferred display units for weight, height and distance as one provider row.
 * setDisplayUnit replaces whatever is stored by deleting all rows before inserting. getDisplayUnit
 * maps the first row back to a DisplayUnit, or returns null when there is none.
 */
package com.lge.bioitplatform.db;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.lge.bioitplatform.data.DisplayUnit;
import com.lge.bioitplatform.provider.BPBioDataContract;

public class DB_displayUnit {
	private static final String TAG = DB_displayUnit.class.getSimpleName() + "::";
	Context mContext;
	ContentResolver cr;
	
	/**
	 * Cursor positions for a null-projection query, starting with the result flag at 0.
	 */
	private static final int IDX_RESULT = 0;
	private static final int IDX_DISPLAY_WEIGHT_UNIT = 1;
	private static final int IDX_DISPLAY_HEIGHT_UNIT = 2;
	private static final int IDX_DISPLAY_DISTANCE_UNIT = 3;
	
	public DB_displayUnit(Context c) {
		mContext = c;
		cr = c.getContentResolver();
	}

	public DisplayUnit getDisplayUnit() {
		DisplayUnit result = null;
		Cursor cursor =  cr.query(BPBioDataContract.DISPLAY_UNIT.CONTENT_URI, null, null, null, null);
		
		// Null is returned both when the query yields no cursor and when the cursor has no rows,
		// so callers must check for null before using the result.
		if (cursor == null) {
			Log.e(TAG,  "[getDisplayUnit] No Data");
		}
		else {
			int len = cursor.getCount();
			
			if (len < 1) {
				Log.e(TAG, "[getDisplayUnit] No Data") ;
			}
			else {
				if (cursor.moveToNext()) {
					result = new DisplayUnit();
					result.setResult(cursor.getInt(IDX_RESULT));
					result.setDisplayWeightUnit(cursor.getInt(IDX_DISPLAY_WEIGHT_UNIT));
					result.setDisplayHeightUnit(cursor.getInt(IDX_DISPLAY_HEIGHT_UNIT));
					result.setDisplayDistanceUnit(cursor.getInt(IDX_DISPLAY_DISTANCE_UNIT));
				}
			}
			
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return result;
	}
	
	public long setDisplayUnit(DisplayUnit input) {
		long res = -1;
		ContentValues cVal = new ContentValues();
		Uri uri;
		
		deleteDisplayUnit();		
		
		// The result column is always written as 1, whatever the input holds; getDisplayUnit reads
		// it back at position 0.
		cVal.put("result", 1);
		cVal.put("displayWeightUnit", input.getDisplayWeightUnit());
		cVal.put("displayHeightUnit", input.getDisplayHeightUnit());
		cVal.put("displayDistanceUnit", input.getDisplayDistanceUnit());
		
		try {
			uri = cr.insert(BPBioDataContract.DISPLAY_UNIT.CONTENT_URI, cVal);
			res = ContentUris.parseId(uri);
		}
		catch (Exception e) {
			Log.e(TAG, "[setDisplayUnit] " + e.toString() );
		}
		return res;
	}
	
	public int deleteDisplayUnit() {
		int res = 0;
		
		try {
			// A null selection deletes every display-unit row; the count is returned, or 0 if the
			// provider throws.
			res = cr.delete(BPBioDataContract.DISPLAY_UNIT.CONTENT_URI, null, null);
		}
		catch(Exception e) {
			Log.e(TAG, "[deleteDisplayUnit] " + e.toString());
		}
		return res;
	}
}
