/*
 * Holds a list of ValidateError entries as the error payload of an API response; the list may be
 * null.
 */
package com.lge.bioitplatform.sdservice.service.server.error;

import java.util.List;

public class APIResult {
	
	private List<ValidateError> error = null;

	public APIResult(List<ValidateError> error) {
		this.error = error;
	}
	
	public void setError(List<ValidateError> error)
	{
		this.error = error;
	}
	
	public List<ValidateError> getError()
	{
		return this.error;
	}
	
}
