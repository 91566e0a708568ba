/*
 * Holds the integer and string codes that the service and its callers exchange: result and error
 * codes, event identifiers in the 200000 range, sensor type and model identifiers, measurement
 * site codes, unit, interval and activity enumerations, and a few names. Every member is a public
 * static final compile-time constant, so Java inlines the values into the classes that read them,
 * and changing one means rebuilding those classes. The groups are separate numeric scales that
 * reuse the same small numbers; for example 2 is ERROR_UNSUPPORT_OS, SENSOR_TYPE_BLOOD_GLUCOSE and
 * UNIT_HEIGHT at once. A value therefore means something only next to the group it was read from.
 */
package com.lge.bioitplatform.sdservice.consts;

/**
 * Every member is static, so the class is only referenced for its fields and an instance carries
 * nothing.
 */
public class Constant {

    // NATIVE LEVEL ERROR CODE
    public static final int ERROR_SDK_VERSION = -2;
    /**
     * Together with ERROR (-1), the native-level codes take -1 to -4, and every other error code
     * below is 2 or more. Neither 0 nor 1 is an error code here, and 1 is taken by PENDING.
     */
    public static final int ERROR_PERMISSION_NOT_GRANTED = -3;
    public static final int ERROR_PERMISSION_NOT_GRANTED_FIXED = -4;

    // Pending Intent
    public static final int PENDING = 1; // Pending Intent Mode Only

    // ERROR
    public static final int ERROR = -1;
    /**
     * The positive error codes begin at 2, one past PENDING, and climb by one through
     * ERROR_INVALID_PHONE_NUMBER_IN_SYNC (33). The exception is 23, which no constant here takes.
     */
    public static final int ERROR_UNSUPPORT_OS = 2;
    public static final int ERROR_INVALID_DATA = 3;
    public static final int ERROR_NO_RESOURCE = 4;
    public static final int ERROR_NO_INFO = 5;
    public static final int ERROR_INVALID_PARAM = 6;
    public static final int ERROR_INVALID_STATE = 7;
    public static final int ERROR_JNI = 8;
    public static final int ERROR_UTIL = 9;
    public static final int ERROR_TIMEOUT = 10;
    public static final int ERROR_SENSOR = 11;
    public static final int ERROR_UNSUPPORT_SENSOR = 12;
    public static final int ERROR_PAIR = 13;
    public static final int ERROR_UNINSTALLED_APP = 14;
    public static final int ERROR_ALREADY_REGISTERED_SENSOR = 15;
    public static final int ERROR_IN_PROCESS = 16;
    public static final int ERROR_SERVICE_UNAVAILABLE = 17;
    public static final int ERROR_NETWORK_UNAVAILABLE = 18;
    public static final int ERROR_GOOGLE_SERVICE_VERSION_UPDATE_REQUIRED = 19;
    public static final int ERROR_IN_MIGRATION = 20;
    public static final int ERROR_NEED_TOKEN_UPDATE = 21;
    public static final int ERROR_NEED_SIGN_IN = 22;
    public static final int ERROR_UNKNOWN = 24;
    public static final int ERROR_SIM_ABSENT = 25;
    public static final int ERROR_SYNC_NOT_AVAILABLE = 27;
    public static final int ERROR_INVALID_PHONE_NUMBER = 28;
    public static final int ERROR_VALID_SIM_PHONE_NUMBER = 29;
    public static final int ERROR_NEED_AGREEMENT_TERMS = 30;
    public static final int ERROR_CONNECTION_EXCEPTION = 31;
    public static final int ERROR_AUTH_FAIL = 32;
    public static final int ERROR_INVALID_PHONE_NUMBER_IN_SYNC = 33;

    /**
     * Although it is declared apart, 26 fills the slot between ERROR_SIM_ABSENT (25) and
     * ERROR_SYNC_NOT_AVAILABLE (27). Declaration order does not follow value, so check the whole
     * list before picking a new number.
     */
    public static final int ERROR_ACCOUNT_ABSENT = 26;

    public static final int ERROR_MEMORY_EXCEPTION = 34;

    public static final int ERROR_USER_NOT_FOUND = 35;

    /**
     * The second block of errors restarts at 51 and runs without gaps to 57. Values 36 to 50 are
     * not assigned by any constant here.
     */
    public static final int ERROR_USER_PERMISSION_DENIED = 51;
    public static final int ERROR_GOOGLE_API = 52;
    public static final int ERROR_GOOGLE_NOT_CONNECTED = 53;
    public static final int ERROR_GOOGLE_NEED_USER_PERMISSION = 54;
    public static final int ERROR_GOOGLE_FIT_CONNECTING = 55;
    public static final int ERROR_GOOGLE_FIT_DISCONNECTING = 56;
    public static final int ERROR_GOOGLE_FIT_BACK_UP_PROGRESSING = 57;

    /**
     * Service Start/Stop Event Codes
     */
    public static final int EVENT_NONE = 200000;

    /**
     * Adapter Event Codes - 2000nn
     */
    public static final int EVENT_ENABLE = 200001;
    /**
     * Event codes are six-digit values from 200000 upward. Adapter codes take 200001 to 200005 in
     * order, and the same numbering continues through the sector, sensor, sync and measurement
     * events below.
     */
    public static final int EVENT_DISABLE = 200002;
    public static final int EVENT_START_DISCOVERY = 200003;
    public static final int EVENT_STOP_DISCOVERY = 200004;
    public static final int EVENT_GET_BOND_STATE = 200005;


    /**
     * Sector Event Codes
     */
    public static final int EVENT_REGISTER = 200006;
    /**
     * Sector codes continue at 200006 to 200008. The next value, 200009, sits far below under
     * Configuration as EVENT_SET_PERSON_INFO, so search by value rather than by heading.
     */
    public static final int EVENT_UNREGISTER = 200007;
    public static final int EVENT_STOP_REGISTER = 200008;


    /**
     * Sensor Event Codes
     */
    public static final int EVENT_CONNECT = 200010;
    /**
     * Sensor codes skip 200012, which no constant here holds. They run 200010, 200011 and then
     * 200013 to 200016.
     */
    public static final int EVENT_DISCONNECT = 200011;
    public static final int EVENT_RETRIEVE_DATA = 200013;
    public static final int EVENT_UNPAIRED_SENSOR = 200014;
    public static final int EVENT_PAIRED_SENSOR = 200015;
    public static final int EVENT_BATTERY = 200016;


    /**
     * Sync Event Codes
     */
    public static final int EVENT_START_SYNC = 200017;
    public static final int EVENT_STOP_SYNC = 200018;


    /**
     * Measurement Event Codes
     */
    public static final int EVENT_MEASURE_BODY_COMPOSITION = 200032;
    /**
     * Measurement codes are declared out of numeric order; PRESSURE (200031) follows
     * BODY_COMPOSITION (200032), for instance. Every value from 200031 to 200045 except 200035 is
     * taken exactly once. Glucose (200030) and the motion counter (200046) live in other groups.
     */
    public static final int EVENT_MEASURE_PRESSURE = 200031;
    public static final int EVENT_MEASURE_ACTIVITY = 200034;
    public static final int EVENT_MEASURE_SLEEP = 200036;
    public static final int EVENT_MEASURE_HEART_RATE = 200037;
    public static final int EVENT_MEASURE_OXIMETER = 200033;
    public static final int EVENT_MEASURE_GSR = 200039;
    public static final int EVENT_MEASURE_STRESS = 200038;
    public static final int EVENT_MEASURE_HRV = 200040;
    public static final int EVENT_MEASURE_TEMPERATURE = 200041;
    public static final int EVENT_MEASURE_ECG = 200042;
    public static final int EVENT_MEASURE_MOTION = 200043;
    public static final int EVENT_MEASURE_PPG = 200044;
    public static final int EVENT_MEASURE_EVENT = 200045;


    /**
     * Activity Alarm Code
     */
    public static final int EVENT_MEASURE_ACTIVITY_ALARM = 200047;


    /**
     * Track Related Event Codes
     */
    public static final int EVENT_SYNC_TRACK = 200050;


    /**
     * Setting
     */
    public static final int EVENT_SYNC_DISPLAY_UNIT = 200051;
    /**
     * Setting codes run 200051 to 200055 without gaps, directly after EVENT_SYNC_TRACK at 200050.
     */
    public static final int EVENT_SYNC_OPTION_INFO = 200052;
    public static final int EVENT_SYNC_USER_INFO = 200053;
    public static final int EVENT_RANKING_SERVER = 200054;
    public static final int EVENT_SET_PHONE_NUMBER = 200055;


    /**
     * Cloud Backup and Restore
     */
    public static final int EVENT_BACKUP_SERVER = 200064;
    /**
     * The backup and restore codes 200064 to 200068 follow the account codes 200060 to 200063
     * declared further down. EVENT_GOOGLE_FIT_BACKUP jumps to 200103, next to the connect and
     * disconnect codes 200101 and 200102.
     */
    public static final int EVENT_RESTORE_SERVER = 200065;
    public static final int EVENT_DELETE_SERVER = 200066;
    public static final int EVENT_CANCEL_SYNC_SERVER = 200067;
    public static final int EVENT_SERVER_SYNC_IN_PROGRESS = 200068;
    public static final int EVENT_GOOGLE_FIT_BACKUP = 200103;

    /**
     * 200069 continues the backup and restore run numerically, although it stands outside that
     * heading.
     */
    public static final int EVENT_SYNC_ENABLE = 200069;

    /**
     * Data Sync Event Codes - LG Account
     */
    public static final int EVENT_LGACCOUNT_PHONE_ADD = 200060;
    /**
     * The four account codes take 200060 to 200063, pairing an add and a remove code for each of
     * LGACCOUNT_PHONE and LGACCOUNT_WATCH.
     */
    public static final int EVENT_LGACCOUNT_PHONE_REMOVED = 200061;
    public static final int EVENT_LGACCOUNT_WATCH_ADD = 200062;
    public static final int EVENT_LGACCOUNT_WATCH_REMOVED = 200063;

    public static final int EVENT_GOOGLE_FIT_CONNECT = 200101;
    public static final int EVENT_GOOGLE_FIT_DISCONNECT = 200102;

    /**
     * Notification Event Codes - 200nnn
     */
    public static final int EVENT_SET_PHONE_SLEEP_MODE = 200023;
    /**
     * Notification codes are spread from 200023 to 200029. 200026 is not assigned here, and 200028
     * belongs to the Configuration group below.
     */
    public static final int EVENT_SERVICE_CONNECTED = 200024;
    public static final int EVENT_SERVICE_DISCONNECTED = 200025;
    public static final int EVENT_SERVICE_STOPPED = 200027;
    public static final int EVENT_DISABLE_BY_FORCE = 200029;


    /**
     * Configuration Event Code
     */
    public static final int EVENT_MEASURE_GLUCOSE = 200030;
    /**
     * Configuration codes are scattered through the range: 200009 here, 200028 next, and the
     * glucose measurement code above at 200030.
     */
    public static final int EVENT_SET_PERSON_INFO = 200009;
    public static final int EVENT_SET_ACTIVITY_PATTERN_TYPE = 200028;


    /**
     * Measurement Event Codes
     */
    public static final int EVENT_MEASURE_MOTION_COUNTER = 200046;


    /**
     * GoalType
     */
    public static final int GOAL_TYPE_STEP = 1;
    /**
     * The three goal types run 1 to 3, with no 0 value. The RANKING_ORDER_TYPE strings at the end
     * name the same three quantities.
     */
    public static final int GOAL_TYPE_CALORIE = 2;
    public static final int GOAL_TYPE_DISTANCE = 3;

    /**
     * FIM
     */
    public static final int FIM_INTERVAL_THIRTY_MINUTES = 0;
    /**
     * FIM interval values are identifiers, not durations. ONE_MINUTE is 8 while THIRTY_MINUTES is
     * 0, so comparing two of them numerically does not compare their lengths. NONE is -1 here,
     * unlike the INTERVAL group below, where NONE is 0.
     */
    public static final int FIM_INTERVAL_HOUR = 1;
    public static final int FIM_INTERVAL_TWO_HOURS = 2;
    public static final int FIM_INTERVAL_THREE_HOURS = 3;
    public static final int FIM_INTERVAL_SIX_HOURS = 4;
    public static final int FIM_INTERVAL_TWELVE_HOURS = 5;
    public static final int FIM_INTERVAL_ONE_DAY = 6;
    public static final int FIM_INTERVAL_THREE_DAYS = 7;
    public static final int FIM_INTERVAL_ONE_MINUTE = 8;
    public static final int FIM_INTERVAL_NONE = -1;


    /**
     * Sensor Type Code
     */
    public static final int SENSOR_TYPE_NONE = 0;
    /**
     * Sensor types are contiguous from NONE (0) to MOTION_COUNTER (17), each value used once.
     */
    public static final int SENSOR_TYPE_ACTIVITY = 1;
    public static final int SENSOR_TYPE_BLOOD_GLUCOSE = 2;
    public static final int SENSOR_TYPE_BLOOD_PRESSURE = 3;
    public static final int SENSOR_TYPE_BODY_COMPOSITION = 4;
    public static final int SENSOR_TYPE_BODY_TEMPERATURE = 5;
    public static final int SENSOR_TYPE_ECG = 6;
    public static final int SENSOR_TYPE_ENVIRONMENT = 7;
    public static final int SENSOR_TYPE_GSR = 8;
    public static final int SENSOR_TYPE_HEART_RATE = 9;
    public static final int SENSOR_TYPE_HRV = 10;
    public static final int SENSOR_TYPE_INERTIA = 11;
    public static final int SENSOR_TYPE_PPG = 12;
    public static final int SENSOR_TYPE_PULSE_OXIMETER = 13;
    public static final int SENSOR_TYPE_MULTI_SENSOR = 14;
    public static final int SENSOR_TYPE_SLEEP = 15;
    public static final int SENSOR_TYPE_STRESS = 16;
    public static final int SENSOR_TYPE_MOTION_COUNTER = 17;


    /**
     * Track Status Code
     */
    public static final byte TRACK_RECORDING_STATUS_START = 10;
    /**
     * Track states are bytes spaced 10 apart, from 10 to 50, all well inside the byte range of
     * -128 to 127.
     */
    public static final byte TRACK_RECORDING_STATUS_PLAY = 20;
    public static final byte TRACK_RECORDING_STATUS_PAUSE = 30;
    public static final byte TRACK_RECORDING_STATUS_RESTART = 40;
    public static final byte TRACK_RECORDING_STATUS_END = 50;

    /**
     * Unit Type - SI(International System of Unit, ENG(English Unit) or ETC
     */
    public static final int UNIT_SI = 1;
    /**
     * These three values name unit systems. They are distinct from the per-quantity unit codes
     * that follow.
     */
    public static final int UNIT_ENG = 2;
    public static final int UNIT_ETC = 3;

    /**
     * Each measured quantity has a category number (glucose 1, height 2, weight 3, distance 4,
     * temperature 5, elevation 6), followed by its choices, where 0 is the first unit listed and 1
     * the second. Category numbers overlap UNIT_SI to UNIT_ETC; UNIT_WEIGHT and UNIT_ETC are both
     * 3, for example.
     */
    public static final int UNIT_ELEVATION = 6;
    public static final int UNIT_ELEVATION_METER = 0;
    public static final int UNIT_ELEVATION_FEET = 1;

    public static final int UNIT_WEIGHT = 3;
    public static final int UNIT_WEIGHT_KG = 0;
    public static final int UNIT_WEIGHT_LB = 1;

    public static final int UNIT_HEIGHT = 2;
    public static final int UNIT_HEIGHT_CM = 0;
    public static final int UNIT_HEIGHT_FT = 1;

    public static final int UNIT_DISTANCE = 4;
    public static final int UNIT_DISTANCE_K_METER = 0;
    public static final int UNIT_DISTANCE_MI = 1;

    /**
     * Glucose holds category 1 although it is declared after distance (4). Here 0 selects the
     * mg/dL code and 1 the mmol/L code.
     */
    public static final int UNIT_GLUCOSE = 1;
    public static final int UNIT_GLUCOSE_MGDL = 0;
    public static final int UNIT_GLUCOSE_MMOLL = 1;

    public static final int UNIT_TEMPERATURE = 5;
    public static final int UNIT_TEMPERATURE_C = 0;
    public static final int UNIT_TEMPERATURE_F = 1;

    /**
     * Gender
     */
    public static final int MALE = 0;
    public static final int FEMALE = 1;

    /**
     * Interval
     */
    public static final int INTERVAL_NONE = 0;
    /**
     * Interval values ascend with the length of the interval, from NONE (0) through MONTH (9).
     * Here, unlike the FIM group, a larger value does mean a longer span.
     */
    public static final int INTERVAL_ONE_MINUTE = 1;
    public static final int INTERVAL_FIVE_MINUTES = 2;
    public static final int INTERVAL_TEN_MINUTES = 3;
    public static final int INTERVAL_FIFTEEN_MINUTES = 4;
    public static final int INTERVAL_THIRTY_MINUTES = 5;
    public static final int INTERVAL_HOUR = 6;
    public static final int INTERVAL_DAY = 7;
    public static final int INTERVAL_WEEK = 8;
    public static final int INTERVAL_MONTH = 9;

    /**
     * LG Account
     */
    public static final int LGACCOUNT_PHONE = 0;
    public static final int LGACCOUNT_WATCH = 1;

    // intent action
    public static final String ACTION_MEMORY_FULL = "com.lge.bioitplatform.sdservice.MEMORY_FULL";

    // service name
    public static final String SERVICE_NAME_BIO_PLATFORM_SD_SERVICE = "LGE uHealth";
    // Debug Command
    public static final int DEBUG_COMMAND_DUMP_DB = 0x01;
    /**
     * The debug commands are 1 and 2. They have their own numbering and are not comparable with
     * event or error codes.
     */
    public static final int DEBUG_COMMAND_CLEAN_UP = 0x02;
    // DataMask for Data Upload
    public static final int DATA_MASK_ACTIVITY = 0x01;
    /**
     * Each data mask sets a single, different bit (bits 0, 4, 8 and 12), so masks combine with OR
     * and are tested with AND. ACTIVITY | EXERCISE is 0x11, and (mask & DATA_MASK_COUNTER) != 0
     * checks the counter bit.
     */
    public static final int DATA_MASK_EXERCISE = 0x10;
    public static final int DATA_MASK_COUNTER = 0x100;
    public static final int DATA_MASK_BIO_DATA = 0x1000;
    // Sensor Internal Model Number

    // Biocheck
    public static final int SENSOR_ID_AND_UC_321PBT_C = 0x28A1;
    public static final int SENSOR_ID_AND_BP_UA_767PBT_C = 0x4F4D;
    public static final int SENSOR_ID_AND_BP_UA_851PBT_C = 0x4F4E;
    public static final int SENSOR_ID_OMRON_HEM_7081_IT = 0x4F4F;
    public static final int SENSOR_ID_AND_BP_UA_767PBT = 0x4F51;
    public static final int SENSOR_ID_H3_BA_110_BAYER_CONTOUR = 0x4EEB;
    public static final int SENSOR_ID_H3_BA_110_JNJ = 0x4EEA;
    public static final int SENSOR_ID_I_SENS_CARE_SENS = 0x4EE9;
    public static final int SENSOR_ID_OMRON_HBF_206_IT = 0x4FB1;
    public static final int SENSOR_ID_TANITA_BC_590BT = 0x4FB2;
    public static final int SENSOR_ID_BIOSPACE_H20 = 0x4FB3;
    public static final int SENSOR_ID_BIOSPACE_IH_U070B = 0x4FB4;
    public static final int SENSOR_ID_FORA_IR20b_TYPE_I = 0x5015;
    public static final int SENSOR_ID_FORA_IR20_TYPE_II = 0x5016;
    public static final int SENSOR_ID_LG_BIO_DEVICE = 0x7AA9;
    /**
     * Although it is declared last in its group, 0x4F50 falls between 0x4F4F and 0x4F51 above.
     */
    public static final int SENSOR_ID_FORA_P20b = 0x4F50;

    // Simband
    public static final int SENSOR_ID_NONIN_ONYX_II_9560 = 0x5335;
    public static final int SENSOR_ID_FORA_D30f = 0x539A;


    // LifeBand
    public static final int SENSOR_ID_LG_LIFEBAND_TOUCH = 0x2776;
    public static final int SENSOR_ID_TANITA_HD_351BT = 0x28A2;
    public static final int SENSOR_ID_FORA_D40b = 0x5399;
    public static final int SENSOR_ID_FORA_D40d = 0x539B;


    // LifeBand
    public static final int SENSOR_ID_LG_HEART_RATE_EARPHONE = 0x2A95;
    public static final int SENSOR_ID_LG_LIFEGRAM = 0x2775;

    // Google
    public static final int SENSOR_ID_GOOGLE_STEP_COUNTER = 0x2777;
    public static final int SENSOR_ID_GOOGLE_ACTIVITY_RECOGNITION = 0x2778;
    public static final int SENSOR_ID_GOOGLE_ENVIRONMENT_SENSOR = 0x29CD;

    // Wearable
    public static final int SENSOR_ID_LG_W1_5 = 0x2C8A;
    public static final int SENSOR_ID_LG_W2 = 0x2C89;
    public static final int SENSOR_ID_LG_W3A = 0x2C8B;


    //Phone
    public static final int SENSOR_ID_PHONE_WEIGHT = 0x28AA;
    /**
     * Activity Code
     */
    public static final int ACTIVITY_UNKNOWN = -1;
    /**
     * Activity codes run from UNKNOWN (-1) and IDLE (0) up to SKIING (10), one value each.
     */
    public static final int ACTIVITY_IDLE = 0;
    public static final int ACTIVITY_ADL = 1;
    public static final int ACTIVITY_WALK = 2;
    public static final int ACTIVITY_RUN = 3;
    public static final int ACTIVITY_BIKE = 4;
    public static final int ACTIVITY_CLIMB_UP = 5;
    public static final int ACTIVITY_CLIMB_DOWN = 6;
    public static final int ACTIVITY_INLINE_SKATE = 7;
    public static final int ACTIVITY_HIKING = 8;
    public static final int ACTIVITY_TILTING = 9;
    public static final int ACTIVITY_SKIING = 10;
    /**
     * Intensity Level
     */
    public static final int ACTIVITY_INTENSITY_WARM_UP = 1;
    /**
     * Intensity levels ascend with effort, from WARM_UP (1) to MAXIMUM_EFFORT (5).
     */
    public static final int ACTIVITY_INTENSITY_FAT_BURN = 2;
    public static final int ACTIVITY_INTENSITY_CARDIO_TRAINING = 3;
    public static final int ACTIVITY_INTENSITY_INTENSIVE_TRAINING = 4;
    public static final int ACTIVITY_INTENSITY_MAXIMUM_EFFORT = 5;
    /**
     * Sleep stage for Sleep Monitoring
     */
    public static final int SLEEP_STAGE_SLEEP = 0;
    public static final int SLEEP_STAGE_WAKE = 1;
    public static final int SLEEP_STAGE_REM = 2;
    public static final int SLEEP_STAGE_LIGHT = 3;
    public static final int SLEEP_STAGE_DEEP = 4;
    /**
     * START (100) and STOP (200) lie outside the stage values 0 to 4, so they can never be read as
     * a stage.
     */
    public static final int SLEEP_STAGE_START = 100;
    public static final int SLEEP_STAGE_STOP = 200;
    /**
     * BodyComposition Site Code
     */
    public static final int BODYCOMPOSITION_WEIGHT = 0x494DB;
    /**
     * Site codes in every group below share one numeric space, and each value appears once. A site
     * code therefore identifies its measurement without its group being known.
     */
    public static final int BODYCOMPOSITION_BODYFAT = 0x494DE;
    public static final int BODYCOMPOSITION_MUSCLE_MASS = 0x494E0;
    public static final int BODYCOMPOSITION_SKELETAL_MUSCLE_MASS = 0x494E2;
    public static final int BODYCOMPOSITION_BMI = 0x494E4;
    public static final int BODYCOMPOSITION_MINERAL_LEVEL = 0x494E7;
    /**
     * Blood Glucose Site Code
     */
    public static final int BLOOD_GLUCOSE_GLUCOSE = 0x494D1;
    public static final int BLOOD_GLUCOSE_CONDITION = 0x494D2;
    /**
     * Blood Pressure Site Code
     */
    public static final int BLOOD_PRESSURE_SYSTOLIC = 0x494C7;
    public static final int BLOOD_PRESSURE_DIASTOLIC = 0x494C8;
    public static final int BLOOD_PRESSURE_MEAN = 0x494C9;
    public static final int BLOOD_PRESSURE_HEARTBEAT = 0x494CA;
    /**
     * Activity Site Code
     */
    public static final int ACTIVITY_DISTANCE = 0x494AA;
    public static final int ACTIVITY_CALORIES = 0x494AB;
    public static final int ACTIVITY_PATTERN = 0x494AC;
    /**
     * The exercise codes form their own run, 0x49639 to 0x4963B, apart from the activity codes
     * near 0x494A9.
     */
    public static final int EXERCISE_STEP = 0x49639;
    public static final int EXERCISE_DISTANCE = 0x4963A;
    public static final int EXERCISE_CALORIES = 0x4963B;
    /**
     * Although it is declared last, ACTIVITY_STEP (0x494A9) is numerically the first activity
     * code, one below ACTIVITY_DISTANCE (0x494AA).
     */
    public static final int ACTIVITY_STEP = 0x494A9;

    public static final int HRV_FREQ_RATIO = 0x494B3;
    public static final int HRV_TP = 0x494B4;
    public static final int HRV_SDNN = 0x494B5;
    public static final int MOTION_ACCX = 0x494BD;
    public static final int MOTION_ACCY = 0x494BE;
    public static final int MOTION_ACCZ = 0x494BF;
    /**
     * Merge Type
     */
    public static final int MERGE_TYPE_NONE = 0;
    /**
     * The merge types run 0 to 3, with NONE as 0.
     */
    public static final int MERGE_TYPE_AVERAGE = 1;
    public static final int MERGE_TYPE_SUM = 2;
    public static final int MERGE_TYPE_LAST = 3;
    /**
     * Pulse Oximeter Site Code
     */
    public static final int PULSE_OXIMETER_SP = 0x494EF;
    public static final int PULSE_OXIMETER_PULSE = 0x494F0;
    /**
     * GSR Site Code
     */
    public static final int STRESS_STRESS_INDEX = 0x49503;
    public static final int STRESS_MIN_HR = 0x49504;
    public static final int STRESS_MAX_HR = 0x49505;
    public static final int STRESS_AVG_HR = 0x49506;
    /**
     * GSR Stress Level Data Class
     */
    public static final int STRESS_LEVEL_VERY_BAD = 0x01;
    /**
     * Levels ascend from VERY_BAD (1) to GOOD (4), so a higher level is the better one.
     */
    public static final int STRESS_LEVEL_BAD = 0x02;
    public static final int STRESS_LEVEL_MEDIUM = 0x03;
    public static final int STRESS_LEVEL_GOOD = 0x04;
    /**
     * GSR Stress Threadshold Code
     */
    public static final int STRESS_THREADSHOLD_LOW = 25;
    /**
     * The three stress thresholds are ascending cut points spaced 25 apart.
     */
    public static final int STRESS_THREADSHOLD_MEDIUM = 50;
    public static final int STRESS_THREADSHOLD_HIGH = 75;
    /**
     * Motion Counter Type
     */
    public static final int MOTION_COUNTER_JUMP_ROPE = 0x00;
    public static final int MOTION_COUNTER_SIT_UP = 0x01;
    public static final int MOTION_COUNTER_SQUAT = 0x02;
    public static final int MOTION_COUNTER_DUMBBELL = 0x03;
    /**
     * ALL is 0x0A (10), not the next value after DUMBBELL (3). This leaves 4 to 9 free for further
     * single counter types without a clash.
     */
    public static final int MOTION_COUNTER_ALL = 0x0A;

    // Datatype
    public static final int MSR_NONE = 0;
    /**
     * Measurement datatypes run 0 to 4, with NONE as 0.
     */
    public static final int MSR_LATEST = 1;
    public static final int MSR_ACCUM = 2;
    public static final int MSR_ACCUM_LAST = 3;
    public static final int MSR_REAL = 4;


    /**
     * Constants for Ranking
     */
    public static final String RANKING_ORDER_TYPE_STEPS = "steps";
    /**
     * These ranking keys are lowercase strings and are compared as text. They do not map
     * numerically onto the GOAL_TYPE codes for the same quantities.
     */
    public static final String RANKING_ORDER_TYPE_CALORIES = "calories";
    public static final String RANKING_ORDER_TYPE_DISTANCE = "distance";
}
