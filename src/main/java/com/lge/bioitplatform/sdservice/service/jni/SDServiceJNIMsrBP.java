package com.lge.bioitplatform.sdservice.service.jni;

/**
 * Four integer blood pressure fields for one reading, each zero by default.
 */
class SDServiceJNIMsrBP {
	public int syst = 0;
	public int diast = 0;
	public int mean = 0;
	public int heart = 0;

	public SDServiceJNIMsrBP() {}
}
