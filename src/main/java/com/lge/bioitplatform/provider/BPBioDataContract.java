/*
 * Names the content provider authority, the database file and the table names. One nested class
 * per table holds the content URI and the column names that provider clients use to address rows.
 * Every nested CONTENT_URI is AUTHORITY with its own path appended. Each nested class implements
 * BaseColumns, so it also carries the standard _ID and _COUNT column names. Nothing here holds
 * state or runs logic beyond building those URIs when the class loads, and every class has a
 * private constructor, so all are used only through their constants.
 */
package com.lge.bioitplatform.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public final class BPBioDataContract {
	/**
	 * Version number of the database, kept next to DATABASE_NAME so both are defined in one place.
	 */
	public static final int BP_DB_VER = 10;
	/**
	 * String labels for the two data kinds; the int codes below give the same two kinds as
	 * numbers, heart rate as 1 and activity as 2.
	 */
	public static final String HEART_RATE_DATA = "HeartRate";
	public static final String ACTIVITY_DATA = "Activity";

	public static final int HEART_RATE = 1;
	public static final int ACTIVITY = 2;

	/**
	 * 
	 * The content:// style URL for this provider
	 * */

	public static final String AUTHORITY = "com.lge.bioitplatform.provider.BPBioDataProvider";
	public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);
	
	/**
	 * DB_NAME
	 */
	public static final String DATABASE_NAME = "BioPlatform.db";
	
	/**
	 * Table names
	 */
	static final String EXERCISE_TABLE = "exercise";
	/**
	 * These table names have package access, so only code in the provider package can see them;
	 * the nested classes below expose URIs rather than raw table names.
	 */
	static final String HEART_RATE_TABLE = "heart_rate"; // heart_rate
	static final String ACTIVITY_TABLE = "activity";
	
	/**
	 * Private constructor: the class is a holder of constants and is never instantiated.
	 */
	private BPBioDataContract() {
	};
	
	
	/**
	 * ACTIVITY_ALARM
	 * 
	 * 
	 */
	public static final class ACTIVITY_ALARM implements BaseColumns {
		private ACTIVITY_ALARM() {
		}

		/**
		 * Path is "activity_alarm" under AUTHORITY; the _ID column comes from BaseColumns.
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/activity_alarm");
		
		public static final String TIMESTAMP = "timestamp";
		public static final String SYNC = "sync";
		public static final String IDLE_DURATION_CHECK = "idleDurationCheck";
		/**
		 * This column value is snake_case ("idle_time") while its neighbours are camelCase, so
		 * queries must use the constant rather than retyped text.
		 */
		public static final String IDLETIME = "idle_time";
		public static final String MODERNTIMES = "moderateActivityTimesCheck";
		public static final String VIGOROTIMES = "vigorousActivityTimesCheck";
		public static final String STEPCHECK = "stepCountCheck";
		public static final String GOALTYPE = "activityGoalType";
		public static final String GOALVALUE = "activityGoalValue";
		public static final String DISTANCE_RECORD = "bestDistanceRecord";
		public static final String STEP_RECORD = "bestStepRecord";
		public static final String CALORIE_RECORD = "bestCalorieRecord";
	
	}

	/**
	 * TRACKING_LOC_DATA
	 * 
	 * 
	 */
	public static final class TRACKING_LOC_DATA implements BaseColumns {
		private TRACKING_LOC_DATA() {
		}

		/**
		 * Path "t_tracking_loc"; each row carries a timestamp and a position, and shares the
		 * STARTTIMESTAMP and GPX column names with TRACKING_DATA.
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/t_tracking_loc");
		
		public static final String RECORDING_STATUS = "recordingStatus";
		public static final String STARTTIMESTAMP = "startTimestamp";
		public static final String SYNC = "sync";
		public static final String TIMESTAMP = "timestamp";
		public static final String LONGITUDE = "longitude";
		public static final String LATITUDE = "latitude";
		public static final String ALTITUDE = "altitude";
		public static final String HEARTRATE = "heartrate";
		public static final String GPX = "gpx";
	
	}

	
	/**
	 * TRACKING_DATA
	 * 
	 * 
	 */
	public static final class TRACKING_DATA implements BaseColumns {
		private TRACKING_DATA() {
		}

		/**
		 * Path "t_tracking"; the columns describe a whole tracked session from STARTTIMESTAMP to
		 * ENDTIMESTAMP, with averages and totals.
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/t_tracking");
		
	    public static final String STARTTIMESTAMP = "startTimestamp";
	    public static final String ENDTIMESTAMP = "endTimestamp";
	    public static final String SYNC = "sync";
	    public static final String AVGHR = "avgHR";
	    public static final String AVGSPEED = "avgSpeed";
	    public static final String DURATION = "duration";
	    public static final String DISTANCE = "distance";
	    public static final String CALORIE = "calorie";
	    public static final String GOALINTENSITY = "goalIntensity";
	    public static final String MAX_ABSOLUTE_ALTITUDE = "maxAbsoluteAltitude";
	    public static final String MAX_RELATIVE_ALTITUDE = "maxRelativeAltitude";
	    public static final String ALTITUDE_OFFSET = "altitudeOffset";
	    public static final String EXERCISETYPE = "exerciseType";
	    public static final String GPX = "gpx";

	
	}
	
	/**
	 * ACTIVITY_INFO
	 * 
	 * 
	 */
	public static final class ACTIVITY_INFO implements BaseColumns {
		private ACTIVITY_INFO() {
		}

		/**
		 * Path "t_activity_info"; rows are keyed by a DATE column rather than a timestamp.
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/t_activity_info");
		
		public static final String DATE = "date";
		public static final String SYNC = "sync";
		public static final String IDLE_DURATION = "idleDuration";
		public static final String GOALTYPE = "goalType";
		public static final String GOALVALUE = "goalValue";
		public static final String TIME_TO_ACHIEVE = "timeToAchieve";
		public static final String IDLETIME = "idleTime";
        public static final String STEP = "step";
        public static final String DISTANCE = "distance";
        public static final String CALORIE = "calorie";
        public static final String EXERCISE_STEP = "exerciseStep";
	
	}

	
	/**
	 * MOTION_DATA
	 * 
	 * 
	 */
	public static final class MOTION_DATA implements BaseColumns {
		private MOTION_DATA() {
		}

		/**
		 * Path "t_motion"; each row pairs a MOTION_TYPE with a COUNT and a DURATION at a
		 * TIMESTAMP.
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/t_motion");
		
		public static final String TIMESTAMP = "timestamp";
		public static final String DURATION = "duration";
		public static final String COUNT = "count";
		public static final String SYNC = "sync";
		public static final String MOTION_TYPE = "motionType";
	
	}

	/**
	 * SENSOR_STATUS
	 * 
	 * 
	 */
	public static final class SENSOR_STATUS implements BaseColumns {
		private SENSOR_STATUS() {
		}

		/**
		 * Path "t_sensor_status"; there are only two columns besides those from BaseColumns, a
		 * sensor id and its status.
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/t_sensor_status");
		
		public static final String SENSORID = "sensorId";
		public static final String STATUS = "status";
	
	}
	
	/**
	 * DISPLAY_UNIT
	 * 
	 * 
	 */
	public static final class DISPLAY_UNIT implements BaseColumns {
		private DISPLAY_UNIT() {
		}

		/**
		 * Path "t_display_unit"; holds separate unit choices for weight, distance and height.
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/t_display_unit");
		
		public static final String DISPLAY_WEIGHT_UNIT = "displayWeightUnit";
        public static final String DISPLAY_DISTANCE_UNIT = "displayDistanceUnit";
        public static final String DISPLAY_HEIGHT_UNIT = "displayHeightUnit";
        public static final String SYNC = "sync";
        public static final String RESULT = "result";
	
	}

	
	/**
	 * TIME_RANGE
	 * 
	 * 
	 */
	public static final class TIME_RANGE implements BaseColumns {
		private TIME_RANGE() {
		}

		/**
		 * Path "t_time_range"; both ends of a range are stored as offsets rather than as absolute
		 * timestamps.
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/t_time_range");
		
		public static final String STARTTMOFFSET = "startTmOffset";
        public static final String ENDTMOFFSET = "endTmOffset";
        public static final String EXTRAVAL = "extraVal";
	
	}
	
	/**
	 * RANKING_HISTORY_DATA
	 * 
	 * 
	 */
	public static final class RANKING_HISTORY_DATA implements BaseColumns {
		private RANKING_HISTORY_DATA() {
		}

		/**
		 * Path "t_raking_history"; URI paths must match the provider's own matching exactly, so
		 * this string must not be changed alone.
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/t_raking_history");
		
		public static final String STARTTIMESTAMP = "startTimestamp";
		public static final String ENDTIMESTAMP = "endTimestamp";
		public static final String MYRANKING = "myRanking";
	}
	
	
	/**
	 * RANKING_DATA
	 * 
	 * 
	 */
	public static final class RANKING_DATA implements BaseColumns {
		private RANKING_DATA() {
		}

		/**
		 * Path "t_raking"; as with RANKING_HISTORY_DATA, the path text must stay identical to the
		 * provider's.
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/t_raking");
		
		public static final String LASTUPDATEDTIMESTAMP = "lastUpdatedTimestamp";
		public static final String SYNC = "sync";
		public static final String CONTACTID = "contactID";
		public static final String CALORRIE = "calorie";
		public static final String RANKING = "ranking";
	}
	
	/**
	 * STRESS_CURRENT_BALANCE
	 * 
	 * 
	 */
	public static final class STRESS_CURRENT_BALANCE implements BaseColumns {
		private STRESS_CURRENT_BALANCE() {
		}

		/**
		 * Path "t_stress_current_balance". The three stress tables spell their timestamp column
		 * "timeStamp", unlike the "timestamp" used by most other tables, so the constant must be
		 * used as it stands.
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/t_stress_current_balance");
		
		public static final String TIMESTAMP = "timeStamp";
		public static final String STRESSBALANCE = "stressBalance";
		public static final String BASEBALANCE = "baseBalance";
	
	}
	
	/**
	 * STRESS_BALANCE
	 * 
	 * 
	 */
	public static final class STRESS_BALANCE implements BaseColumns {
		private STRESS_BALANCE() {
		}

		/**
		 * Path "t_stress_balance"; the same TIMESTAMP and STRESSBALANCE names as the
		 * current-balance table, plus a SYNC column.
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/t_stress_balance");
		
		public static final String TIMESTAMP = "timeStamp";
		public static final String STRESSBALANCE = "stressBalance";
		public static final String SYNC = "sync";
	
	}
	
	/**
	 * STRESS_DATA
	 * 
	 * 
	 */
	public static final class STRESS_DATA implements BaseColumns
	{
		private STRESS_DATA() {
		}

		/**
		 * Path "t_stress"; each row stores a stress index together with the maximum, minimum and
		 * average heart rate.
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/t_stress");
		
		public static final String TIMESTAMP = "timeStamp";
		public static final String STRESSINDEX  = "stressIndex";
		public static final String SYNC = "sync";
		public static final String MAXHR = "maxHR";
		public static final String MINHR = "minHR";
		public static final String AVGHR = "avgHR";
	}	
	
	
	/**
	 * UNIT_AM_DATA
	 * 
	 * 
	 */
	public static final class UNIT_AM_DATA implements BaseColumns
	{
		private UNIT_AM_DATA() {
		}

		/**
		 * Path "t_unit_am_data"; the simplest table here, one value per timestamp.
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/t_unit_am_data");
		
		public static final String TIMESTAMP = "timeStamp";
		public static final String VAL = "val";

	}	
	
	/**
	 * AM_DATA
	 * 
	 * 
	 */
	public static final class AM_DATA implements BaseColumns
	{
		private AM_DATA() {
		}

		/**
		 * Path "t_am_data"; rows are placed by TMOFFSET, an offset like those in TIME_RANGE, and
		 * hold step, calorie and per-activity duration columns.
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/t_am_data");
		
		public static final String TMOFFSET = "tmOffset";
		public static final String TYPECNT  = "typeCnt";
		public static final String STEP = "step";
		public static final String DISTANCE = "age";
		public static final String CAL = "cal";
		public static final String WALKDUR = "walkDur";
		public static final String RUNDUR = "runDur";
		public static final String SYNC = "sync";
		public static final String ADLDUR = "adlDur";
		public static final String EXERCISESTEP = "exerciseStep";
		public static final String CLIMBDOWN = "climbDown";
		public static final String CYCLING = "cycling";
		public static final String CLIMBUP = "climbUp";
		public static final String HIKING = "hiking";
		public static final String INLINESKATE = "inlineskate";
		public static final String SKIING = "skiing";
		
	}	
	
	
	public static final class Exercise implements BaseColumns 
	{
		private Exercise() {
		}

		/**
		 * Path "exercise", which matches the value of EXERCISE_TABLE.
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/exercise");
		/**
		 * Declares _ID again with the same "_id" value as BaseColumns._ID, so Exercise._ID hides
		 * the inherited constant without changing the column name.
		 */
		public static final String _ID = "_id";
		public static final String STEP = "step";
		public static final String DISTANCE = "distance";
		public static final String CALORIES = "calories";
		public static final String TIMESTAMP = "timestamp";
		public static final String SENSOR_ID = "sensorID";
		public static final String SYNC_FLAG = "syncFlag";
		public static final String TRACK_ID = "trackID";
		public static final String TIMEZONE = "timezone";

	}
	
	
	public static final class UserProfile implements BaseColumns 
	{
		private UserProfile() {
		}

		/**
		 * Gender is stored as an int code: 0 for male, 1 for female, the same values Profile
		 * defines.
		 */
		public static final int GENDER_MALE = 0;
		public static final int GENDER_FEMALE = 1;

		/**
		 * Path "t_usr".
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/t_usr");
		public static final String HEIGHT = "height";
		public static final String WEIGHT = "weight";
		public static final String GENDER = "gender";
		public static final String BODY_FAT = "bodyFat";
		/**
		 * The constant is named GOAL_CALORIE but the column is "goal", so code must refer to it
		 * through this constant.
		 */
		public static final String GOAL_CALORIE = "goal";
		public static final String AGE = "age";
		public static final String SYNC = "sync";
	}	

	
	
	/**
	 * Profile table
	 * 
	 * 
	 */
	public static final class Profile implements BaseColumns
	{
		private Profile() {
		}

		/**
		 * Path "profile".
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/profile");
		
		public static final String CLIENT_ID = "clientID";
		public static final String TIMESTAMP = "timestamp";
		public static final String START_TIMESTAMP = "startTimestamp";
		public static final String SYNC_FLAG = "syncFlag";
		public static final String TIMEZONE = "timezone";
		public static final String NAME = "name";
		public static final String HEIGHT = "height";
		public static final String WEIGHT = "weight";
		public static final String TARGET_WEIGHT = "targetWeight";
		public static final String GENDER = "gender";
		/**
		 * Gender codes sit inside the column list; they are values for the GENDER column, not
		 * column names.
		 */
		public static final int GENDER_MALE = 0;
		public static final int GENDER_FEMALE = 1;
		public static final String BIRTH_YEAR = "birthYear";
		public static final String IS_DEFAULT = "isDefault";
	}


	/**
	 * Activity table
	 * 
	 * 
	 */
	public static final class Activity implements BaseColumns
	{
		private Activity() {
		}

		
		// Activity > MOVE TYPE Activity
		public static final int PATTERN_TYPE_IDLE = 0;
		/**
		 * Pattern codes for the PATTERN_TYPE column run from 0 (idle) to 9 (tilting) with no gaps,
		 * while -1 marks an unknown pattern outside that range; for example a stored 3 reads as
		 * PATTERN_TYPE_RUN.
		 */
		public static final int PATTERN_TYPE_ADL = 1;
		public static final int PATTERN_TYPE_WALK = 2;
		public static final int PATTERN_TYPE_RUN = 3;
		public static final int PATTERN_TYPE_BIKE = 4;
		public static final int PATTERN_TYPE_CLIMB_UP = 5;
		public static final int PATTERN_TYPE_CLIMB_DOWN = 6;
		public static final int PATTERN_TYPE_INLINE_SKATE = 7;
		public static final int PATTERN_TYPE_HIKING = 8;
		public static final int PATTERN_TYPE_TILTING = 9;
		
		// ERROR
		public static final int PATTERN_TYPE_UNKNOWN = -1;
		
		/**
		 * Path "activity", which matches the value of ACTIVITY_TABLE.
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/activity");
		
		public static final String TIMESTAMP = "timestamp";
		public static final String SENSOR_ID = "sensorID";
		public static final String STEP = "step";
		public static final String CALORIES = "calories";
		public static final String DISTANCE = "distance";
		/**
		 * The constant is PATTERN_TYPE but the column itself is named "pattern".
		 */
		public static final String PATTERN_TYPE = "pattern";
		public static final String SYNC_FLAG = "syncFlag";
		public static final String TIMEZONE = "timezone";	
		public static final String DURATION = "duration";	
	}

	
	/**
	 * 
	 * Heart Rate table
	 * */
	public static final class HeartRate implements BaseColumns {
		
		private HeartRate() {}

		/**
		 * Path "heart_rate", which matches the value of HEART_RATE_TABLE.
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/heart_rate");
		
		public static final String TIMESTAMP = "timestamp";
		public static final String HEART_RATE = "heartRate";
		public static final String DURATION = "duration";
		public static final String ACTIVITY_TYPE = "activityType";
		/**
		 * This table's sync column is "phoneSyncFlag", unlike "syncFlag" or "sync" in the other
		 * tables, so it must be addressed through this constant.
		 */
		public static final String PHONESYNCFLAG = "phoneSyncFlag";
	}

}
