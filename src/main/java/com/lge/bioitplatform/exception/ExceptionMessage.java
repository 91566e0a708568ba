/*
 * Holds the shared message texts that the exception classes pass to their superclass.
 */
package com.lge.bioitplatform.exception;

/**
 * Define exception message
 *
 */
public interface ExceptionMessage {
    public static final String MSG_MEMORY_LOW = "Memory Low";
    public static final String MSG_SERVICE_UNAVAILABLE = "Service Unavailable";
}
