/*
 * Base for sensors built by the sensor factory. The constructor caches the application context,
 * the shared Database instance and the system SensorManager for subclasses. Subclasses can check
 * that the sensor service was obtained, and can map the Google Play services check onto the
 * numeric result codes used elsewhere: 0, 19 or 12.
 */
package com.lge.bioitplatform.sdservice.service.trp.sensor;

import android.content.Context;
import android.hardware.SensorManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.debug.DataLogger;

public abstract class AndroidSensor implements AndroidSensorInterface {
	private static final String	TAG					= AndroidSensor.class.getSimpleName() + "::"					;

	protected Context			mContext			= null														;
	protected Database			mDB					= null														;
	protected SensorManager 	mSensorManager		= null														;

	public AndroidSensor(Context context) {
		mContext = context.getApplicationContext()								;
		mDB = Database.getInstance(context)										;       
		mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE)	;
	}

	/**
	 * False only when getSystemService gave no SensorManager at construction time.
	 */
	protected boolean getSensorServiceHandle() {
		if (mSensorManager == null) {
			return false;
		}
		return true;
	}
	
	/**
	 * Success maps to 0 and an update-required result to 19; every other error code, after its
	 * error string is logged, falls through to 12.
	 */
	protected int isGooglePlayServicesAvailable() {
		int errorCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(mContext);

		if (errorCode == ConnectionResult.SUCCESS) {
			return 0;
		} else {
			DataLogger.error(TAG + "[isGooglePlayServicesAvailable] error code: " + GooglePlayServicesUtil.getErrorString(errorCode));
			if (errorCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
				// Google Play services need to be updated
				return 19;
			}
		}

		// Google Play services not available
		return 12;
	}
	

	
}
