/*
 * Event payload carrying a single trp code, 0 by default.
 */
package com.lge.bioitplatform.sdservice.service.jni;

class SDServiceJNIEvDiscDevStop
{
	public int    trp;

	public SDServiceJNIEvDiscDevStop()
	{
		this.trp = 0;
	}
}
