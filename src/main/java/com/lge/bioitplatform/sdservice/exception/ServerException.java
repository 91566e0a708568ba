/*
 * Checked exception whose message is supplied by the caller, with no fixed text.
 */
package com.lge.bioitplatform.sdservice.exception;

public class ServerException extends Exception {

	public ServerException(String _message) {
		super(_message);
	}
}
