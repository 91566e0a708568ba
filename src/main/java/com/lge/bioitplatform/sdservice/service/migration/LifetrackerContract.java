package com.lge.bioitplatform.sdservice.service.migration;

import android.net.Uri;
import android.provider.BaseColumns;

public final class LifetrackerContract {
	/**
	 * Every CONTENT_URI below is built from this value, so changing it moves all tables to a
	 * different provider.
	 */
	public static final String AUTHORITY = "com.lge.lifetracker2";
	/**
	 * Holds the same file name as MigrationService.LIFE_TRACKER_DB_FILE_NAME, but the two are
	 * separate constants, so changing one leaves the other as it is.
	 */
	public static final String DATABASE_NAME = "lifetracker2.db";

	/**
	 * The private constructor keeps this class from being created; it only groups constants.
	 */
	private LifetrackerContract() {
	}

	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);

	/**
	 * Tables that implement this interface inherit these three column names as their own
	 * constants, as Ranking, Waypoints and Tracks do.
	 */
	protected interface WorkoutDataColumns {
		public static final String DISTANCE = "distance";
		public static final String CALORIES = "calories";
		public static final String STEP = "step";
	}

	/**
	 * The TYPE column holds one of the TYPE_* codes 1 to 3, and values go in the generic DATA1 to
	 * DATA10 columns; the contract does not tie any DATA column to a type.
	 */
	public static final class Measurements implements BaseColumns {
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY
						+ "/measurements");

		/**
		 * The column is named "time" here, while ActivityLogs uses "timestamp" and Environments
		 * uses "measured_time", so TIMESTAMP constants cannot be swapped between tables.
		 */
		public static final String TIMESTAMP = "time";
		public static final String TYPE = "type";
		public static final int TYPE_BODY_HEAT = 1;
		public static final int TYPE_BLOOD_PRESSURE = 2;
		public static final int TYPE_WEIGHT = 3;
		public static final String DATA1 = "data1";
		public static final String DATA2 = "data2";
		public static final String DATA3 = "data3";
		public static final String DATA4 = "data4";
		public static final String DATA5 = "data5";
		public static final String DATA6 = "data6";
		public static final String DATA7 = "data7";
		public static final String DATA8 = "data8";
		public static final String DATA9 = "data9";
		public static final String DATA10 = "data10";

		private Measurements() {
		}
	}

	/**
	 * The device table keeps the name and address columns alongside registration time and sync
	 * type.
	 */
	public static final class Devices implements BaseColumns {
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY
						+ "/devices");

		public static final String TYPE = "type";
		public static final String NAME = "name";
		public static final String ADDRESS = "address";
		public static final String REGISTERED_TIME = "registered_time";
		public static final String SYNC_TYPE = "sync_type";
		public static final String REGIST_NAME = "regist_name";

		private Devices() {
		}
	}

	/**
	 * ACTIVITY holds one of the TYPE_* codes below, and CONFIDENCE sits beside it.
	 */
	public static final class ActivityLogs implements BaseColumns {
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY
						+ "/activitylogs");

		public static final String TIMESTAMP = "timestamp";
		public static final String ACTIVITY = "activity";
		public static final String CONFIDENCE = "confidence";
		/**
		 * These activity codes run from 11 to 15 and differ from the 0 to 5 codes in Tracks, so
		 * the two sets of codes should not be mixed.
		 */
		public static final int TYPE_CYCLING = 11;
		public static final int TYPE_RUNNING = 12;
		public static final int TYPE_WALKING = 13;
		public static final int TYPE_INVALID = 14;
		public static final int TYPE_NO_MOVEMENT = 15;
		public static final String TIMEZONE = "timezone";

		private ActivityLogs() {
		}
	}

	/**
	 * ORDER_TYPE holds strings, not numbers: one of the three ORDER_TYPE_* values.
	 */
	public static final class SyncMetaData implements BaseColumns {
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY
						+ "/syncmetadata");

		public static final String LAST_SYNC_DATE = "last_sync_date";
		public static final String ORDER_TYPE = "order_type";
		public static final String ORDER_TYPE_STEPS = "steps";
		public static final String ORDER_TYPE_DISTANCE = "distance";
		public static final String ORDER_TYPE_CALORIES = "calories";
		/**
		 * The default is an alias, so it resolves to "calories".
		 */
		public static final String ORDER_TYPE_DEFAULT = ORDER_TYPE_CALORIES;
		public static final String MY_COMMENT = "my_comment";
		public static final String MY_STRIDE = "my_stride";
		public static final String BUDDY_CHANGED = "buddy_changed";
		public static final String DEBUG = "debug";

		private SyncMetaData() {
		}
	}

	/**
	 * Inherits DISTANCE, CALORIES and STEP from WorkoutDataColumns, so Ranking.CALORIES is
	 * "calories".
	 */
	public static final class Ranking implements BaseColumns,
					WorkoutDataColumns {
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY
						+ "/ranking");

		public static final String RANK = "rank";
		public static final String COMMENT = "comment";
		public static final String BUDDY_ID = "buddy_id";
		public static final String MEASUREMENT_TIME = "measurement_time";
		public static final String IS_MY_RANK = "is_my_rank";

		private Ranking() {
		}
	}

	public static final class Buddy implements BaseColumns {
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY
						+ "/buddy");

		public static final String RAW_CONTACT_ID = "raw_contact_id";
		public static final String DISPLAY_NAME = "display_name";
		public static final String PHONE = "phone";
		public static final String EMAIL = "email";
		public static final String GIVEN_NAME = "given_name";
		public static final String LAST_NAME = "last_name";
		public static final String PHOTO_THUMBNAIL_URI = "photo_thumbnail_uri";
		public static final String VERSION = "contacts_data_version";
		public static final String SYNCKEY = "synckey";

		private Buddy() {
		}
	}

	/**
	 * Stores one row per point of a track, linked by TRACK_ID, and inherits the three workout
	 * columns. LATLNG is a separate column from LATITUDE and LONGITUDE.
	 */
	public static final class Waypoints implements BaseColumns,
					WorkoutDataColumns {
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY
						+ "/waypoints");

		public static final String TRACK_ID = "track_id";
		public static final String DURATION = "duration";
		public static final String LATITUDE = "latitude";
		public static final String LONGITUDE = "longitude";
		public static final String LATLNG = "latLng";
		public static final String HEARTRATE = "heartrate";
		public static final String SPEED = "speed";
		public static final String ALTITUDE = "altitude";
		public static final String BEARING = "bearing";
		public static final String ACCURACY = "accuracy";
		public static final String UPDATEDTIME = "updatedTime";
		public static final String RECORDINGSTATUS = "recordingStatus";
		public static final String SENSOR = "sensor";

		private Waypoints() {
		}
	}

	/**
	 * Implements WorkoutDataColumns but declares some of the same names again; a field declared in
	 * the class hides the inherited one of the same name.
	 */
	public static final class Tracks implements BaseColumns, WorkoutDataColumns {
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY
						+ "/tracks");

		public static final String TITLE = "title";
		public static final String DATE = "date";
		/**
		 * exercise type 0:walking, 1:running, 2:cycling
		 */
		public static final String EXERCISE_TYPE = "type";
		/**
		 * The codes go past the three in the comment above, up to TYPE_NO_MOVEMENT at 5.
		 */
		public static final int TYPE_WALKING = 0;
		public static final int TYPE_RUNNING = 1;
		public static final int TYPE_CYCLING = 2;
		public static final int TYPE_HIKING = 3;
		public static final int TYPE_INLINE_SKATING = 4;
		public static final int TYPE_NO_MOVEMENT = 5;
		/**
		 * The four bound columns together with MAXALTITUDE and MINALTITUDE store a track's extent.
		 */
		public static final String MAXLAT = "maxlat";
		public static final String MAXLON = "maxlon";
		public static final String MINLAT = "minlat";
		public static final String MINLON = "minlon";
		public static final String MAXALTITUDE = "maxelevation";
		public static final String MINALTITUDE = "minelevation";
		public static final String RECORDINGTIME = "recordingtime";
		public static final String ZOOMLEVEL = "zoomlevel";
		public static final String MAP = "map";
		public static final String MAPCAPTUREIMAGE = "mapcaptureimage";

		public static final String STARTDATE = "startdate";
		public static final String ENDDATE = "enddate";
		public static final String STARTADDRESS = "startaddress";
		public static final String ENDADDRESS = "endaddress";
		public static final String TIMEZONE = "timezone";
		/**
		 * Resolves to the inherited STEP, so the value is "step".
		 */
		public static final String TRACKSTEP = STEP;
		/**
		 * Hides the inherited CALORIES: Tracks.CALORIES is "kcal", while Ranking.CALORIES and
		 * Waypoints.CALORIES stay "calories".
		 */
		public static final String CALORIES = "kcal";
		/**
		 * Declared again with the same value as the inherited one, so queries see no change.
		 */
		public static final String DISTANCE = "distance";
		public static final String YEAR = "year";

		private Tracks() {
		}
	}

	/**
	 * Uses "calorie" in the singular, unlike the "calories" in WorkoutDataColumns.
	 */
	public static final class Goals implements BaseColumns {
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY
						+ "/goals");

		public static final String FROM_WHEN = "from_when";
		public static final String STEP = "step";
		public static final String DISTANCE = "distance";
		public static final String CALORIE = "calorie";

		private Goals() {
		}
	}

	/**
	 * Unlike the other tables, this class has no CONTENT_URI; it defines column names only.
	 */
	public static final class Pedometers implements BaseColumns {
		public static final String DATE = "date";
		public static final String HOUR = "hour";
		public static final String GOAL_ID = "goal_id";
		public static final String GOAL_ACHIEVED = "goal_achieved";
		/**
		 * Holds the same string as GoalAchievement.GOAL_NOTIFIED, so both tables use one column
		 * name for this flag.
		 */
		public static final String GOAL_NOTIFIED = "goal_achievement_notified";

		private Pedometers() {
		}
	}

	public static final class ExerciseData implements BaseColumns {
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY
						+ "/exercise_data");

		public static final String TIME = "time";
		public static final String TRACK_ID = "track_id";
		public static final String DEVICE_ID = "device_id";
		public static final String STEP = "step";
		public static final String DISTANCE = "distance";
		public static final String CALORIE = "calorie";
		public static final String TIMEZONE = "timezone";
		/**
		 * Codes 0 to 4 have the same numbers as Tracks.TYPE_WALKING to TYPE_INLINE_SKATING, but
		 * this class declares no type column. TYPE_RUNNIG keeps its spelling, so references must
		 * use it as written.
		 */
		public static final int TYPE_WALKING = 0;
		public static final int TYPE_RUNNIG = 1;
		public static final int TYPE_CYCLING = 2;
		public static final int TYPE_HIKING = 3;
		public static final int TYPE_ROLLERBLADING = 4;

		private ExerciseData() {
		}
	}

	/**
	 * Links a goal by GOAL_ID to the time it was met, with its own timezone column.
	 */
	public static final class GoalAchievement implements BaseColumns {
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY
						+ "/goal_achievement");

		public static final String GOAL_ACHIEVEMENT_TIME = "goal_achievement_time";
		public static final String GOAL_ID = "goal_id";
		public static final String GOAL_NOTIFIED = "goal_achievement_notified";
		public static final String TIMEZONE = "timezone";

		private GoalAchievement() {
		}
	}

	/**
	 * TYPE codes 0 and 1 reuse numbers found in other tables, so a code means something only
	 * together with its table.
	 */
	public static final class Environments implements BaseColumns {
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY
						+ "/environments");

		public static final String TYPE = "type";
		public static final int TYPE_TEMPERATURE = 0;
		public static final int TYPE_HUMIDITY = 1;
		public static final String TIMESTAMP = "measured_time";
		public static final String VALUE = "value";

		private Environments() {
		}
	}
}
