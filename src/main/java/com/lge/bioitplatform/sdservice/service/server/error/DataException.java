/*
 * Checked exception for data manager failures that carries a ValidateError with its code and
 * message.
 */
package com.lge.bioitplatform.sdservice.service.server.error;

/**
 * 
 *  Exception for Data Manager error
 */
public class DataException extends Exception {

	private static final long serialVersionUID = -3954168180777302120L;
	private ValidateError error = null;
	
	public DataException(ValidateError error) {
		this.error = error;
	}
	
	/**
	 * The same message becomes both the Throwable message and the text of the new ValidateError.
	 */
	public DataException(String code, String message) {
		super(message);
		this.error = new ValidateError(code,message);
	}
	
	public ValidateError getError(){
		return this.error;
	}

	
}
