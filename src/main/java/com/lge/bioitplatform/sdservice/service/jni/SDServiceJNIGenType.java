package com.lge.bioitplatform.sdservice.service.jni;

/**
 * Gender codes held in the gen field of SDServiceJNIPsn.
 */
class SDServiceJNIGenType {
	/**
	 * Zero means unknown, which is also the default of an unset gen field.
	 */
	public static final int UH_GEN_NONE = 0; //!< [Local] None [Native] Undefined (Unknown)
	public static final int UH_GEN_FEMALE = 1; //!< [Local] Female [Native] Female
	public static final int UH_GEN_MALE = 2; //!< [Local] Male [Native] Male
}
