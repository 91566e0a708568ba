// Stand-in for Play Services' ActivityRecognitionApi, written for this project.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/**
 * Keeps the PendingIntent registered for activity updates. Detections come from the test, through
 * deliver.
 */
public class ActivityRecognitionApi {
    private PendingIntent mIntent;

    public synchronized PendingResult<Status> requestActivityUpdates(GoogleApiClient client, long detectionIntervalMillis, PendingIntent callbackIntent) {
        client.checkUsable(ActivityRecognition.API);
        // The detection interval is ignored; updates come only through deliver.
        mIntent = callbackIntent;
        return new PendingResult<>(new Status(0));
    }

    public synchronized PendingResult<Status> removeActivityUpdates(GoogleApiClient client, PendingIntent callbackIntent) {
        client.checkUsable(ActivityRecognition.API);
        if (callbackIntent.equals(mIntent)) {
            mIntent = null;
        }
        return new PendingResult<>(new Status(0));
    }

    /**
     * Test hook: sends result through the registered PendingIntent, as Play Services does on each
     * detection. Returns false when no PendingIntent is registered.
     */
    public synchronized boolean deliver(Context context, ActivityRecognitionResult result) throws PendingIntent.CanceledException {
        if (mIntent == null) {
            return false;
        }
        mIntent.send(context, 0, result.addTo(new Intent()));
        return true;
    }
}
