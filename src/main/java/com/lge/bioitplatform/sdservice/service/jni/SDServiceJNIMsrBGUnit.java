package com.lge.bioitplatform.sdservice.service.jni;

/**
 * Single glucose unit label string, empty until assigned.
 */
class SDServiceJNIMsrBGUnit {
	public String 	gluc = "";

	public SDServiceJNIMsrBGUnit() {}
}
