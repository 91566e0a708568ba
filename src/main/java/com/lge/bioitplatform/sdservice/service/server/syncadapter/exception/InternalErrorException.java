/*
 * Builds its message from a template, so "timeout" becomes "Internal Server Error: timeout".
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.exception;

public class InternalErrorException extends ApiException {

	private static final String MSG = "Internal Server Error: %s";

	public InternalErrorException(String message) {
		super(String.format(MSG, message));
	}
}
