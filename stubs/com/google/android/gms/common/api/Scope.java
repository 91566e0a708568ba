// Stand-in for Play Services' Scope, written for this project.
package com.google.android.gms.common.api;

/**
 * An OAuth scope asked for by GoogleApiClient.Builder.addScope.
 */
public final class Scope {
    private final String mScopeUri;

    public Scope(String scopeUri) {
        mScopeUri = scopeUri;
    }
}
