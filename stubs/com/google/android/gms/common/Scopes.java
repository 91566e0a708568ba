// Stand-in for Play Services' Scopes, written for this project.
package com.google.android.gms.common;

/**
 * OAuth scope names, for api.Scope.
 */
public final class Scopes {
    public static final String FITNESS_ACTIVITY_WRITE = "https://www.googleapis.com/auth/fitness.activity.write";
    public static final String FITNESS_BODY_WRITE = "https://www.googleapis.com/auth/fitness.body.write";
    public static final String FITNESS_LOCATION_WRITE = "https://www.googleapis.com/auth/fitness.location.write";

    private Scopes() {
    }
}
