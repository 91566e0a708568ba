/*
 * Unchecked ServerApiException subtype for existing user data, with no cause attached.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.exception;

public class ServerApiUserDataExistException extends ServerApiException {

	public ServerApiUserDataExistException(String message) {
		super(message);
	}

}
