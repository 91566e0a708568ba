package com.lge.bioitplatform.sdservice.service.jni;

/**
 * Single event string, initialised empty rather than null.
 */
class SDServiceJNIMsrEvt {
	public String evt = "";

	public SDServiceJNIMsrEvt() {}
}
