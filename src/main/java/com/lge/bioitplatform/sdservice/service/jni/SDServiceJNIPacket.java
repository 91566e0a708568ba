package com.lge.bioitplatform.sdservice.service.jni;

/**
 * Byte payload buf with its length in len; buf starts null.
 */
class SDServiceJNIPacket {
	public int 	len = 0;
	public byte[] buf = null;

	public SDServiceJNIPacket() {}
}
