package com.lge.bioitplatform.sdservice.service.jni;

/**
 * Single double GSR value, which stays zero until it is assigned.
 */
class SDServiceJNIMsrGSR {
	public double gsr = 0.0;

	public SDServiceJNIMsrGSR() {}
}
