package com.lge.bioitplatform.provider;

/**
 * Receives raw integer axis samples; x, y and z are not scaled by this interface.
 */
public interface IBioSensorUpdateListener {

	/**
	 * Designated method to get updated sensor data.
	 * @param sensorType indicates type of sensor like Accelerometer
	 * @param x x-axis raw data
	 * @param y y-axis raw data
	 * @param z z-axis raw data
	 * @param time time stamp
	 */
	public void onSensorUpdated( int sensorType,
								 int x, int y, int z, int time);
}
