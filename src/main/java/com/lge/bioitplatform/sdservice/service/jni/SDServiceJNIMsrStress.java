package com.lge.bioitplatform.sdservice.service.jni;

/**
 * Single integer stressInx value, which stays zero until it is assigned.
 */
class SDServiceJNIMsrStress {
	public int stressInx = 0;

	public SDServiceJNIMsrStress() {}
}
