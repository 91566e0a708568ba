/*
 * Signals an account that is not signed in, passing its message straight to ApiException.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.exception;

public class AccountNotSignedInException extends ApiException {

	public AccountNotSignedInException(String message) {
		super(message);
	}
}
