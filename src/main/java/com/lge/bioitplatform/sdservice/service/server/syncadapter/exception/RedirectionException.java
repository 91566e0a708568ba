/*
 * Redirection-related ApiException holding only the message it is constructed with.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.exception;

public class RedirectionException extends ApiException {

	public RedirectionException(String message) {
		super(message);
	}

}
