/*
 * Declares SDK version constants and methods to report the built-in version and read or set a
 * negotiated one.
 */
package com.lge.bioitplatform;

public interface IBPConfig {
	public static final int DEVICE_ID = 11402;

	public static final int SDK_VERSION = 1;
	public static final String INTERNAL_SDK_VERSION = "0.9.9";
	
	public int getSDKVersion();
	public int getNegotiatedSDKVersion();

	public void setNegotiatedSDKVersion(int version);
}
