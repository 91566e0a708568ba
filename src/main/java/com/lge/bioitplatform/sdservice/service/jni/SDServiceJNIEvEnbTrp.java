/*
 * Payload with trp, prot and svc_name; the numbers default to 0 and svc_name to empty.
 */
package com.lge.bioitplatform.sdservice.service.jni;

class SDServiceJNIEvEnbTrp
{
	public int     trp;
	public int     prot;
	public String  svc_name;
	
	public SDServiceJNIEvEnbTrp()
	{
		this.trp      = 0;
		this.prot     = 0;
		this.svc_name = "";
	}
}
