/*
 * Collects shared constants for the platform: sort order, Bluetooth post-execute codes, sync
 * category bit flags and options, device registration, role, protocol and transport codes,
 * device-type bit masks per protocol family, package and intent names, result-code names, and time
 * and activity enumerations. Only the public ERROR_STRING array can change after loading. Bit-flag
 * groups combine with OR and are tested with AND, while groups numbered 0, 1, 2 and so on are
 * plain codes compared by equality.
 */
package com.lge.bioitplatform.consts;

public class CommonConstant {
	// CONSTANT
	public static final int INVALID_ROW_ID = -1;
	
	// DATABASE
	
	public static final int ORDER_BY_ASC = 1;
	public static final int ORDER_BY_DESC = 2;
	
	/**
	 * Evaluates to 1440.
	 */
	public static final int DEFAULT_SYNC_PERIOD = 24 * 60;  // 1day (time unit : min)
	
	public static final String SENSOR_NAME_ALL = "Sensor All";
		
	// BLUETOOTH
	public static final int	BT_STATE_ENABLE = 1;
	public static final int	BT_STATE_DISABLE = 2;

	// Bluetooth
	public static final int POST_EXECUTE_BT_DISCOVER = 0x01;
	public static final int POST_EXECUTE_BT_REGISTER = 0x02;
	public static final int POST_EXECUTE_BT_UNREGISTER = 0x03;
	public static final int POST_EXECUTE_BT_RETRIEVE = 0x04;
	public static final int POST_EXECUTE_BT_START_SYNC = 0x05;
	public static final int POST_EXECUTE_BT_STOPE_SYNC = 0x06;
	public static final int POST_EXECUTE_BT_START_SLEEP = 0x07;
	public static final int POST_EXECUTE_BT_STOP_SLEEP = 0x08;

	// SYNC
	public static final int SYNC_ACTIVITY = 0x00000001;
	public static final int SYNC_ACTIVITY_ALARM = 0x00000002;
	public static final int SYNC_BLOOD_PRESSURE = 0x00000004;
	public static final int SYNC_TEMPERATURE = 0x00000008;
	public static final int SYNC_GLUCOSE = 0x00000010;
	public static final int SYNC_HEART_RATE = 0x00000020;
	public static final int SYNC_MOTION_COUNTER = 0x00000040;
	public static final int SYNC_SLEEP = 0x00000080;
	public static final int SYNC_STRESS = 0x00000100;
	public static final int SYNC_TRACK = 0x00000200;
	public static final int SYNC_USER_GOAL = 0x00000400;
	public static final int SYNC_WORKOUT = 0x00000800;
	public static final int SYNC_BODY= 0x00001000;
	/**
	 * 0xFFFF sets the 13 defined bits (0x0001 to 0x1000) and the unused bits 0x2000 to 0x8000.
	 */
	public static final int SYNC_ALL = 0x0000FFFF;
	/**
	 * -1 sets every bit of an int, so a mask test against any SYNC_ flag succeeds for it, and it
	 * lies outside the 0xFFFF range of SYNC_ALL.
	 */
	public static final int SYNC_RANKING= -1;

	// SYNC OPTION
	public static final int SYNC_OPTION_INIT = 0;
	public static final int SYNC_OPTION_GET = 1;
	public static final int SYNC_OPTION_POST = 2;
	public static final int SYNC_OPTION_DELETE = 3;

	// DATA_SYNC
	public static final int DATA_SYNC_IGNORE = -1;
	/**
	 * SYNC_DATA_INIT and DATA_UNSYNC are both 0, so a stored 0 reads as either; DATA_SYNC_IGNORE
	 * uses -1 to stay apart from both states.
	 */
	public static final int SYNC_DATA_INIT = 0;
	public static final int DATA_UNSYNC = 0;
	public static final int DATA_SYNC = 1;

	public static final int COMMUNICATION_NONE = 0x00;
	public static final int COMMUNICATION_USE_ACK = 0x01;
	
	/**
	 * 0 means ACK, so a zeroed response type reads as an acknowledgement.
	 */
	public static final int RESPONSE_TYPE_ACK = 0x00;
	public static final int RESPONSE_TYPE_NACK = 0x01;

	// DEVICE REGISTRATION
	public final static int DEV_REG_NONE = 0x00;
	public final static int DEV_REG_CLIENT = 0x01;
	public final static int DEV_REG_SERVER = 0x02;
	/**
	 * Because 0x03 holds both bits, a test (state & DEV_REG_CLIENT) != 0 is also true for
	 * DEV_REG_CLIENT_AUTH; DEV_REG_SERVER_AUTH uses its own bit 0x04.
	 */
	public final static int DEV_REG_CLIENT_AUTH = 0x03; // (CLIENT | SERVER)
	public final static int DEV_REG_SERVER_AUTH = 0x04;
	
	// DEVICE ROLE
	public final static int DEV_ROLE_NONE = 0x00;
	public final static int DEV_ROLE_MGR = 0x01;
	public final static int DEV_ROLE_AGT = 0x02;
	
	// PROTOCOL
	public final static int PROT_NONE = 0x00;
	public final static int PROT_UHCP = 0x01;
	public final static int PROT_IEEE = 0x02;
	public final static int PROT_VENDOR = 0x04;
	public final static int PROT_GATT = 0x08;
	public final static int PROT_APP = 0x10;
	public final static int PROT_BUILT_IN = 0x20;
	public final static int PROT_ALL = 0xFF;

	// PROTOCOL SPECIALIZATION
	public final static int DEV_SPEC_NONE = 0x00;
	
	// TRANSPORT
	public final static int TRP_NONE = 0x00;
	public final static int TRP_BT = 0x01;
	public final static int TRP_BT_LE = 0x02;
	public final static int TRP_WLAN = 0x03;
	public final static int TRP_USB = 0x05;
	public final static int TRP_ZIGBEE = 0x04;
	public final static int TRP_APP = 0x04;
	public final static int TRP_BUILT_IN = 0x08;
	
	
	/**
	 * Vendor device bits 0x0001 to 0x0010; the vendor group further down continues the same bit
	 * space.
	 */
	public final static int DEV_VENDOR_BG_H3_JJ = 		0x0001;
	public final static int DEV_VENDOR_BG_H3_BAYER = 	0x0002;
	public final static int DEV_VENDOR_BG_FORA = 		0x0004;
	
	public final static int DEV_VENDOR_BP_AND = 		0x0008;
	public final static int DEV_VENDOR_BP_FORA_P20B = 	0x0010;
	
	// PACKAGE NAMES
	public static final String LG_HEALTH_APP_NAME = "com.lge.lifetracker";
	public static final String ANDROID_WEAR_APP_NAME = "com.google.android.wearable.app";
	public static final String WATCH_MANAGER_APP_NAME = "com.lge.wman";

	// INTENT ACTIONS
	public static final String INTENT_ACTIVITY_RECOGNIZER_ALARM_RECEIVER = "com.lge.bioitplatform.sdservice.intent.ACTIVITY_RECOGNIZER_ALARM_RECEIVER";
	public static final String INTENT_AGENT_ACCOUNT_REMOVED = "com.lge.agentaccount.action.ACCOUNT_REMOVED";
	public static final String INTENT_EXERCISE_ALARM_RECEIVER = "com.lge.bioitplatform.sdservice.intent.EXERCISE_ALARM_RECEIVER";
	public static final String INTENT_FINISH_DB_MIGRATION = "com.lge.bioitplatform.sdservice.intent.FINISH_DB_MIGRATION";
	public static final String INTENT_LGACCOUNT_PHONE_NEED_AGREEMENT = "com.lge.bioitplatform.sdservice.intent.PHONE_AGREEMENT";
	public static final String INTENT_LGACCOUNT_PHONE_TOKEN_EXPIRE = "com.lge.bioitplatform.sdservice.intent.PHONE_TOKEN_EXPIRE";
	public static final String INTENT_LGACCOUNT_WATCH_NEED_AGREEMENT = "com.lge.bioitplatform.sdservice.intent.WATCH_AGREEMENT";
	public static final String INTENT_LGACCOUNT_WATCH_TOKEN_EXPIRE = "com.lge.bioitplatform.sdservice.intent.WATCH_TOKEN_EXPIRE";
	public static final String INTENT_MEMORY_FULL = "com.lge.bioitplatform.sdservice.INTENT_MEMORY_FULL";
	public static final String INTENT_PACKAGE_REMOVED = "com.lge.bioitplatform.sdservice.intent.INTENT_PACKAGE_REMOVED";
	public static final String INTENT_PACKAGE_REPLACED = "com.lge.bioitplatform.sdservice.intent.INTENT_PACKAGE_REPLACED";
	public static final String INTENT_SECURITY_LOGGING_MODE = "com.lge.bioitplatform.sdservice.intent.INTENT_SECURITY_LOGGING_MODE";
	public static final String INTENT_SERVICE_READY = "com.lge.bioitplatform.sdservice.SERVICE_READY";
	public static final String INTENT_SIM_TEST_MODE = "com.lge.bioitplatform.sdservice.intent.SIM_TEST_MODE";
	public static final String INTENT_START_DB_MIGRATION = "com.lge.bioitplatform.sdservice.intent.START_DB_MIGRATION";
	public static final String INTENT_WATCH_SYNC_OFF = "com.lge.bioitplatform.sdservice.intent.WATCH_SYNC_OFF";
	public static final String INTENT_WATCH_SYNC_ON = "com.lge.bioitplatform.sdservice.intent.WATCH_SYNC_ON";

	// INTENT EXTRAS
	public static final String EXTRA_SIM_TEST_MODE = "extra_sim_test_mode";
	public static final String EXTRA_REPLACED_PACKAGE_NAME = "extra_replaced_package_name";
	public static final String EXTRA_REMOVED_PACKAGE_NAME = "extra_removed_package_name";
	public static final String EXTRA_SECURITY_LOGGING_MODE = "extra_security_logging_mode";
	public static final String EXTRA_MEMORY_FULL_TIME = "extra_memory_full_time";
		
	public static final int EVENT_BT_STATE_CHANGED = 9999;   // for BT ON/OFF, Bluetooth Scan

	// error names, indexed by result code
	public static final String[] ERROR_STRING = {
		"ERROR"                     ,	//0
		"SUCCESS"                   ,	//1
		"PENDING"                   ,	//2
		"ERROR_UNSUPPORT_OS"        ,	//3
		"ERROR_INVALID_DATA"        ,	//4
		"ERROR_NO_RESOURCE"         ,	//5
		"ERROR_NO_INFO"             ,	//6
		"ERROR_INVALID_PARAM"       ,	//7
		"ERROR_INVALID_STATE"       ,	//8
		"ERROR_JNI"			        ,	//9
		"ERROR_UTIL"                ,	//10
		"ERROR_TIMEOUT"             ,	//11
		"ERROR_SENSOR"              ,	//12
		"ERROR_UNSUPPORT_SENSOR"    ,	//13
		"ERROR_PAIR"                ,	//14
		"ERROR_UNINSTALLED_APP"     ,	//15
		"ERROR_UNREGISTERED_APP"    ,	//16
		"ERROR_IN_PROCESS"          ,	//17
		"ERROR_SERVICE_UNAVAILABLE" ,	//18
		"ERROR_NETWORK_UNAVAILABLE"	,	//19
		"CONNECTION_EXCEPTION"      ,	//20
		"AUTH_FAIL"                 ,	//21
		"NEED_TOKEN_UPDATE"         ,	//22
		"NEED_SIGN_IN"              ,	//23
		"SYNC_DONE"                 ,	//24
		"UNKNOWN_ERROR"             ,	//25
		"SIM_ABSENT"                ,	//26
		"ACCOUNT_ABSENT"            ,	//27
		"SYNC_NOT_AVAILABLE"        		//28
	};

	// SENSOR ID
	public static final int SENSOR_ID_PHONE_FOR_SYNC = 0;
	public static final int SENSOR_ID_DO_NOT_CARE = 0;
	public static final int SENSOR_ID_ALL = 10000;
	
	// LBS
	public static final int UNAVAILABLE_LATITUDE = 100;
	public static final int UNAVAILABLE_LONGITUD = 200;
	public static final int UNAVAILABLE_ALTITUDE = 0;

	// TIME
	public static final int HOURS_PER_DAY = 24;
	public static final int MONTH_PER_YEAR = 12;
	public static final int MONTH_PER_HALF_YEAR = 6;
	public static final int DAYS_PER_WEEK = 7;
	/**
	 * Treats every month as 30 days.
	 */
	public static final int DAYS_OF_MONTH = 30;
	/**
	 * 24 * 60 * 60 * 1000 = 86400000 fits in an int, but multiplying it by 25 or more days exceeds
	 * Integer.MAX_VALUE (2147483647), so widen to long first.
	 */
	public static final int MILLISECONDS_PER_DAY = 86400000;
	
	public static final int MINUTES_PER_HOUR = 60;
	public static final int SECONDS_PER_MINUTE = 60;
	/**
	 * 60 * 1000 = 60000.
	 */
	public static final int MILLISECONDS_PER_MINUTE = 60 * 1000;
	public static final int MILLISECONDS_PER_SECOND = 1000;
	public static final int BYTE_TO_KILOBYTE = 1024;
	
	// Sensor Demo
	public static final int DEV_IEEE_10404_PO = 1<<0;
	public static final int DEV_IEEE_10406_ECG = 1<<1;
	public static final int DEV_IEEE_10407_BP = 1<<2;
	public static final int DEV_IEEE_10408_TH = 1<<3;
	public static final int DEV_IEEE_10415_WS = 1<<4;
	public static final int DEV_IEEE_10417_GM = 1<<5;
	public static final int DEV_IEEE_10420_BC = 1<<6;
	public static final int DEV_IEEE_10421_PF = 1<<7;
	public static final int DEV_IEEE_10441_CV = 1<<8;
	public static final int DEV_IEEE_10442_ST = 1<<9;
	public static final int DEV_IEEE_10443_PAM = 1<<10;	
	public static final int DEV_IEEE_ALL = 0xFFF;
	
	public static final int DEV_UHCP_BG = (1<<0);
	public static final int DEV_UHCP_BP = (1<<1);
	public static final int DEV_UHCP_BC = (1<<2);
	public static final int DEV_UHCP_AM = (1<<3);
	/**
	 * OR of the four bits above, 0x0F.
	 */
	public static final int DEV_UHCP_ALL = (DEV_UHCP_BG | DEV_UHCP_BP | DEV_UHCP_BC | DEV_UHCP_AM);
	
	public static final int DEV_APP_AM_LGE_LIFEBAND = (1<<0);
	public static final int DEV_APP_HR_LGE_EARPHONE = (1<<1);	
	public static final int DEV_APP_WATCH_LGE = (1<<2);
	/**
	 * 0x000F sets the three defined app bits and the spare bit 1<<3.
	 */
	public static final int DEV_APP_ALL = 0x000F;
	
	/**
	 * Bits are declared out of order: HRV is 1<<3, TH 1<<4, SL 1<<6 and PPG 1<<7; bit 11 is
	 * unused, the last entry takes 1<<12 (0x1000), and DEV_GATT_ALL sets all 16 low bits.
	 */
	public static final int DEV_GATT_AM = (1<<0);
	public static final int DEV_GATT_HR = (1<<1);
	public static final int DEV_GATT_ST = (1<<2);
	public static final int DEV_GATT_TH = (1<<4);
	public static final int DEV_GATT_HRV =(1<<3);
	public static final int DEV_GATT_ECG = (1<<5);
	public static final int DEV_GATT_PPG = (1<<7);
	public static final int DEV_GATT_SL = (1<<6);
	public static final int DEV_GATT_MOTION = (1<<8);
	public static final int DEV_GATT_EVENT = (1<<9);
	public static final int DEV_GATT_GYRO = (1<<10);
	public static final int DEV_GATT_BC_WAHOO_FITNESS = (1<<12);
	public static final int DEV_GATT_ALL = 0xFFFF;

	/**
	 * Continues the vendor bit space from 1<<5 = 0x20 up to 1<<11 = 0x800, so DEV_VENDOR_ALL
	 * (0xFFF) covers every vendor bit from 0x0001 on.
	 */
	public static final int DEV_VENDOR_BP_BG_FORA = (1<<5);
	public static final int DEV_VENDOR_BC_TANITA = (1<<6);
	public static final int DEV_VENDOR_BC_BIOSPACE = (1<<7);
	public static final int DEV_VENDOR_BC_BIOSPACE_H20 = (1<<8);
	public static final int DEV_VENDOR_PO_NONIN = (1<<9);
	public static final int DEV_VENDOR_TH_FORA_IR20_TYPE1 = (1<<10);
	public static final int DEV_VENDOR_TH_FORA_IR20_TYPE2 = (1<<11);
	public static final int DEV_VENDOR_ALL = 0xFFF;

	/**
	 * Counts in minutes, not milliseconds; multiply by MILLISECONDS_PER_MINUTE to get a period.
	 */
	public static final int ONE_MINUTE = 1;
	public static final int FIVE_MINUTES = 5;
	public static final int TEN_MINUTES = 10;
	public static final int FIFTEEN_MINUTES = 15;
	public static final int THIRTY_MINUTES = 30;
	
    // Common Period
    public static final int TEN_MINUTE_IN_MILLISECONDS = TEN_MINUTES * SECONDS_PER_MINUTE * MILLISECONDS_PER_SECOND;
    
 	// FIM
	public static final String SYNC_OPTION="sync_option";
	public static final String SYNC_DATA="sync_data";

	public static final String ALL_DETECTED_ACTIVITY = "com.lge.lifetracker.action.all_detected_activity";

	// Activity Rank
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
	public static final int W2_PATTERN_MAX = 12;
	public static final int W2_PATTERN_HIKING = 13;
	public static final int W2_PATTERN_INLINE = 14;
	public static final int W2_PATTERN_SKIING = 15;
	
    /**
     * A separate numbering from the W2_PATTERN_ codes: cycling is 2 here but 4 there, and hiking 3
     * here but 13 there, so converting between them needs an explicit mapping.
     */
    public static final int W2_TRACK_EXER_PATTERN_WALKING = 0;
    public static final int W2_TRACK_EXER_PATTERN_RUNNING = 1;
    public static final int W2_TRACK_EXER_PATTERN_CYCLING = 2;
    public static final int W2_TRACK_EXER_PATTERN_HIKING = 3;
    public static final int W2_TRACK_EXER_PATTERN_INLINE = 4;
    public static final int W2_TRACK_EXER_PATTERN_SKIING = 5;

 	/**
 	 * Intensity levels run 1 to 5 with no zero level.
 	 */
 	public static final int W2_INTENSITY_WARM_UP = 1;
	public static final int W2_INTENSITY_FAT_BURN = 2;
	public static final int W2_INTENSITY_CARDIO_TRAINING = 3;
	public static final int W2_INTENSITY_INTENSIVE_TRAINING = 4;
	public static final int W2_INTENSITY_MAXIMUM_EFFORT = 5;
	
    // Gender
 	public static final int W2_GENDER_FEMALE = 0;
	public static final int W2_GENDER_MALE = 1;    
}
