// Stand-in for Play Services' Api, written for this project.
package com.google.android.gms.common.api;

/**
 * Names one service a GoogleApiClient may be built with (Wearable.API, Fitness.HISTORY_API...).
 * Each instance is its own key.
 */
public final class Api {
}
