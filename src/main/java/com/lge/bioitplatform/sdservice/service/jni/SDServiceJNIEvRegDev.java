/*
 * Registration payload wrapping a newly built SDServiceJNIDev, so dev starts non-null.
 */
package com.lge.bioitplatform.sdservice.service.jni;

class SDServiceJNIEvRegDev
{
	public SDServiceJNIDev    dev;
	
	public SDServiceJNIEvRegDev()
	{
		this.dev = new SDServiceJNIDev();
	}
}
