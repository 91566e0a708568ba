package com.lge.bioitplatform.sdservice.service.jni;

/**
 * Three float axis values x, y and z, each zero by default.
 */
class SDServiceJNIMsrMotion {
	public float x = 0.0f;
	public float y = 0.0f;
	public float z = 0.0f;

	public SDServiceJNIMsrMotion() {}
}
