/*
 * Receives Google Cloud Messaging intents passed to startService and handles them on a wakeful
 * background worker, so the device stays awake until doWakefulWork returns. The handler classifies
 * each message by its GCM type and only logs the extras for send errors, deletions and ordinary
 * messages.
 */
package com.lge.bioitplatform.sdservice.service.server.gcm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.commonsware.cwac.wakeful.WakefulIntentService;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.lge.bioitplatform.sdservice.debug.DataLogger;

public class GcmIntentService extends WakefulIntentService {
	private static final String TAG = GcmIntentService.class.getSimpleName();

	/**
	 * Points the given intent at this service in the caller's package, which changes the caller's
	 * intent object, then hands it to sendWakefulWork to run doWakefulWork under a wake lock.
	 */
	public static void startService(Context context, Intent intent) {
		ComponentName comp = new ComponentName(context.getPackageName(),
				GcmIntentService.class.getName());

		intent.setComponent(comp);

		sendWakefulWork(context, intent);
	}

	public GcmIntentService() {
		// The simple class name is passed as the worker name.
		super(GcmIntentService.class.getSimpleName());
	}

	@Override
	protected void doWakefulWork(Intent intent) {
		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		// The getMessageType() intent parameter must be the intent you received
		// in your BroadcastReceiver.
		String messageType = gcm.getMessageType(intent);

		DataLogger.debug(TAG + "[doWakefulWork] messageType = " + messageType);

		// Intents with null or empty extras are skipped after the debug log; a message type other
		// than the three checked below is not logged at info level.
		if (extras != null && !extras.isEmpty()) {
			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR
					.equals(messageType)) {
				DataLogger.info(TAG + "[doWakefulWork] error :" 
						+ extras.toString());
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED
					.equals(messageType)) {
				DataLogger.info(TAG + "[doWakefulWork] deleted :" 
						+ extras.toString());
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE
					.equals(messageType)) {
				DataLogger.info(TAG + "[doWakefulWork] Received: " 
							+ extras.toString());
			}
		}

	}

}
