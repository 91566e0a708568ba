/*
 * Event payload carrying a single trp code, 0 by default.
 */
package com.lge.bioitplatform.sdservice.service.jni;

class SDServiceJNIEvDisbTrp
{
	public int    trp;

	public SDServiceJNIEvDisbTrp()
	{
		this.trp  = 0;
	}
}
