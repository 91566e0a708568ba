/*
 * Checked exception for data the service does not support, carrying a ValidateError that callers
 * can read back through getError.
 */
package com.lge.bioitplatform.sdservice.service.server.error;

/**
 * 
 *  Exception for Data not Supported error
 */
public class DataNotSupportedException extends Exception {

	private static final long serialVersionUID = -347756519268482042L;
	private ValidateError error = null;
	
	public DataNotSupportedException(ValidateError error) {
		this.error = error;
	}
	
	/**
	 * Sets the message on both the Throwable and the ValidateError, so either getMessage or
	 * getError gives the text.
	 */
	public DataNotSupportedException(String code, String message) {
		super(message);
		this.error = new ValidateError(code,message);
		this.error.setMessage(message);
	}
	
	public ValidateError getError(){
		return this.error;
	}

	
}
