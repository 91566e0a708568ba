/*
 * Stores and reads GPS tracking points through the platform content provider's tracking-location
 * table. The constructor takes a ContentResolver from the given Context, and every method goes
 * through it. Insert maps one TrackingLocData to named columns. Select and delete share the same
 * half-open range filter on startTimestamp, and select rebuilds objects from fixed cursor
 * positions.
 */
package com.lge.bioitplatform.db;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.lge.bioitplatform.data.TrackingLocData;
import com.lge.bioitplatform.provider.BPBioDataContract;

public class DB_TrackingLocData {
	private static final String TAG = DB_TrackingLocData.class.getSimpleName() + "::";
	private ContentResolver cr;
	private Context mContext;
	
	/**
	 * Column positions in the cursor returned by a null-projection query; they must follow the
	 * provider's column order, because selectTrackingLocData reads by position rather than by
	 * name.
	 */
	public static final int IDX_STARTTIMESTAMP = 0;
	public static final int IDX_TIMESTAMP = 1;
	public static final int IDX_LONGITUDE = 2;
	public static final int IDX_LATITUDE = 3;
	public static final int IDX_ALTITUDE = 4;
	public static final int IDX_HEARTRATE = 5;
	public static final int IDX_SYNC = 6;
	public static final int IDX_GPX = 7;
	public static final int IDX_RECORDINGSTATUS = 8;
	
	public DB_TrackingLocData(Context c) {
		mContext = c;
		cr = c.getContentResolver();
	}
	
	public long insertTrackingLocData(TrackingLocData input) {
		ContentValues cVal = new ContentValues();
		long res = -1;
		Uri uri;
		
		cVal.put("startTimestamp", input.getStartTimestamp());
		cVal.put("timestamp", input.getTimestamp());
		cVal.put("longitude", input.getLongitude());
		cVal.put("latitude", input.getLatitude());
		cVal.put("altitude", input.getAltitude());
		cVal.put("heartrate", input.getHeartrate());
		cVal.put("sync", input.getSync());
		cVal.put("gpx", input.getGPX());
		cVal.put("recordingStatus", input.getRecordingStatus());
		// The insert result is reduced to a status: 1 when the returned URI ends in a non-negative
		// row id, and -1 when the id is negative or when insert or parseId throws (for example on
		// a null URI), so callers never see the row id itself.
		try {
			uri = cr.insert(BPBioDataContract.TRACKING_LOC_DATA.CONTENT_URI, cVal);
			res = ContentUris.parseId(uri);
			return (res < 0 ? -1 : 1);
		}
		catch (Exception e) {
			Log.e(TAG, "[insertTRACKING_LOC_DATA] " + e.toString());
			return -1;
		}
	}

	public int deleteTrackingLocData(int data_type, long startTime, long endTime) {
		int res = 0;
		
		// The lower bound is inclusive and the upper bound exclusive; startTime 1000 and endTime
		// 2000 remove rows with startTimestamp 1000 through 1999, and the deleted-row count is
		// returned, or 0 if the provider throws.
		String where = null; 
		where = "startTimestamp >= " + startTime + " and startTimestamp < " + endTime;

		try {
			res = cr.delete(BPBioDataContract.TRACKING_LOC_DATA.CONTENT_URI, where, null);
		}
		catch (Exception e) {
			Log.e(TAG, "[deleteLOC] " + e.toString());
		}
		return res;
	}
	
	public TrackingLocData[] selectTrackingLocData(long startTime, long endTime) {
		String where = null; 
		where = "startTimestamp >= " + startTime + " and startTimestamp < " + endTime;
		int i = 0;
		Cursor cursor =  cr.query(BPBioDataContract.TRACKING_LOC_DATA.CONTENT_URI, null, where, null, null);
		
		int len = cursor.getCount();
		// The array is sized from the row count and filled in cursor order, so an empty range
		// yields a zero-length array rather than null.
		TrackingLocData[] result = new TrackingLocData[len];
		
		while (cursor.moveToNext()) {
			result[i] = new TrackingLocData();
			// The start timestamp is read with getLong, so millisecond values come back whole.
			result[i].setStarttimestamp(cursor.getLong(IDX_STARTTIMESTAMP));
			result[i].setTimestamp(cursor.getInt(IDX_TIMESTAMP));
			result[i].setLongitude(cursor.getDouble(IDX_LONGITUDE));
			result[i].setLatitude(cursor.getDouble(IDX_LATITUDE));
			result[i].setAltitude(cursor.getDouble(IDX_ALTITUDE));
			result[i].setHeartrate(cursor.getInt(IDX_HEARTRATE));
			result[i].setSync(cursor.getInt(IDX_SYNC));
			result[i].setGpx(cursor.getInt(IDX_GPX));
			result[i].setRecordingStatus(cursor.getInt(IDX_RECORDINGSTATUS));
			i++;
		}
		
		if (cursor != null) {
			cursor.close();
		}

		return result;
	}
}
