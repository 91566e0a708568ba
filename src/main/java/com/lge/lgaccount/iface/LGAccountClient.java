/*
 * Gives a concrete LGAccountService whose five account callbacks each log a fixed line through
 * DataLogger and return true. As a result, every remote call through the Stub reports success. The
 * superclass gets "LGAccountClient" as its log tag.
 */
package com.lge.lgaccount.iface;

import com.lge.bioitplatform.sdservice.debug.DataLogger;

public class LGAccountClient extends LGAccountService {
	public LGAccountClient() {
		super("LGAccountClient");
	}

	@Override
	public boolean onLGAccountAdded() {
		DataLogger.info("[LGAccountService] ##### onLGAccountAdded #####");
		return true;
	}

	@Override
	public boolean onLGAccountRemoved() {
		DataLogger.info("[LGAccountService] ##### onLGAccountRemoved  #####");
		return true;
	}

	@Override
	public boolean onTosUpdated() {
		DataLogger.info("[LGAccountService] ##### onTosUpdated  #####");
		return true;
	}

	@Override
	public boolean onUserInfoChanged() {
		DataLogger.info("[LGAccountService] ##### onUserInfoChanged  #####");
		return true;
	}

	@Override
	public boolean onTokenUpdated() {
		DataLogger.info("[LGAccountService] ##### onTokenUpdated  #####");
		return true;
	}
}
