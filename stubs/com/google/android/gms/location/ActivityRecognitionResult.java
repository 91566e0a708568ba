// Stand-in for Play Services' ActivityRecognitionResult, written for this project.
package com.google.android.gms.location;

import android.content.Intent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One detection: the probable activities, most probable first. It travels as a Serializable
 * extra of the update intent.
 */
public class ActivityRecognitionResult implements Serializable {
    private static final String EXTRA_ACTIVITY_RESULT = "com.google.android.location.internal.EXTRA_ACTIVITY_RESULT";

    private final ArrayList<DetectedActivity> mProbableActivities;

    /**
     * @param probableActivities at least one activity, most probable first.
     */
    public ActivityRecognitionResult(List<DetectedActivity> probableActivities) {
        // No check for an empty list, which Play Services rejects with an exception.
        mProbableActivities = new ArrayList<>(probableActivities);
    }

    public static boolean hasResult(Intent intent) {
        return intent != null && intent.hasExtra(EXTRA_ACTIVITY_RESULT);
    }

    public static ActivityRecognitionResult extractResult(Intent intent) {
        return (ActivityRecognitionResult) intent.getSerializableExtra(EXTRA_ACTIVITY_RESULT);
    }

    public DetectedActivity getMostProbableActivity() {
        return mProbableActivities.get(0);
    }

    public List<DetectedActivity> getProbableActivities() {
        return mProbableActivities;
    }

    /**
     * Puts this result in intent, where hasResult and extractResult find it, and returns intent.
     */
    public Intent addTo(Intent intent) {
        return intent.putExtra(EXTRA_ACTIVITY_RESULT, this);
    }
}
