/*
 * Concrete service that only logs each account event. It returns true for account added, account
 * removed and token updates, and false for terms-of-service and user-info changes.
 */
package com.lge.wlgaccount.iface;

import com.lge.bioitplatform.sdservice.debug.DataLogger;

public class WLGAccountClient extends WLGAccountService {

	public WLGAccountClient() {
		// The base class uses this name as its log tag.
		super("WLGAccountClient");
	}

	@Override
	public boolean onLGAccountAdded() {
		DataLogger.info("[W LGAccountService] ##### onLGAccountAdded #####");
		return true;
	}

	@Override
	public boolean onLGAccountRemoved() {
		DataLogger.info("[W LGAccountService] ##### onLGAccountRemoved #####");
		return true;
	}

	@Override
	public boolean onTokenUpdated() {
		DataLogger.info("[W LGAccountService] ##### onTokenUpdated #####");
		return true;
	}

	@Override
	public boolean onTosUpdated() {
		DataLogger.info("[W LGAccountService] ##### onTosUpdated #####");
		
		return false;
	}

	@Override
	public boolean onUserInfoChanged() {
		DataLogger.info("[W LGAccountService] ##### onUserInfoChanged #####");
		
		return false;
	}

}
