/*
 * Maps content URIs under the provider authority to UriType constants, so callers can switch on an
 * enum instead of raw integer codes. The static block registers most paths twice: once bare for
 * the whole collection, and once followed by a numeric id segment. Each registration uses the
 * target constant's ordinal as its match code. getUriType turns a code back into a constant by
 * indexing UriType.values(). Registration runs during class initialization, which the JVM
 * completes before getUriType can execute.
 */
package com.lge.bioitplatform.provider;

import android.content.UriMatcher;
import android.net.Uri;

/**
 * Every member is static, so the class keeps no per-instance state.
 */
public class BPBioDataUriMatcher {

	/**
	 * Built once in the static block. It is public, so code that calls match directly gets the raw
	 * ordinal, which means something only while the enum order and the registrations below agree.
	 */
	public static final UriMatcher sUriMatcher;

	/**
	 * Each constant's ordinal is also its UriMatcher code, so the declaration order is the code
	 * table. Appending a constant leaves existing codes alone, while inserting or reordering
	 * shifts every later code for anyone holding raw ints. INVALID sits at ordinal 0 and is never
	 * registered, so callers reach it through the negative-code branch of getUriType rather than
	 * through a match.
	 */
	public static enum UriType {
		/**
		 * Constants mostly come in pairs: the plain name for a collection path, and the _ID name
		 * for the same path followed by a numeric id.
		 */
		INVALID, ACTIVITY, ACTIVITY_ID, ACTIVITY_ALARM, ACTIVITY_ALARM_ID, ACTIVITY_PATTERN, ACTIVITY_PATTERN_ID, BLOOD_GLUCOSE, BLOOD_GLUCOSE_ID, BLOOD_PRESSURE, BLOOD_PRESSURE_ID, BUDDY, BUDDY_ID, COMPOSITION, COMPOSITION_ID, 
		DISPLAY_UNIT, DISPLAY_UNIT_ID, ECG, ECG_ID, EVENT, EVENT_ID, EXERCISE, EXERCISE_ID, EXERCISE_VIEW, EXERCISE_SUM_VIEW, GOAL, GOAL_ID, GOAL_ACHIEVEMENT, GOAL_ACHIEVEMENT_ID, GOAL_ACHIEVEMENT_RATIO_VIEW, 
		GOAL_ACHIEVEMENT_RATIO_VIEW_ID, GSR, GSR_ID, HEART_RATE, HEART_RATE_ID, HRV, HRV_ID, MOTION, MOTION_ID, MOTION_COUNTER, MOTION_COUNTER_ID, PERSON, PERSON_ID, PPG, PPG_ID, PULSE_OXIMETER, PULSE_OXIMETER_ID, RANKING, RANKING_ID,
		SENSOR, SENSOR_ID, SLEEP, SLEEP_ID, SLEEP_DETAIL, SLEEP_DETAIL_ID, STRESS, STRESS_ID, SYNC_METADATA, SYNC_METADATA_ID, SYNC_OPTION, SYNC_OPTION_ID, TEMPERATURE, TEMPERATURE_ID, TRACK, TRACK_ID, TRACK_DETAIL, TRACK_DETAIL_ID,
		SENSOR_INFO, SENSOR_INFO_ID, USER_PROFILE, USER_PROFILE_ID, AM_DATA, AM_DATA_ID, SUM_AM_DATA, SUM_AM_DATA_ID, UNIT_AM_DATA, UNIT_AM_DATA_ID,
		SENSOR_STATUS, SENSOR_STATUS_ID, TRACKING_DATA, TRACKING_DATA_ID, TRACKING_LOC_DATA, TRACKING_LOC_DATA_ID, ACTIVITY_INFO, ACTIVITY_INFO_ID, 
		ACTIVITY_ALARM_DATA, ACTIVITY_ALARM_DATA_ID, MOTION_DATA, MOTION_DATA_ID,
		RANKING_DATA, RANKING_DATA_ID, RANKING_HISTORY_DATA, RANKING_HISTORY_DATA_ID, TIME_RANGE, TIME_RANGE_ID, HEARTRATE_DATA, HEARTRATE_DATA_ID,
		STRESS_DATA, STRESS_DATA_ID, STRESS_BALANCE, STRESS_BALANCE_ID, STRESS_CURRENT_BALANCE, STRESS_CURRENT_BALANCE_ID
	}

	public static UriType getUriType(Uri uri) {
		// A negative code means no registered pattern matched, because the matcher was built with
		// -1 as its no-match code. Returning here before indexing values() keeps -1 from causing
		// an ArrayIndexOutOfBoundsException.
		if (sUriMatcher.match(uri) < 0) {
			return UriType.INVALID;
		}
		// Any non-negative code is a valid index into values(), because every code passed to
		// addURI below is an ordinal of this same enum.
		return UriType.values()[sUriMatcher.match(uri)];
	}

	static {
		// -1 becomes the code of the root node, so the bare authority with no path yields -1, the
		// same as any unmatched URI.
		sUriMatcher = new UriMatcher(-1);

		// In UriMatcher patterns '#' matches a single segment made only of digits. So activity/7
		// resolves to ACTIVITY_ID, while activity/x and activity/7/x match nothing.
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "activity", UriType.ACTIVITY.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "activity/#", UriType.ACTIVITY_ID.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "activity_alarm", UriType.ACTIVITY_ALARM.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "activity_alarm/#", UriType.ACTIVITY_ALARM_ID.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "activity_pattern", UriType.ACTIVITY_PATTERN.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "activity_pattern/#", UriType.ACTIVITY_PATTERN_ID.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "blood_glucose", UriType.BLOOD_GLUCOSE.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "blood_glucose/#", UriType.BLOOD_GLUCOSE_ID.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "blood_pressure", UriType.BLOOD_PRESSURE.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "blood_pressure/#", UriType.BLOOD_PRESSURE_ID.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "buddy", UriType.BUDDY.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "buddy/#", UriType.BUDDY_ID.ordinal());
		// Path strings and constant names do not always agree: body_composition maps to
		// COMPOSITION and t_display_unit to DISPLAY_UNIT. When tracing a URI, search by its path
		// string rather than by the constant name.
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "body_composition", UriType.COMPOSITION.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "body_composition/#", UriType.COMPOSITION_ID.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_display_unit", UriType.DISPLAY_UNIT.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_display_unit/#", UriType.DISPLAY_UNIT_ID.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "ecg", UriType.ECG.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "ecg/#", UriType.ECG_ID.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "exercise", UriType.EXERCISE.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "exercise/#", UriType.EXERCISE_ID.ordinal());
		// These two view paths are registered without a numeric-id variant, so a URI such as
		// exercise_view/3 does not match and resolves to INVALID.
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "exercise_view", UriType.EXERCISE_VIEW.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "exercise_sum_view", UriType.EXERCISE_SUM_VIEW.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "event", UriType.EVENT.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "event/#", UriType.EVENT_ID.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "goal", UriType.GOAL.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "goal/#", UriType.GOAL_ID.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "goal_achievement", UriType.GOAL_ACHIEVEMENT.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "goal_achievement/#", UriType.GOAL_ACHIEVEMENT_ID.ordinal());
		// Unlike the exercise views above, this view also accepts a trailing numeric id.
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "goal_achievement_ratio_view", UriType.GOAL_ACHIEVEMENT_RATIO_VIEW.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "goal_achievement_ratio_view/#", UriType.GOAL_ACHIEVEMENT_RATIO_VIEW_ID.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "gsr", UriType.GSR.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "gsr/#", UriType.GSR_ID.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "heart_rate", UriType.HEART_RATE.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "heart_rate/#", UriType.HEART_RATE_ID.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "hrv", UriType.HRV.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "hrv/#", UriType.HRV_ID.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "motion", UriType.MOTION.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "motion/#", UriType.MOTION_ID.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "motion_counter", UriType.MOTION_COUNTER.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "motion_counter/#", UriType.MOTION_COUNTER_ID.ordinal());
		// profile maps to PERSON, while the separate t_usr path further down maps to USER_PROFILE.
		// They are distinct codes and a caller must handle each one.
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "profile", UriType.PERSON.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "profile/#", UriType.PERSON_ID.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "ppg", UriType.PPG.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "ppg/#", UriType.PPG_ID.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "pulse_oximeter", UriType.PULSE_OXIMETER.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "pulse_oximeter/#", UriType.PULSE_OXIMETER_ID.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "ranking", UriType.RANKING.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "ranking/#", UriType.RANKING_ID.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "sensor", UriType.SENSOR.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "sensor/#", UriType.SENSOR_ID.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "sensor_info", UriType.SENSOR_INFO.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "sensor_info/#", UriType.SENSOR_INFO_ID.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "sleep", UriType.SLEEP.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "sleep/#", UriType.SLEEP_ID.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "sleep_detail", UriType.SLEEP_DETAIL.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "sleep_detail/#", UriType.SLEEP_DETAIL_ID.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "stress", UriType.STRESS.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "stress/#", UriType.STRESS_ID.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "sync_metadata", UriType.SYNC_METADATA.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "sync_metadata/#", UriType.SYNC_METADATA_ID.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "sync_option", UriType.SYNC_OPTION.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "sync_option/#", UriType.SYNC_OPTION_ID.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "temperature", UriType.TEMPERATURE.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "temperature/#", UriType.TEMPERATURE_ID.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "track", UriType.TRACK.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "track/#", UriType.TRACK_ID.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "track_detail", UriType.TRACK_DETAIL.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "track_detail/#", UriType.TRACK_DETAIL_ID.ordinal());
		
		// t_usr is registered independently of the profile path above, so a profile URI never
		// yields USER_PROFILE, and a t_usr URI never yields PERSON.
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_usr", UriType.USER_PROFILE.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_usr/#", UriType.USER_PROFILE_ID.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_am_data", UriType.AM_DATA.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_am_data/#", UriType.AM_DATA_ID.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_sum_am_data", UriType.SUM_AM_DATA.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_sum_am_data/#", UriType.SUM_AM_DATA_ID.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_unit_am_data", UriType.UNIT_AM_DATA.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_unit_am_data/#", UriType.UNIT_AM_DATA_ID.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_sensor_status", UriType.SENSOR_STATUS.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_sensor_status/#", UriType.SENSOR_STATUS_ID.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_tracking", UriType.TRACKING_DATA.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_tracking/#", UriType.TRACKING_DATA_ID.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_tracking_loc", UriType.TRACKING_LOC_DATA.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_tracking_loc/#", UriType.TRACKING_LOC_DATA_ID.ordinal());
		
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_activity_info", UriType.ACTIVITY_INFO.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_activity_info/#", UriType.ACTIVITY_INFO_ID.ordinal());
		// t_activity_alarm yields ACTIVITY_ALARM_DATA, whereas the activity_alarm path registered
		// earlier yields ACTIVITY_ALARM. The two are separate constants, so a switch over the type
		// has to name the one it means.
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_activity_alarm", UriType.ACTIVITY_ALARM_DATA.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_activity_alarm/#", UriType.ACTIVITY_ALARM_DATA_ID.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_motion", UriType.MOTION_DATA.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_motion/#", UriType.MOTION_DATA_ID.ordinal());
		
		// RANKING_DATA and RANKING_HISTORY_DATA are reached only through the path strings t_raking
		// and t_raking_history exactly as written here. The ranking path registered earlier yields
		// RANKING instead.
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_raking", UriType.RANKING_DATA.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_raking/#", UriType.RANKING_DATA_ID.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_raking_history", UriType.RANKING_HISTORY_DATA.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_raking_history/#", UriType.RANKING_HISTORY_DATA_ID.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_time_range", UriType.TIME_RANGE.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_time_range/#", UriType.TIME_RANGE_ID.ordinal());
		// t_heartrate (HEARTRATE_DATA) and heart_rate (HEART_RATE) are different paths with
		// different codes.
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_heartrate", UriType.HEARTRATE_DATA.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_heartrate/#", UriType.HEARTRATE_DATA_ID.ordinal());
		// t_stress yields STRESS_DATA and the earlier stress path yields STRESS. Each has its own
		// numeric-id variant.
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_stress", UriType.STRESS_DATA.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_stress/#", UriType.STRESS_DATA_ID.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_stress_balance", UriType.STRESS_BALANCE.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_stress_balance/#", UriType.STRESS_BALANCE_ID.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_stress_current_balance", UriType.STRESS_CURRENT_BALANCE.ordinal());
		sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_stress_current_balance/#", UriType.STRESS_CURRENT_BALANCE_ID.ordinal());
	}
}
