/*
 * Checked exception whose message is always the shared low-memory text.
 */
package com.lge.bioitplatform.exception;

/**
 * MemoryException.
 * 
 * 
 */
public class MemoryException extends Exception implements ExceptionMessage {
    public MemoryException() {
        super(MSG_MEMORY_LOW);
    }
}
