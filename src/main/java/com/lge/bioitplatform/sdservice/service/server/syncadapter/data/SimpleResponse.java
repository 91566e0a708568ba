/*
 * Serves as the base for the server response types in this package and holds the error list a
 * response may carry.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

import java.util.List;

public class SimpleResponse {
    public static class Error {
        public String errorCode;
        public String message;

        @Override
        public String toString() {
            // A message "x" with code "y" prints as "Error: x(y)".
            return "Error: " + this.message + "(" + this.errorCode + ")";
        }
    }

    private List<Error> errors;

    public List<Error> getErrors() {
        return errors;
    }

    /**
     * Checks only for null: an empty but non-null error list still counts as an error.
     */
    public boolean hasError() {
        return this.errors != null;
    }
}
