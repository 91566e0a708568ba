/*
 * Event payload wrapping one SDServiceJNIPsn, allocated so psn starts non-null.
 */
package com.lge.bioitplatform.sdservice.service.jni;

class SDServiceJNIEvCfgPsn
{
	public SDServiceJNIPsn    psn;
	
	public SDServiceJNIEvCfgPsn()
	{
		this.psn    = new SDServiceJNIPsn();
	}
}
