/*
 * Wraps a lower-level exception as an ApiException under the fixed message "Connection exception".
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.exception;

public class ConnectionException extends ApiException {

	private static final String MSG = "Connection exception";

	public ConnectionException(Exception e) {
		super(MSG, e);
	}
}
