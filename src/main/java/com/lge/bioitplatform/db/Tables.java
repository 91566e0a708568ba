/*
 * Collects database table and view names as string constants so other code can refer to tables by
 * name. Fields of an interface are implicitly public, static and final, so each is a compile-time
 * constant any class can use. Changing a value changes the table name that every user of that
 * constant addresses.
 */
package com.lge.bioitplatform.db;

/**
 * Table names of the database.
 */
public interface Tables {
    /**
     * The first group holds plain lowercase names with no prefix.
     */
    String BLOOD_PRESSURE = "blood_pressure";
    String BLOOD_GLUCOSE = "blood_glucose";
    String HEART_RATE = "heart_rate";
    String BODY_COMPOSITION = "body_composition";

    String TRACK = "track";
    String TRACK_DETAIL = "track_detail";
    String	EVENT = "event";

    String MOTION_COUNTER = "motion_counter";
    String MOTION = "motion";
    String TEMPERATURE = "temperature";
    String HRV = "hrv";
    String ECG = "ecg";
    String STRESS = "stress";

    String PPG = "ppg";
    String PULSE_OXIMETER = "pulse_oximeter";
    String ACTIVITY_PATTERN = "activity_pattern";
    String GSR = "gsr";

    String SLEEP = "sleep";
    String SLEEP_DETAIL = "sleep_detail";


    String PROFILE = "profile";

    String BUDDY = "buddy";

    String GOAL = "goal";
    String GOAL_ACHIEVEMENT = "goal_achievement";
    /**
     * Names ending in _VIEW name views, not tables.
     */
    String GOAL_ACHIEVEMENT_RATIO_VIEW = "goal_achievement_ratio_view";

    String EXERCISE = "exercise";
    String EXERCISE_SUM_VIEW = "exercise_sum_view";
    String EXERCISE_VIEW = "exercise_view";

    String RANKING = "ranking";

    String ACTIVITY = "activity";

    String SENSOR = "sensor";

    String SENSOR_INFO	= "sensor_info";

    String ACTIVITY_ALARM = "activity_alarm";


    String SYNC_METADATA = "sync_metadata";

    //[#]SENSOR TABLE METADATA
    String HEARTRATE_DATA = "t_heartrate";
    /**
     * From here on the values carry a "t_" prefix and differ from similar names above, for example
     * HEART_RATE is "heart_rate" while HEARTRATE_DATA is "t_heartrate", so they address separate
     * tables.
     */
    String AM_DATA = "t_am_data";
    String UNIT_AM_DATA = "t_unit_am_data";
    String SUM_AM_DATA = "t_sum_am_data";
    String TRACKING_DATA = "t_tracking";
    String TRACKING_LOC_DATA = "t_tracking_loc";
    /**
     * Differs from ACTIVITY_ALARM ("activity_alarm") only by the prefix, so the two constants name
     * separate tables.
     */
    String ACTIVITY_ALARM_DATA = "t_activity_alarm";
    String ACTIVITY_INFO = "t_activity_info";
    String STRESS_DATA = "t_stress";
    String STRESS_BALANCE = "t_stress_balance";
    String STRESS_CURRENT_BALANCE = "t_stress_current_balance";
    String USER_PROFILE = "t_usr";
    String MOTION_DATA = "t_motion";
    String RANKING_DATA = "t_raking";
    String RANKING_HISTORY_DATA = "t_raking_history";
    String SENSOR_STATUS = "t_sensor_status";
    String DISPLAY_UNIT = "t_display_unit";
    String TIME_RANGE = "t_time_range";
    /**
     * Listed with the prefixed tables, yet its value has no "t_" prefix.
     */
    String SYNC_OPTION = "sync_option";
}
