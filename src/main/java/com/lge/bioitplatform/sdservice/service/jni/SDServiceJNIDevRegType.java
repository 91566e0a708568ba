/*
 * Registration codes from 0x00 to 0x04 cover none, client, server and an AUTH variant of each;
 * they are sequential values, not bit flags.
 */
package com.lge.bioitplatform.sdservice.service.jni;

class SDServiceJNIDevRegType
{
	public static final int UH_DEV_REG_NONE						 = 0x00;
	public static final int UH_DEV_REG_CLIENT                    = 0x01;
	public static final int UH_DEV_REG_SERVER                    = 0x02;
	public static final int UH_DEV_REG_CLIENT_AUTH               = 0x03;
	public static final int UH_DEV_REG_SERVER_AUTH               = 0x04;
}
