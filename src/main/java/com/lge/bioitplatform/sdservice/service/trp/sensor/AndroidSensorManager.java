/*
 * Process-wide singleton that routes discover, start and stop requests by sensor ID through the
 * factory to the sensor's ready, start or stop, and returns that sensor's result code, or 12 when
 * the ID is unknown. It also relays sensor callbacks: sensors are handed the public
 * mAndroidSensorListener, which forwards to whichever manager listener is registered at that
 * moment. Only one manager listener is kept, so registering a second one replaces the first.
 */
package com.lge.bioitplatform.sdservice.service.trp.sensor;

import android.content.Context;
import android.os.Bundle;

import com.lge.bioitplatform.sdservice.debug.DataLogger;

public class AndroidSensorManager {

	private static final String TAG = AndroidSensorManager.class.getSimpleName() + "::";

	/**
	 * Created lazily by getInstance and never reset, so the Context passed to the first
	 * getInstance call is the one every later request uses.
	 */
	private static AndroidSensorManager mInstance = null;

	private Context mContext = null;
	private AndroidSensorManagerListener mAndroidSensorManagerListener = null;

	public interface AndroidSensorManagerListener {
		public abstract void onCallbackReceived(final int result, final Bundle _msg) ;
	}

	/**
	 * Forwards sensor callbacks to whichever manager listener is registered at the time of the
	 * callback. A callback arriving before registerListener or after unregisterListener is
	 * dropped.
	 */
	public AndroidSensorInterface.AndroidSensorListener mAndroidSensorListener = new AndroidSensorInterface.AndroidSensorListener() {
		@Override
		public void onCallbackReceived(final int result, final Bundle _msg) {
			DataLogger.debug(TAG + "[AndroidSensorListener:: onCallbackReceived]");
			// Reading the field once into a local keeps the null check and the call on the same
			// object even if unregisterListener clears the field in between.
			final AndroidSensorManagerListener listener = mAndroidSensorManagerListener;
			if (listener != null) {
				listener.onCallbackReceived(result, _msg);
			}
		}
	};

	private AndroidSensorManager(Context context) {
		mContext = context;
	}

	public void registerListener(AndroidSensorManagerListener listener) {
		mAndroidSensorManagerListener = listener;
	}

	public void unregisterListener() {
		if (mAndroidSensorManagerListener != null) {
			mAndroidSensorManagerListener = null;
		}
	}

	/**
	 * Synchronized so two first calls cannot create two managers; the context argument of any
	 * later call is ignored.
	 */
	public static synchronized AndroidSensorManager getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new AndroidSensorManager(context);
		}
		return mInstance;
	}

	/**
	 * Builds a new stateless factory per call; the sensors it returns come from their own
	 * getInstance calls. An unknown ID, e.g. 99999, yields null and so 12 without touching any
	 * sensor.
	 */
	public int discover(int sensorId) {
		DataLogger.debug(TAG + "[discover] sensorID: " + sensorId);
		AndroidSensorFactory sensorFactory = new AndroidSensorFactory();
		AndroidSensor sensor = sensorFactory.getSensor(mContext, sensorId);

		if(sensor != null) {
			return sensor.ready();
		}

		// sensor not available
		return 12;
	}   

	public int start(int sensorId, boolean wakeUpSensor) {
		DataLogger.debug(TAG + "[start] sensorID: " + sensorId);
		AndroidSensorFactory sensorFactory = new AndroidSensorFactory();
		AndroidSensor sensor = sensorFactory.getSensor(mContext, sensorId);

		if(sensor != null) {
			return sensor.start(wakeUpSensor);
		}

		// Same code 12 as discover when the factory has no sensor for the ID; stop below does the
		// same.
		return 12;
	}    	

	public int stop(int sensorId) {
		DataLogger.debug(TAG + "[stop] sensorID: " + sensorId);
		AndroidSensorFactory sensorFactory = new AndroidSensorFactory();
		AndroidSensor sensor = sensorFactory.getSensor(mContext, sensorId);

		if(sensor != null) {
			return sensor.stop();
		}

		return 12;
	}
}
