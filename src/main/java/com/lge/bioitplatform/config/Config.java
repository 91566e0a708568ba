/*
 * Gathers global settings for the platform: database and protocol versions, a backup bit mask,
 * sensor and activity timing, server transfer size limits, and debug and test switches. Fields
 * that are not final, such as SDK_NEGOTIATED_VERSION, SECURITY or DEBUG_MODE, are shared mutable
 * state that any code can change at runtime.
 */
package com.lge.bioitplatform.config;

public class Config {
	public static final String LG_HEALTH_SERVICE_CODE = "SVC708";
	public static final String LG_HEALTH_W_SERVICE_CODE = "SVC408";
	
	public static final int DATABASE_VERSION = 12;
	public static final int PREFERENCE_VERSION = 1;
	public static final int TARGET_SDK_VERSION = 2;

	public static final String GOOGLE_PLAY_STORE_PATH = "https://play.google.com/store/apps/details?id=com.test.sampleuser.myapplication01&ah=nr-nxJ0xy6i2hhDpHOvnLiHccgU";
	
	// protocol
	public final static int COMMUNICATION = 0x01;
	public final static int TRANSPORT = 0x0F;
	/**
	 * 0x3F is the OR of all six single-bit PROT_ values in CommonConstant, 0x01 through 0x20.
	 */
	public final static int PROTOCOL = 0x3F;
	public static int SDK_NEGOTIATED_VERSION = 1;
	
	// backup
	public static int getBackupData() {
		// ORs ten single bits into 0x176F; bits 0x0010, 0x0080 and 0x0800 stay clear. The bit
		// values coincide with the CommonConstant SYNC_ flags, e.g. 0x0020 is SYNC_HEART_RATE.
		int backupMask=0;
		backupMask |= 0x0001;
		backupMask |= 0x0002;
		backupMask |= 0x0020;
		backupMask |= 0x0100;
		backupMask |= 0x0008;
		backupMask |= 0x0040;
		backupMask |= 0x0004;

		backupMask |= 0x0200;
		backupMask |= 0x0400;
		backupMask |= 0x1000;

		return backupMask;
	}

	public static boolean SECURITY = false;

	/**
	 * Always returns true, whatever the device state.
	 */
	public static boolean turnOnBT() {
		return true;
    }
	
	/**
	 * Always returns false, whatever the platform.
	 */
	public static boolean isUnsupportedOS() {
		return false;
	}

	/**
	 * Public and not final, so both the array reference and its entries can be replaced at
	 * runtime.
	 */
	public static String[] fimSupportCountryTable = {
		"US",
		"KR",	//82
		"CA",	//1 
		"JP"	//81
	};
		
	// Sensor
	public static final int SENSOR_ACTIVITY_DEFAULT_CONFIDENCE_THRESHOLD = 65;
	public static final int SENSOR_ACTIVITY_ON_FOOT_CONFIDENCE_THRESHOLD = 25;
	public static int SENSOR_BIKE_DEFAULT_CONFIDENCE_THRESHOLD = 70;

	// Sensor State
	public static final int SENSOR_VISIBLE_DEFAULT_PERIOD_MILLISECONDS = 10000;
	public static final int SENSOR_INVISIBLE_DEFAULT_PERIOD_MILLISECONDS = 600000;

	// Activity
	public static boolean ACTIVITY_TEST_MODE = false;
	public static final int ACTIVITY_DEFAULT_INTERVAL_MINUTES = 5;
	/**
	 * 5 * 60 * 1000 = 300000 ms.
	 */
	public static final int ACTIVITY_DEFAULT_INTERVAL_MILLISECONDS = ACTIVITY_DEFAULT_INTERVAL_MINUTES * 60 * 1000;
	
	// Exercise
	public static final int EXERCISE_DEFAULT_INTERVAL_MINUTES = 15;
	/**
	 * 15 * 60 * 1000 = 900000 ms.
	 */
	public static final int EXERCISE_DEFAULT_INTERVAL_MILLISECONDS = EXERCISE_DEFAULT_INTERVAL_MINUTES * 60 * 1000;
	
	// memory
	public static final long MEMORY_UPPER_THRESHOLD_MB = 100;

	// fim test mode
	public static final boolean FIM_TEST_MODE = false;
	public static final int FIM_POST_DATA_SIZE_LIMIT_200 = 200;
	public static final int FIM_POST_DATA_SIZE_LIMIT_500 = 500;
	public static final int FIM_POST_DATA_SIZE_LIMIT_5000 = 5000;
	public static final int FIM_POST_DATA_SIZE_LIMIT_10000 = 10000;
	public static final int FIM_POST_DATA_SIZE_LIMIT_100 = 100;

	public static final int FIM_GET_DATA_SIZE_LIMIT_10000 = 10000;
	public static final int FIM_GET_DATA_SIZE_LIMIT_1000 = 1000;
	public static final int FIM_GET_DATA_SIZE_LIMIT_100 = 100;
	
	public static boolean BACKUP_DATA_FILE_LOGGING = false;

	public static boolean FAKE_SIM_TEST_MODE = false;
	/**
	 * Null until assigned, so code reading it has to handle the unset case.
	 */
	public static String FAKE_SIM_CARD_NUMBER = null;

	public static boolean SIM_TEST_MODE = false;

	// DEBUG LOG
	public static final boolean D = true;
	public static final String T = "BIO PLATFORM";
	public static final boolean BT = true;
	public static final boolean DB_LOG = false;
	public static final boolean BT_ON = false;
	public static final boolean SERVER_LOG = true;
	public static final String SERVICE_NAME = "LGE uHealth";
	public static final String SERVICE_APP_NAME = "com.lge.bioitplatform.sdservice.service";
	
	public static boolean DEBUG_MODE = false;

}
