/*
 * Singleton that reports SDK version 1 as the supported version and stores the version negotiated
 * with a peer. In negotiatedSDKVersion, -1 means no version has been set yet.
 */
package com.lge.bioitplatform.provider;

import android.content.Context;

import com.lge.bioitplatform.IBPConfig;

public class BPSDKInfoProvider implements IBPConfig{

	private static BPSDKInfoProvider sInstance = null;
	public int negotiatedSDKVersion = -1;
	private BPSDKInfoProvider( Context context ){

	}
	/**
	 * The context is ignored. The first call creates the one instance, and synchronized stops
	 * concurrent first calls from creating two.
	 */
	public synchronized static BPSDKInfoProvider getInstance( Context context ){
		if (sInstance == null) {
			sInstance = new BPSDKInfoProvider(context);
		}
		return sInstance;
	}
	@Override
	public int getSDKVersion() {
		return 1;
	}

	@Override
	public void setNegotiatedSDKVersion(int version) {
		this.negotiatedSDKVersion = version;
	}

	@Override
	public int getNegotiatedSDKVersion() {
		// falls back to version 1 until a version has been negotiated
		return negotiatedSDKVersion == -1 ? 1 : negotiatedSDKVersion;
	}
}
