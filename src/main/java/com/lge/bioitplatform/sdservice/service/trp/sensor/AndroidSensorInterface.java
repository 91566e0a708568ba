package com.lge.bioitplatform.sdservice.service.trp.sensor;

import android.os.Bundle;

/**
 * Common lifecycle for Android sensors. Each call returns an int result code rather than throwing.
 */
public interface AndroidSensorInterface {
	
	/** 
	 * Prepares the sensor for use and returns a result code.
	 */
	public abstract int ready();
	
	/** 
	 * Starts the sensor and returns a result code.
	 */
	public abstract int start(boolean wakeUpSensor);
	
	/** 
	 * Stops the sensor and returns a result code.
	 */
	public abstract int stop();
	
	/**
	 * Interface for Android sensor result
	 */
	public interface AndroidSensorListener {
		/**
		 * Receives a result code together with a Bundle payload from the sensor.
		 */
		public abstract void onCallbackReceived(final int result, final Bundle _msg) ;
	}
	
}
