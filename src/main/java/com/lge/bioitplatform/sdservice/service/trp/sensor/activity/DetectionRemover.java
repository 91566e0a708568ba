/*
 * Stops activity-recognition updates for a PendingIntent in two steps. removeUpdates stores the
 * intent and connects a GoogleApiClient that is built on first use. The client's onConnected
 * callback then removes the updates for that stored intent and disconnects. The intent is state
 * shared by both steps, so a second removeUpdates made before the first connection completes
 * replaces it. A failed connection drops the client, so the next removeUpdates builds a fresh one.
 */
package com.lge.bioitplatform.sdservice.service.trp.sensor.activity;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.ActivityRecognition;
import com.lge.bioitplatform.sdservice.debug.DataLogger;

/**
 * Connects a GoogleApiClient, removes the activity updates of a PendingIntent on connect, then
 * disconnects; the mirror of DetectionRequester.
 */
public class DetectionRemover implements
		GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener
{
	private static final String TAG = DetectionRemover.class.getSimpleName() + "::";
	private Context mContext;

	private PendingIntent mCurrentIntent;
	private GoogleApiClient mGoogleApiClient;

	public DetectionRemover(Context context) {
		mContext = context;
		mCurrentIntent = null;
		mGoogleApiClient = null;
	}

	/**
	 * Removes the updates registered with requestIntent once GoogleApiClient is connected.
	 */
	public void removeUpdates(PendingIntent requestIntent) {
		// Must be set before connect, because onConnected reads it to know which updates to
		// remove.
		mCurrentIntent = requestIntent;
		getGoogleApiClient().connect();
	}

	private void continueRemoveUpdates() {
		ActivityRecognition.ActivityRecognitionApi
				.removeActivityUpdates(getGoogleApiClient(), mCurrentIntent);

		getGoogleApiClient().disconnect();
	}

	private GoogleApiClient getGoogleApiClient() {
		if (mGoogleApiClient == null) {
			mGoogleApiClient = new GoogleApiClient.Builder(mContext)
					.addApi(ActivityRecognition.API)
					.addConnectionCallbacks(this)
					.addOnConnectionFailedListener(this)
					.build();
		}
		return mGoogleApiClient;
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		continueRemoveUpdates();
	}

	@Override
	public void onConnectionSuspended(int cause) {
		DataLogger.debug(TAG + "[onConnectionSuspended]");
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		DataLogger.debug(TAG + "[onConnectionFailed]");
		// Cleared so getGoogleApiClient builds a new client on its next call instead of reusing
		// the failed one.
		mGoogleApiClient = null;
	}
}
