package com.lge.bioitplatform.sdservice.service.jni;

/**
 * Transport type codes as plain int constants; UH_TRP_NONE is zero, so an int field that was never
 * set compares equal to it.
 */
class SDServiceJNITrpType {
	public static final int UH_TRP_NONE = 0x00; //!< None
	public static final int UH_TRP_BT = 0x01; //!< Bluetooth
	public static final int UH_TRP_WLAN = 0x02; //!< WLAN
	public static final int UH_TRP_ZIGBEE = 0x03; //!< ZIGBEE
	public static final int UH_TRP_USB = 0x04; //!< USB
}
