/*
 * Keeps sync options for sensors in the SyncOption table of the content provider, with one option
 * per sensor. set() first looks up the sensor's current option with get(int), removes it with
 * delete(int) if one exists, and then inserts the new row. get(int) reads back the first matching
 * row, and the two getList() methods return every match. Row values are mapped onto SyncOption
 * through the fixed column positions below.
 */
package com.lge.bioitplatform.sdservice.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lge.bioitplatform.sdservice.data.common.SyncOption;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;

import java.util.ArrayList;
import java.util.List;

public class DB_SyncOption extends ISQLDML<SyncOption> {
	
	private static final String TAG = DB_SyncOption.class.getSimpleName() + "::";
	
	/**
	 * Positions within a full-column row from a query with a null projection. Column 0 is never
	 * read, so the returned options carry no row ID.
	 */
	private static final int IDX_TIMESTAMP = 1;
	private static final int IDX_INTERVAL = 2;
	private static final int IDX_DATA_MASK = 3;
	private static final int IDX_SENSOR_ID = 4;
	
	public DB_SyncOption(Context c) {
		super(c);
	}

	@Override
	public long set(SyncOption input, int sync) {
		ContentValues cVal = new ContentValues();
		cVal.put("timestamp", input.getTimestamp());
		cVal.put("interval", input.getInterval());
		cVal.put("dataMask", input.getDataMask());
		cVal.put("sensorID", input.getSensorID());
		cVal.put("syncFlag", sync);
		
		long ret = -1;
		
		// Returns -1 when any step throws. If the delete succeeds but the insert then throws, the
		// sensor is left with no stored option.
		try {
			// Sensor ID당 하나의 옵션만 유지
			SyncOption option = get(input.getSensorID());
			if(option != null) {
				delete(input.getSensorID());
			}
			Uri uri = cr.insert(BioDataContract.SyncOption.CONTENT_URI, cVal);
			ret = ContentUris.parseId(uri);
		} catch (Exception e) {
			DataLogger.error(TAG + "[set] " + e.toString());
		} 
		
		return ret;
	}

	@Override
	public int delete(long start, long end, int sensorID) {
		return 0;
	}

	@Override
	public SyncOption[] get(long start, long end, int sensorID, int sync) {
		return new SyncOption[0];
	}

	@Override
	public SyncOption[] get(long start, long end, ArrayList<Long> interval,
			int mergeType, int sensorID, int sync) {
		return new SyncOption[0];
	}
	
	/**
	 * Returns the number of rows removed for the sensor, or 0 if the provider call throws.
	 */
	public int delete(final int sensorID) {
		String where = "sensorID = " + sensorID;
		int ret = 0;
		
		try {
			ret = cr.delete(BioDataContract.SyncOption.CONTENT_URI, where, null);
		} catch (Exception e) {
			DataLogger.error(TAG + "[set] " + e.toString());
		}
		
		return ret;
	}
	
	/**
	 * Returns null when no row matches or the cursor is null. If several rows match, only the
	 * first one the cursor yields is used.
	 */
	public SyncOption get(final int sensorID) {
		String where = "sensorID = " + sensorID;
		Cursor cursor = mContext.getContentResolver().query(BioDataContract.SyncOption.CONTENT_URI, null, where, null, null);
		SyncOption res = null;
		
		if(cursor != null && cursor.moveToNext()) {
			res = new SyncOption();
			res.setTimestamp(cursor.getLong(IDX_TIMESTAMP));
			res.setInterval(cursor.getInt(IDX_INTERVAL));
			res.setDataMask(cursor.getInt(IDX_DATA_MASK));
			res.setSensorID(cursor.getInt(IDX_SENSOR_ID));
		}
		
		if(cursor != null) {
			cursor.close();
		}
		
		return res;
	}
	
	/**
	 * Returns null rather than an empty array when nothing matches. Each row read is also logged
	 * through DataLogger.
	 */
	public SyncOption[] getList(final int sensorID) {
		String where = "sensorID = " + sensorID;
		Cursor cursor = mContext.getContentResolver().query(BioDataContract.SyncOption.CONTENT_URI, null, where, null, null);
		SyncOption[] res = null;
		
		if(cursor == null) {
			DataLogger.debug(TAG + "[set] null");
			
		} else if(cursor.getCount() == 0) {
			DataLogger.debug(TAG + "[set] no data");
			cursor.close();
			
		} else {
			int i = 0;
			res = new SyncOption[cursor.getCount()];
			
			while(cursor.moveToNext()) {
				res[i] = new SyncOption();
				res[i].setTimestamp(cursor.getLong(IDX_TIMESTAMP));
				res[i].setInterval(cursor.getInt(IDX_INTERVAL));
				res[i].setDataMask(cursor.getInt(IDX_DATA_MASK));
				res[i].setSensorID(cursor.getInt(IDX_SENSOR_ID));
				DataLogger.printSyncOption(res[i]);
				++i;
			}
			cursor.close();
		}
		
		return res;
	}
	
	/**
	 * A sensorID of 0 or less drops the sensor filter, and a sync of -1 drops the flag filter. For
	 * example, (3, 1) gives "sensorID = ? and syncFlag = ?" with args ["3", "1"], while (0, -1)
	 * sends an empty where clause with no args.
	 */
	public SyncOption[] getList(final int sensorID, final int sync) {
		String where = "";
		List<String> args = new ArrayList<String>();
		
		if(sensorID > 0) {
			where += "sensorID = ?";
			args.add(String.valueOf(sensorID));
		}
		
		if(sync != -1) {
			if(!where.isEmpty()) {
				where += " and ";
			}
			where += "syncFlag = ?";
			args.add(String.valueOf(sync));
		}
		
		// The list is copied into an array because the query takes its bound arguments as
		// String[].
		String[] arg = new String[args.size()];
		args.toArray(arg);
		Cursor cursor = mContext.getContentResolver().query(BioDataContract.SyncOption.CONTENT_URI, 
																	  null,
																	  where,
																	  arg, 
																	  null);
		SyncOption[] res = null;
		
		if(cursor == null) {
			DataLogger.debug(TAG + "[getList] null");
			
		} else if(cursor.getCount() == 0) {
			DataLogger.debug(TAG + "[getList] no data");
			cursor.close();
			
		} else {
			int i = 0;
			res = new SyncOption[cursor.getCount()];
			
			while(cursor.moveToNext()) {
				res[i] = new SyncOption();
				res[i].setTimestamp(cursor.getLong(IDX_TIMESTAMP));
				res[i].setInterval(cursor.getInt(IDX_INTERVAL));
				res[i].setDataMask(cursor.getInt(IDX_DATA_MASK));
				res[i].setSensorID(cursor.getInt(IDX_SENSOR_ID));
				++i;
			}
			cursor.close();
		}
		
		return res;
	}
}
