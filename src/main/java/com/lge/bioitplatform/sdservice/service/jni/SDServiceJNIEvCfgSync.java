/*
 * Event payload holding a single sync integer, 0 by default.
 */
package com.lge.bioitplatform.sdservice.service.jni;

class SDServiceJNIEvCfgSync
{
	public int                sync;
	
	public SDServiceJNIEvCfgSync()
	{
		this.sync    = 0;
	}
}
