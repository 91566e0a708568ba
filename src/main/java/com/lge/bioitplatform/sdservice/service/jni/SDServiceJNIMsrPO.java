package com.lge.bioitplatform.sdservice.service.jni;

/**
 * Pulse oximeter reading held as two integers, sp and pulse, zero by default.
 */
class SDServiceJNIMsrPO {
	public int sp = 0;
	public int pulse = 0;

	public SDServiceJNIMsrPO() {}
}
