package com.lge.bioitplatform.sdservice.service.jni;

/**
 * Protocol codes are single bits from 0x01 to 0x10, so they can be ORed into a mask.
 */
class SDServiceJNIProtType {	
	public static final int UH_PROT_NONE = 0x00; //!< None
	public static final int UH_PROT_UHCP = 0x01; //!< uHealth care protocol
	public static final int UH_PROT_IEEE = 0x02; //!< X11073-20601 protocol
	public static final int UH_PROT_VENDOR = 0x04; //!< Vendor specific protocol
	public static final int UH_PROT_GATT = 0x08; //!< BLE (Profile)
	public static final int UH_PROT_APP = 0x10; //!< BLE (Application)
	/**
	 * ALL sets every bit in the low byte, covering all the flags above and any future ones.
	 */
	public static final int UH_PROT_ALL = 0xFF;
}
