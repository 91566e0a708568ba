package com.lge.bioitplatform.sdservice.data.common;

/**
 * Implementation class is used for holding the response sent back to the native layer
 */
public class Response {

	/**
	 * Defaults to 0 until set.
	 */
	private int res = 0;

	/**
	 * Getter for response
	 * 
	 * @return response
	 */
	public int getResponse() {
		return res;
	}

	/**
	 * Setter for response
	 * 
	 * @param res
	 *            the new response
	 */
	public void setResponse(int res) {
		// Stored as given, with no range check.
		this.res = res;
	}
}
