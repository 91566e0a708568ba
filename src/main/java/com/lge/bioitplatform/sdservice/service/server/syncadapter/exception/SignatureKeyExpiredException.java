/*
 * ApiException subtype for an expired signature key, holding only a message.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.exception;

public class SignatureKeyExpiredException extends ApiException {

	public SignatureKeyExpiredException(String message) {
		super(message);
	}

}
