/*
 * Plain holder for an auth error: a result string plus error entries, each with a code and
 * message.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.exception;

import java.util.List;

public class AuthServerError {

	public String result;
	public List<Error> errors;

	public static class Error {
		public String errorCode;
		public String message;

		String objectName;
		String rejectedValue;
	}

}
