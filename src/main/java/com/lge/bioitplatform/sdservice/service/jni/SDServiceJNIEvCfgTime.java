/*
 * Event payload wrapping one SDServiceJNITime, allocated so time starts non-null.
 */
package com.lge.bioitplatform.sdservice.service.jni;

class SDServiceJNIEvCfgTime
{
	public SDServiceJNITime    time;

	public SDServiceJNIEvCfgTime()
	{
		this.time    = new SDServiceJNITime();
	}
}
