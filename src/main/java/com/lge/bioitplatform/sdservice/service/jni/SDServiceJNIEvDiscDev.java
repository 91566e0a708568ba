/*
 * Discovered-device payload; id starts at -1, unlike the 0 used in the connect and disconnect
 * payloads.
 */
package com.lge.bioitplatform.sdservice.service.jni;

class SDServiceJNIEvDiscDev
{
	public int       id;
	public int       trp;
	public String    name;
	public String    addr;
	public int       spec;
	
	public SDServiceJNIEvDiscDev()
	{
		this.id     = -1;
		this.trp    = 0;
		this.name   = "";
		this.addr   = "";
		this.spec = 0;
	}
}
