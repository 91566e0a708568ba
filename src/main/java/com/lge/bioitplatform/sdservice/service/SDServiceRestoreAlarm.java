/*
 * Arms a one-shot exact alarm ten minutes ahead that broadcasts a package-limited restore action.
 * It also registers and unregisters the receiver for that action behind a static flag. Each start
 * replaces any pending restore alarm, because the PendingIntent is the same every time.
 */
package com.lge.bioitplatform.sdservice.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.Calendar;

public class SDServiceRestoreAlarm {
    private static final String TAG = SDServiceRestoreAlarm.class.getSimpleName() + "::";
    /**
     * Process-wide flag that prevents double registration and skips unregistering when nothing is
     * registered.
     */
    private static boolean mIsReceiverRegistered = false;

    public static void registerReceiver(Context context, BroadcastReceiver receiver) {

        if ( !mIsReceiverRegistered ) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.lge.bioitplatform.sdservice.intent.RESTORE_ALARM_RECEIVER");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // From API 33 the export mode must be given; not exported limits delivery to this
                // app's own broadcasts.
                context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(receiver, intentFilter);
            }
            mIsReceiverRegistered = true;
        }
    }

    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        if ( mIsReceiverRegistered ) {
            context.unregisterReceiver(receiver);
            mIsReceiverRegistered = false;
        }
    }

    public static void startRestoreAlarm(Context context) {

        // fires 10 minutes from now
        long triggerAtMillis = Calendar.getInstance().getTimeInMillis() + 600000L;

        PendingIntent pendingIntent = getRestoreAlarmIntent(context);

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        DataLogger.info(TAG+"[startRestoreAlarm] set Restore Alarm : " + CalendarUtils.convertTimestampToString(triggerAtMillis));
        // An equal PendingIntent replaces the earlier alarm, so calling again moves the trigger
        // another ten minutes out.
        am.setExact(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
    }

    private static PendingIntent getRestoreAlarmIntent(Context context) {
        Intent intent = new Intent();
        intent.setAction("com.lge.bioitplatform.sdservice.intent.RESTORE_ALARM_RECEIVER");
        intent.setPackage(context.getPackageName());
        // Same request code 0 as the exercise alarm; only the action differs, and that alone keeps
        // the two PendingIntents, and so the two alarms, apart.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
