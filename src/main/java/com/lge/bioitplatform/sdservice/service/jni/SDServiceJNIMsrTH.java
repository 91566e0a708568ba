package com.lge.bioitplatform.sdservice.service.jni;

/**
 * Thermometer record: an int unit code th_unit with double core and skin readings.
 */
class SDServiceJNIMsrTH {
	public int th_unit = 0;
	public double core_th = 0.0;
	public double skin_th = 0.0;

	public SDServiceJNIMsrTH() {}
}
