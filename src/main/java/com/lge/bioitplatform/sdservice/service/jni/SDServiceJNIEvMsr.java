/*
 * Measurement payload holding an id and an SDServiceJNIMsr allocated in the constructor.
 */
package com.lge.bioitplatform.sdservice.service.jni;

class SDServiceJNIEvMsr
{
	public int                id;     // ID
	public SDServiceJNIMsr    msr;
	
	public SDServiceJNIEvMsr()
	{
		this.id     = 0;
		this.msr    = new SDServiceJNIMsr();
	}
}
