/*
 * Lazily created singleton whose static fields hold one Google API client and one connection
 * status code, shared by every class that reads or writes them.
 */
package com.lge.bioitplatform.sdservice.service.server.googlefit;

import com.google.android.gms.common.api.GoogleApiClient;

public class GoogleApiClientManager {

	private static final String TAG = GoogleApiClientManager.class.getSimpleName() + "::";
	
	public static final int CLIENT_STATUS_NORMAL = 0;
	public static final int CLIENT_STATUS_CONNECTING = 1;
	public static final int CLIENT_STATUS_DISCONNECTING = 2;
	public static final int CLIENT_STATUS_BACK_UP = 3;
	
	/**
	 * Takes one of the four CLIENT_STATUS constants and starts at NORMAL.
	 */
	public static int mClientStatus = CLIENT_STATUS_NORMAL;
	
	public static GoogleApiClient mClient = null;
	private static GoogleApiClientManager instance = null;
	
	/**
	 * Synchronized so concurrent first calls create only one instance.
	 */
	public static synchronized GoogleApiClientManager getInstance() {
		if (instance == null) {
			instance = new GoogleApiClientManager();
		}
		return instance;
	}

}
