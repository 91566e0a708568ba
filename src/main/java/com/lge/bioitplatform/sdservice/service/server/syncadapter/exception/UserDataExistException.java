/*
 * ApiException subtype for user data that already exists, carrying only a message.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.exception;

public class UserDataExistException extends ApiException {

	public UserDataExistException(String message) {
		super(message);
	}
}
