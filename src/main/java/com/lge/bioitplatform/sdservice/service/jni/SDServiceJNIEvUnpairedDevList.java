/*
 * Has the same shape as SDServiceJNIEvDevList: a count starting at 0 and a device array starting
 * null.
 */
package com.lge.bioitplatform.sdservice.service.jni;

class SDServiceJNIEvUnpairedDevList
{
	public int                 num;
	public SDServiceJNIDev[]   list;
	
	public SDServiceJNIEvUnpairedDevList()
	{
		this.num   = 0;
		this.list  = null;
	}
}
