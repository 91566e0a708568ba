/*
 * Keeps the user's body profile as a single provider row and reads it back. Both setters first
 * delete every profile row and then insert one, so each call replaces the stored profile rather
 * than adding to it. getUserProfile falls back to built-in defaults and writes them through
 * setUserProfile when no row exists. getTargetCalorie only reads the goal column and reports -1
 * when there is nothing to read.
 */
package com.lge.bioitplatform.db;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.lge.bioitplatform.data.UserProfile;
import com.lge.bioitplatform.provider.BPBioDataContract;

public class DB_UserProfile {
	private static final String TAG = DB_UserProfile.class.getSimpleName() + "::";
	private Context mContext;
	private ContentResolver cr;
	
	/**
	 * Positions in the row returned by a null-projection query, running from height at 0 through
	 * goal calorie at 5.
	 */
	private static final int IDX_HEIGHT = 0;
	private static final int IDX_WEIGHT = 1;
	private static final int IDX_BODYFAT = 2;
	private static final int IDX_AGE = 3;
	private static final int IDX_GENDER = 4;
	private static final int IDX_GOALCALORIE = 5;
	
	public DB_UserProfile(Context c) {
		mContext = c;
		cr = c.getContentResolver();
	}
	
	public long setDefaultProfile() {
		long res = -1;
		Uri uri;
		
		deleteUserProfile();
		
		ContentValues cVal = new ContentValues();
		
		cVal.put("height", 178);
		cVal.put("weight", 70);
		cVal.put("bodyFat", 20);
		cVal.put("age", 30);
		cVal.put("gender", 0);									
		
		try {
			uri = cr.insert(BPBioDataContract.UserProfile.CONTENT_URI, cVal);
			res = ContentUris.parseId(uri);
			return res;
		}
		catch (Exception e) {
			Log.e(TAG, "[setUserProfile] " + e.toString());
		}
		return res;
	}

	public long setUserProfile(UserProfile input) {
		long res = -1;
		Uri uri;
		
		deleteUserProfile();
		
		ContentValues cVal = new ContentValues();
		
		cVal.put("height", input.getHeight());
		cVal.put("weight", input.getWeight());
		cVal.put("bodyFat", input.getBodyfat());
		cVal.put("age", input.getAge());
		cVal.put("gender", input.getGender());									
		cVal.put("goal", input.getGoalCalorie());									
		
		try {
			uri = cr.insert(BPBioDataContract.UserProfile.CONTENT_URI, cVal);
			res = ContentUris.parseId(uri);
			return res;
		}
		catch (Exception e) {
			Log.e(TAG, "[setUserProfile] " + e.toString());
		}
		return res;
	}
	
	public int deleteUserProfile() {
		int res = 0;
		
		try {
			// A null selection matches every row, so this clears the whole profile table; the
			// deleted count is returned, or 0 if the provider throws.
			res = cr.delete(BPBioDataContract.UserProfile.CONTENT_URI, null, null);
		}
		catch (Exception e) {
			Log.e(TAG, "[delete] " + e.toString());
		}
		return res;
	}
	
	public UserProfile getUserProfile() {
		UserProfile result = null;
		Cursor cursor =  cr.query(BPBioDataContract.UserProfile.CONTENT_URI, null, null, null, null);
		
		try {
			// A null cursor and an empty result are handled alike: the same defaults that
			// setDefaultProfile uses are returned and also stored, so the next call finds a row.
			// The goal calorie is not set here, so the stored goal is whatever a new UserProfile
			// holds.
			if (cursor == null || !cursor.moveToNext()) { // no data
				result = new UserProfile();
				result.setHeight(178);
				result.setWeight(70);
				result.setBodyfat(20);
				result.setAge(30);
				result.setGender(0);
			
				setUserProfile(result);
			}
			else {
				result = new UserProfile();
				result.setHeight(cursor.getDouble(IDX_HEIGHT));
				result.setWeight(cursor.getDouble(IDX_WEIGHT));
				result.setBodyfat(cursor.getDouble(IDX_BODYFAT));
				result.setAge(cursor.getInt(IDX_AGE));
				result.setGender(cursor.getInt(IDX_GENDER));
				result.setGoalCalorie(cursor.getInt(IDX_GOALCALORIE));
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return result;
	}
	
	public int getTargetCalorie () {
		UserProfile result = null;
		
		Log.d(TAG, "getTargetCalorie");
		// Queries the UserProfile URI and reads IDX_GOALCALORIE from that table's column layout.
		Cursor cursor =  cr.query(BPBioDataContract.UserProfile.CONTENT_URI, null, null, null, null);

		// Unlike getUserProfile, this writes no default row: a null cursor and an empty table both
		// return -1.
		if (cursor == null) {
			return -1;
		}
		
		try {
			if (cursor.moveToNext()) {
				result = new UserProfile();
				result.setGoalCalorie(cursor.getInt(IDX_GOALCALORIE));
			}
			else { // no data
				return -1;
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return result.getGoalCalorie();
	}
	
}
