package com.lge.bioitplatform.sdservice.service.jni;

/**
 * Unit label strings for five body composition fields, each empty until assigned.
 */
class SDServiceJNIMsrBCUnit {
	public String wgt = "";
	public String bod_fat = "";
	public String mus_mas = "";
	public String ske_mus = "";
	public String bmi = "";

	public SDServiceJNIMsrBCUnit() {}
}
