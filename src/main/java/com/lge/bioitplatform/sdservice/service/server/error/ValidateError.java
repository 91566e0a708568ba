package com.lge.bioitplatform.sdservice.service.server.error;

/**
 * One validation error: an error code and its message, carried by the Data*Exception classes and
 * listed in APIResult.
 */
public class ValidateError {

	private String code = null;
	private String message = null;

	public ValidateError(String code, String message) {
		this.code = code;
		this.message = message;
	}

	/**
	 * Only the message can change after construction; the code stays as given.
	 */
	public void setMessage(String message) {
		this.message = message;
	}
}
