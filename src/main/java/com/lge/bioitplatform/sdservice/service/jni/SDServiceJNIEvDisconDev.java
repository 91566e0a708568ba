/*
 * Disconnected-device payload with the same fields and defaults as SDServiceJNIEvConDev: id, chl,
 * name and addr.
 */
package com.lge.bioitplatform.sdservice.service.jni;

class SDServiceJNIEvDisconDev
{
	public int                id;     // ID
	public int                chl;
	public String             name;
	public String             addr;
	
	public SDServiceJNIEvDisconDev()
	{
		this.id     = 0;
		this.chl    = 0;
		this.name   = "";
		this.addr   = "";
	}
}
