/*
 * Defines the names a content provider exposes: one authority, a base content URI built from it,
 * and one final nested class per table or view. Each nested class holds that table's URI and its
 * column-name strings. Every nested CONTENT_URI is made by turning the base Uri into a string,
 * appending a slash and one path segment, and parsing the result again, so all table URIs share
 * the base and differ only in that segment. Some classes also define int or string codes for
 * values kept in one of their columns. Every class has a private constructor and implements
 * BaseColumns, so each also exposes _ID and _COUNT alongside its own names.
 */
package com.lge.bioitplatform.sdservice.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public final class BioDataContract {

    /**
     * Only a file name string: no URI in this class is derived from it, so renaming the database
     * file changes no content URI.
     */
    public static final String DATABASE_NAME = "SDHealth.db";

    /**
     * Single authority behind every URI in this class; changing it moves all nested CONTENT_URI
     * values at once, and it has to match the authority the provider is registered under for the
     * platform to route these URIs.
     */
    public static final String AUTHORITY = "com.lge.bioitplatform.sdservice.BioDataProvider";
    /**
     * Base URI with no path. String concatenation calls Uri.toString(), so for example
     * Track.CONTENT_URI becomes this string plus "/track", parsed into a new Uri.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://"+ AUTHORITY);

    /**
     * Private constructor: the class only groups constants and cannot be instantiated from
     * outside.
     */
    private BioDataContract() {}
    
    /**
     * Declares no columns of its own; apart from the URI, its only names are _ID and _COUNT
     * inherited from BaseColumns.
     */
    public static final class GoalAchievementRatioView implements BaseColumns{
    	/**
    	 * Path segment goal_achievement_ratio_view, kept apart from GoalAchievement's
    	 * goal_achievement path.
    	 */
    	public static final Uri CONTENT_URI = Uri.parse(BioDataContract.CONTENT_URI + "/goal_achievement_ratio_view");
    	
    	private GoalAchievementRatioView() {}
    
    }

    public static final class ExerciseView implements BaseColumns {
        /**
         * Exercise view URI; like the class above, it adds no column names beyond BaseColumns.
         */
        public static final Uri CONTENT_URI = Uri.parse(BioDataContract.CONTENT_URI + "/exercise_view");
        /**
         * A second path under the same class, exercise_sum_view. It differs from CONTENT_URI by
         * its last segment, so code matching on the path treats the two as separate targets.
         */
        public static final Uri SUM_CONTENT_URI = Uri.parse(BioDataContract.CONTENT_URI + "/exercise_sum_view");

        private ExerciseView() {}
    }

    /**
     * Holds both sync columns and the ORDER_TYPE column with its allowed string values.
     */
    public static final class SyncMetaData implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse(BioDataContract.CONTENT_URI + "/sync_metadata");

        // Columns
        public static final String SERIAL_NUMBER = "serial_number";
        /**
         * Column names here use snake_case, unlike the camelCase names in most other tables;
         * queries must use these exact strings.
         */
        public static final String PHONE_NUMBER = "phone_number";
        public static final String LAST_SYNC_DATE = "last_sync_date";
        public static final String DEBUG = "debug";
        public static final String BUDDY_CHANGED = "buddy_changed";
        public static final String MY_STRIDE = "my_stride";
        public static final String MY_COMMENT = "my_comment";

        // constants for order_type column
        public static final String ORDER_TYPE = "order_type";
        /**
         * Allowed values for the order_type column. They are strings, so they are compared with
         * equals, not ==. ORDER_TYPE_STEPS is "steps", while Ranking.STEP and Goal.STEP are
         * "step", so this value is not itself a column name.
         */
        public static final String ORDER_TYPE_STEPS = "steps";
        public static final String ORDER_TYPE_DISTANCE = "distance";
        public static final String ORDER_TYPE_CALORIES = "calories";

        /**
         * Alias for ORDER_TYPE_STEPS, so the default is the string steps; pointing it at another
         * constant changes the default without repeating a literal.
         */
        public static final String ORDER_TYPE_DEFAULT = ORDER_TYPE_STEPS;

        private SyncMetaData() {}
    }

    /**
     * Per-sample rows of a track; TRACK_ID and START_TIMESTAMP carry the same column names as the
     * track-related columns in Exercise and ActivityPattern.
     */
    public static final class TrackDetail implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse(BioDataContract.CONTENT_URI + "/track_detail");
        /**
         * Separate path track_detail_from_server under the same class; it shares every column
         * constant below with CONTENT_URI.
         */
        public static final Uri CONTENT_FROM_SERVER_URI = Uri.parse(BioDataContract.CONTENT_URI + "/track_detail_from_server");

        /**
         * Column trackID, the same string used by Exercise.TRACK_ID and ActivityPattern.TRACK_ID.
         */
        public static final String TRACK_ID = "trackID";
        public static final String TIMESTAMP = "timestamp";
        /**
         * Same column name, startTimestamp, as Track.START_TIMESTAMP.
         */
        public static final String START_TIMESTAMP = "startTimestamp";
        public static final String LATITUDE = "latitude";
        public static final String LONGITUDE = "longitude";
        public static final String HEART_RATE = "heartRate";
        public static final String DISTANCE = "distance";
        public static final String SPEED = "speed";
        public static final String DURATION = "duration";
        public static final String ALTITUDE = "altitude";
        public static final String BEARING = "bearing";
        public static final String ACCURACY = "accuracy";
        /**
         * Column whose values are meant to be the RECORDING_STATUS_ codes below.
         */
        public static final String RECORDING_STATUS = "recordingStatus";
        public static final String SYNC_FLAG = "syncFlag";
        public static final String SENSOR_ID = "sensorID";

        /**
         * Codes step by ten: START 10, PLAY 20, PAUSE 30, RESTART 40, END 50. None is zero, so a
         * stored 0 matches no status, and ordering comparisons follow this sequence.
         */
        public static final int RECORDING_STATUS_START = 10;
        public static final int RECORDING_STATUS_PLAY = 20;
        public static final int RECORDING_STATUS_PAUSE = 30;
        public static final int RECORDING_STATUS_RESTART = 40;
        public static final int RECORDING_STATUS_END = 50;

        private TrackDetail() {}
    }

    /**
     * Summary row of one track: addresses, time range, speed and altitude extremes, and a
     * latitude/longitude bounding box.
     */
    public static final class Track implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse(BioDataContract.CONTENT_URI + "/track");

        /**
         * Same column name, exerciseType, as HeartRate.EXERCISE_TYPE.
         */
        public static final String EXERCISE_TYPE = "exerciseType";
        public static final String START_ADDRESS = "startAddress";
        public static final String START_TIMESTAMP = "startTimestamp";
        public static final String END_TIMESTAMP = "endTimestamp";
        public static final String END_ADDRESS = "endAddress";
        /**
         * Stored name is avgHR, not the constant's name; raw SQL must use the value.
         */
        public static final String AVERAGE_HEART_RATE = "avgHR";
        public static final String RECORDING_TIME = "recordingTime";
        public static final String REAL_RECORDING_TIME = "realRecordingTime";
        public static final String DISTANCE = "distance";
        public static final String AVERAGE_SPEED = "avgSpeed";
        public static final String MAX_SPEED = "maxSpeed";
        public static final String CALORIES = "calories";
        public static final String MAX_ALTITUDE = "maxAltitude";
        public static final String MIN_ALTITUDE = "minAltitude";
        public static final String SENSOR_ID = "sensorID";
        public static final String ZOOM_LEVEL = "zoomLevel";
        /**
         * Four MIN/MAX latitude and longitude columns form the track's bounding box.
         */
        public static final String MIN_LATITUDE = "minLatitude";
        public static final String MAX_LATITUDE = "maxLatitude";
        public static final String MIN_LONGITUDE = "minLongitude";
        public static final String MAX_LONGITUDE = "maxLongitude";
        public static final String GOAL_INTENSITY = "goalIntensity";
        public static final String STEP = "step";
        public static final String MAP = "map";
        public static final String MAX_CAPTURE_IMAGE = "maxCaptureImage";
        public static final String TIMEZONE = "timezone";
        /**
         * syncFlag appears under the same name in most tables of this contract.
         */
        public static final String SYNC_FLAG = "syncFlag";

        private Track() {}
    }

    /* Temperature Table */
    public static final class Temperature implements BaseColumns {
        /**
         * Path segment temperature.
         */
        public static final Uri CONTENT_URI = Uri.parse(BioDataContract.CONTENT_URI + "/temperature");

        public static final String TIMESTAMP = "timestamp";
        public static final String SENSOR_ID = "sensorID";
        public static final String TIMEZONE = "timezone";
        public static final String TEMPERATURE = "temperature";
        /**
         * UNIT is the column name; the int UNIT_ constants below are the values for it.
         */
        public static final String UNIT = "unit";
        /**
         * Codes SI 1, ENG 2, ETC 3, the same numbers as BodyComposition's UNIT_ constants; there
         * is no zero code.
         */
        public static final int UNIT_SI = 1;
        public static final int UNIT_ENG = 2;
        public static final int UNIT_ETC = 3;
        public static final String SYNC_FLAG = "syncFlag";

        private Temperature() {}
    }

    /**
     * Per-sensor sync settings: an interval and a bit mask of data kinds.
     */
    public static final class SyncOption implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse(BioDataContract.CONTENT_URI + "/sync_option");

        public static final String SENSOR_ID = "sensorID";
        public static final String TIMESTAMP = "timestamp";
        public static final String INTERVAL = "interval";
        /**
         * Column meant to hold an OR of the DATA_MASK_ flags below.
         */
        public static final String DATA_MASK = "dataMask";
        public static final String SYNC_FLAG = "syncFlag";

        /**
         * Each flag is one bit, four places apart: 1, 16, 256, 4096. Example: ACTIVITY | BIO_DATA
         * = 4097; testing (4097 & DATA_MASK_EXERCISE) gives 0, so exercise is not selected. Bits
         * between them are unused by these constants.
         */
        public static final int DATA_MASK_ACTIVITY      = (1<<0);
        public static final int DATA_MASK_EXERCISE      = (1<<4);
        public static final int DATA_MASK_COUNTER       = (1<<8);
        public static final int DATA_MASK_BIO_DATA      = (1<<12);

        private SyncOption() {}
    }

    /**
     * Stress index per timestamp, with heart-rate minimum, maximum and average.
     */
    public static final class Stress implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse(BioDataContract.CONTENT_URI + "/stress");

        public static final String SENSOR_ID = "sensorID";
        public static final String TIMESTAMP = "timestamp";
        public static final String TIMEZONE = "timezone";
        public static final String STRESS_INDEX = "stressIndex";
        /**
         * Stored names minHR, maxHR and avgHR are shorter than the constant names.
         */
        public static final String MIN_HEART_RATE = "minHR";
        public static final String MAX_HEART_RATE = "maxHR";
        public static final String AVERAGE_HEART_RATE = "avgHR";
        public static final String SYNC_FLAG = "syncFlag";

        private Stress() {}
    }

    /**
     * Per-timestamp sleep stages linked to a Sleep row by SLEEP_ID.
     */
    public static final class SleepDetail implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse(BioDataContract.CONTENT_URI + "/sleep_detail");

        /**
         * Column sleepID; no column of that name appears in Sleep, which exposes only _ID from
         * BaseColumns.
         */
        public static final String SLEEP_ID = "sleepID";
        public static final String TIMESTAMP = "timestamp";
        public static final String START_TIMESTAMP = "startTimestamp";
        /**
         * Column meant to hold one of the SLEEP_STAGE_ codes below.
         */
        public static final String SLEEP_STAGE = "sleepStage";
        public static final String SYNC_FLAG = "syncFlag";

        /**
         * Stages 0 to 4. SLEEP is 0, so an int left at its default reads as SLEEP_STAGE_SLEEP, not
         * as no data.
         */
        public static final int SLEEP_STAGE_SLEEP = 0;
        public static final int SLEEP_STAGE_WAKE = 1;
        public static final int SLEEP_STAGE_REM = 2;
        public static final int SLEEP_STAGE_LIGHT = 3;
        public static final int SLEEP_STAGE_DEEP = 4;

        private SleepDetail() {}
    }

    /**
     * One sleep session with start and end timestamps, total time, wake-up time and efficiency.
     */
    public static final class Sleep implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse(BioDataContract.CONTENT_URI + "/sleep");

        public static final String SENSOR_ID = "sensorID";
        public static final String START_TIMESTAMP = "startTimestamp";
        public static final String END_TIMESTAMP = "endTimestamp";
        public static final String SLEEP_TIME = "sleepTime";
        public static final String TIMEZONE = "timezone";
        public static final String SYNC_FLAG = "syncFlag";
        /**
         * Stored name is wakeupTime with a lowercase u.
         */
        public static final String WAKE_UP_TIME = "wakeupTime";
        public static final String SLEEP_EFFICIENCY = "sleepEfficiency";

        private Sleep() {}
    }

    /**
     * On/off log entries for a sensor, with a free-form detail column.
     */
    public static final class SensorLog implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse(BioDataContract.CONTENT_URI + "/sensor_log");

        /**
         * Same string as BaseColumns._ID, so SensorLog.ID and SensorLog._ID name the same column.
         */
        public static final String ID = "_id";
        public static final String SENSOR_ID = "sensorID";
        public static final String TIMESTAMP = "timestamp";
        public static final String SWITCH_FLAG = "switchFlag";
        public static final String DETAIL = "detail";

        private SensorLog() {}
    }

    /**
     * Description row per sensor type, with no syncFlag column.
     */
    public static final class SensorInfo implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse(BioDataContract.CONTENT_URI + "/sensor_info");

        /**
         * Same string as BaseColumns._ID, as in SensorLog.
         */
        public static final String ID = "_id";
        public static final String NAME = "name";
        public static final String TYPE = "type";
        public static final String MANUFACTURER = "manufacturer";
        public static final String SPEC = "spec";
        public static final String URL = "url";
        public static final String URL_KR = "url_kr";
        public static final String DESCRIPTION = "description";
        /**
         * The next three stored names are abbreviations: reg, retflag, and transport as written.
         */
        public static final String REGISTER_MODE = "reg";
        public static final String EXCLUDE_COUNTRY = "exclude_country";
        public static final String PROTOCOL = "protocol";
        public static final String RETRIEVE_FLAG = "retflag";
        public static final String TRANSPORT = "transport";

        private SensorInfo() {}
    }

    /**
     * Maps a sensorID to a handle and an address.
     */
    public static final class Sensor implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse(BioDataContract.CONTENT_URI + "/sensor");

        /**
         * Same column name, sensorID, as the SENSOR_ID columns of the data tables.
         */
        public static final String SENSOR_ID = "sensorID";
        public static final String HANDLE = "handle";
        public static final String ADDRESS = "address";

        private Sensor() {}
    }

    /**
     * Ranking rows with names, contact fields and step, distance and calorie totals.
     */
    public static final class Ranking implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse(BioDataContract.CONTENT_URI + "/ranking");

        public static final String RANK = "rank";
        public static final String DISPLAY_NAME = "displayName";
        public static final String FIRST_NAME = "firstName";
        public static final String LAST_NAME = "lastName";
        /**
         * Stored as syncKey, the same column name as Buddy.SYNCKEY, although the constant is named
         * BUDDY_ID.
         */
        public static final String BUDDY_ID = "syncKey";
        public static final String STEP = "step";
        public static final String DISTANCE = "distance";
        public static final String CALORIES = "calories";
        public static final String COMMENT = "comment";
        public static final String EMAIL = "email";
        public static final String PHONE = "phone";
        /**
         * The two names here are snake_case, unlike the camelCase ones above.
         */
        public static final String IS_MY_RANK = "is_my_rank";
        public static final String MEASUREMENT_TIME = "measurement_time";

        private Ranking() {}
    }

    /**
     * Oximeter readings: an sp value and a pulse per timestamp.
     */
    public static final class PulseOximeter implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse(BioDataContract.CONTENT_URI + "/pulse_oximeter");

        public static final String SENSOR_ID = "sensorID";
        public static final String TIMESTAMP = "timestamp";
        public static final String TIMEZONE = "timezone";
        public static final String SP = "sp";
        public static final String PULSE = "pulse";
        public static final String SYNC_FLAG = "syncFlag";

        private PulseOximeter() {}
    }

    /**
     * Raw ppg values per timestamp.
     */
    public static final class PPG implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse(BioDataContract.CONTENT_URI + "/ppg");

        public static final String SENSOR_ID = "sensorID";
        public static final String TIMESTAMP = "timestamp";
        public static final String TIMEZONE = "timezone";
        /**
         * Reached from outside as PPG.PPG; inside this class a bare PPG in an expression means
         * this field, not the class.
         */
        public static final String PPG = "ppg";
        public static final String SYNC_FLAG = "syncFlag";

        private PPG() {}
    }

    /**
     * User profile with body data and an isDefault marker.
     */
    public static final class Profile implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse(BioDataContract.CONTENT_URI + "/profile");

        public static final String CLIENT_ID = "clientID";
        public static final String NAME = "name";
        public static final String TIMESTAMP = "timestamp";
        public static final String TIMEZONE = "timezone";
        public static final String GENDER = "gender";
        public static final String BIRTH_YEAR = "birthYear";
        public static final String HEIGHT = "height";
        public static final String WEIGHT = "weight";
        public static final String TARGET_WEIGHT = "targetWeight";
        public static final String START_TIMESTAMP = "startTimestamp";
        public static final String SYNC_FLAG = "syncFlag";
        public static final String IS_DEFAULT = "isDefault";

        /**
         * GENDER column codes: male 0, female 1. A default 0 therefore reads as male.
         */
        public static final int GENDER_MALE = 0;
        public static final int GENDER_FEMALE = 1;

        private Profile() {}
    }

    /**
     * Counted motions with a duration and a count per entry.
     */
    public static final class MotionCounter implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse(BioDataContract.CONTENT_URI + "/motion_counter");

        public static final String SENSOR_ID = "sensorID";
        public static final String TIMESTAMP = "timestamp";
        public static final String TIMEZONE = "timezone";
        /**
         * Stored as motionType; the PATTERN_TYPE_ codes below belong with this column.
         */
        public static final String TYPE = "motionType";
        public static final String DURATION = "duration";
        public static final String COUNT = "count";
        public static final String SYNC_FLAG = "syncFlag";

        /**
         * Codes 0 to 3, written in hex. They are separate from the Activity and Exercise
         * PATTERN_TYPE_ codes, where 0 is IDLE and 2 is WALK.
         */
        public static final int PATTERN_TYPE_JUMP_ROPE = 0x00;
        public static final int PATTERN_TYPE_SIT_UP = 0x01;
        public static final int PATTERN_TYPE_SQUAT = 0x02;
        public static final int PATTERN_TYPE_DUMBBELL = 0x03;

        private MotionCounter() {}
    }

    /**
     * Raw three-axis values per timestamp.
     */
    public static final class Motion implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse(BioDataContract.CONTENT_URI + "/motion");

        public static final String SENSOR_ID = "sensorID";
        public static final String TIMESTAMP = "timestamp";
        public static final String TIMEZONE = "timezone";
        /**
         * Stored names are accx, accy and accz.
         */
        public static final String ACCELATOR_X = "accx";
        public static final String ACCELATOR_Y = "accy";
        public static final String ACCELATOR_Z = "accz";
        public static final String SYNC_FLAG = "syncFlag";

        private Motion() {}
    }

    /**
     * Per-timestamp sdnn, tp and frequency-ratio values.
     */
    public static final class HRV implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse(BioDataContract.CONTENT_URI + "/hrv");

        public static final String SENSOR_ID = "sensorID";
        public static final String TIMESTAMP = "timestamp";
        public static final String TIMEZONE = "timezone";
        public static final String SDNN = "sdnn";
        public static final String TP = "tp";
        /**
         * Stored name is freqRatio.
         */
        public static final String FREQUENCY_RATIO = "freqRatio";
        public static final String SYNC_FLAG = "syncFlag";

        private HRV() {}
    }

    /**
     * Heart-rate samples, each with an exercise type and a ppg interval.
     */
    public static final class HeartRate implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse(BioDataContract.CONTENT_URI + "/heart_rate");

        public static final String SENSOR_ID = "sensorID";
        public static final String TIMESTAMP = "timestamp";
        public static final String TIMEZONE = "timezone";
        public static final String HEART_RATE = "heartRate";
        /**
         * Same column name as Track.EXERCISE_TYPE; no codes for it are defined in this class.
         */
        public static final String EXERCISE_TYPE = "exerciseType";
        public static final String PPG_INTERVAL = "ppgInterval";
        public static final String SYNC_FLAG = "syncFlag";

        private HeartRate() {}
    }

    /**
     * gsr value per timestamp.
     */
    public static final class GSR implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse(BioDataContract.CONTENT_URI + "/gsr");

        public static final String SENSOR_ID = "sensorID";
        public static final String TIMESTAMP = "timestamp";
        public static final String TIMEZONE = "timezone";
        /**
         * As in PPG, GSR.GSR from outside; a bare GSR in an expression here means this field.
         */
        public static final String GSR = "gsr";
        public static final String SYNC_FLAG = "syncFlag";

        private GSR() {}
    }

    /**
     * One row per achieved goal, holding no timestamp column; its time is in
     * goal_achievement_time.
     */
    public static final class GoalAchievement implements BaseColumns {
        /**
         * The initializer continues on the next line; path segment goal_achievement.
         */
        public static final Uri CONTENT_URI =
            Uri.parse(BioDataContract.CONTENT_URI + "/goal_achievement");

        /**
         * Column goalID; Goal itself exposes only _ID, not a goalID column.
         */
        public static final String GOAL_ID = "goalID";
        public static final String GOAL_ACHIEVEMENT_TIME = "goal_achievement_time";
        public static final String SENSOR_ID = "sensorID";
        public static final String TIMEZONE = "timezone";
        public static final String SYNC_FLAG = "syncFlag";

        /**
         * goal_notified is snake_case, like goal_achievement_time.
         */
        public static final String GOAL_NOTIFIED = "goal_notified";

        private GoalAchievement() {}
    }

    /**
     * Goal settings with step, distance and calorie targets, effective from from_when.
     */
    public static final class Goal implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse(BioDataContract.CONTENT_URI + "/goal");

        public static final String SENSOR_ID = "sensorID";
        public static final String TIMEZONE = "timezone";
        public static final String FROM_WHEN = "from_when";
        /**
         * No code constants are defined here for goal_type.
         */
        public static final String GOAL_TYPE = "goal_type";
        /**
         * step, distance and calories match the column names in Activity, Exercise and Ranking.
         */
        public static final String STEP = "step";
        public static final String DISTANCE = "distance";
        public static final String CALORIES = "calories";
        public static final String SYNC_FLAG = "syncFlag";

        private Goal() {}
    }

    /**
     * One event value per timestamp.
     */
    public static final class Event implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse(BioDataContract.CONTENT_URI + "/event");

        public static final String SENSOR_ID = "sensorID";
        public static final String TIMESTAMP = "timestamp";
        public static final String TIMEZONE = "timezone";
        public static final String EVENT = "event";
        public static final String SYNC_FLAG = "syncFlag";

        private Event() {}
    }

    /**
     * Exercise samples that can be linked to a track through trackID and startTimestamp.
     */
    public static final class Exercise implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse(BioDataContract.CONTENT_URI + "/exercise");

        /**
         * Redeclares _id, hiding BaseColumns._ID with the same string, so both references give the
         * same column.
         */
        public static final String _ID = "_id";
        public static final String TRACK_ID = "trackID";
        public static final String SENSOR_ID = "sensorID";
        public static final String TIMESTAMP = "timestamp";
        /**
         * Stored as startTimestamp, the same name as Track.START_TIMESTAMP.
         */
        public static final String TRACK_START_TIMESTAMP = "startTimestamp";
        public static final String DISTANCE = "distance";
        public static final String STEP = "step";
        public static final String CALORIES = "calories";
        public static final String TIMEZONE = "timezone";
        public static final String SYNC_FLAG = "syncFlag";

        /**
         * Same eleven codes as in Activity, -1 to 9, though this class has no pattern column; 0 is
         * IDLE, so unknown must be stored as -1.
         */
        public static final int PATTERN_TYPE_UNKNOWN = -1;
        public static final int PATTERN_TYPE_IDLE = 0;
        public static final int PATTERN_TYPE_ADL = 1;
        public static final int PATTERN_TYPE_WALK = 2;
        public static final int PATTERN_TYPE_RUN = 3;
        public static final int PATTERN_TYPE_BIKE = 4;
        public static final int PATTERN_TYPE_CLIMB_UP = 5;
        public static final int PATTERN_TYPE_CLIMB_DOWN = 6;
        public static final int PATTERN_TYPE_INLINE_SKATE = 7;
        public static final int PATTERN_TYPE_HIKING = 8;
        public static final int PATTERN_TYPE_TILTING = 9;

        private Exercise() {}
    }

    /**
     * Raw ecg values per timestamp.
     */
    public static final class ECG implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse(BioDataContract.CONTENT_URI + "/ecg");

        public static final String SENSOR_ID = "sensorID";
        public static final String TIMESTAMP = "timestamp";
        public static final String TIMEZONE = "timezone";
        public static final String ECG = "ecg";
        public static final String SYNC_FLAG = "syncFlag";

        private ECG() {}
    }

    /**
     * Display unit choice per app and unit type; no value codes are defined here.
     */
    public static final class DisplayUnit implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse(BioDataContract.CONTENT_URI + "/display_unit");

        public static final String APP_NAME = "appName";
        public static final String UNIT_TYPE = "unitType";
        public static final String TIMESTAMP = "timestamp";
        /**
         * Stored as unitValue; its allowed values come from outside this class.
         */
        public static final String UNIT_VALUE = "unitValue";
        public static final String SYNC_FLAG = "syncFlag";

        private DisplayUnit() {}
    }

    /**
     * Buddy contact rows keyed by syncKey, with no syncFlag column.
     */
    public static final class Buddy implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse(BioDataContract.CONTENT_URI + "/buddy");

        /**
         * Same column name, syncKey, as Ranking.BUDDY_ID.
         */
        public static final String SYNCKEY = "syncKey";
        public static final String RAW_CONTACT_ID = "rawContactId";
        public static final String DISPLAY_NAME = "displayName";
        public static final String GIVEN_NAME = "givenName";
        public static final String LAST_NAME = "lastName";
        public static final String EMAIL = "email";
        public static final String PHONE = "phone";
        /**
         * Stored as thumbnailUri.
         */
        public static final String PHOTO_THUMBNAIL_URI = "thumbnailUri";
        public static final String VERSION = "version";

        private Buddy() {}
    }

    /**
     * Body composition readings, each with a unit code, measured values and standard ranges.
     */
    public static final class BodyComposition implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse(BioDataContract.CONTENT_URI + "/body_composition");

        public static final String SENSOR_ID = "sensorID";
        public static final String TIMESTAMP = "timestamp";
        public static final String TIMEZONE = "timezone";
        /**
         * wgt_unit is meant to hold the UNIT_ codes below.
         */
        public static final String WEIGHT_UNIT = "wgt_unit";
        public static final String WEIGHT = "wgt";
        public static final String BODY_FAT = "bod_fat";
        /**
         * Most stored names here are short abbreviations, such as mus_mas_pct and ske_mus; queries
         * must use the values, not the constant names.
         */
        public static final String MUSCLE_MASS_PERCENTAGE = "mus_mas_pct";
        public static final String MUSCLE_MASS = "mus_mas";
        public static final String BMI = "bmi";
        /**
         * The stored name is min, not mineral; the MINERAL_LEVEL_STANDARD column is min_std.
         */
        public static final String MINERAL_LEVEL = "min";
        public static final String SKELETAL_MUSCLE_MASS_PERCENTAGE = "ske_mus_pct";
        public static final String SKELETAL_MUSCLE_MASS = "ske_mus";
        public static final String WEIGHT_STANDARD = "wgt_std";
        public static final String WEIGHT_PERCENTAGE = "wgt_pct";
        public static final String BODY_FAT_STANDARD = "bod_fat_std";
        public static final String MINERAL_LEVEL_STANDARD = "min_std";
        /**
         * BMI range limits, stored as bmi_up and bmi_low.
         */
        public static final String BMI_UPPER_LIMIT = "bmi_up";
        public static final String BMI_LOWER_LIMIT = "bmi_low";
        public static final String SYNC_FLAG = "syncFlag";

        /**
         * Same numbers as Temperature: SI 1, ENG 2, ETC 3.
         */
        public static final int UNIT_SI  = 1;
        public static final int UNIT_ENG = 2;
        public static final int UNIT_ETC = 3;

        private BodyComposition() {}
    }

    /**
     * Systolic, diastolic, mean and heart-beat values per timestamp.
     */
    public static final class BloodPressure implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse(BioDataContract.CONTENT_URI + "/blood_pressure");

        public static final String SENSOR_ID = "sensorID";
        public static final String TIMESTAMP = "timestamp";
        public static final String TIMEZONE = "timezone";
        public static final String SYSTOLIC = "systolic";
        public static final String DIASTOLIC = "diastolic";
        public static final String MEAN = "mean";
        public static final String HEART_BEAT = "heartBeat";
        public static final String SYNC_FLAG = "syncFlag";

        private BloodPressure() {}
    }

    /**
     * Glucose readings with unit and condition columns.
     */
    public static final class BloodGlucose implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse(BioDataContract.CONTENT_URI + "/blood_glucose");

        public static final String SENSOR_ID = "sensorID";
        public static final String TIMESTAMP = "timestamp";
        public static final String TIMEZONE = "timezone";
        /**
         * Unlike Temperature, no unit or condition code constants are defined in this class.
         */
        public static final String UNIT = "unit";
        public static final String CONDITION = "condition";
        public static final String GLUCOSE = "glucose";
        public static final String SYNC_FLAG = "syncFlag";

        private BloodGlucose() {}
    }

    /**
     * Pattern classification per timestamp, with a confidence value, linkable to a track.
     */
    public static final class ActivityPattern implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse(BioDataContract.CONTENT_URI + "/activity_pattern");

        public static final String SENSOR_ID = "sensorID";
        public static final String TRACK_ID = "trackID";
        public static final String TIMESTAMP = "timestamp";
        public static final String TRACK_START_TIMESTAMP = "startTimestamp";
        /**
         * Same stored name, pattern, as Activity.PATTERN_TYPE; this class defines no codes, while
         * Activity and Exercise define the -1 to 9 set.
         */
        public static final String PATTERN_TYPE = "pattern";
        public static final String CONFIDENCE = "confidence";
        public static final String TIMEZONE = "timezone";
        public static final String SYNC_FLAG = "syncFlag";

        private ActivityPattern() {}
    }

    /**
     * Activity alarm entries comparing goal calories to consumed calories, with the time the goal
     * was reached.
     */
    public static final class ActivityAlarm implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse(BioDataContract.CONTENT_URI + "/activity_alarm");

        public static final String SENSOR_ID = "sensorID";
        public static final String TIMESTAMP = "timestamp";
        public static final String TIMEZONE = "timezone";
        /**
         * Stored as achievedTime.
         */
        public static final String ACHIEVED_TIME = "achievedTime";
        public static final String GOAL_CALORIES = "goalCalories";
        public static final String CONSUMED_CALORIES = "consumedCalories";
        public static final String SYNC_FLAG = "syncFlag";

        private ActivityAlarm() {}
    }

    /**
     * Activity totals per timestamp: step, distance, calories and duration, plus a pattern code.
     */
    public static final class Activity implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse(BioDataContract.CONTENT_URI + "/activity");

        public static final String SENSOR_ID = "sensorID";
        public static final String TIMESTAMP = "timestamp";
        public static final String STEP = "step";
        public static final String DISTANCE = "distance";
        public static final String CALORIES = "calories";
        public static final String DURATION = "duration";
        /**
         * Column meant to hold the PATTERN_TYPE_ codes below.
         */
        public static final String PATTERN_TYPE = "pattern";
        public static final String TIMEZONE = "timezone";
        public static final String SYNC_FLAG = "syncFlag";

        /**
         * UNKNOWN is -1 and IDLE is 0, so a row left at 0 reads as idle, not unknown. Codes run
         * from -1 to 9, e.g. RUN 3, HIKING 8.
         */
        public static final int PATTERN_TYPE_UNKNOWN = -1;
        public static final int PATTERN_TYPE_IDLE = 0;
        public static final int PATTERN_TYPE_ADL = 1;
        public static final int PATTERN_TYPE_WALK = 2;
        public static final int PATTERN_TYPE_RUN = 3;
        public static final int PATTERN_TYPE_BIKE = 4;
        public static final int PATTERN_TYPE_CLIMB_UP = 5;
        public static final int PATTERN_TYPE_CLIMB_DOWN = 6;
        public static final int PATTERN_TYPE_INLINE_SKATE = 7;
        public static final int PATTERN_TYPE_HIKING = 8;
        public static final int PATTERN_TYPE_TILTING = 9;

        private Activity() {}
    }
}
