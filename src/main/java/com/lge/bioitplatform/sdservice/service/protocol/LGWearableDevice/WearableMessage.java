/*
 * Defines the string constants of a phone-to-watch message protocol, where each message is a
 * Bundle whose MSG_TYPE entry holds one of the MSG_TYPE_* names and whose other entries use the
 * remaining constants as keys. Most message types come in pairs: a name and the same name with an
 * "_ACK" suffix. Several keys share one string, such as "calorie", "duration", "distance" and
 * "avgHR", so a single bundle can carry only one value under each of them. All members are public
 * static final strings set from literals, so Java inlines them into callers, and changing a value
 * means recompiling every class that uses it.
 */
package com.lge.bioitplatform.sdservice.service.protocol.LGWearableDevice;

public class WearableMessage {

    /**
     * Key whose value names the message kind; WearableMessageSender reads it only to log which
     * kind it is sending.
     */
    public static final String MSG_TYPE="type";

    public static final String MSG_DEV_ID="deviceID";
    /* Rank value */
    public static final String MSG_RANK_ORDER = "ranking";
    public static final String MSG_RANK_FIRST_NAME = "firstName";
    public static final String MSG_RANK_LAST_LNAME = "lastName";
    public static final String MSG_RANK_PHONE = "phone";
    public static final String MSG_RANK_EMAIL = "email";
    public static final String MSG_RANK_COMMENT = "comment";
    /**
     * The value is "isMyrank" with a lowercase r; Bundle keys are case-sensitive, so "isMyRank"
     * would not find this entry.
     */
    public static final String MSG_RANK_FLAG = "isMyrank";
    /**
     * Same string as MSG_ACTIVITY_CALORIE and MSG_TRACK_CALORIE, so these three constants address
     * one and the same Bundle entry.
     */
    public static final String MSG_RANK_CALORIE = "calorie";
    public static final String MSG_RANK_CONTACT_ID = "contactID";


    /* Error value */
    public static final String MSG_TYPE_ERROR="errorCode";

    /* Counter value */
    public static final String MSG_TYPE_COUNTER="MotionCounter";
    public static final String MSG_TYPE_COUNTER_ACK="MotionCounter_ACK";
    public static final String MSG_COUNTER_COUNTER="count";
    public static final String MSG_COUNTER_TYPE="motionType";
    /**
     * Shares "duration" with MSG_ACTIVITY_DURATION and MSG_TRACK_DURATION.
     */
    public static final String MSG_COUNTER_DUR="duration";
    /**
     * "totalCount" is a separate key from the "count" of MSG_COUNTER_COUNTER, so both can sit in
     * one bundle.
     */
    public static final String MSG_COUNT="totalCount";

    /* Restore value */
    public static final String MSG_TYPE_RESTORE_START="RestoreStart";
    public static final String MSG_TYPE_RESTORE_START_ACK="RestoreStart_ACK";
    public static final String MSG_TYPE_RESTORE_END="RestoreEnd";
    public static final String MSG_TYPE_RESTORE_END_ACK="RestoreEnd_ACK";
    public static final String MSG_START_TIMESTAMP = "startTimestamp";
    public static final String MSG_END_TIMESTAMP = "endTimestamp";
    /**
     * The SyncNow pair is declared in the restore group, and its "status" and "restoreFlag" keys
     * follow it.
     */
    public static final String MSG_TYPE_SYNC_NOW="SyncNow";
    public static final String MSG_TYPE_SYNC_NOW_ACK="SyncNow_ACK";
    public static final String MSG_SYNC_NOW_STATUS = "status";
    public static final String MSG_SYNC_RESTORE_FLAG = "restoreFlag";

    /* Sync value */
    public static final String MSG_TYPE_SYNC_START="SyncStart";
    public static final String MSG_TYPE_SYNC_START_ACK="SyncStart_ACK";
    public static final String MSG_TYPE_SYNC_END="SyncEnd";
    public static final String MSG_TYPE_SYNC_END_ACK="SyncEnd_ACK";
    public static final String MSG_FIRST_TIMESTAMP = "firstTimestamp";
    public static final String MSG_SYNC_MASK = "dataMask";
    public static final String MSG_TYPE_SYNC="SyncOption";
    public static final String MSG_TYPE_SYNC_ACK="SyncOption_ACK";
    public static final String MSG_SYNC_FLAG = "sync";
    public static final String MSG_SYNC_INTERVAL = "interval";
    /**
     * "SyncOptionByUser_ACK" is a different string from MSG_TYPE_SYNC_ACK, so a check for
     * "SyncOption_ACK" does not match it.
     */
    public static final String MSG_TYPE_SYNC_USER_ACK="SyncOptionByUser_ACK";

    /* Goal */
    public static final String MSG_TYPE_GOAL="Goal";
    public static final String MSG_TYPE_GOAL_ACK="Goal_ACK";
    public static final String MSG_GOAL_TYPE = "goalType";
    public static final String MSG_GOAL_VALUE = "goalValue";

    /* Heart rate Value */
    public static final String MSG_TYPE_HR="HeartRate";
    public static final String MSG_TYPE_HR_ACK="HeartRate_ACK";
    /**
     * "heartRate" differs only in case from MSG_TRACK_DETAIL_HR ("heartrate"), so the two are
     * distinct Bundle keys.
     */
    public static final String MSG_HR_VAL = "heartRate";
    /* Stress value */
    public static final String MSG_TYPE_STRESS="Stress";
    public static final String MSG_TYPE_STRESS_ACK="Stress_ACK";
    public static final String MSG_STRESS_INDEX = "stressIndex";
    /**
     * Same string as MSG_TRACK_AVG_HR.
     */
    public static final String MSG_STRESS_AVG_HR = "avgHR";
    public static final String MSG_STRESS_MIN_HR = "minHR";
    public static final String MSG_STRESS_MAX_HR = "maxHR";


    /* Activity value */
    public static final String MSG_TYPE_ACTIVITY="Activity";
    public static final String MSG_TYPE_ACTIVITY_ACK="Activity_ACK";
    public static final String MSG_ACTIVITY_CALORIE = "calorie";
    /**
     * "distance" is also MSG_TRACK_DISTANCE.
     */
    public static final String MSG_ACTIVITY_DISTANCE = "distance";
    public static final String MSG_ACTIVITY_DURATION = "duration";
    public static final String MSG_ACTIVITY_STEP = "step";
    public static final String MSG_ACTIVITY_PATTERN = "pattern";
    public static final String MSG_TYPE_ACTIVITY_ALARM="ActivityAlarm";
    public static final String MSG_TYPE_ACTIVITY_ALARM_ACK="ActivityAlarm_ACK";
    public static final String MSG_ACTIVITY_ALARM_GOAL_CALORIES = "goalCalorie";
    public static final String MSG_ACTIVITY_ALARM_CONSUMED_CALORIES = "consumedCalorie";
    public static final String MSG_ACTIVITY_ALARM_ACHIEVED_TIME = "achievedTime";

    /* Track value */
    public static final String MSG_TYPE_TRACK="Track";
    /**
     * Track and TrackDetail each have their own acknowledgement name.
     */
    public static final String MSG_TYPE_TRACK_ACK="Track_ACK";
    public static final String MSG_TYPE_TRACK_DETAIL="TrackDetail";
    public static final String MSG_TYPE_TRACK_DETAIL_ACK="TrackDetail_ACK";


    /* Track detail  value */
    public static final String MSG_TRACK_EXE_TYPE = "exerciseType";
    public static final String MSG_TRACK_GOAL_INTENSITY = "goalIntensity";
    /**
     * "duration", "distance" and "calorie" here repeat the activity and counter keys above.
     */
    public static final String MSG_TRACK_DURATION = "duration";
    public static final String MSG_TRACK_DISTANCE = "distance";
    public static final String MSG_TRACK_CALORIE = "calorie";
    public static final String MSG_TRACK_AVG_HR = "avgHR";
    public static final String MSG_TRACK_AVG_SPEED = "avgSpeed";
    public static final String MSG_TRACK_STEPS = "steps";
    public static final String MSG_TRACK_DETAIL_RECORDING_STATUS = "recordingStatus";
    /**
     * Lowercase "heartrate", unlike MSG_HR_VAL, so a lookup with the other constant returns
     * nothing.
     */
    public static final String MSG_TRACK_DETAIL_HR = "heartrate";
    public static final String MSG_TRACK_DETAIL_LATITUDE = "latitude";
    public static final String MSG_TRACK_DETAIL_LONGITUDE = "longitude";
    public static final String MSG_TRACK_DETAIL_ALTITUDE = "altitude";



    /* Activity Data value */
    public static final String MSG_TIMESTAMP = "timestamp";
    public static final String MSG_UPDATE_TIMESTAMP = "lastUpdatedTimestamp";

    /* Display Data value */
    public static final String MSG_TYPE_DISPLAY="DisplayUnit";
    public static final String MSG_TYPE_DISPLAY_ACK="DisplayUnit_ACK";
    public static final String MSG_DISPLAY_DISTANCE_UNIT = "displayDistanceUnit";
    public static final String MSG_DISPLAY_HEIGHT_UNIT = "displayHeightUnit";
    public static final String MSG_DISPLAY_WEIGHT_UNIT = "displayWeightUnit";

    /* User Info Data value */
    public static final String MSG_TYPE_USER_INFO="UserInfo";
    public static final String MSG_TYPE_USER_INFO_ACK="UserInfo_ACK";
    public static final String MSG_USER_INFO_IS_DEFAULT = "isDefault";
    public static final String MSG_USER_INFO_HEIGHT = "height";
    public static final String MSG_USER_INFO_WEIGHT = "weight";
    public static final String MSG_USER_INFO_AGE = "age";
    public static final String MSG_USER_INFO_GENDER = "gender";

    /* Ranking  Data value */
    public static final String MSG_TYPE_RANK_REQUEST="RankingRequest";
    /**
     * Ranking uses four type names: a request, the entries, their acknowledgement and an end
     * marker.
     */
    public static final String MSG_TYPE_RANK="Ranking";
    public static final String MSG_TYPE_RANK_ACK="Ranking_ACK";
    public static final String MSG_TYPE_RANK_END="RankingEnd";

    /* Sleep Data value */
    public static final String MSG_TYPE_SLEEP="Sleep";
    public static final String MSG_TYPE_SLEEP_ACK="Sleep_ACK";
    public static final String MSG_TYPE_SLEEP_DETAIL="SleepDetail";
    public static final String MSG_TYPE_SLEEP_DETAIL_ACK="SleepDetail_ACK";

    public static final String MSG_SLEEP_EFFICIENCY =  "sleepEfficiency";
    public static final String MSG_SLEEP_SLEEP_TIME =  "sleepTime";
    public static final String MSG_SLEEP_WAKEUP_TIME = "wakeupTime";
    public static final String MSG_SLEEP_DETAIL_STAGE = "sleepStage";

    /* Android Wear message key */
    public static final String MSG_ANDROID_WEAR_KEY = "key";

    /**
     * The values say "ClientID" while the constant names say CUSTOMER_ID; compare on the value.
     */
    public static final String MSG_TYPE_CUSTOMER_ID_REQUEST="ClientIDRequest";
    public static final String MSG_TYPE_CUSTOMER_ID_REQUEST_ACK="ClientIDRequest_ACK";
    public static final String MSG_TYPE_CUSTOMER_ID="ClientID";

    public static final String MSG_TYPE_CONNECT="Connect";
    public static final String MSG_TYPE_CONNECT_ACK="Connect_ACK";



}
