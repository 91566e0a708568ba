/*
 * Schedules a repeating wake-up broadcast for the Google Fit backup and registers the receiver for
 * it. Start and stop build equal PendingIntents from the same action and request code, so
 * stopGoogleFitAlarm cancels the alarm that startGoogleFitAlarm set; receiver registration is
 * tracked by a static flag.
 */
package com.lge.bioitplatform.sdservice.service.server.googlefit;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lge.bioitplatform.sdservice.consts.CommonConstant;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.Calendar;

public class GoogleFitAlarm {
	private static final String TAG = GoogleFitAlarm.class.getSimpleName() + "::";
	/**
	 * Process-wide flag that makes register and unregister idempotent; a second registerReceiver
	 * call is ignored even when it passes a different receiver.
	 */
	private static boolean mIsReceiverRegistered = false;

	public static void registerReceiver(Context context, BroadcastReceiver receiver) {
		if(!mIsReceiverRegistered){
			IntentFilter intent = new IntentFilter();
			intent.addAction("com.lge.bioitplatform.sdservice.intent.GOOGLEFIT_ALARM_RECEIVER");
			context.registerReceiver(receiver, intent);
			mIsReceiverRegistered = true;
		}
	}
	
	public static void unregisterReceiver(Context context, BroadcastReceiver receiver){
		if(mIsReceiverRegistered){
			context.unregisterReceiver(receiver);
			mIsReceiverRegistered = false;
		}
	}
	
	
	public static void startGoogleFitAlarm(Context context) {
		long currentTime = Calendar.getInstance().getTimeInMillis();
		// The period is in minutes: the first alarm fires one full period from now, then repeats
		// at that period; for example, 30 gives 1,800,000 ms.
		long startTime = currentTime + (CommonConstant.GOOGLE_FIT_BACKUP_PERIOD * 1000L * 60);
		long interval = CommonConstant.GOOGLE_FIT_BACKUP_PERIOD * 1000L * 60;

		PendingIntent pendingIntent = getGoogleFitAlarmIntent(context);

		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	    DataLogger.info(TAG + "[startGoogleFitAlarm] set GoogleFit Alarm : " + CalendarUtils.convertTimestampToString(startTime) + ", Interval:" + CommonConstant.GOOGLE_FIT_BACKUP_PERIOD);
        // RTC_WAKEUP wakes the device, and setting the alarm again with an equal PendingIntent
        // replaces the earlier alarm rather than adding a second one.
        am.setRepeating(AlarmManager.RTC_WAKEUP, startTime, interval, pendingIntent);

	}

	public static void stopGoogleFitAlarm(Context context) {
		PendingIntent pendingIntent = getGoogleFitAlarmIntent(context);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.cancel(pendingIntent);
    }
	
	private static PendingIntent getGoogleFitAlarmIntent(Context context){
		Intent intent = new Intent();
		intent.setAction("com.lge.bioitplatform.sdservice.intent.GOOGLEFIT_ALARM_RECEIVER");
		return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

}
