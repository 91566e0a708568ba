/*
 * Agreement-related ApiException that passes only a caller-supplied message to its superclass.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.exception;

public class AgreementException extends ApiException {

	public AgreementException(String message) {
		super(message);
	}

}
