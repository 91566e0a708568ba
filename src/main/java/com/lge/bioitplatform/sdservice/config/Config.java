/*
 * Collects build switches, protocol and database version numbers, batch-size limits and timing
 * defaults read across the service. Most entries are compile-time constants. Several are plain
 * public static fields that any code can change at run time: the negotiated SDK version, the
 * security and test-mode flags, the bike confidence threshold and the country array. These act as
 * shared global state rather than fixed settings.
 */
package com.lge.bioitplatform.sdservice.config;

public class Config {
    public static final boolean D = true;
    public static final String T = "BIO PLATFORM SDSERVICE";
    public static final String GOOGLE_PLAY_STORE_PATH = "https://play.google.com/store/apps/details?id=com.example.sampleapp01&ah=PLACEHOLDER";

    /*
     * DB Version
     */
    public static final int DATABASE_VERSION = 16;

    public static final int COMMUNICATION = 1;
    public static final int TRANSPORT = 15;
    public static final int PROTOCOL = 63;

    /*
     * BT Config
     */
    public static final boolean BT = true;
    public static final boolean BT_ON = false;

    /**
     * Returns true unconditionally, whatever BT_ON holds.
     */
    public static boolean turnOnBT() {
        return true;
    }

    public static final int TARGET_SDK_VERSION = 4;

    /**
     * Always reports the OS as supported.
     */
    public static boolean isUnsupportedOS() {
        return false;
    }

    public static int getBackupData() {
        int backupData = 0;
        // ORs thirteen single-bit flags into one mask; their order does not matter. The result is
        // 0xF76F, which leaves bits 0x0010, 0x0080 and 0x0800 clear.
        backupData |= 0x0001
            | 0x0002
            | 0x0020
            | 0x0100
            | 0x0008
            | 0x0040
            | 0x0004
            | 0x0200
            | 0x0400
            | 0x1000
            | 0x2000
            | 0x4000
            | 0x8000;

        return backupData;
    }

    /* Protocol negotiated version */
    public static int SDK_NEGOTIATED_VERSION = 1;
    public static boolean SECURITY = false;

    public static boolean ACTIVITY_TEST_MODE = false;
    public static boolean BACKUP_DATA_FILE_LOGGING = false;
    public static boolean FAKE_SIM_TEST_MODE = false;
    public static String  FAKE_SIM_CARD_NUMBER = null;
    public static boolean SIM_TEST_MODE = true;
    public static boolean DEBUG_MODE = false;

    /* Server Log Flag */
    public static final boolean SERVER_LOG = true;

    /* DB log Flag */
    public static final boolean DB_LOG = false;

    /* Service member */
    public static final String LG_HEALTH_SERVICE_CODE = "SVC708";
    public static final String LG_HEALTH_W_SERVICE_CODE = "SVC408";

    /* Service name & version */
    public static final int PREFERENCE_VERSION = 1;
    public static final String SERVICE_NAME = "LGE uHealth";
    public static final String SERVICE_APP_NAME = "com.lge.bioitplatform.sdservice.service";


    /* Fitness related */
    public static int SENSOR_BIKE_DEFAULT_CONFIDENCE_THRESHOLD = 70;
    public static final int SENSOR_ACTIVITY_DEFAULT_CONFIDENCE_THRESHOLD = 65;
    public static final int SENSOR_ACTIVITY_ON_FOOT_CONFIDENCE_THRESHOLD = 25;
    /**
     * 10 * 60 * 1000 is 600000 ms, or ten minutes; the visible period below is 10000 ms, or ten
     * seconds.
     */
    public static final long SENSOR_INVISIBLE_DEFAULT_PERIOD_MILLISECONDS = 10 * 60 * 1000;
    public static final long SENSOR_VISIBLE_DEFAULT_PERIOD_MILLISECONDS = 10 * 1000;


    /* FIM supported countries */
    public static String[] fimSupportCountryTable = {
        "US",
        "KR",
        "CA",
        "JP"
    };

    public static final boolean FIM_TEST_MODE = false;

    /**
     * These are fixed batch sizes from 100 to 10000, and each name carries its own value as a
     * suffix.
     */
    public static final int FIM_POST_DATA_SIZE_LIMIT_100 = 100;
    public static final int FIM_POST_DATA_SIZE_LIMIT_200 = 200;
    public static final int FIM_POST_DATA_SIZE_LIMIT_500 = 500;
    public static final int FIM_POST_DATA_SIZE_LIMIT_1000 = 1000;
    public static final int FIM_POST_DATA_SIZE_LIMIT_5000 = 5000;
    public static final int FIM_POST_DATA_SIZE_LIMIT_10000 = 10000;

    public static final int FIM_GET_DATA_SIZE_LIMIT_100 = 100;
    public static final int FIM_DELETE_CONTACT_SIZE_LIMIT = 5;
    public static final int FIM_GET_DATA_SIZE_LIMIT_1000 = 1000;
    public static final int FIM_GET_DATA_SIZE_LIMIT_10000 = 10000;

    public static final int TRACK_DETAIL_BULK_DB_INSERT_LIMIT_2000 = 2000;

    /**
     * The millisecond and minute constants describe the same interval and must be kept equal: 5 *
     * 60 * 1000 is 300000 ms, or five minutes.
     */
    public static final long ACTIVITY_DEFAULT_INTERVAL_MILLISECONDS = 5 * 60 * 1000;
    public static final int ACTIVITY_DEFAULT_INTERVAL_MINUTES = 5;

    /**
     * Likewise, 15 * 60 * 1000 is 900000 ms, which matches the 15-minute constant below.
     */
    public static final long EXERCISE_DEFAULT_INTERVAL_MILLISECONDS = 15 * 60 * 1000;
    public static final int EXERCISE_DEFAULT_INTERVAL_MINUTES = 15;

    /* Other Service Data upper limit */
    public static final long MEMORY_UPPER_THRESHOLD_MB = 100;
}
