package com.lge.bioitplatform.sdservice.service.jni;

/**
 * Holds raw bytes, and both arrays start null. Check for null before use, and trust name_len and
 * addr_len over the array length.
 */
class SDServiceJNIDevAddr
{
	public byte[]     name;     // byte array Name
	public byte[]     addr;     // byte array Address
	public int        name_len; // name length
	public int        addr_len; // address length
	
	public SDServiceJNIDevAddr()
	{
		this.name     = null;
		this.addr     = null;
		this.name_len = 0;
		this.addr_len = 0;
	}	
		
}
