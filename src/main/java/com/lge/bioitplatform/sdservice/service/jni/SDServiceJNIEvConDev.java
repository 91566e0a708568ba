/*
 * Connected-device payload: id and chl start at 0, and name and addr start as empty strings rather
 * than null.
 */
package com.lge.bioitplatform.sdservice.service.jni;

class SDServiceJNIEvConDev
{
	public int                id;     // ID
	public int                chl;
	public String             name;
	public String             addr;
	
	public SDServiceJNIEvConDev()
	{
		this.id     = 0;
		this.chl    = 0;
		this.name   = "";
		this.addr   = "";
	}
}
