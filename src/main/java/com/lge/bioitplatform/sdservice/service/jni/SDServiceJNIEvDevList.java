/*
 * Device-list payload: num starts at 0 and list starts null.
 */
package com.lge.bioitplatform.sdservice.service.jni;

class SDServiceJNIEvDevList
{
	public int                 num;
	public SDServiceJNIDev[]   list;
	
	public SDServiceJNIEvDevList()
	{
		this.num   = 0;
		this.list  = null;
	}
}
