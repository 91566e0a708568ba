package com.lge.bioitplatform.sdservice.service.trp.sensor.activity;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.ActivityRecognition;
import com.lge.bioitplatform.sdservice.debug.DataLogger;

/**
 * Connects a GoogleApiClient, requests activity updates on connect, then disconnects.
 */
public class DetectionRequester implements
		GoogleApiClient.ConnectionCallbacks,	// A callback listener that can receive events when connected or disconnected from the
												// location service
		GoogleApiClient.OnConnectionFailedListener	// Listener for Google Play services connection failures
{
	private static final String TAG = DetectionRequester.class.getSimpleName() + "::";
	private Context mContext;

	private PendingIntent mActivityRecognitionPendingIntent;
	private GoogleApiClient mGoogleApiClient;

	public DetectionRequester(Context context) {
		mContext = context;
		mActivityRecognitionPendingIntent = null;
		mGoogleApiClient = null;
	}

	public PendingIntent getRequestPendingIntent() {
		return mActivityRecognitionPendingIntent;
	}

	public void setRequestPendingIntent(PendingIntent pi) {
		mActivityRecognitionPendingIntent = pi;
	}

	public void requestUpdates() {
		requestConnection();
	}

	/**
	 * Requests activity updates once GoogleApiClient is connected,
	 * then disconnects from the client.
	 * */
	private void continueRequestActivityUpdates() {
		// The interval is read at connection time, so a period set before the request is what
		// takes effect.
		long detectionIntervalMillis = ActivitySensorPreferenceUtils
				.getActivityRecognizerPeriod(mContext);

		ActivityRecognition.ActivityRecognitionApi
				.requestActivityUpdates(getGoogleApiClient(),
						detectionIntervalMillis,
						createRequestPendingIntent()
				);

		// request to disconnection from the service
		requestDisconnection();
	}

	/**
	 * Request a connection to GoogleApiClient. The result will be
	 * received in the Callback method.
	 */
	private void requestConnection() {
		getGoogleApiClient().connect();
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

	/**
	 * Request a disconnection to GoogleApiClient.
	 */
	private void requestDisconnection() {
		getGoogleApiClient().disconnect();
	}

	/**
	 * GoogleApiClient.ConnectionCallbacks
	 */
	@Override
	public void onConnected(Bundle connectionHint) {
		continueRequestActivityUpdates();
	}

	/**
	 * GoogleApiClient.ConnectionCallbacks()
	 */
	@Override
	public void onConnectionSuspended(int cause) {
		DataLogger.debug(TAG + "[onConnectionSuspended]");
	}

	/**
	 * Reuses the stored PendingIntent so removal and cancel target the same one that was
	 * registered.
	 */
	private PendingIntent createRequestPendingIntent() {

		// if the pending intent exists
		if (null != getRequestPendingIntent()) {
			return mActivityRecognitionPendingIntent;

		} else {
			// Create an intent to be called with PendingIntent.
			Intent intent = new Intent(mContext, ActivityRecognitionIntentService.class);

			// Return a PendingIntent that start the IntentService
			PendingIntent pendingIntent = PendingIntent.getService(mContext, 0,
					intent, PendingIntent.FLAG_UPDATE_CURRENT
			);

			setRequestPendingIntent(pendingIntent);

			return pendingIntent;
		}
	}

    /**
     * GoogleApiClient.OnConnectionFailedListener
     */
	@Override
	public void onConnectionFailed(ConnectionResult result) {
		DataLogger.debug(TAG + "[onConnectionFailed]");
		// Dropped so the next getGoogleApiClient call builds a new client.
		mGoogleApiClient = null;
	}
}
