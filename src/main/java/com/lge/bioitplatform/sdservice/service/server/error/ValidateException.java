/*
 * Unchecked exception wrapping a ValidateError, so it propagates without a throws clause; its
 * Throwable message stays null.
 */
package com.lge.bioitplatform.sdservice.service.server.error;

public class ValidateException extends RuntimeException {

	private static final long serialVersionUID = -1836232273125827762L;
	private ValidateError error = null;
	
	public ValidateException(ValidateError error) {
		this.error = error;
	}
	
	public ValidateError getError(){
		return this.error;
	}
			
}
