package com.lge.bioitplatform.sdservice.service.server.syncadapter.exception;

/**
 * Base of the errors a server call reports. Unchecked: RankingPreferenceUtils throws it without a
 * throws clause, and SyncAdapter catches its subclasses around calls that declare none.
 */
public class ApiException extends RuntimeException {
	/**
	 * The cause is kept, so the original I/O or database error stays visible.
	 */
	public ApiException(String message, Exception e) {
		super(message, e);
	}

	public ApiException(String message) {
		super(message);
	}
}
