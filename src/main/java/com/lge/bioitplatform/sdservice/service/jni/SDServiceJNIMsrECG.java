package com.lge.bioitplatform.sdservice.service.jni;

/**
 * Single double ECG value, which stays zero until it is assigned.
 */
class SDServiceJNIMsrECG {
	public double ecg = 0.0;

	public SDServiceJNIMsrECG() {}
}
