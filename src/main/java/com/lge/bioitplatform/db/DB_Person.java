package com.lge.bioitplatform.db;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lge.bioitplatform.data.Person;
import com.lge.bioitplatform.debug.DataLogger;
import com.lge.bioitplatform.provider.BPBioDataContract;
import com.lge.bioitplatform.sdservice.database.ISQLDML;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * This class is for BPBioDataContract.Profile.
 * <p>
 * The profile is kept as a single row.<br>
 * To read the current row, use {@link #findPersonBySQL}.<br>
 * {@link #set} updates the existing row if there is one, otherwise inserts a new one.<br>
 * <p>
 * The optional 'isDefault' column is only used when {@link #useDefaultField} finds it.
 */
public class DB_Person extends ISQLDML<Person>
{
	/** The log tag of this class */
	private static final String TAG = DB_Person.class.getSimpleName() + "::"; 
	
	/**
	 * The constructor of DB_Person
	 * @param context	{@link android.content.Context Context}
	 */
    public DB_Person(Context context) 
    {
        super(context);
    }
    
    /**
     * Upsert on the single profile row. If a row exists, the update has no where clause, so it
     * rewrites every row, and the existing id is returned.
     */
    @Override
    public long set(Person psn, int syncFlag) 
    {
        ContentValues cVal = new ContentValues();
        
        /* BPBioDataContract.Profile Mapping Structure */
        cVal.put("timestamp", psn.getTimestamp());
        cVal.put("name", psn.getName());
        cVal.put("birthYear", psn.getBirthYear());
        cVal.put("gender", psn.getGender());
        cVal.put("height", psn.getHeight());
        cVal.put("weight", psn.getWeight());
        cVal.put("targetWeight", psn.getTargetWeight());
        cVal.put("timezone", psn.getTimezone());
        cVal.put("syncFlag", syncFlag);
        // A startTimestamp of 0 means unset and falls back to timestamp.
        if(psn.getStartTimestamp() == 0)
        {
        	cVal.put("startTimestamp", psn.getTimestamp());
        }
        else
        {
        	cVal.put("startTimestamp", psn.getStartTimestamp());
        }
        
        // isDefault is written only when the provider's table has that column, so older schemas do
        // not reject the insert.
        if ( useDefaultField() ) {
            cVal.put("isDefault", psn.isDefault());
        }

        long res = -1;

        try
        {
            // Check, then insert or update. This is not atomic, so two concurrent callers could
            // both insert.
            Person curr = findPersonBySQL();
            
            if ( curr == null ) {
            	Uri uri = cr.insert(BPBioDataContract.Profile.CONTENT_URI, cVal);
            	res = ContentUris.parseId(uri);
            }
            else {
            	DataLogger.debug(TAG+"[set] duplicated");
            	cr.update(BPBioDataContract.Profile.CONTENT_URI, cVal, null, null);
            	res = curr.getID();
            }
        }
        catch (Exception e)
        {
            DataLogger.error(TAG+"[set] "+e.toString());
        }


        return res;
    }

    @Override
    public int delete(long startTimestamp, long endTimestamp, int sensorID) 
    {
    	/* not support */
        return 0;
    }

    /**
     * Removes every profile row. Returns the count, or 0 on error.
     */
    public int delete() 
    {
        int res = 0;

        try
        {  
            res = cr.delete(BPBioDataContract.Profile.CONTENT_URI, null, null);
        }
        catch (Exception e)
        {
            DataLogger.error(TAG+"[delete] " + e.toString());
        }

        return res;
    }

    public Person get()
    {
        Person res = null;

        Person curr = findPersonBySQL();
        if ( curr == null ) {
            try {
                DataLogger.debug(TAG+"[get] no data");
            }
            catch (Exception e) {
                DataLogger.error(TAG + "[get] " + e.toString());
            }
            finally {
                res = null;
            }
        }
        else {
        	DataLogger.printProfile(curr);
            res = curr;
        }

        return res;
    }

    @Override
    public Person[] get(long startTimestamp, long endTimestamp, int sensorID, int sync) 
    {
    	return new Person[0];
    }

    @Override
    public Person[] get(long startTimestamp, long endTimestamp, ArrayList<Long> intervals, int mergeType, int sensorID, int sync)
    {
    	return new Person[0];
    }

    /**
     * Marks all profile rows as synced (syncFlag 1).
     */
    public int updateSyncFlag() 
    {
        int res = 0;
        
        ContentValues cVal = new ContentValues();
        cVal.put("syncFlag", 1);

        try {
            res = cr.update(BPBioDataContract.Profile.CONTENT_URI, cVal, null, null);
        }
        catch (Exception e) 
        {
            DataLogger.error(TAG+"[updateSyncFlag] " + e.toString());
        }

        return res;

    }
    
    /**
     * If height is updated, update timestamp field and height field.
     * We only allow latest height data.
     * @param _id	The query data id
     * @param height The latest height data to be updated 
     * @return res the number of rows updated is set
     */
    public int updateHeight(long _id, float height)
    {
    	int res = 0;
    	
    	Calendar cal = Calendar.getInstance();
    	ContentValues cVal = new ContentValues();
    	cVal.put("height", height);
    	cVal.put("timestamp", cal.getTimeInMillis());
    	 
    	try {
    		// _id is concatenated as a long into the where clause, so no quoting is needed.
    		String where = "_id = " + _id;
            res = cr.update(BPBioDataContract.Profile.CONTENT_URI, cVal, where, null);
        }
        catch (Exception e) 
        {
            DataLogger.error(TAG+"[updateHeight] " + e.toString());
        }
    	
    	return res;
    }
    
    /**
     * If weight is updated, update timestamp field and weight field.
     * We only allow latest weight data.
     * @param _id 	The query data id
     * @param weight The latest weight data to be updated
     * @return res the number of rows updated is set
     */
    public int updateWeight(long _id, float weight)
    {
    	int res = 0;
    	
    	Calendar cal = Calendar.getInstance();
    	ContentValues cVal = new ContentValues();
    	cVal.put("weight", weight);
    	cVal.put("timestamp", cal.getTimeInMillis());
    	
    	try {
    		String where = "_id = " + _id;
            res = cr.update(BPBioDataContract.Profile.CONTENT_URI, cVal, where, null);
        }
        catch (Exception e) 
        {
            DataLogger.error(TAG+"[updateWeight] " + e.toString());
        }
    	
    	return res;
    }
    
    /**
     * If target weight is updated, update timestamp field and target weight field.
     * @param _id 	The query data id
     * @param targetWeight The latest target weight data
     * @return res the number of rows updated is set
     */
    public int updateTargetWeight(long _id, float targetWeight)
    {
    	int res = 0;
    	
    	Calendar cal = Calendar.getInstance();
    	ContentValues cVal = new ContentValues();
    	cVal.put("targetWeight", targetWeight);
    	cVal.put("timestamp", cal.getTimeInMillis());
    	
    	try {
    		String where = "_id = " + _id;
            res = cr.update(BPBioDataContract.Profile.CONTENT_URI, cVal, where, null);
        }
        catch (Exception e) 
        {
            DataLogger.error(TAG+"[updateTargetWeight] " + e.toString());
        }
    	
    	return res;
    }
    
    /**
     * No where clause, so every profile row gets this start timestamp.
     */
    public int updatePersonStartTimestamp(long startTimestamp)
    {
    	int res = 0;
    	
    	ContentValues cVal = new ContentValues();
    	
    	cVal.put("startTimestamp", startTimestamp);
    	
    	try {
            res = cr.update(BPBioDataContract.Profile.CONTENT_URI, cVal, null, null);            
            
        }
        catch (Exception e) 
        {
        	DataLogger.error(TAG+"[updatePersonStartTimestamp] " + e.toString());
        }
        
        return res;
    }
    
    public boolean isExist()
    {
    	boolean res = false;
    	
    	Person psn = findPersonBySQL();
    	if ( psn != null ) {
			// All four fields must be positive. A height, weight or target weight of 0 or below
			// counts as an incomplete profile.
			if ( psn.getBirthYear() > 0 && !(psn.getHeight() <= 0) && !(psn.getWeight() <= 0) && !(psn.getTargetWeight() <= 0) ) {
				res = true;
			}
    	}
    	
    	return res;
    }
    
    /**
     * Reads the first profile row.
     * @return Person, or null if there is no row
     */
    private Person findPersonBySQL()
    {
        Person res = null;
        Cursor cursor = cr.query(BPBioDataContract.Profile.CONTENT_URI, null, null, null, null);
        
        if ( cursor != null && cursor.getCount() > 0 ) {
            // Only the first row is read. Columns are found by name, so column order does not
            // matter here.
            cursor.moveToNext();
            res = new Person();

            res.setID(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
            res.setTimestamp(cursor.getLong(cursor.getColumnIndexOrThrow("timestamp")));
            res.setStartTimestamp(cursor.getLong(cursor.getColumnIndexOrThrow("startTimestamp")));
            res.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
            res.setGender(cursor.getInt(cursor.getColumnIndexOrThrow("gender")));
            res.setHeight(cursor.getFloat(cursor.getColumnIndexOrThrow("height")));
            res.setWeight(cursor.getFloat(cursor.getColumnIndexOrThrow("weight")));
            res.setTargetWeight(cursor.getFloat(cursor.getColumnIndexOrThrow("targetWeight")));
            res.setTimezone(cursor.getString(cursor.getColumnIndexOrThrow("timezone")));
            res.setBirthYear(cursor.getInt(cursor.getColumnIndexOrThrow("birthYear")));
            if ( useDefaultField() ) {
                res.setDefault(cursor.getInt(cursor.getColumnIndexOrThrow("isDefault")) == 1);
            }
           
        }
        if ( cursor != null ) {
            cursor.close();
        }

        return res;
    }
    
    /**
     * Runs a full query just to inspect column names. This cost is paid on each set() and on each
     * read that uses the column.
     */
    private boolean useDefaultField() {
        boolean res = false;

        try {
            Cursor cursor = cr.query(BPBioDataContract.Profile.CONTENT_URI, null, null, null, null);
            if ( cursor != null ) {
                for ( int i = 0 ; i < cursor.getColumnCount() ; i++ ) {
                    if ( cursor.getColumnName(i).equals("isDefault") ) {
                        res = true;
                    }
                }
                cursor.close();
            }
        }
        catch (Exception e) {
            DataLogger.error(TAG + "isDefault Field is not supported");
        }

        return res;
    }
}
