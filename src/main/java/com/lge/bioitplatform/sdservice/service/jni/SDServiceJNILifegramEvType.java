package com.lge.bioitplatform.sdservice.service.jni;

/**
 * Event codes for the stream link. Zero is reserved for none, so a default event value never
 * matches a real event.
 */
class SDServiceJNILifegramEvType {	
	public static final int LIFEGRAM_EV_NONE = 0x0000; //!< None
	public static final int LIFEGRAM_EV_CONNECT = 0x0001; //!< Connection established
	public static final int LIFEGRAM_EV_DISCONNECT = 0x0002; //!< Connection failed or terminated
	public static final int LIFEGRAM_EV_RECV = 0x0003; //!< New stream received
	public static final int LIFEGRAM_EV_SEND = 0x0004; //!< Stream sent
}
