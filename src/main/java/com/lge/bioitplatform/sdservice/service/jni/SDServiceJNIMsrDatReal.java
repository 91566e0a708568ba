package com.lge.bioitplatform.sdservice.service.jni;

/**
 * Holds only an integer count num, which is zero until set.
 */
class SDServiceJNIMsrDatReal {
	public int num = 0;

	public SDServiceJNIMsrDatReal() {}
}
