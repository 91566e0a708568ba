/*
 * Maps content URIs under one provider authority to UriType values. A static block registers a
 * path pattern for every constant except INVALID, using the constant's ordinal as the match code.
 * getUriType turns the code that UriMatcher returns back into a constant by indexing values().
 * Because both sides go through ordinal(), the enum declaration order is what links a pattern to
 * its type, while the order of the addURI calls does not affect which type comes back. Collection
 * paths are a plain name, and single-row paths add a numeric id segment as name/#.
 */
package com.lge.bioitplatform.sdservice.provider;

import android.content.UriMatcher;
import android.net.Uri;

public class BioDataUriMatcher {
    /**
     * Declaration order sets each ordinal and therefore each match code: INVALID is 0 and has no
     * pattern, ACTIVITY is 1, ACTIVITY_ID is 2, and HEART_RATE_ID is 34. Inserting, removing or
     * reordering constants shifts every later code. That stays consistent here only because codes
     * are both registered and decoded through ordinal() in this class; a caller that stores raw
     * codes would break. Most constants follow their path name, but COMPOSITION serves
     * body_composition and PERSON serves profile.
     */
    public enum UriType {
        /**
         * Given by getUriType for any URI that no registered pattern matches, including ones with
         * a different authority.
         */
        INVALID,
        ACTIVITY, ACTIVITY_ID,
        ACTIVITY_ALARM, ACTIVITY_ALARM_ID,
        ACTIVITY_PATTERN, ACTIVITY_PATTERN_ID,
        BLOOD_GLUCOSE, BLOOD_GLUCOSE_ID,
        BLOOD_PRESSURE, BLOOD_PRESSURE_ID,
        BUDDY, BUDDY_ID,
        COMPOSITION, COMPOSITION_ID,
        DISPLAY_UNIT, DISPLAY_UNIT_ID,
        ECG, ECG_ID,
        EVENT, EVENT_ID,
        EXERCISE, EXERCISE_ID,
        /**
         * These two views have only a collection pattern, so a path such as exercise_view/5 yields
         * INVALID.
         */
        EXERCISE_VIEW, EXERCISE_SUM_VIEW,
        GOAL, GOAL_ID,
        GOAL_ACHIEVEMENT, GOAL_ACHIEVEMENT_ID,
        GOAL_ACHIEVEMENT_RATIO_VIEW, GOAL_ACHIEVEMENT_RATIO_VIEW_ID,
        GSR, GSR_ID,
        HEART_RATE, HEART_RATE_ID,
        HRV, HRV_ID,
        MOTION, MOTION_ID,
        MOTION_COUNTER, MOTION_COUNTER_ID,
        PERSON, PERSON_ID,
        PPG, PPG_ID,
        PULSE_OXIMETER, PULSE_OXIMETER_ID,
        RANKING, RANKING_ID,
        SENSOR, SENSOR_ID,
        SLEEP, SLEEP_ID,
        SLEEP_DETAIL, SLEEP_DETAIL_ID,
        STRESS, STRESS_ID,
        SYNC_METADATA, SYNC_METADATA_ID,
        SYNC_OPTION, SYNC_OPTION_ID,
        TEMPERATURE, TEMPERATURE_ID,
        TRACK, TRACK_ID,
        /**
         * TRACK_DETAIL_FROM_SERVER is declared between the collection and id forms, so
         * TRACK_DETAIL_ID's code is two above TRACK_DETAIL rather than one.
         */
        TRACK_DETAIL, TRACK_DETAIL_FROM_SERVER, TRACK_DETAIL_ID,
        SENSOR_INFO, SENSOR_INFO_ID,
        SENSOR_LOG, SENSOR_LOG_ID
    }

    /**
     * Constructed with NO_MATCH as the root code, so match returns -1 for anything outside the
     * registered patterns. The field is public, so other classes can match against it directly,
     * but they then get raw ordinals rather than UriType values.
     */
    public final static UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Every pattern uses the same authority string, so a URI with any other authority matches
        // nothing. A # segment matches only digits: activity/7 gives ACTIVITY_ID, while
        // activity/abc or activity/7/x give no match.
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider", "activity", UriType.ACTIVITY.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider", "activity/#", UriType.ACTIVITY_ID.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider", "activity_alarm", UriType.ACTIVITY_ALARM.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider", "activity_alarm/#", UriType.ACTIVITY_ALARM_ID.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider", "activity_pattern", UriType.ACTIVITY_PATTERN.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider", "activity_pattern/#", UriType.ACTIVITY_PATTERN_ID.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider", "blood_glucose", UriType.BLOOD_GLUCOSE.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider", "blood_glucose/#", UriType.BLOOD_GLUCOSE_ID.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider", "blood_pressure", UriType.BLOOD_PRESSURE.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider", "blood_pressure/#", UriType.BLOOD_PRESSURE_ID.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider", "buddy", UriType.BUDDY.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider", "buddy/#", UriType.BUDDY_ID.ordinal());
        // The path is body_composition even though the constants are COMPOSITION and
        // COMPOSITION_ID.
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider", "body_composition", UriType.COMPOSITION.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider", "body_composition/#", UriType.COMPOSITION_ID.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider", "display_unit", UriType.DISPLAY_UNIT.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider", "display_unit/#", UriType.DISPLAY_UNIT_ID.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider", "ecg", UriType.ECG.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider", "ecg/#", UriType.ECG_ID.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider", "exercise", UriType.EXERCISE.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider", "exercise/#", UriType.EXERCISE_ID.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider", "exercise_view", UriType.EXERCISE_VIEW.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider", "exercise_sum_view", UriType.EXERCISE_SUM_VIEW.ordinal());
        // Event is registered after the exercise views but declared before them in the enum, so
        // its codes are lower; registration order here does not change any code.
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider", "event", UriType.EVENT.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider", "event/#", UriType.EVENT_ID.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider", "goal", UriType.GOAL.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider", "goal/#", UriType.GOAL_ID.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider", "goal_achievement", UriType.GOAL_ACHIEVEMENT.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider", "goal_achievement/#", UriType.GOAL_ACHIEVEMENT_ID.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider", "goal_achievement_ratio_view", UriType.GOAL_ACHIEVEMENT_RATIO_VIEW.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider", "goal_achievement_ratio_view/#", UriType.GOAL_ACHIEVEMENT_RATIO_VIEW_ID.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider", "gsr", UriType.GSR.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider", "gsr/#", UriType.GSR_ID.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider", "heart_rate", UriType.HEART_RATE.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider", "heart_rate/#", UriType.HEART_RATE_ID.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider", "hrv", UriType.HRV.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider", "hrv/#", UriType.HRV_ID.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider", "motion", UriType.MOTION.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider", "motion/#", UriType.MOTION_ID.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider", "motion_counter", UriType.MOTION_COUNTER.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider", "motion_counter/#", UriType.MOTION_COUNTER_ID.ordinal());
        // The profile paths resolve to PERSON and PERSON_ID, not to a PROFILE constant.
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider", "profile", UriType.PERSON.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider", "profile/#", UriType.PERSON_ID.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider", "ppg", UriType.PPG.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider", "ppg/#", UriType.PPG_ID.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider", "pulse_oximeter", UriType.PULSE_OXIMETER.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider", "pulse_oximeter/#", UriType.PULSE_OXIMETER_ID.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider", "ranking", UriType.RANKING.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider", "ranking/#", UriType.RANKING_ID.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider", "sensor", UriType.SENSOR.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider", "sensor/#", UriType.SENSOR_ID.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider", "sleep", UriType.SLEEP.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider", "sleep/#", UriType.SLEEP_ID.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider", "sleep_detail", UriType.SLEEP_DETAIL.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider", "sleep_detail/#", UriType.SLEEP_DETAIL_ID.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider", "stress", UriType.STRESS.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider", "stress/#", UriType.STRESS_ID.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider", "sync_metadata", UriType.SYNC_METADATA.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider", "sync_metadata/#", UriType.SYNC_METADATA_ID.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider", "sync_option", UriType.SYNC_OPTION.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider", "sync_option/#", UriType.SYNC_OPTION_ID.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider", "temperature", UriType.TEMPERATURE.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider", "temperature/#", UriType.TEMPERATURE_ID.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider", "track", UriType.TRACK.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider", "track/#", UriType.TRACK_ID.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider", "track_detail", UriType.TRACK_DETAIL.ordinal());
        // This fixed word and the numeric wildcard of track_detail/# cannot both match the same
        // segment, so placing this line between them has no effect on results.
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider", "track_detail_from_server", UriType.TRACK_DETAIL_FROM_SERVER.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider", "track_detail/#", UriType.TRACK_DETAIL_ID.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider", "sensor_info", UriType.SENSOR_INFO.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider", "sensor_info/#", UriType.SENSOR_INFO_ID.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider", "sensor_log", UriType.SENSOR_LOG.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider", "sensor_log/#", UriType.SENSOR_LOG_ID.ordinal());
    }

    public static BioDataUriMatcher.UriType getUriType(Uri uri) {
        int result = sUriMatcher.match(uri);
        // A negative code is how UriMatcher reports no match, so it becomes INVALID. A
        // non-negative code always indexes an existing constant, because only ordinals were
        // registered. values() builds a new array on each call.
        return result < 0 ? UriType.INVALID : UriType.values()[result];
    }
}
