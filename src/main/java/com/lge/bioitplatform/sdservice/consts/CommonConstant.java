/*
 * Defines the constants that the rest of the service shares: broadcast action names and extra
 * keys, permission lists, numeric codes, and bit masks for transports, protocols, device types and
 * sync data kinds. The class has no methods, and every field is static. Bit-flag groups are meant
 * to be combined with | and tested with &, and each group has an ALL mask that covers all of its
 * flags. Plain enumerations are compared by equality instead, and some of them are built by
 * chaining +1 or <<1 from an earlier constant. GOOGLE_FIT_BACKUP_PERIOD is the only field that is
 * not final, so it is the only value that can change at runtime.
 */
package com.lge.bioitplatform.sdservice.consts;

import android.Manifest;

/**
 * Every member is static, so callers read values through the class name and never need an
 * instance.
 */
public class CommonConstant {

    /**
     * The action strings below share the service package prefix, so two of them can only collide
     * if their suffixes match.
     */
    public static final String INTENT_SERVICE_READY = "com.lge.bioitplatform.sdservice.SERVICE_READY";
    public static final String INTENT_MEMORY_FULL = "com.lge.bioitplatform.sdservice.INTENT_MEMORY_FULL";
    /**
     * Extra key paired with INTENT_MEMORY_FULL; the sender and receiver must use this same key for
     * the value to be found.
     */
    public static final String EXTRA_MEMORY_FULL_TIME = "extra_memory_full_time";
    public static final String INTENT_PERMISSION_GRANTED = "com.lge.bioitplatform.sdservice.INTENT_PERMISSION_GRANTED";
    public static final String INTENT_PERMISSION_NOT_GRANTED = "com.lge.bioitplatform.sdservice.INTENT_PERMISSION_NOT_GRANTED";
    /**
     * The three permission actions are separate strings, so a receiver that filters on one of them
     * does not get the other two.
     */
    public static final String INTENT_PERMISSION_NOT_GRANTED_FIXED = "com.lge.bioitplatform.sdservice.INTENT_PERMISSION_NOT_GRANTED_FIXED";
    public static final String INTENT_SECURITY_LOGGING_MODE = "com.lge.bioitplatform.sdservice.intent.INTENT_SECURITY_LOGGING_MODE";
    /**
     * Extra key paired with INTENT_SECURITY_LOGGING_MODE, which is declared on the line above.
     */
    public static final String EXTRA_SECURITY_LOGGING_MODE = "extra_security_logging_mode";
    public static final String GOOGLE_FIT_BACKUP_TS_DATA_TYPE_NAME = "com.lge.bioitplatform.sdservice.service.googlefit_backup";
    public static final String GOOGLE_FIT_STRESS_DATA_TYPE_NAME = "com.lge.bioitplatform.sdservice.service.stress";

    /**
     * These two error codes sit at 5000 and 5010, well above the small counts and flags in this
     * class, so they are kept apart from them.
     */
    public static final int GOOGLE_FIT_ERROR_CODE_NEED_USER_CONSENT = 5000;
    public static final int GOOGLE_FIT_ERROR_CODE_NOT_IN_PERMITTED_APP_LIST = 5010;

    /**
     * Identifies who started a Google client connection: 1 for the system, 2 for the user.
     */
    public static final int GOOGLE_CLIENT_CONNECT_BY_SYSTEM = 1;
    public static final int GOOGLE_CLIENT_CONNECT_BY_USER = 2;

    /**
     * 100 lies outside the valid latitude range of -90 to 90, so it can never equal a real
     * latitude.
     */
    public static final int UNAVAILABLE_LATITUDE = 100;
    /**
     * 200 lies outside the valid longitude range of -180 to 180, so it can never equal a real
     * longitude.
     */
    public static final int UNAVAILABLE_LONGITUDE = 200;
    public static final int UNAVAILABLE_ALTITUDE = 0;
    /**
     * -1 cannot be a row id returned for a successful insert, which starts at 1, so it works as a
     * "no row" value.
     */
    public static final int INVALID_ROW_ID = -1;


    /*** Google Fit Activity Type ***/
    public static final int W2_TRACK_EXER_PATTERN_WALKING = 0;
    /**
     * Each exercise pattern is its predecessor plus one, giving walking 0, running 1, cycling 2,
     * hiking 3, inline 4 and skiing 5; inserting a value in the chain renumbers every value after
     * it.
     */
    public static final int W2_TRACK_EXER_PATTERN_RUNNING = W2_TRACK_EXER_PATTERN_WALKING + 1;
    public static final int W2_TRACK_EXER_PATTERN_CYCLING = W2_TRACK_EXER_PATTERN_RUNNING + 1;
    public static final int W2_TRACK_EXER_PATTERN_HIKING = W2_TRACK_EXER_PATTERN_CYCLING + 1;
    public static final int W2_TRACK_EXER_PATTERN_INLINE = W2_TRACK_EXER_PATTERN_HIKING + 1;
    public static final int W2_TRACK_EXER_PATTERN_SKIING = W2_TRACK_EXER_PATTERN_INLINE + 1;

    public static final int W2_PATTERN_IDLE = 0;
    public static final int W2_PATTERN_ADL = 1;
    public static final int W2_PATTERN_WALK = 2;
    public static final int W2_PATTERN_RUN = 3;
    public static final int W2_PATTERN_CYCLING = 4;
    public static final int W2_PATTERN_WALK_UP = 5;
    public static final int W2_PATTERN_WALK_DOWN = 6;
    public static final int W2_PATTERN_RUN_UP = 7;
    public static final int W2_PATTERN_RUN_DOWN = 8;
    public static final int W2_PATTERN_NOT_DETERMINED = 9;
    public static final int W2_PATTERN_WALK_CASE1 = 10;
    public static final int W2_PATTERN_WALK_CASE2 = 11;
    /**
     * Worked out as WALK_CASE2 (11) + 1 = 12, so MAX is one past the highest pattern code, 0 to
     * 11.
     */
    public static final int W2_PATTERN_MAX = W2_PATTERN_WALK_CASE2 + 1;

    /**
     * These patterns are numbered from MAX: hiking = 12 + 1 = 13, inline = 14, skiing = 15. They
     * stay above the 0–11 range, and 12 itself is MAX.
     */
    public static final int W2_PATTERN_HIKING = W2_PATTERN_MAX + 1;
    public static final int W2_PATTERN_INLINE = W2_PATTERN_HIKING + 1;
    public static final int W2_PATTERN_SKIING = W2_PATTERN_INLINE + 1;

    /**
     * Holds 29 labels at positions 0 to 28, with 0 as "ERROR" and 1 as "SUCCESS". A lookup by
     * position must stay inside that range, or Java throws ArrayIndexOutOfBoundsException, and
     * moving an entry changes the label at every position after it.
     */
    public static final String[] ERROR_STRING = {
            "ERROR",
            "SUCCESS",
            "PENDING",
            "ERROR_UNSUPPORT_OS",
            "ERROR_INVALID_DATA",
            "ERROR_NO_RESOURCE",
            "ERROR_NO_INFO",
            "ERROR_INVALID_PARAM",
            "ERROR_INVALID_STATE",
            "ERROR_JNI",
            "ERROR_UTIL",
            "ERROR_TIMEOUT",
            "ERROR_SENSOR",
            "ERROR_UNSUPPORT_SENSOR",
            "ERROR_PAIR",
            "ERROR_UNINSTALLED_APP",
            "ERROR_UNREGISTERED_APP",
            "ERROR_IN_PROCESS",
            "ERROR_SERVICE_UNAVAILABLE",
            "ERROR_NETWORK_UNAVAILABLE",
            "CONNECTION_EXCEPTION",
            "AUTH_FAIL",
            "NEED_TOKEN_UPDATE",
            "NEED_SIGN_IN",
            "SYNC_DONE",
            "UNKNOWN_ERROR",
            "SIM_ABSENT",
            "ACCOUNT_ABSENT",
            "SYNC_NOT_AVAILABLE"
    };

    /**
     * Bluetooth state codes start at 1, so 0 does not match either state.
     */
    public static final int BT_STATE_ENABLE = 1;
    public static final int BT_STATE_DISABLE = 2;

    /**
     * This action uses a different package prefix from the service's own actions, so it names a
     * broadcast from outside this package.
     */
    public static final String INTENT_AGENT_ACCOUNT_REMOVED = "com.lge.agentaccount.action.ACCOUNT_REMOVED";

    /**
     * Phone and watch each get a separate token-expiry action and agreement action, so receivers
     * can tell the two devices apart.
     */
    public static final String INTENT_LGACCOUNT_PHONE_TOKEN_EXPIRE = "com.lge.bioitplatform.sdservice.intent.PHONE_TOKEN_EXPIRE";
    public static final String INTENT_LGACCOUNT_PHONE_NEED_AGREEMENT = "com.lge.bioitplatform.sdservice.intent.PHONE_AGREEMENT";
    public static final String INTENT_LGACCOUNT_WATCH_TOKEN_EXPIRE = "com.lge.bioitplatform.sdservice.intent.WATCH_TOKEN_EXPIRE";
    public static final String INTENT_LGACCOUNT_WATCH_NEED_AGREEMENT = "com.lge.bioitplatform.sdservice.intent.WATCH_AGREEMENT";

    /**
     * Package names of other apps, kept as constants so every lookup by package uses the same
     * string.
     */
    public static final String LG_HEALTH_APP_NAME = "com.lge.lifetracker";
    public static final String ANDROID_WEAR_APP_NAME = "com.google.android.wearable.app";
    public static final String WATCH_MANAGER_APP_NAME = "com.lge.wman";
    /**
     * 9999 sits far above the other small event and state codes here, so it cannot match any of
     * them.
     */
    public static final int EVENT_BT_STATE_CHANGED = 9999;
    /**
     * 1440 equals HOURS_PER_DAY * MINUTES_PER_HOUR (24 * 60).
     */
    public static final int DEFAULT_SYNC_PERIOD = 1440;

    public static final String ALL_DETECTED_ACTIVITY = "com.lge.lifetracker.action.all_detected_activity";

    public static final String SD_SERVICE_PACKAGE_NAME = "com.lge.bioitplatform.sdservice.service";
    public static final String ACTION_STOP_SERVICE = "com.lge.bioitplatform.action.STOP_SERVICE";
    /**
     * Manifest is imported, so android.Manifest.permission and Manifest.permission on these lines
     * refer to the same class.
     */
    public static final String[] REQUIRED_PERMISSIONS = {
            android.Manifest.permission.READ_CONTACTS,
            android.Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_PROFILE,
            Manifest.permission.GET_ACCOUNTS
    };

    /**
     * Coarse location is listed for the Bluetooth flow by itself, so that a runtime check can ask
     * for just this permission.
     */
    public static final String[] REQUIRED_PERMISSIONS_FOR_BT = {
            android.Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * The storage permission is kept in its own array, so a database extract asks for only this
     * one.
     */
    public static final String[] REQUIRED_PERMISSIONS_FOR_DB_EXTRACT = {
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /*** BROADCAST INTENT***/
    public static final String INTENT_START_DB_MIGRATION = "com.lge.bioitplatform.sdservice.intent.START_DB_MIGRATION";
    /**
     * Start and finish of DB migration use separate actions, so a receiver can register for one,
     * the other, or both.
     */
    public static final String INTENT_FINISH_DB_MIGRATION = "com.lge.bioitplatform.sdservice.intent.FINISH_DB_MIGRATION";
    public static final String INTENT_EXERCISE_ALARM_RECEIVER = "com.lge.bioitplatform.sdservice.intent.EXERCISE_ALARM_RECEIVER";
    public static final String INTENT_RESTORE_ALARM_RECEIVER = "com.lge.bioitplatform.sdservice.intent.RESTORE_ALARM_RECEIVER";
    public static final String INTENT_ACTIVITY_RECOGNIZER_ALARM_RECEIVER = "com.lge.bioitplatform.sdservice.intent.ACTIVITY_RECOGNIZER_ALARM_RECEIVER";
    public static final String INTENT_GOOGLEFIT_ALARM_RECEIVER = "com.lge.bioitplatform.sdservice.intent.GOOGLEFIT_ALARM_RECEIVER";
    public static final String INTENT_STOP_SERVICE = "com.lge.bioitplatform.intent.STOP_SERVICE";
    public static final String INTENT_PACKAGE_REMOVED = "com.lge.bioitplatform.sdservice.intent.INTENT_PACKAGE_REMOVED";
    /**
     * Extra key paired with INTENT_PACKAGE_REMOVED.
     */
    public static final String EXTRA_REMOVED_PACKAGE_NAME = "extra_removed_package_name";
    public static final String INTENT_PACKAGE_REPLACED = "com.lge.bioitplatform.sdservice.intent.INTENT_PACKAGE_REPLACED";
    /**
     * Extra key paired with INTENT_PACKAGE_REPLACED.
     */
    public static final String EXTRA_REPLACED_PACKAGE_NAME = "extra_replaced_package_name";
    public static final String INTENT_FAKE_SIM_NUMBER = "com.lge.bioitplatform.sdservice.intent.FAKE_SIM_NUMBER";
    public static final String INTENT_SIM_TEST_MODE = "com.lge.bioitplatform.sdservice.intent.SIM_TEST_MODE";
    /**
     * Extra keys that go with the fake SIM number and SIM test mode actions above.
     */
    public static final String EXTRA_FAKE_SIM_NUMBER = "extra_fake_sim_number";
    public static final String EXTRA_SIM_TEST_MODE = "extra_sim_test_mode";
    public static final String INTENT_FAKE_SIM_TEST_MODE = "com.lge.bioitplatform.sdservice.intent.FAKE_SIM_TEST_MODE";
    /**
     * Extra key paired with INTENT_FAKE_SIM_TEST_MODE.
     */
    public static final String EXTRA_FAKE_SIM_TEST_MODE = "extra_fake_sim_test_mode";
    public static final String INTENT_FORCE_DISABLE = "com.lge.bioitplatform.sdservice.intent.FORCE_DISABLE";
    /**
     * Watch sync on and off are two actions rather than one action carrying an extra.
     */
    public static final String INTENT_WATCH_SYNC_ON = "com.lge.bioitplatform.sdservice.intent.WATCH_SYNC_ON";
    public static final String INTENT_WATCH_SYNC_OFF = "com.lge.bioitplatform.sdservice.intent.WATCH_SYNC_OFF";

    /**
     * Extra key string declared just above the PERMISSION_API codes.
     */
    public static final String EXTRA_API = "extra_api";
    /**
     * Codes 1–6 come in a run, and the DB extract (101) and Bluetooth discover (1000) codes are
     * set apart from it, so they are not contiguous and must be compared one by one.
     */
    public static final int PERMISSION_API_BACKUP = 1;
    public static final int PERMISSION_API_RESTORE = 2;
    public static final int PERMISSION_API_DELETE = 3;
    public static final int PERMISSION_API_RANKING = 4;
    public static final int PERMISSION_API_ACTIVATE_BACKUP = 5;
    public static final int PERMISSION_API_ACTIVATE_RANKING = 6;
    public static final int PERMISSION_API_DB_EXTRACT = 101;
    public static final int PERMISSION_API_BT_START_DISCOVER = 1000;

    /**
     * ACK is 0 and NACK is 1, so a response type is one of just these two values.
     */
    public static final int RESPONSE_TYPE_ACK = 0;
    public static final int RESPONSE_TYPE_NACK = 1;

    /**
     * 0 means no acknowledgement exchange, 1 means one is used.
     */
    public static final int COMMUNICATION_NONE = 0;
    public static final int COMMUNICATION_USE_ACK = 1;

    /**
     * Post-execute step codes 1 to 8, one for each Bluetooth operation.
     */
    public final static int POST_EXECUTE_BT_DISCOVER = 1;
    public final static int POST_EXECUTE_BT_REGISTER = 2;
    public final static int POST_EXECUTE_BT_UNREGISTER = 3;
    public final static int POST_EXECUTE_BT_RETRIEVE = 4;
    public final static int POST_EXECUTE_BT_START_SYNC = 5;
    public final static int POST_EXECUTE_BT_STOPE_SYNC = 6;
    public final static int POST_EXECUTE_BT_START_SLEEP = 7;
    public final static int POST_EXECUTE_BT_STOP_SLEEP = 8;
    /**
     * TRP_BT (1), TRP_BT_LE (2) and TRP_BUILT_IN (8) are single bits, while WLAN 3, ZIGBEE 4, USB
     * 5 and APP 4 are written as plain ints.
     */
    public final static int TRP_NONE = 0;
    public final static int TRP_BT = (1 << 0);
    public final static int TRP_BT_LE = (1 << 1);
    public final static int TRP_WLAN = 3;
    public final static int TRP_ZIGBEE = 4;
    public final static int TRP_BUILT_IN = (1 << 3);
    public final static int TRP_USB = 5;
    public final static int TRP_APP = 4;

    public final static int PROT_NONE = 0;
    public final static int PROT_UHCP = (1 << 0);
    /**
     * 0xFF covers bits 0 to 7, which includes every protocol flag below, from UHCP (bit 0) to
     * BUILT_IN (bit 5).
     */
    public final static int PROT_ALL = 0x000000FF;
    public final static int PROT_IEEE = (1 << 1);
    public final static int PROT_VENDOR = (1 << 2);
    public final static int PROT_GATT = (1 << 3);
    public final static int PROT_APP = (1 << 4);
    public final static int PROT_BUILT_IN = (1 << 5);

    /**
     * Device roles are single bits, so a role value can hold manager (1), agent (2), or both (3).
     */
    public final static int DEV_ROLE_NONE = 0;
    public final static int DEV_ROLE_MGR = (1 << 0);
    public final static int DEV_ROLE_AGT = (1 << 1);

    public final static int DEV_REG_NONE = 0;
    public final static int DEV_REG_CLIENT = (1 << 0);
    public final static int DEV_REG_SERVER = (1 << 1);
    /**
     * Worked out as 1 | (1 << 1) = 3, so this value sets bit 0 and bit 1 together.
     */
    public final static int DEV_REG_CLIENT_AUTH = (DEV_REG_CLIENT | (1 << 1));
    public final static int DEV_REG_SERVER_AUTH = (1 << 2);

    /**
     * Both of these are 0, so a sensor id compared with one of them also equals the other.
     */
    public static final int SENSOR_ID_PHONE_FOR_SYNC = 0;
    public static final int SENSOR_ID_DO_NOT_CARE = 0;
    /**
     * 10000 stands for every sensor and goes with SENSOR_NAME_ALL below.
     */
    public static final int SENSOR_ID_ALL = 10000;
    public static final String SENSOR_NAME_ALL = "Sensor All";

    public final static int DEV_SPEC_NONE = 0;

    public final static int DEV_UHCP_BG = (1 << 0);
    public final static int DEV_UHCP_BP = (1 << 1);
    public final static int DEV_UHCP_BC = (1 << 2);
    public final static int DEV_UHCP_AM = (1 << 3);
    /**
     * Worked out as 1 | 2 | 4 | 8 = 15 (0xF).
     */
    public final static int DEV_UHCP_ALL = DEV_UHCP_BG | DEV_UHCP_BP | DEV_UHCP_BC | DEV_UHCP_AM;

    /**
     * Each IEEE device type has its own bit, from 1 << 0 up to 1 << 10.
     */
    public final static int DEV_IEEE_10404_PO = (1 << 0);
    public final static int DEV_IEEE_10406_ECG = (1 << 1);
    public final static int DEV_IEEE_10407_BP = (1 << 2);
    public final static int DEV_IEEE_10408_TH = (1 << 3);
    public final static int DEV_IEEE_10415_WS = (1 << 4);
    public final static int DEV_IEEE_10417_GM = (1 << 5);
    public final static int DEV_IEEE_10420_BC = (1 << 6);
    public final static int DEV_IEEE_10421_PF = (1 << 7);
    public final static int DEV_IEEE_10441_CV = (1 << 8);
    public final static int DEV_IEEE_10442_ST = (1 << 9);
    public final static int DEV_IEEE_10443_PAM = (1 << 10);

    /**
     * 0xFFF covers bits 0 to 11, which includes all eleven IEEE bits above.
     */
    public final static int DEV_IEEE_ALL = 0x00000FFF;

    public final static int DEV_GATT_AM = (1 << 0);
    public final static int DEV_GATT_HR = (1 << 1);
    public final static int DEV_GATT_ST = (1 << 2);


    public final static int DEV_GATT_HRV = (1 << 3);
    public final static int DEV_GATT_TH = (1 << 4);
    public final static int DEV_GATT_ECG = (1 << 5);
    public final static int DEV_GATT_SL = (1 << 6);
    public final static int DEV_GATT_PPG = (1 << 7);
    public final static int DEV_GATT_MOTION = (1 << 8);
    /**
     * GYRO uses bit 10 and EVENT uses bit 9, so the flags are not declared in bit order.
     */
    public final static int DEV_GATT_GYRO = (1 << 10);
    public final static int DEV_GATT_EVENT = (1 << 9);
    public final static int DEV_GATT_BC_WAHOO_FITNESS = (1 << 12);

    /**
     * 0xFFFF covers bits 0 to 15, which takes in every GATT flag, including BC_WAHOO_FITNESS at
     * bit 12.
     */
    public final static int DEV_GATT_ALL = 0xFFFF;
    public final static int DEV_APP_AM_LGE_LIFEBAND = (1 << 0);
    public final static int DEV_APP_HR_LGE_EARPHONE = (1 << 1);
    public final static int DEV_APP_WATCH_LGE = (1 << 2);

    /**
     * 0xF covers bits 0 to 3, which includes the three app device bits above.
     */
    public final static int DEV_APP_ALL = 0x0000000F;

    /**
     * The vendor bits are not declared in bit order: Tanita through FORA IR20 use bits 6–11, and
     * the BG/BP vendors below use bits 0–5.
     */
    public final static int DEV_VENDOR_BC_TANITA = (1 << 6);
    public final static int DEV_VENDOR_BC_BIOSPACE = (1 << 7);
    public final static int DEV_VENDOR_BC_BIOSPACE_H20 = (1 << 8);
    public final static int DEV_VENDOR_PO_NONIN = (1 << 9);
    public final static int DEV_VENDOR_TH_FORA_IR20_TYPE1 = (1 << 10);
    public final static int DEV_VENDOR_TH_FORA_IR20_TYPE2 = (1 << 11);
    public final static int DEV_VENDOR_BG_H3_JJ = (1 << 0);
    public final static int DEV_VENDOR_BG_H3_BAYER = (1 << 1);
    public final static int DEV_VENDOR_BG_FORA = (1 << 2);
    public final static int DEV_VENDOR_BP_AND = (1 << 3);
    public final static int DEV_VENDOR_BP_FORA_P20B = (1 << 4);
    public final static int DEV_VENDOR_BP_BG_FORA = (1 << 5);

    /**
     * ORing bits 0 through 11 gives 0xFFF (4095).
     */
    public final static int DEV_VENDOR_ALL =
            DEV_VENDOR_BG_H3_JJ |
                    DEV_VENDOR_BG_H3_BAYER |
                    DEV_VENDOR_BG_FORA |
                    DEV_VENDOR_BP_AND |
                    DEV_VENDOR_BP_FORA_P20B |
                    DEV_VENDOR_BP_BG_FORA |
                    DEV_VENDOR_TH_FORA_IR20_TYPE1 |
                    DEV_VENDOR_TH_FORA_IR20_TYPE2 |
                    DEV_VENDOR_PO_NONIN |
                    DEV_VENDOR_BC_TANITA |
                    DEV_VENDOR_BC_BIOSPACE |
                    DEV_VENDOR_BC_BIOSPACE_H20;

    /**
     * Extra key under which a sensor id is passed.
     */
    public static final String EXTRA_SENSOR_ID = "sensorID";

    public final static int SYNC_ACTIVITY = (1 << 0);
    public final static int SYNC_ACTIVITY_ALARM = (1 << 1);
    public final static int SYNC_BLOOD_PRESSURE = (1 << 2);
    /**
     * Worked out as 4 << 2 = 16, while TEMPERATURE is 4 << 1 = 8, so glucose is declared before
     * temperature but holds the higher bit.
     */
    public final static int SYNC_GLUCOSE = (SYNC_BLOOD_PRESSURE << 2);
    public final static int SYNC_TEMPERATURE = (SYNC_BLOOD_PRESSURE << 1);
    /**
     * From here on each flag shifts the previous one left by one: HR 32, MOTION 64, SLEEP 128,
     * STRESS 256, TRACK 512, USER_GOAL 1024, WORKOUT 2048, BODY 4096, EXERCISE 8192,
     * ACTIVITY_PATTERN 16384.
     */
    public final static int SYNC_HEART_RATE = (SYNC_GLUCOSE << 1);
    public final static int SYNC_MOTION_COUNTER = (SYNC_HEART_RATE << 1);
    public final static int SYNC_SLEEP = (SYNC_MOTION_COUNTER << 1);
    public final static int SYNC_STRESS = (SYNC_SLEEP << 1);
    public final static int SYNC_TRACK = (SYNC_STRESS << 1);
    public final static int SYNC_USER_GOAL = (SYNC_TRACK << 1);
    public final static int SYNC_WORKOUT = (SYNC_USER_GOAL << 1);
    public final static int SYNC_BODY = (SYNC_WORKOUT << 1);
    public final static int SYNC_EXERCISE = (SYNC_BODY << 1);
    public final static int SYNC_ACTIVITY_PATTERN = (SYNC_EXERCISE << 1);
    /**
     * Worked out as 16384 << 1 = 32768, the highest sync bit (bit 15).
     */
    public final static int SYNC_PROFILE = (SYNC_ACTIVITY_PATTERN << 1);
    //내부 방계 규약에서 사용하는 profile, 개인화, 사용자의 특성을 담은 profile
    public final static int SYNC_ALL =
                         SYNC_ACTIVITY |
                         SYNC_ACTIVITY_ALARM |
                         SYNC_ACTIVITY_PATTERN |
                         SYNC_BLOOD_PRESSURE |
                         SYNC_GLUCOSE |
                         SYNC_TEMPERATURE |
                         SYNC_HEART_RATE |
                         SYNC_MOTION_COUNTER |
                         SYNC_SLEEP |
                         SYNC_STRESS |
                         SYNC_TRACK |
                         SYNC_USER_GOAL |
                         SYNC_WORKOUT |
                         SYNC_BODY |
                         SYNC_EXERCISE |
                         SYNC_PROFILE;

    /**
     * 0xFFFFFFFF sets all 32 bits and is -1 as an int, so it includes every SYNC_ALL bit and more.
     */
    public final static int SYNC_RANKING = 0xFFFFFFFF;

    public static final int SYNC_DATA_INIT = 0;


    /**
     * This field is not final, so code can reassign it at runtime and later reads see the new
     * value.
     */
    public static int GOOGLE_FIT_BACKUP_PERIOD = 30;
    public static final int THIRTY_MINUTES = 30;
    public static final int FIFTEEN_MINUTES = 15;
    public static final int TEN_MINUTES = 10;
    public static final int FIVE_MINUTES = 5;
    public static final int ONE_MINUTE = 1;

    public static final int HOURS_PER_DAY = 24;
    public static final int MINUTES_PER_HOUR = 60;
    public static final int SECONDS_PER_MINUTE = 60;
    public static final int DAYS_PER_WEEK = 7;
    public static final int DAYS_OF_MONTH = 30;
    public static final int MONTH_PER_HALF_YEAR = 6;
    public static final int MONTH_PER_YEAR = 12;
    /**
     * Worked out as 30 * 30000 = 900000 ms, which equals 15 * 60000, i.e. fifteen minutes.
     */
    public final static long FIFTEEN_MINUTE_IN_MILLISECONDS = THIRTY_MINUTES * 30000;
    /**
     * Worked out as 10 * 60000 = 600000 ms; the int product is well inside int range before it is
     * widened to long.
     */
    public final static long TEN_MINUTE_IN_MILLISECONDS = TEN_MINUTES * 60000;
    public final static int BYTE_TO_KILOBYTE = 1024;

    public final static int ORDER_BY_ASC = 1;
    public final static int ORDER_BY_DESC = 2;

    public static final String SYNC_DATA = "sync_data";
    public static final String SYNC_OPTION = "sync_option";

    /**
     * The eight DATA_* sync-state codes use each value from 0 to 7 exactly once: FIM unsync 0, FIM
     * sync 1, Google Fit sync 2, Google Fit unsync 3, all unsync 4, Google Fit only 5, FIM only 6,
     * all sync 7.
     */
    public static final int DATA_FIM_UNSYNC = 0;
    public static final int DATA_FIM_SYNC = 1;
    public static final int DATA_GOOGLEFIT_UNSYNC = 3;
    public static final int DATA_GOOGLEFIT_SYNC = 2;
    public static final int DATA_ALL_SYNC = 7;
    public static final int DATA_GOOGLEFIT_SYNC_ONLY = 5;
    public static final int DATA_FIM_SYNC_ONLY = 6;
    public static final int DATA_ALL_UNSYNC = 4;

    /**
     * These generic codes reuse 0 and 1, the same values as DATA_FIM_UNSYNC and DATA_FIM_SYNC.
     */
    public static final int DATA_UNSYNC = 0;
    public static final int DATA_SYNC = 1;

    /**
     * -1 lies outside the 0–7 sync-state range, so it cannot be mistaken for any state.
     */
    public static final int DATA_SYNC_IGNORE = -1;


    /**
     * 0 comes before the read/write/delete codes 1–3.
     */
    public static final int SYNC_OPTION_INIT = 0;
    public static final int SYNC_OPTION_GET = 1; //read
    public static final int SYNC_OPTION_POST = 2; //write
    public static final int SYNC_OPTION_DELETE = 3; //delete

    /**
     * Google Fit data kinds run from 1 (step) to 10 (weight), each one more than the last, so 0 is
     * not a data kind.
     */
    public static final int GOOGLE_FIT_DATA_STEP = 1;
    public static final int GOOGLE_FIT_DATA_CALORIE = GOOGLE_FIT_DATA_STEP + 1;
    public static final int GOOGLE_FIT_DATA_DISTANCE = GOOGLE_FIT_DATA_CALORIE + 1;
    public static final int GOOGLE_FIT_DATA_PATTERN = GOOGLE_FIT_DATA_DISTANCE + 1;
    public static final int GOOGLE_FIT_DATA_HEARTRATE = GOOGLE_FIT_DATA_PATTERN + 1;
    public static final int GOOGLE_FIT_DATA_STRESS = GOOGLE_FIT_DATA_HEARTRATE + 1;
    public static final int GOOGLE_FIT_DATA_LOCATION = GOOGLE_FIT_DATA_STRESS + 1;
    public static final int GOOGLE_FIT_DATA_WORKOUT = GOOGLE_FIT_DATA_LOCATION + 1;
    public static final int GOOGLE_FIT_DATA_HEIGHT = GOOGLE_FIT_DATA_WORKOUT + 1;
    public static final int GOOGLE_FIT_DATA_WEIGHT = GOOGLE_FIT_DATA_HEIGHT + 1;


    /**
     * Female is 0 and male is 0 + 1 = 1.
     */
    public static final int W2_GENDER_FEMALE = 0;
    public static final int W2_GENDER_MALE = W2_GENDER_FEMALE + 1;


    /**
     * Intensity levels go up from 1 (warm-up) to 5 (maximum effort), so a higher value means a
     * harder level.
     */
    public static final int W2_INTENSITY_WARM_UP = 1;
    public static final int W2_INTENSITY_FAT_BURN = 2;
    public static final int W2_INTENSITY_CARDIO_TRAINING = 3;
    public static final int W2_INTENSITY_INTENSIVE_TRAINING = 4;
    public static final int W2_INTENSITY_MAXIMUM_EFFORT = 5;

}
