package com.lge.bioitplatform.sdservice.service.jni;

/**
 * Measurement kinds. ACCUM_LAST marks the final record of an accumulated series.
 */
class SDServiceJNIMsrType {	
	public static final int UH_MSR_NONE = 0x0000; //!< None
	public static final int UH_MSR_LATEST = 0x0001; //!< Latest measured value
	public static final int UH_MSR_ACCUM = 0x0002; //!< Accumulated measurements
	public static final int UH_MSR_ACCUM_LAST = 0x0003; //!< Latest accumulated measurement, it means last one of accum type data.
	public static final int UH_MSR_REAL = 0x0004; //!< Real time data
}
