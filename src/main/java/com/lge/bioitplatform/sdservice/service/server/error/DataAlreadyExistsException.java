/*
 * Checked exception that carries a ValidateError alongside the usual Throwable message.
 */
package com.lge.bioitplatform.sdservice.service.server.error;

/**
 * 
 *  Exception for Data already exists error
 */
public class DataAlreadyExistsException extends Exception {

	private static final long serialVersionUID = -3954168180777302120L;
	private ValidateError error = null;
	
	/**
	 * The Throwable message stays null here, so callers read the text through getError rather than
	 * getMessage.
	 */
	public DataAlreadyExistsException(ValidateError error) {
		this.error = error;
	}
	
	public DataAlreadyExistsException(String code, String message) {
		super(message);
		this.error = new ValidateError(code,message);
	}
	
	public ValidateError getError(){
		return this.error;
	}

	
}
