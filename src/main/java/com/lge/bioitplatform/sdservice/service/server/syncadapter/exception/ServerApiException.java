/*
 * Unchecked server API failure; the message-only constructor passes a null cause to
 * RuntimeException.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.exception;

public class ServerApiException extends RuntimeException {
	public ServerApiException(String message, Exception e) {
		super(message, e);
	}

	public ServerApiException(String message) {
		super(message, null);
	}
}
