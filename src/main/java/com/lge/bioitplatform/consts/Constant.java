/*
 * Collects shared int codes and one string used across the data classes and their callers. The
 * codes are grouped into separate numbering ranges: result and error codes, gender, unit systems,
 * time intervals, motion counters, activity levels, patterns and intensities, request identifiers,
 * sensor identifiers and measurement session types. The class holds only static final fields, so
 * each value is inlined where it is used and no instance is needed. Several groups reuse the same
 * numbers, so an int means something only together with the group its caller expects.
 */
package com.lge.bioitplatform.consts;

public class Constant {
	/** Default Constants */
	public static final int ERROR = -1;
	public static final int SUCCESS = 0;
	public static final int PENDING = 1;
	
	/** Gender Constants */
	public static final int MALE = 0;
	public static final int FEMALE = 1;
	
	public static final int UNIT_SI = 1;
	public static final int UNIT_ENG = 2;
	public static final int UNIT_ETC = 3;
	
	/**
	 * Specific error codes run from 2 to 21, above SUCCESS and PENDING, so a result of 0 or 1
	 * never collides with one of them.
	 */
	public final static int ERROR_UNSUPPORT_OS = 2;
	public final static int ERROR_INVALID_DATA = 3;
	public final static int ERROR_NO_RESOURCE = 4;
	public final static int ERROR_NO_INFO = 5;
	public final static int ERROR_INVALID_PARAM = 6;
	public final static int ERROR_INVALID_STATE = 7;
	public final static int ERROR_JNI = 8;
	public final static int ERROR_UTIL = 9;
	public final static int ERROR_TIMEOUT = 10;
	public final static int ERROR_SENSOR = 11;
	public final static int ERROR_UNSUPPORT_SENSOR = 12;
	public final static int ERROR_PAIR = 13;
	public final static int ERROR_UNINSTALLED_APP = 14;
	public final static int ERROR_UNREGISTERED_APP = 15;
	public final static int ERROR_IN_PROCESS = 16;
	public final static int ERROR_SERVICE_UNAVAILABLE = 17;
	public final static int ERROR_NETWORK_UNAVAILABLE = 18;
	public final static int ERROR_GOOGLE_SERVICE_VERSION_UPDATE_REQUIRED = 19;
	public final static int ERROR_VERSION = 20;
	public final static int ERROR_INVALID_PHONE_NUMBER = 21;

	
	/**
	 * Interval values 6 to 9 are the same numbers as ERROR_INVALID_PARAM through ERROR_UTIL, so
	 * which group a value belongs to must come from context.
	 */
	public static final int INTERVAL_HOUR = 6;
	public static final int INTERVAL_DAY = 7;
	public static final int INTERVAL_WEEK = 8;
	public static final int INTERVAL_MONTH = 9;
	
	public static final int MOTION_COUNTER_JUMP_ROPE = 0;
	public static final int MOTION_COUNTER_SIT_UP = 1;
	public static final int MOTION_COUNTER_SQUAT = 2;
	public static final int MOTION_COUNTER_DUMBBELL = 3;
	/**
	 * ALL is 10, leaving 4 to 9 unused, so it sits apart from the single counters 0 to 3.
	 */
	public static final int MOTION_COUNTER_ALL = 10;
	
	public final static int ACTIVITY_UNKNOWN =	-1;

	/** Activity Level */
	public final static int ACTIVITY_IDLE =			0x0000;
	public final static int ACTIVITY_ADL =			0x0001;
	public final static int ACTIVITY_WALK =			0x0002;
	public final static int ACTIVITY_RUN =			0x0003;
	public final static int ACTIVITY_BIKE =			0x0004;
	
	/** Activity Pattern */
	public final static int ACTIVITY_CLIMB_UP =		0x0005;
	public final static int ACTIVITY_CLIMB_DOWN =	0x0006;
	public final static int ACTIVITY_INLINE_SKATE =	0x0007;
	public final static int ACTIVITY_HIKING =		0x0008;
	public final static int ACTIVITY_TILTING = 		0x0009;
	public final static int ACTIVITY_SKIING = 		0x000A;
	
	/** Activity Intensity Level */
	public final static int ACTIVITY_INTENSITY_WARM_UP =			0x0001;
	public final static int ACTIVITY_INTENSITY_FAT_BURN =		0x0002;
	public final static int ACTIVITY_INTENSITY_CARDIO_TRAINING =		0x0003;
	public final static int ACTIVITY_INTENSITY_INTENSIVE_TRAINING =		0x0004;
	public final static int ACTIVITY_INTENSITY_MAXIMUM_EFFORT =		0x0005;

	/** Exercise Request */
	public static final int EXERCISE_STEP = 300601;
	public static final int EXERCISE_DISTANCE = 300602;
	public static final int EXERCISE_CALORIES = 300603;

	/** Activity Request */
	public final static int ACTIVITY_STEP =			300201;
	public final static int ACTIVITY_DISTANCE =		300202;
	public final static int ACTIVITY_CALORIES =		300203;
	public final static int ACTIVITY_PATTERN =		300204;

	
	
	/** Internally Used Constants for Sensor Type */
	public final static int SENSOR_ID_GOOGLE_STEP_COUNTER =	10103;
	public final static int SENSOR_ID_GOOGLE_PPG = 10105;

	/** Measurement Session Type */
	public static final int MSR_NONE = 0;
	public static final int MSR_LATEST = 1;
	public static final int MSR_ACCUM = 2;
	public static final int MSR_ACCUM_LAST = 3;
	public static final int MSR_REAL = 4;

	public static final String ACTION_MEMORY_FULL = "com.lge.bioitplatform.sdservice.MEMORY_FULL";

	
}
