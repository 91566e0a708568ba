// Stand-in for Play Services' ConnectionResult, written for this project.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

/**
 * Outcome of a failed connection, handed to GoogleApiClient.OnConnectionFailedListener.
 */
public class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_VERSION_UPDATE_REQUIRED = 2;

    private final int mStatusCode;
    private final PendingIntent mResolution;

    /**
     * @param resolution what the user can launch to fix the error, or null when nothing can.
     */
    public ConnectionResult(int statusCode, PendingIntent resolution) {
        mStatusCode = statusCode;
        mResolution = resolution;
    }

    public int getErrorCode() {
        return mStatusCode;
    }

    public boolean hasResolution() {
        return mResolution != null;
    }

    /**
     * Launches the resolution for a result in the activity's onActivityResult; does nothing when
     * there is none.
     */
    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        if (hasResolution()) {
            activity.startIntentSenderForResult(mResolution.getIntentSender(), requestCode, null, 0, 0, 0);
        }
    }
}
