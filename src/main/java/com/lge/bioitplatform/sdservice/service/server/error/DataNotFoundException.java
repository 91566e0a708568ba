/*
 * Checked exception raised when requested data is absent; it carries a ValidateError built from a
 * code and message.
 */
package com.lge.bioitplatform.sdservice.service.server.error;

/**
 * 
 *  Exception for Data not found error
 */
public class DataNotFoundException extends Exception {

	private static final long serialVersionUID = -3954168180777302120L;
	private ValidateError error = null;
	
	public DataNotFoundException(ValidateError error) {
		this.error = error;
	}
	
	/**
	 * The message is passed to super, so getMessage returns it, and it is also stored in the new
	 * ValidateError.
	 */
	public DataNotFoundException(String code, String message) {
		super(message);
		this.error = new ValidateError(code,message);
		this.error.setMessage(message);
	}
	
	public ValidateError getError(){
		return this.error;
	}

	
}
