package com.lge.bioitplatform.sdservice.service.jni;

/**
 * Activity pattern codes. The values skip from 0x0006 to 0x000A for idle, so do not treat them as
 * a dense range.
 */
class SDServiceJNIMsrAMPtn {	
	public static final int UH_MSR_AM_PTN_NONE = 0x0000; //!< None
	public static final int UH_MSR_AM_PTN_WALK = 0x0001; //!< Walking
	public static final int UH_MSR_AM_PTN_RUN = 0x0002; //!< Running
	public static final int UH_MSR_AM_PTN_BIKE = 0x0003; //!< Cycling
	public static final int UH_MSR_AM_PTN_ADL = 0x0004; //!< Daily life activity
	public static final int UH_MSR_AM_PTN_CLIMB_UP = 0x0005; //!< Climb up
	public static final int UH_MSR_AM_PTN_CLIMB_DOWN = 0x0006; //!< Climb down
	/**
	 * Idle is 0x000A, not 0x0007.
	 */
	public static final int UH_MSR_AM_PTN_IDLE = 0x000A; //!< Idle
}
