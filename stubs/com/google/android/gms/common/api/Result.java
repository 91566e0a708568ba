// Stand-in for Play Services' Result, written for this project.
package com.google.android.gms.common.api;

/**
 * The outcome of a call made through a GoogleApiClient.
 */
public interface Result {
    Status getStatus();
}
