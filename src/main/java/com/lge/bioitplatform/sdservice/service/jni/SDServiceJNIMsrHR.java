package com.lge.bioitplatform.sdservice.service.jni;

/**
 * Heart rate record holding hr, interval and energy as ints, all zero-initialised.
 */
class SDServiceJNIMsrHR {
	public int hr = 0;
	public int  interval = 0;
	public int  energy = 0;

	public SDServiceJNIMsrHR() {}
}
