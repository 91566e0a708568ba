/*
 * Schedules the exercise alarm one slot at a time. startExerciseAlarm takes the next trigger from
 * CalendarUtils, saves it in preferences and, when it is new, refreshes exercise data and sets an
 * exact wake-up alarm. The alarm broadcasts a package-limited action that the receiver given to
 * registerReceiver listens for. stopExerciseAlarm cancels the alarm and clears the saved time, so
 * the next start arms again. Registration state is one static flag shared by all callers.
 */
package com.lge.bioitplatform.sdservice.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.lge.bioitplatform.sdservice.config.Config;
import com.lge.bioitplatform.sdservice.service.trp.sensor.AndroidSensorProviderUtils;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;
import com.lge.bioitplatform.sdservice.util.Preference;
import com.lge.bioitplatform.sdservice.util.SysFileManager;

import java.util.Calendar;

public class SDServiceAlarmManager {
    private static final String EXERCISE_ALARM_TRIGGER_TIME = "EXERCISE_ALARM_TRIGGER_TIME";

    /**
     * Static, so it tracks one registration per process whatever receiver or context is passed;
     * while it is set, further registerReceiver calls do nothing.
     */
    private static boolean mIsReceiverRegistered = false;

    public static void registerReceiver(Context context, BroadcastReceiver receiver) {

        if ( !mIsReceiverRegistered ) {

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.lge.bioitplatform.sdservice.intent.EXERCISE_ALARM_RECEIVER");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // From API 33 the export mode must be given; not exported limits delivery to this
                // app's own broadcasts, such as the alarm's intent.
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

    public static void startExerciseAlarm(Context context) {

        // Defaults to 0 when nothing is stored, so a first call after stop or a fresh install will
        // differ from the new trigger.
        long prevTriggerAtMillis = Preference.getLong(context, EXERCISE_ALARM_TRIGGER_TIME, 0L);

        long currentTimeAtMillis = Calendar.getInstance().getTimeInMillis();
        long triggerAtMillis     = CalendarUtils.getNextAlarmTriggerTime(currentTimeAtMillis);
        // Start of the data window handed to updateExerciseData, placed before the trigger.
        long startAtMillis       = triggerAtMillis - 900000L;//15 mins behind (15 * 60 * 1000l);

        // Saved before the comparison below, so it becomes the previous value for the next call.
        Preference.putLong(context, EXERCISE_ALARM_TRIGGER_TIME, triggerAtMillis);

        if (Config.ACTIVITY_TEST_MODE == true) {
            String content = "[ALARM] " + CalendarUtils.convertTimestampToString(currentTimeAtMillis) +
                    ", next trigger: " + CalendarUtils.convertTimestampToString(triggerAtMillis) +
                    ", prev trigger: " + CalendarUtils.convertTimestampToString(prevTriggerAtMillis);
            SysFileManager.getInstance().writeToBackupFile(content, SysFileManager.ACTIVITY_FILEPATH);
        }

        // A call that computes the same trigger as last time neither refreshes the data nor sets
        // the alarm again.
        if ( triggerAtMillis != prevTriggerAtMillis ) {
            PendingIntent pendingIntent = getExerciseAlarmIntent(context);
            AndroidSensorProviderUtils.updateExerciseData(context, startAtMillis);

            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // RTC_WAKEUP counts in wall-clock time and wakes the device; a PendingIntent equal to
            // an earlier one replaces that earlier alarm.
            am.setExact(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
        }

    }

    public static void stopExerciseAlarm(Context context) {
        PendingIntent pendingIntent = getExerciseAlarmIntent(context);
        AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pendingIntent);
        // Removing the key lets the next start arm again even when it computes the same trigger.
        Preference.removeKey(context, EXERCISE_ALARM_TRIGGER_TIME);
    }

    private static PendingIntent getExerciseAlarmIntent(Context context) {
        Intent intent = new Intent();
        intent.setAction("com.lge.bioitplatform.sdservice.intent.EXERCISE_ALARM_RECEIVER");
        intent.setPackage(context.getPackageName());
        // Same action, package, request code and flags on every call, so stop gets a PendingIntent
        // that matches the one start set.
        return PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
