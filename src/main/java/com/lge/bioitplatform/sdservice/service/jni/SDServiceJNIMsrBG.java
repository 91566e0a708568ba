package com.lge.bioitplatform.sdservice.service.jni;

/**
 * Blood glucose reading: an integer level plus an integer condition code.
 */
class SDServiceJNIMsrBG {
	public int gluc = 0; //glucose
	public int cond = 0;

	public SDServiceJNIMsrBG() {}
}
