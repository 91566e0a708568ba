/*
 * Keeps a single user profile in the table behind BioDataContract.Profile.CONTENT_URI, working
 * through the inherited cr resolver. Writes either target one _id or, when they pass no selection,
 * touch every row. Reads go through findPersonBySQL or getSyncFlag, which run an unfiltered query
 * and use only its first row. set and findPersonBySQL both call useDefaultField first, so the
 * optional isDefault column is written and read only when a query shows that it exists.
 */
package com.lge.bioitplatform.sdservice.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lge.bioitplatform.sdservice.data.common.Person;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;

import java.util.ArrayList;
import java.util.Calendar;

public class DB_Person extends ISQLDML<Person> {

	private final static String TAG = DB_Person.class.getSimpleName() + "::";

	public DB_Person(Context context) {
		super(context);
	}

	@Override
	public long set(Person psn, int syncFlag) {
		ContentValues cv = new ContentValues();

		cv.put("timestamp", psn.getTimestamp());
		cv.put("name", psn.getName());
		cv.put("birthYear", psn.getBirthYear());
		cv.put("gender", psn.getGender());
		cv.put("height", psn.getHeight());
		cv.put("weight", psn.getWeight());
		// A target weight of zero or less is left out of the values, so on update the stored
		// targetWeight keeps its old value.
		if (psn.getTargetWeight() > 0)
			cv.put("targetWeight", psn.getTargetWeight());
		cv.put("timezone", psn.getTimezone());
		cv.put("syncFlag", syncFlag);
		// p.start_timestamp shouldn't be 0.
		if (psn.getStartTimestamp() == 0) {
			// For example, timestamp 1500 with startTimestamp 0 stores 1500 as startTimestamp.
			cv.put("startTimestamp", psn.getTimestamp());
		} else {
			cv.put("startTimestamp", psn.getStartTimestamp());
		}
		// isDefault is only written when the table has that column
		if (useDefaultField())
			cv.put("isDefault", psn.isDefault());

		// Stays -1 when the lookup, the insert or the id parsing throws.
		long rowId = -1;
		try {
			// The existence check reads the first row of the whole table. When any row exists, the
			// update below has no selection, so it rewrites every row, and the id returned is that
			// first row's _id.
			Person findPsn = findPersonBySQL();
			if (findPsn == null) {
				Uri uri = cr.insert(BioDataContract.Profile.CONTENT_URI, cv);
				rowId = ContentUris.parseId(uri);
			} else {
				DataLogger.debug(TAG + "[set] duplicated");
				cr.update(BioDataContract.Profile.CONTENT_URI, cv, null, null);
				rowId = findPsn.getID();
			}
		} catch (Exception e) {
			DataLogger.error(TAG + "[set] " + e.toString());
		}

		return rowId;
	}

	/**
	 * Sets height on the row with this _id and stamps timestamp with the current time. Returns the
	 * rows changed, which is 0 when no row has that id or the update throws.
	 */
	public int updateHeight(long _id, float height) {
		int ret = 0;
		Calendar curCal = Calendar.getInstance();

		ContentValues cv = new ContentValues();
		cv.put("height", height);
		cv.put("timestamp", curCal.getTimeInMillis());

		try {
			String where = "_id = " + _id;
			ret = cr.update(BioDataContract.Profile.CONTENT_URI, cv, where, null);
		} catch (Exception e) {
			DataLogger.error(TAG + "[updateHeight] " + e.toString());
		}

		return ret;
	}

	public int updateWeight(long _id, float weight) {
		int ret = 0;
		Calendar curCal = Calendar.getInstance();

		ContentValues cv = new ContentValues();
		cv.put("weight", weight);
		cv.put("timestamp", curCal.getTimeInMillis());

		try {
			String where = "_id = " + _id;
			ret = cr.update(BioDataContract.Profile.CONTENT_URI, cv, where, null);
		} catch (Exception e) {
			DataLogger.error(TAG + "[updateWeight] " + e.toString());
		}

		return ret;
	}

	/**
	 * Same pattern as updateHeight; unlike set, a zero or negative target weight is written here.
	 */
	public int updateTargetWeight(long _id, float targetWeight) {
		int ret = 0;
		Calendar curCal = Calendar.getInstance();

		ContentValues cv = new ContentValues();
		cv.put("targetWeight", targetWeight);
		cv.put("timestamp", curCal.getTimeInMillis());

		try {
			String where = "_id = " + _id;
			ret = cr.update(BioDataContract.Profile.CONTENT_URI, cv, where, null);
		} catch (Exception e) {
			DataLogger.error(TAG + "[updateTargetWeight] " + e.toString());
		}

		return ret;
	}

	/**
	 * Writes startTimestamp to every profile row, since there is no selection, and leaves
	 * timestamp unchanged.
	 */
	public int updatePersonStartTimestamp(long startTimestamp) {
		int ret = 0;
		ContentValues cv = new ContentValues();
		cv.put("startTimestamp", startTimestamp);

		try {
			ret = cr.update(BioDataContract.Profile.CONTENT_URI, cv, null, null);
		} catch (Exception e) {
			DataLogger.error(TAG + "[updatePersonStartTimestamp] " + e.toString());
		}

		return ret;
	}

	/**
	 * Removes every profile row and returns how many were deleted, or 0 if the delete throws.
	 */
	public int delete() {
		int ret = 0;

		try {
			ret = cr.delete(BioDataContract.Profile.CONTENT_URI, null, null);
		} catch (Exception e) {
			DataLogger.error(TAG + "[delete] " + e.toString());
		}

		return ret;
	}

	/**
	 * Returns the first profile row, or null when the table is empty, and logs the profile through
	 * DataLogger when one is found.
	 */
	public Person get() {
		Person p = findPersonBySQL();
		if (p == null) {
			try {
				DataLogger.debug(TAG + "[get] no data");
				p = null;
			} catch (Exception e) {
				DataLogger.error(TAG + "[get] " + e.toString());
				p = null;
			}
		} else {
			DataLogger.printProfile(p);
		}

		return p;
	}

	/**
	 * These range-based overrides do nothing with the table and return 0 or an empty array.
	 */
	@Override
	public int delete(long from, long to, int sourceID) {
		return 0;
	}

	@Override
	public Person[] get(long from, long to, int sourceID, int syncFlag) {
		return new Person[0];
	}

	@Override
	public Person[] get(long start, long end, ArrayList<Long> resample, int type, int sourceID, int syncFlag) {
		return new Person[0];
	}

	/* Update Profile SyncFlag */
	public int updateSyncFlag() {
		// Writes syncFlag 1 to every profile row and returns the number of rows changed.
		int nResult = 0;
		ContentValues cVal = new ContentValues();
		cVal.put("syncFlag", 1);

		try {
			nResult = cr.update(BioDataContract.Profile.CONTENT_URI, cVal, null, null);
		} catch (Exception e) {
			DataLogger.error(TAG + "[updateSyncFlag] " + e.toString());
		}

		return nResult;
	}
	
	/**
	 * True only if a row exists and birthYear, height, weight and targetWeight are all positive;
	 * for example, a row with targetWeight 0 gives false.
	 */
	public boolean isExist() {
		boolean ret = true;
		Person p = findPersonBySQL();
		if (p == null || p.getBirthYear() <= 0 || p.getHeight() <= 0 || p.getWeight() <=0 || p.getTargetWeight() <=0 ) {
			ret = false;
		}
		return ret;
	}

	/**
	 * A query failure is printed and leaves the result null. If a column lookup throws, the Person
	 * filled so far is still returned, with the later fields unset. The cursor is closed whenever
	 * the query returned one.
	 */
	private Person findPersonBySQL() {
		Person p = null;
		Cursor cur = null;
		try {
			cur = cr.query(BioDataContract.Profile.CONTENT_URI, null, null, null, null);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		if (cur != null && cur.getCount() > 0) {
			// only the first row is read
			cur.moveToNext();
			p = new Person();
			try {
				p.setID(cur.getInt(cur.getColumnIndexOrThrow("_id")));
				p.setTimestamp(cur.getLong(cur.getColumnIndexOrThrow("timestamp")));
				p.setStartTimestamp(cur.getLong(cur
						.getColumnIndexOrThrow("startTimestamp")));
				p.setName(cur.getString(cur.getColumnIndexOrThrow("name")));
				p.setGender(cur.getInt(cur.getColumnIndexOrThrow("gender")));
				p.setHeight(cur.getFloat(cur.getColumnIndexOrThrow("height")));
				p.setWeight(cur.getFloat(cur.getColumnIndexOrThrow("weight")));
				p.setTargetWeight(cur.getFloat(cur.getColumnIndexOrThrow("targetWeight")));
				p.setTimezone(cur.getString(cur.getColumnIndexOrThrow("timezone")));
				p.setBirthYear(cur.getInt(cur.getColumnIndexOrThrow("birthYear")));
				// isDefault is held as an integer, and only 1 maps to true.
				if (useDefaultField())
					p.setDefault(cur.getInt(cur.getColumnIndexOrThrow("isDefault")) == 1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (cur != null)
			cur.close();
		return p;
	}

	/* Get Profile SyncFlag */
	public int getSyncFlag() {
		// Returns syncFlag of the first profile row, or 0 when there is no row, the query fails or
		// the column is missing.
		int nResult = 0;
		Cursor cur = null;
		try {
			cur = cr.query(BioDataContract.Profile.CONTENT_URI, null, null, null, null);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		if (cur != null && cur.getCount() > 0) {
			cur.moveToNext();
			try {
				nResult = cur.getInt(cur.getColumnIndexOrThrow("syncFlag"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (cur != null)
			cur.close();

		return nResult;
	}

	// Check if table contains default column
	private boolean useDefaultField() {
		// Runs a full Profile query only to inspect its column names; a failing query is logged
		// and counts as no isDefault column. Because set and findPersonBySQL both call this, each
		// of them issues this extra query.
		boolean isExist = false;
		Cursor cur = null;
		try {
			cur = cr.query(BioDataContract.Profile.CONTENT_URI, null, null, null, null);
			if (cur != null) {
				for (int i = 0; i < cur.getColumnCount(); i++) {
					if (cur.getColumnName(i).equals("isDefault"))
						isExist = true;
				}
				cur.close();
			}
		} catch (Exception e1) {
			DataLogger.error(TAG + "isDefault Field is not supported");
		}
		return isExist;
	}
}
