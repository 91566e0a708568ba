/*
 * Message strings shared by the exception classes that implement this interface.
 */
package com.lge.bioitplatform.sdservice.exception;

public interface ExceptionMessage {
	static final String MSG_MEMORY_LOW = "Memory Low";
	static final String MSG_SERVICE_UNAVAILABLE = "Service Unavailable";
}
