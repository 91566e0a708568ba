/*
 * Event payload pairing a spec value with a battery reading, both starting at 0.
 */
package com.lge.bioitplatform.sdservice.service.jni;

class SDServiceJNIEvBattery
{
	public int                spec;
	public int                battery;
	
	public SDServiceJNIEvBattery()
	{
		this.spec    = 0;
		this.battery = 0;
	}
}
