package com.lge.bioitplatform.sdservice.service.server.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the GCM messages sent to this app and hands each one, as received, to
 * GcmIntentService.
 */
public class GcmBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// The intent is not checked here; the service gets it unchanged.
		GcmIntentService.startService(context, intent);
	}
}
