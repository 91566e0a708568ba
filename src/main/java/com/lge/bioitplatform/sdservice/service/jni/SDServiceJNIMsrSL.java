package com.lge.bioitplatform.sdservice.service.jni;

/**
 * Integer stage and efficiency pair, both zero until they are assigned.
 */
class SDServiceJNIMsrSL {
	public int stage = 0;
	public int efficiency = 0;

	public SDServiceJNIMsrSL() {}
}
