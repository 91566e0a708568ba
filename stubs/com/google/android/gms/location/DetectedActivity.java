// Stand-in for Play Services' DetectedActivity, written for this project.
package com.google.android.gms.location;

import java.io.Serializable;

/**
 * A detected activity type with its confidence, 0 to 100.
 */
public class DetectedActivity implements Serializable {
    public static final int ON_BICYCLE = 1;
    public static final int ON_FOOT = 2;
    public static final int UNKNOWN = 4;
    public static final int TILTING = 5;
    public static final int WALKING = 7;
    public static final int RUNNING = 8;

    private final int mType;
    private final int mConfidence;

    public DetectedActivity(int activityType, int confidence) {
        mType = activityType;
        mConfidence = confidence;
    }

    public int getType() {
        return mType;
    }

    public int getConfidence() {
        return mConfidence;
    }
}
