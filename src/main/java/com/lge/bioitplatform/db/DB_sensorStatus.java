/*
 * Keeps sensor status rows in the provider's SENSOR_STATUS table and uses them to make sure a
 * record for sensor 1 exists. getPedometerState first counts rows with sensorId 1 through
 * selectSensorStatus. If there are none, it calls updateSensorStatus, which removes rows with
 * sensorId 0 and then inserts a row with sensorId 1 and status 0. The insert method reports
 * success as 1 or 0 rather than returning a row id.
 */
package com.lge.bioitplatform.db;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.lge.bioitplatform.data.SensorStatus;
import com.lge.bioitplatform.provider.BPBioDataContract;

public class DB_sensorStatus {

	private final static String TAG = DB_sensorStatus.class.getSimpleName()+"::";
	Context mContext;
	ContentResolver cr;

	/**
	 * Column positions in rows returned for a null projection.
	 */
	private final static int IDX_SENSORID = 0x00;
	private final static int IDX_STATUS = 0x01;

	public DB_sensorStatus(Context ctx) {
		mContext = ctx;
		cr = ctx.getContentResolver();
	}
	
	/**
	 * Returns 1 when a sensor 1 row already exists. Otherwise it returns the outcome of the insert
	 * made by updateSensorStatus: 1 on success, 0 on failure.
	 */
	public int getPedometerState() {
		int iRet;
		int res = this.selectSensorStatus(1);
		if(res <= 0){
			iRet = this.updateSensorStatus(1);
		} else {
			iRet = 1;
		}
		return iRet;
	}
	

	

	/**
	 * The returned value is the number of rows whose sensorId equals the argument, so 0 means no
	 * such row exists.
	 */
	public int selectSensorStatus(int sensorId) {
		String where = null;

		where = "sensorId" + " = "	+ sensorId;
		

		Cursor cursor = cr.query(BPBioDataContract.SENSOR_STATUS.CONTENT_URI, null, where, null, null);
		int nCount = cursor.getCount();
		int idx = 0;
		SensorStatus[] result = new SensorStatus[nCount];

		while (cursor.moveToNext()) {
			result[idx] = new SensorStatus();			

			result[idx].setSensorId(cursor.getInt(IDX_SENSORID));
			result[idx].setStatus(cursor.getInt(IDX_STATUS));
			
			idx++;
		}

		if (cursor != null) {
			cursor.close();
		}

		return nCount;
	}

	public int insertSensorStatus(SensorStatus sensorStatus) {
		int iRet = 0;
		long resultId = 0;

		ContentValues cVal = new ContentValues();

		cVal.put("sensorId", sensorStatus.getSensorId());
		cVal.put("status", sensorStatus.getStatus());
		

		try {
			Uri uriResult = cr.insert(BPBioDataContract.SENSOR_STATUS.CONTENT_URI, cVal);
			resultId = ContentUris.parseId(uriResult);
			// iRet becomes 1 only after both the insert and the id parsing succeed; any exception
			// leaves it at 0.
			iRet = 1;
		} catch (Exception e) {
			resultId = -1;
			Log.e(TAG, "[insertSensorStatus] " + e.toString());
		}

		return iRet;
	}

	public int deleteSensorStatus(int sensorId) {
		String where = null;

		int result = 0;

		where =  "sensorId" + " = " + sensorId;

		try {
			result = cr.delete(BPBioDataContract.SENSOR_STATUS.CONTENT_URI, where, null);
		} catch (Exception e) {
			result = 0;
			Log.e(TAG, "[deleteSensorStatus] " + e.toString());
		}

		return result;
	}
	
	 /**
	  * The delete runs before the insert. The row that ends up inserted always carries sensorId 1
	  * and status 0.
	  */
	 public int updateSensorStatus(int sensorID){
		 	SensorStatus data = new SensorStatus();
		 
	    	// 기존의 정보를 제거
	    	deleteSensorStatus(0);

	    	// 센서 정보 등록
	    	data.setSensorId(1);
	    	data.setStatus(0);

	    	int res = insertSensorStatus(data);
	    	return res;
	    }

}
