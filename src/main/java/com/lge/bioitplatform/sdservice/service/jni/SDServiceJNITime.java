package com.lge.bioitplatform.sdservice.service.jni;

/**
 * Calendar timestamp split into int fields down to milliseconds, all zero at construction.
 */
class SDServiceJNITime {
	public int year = 0;
	public int mon = 0;
	public int day = 0;
	public int hour = 0;
	public int min = 0;
	public int sec = 0;
	public int msec = 0;

	public SDServiceJNITime() {}
}
