package com.lge.bioitplatform.sdservice.service.jni;

/**
 * Holds val and uuid byte arrays, null until set, each with its own length field.
 */
class SDServiceJNIReadDat {
	public int chl = 0;	
	public int val_len = 0;
	public int uuid_len = 0;
	public int notification = 0;
	public byte[] val = null;
	public byte[] uuid = null;

	public SDServiceJNIReadDat() {}
}
