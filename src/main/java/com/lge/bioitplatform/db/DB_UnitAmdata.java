/*
 * Reads, writes and deletes UnitAmData rows, each a timestamp and a value, through the content
 * provider using the resolver held by the ISQLDML base class. Range queries and deletes build
 * their filter with the inherited makeWhereClause for this table's URI.
 */
package com.lge.bioitplatform.db;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.lge.bioitplatform.data.UnitAmData;
import com.lge.bioitplatform.provider.BPBioDataContract;

import java.util.ArrayList;

public class DB_UnitAmdata extends ISQLDML<UnitAmData> {
	Context mContext;
	private static final String TAG = DB_UnitAmdata.class.getSimpleName() + "::";
	
	/**
	 * Cursor positions of the timestamp and value columns for a null-projection query.
	 */
	private static final int IDX_TIMESTAMP = 0;
	private static final int IDX_VAL = 1;
	
	public DB_UnitAmdata(Context c) {
		super(c);
		mContext = c;
	}

	public UnitAmData[] selectUnitAMData(long startTime, long endTime) {
		String where = null; 
		where = makeWhereClause(BPBioDataContract.UNIT_AM_DATA.CONTENT_URI, startTime, endTime);
		int i = 0;
		Cursor cursor =  cr.query(BPBioDataContract.UNIT_AM_DATA.CONTENT_URI, null, where, null, null);
		
		int len = cursor.getCount();
		UnitAmData[] result = new UnitAmData[len];
		
		// Each row becomes one object at the next array slot; the array length comes from
		// getCount, so an empty range gives a zero-length array.
		while (cursor.moveToNext()) {
			result[i] = new UnitAmData();
			result[i].setTimeStamp(cursor.getInt(IDX_TIMESTAMP));
			result[i].setVal(cursor.getInt(IDX_VAL));
			i++;
		}
		
		if (cursor != null) {
			cursor.close();
		}

		return result;
	}
	
	public long insertUnitAMData(UnitAmData input) {
		ContentValues cVal = new ContentValues();
		long res = -1;
		Uri uri;
		
		cVal.put("timeStamp", input.getTimeStamp());
		cVal.put("val", input.getVal());
		
		// Unlike the tracking-point insert, this passes back the provider row id from the returned
		// URI as is, for example 42 for a URI ending in /42; any exception leaves the result at
		// -1.
		try {
			uri = cr.insert(BPBioDataContract.UNIT_AM_DATA.CONTENT_URI, cVal);	
			res	= ContentUris.parseId(uri);
		}
		catch (Exception e) {
			Log.e(TAG, "[insertUnitAMData] " + e.toString());
		}
		return res;
	}

	public int deleteUnitAMData(int data_type, long startTime, long endTime) {
		int res = 0;
		
		String where = null; 
		where = makeWhereClause(BPBioDataContract.UNIT_AM_DATA.CONTENT_URI, startTime, endTime);

		// Returns the number of rows the provider deleted, or 0 when the delete throws.
		try {
			res = cr.delete(BPBioDataContract.UNIT_AM_DATA.CONTENT_URI, where, null);
		}
		catch (Exception e) {
			Log.e(TAG, "[deleteUnitAMData] " + e.toString());
		}
		return res;
	}

	@Override
	public long set(UnitAmData data, int syncFlag) {
		return 0;
	}

	@Override
	public UnitAmData[] get(long start, long end, int sensorID, int sync) {
		return new UnitAmData[0];
	}

	@Override
	public UnitAmData[] get(long start, long end,
			ArrayList<Long> interval, int mergeType, int sensorID, int sync) {
		return new UnitAmData[0];
	}

	@Override
	public int delete(long start, long end, int sensorID) {
		return 0;
	}

}
