package com.lge.bioitplatform.sdservice.service.jni;

/**
 * Unit label strings for the four blood pressure fields, empty by default.
 */
class SDServiceJNIMsrBPUnit {
	public String syst = "";
	public String diast = "";
	public String mean = "";
	public String heart = "";

	public SDServiceJNIMsrBPUnit() {}
}
