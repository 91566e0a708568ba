/*
 * Checked exception whose message is always the shared service-unavailable text.
 */
package com.lge.bioitplatform.exception;

/**
 * ServiceException.
 * 
 * 
 */
public class ServiceException extends Exception implements ExceptionMessage {
    public ServiceException() {
        super(MSG_SERVICE_UNAVAILABLE);
    }
}
