/*
 * Stores and reads heart-rate samples through the content resolver `cr` inherited from ISQLDML,
 * against the HeartRate content URI. Each sample maps to six columns in a fixed order (_id,
 * timestamp, heart rate, activity type, duration, phone sync flag), and every reader maps cursor
 * positions back to that order. Rows enter through set with a phone sync flag the caller supplies.
 * update resets that flag to 0, getUnPhoneSyncedList collects the rows whose flag is 0, and
 * updateSyncFlag changes the flag of one row by id. Resolver exceptions are caught: writers then
 * report -1 or 0, and readers print or log them.
 */
package com.lge.bioitplatform.db;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.lge.bioitplatform.data.HeartRateData;
import com.lge.bioitplatform.provider.BPBioDataContract;

import java.util.ArrayList;

public class DB_HeartRate extends ISQLDML<HeartRateData>
{
    Context mContext = null;

    /**
     * Cursor positions of the six columns, each one above the last (0 to 5). getAll and
     * getUnPhoneSyncedList use these names, while get and getLast use the same positions as
     * literals, so a column reorder must change both.
     */
    private static final int IDX_ID=0;
    private static final int IDX_TIMESTAMP=IDX_ID+1;
    private static final int IDX_HEART_RATE=IDX_TIMESTAMP+1;
    private static final int IDX_ACTIVITY_TYPE=IDX_HEART_RATE+1;
    private static final int IDX_DURATION=IDX_ACTIVITY_TYPE+1;
    private static final int IDX_PHONESYNCFLAG=IDX_DURATION+1;
	
    public DB_HeartRate(Context context) 
    {
        super(context);
        this.mContext = context;
    }

    public long set(HeartRateData input) 
    {
        /*
         * Column Info.
         * 	_ID				[0]
         * 	timestamp		[1]
         * 	Heart Rate		[2]
         *  activityType	[3]
         *  duration		[4] 
         *  phoneSyncFlag	[5]
         */

        ContentValues cVal = new ContentValues();
        // Integer division cuts the timestamp down to a whole multiple of 1000, e.g. 1234567
        // becomes 1234000; update stores its timestamp without this step.
        cVal.put("timestamp", (input.getTimestamp()/1000)*1000);
        cVal.put("heartRate", input.getHeartRate());
        cVal.put("activityType", input.getActivityType());
        cVal.put("duration", input.getDuration());
        cVal.put("phoneSyncFlag", input.getPhoneSyncFlag());
        
        long res = -1;
        try {

            // A null resolver is only logged here; the insert below then throws, the catch takes
            // it and set returns -1.
            if(cr == null) 
            {
            	Log.d("DB_HeartRate","content resolver is null");
            }
            
            // parseId takes the new row id from the returned URI; an exception from insert or
            // parseId leaves res at -1.
            Uri uri = cr.insert(BPBioDataContract.HeartRate.CONTENT_URI, cVal);
            res = ContentUris.parseId(uri);
            
            
        } catch (Exception e) {
        }

        return res;
    }

    public int delete(long startTimestamp, long endTimestamp) 
    {
        int res = 0;

        // The result is the number of rows the resolver deleted for the timestamp range that
        // makeWhereClause builds, or 0 if the delete throws.
        String where = this.makeWhereClause(BPBioDataContract.HeartRate.CONTENT_URI,
                startTimestamp, endTimestamp);
        try {
            res = cr.delete(BPBioDataContract.HeartRate.CONTENT_URI, where, null);
            
        } catch (Exception e) {
        }
        return res;
    }
    
    public int delete(long id) 
    {
        int res = 0;

        String where = this.makeWhereClause(BPBioDataContract.HeartRate.CONTENT_URI, id);
        	
        try {
            res = cr.delete(BPBioDataContract.HeartRate.CONTENT_URI, where, null);
        } 
        catch (Exception e) {
        } 
        return res;
    }

    public HeartRateData get(long id) 
    {
        HeartRateData SensorData = null;

        String where = makeWhereClause(BPBioDataContract.HeartRate.CONTENT_URI, id);

        Cursor cursor = cr.query(BPBioDataContract.HeartRate.CONTENT_URI, null, where, null, null);

        try {
            if (cursor != null) {
                // Only the first matching row is mapped, because the loop breaks after one pass;
                // with no match SensorData stays null.
                while (cursor.moveToNext()) {
                    SensorData = new HeartRateData();
                    SensorData.set_id(cursor.getLong(0));
                    SensorData.setTimestamp(cursor.getLong(1));
                    SensorData.setHeartRate(cursor.getInt(2));
                    SensorData.setActivityType(cursor.getInt(3));
                    SensorData.setDuration(cursor.getLong(4));
                    SensorData.setPhoneSyncFlag(cursor.getInt(5));
                    break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            cursor = null;
        }

        return SensorData;
    }

    public HeartRateData getLast()
    {
        HeartRateData SensorData = null;

        // getLastCursor is asked for one row; as in get, only the first row is mapped, and null
        // comes back when the cursor is null or empty.
        Cursor cursor = getLastCursor(BPBioDataContract.HeartRate.CONTENT_URI, 1);

        try {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    SensorData = new HeartRateData();
                    SensorData.set_id(cursor.getLong(0));
                    SensorData.setTimestamp(cursor.getLong(1));
                    SensorData.setHeartRate(cursor.getInt(2));
                    SensorData.setActivityType(cursor.getInt(3));
                    SensorData.setDuration(cursor.getLong(4));
                    SensorData.setPhoneSyncFlag(cursor.getInt(5));
                    break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } 
        finally {
            if (cursor != null)
                cursor.close();
        }

        return SensorData;
    }
    
    public HeartRateData[] getAll()
    {
        HeartRateData[] arySensorData = null;

        Cursor cursor = getAllCursor(BPBioDataContract.HeartRate.CONTENT_URI, 2);

        if(cursor==null)
        {
        	if (cursor != null)
        		cursor.close();
        }
        else
        {
	        try {
	        	// An empty result returns null rather than a zero-length array, as a null cursor
	        	// does, so callers must check for null.
	        	if(cursor.getCount()==0)
	        	{
	        		cursor.close();
	                return arySensorData;
	        	}
	        	
	        	int i=0;
	            // The array length is fixed from getCount before the loop, and i advances once per
	            // row, so slot k holds the k-th row in cursor order.
	            arySensorData = new HeartRateData[cursor.getCount()];
	
	            while(cursor.moveToNext())
	            {
	                arySensorData[i] =  new HeartRateData();
	                arySensorData[i].set_id(cursor.getLong(IDX_ID));
	                arySensorData[i].setTimestamp(cursor.getLong(IDX_TIMESTAMP));
	                arySensorData[i].setHeartRate(cursor.getInt(IDX_HEART_RATE));
	                arySensorData[i].setActivityType(cursor.getInt(IDX_ACTIVITY_TYPE));
	                arySensorData[i].setDuration(cursor.getLong(IDX_DURATION));
	                arySensorData[i].setPhoneSyncFlag(cursor.getInt(IDX_PHONESYNCFLAG));
	                i++;
	            }
	
	        } 
	        catch (Exception e) 
	        {
	            e.printStackTrace();
	        } 
	        finally {
	            if (cursor != null)
	                cursor.close();
	        }
        }

        return arySensorData;
    }

    public int update(HeartRateData input) 
    {
        int res = 0;
        ContentValues cVal = new ContentValues();
        // Unlike set, the timestamp is stored unchanged and phoneSyncFlag is forced to 0, so an
        // updated row is returned again by getUnPhoneSyncedList until updateSyncFlag marks it; the
        // result is the updated row count, or 0 on an exception.
        cVal.put("timestamp", input.getTimestamp());
        cVal.put("heartRate", input.getHeartRate());
        cVal.put("activityType", input.getActivityType());
        cVal.put("duration", input.getDuration());
        cVal.put("phoneSyncFlag", 0);

        String where = makeWhereClause(BPBioDataContract.HeartRate.CONTENT_URI,input.get_id());

        try {
            res = cr.update(BPBioDataContract.HeartRate.CONTENT_URI, cVal, where, null);            
        }
        catch (Exception e) 
        {
        }
        return res;
    }
    
    public int updateSyncFlag(long _ID, int SyncFlag) 
    {
        int res = 0;
        ContentValues cVal = new ContentValues();
        // Only phoneSyncFlag of the row with that id is written; a nonzero value such as 1 takes
        // the row out of getUnPhoneSyncedList, whose filter is phoneSyncFlag = 0.
        cVal.put("phoneSyncFlag", SyncFlag);

        String where = makeWhereClause(BPBioDataContract.HeartRate.CONTENT_URI,_ID);

        try {
            res = cr.update(BPBioDataContract.HeartRate.CONTENT_URI, cVal, where, null);
        }
        catch (Exception e) 
        {
        }
        return res;
    }
    

    /**
     * These overrides of the base class do not touch the provider: they return 0 or a zero-length
     * array.
     */
    @Override
    public long set(HeartRateData data, int syncFlag)
    {
    	return 0;
    }

    @Override
    public int delete(long startTimestamp, long endTimestamp, int sensorID)
    {
    	return 0;
    }

    @Override
    public HeartRateData[] get(long startTimestamp, long endTimestamp, int sensorID, int sync)
    {
    	return new HeartRateData[0];
    }

    @Override
    public HeartRateData[] get(long startTimestamp, long endTimestamp, ArrayList<Long> intervals, int mergeType, int sensorID, int sync)
    {
    	return new HeartRateData[0];
    }
    
    /**
     * Returns the open cursor of rows whose phoneSyncFlag is 0; the caller owns it and must close
     * it.
     */
    protected Cursor getCursorByPhoneSyncFlag(Uri uri)
    {
        Cursor cursor = null;

        String where = "phoneSyncFlag = 0";

        // get Cursor data
        cursor = cr.query(uri, null, where, null, null);

        return cursor;
    }
    
    public HeartRateData[] getUnPhoneSyncedList()
    {
        HeartRateData[] arySensorData = null;

        Cursor cursor = null;
        	
        try
        {
            cursor = getCursorByPhoneSyncFlag(BPBioDataContract.HeartRate.CONTENT_URI);

            if(cursor==null)
            {
            	if (cursor != null)
            		cursor.close();
            }
            else
            {
	        	// With no unsynced rows the method returns null, not an empty array, and the
	        	// finally block still runs after this return.
	        	if(cursor.getCount()==0)
	        	{
	        		cursor.close();
	                return arySensorData;
	        	}

	            int i=0;
	            arySensorData = new HeartRateData[cursor.getCount()];

	            while(cursor.moveToNext())
	            {
	                arySensorData[i] =  new HeartRateData();
	                arySensorData[i].set_id(cursor.getLong(IDX_ID));
	                arySensorData[i].setTimestamp(cursor.getLong(IDX_TIMESTAMP));
	                arySensorData[i].setHeartRate(cursor.getInt(IDX_HEART_RATE));
	                arySensorData[i].setActivityType(cursor.getInt(IDX_ACTIVITY_TYPE));
	                arySensorData[i].setDuration(cursor.getLong(IDX_DURATION));
	                arySensorData[i].setPhoneSyncFlag(cursor.getInt(IDX_PHONESYNCFLAG));
	                i++;
	            }
            }
        }    
        catch (Exception e) 
        {
            // Exceptions are only logged, so a failure partway through the loop returns the array
            // with its later slots still null.
            Log.d("wearable", e.toString());
        }

        finally
        {
            if(cursor != null) 
                cursor.close();
        }
        
        return arySensorData;
    }
}
