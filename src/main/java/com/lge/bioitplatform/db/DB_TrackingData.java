/*
 * Writes, deletes and reads exercise-tracking records through the inherited content resolver,
 * against the TRACKING_DATA content URI. insertTrackingData writes one TrackingData into fourteen
 * named columns. selectTrackingData maps rows back by position using the IDX constants, so it
 * depends on the provider returning columns in the order those constants give. Deletion and
 * selection filter on the same half-open startTimestamp range. The four overrides of the base
 * class return 0 or empty arrays without querying.
 */
package com.lge.bioitplatform.db;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.lge.bioitplatform.data.TrackingData;
import com.lge.bioitplatform.provider.BPBioDataContract;
import com.lge.bioitplatform.sdservice.database.ISQLDML;

import java.util.ArrayList;

public class DB_TrackingData extends ISQLDML<TrackingData> 
{

	Context mContext = null;
	
	private static final String TAG = DB_TrackingData.class.getSimpleName() + "::";
    /*
     * Column Info.
     * 	startTimestamp [0]
     * 	exerciseType [1]
     * 	goalIntensity[2]
     *	avgHR[3]
     *	avgSpeed[4]
     *  calorie[5]
     *  distance [6]
     * 	duration[7]
     *  maxAbsoluteAltitude[8]
     *  maxRelativeAltitude[9]
     *  altitudeOffset[10]
     *  endTimestamp[11]
     *  sync[12]
     *  gpx[13]
     */    
    public static final int IDX_STARTTIMESTAMP = 0;       
    /**
     * Each index is one above the previous one, which runs the positions from 0 for startTimestamp
     * to 13 for gpx; adding a column in the middle shifts every index after it.
     */
    public static final int IDX_EXERCISETYPE = IDX_STARTTIMESTAMP+1;
    public static final int IDX_GOALINTENSITY = IDX_EXERCISETYPE+1;
    public static final int IDX_AVGHR = IDX_GOALINTENSITY+1;
    public static final int IDX_AVGSPEED = IDX_AVGHR+1;
    public static final int IDX_CALORIE = IDX_AVGSPEED+1;
    public static final int IDX_DISTANCE= IDX_CALORIE+1;
    public static final int IDX_DURATION= IDX_DISTANCE+1;
    public static final int IDX_MAX_ABSOLUTE_ALTITUDE= IDX_DURATION+1;
    public static final int IDX_MAX_RELATIVE_ALTITUDE= IDX_MAX_ABSOLUTE_ALTITUDE+1;
    public static final int IDX_ALTITUDE_OFFSET= IDX_MAX_RELATIVE_ALTITUDE+1;
    public static final int IDX_ENDTIMESTAMP= IDX_ALTITUDE_OFFSET+1;
    public static final int IDX_SYNC= IDX_ENDTIMESTAMP+1;
    public static final int IDX_GPX= IDX_SYNC+1;
    
    public DB_TrackingData(Context context) 
    {
        super(context);
        this.mContext = context;
    }
    
    /**
     * Returns 1 when the provider reports a row id of zero or more and -1 otherwise, so the row id
     * itself is not passed back.
     */
    public long insertTrackingData(TrackingData input) 
    {
    	ContentValues cVal = new ContentValues();
        cVal.put("startTimestamp", Long.valueOf(input.getStartTimestamp()));
        cVal.put("exerciseType", input.getExersice());
        cVal.put("goalIntensity", input.getGoalIntensity());
        cVal.put("avgHR",  input.getAvrHr());
        cVal.put("avgSpeed",  input.getAvrSpeed());
        cVal.put("calorie",  input.getCalories());
        cVal.put("distance",  input.getDistance());
        cVal.put("duration",  input.getDuration());     
        cVal.put("maxAbsoluteAltitude",  input.getMaxAbAltitude());  
        cVal.put("maxRelativeAltitude",  input.getMaxReAltitude()); 
        cVal.put("altitudeOffset",  input.getAltitudeOffset()); 
        cVal.put("endTimestamp",  Long.valueOf(input.getEndtimestamp())); 
        cVal.put("sync",  input.getSync()); 
        cVal.put("gpx",  input.getGpx()); 
        
        long res = -1;
        try 
        {
        	Uri uri = cr.insert(BPBioDataContract.TRACKING_DATA.CONTENT_URI, cVal);
            res = ContentUris.parseId(uri);
            
            // Turns the id into a status, e.g. row id 42 becomes 1. The finally block repeats the
            // mapping, which leaves 1 and -1 unchanged and keeps -1 when insert or parseId threw.
            res = res < 0 ? -1 : 1;
        } 
        catch (Exception e) 
        {            
        	Log.e(TAG, "[insertTRACKING_DATA] " + e.toString());
        } 
        finally 
        {
        	res = res < 0 ? -1 : 1;
        }
        
        return res;
    }
    
    public int deleteTrackingData(int type_mode_param, long startTimestamp, long endTimestamp)
    {
        int res = 0;

        // Matches startTimestamp in [start, end): with start 1000 and end 2000, a record starting
        // at 1999 is deleted and one at 2000 is kept. The result is the deleted row count, or 0 on
        // an exception.
        String where = "startTimestamp >= "+startTimestamp+" and startTimestamp < "+endTimestamp;

        try {

            res = cr.delete(BPBioDataContract.TRACKING_DATA.CONTENT_URI, where, null);
            
        } catch (Exception e) {
            Log.e(TAG, "[deleteActivityInfo] " + e.toString());
        }

        return res;
    }
    
    public TrackingData[] selectTrackingData(long startTimestamp, long endTimestamp)
    {        
    	TrackingData[] res = null;

        // Uses the same half-open range as deleteTrackingData, so a select and a delete with equal
        // bounds cover the same records.
        String where = "startTimestamp >= "+startTimestamp +" and startTimestamp < "+endTimestamp;

        Cursor cursor = cr.query(BPBioDataContract.TRACKING_DATA.CONTENT_URI, null, where, null, null);
        int count = cursor.getCount();
        
        // The array is sized from the row count before the loop, so an empty range gives a
        // zero-length array rather than null, and slot i holds the i-th row in cursor order.
        res = new TrackingData[count];
        
        int i = 0;
        while (cursor.moveToNext()) {
        	res[i] = new TrackingData();
        	// Timestamps are read with getLong; every other column is read with getInt.
        	res[i].setStarttimestamp(cursor.getLong(IDX_STARTTIMESTAMP));
        	res[i].setExersice(cursor.getInt(IDX_EXERCISETYPE));
        	res[i].setGoalIntensity(cursor.getInt(IDX_GOALINTENSITY));
        	res[i].setAvrHr(cursor.getInt(IDX_AVGHR));
        	res[i].setAvrSpeed(cursor.getInt(IDX_AVGSPEED));
        	res[i].setCalories(cursor.getInt(IDX_CALORIE));
        	res[i].setDistance(cursor.getInt(IDX_DISTANCE));
        	res[i].setDuration(cursor.getInt(IDX_DURATION));
        	res[i].setMaxAbAltitude(cursor.getInt(IDX_MAX_ABSOLUTE_ALTITUDE));
        	res[i].setMaxReAltitude(cursor.getInt(IDX_MAX_RELATIVE_ALTITUDE));
        	res[i].setAltitudeOffset(cursor.getInt(IDX_ALTITUDE_OFFSET));
        	res[i].setEndtimestamp(cursor.getLong(IDX_ENDTIMESTAMP));
        	res[i].setSync(cursor.getInt(IDX_SYNC));
        	res[i].setGpx(cursor.getInt(IDX_GPX));
        	i++;
        }

        if (cursor != null)
            cursor.close();
        cursor = null;

        return res;      
        
    }

	/**
	 * This override returns 0 without touching the provider, as does the ranged delete; the two
	 * get overloads return zero-length arrays.
	 */
	@Override
	public long set(TrackingData data, int syncFlag) {
		return 0;
	}

	@Override
	public int delete(long startTimestamp, long endTimestamp, int sensorID) {
		return 0;
	}

	@Override
	public TrackingData[] get(long startTimestamp, long endTimestamp,
			int sensorID, int sync) {
		return new TrackingData[0];
	}

	@Override
	public TrackingData[] get(long startTimestamp, long endTimestamp,
			ArrayList<Long> intervals, int mergeType, int sensorID, int sync) {
		return new TrackingData[0];
	}

}
