package com.lge.bioitplatform.sdservice.service.jni;

/**
 * Activity totals: integer calorie, step and duration counts with a double distance.
 */
class SDServiceJNIMsrAM {
	public int type = 0;
	public int cal = 0; //calorie
	public int step = 0;
	public double dist = 0.0;
	public int dur = 0; //duration

	public SDServiceJNIMsrAM() {}
}
