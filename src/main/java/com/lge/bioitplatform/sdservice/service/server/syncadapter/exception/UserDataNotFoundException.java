/*
 * ApiException for missing user data; the message-only constructor passes null as the cause.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.exception;

public class UserDataNotFoundException extends ApiException {

	public UserDataNotFoundException(String message, Exception e) {
		super(message, e);
	}

	public UserDataNotFoundException(String message) {
		super(message, null);
	}

}
