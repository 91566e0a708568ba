package com.lge.bioitplatform.sdservice.service.jni;

/**
 * Unit label strings for the activity fields, each empty by default.
 */
class SDServiceJNIMsrAMUnit {
	public String dur = "";
	public String cal = "";
	public String step = "";
	public String dist = "";

	public SDServiceJNIMsrAMUnit() {}
}
