/*
 * ApiException subtype for an expired token, passing its message to the superclass.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.exception;

public class TokenExpiredException extends ApiException {

	public TokenExpiredException(String message) {
		super(message);
	}

}
