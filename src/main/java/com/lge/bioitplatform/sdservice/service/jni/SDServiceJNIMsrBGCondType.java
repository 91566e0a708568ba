package com.lge.bioitplatform.sdservice.service.jni;

/**
 * Measurement conditions for blood glucose. The codes are sequential from 0, and zero means none.
 */
class SDServiceJNIMsrBGCondType {	
	public static final int UH_MSR_BG_COND_NONE = 0x0000; //!< None
	public static final int UH_MSR_BG_COND_FST = 0x0001; //!< Fasting
	public static final int UH_MSR_BG_COND_BF2 = 0x0002; //!< Before 2 meal
	public static final int UH_MSR_BG_COND_HR2 = 0x0003; //!< Before 2 hours sleep
	public static final int UH_MSR_BG_COND_AF2 = 0x0004; //!< After 2 hours meal
}
