/*
 * Static accessors for the activity recognizer's persistent state, each a typed get or put on one
 * Preference key. When a key was never written, reads fall back to defaults: a 600000 ms period,
 * false for the flags, and 0 for the bike timestamp, the last step and the pattern type. Each
 * method calls Preference.getInstance(context) before the static get or put.
 */
package com.lge.bioitplatform.sdservice.service.trp.sensor.activity;

import android.content.Context;

import com.lge.bioitplatform.sdservice.util.Preference;

public class ActivitySensorPreferenceUtils {

	public static final String KEY_ACTIVITY_RECOGNIZER_PERIOD = "key_activity_recognizer_period";
	public static final String KEY_DETECTED_PATTERN_TYPE = "key_detected_pattern_type";
	public static final String KEY_IS_FIRST_BIKE = "key_is_first_bike";
	public static final String KEY_BIKE_TIMESTAMP = "key_bike_timestamp";
	public static final String KEY_LAST_STEP = "key_last_step";
	public static final String KEY_IS_RUNNING_ACTIVITY_RECOGNIZER = "key_is_run_activity_recognizer";

	/**
	 * The default of 600000 ms (ten minutes) is read by DetectionRequester as the detection
	 * interval.
	 */
	public static long getActivityRecognizerPeriod(Context context) {
        Preference.getInstance(context);
		return Preference.getLong(context, KEY_ACTIVITY_RECOGNIZER_PERIOD,
				600000L);
    }

    /**
     * When sleep is true this stores 600000 ms (ten minutes), otherwise 10000 ms (ten seconds);
     * the new value takes effect on the next update request.
     */
    public static void setActivityRecognizerPeriod(Context context, boolean sleep) {
        long interval = sleep ? 600000L :
            10000L;
        Preference.getInstance(context);
        Preference.putLong(context, KEY_ACTIVITY_RECOGNIZER_PERIOD, interval);
    }

	public static boolean isFirstBike(Context context) {
		Preference.getInstance(context);
		return Preference.getBoolean(context, KEY_IS_FIRST_BIKE, false);
	}

	public static void setFirstBike(Context context, boolean isFirstBike) {
		Preference.getInstance(context);
		Preference.putBoolean(context, KEY_IS_FIRST_BIKE, isFirstBike);
	}

	/**
	 * 0 means no bike session is open; the service sets this when a bike pattern starts and resets
	 * it to 0 when the activity changes away from bike.
	 */
	public static long getBikeTimestamp(Context context) {
		Preference.getInstance(context);
		return Preference.getLong(context, KEY_BIKE_TIMESTAMP, 0L);
	}

	public static void setBikeTimestamp(Context context, long timestamp) {
		Preference.getInstance(context);
		Preference.putLong(context, KEY_BIKE_TIMESTAMP, timestamp);
	}

    public static int getLastStep(Context context) {
		Preference.getInstance(context);
		return Preference.getInt(context, KEY_LAST_STEP, 0);
	}

	public static void setLastStep(Context context, int lastStep) {
		Preference.getInstance(context);
		Preference.putInt(context, KEY_LAST_STEP, lastStep);
	}

	public static boolean isRunningRecognizer(Context context) {
		Preference.getInstance(context);
		return Preference.getBoolean(context, KEY_IS_RUNNING_ACTIVITY_RECOGNIZER, false);
	}

	public static void setRunRecognizer(Context context, boolean running) {
		Preference.getInstance(context);
		Preference.putBoolean(context, KEY_IS_RUNNING_ACTIVITY_RECOGNIZER, running);
	}

	/**
	 * The default 0 is the idle pattern type, so before any write the service treats the previous
	 * activity as idle.
	 */
	public static int getDetectedPatternType(Context context) {
		Preference.getInstance(context);
		return Preference.getInt(context, KEY_DETECTED_PATTERN_TYPE, 0);
	}

	public static void setDetectedPatternType(Context context, int type) {
		Preference.getInstance(context);
		Preference.putInt(context, KEY_DETECTED_PATTERN_TYPE, type);
	}
}
