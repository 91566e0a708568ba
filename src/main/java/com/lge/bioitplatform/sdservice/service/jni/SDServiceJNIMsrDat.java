package com.lge.bioitplatform.sdservice.service.jni;

/**
 * One measurement entry. Every kind of sub-record is always allocated, and msr_type chooses which
 * one is meaningful.
 */
class SDServiceJNIMsrDat {
	public SDServiceJNITime time = new SDServiceJNITime(); //!< Measured time
	/**
	 * Read only the sub-record this code names; the others stay at their zero defaults.
	 */
	public int msr_type = 0; //!< \ref ::E_UH_MSR_DAT_TYPE
	public SDServiceJNIMsrBG bg = new SDServiceJNIMsrBG(); //!< \ref ::S_UH_MSR_BG   : Blood glucose
	public SDServiceJNIMsrBP bp = new SDServiceJNIMsrBP(); //!< \ref ::S_UH_MSR_BP   : Blood pressure
	public SDServiceJNIMsrBC bc = new SDServiceJNIMsrBC(); //!< \ref ::S_UH_MSR_BC   : Body composition
	public SDServiceJNIMsrPO po = new SDServiceJNIMsrPO(); //!< \ref ::S_UH_MSR_PO   : Pulseoximeter
	public SDServiceJNIMsrAM am = new SDServiceJNIMsrAM(); //!< \ref ::S_UH_MSR_AM   : Activity monitor
	public SDServiceJNIMsrTH th = new SDServiceJNIMsrTH(); //!< \ref ::S_UH_MSR_TH   : Thermometer
	/**
	 * The later kinds have no data type code in UHeatlhJNIMsrDatType.
	 */
	public SDServiceJNIMsrECG ecg = new SDServiceJNIMsrECG();
	public SDServiceJNIMsrSL sl = new SDServiceJNIMsrSL();
	public SDServiceJNIMsrStress stress = new SDServiceJNIMsrStress();
	public SDServiceJNIMsrHRV hrv = new SDServiceJNIMsrHRV();
	public SDServiceJNIMsrHR hr = new SDServiceJNIMsrHR();
	public SDServiceJNIMsrMotion motion = new SDServiceJNIMsrMotion();
	public SDServiceJNIMsrPPG ppg = new SDServiceJNIMsrPPG();
	public SDServiceJNIMsrEvt evt = new SDServiceJNIMsrEvt();
	public SDServiceJNIMsrGSR gsr = new SDServiceJNIMsrGSR();

	public SDServiceJNIMsrDat() {}
}
