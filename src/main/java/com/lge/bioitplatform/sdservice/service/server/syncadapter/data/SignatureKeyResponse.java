/*
 * Holds the server's answer carrying a single signature key string.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

public class SignatureKeyResponse extends SimpleResponse {
    public Result result;

    public static class Result {
        public String signatureKey;
    }
}
