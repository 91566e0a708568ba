package com.lge.bioitplatform.sdservice.service.jni;

/**
 * Three float heart rate variability values, each 0.0f until set.
 */
class SDServiceJNIMsrHRV {
	public float freqRatio = 0.0f;
	public float tp = 0.0f;
	public float sdnn = 0.0f;

	public SDServiceJNIMsrHRV() {}
}
