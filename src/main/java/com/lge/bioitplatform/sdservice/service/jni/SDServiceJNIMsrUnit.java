package com.lge.bioitplatform.sdservice.service.jni;

/**
 * Groups unit labels for BG, BP, BC and AM only.
 */
class SDServiceJNIMsrUnit {
	/**
	 * The other measurement kinds have no unit holder here.
	 */
	public SDServiceJNIMsrBGUnit bg = new SDServiceJNIMsrBGUnit(); //!< \ref ::S_UH_MSR_BG : Blood glucose
	public SDServiceJNIMsrBPUnit bp = new SDServiceJNIMsrBPUnit(); //!< \ref ::S_UH_MSR_BP : Blood pressure
	public SDServiceJNIMsrBCUnit bc = new SDServiceJNIMsrBCUnit(); //!< \ref ::S_UH_MSR_BC : Body composition
	public SDServiceJNIMsrAMUnit am = new SDServiceJNIMsrAMUnit(); //!< \ref ::S_UH_MSR_AM : Activity monitor

	public SDServiceJNIMsrUnit() {}
}
