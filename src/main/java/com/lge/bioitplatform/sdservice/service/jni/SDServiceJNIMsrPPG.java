package com.lge.bioitplatform.sdservice.service.jni;

/**
 * Single integer PPG value, which stays zero until it is assigned.
 */
class SDServiceJNIMsrPPG {
	public int ppg = 0;

	public SDServiceJNIMsrPPG() {}
}
