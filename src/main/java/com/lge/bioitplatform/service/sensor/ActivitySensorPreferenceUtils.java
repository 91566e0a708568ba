/*
 * Stores a handful of activity-sensor values (recognizer period, bike flag and timestamp, last
 * step count, recognizer running flag, detected pattern type) in Preference under fixed keys. Each
 * accessor calls Preference.getInstance(context) and discards its return value before the static
 * get or put, and each getter returns a default when the key has never been written.
 */
package com.lge.bioitplatform.service.sensor;

import android.app.AlarmManager;
import android.content.Context;

import com.lge.bioitplatform.sdservice.util.Preference;

public class ActivitySensorPreferenceUtils {

    public static final String KEY_ACTIVITY_RECOGNIZER_PERIOD = "key_activity_recognizer_period";
    public static final String KEY_IS_FIRST_BIKE = "key_is_first_bike";
    public static final String KEY_BIKE_TIMESTAMP = "key_bike_timestamp";
    public static final String KEY_LAST_STEP = "key_last_step";
    public static final String KEY_IS_RUNNING_ACTIVITY_RECOGNIZER = "key_is_run_activity_recognizer";
    public static final String KEY_DETECTED_PATTERN_TYPE = "key_detected_pattern_type";

    public static long getActivityRecognizerPeriod(Context context) {
        // AlarmManager.INTERVAL_HOUR / 6 is 600000 ms, ten minutes, returned when nothing has been
        // stored.
        long defaultPeriod = AlarmManager.INTERVAL_HOUR / 6;

        Preference.getInstance(context);
        return Preference.getLong(context, KEY_ACTIVITY_RECOGNIZER_PERIOD, defaultPeriod);
    }

    /**
     * isSleepOn true stores 600000; false stores the literal 10000 instead.
     */
    public static void setActivityRecognizerPeriod(Context context, boolean isSleepOn) {
        long defaultPeriod = AlarmManager.INTERVAL_HOUR / 6;

        if(isSleepOn == false) {
            defaultPeriod = 10000;
        }

        Preference.getInstance(context);
        Preference.putLong(context, KEY_ACTIVITY_RECOGNIZER_PERIOD, defaultPeriod);
    }

    public static boolean isFirstBike(Context context) {
        Preference.getInstance(context);
        // Defaults to false until setFirstBike writes a value.
        return Preference.getBoolean(context, KEY_IS_FIRST_BIKE, false);
    }

    public static void setFirstBike(Context context, boolean isFirstBike) {
        Preference.getInstance(context);
        Preference.putBoolean(context, KEY_IS_FIRST_BIKE, isFirstBike);
    }

    public static long getBikeTimestamp(Context context) {
        Preference.getInstance(context);
        // Defaults to 0 when no timestamp has been stored.
        return Preference.getLong(context, KEY_BIKE_TIMESTAMP, 0);
    }

    public static void setBikeTimestamp(Context context, long timestamp) {
        Preference.getInstance(context);
        Preference.putLong(context, KEY_BIKE_TIMESTAMP, timestamp);
    }

    /**
     * Defaults to 0, which StepCounter treats as "no baseline yet" and records nothing for that
     * reading; StepCounter writes it on every non-negative reading.
     */
    public static int getLastStep(Context context) {
        Preference.getInstance(context);
        return Preference.getInt(context, KEY_LAST_STEP, 0);
    }

    public static void setLastStep(Context context, int step) {
        Preference.getInstance(context);
        Preference.putInt(context, KEY_LAST_STEP, step);
    }

    public static boolean isRunningRecognizer(Context context) {
        Preference.getInstance(context);
        // Defaults to false until setRunRecognizer writes a value.
        return Preference.getBoolean(context, KEY_IS_RUNNING_ACTIVITY_RECOGNIZER, false);
    }

    public static void setRunRecognizer(Context context, boolean isRun) {
        Preference.getInstance(context);
        Preference.putBoolean(context, KEY_IS_RUNNING_ACTIVITY_RECOGNIZER, isRun);
    }

    public static int getDetectedPatternType(Context context) {
        Preference.getInstance(context);
        // Defaults to 0 when no pattern type has been stored.
        return Preference.getInt(context, KEY_DETECTED_PATTERN_TYPE, 0);
    }

    public static void setDetectedPatternType(Context context, int patternType) {
        Preference.getInstance(context);
        Preference.putInt(context, KEY_DETECTED_PATTERN_TYPE, patternType);
    }

}
