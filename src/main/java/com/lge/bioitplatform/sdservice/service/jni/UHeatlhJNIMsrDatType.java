package com.lge.bioitplatform.sdservice.service.jni;

/**
 * Codes for msr_type. Only four kinds are numbered, even though SDServiceJNIMsrDat holds more.
 */
class UHeatlhJNIMsrDatType {	
	public static final int UH_MSR_DAT_NONE = 0; //!< None
	public static final int UH_MSR_DAT_BG = 1; //!< Blood glucose
	public static final int UH_MSR_DAT_BP = 2; //!< Blood pressure
	public static final int UH_MSR_DAT_BC = 3; //!< Body composition
	public static final int UH_MSR_DAT_AM = 4; //!< Activity monitor
}
