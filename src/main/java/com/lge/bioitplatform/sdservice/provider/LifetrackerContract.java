/*
 * Defines the column names, type codes and content URIs that clients use to address the tables of
 * the lifetracker content provider. Each table class except Pedometers builds its URI by appending
 * one path segment to the root CONTENT_URI. Classes that implement WorkoutDataColumns inherit its
 * step, calories and distance names, unless they declare their own field of the same name. Every
 * class is a constant holder with a private constructor, so none is ever instantiated.
 */
package com.lge.bioitplatform.sdservice.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public final class LifetrackerContract {
	private LifetrackerContract() {}

	/**
	 * This is the host part of CONTENT_URI, so changing it changes every table URI derived below.
	 */
	public static final String AUTHORITY = "com.lge.lifetracker2";
	public static final String DATABASE_NAME = "lifetracker2.db";
	/**
	 * Root URI built from the content scheme and AUTHORITY; each nested class appends its table
	 * segment, so Tracks yields this root followed by /tracks.
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);

	/**
	 * Inherits _ID from BaseColumns and the step, calories and distance names from
	 * WorkoutDataColumns; fields declared here with the same names hide the inherited ones.
	 */
	public static final class Tracks implements BaseColumns, WorkoutDataColumns {

		private Tracks() {
		}

		public static final String TITLE = "title";
		public static final String DATE = "date";
		public static final String YEAR = "year";
		/**
		 * Same string as the inherited STEP, so Tracks.TRACKSTEP and Tracks.STEP name one column.
		 */
		public static final String TRACKSTEP = "step";
		/**
		 * Hides the inherited DISTANCE with an identical value, so either reference resolves to
		 * "distance".
		 */
		public static final String DISTANCE = "distance";
		/**
		 * Hides WorkoutDataColumns.CALORIES, so Tracks.CALORIES resolves to "kcal" while a
		 * reference through the interface gives "calories"; the two are different column names.
		 */
		public static final String CALORIES = "kcal";
		public static final String RECORDINGTIME = "recordingtime";
		public static final String EXERCISE_TYPE = "type";
		public static final String STARTDATE = "startdate";
		public static final String ENDDATE = "enddate";
		public static final String STARTADDRESS = "startaddress";
		public static final String ENDADDRESS = "endaddress";
		public static final String MAXLAT = "maxlat";
		public static final String MINLAT = "minlat";
		public static final String MAXLON = "maxlon";
		public static final String MINLON = "minlon";
		public static final String MINALTITUDE = "minelevation";
		public static final String MAXALTITUDE = "maxelevation";
		public static final String TIMEZONE = "timezone";
		public static final String MAPCAPTUREIMAGE = "mapcaptureimage";
		public static final String ZOOMLEVEL = "zoomlevel";
		public static final String MAP = "map";
		/**
		 * Codes numbered 0 to 5; values 0 to 4 equal the ExerciseData codes of the same kinds,
		 * while ActivityLogs uses 11 to 15 for its kinds.
		 */
		public static final int TYPE_WALKING = 0;
		public static final int TYPE_RUNNING = 1;
		public static final int TYPE_CYCLING = 2;
		public static final int TYPE_HIKING = 3;
		public static final int TYPE_INLINE_SKATING = 4;
		public static final int TYPE_NO_MOVEMENT = 5;

		public static final Uri CONTENT_URI = Uri.withAppendedPath(
				LifetrackerContract.CONTENT_URI, "tracks");
	}

	public static final class Waypoints implements BaseColumns,
			WorkoutDataColumns {
		private Waypoints() {
		}

		public static final String LATLNG = "latLng";
		public static final String DURATION = "duration";
		/**
		 * Redeclares the inherited DISTANCE with the same value, so Waypoints.DISTANCE and the
		 * interface constant give the same column name.
		 */
		public static final String DISTANCE = "distance";
		public static final String TRACK_ID = "track_id";
		public static final String RECORDINGSTATUS = "recordingStatus";
		public static final String ACCURACY = "accuracy";
		public static final String ALTITUDE = "altitude";
		public static final String BEARING = "bearing";
		public static final String LATITUDE = "latitude";
		public static final String LONGITUDE = "longitude";
		public static final String UPDATEDTIME = "updatedTime";
		public static final String HEARTRATE = "heartrate";
		public static final String SENSOR = "sensor";
		public static final String SPEED = "speed";
		
		public static final Uri CONTENT_URI = Uri.withAppendedPath(
				LifetrackerContract.CONTENT_URI, "waypoints");
	}

	/**
	 * Does not implement WorkoutDataColumns, so it has no step, calories or distance constants.
	 */
	public static final class Buddy implements BaseColumns {
		private Buddy() {
		}

		public static final String VERSION = "contacts_data_version";
		public static final String RAW_CONTACT_ID = "raw_contact_id";
		public static final String LAST_NAME = "last_name";
		public static final String GIVEN_NAME = "given_name";
		public static final String EMAIL = "email";
		public static final String PHONE = "phone";
		public static final String SYNCKEY = "synckey";
		public static final String DISPLAY_NAME = "display_name";
		public static final String PHOTO_THUMBNAIL_URI = "photo_thumbnail_uri";
		public static final Uri CONTENT_URI = Uri.withAppendedPath(
				LifetrackerContract.CONTENT_URI, "buddy");
	}

	/**
	 * Implements WorkoutDataColumns without redeclaring any of its names, so Ranking.STEP,
	 * Ranking.CALORIES and Ranking.DISTANCE are the interface values.
	 */
	public static final class Ranking implements BaseColumns,
			WorkoutDataColumns {
		private Ranking() {
		}
		

		public static final String BUDDY_ID = "buddy_id";
		public static final String RANK = "rank";
		public static final String MEASUREMENT_TIME = "measurement_time";
		public static final String IS_MY_RANK = "is_my_rank";
		public static final String COMMENT = "comment";

		public static final Uri CONTENT_URI = Uri.withAppendedPath(
				LifetrackerContract.CONTENT_URI, "ranking");
	}

	public static final class Measurements implements BaseColumns {
		private Measurements() {
		}

		/**
		 * These codes start at 1, unlike the zero-based Tracks and Environments codes.
		 */
		public static final int TYPE_BODY_HEAT = 1;
		public static final int TYPE_BLOOD_PRESSURE = 2;
		public static final int TYPE_WEIGHT = 3;

		public static final String TYPE = "type";
		public static final String TIMESTAMP = "time"; // measured time
		/**
		 * Generic value columns; nothing in this class ties a slot to a particular TYPE, so what
		 * each slot holds depends on the code writing the row.
		 */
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

		public static final Uri CONTENT_URI = Uri.withAppendedPath(
				LifetrackerContract.CONTENT_URI, "measurements");
	}

	public static final class Devices implements BaseColumns {
		private Devices() {
		}

		public static final String TYPE = "type"; 
		public static final String ADDRESS = "address";
		public static final String NAME = "name";
		public static final String SYNC_TYPE = "sync_type";
		public static final String REGIST_NAME = "regist_name";
		public static final String REGISTERED_TIME = "registered_time";

		public static final Uri CONTENT_URI = Uri.withAppendedPath(
				LifetrackerContract.CONTENT_URI, "devices");
	}

	public static final class ActivityLogs implements BaseColumns {
		private ActivityLogs() {
		}

		/**
		 * These start at 11, so they differ in value from the Tracks and ExerciseData codes of the
		 * same names, which use 0 to 5.
		 */
		public static final int TYPE_CYCLING = 11;
		public static final int TYPE_RUNNING = 12;
		public static final int TYPE_WALKING = 13;
		public static final int TYPE_INVALID = 14;
		public static final int TYPE_NO_MOVEMENT = 15;

		public static final String CONFIDENCE = "confidence";
		public static final String ACTIVITY = "activity";
		public static final String TIMESTAMP = "timestamp";
		public static final String TIMEZONE = "timezone";

		public static final Uri CONTENT_URI = Uri.withAppendedPath(
				LifetrackerContract.CONTENT_URI, "activitylogs");
	}

	public static final class SyncMetaData implements BaseColumns {
		private SyncMetaData() {
		}
		
		public static final String DEBUG = "debug";
		public static final String LAST_SYNC_DATE = "last_sync_date";
		public static final String BUDDY_CHANGED = "buddy_changed";
		public static final String MY_COMMENT = "my_comment";
		public static final String MY_STRIDE = "my_stride";
		/**
		 * ORDER_TYPE is a column name; the ORDER_TYPE_* constants that follow are value strings,
		 * not column names.
		 */
		public static final String ORDER_TYPE = "order_type";
		public static final String ORDER_TYPE_STEPS = "steps";
		public static final String ORDER_TYPE_DISTANCE = "distance";
		public static final String ORDER_TYPE_CALORIES = "calories";
		/**
		 * Aliases ORDER_TYPE_CALORIES, so the default is the string "calories", and changing that
		 * constant changes the default too.
		 */
		public static final String ORDER_TYPE_DEFAULT = ORDER_TYPE_CALORIES;
		
		public static final Uri CONTENT_URI = Uri.withAppendedPath(
				LifetrackerContract.CONTENT_URI, "syncmetadata");
	}

	/**
	 * STEP, CALORIES and DISTANCE columns in workout data
	 */
	protected interface WorkoutDataColumns {
		/**
		 * Shared by Tracks, Waypoints and Ranking; a class that declares a field of the same name
		 * hides the value here.
		 */
		public static final String STEP = "step";
		public static final String CALORIES = "calories";
		public static final String DISTANCE = "distance";
	}

	public static final class Goals implements BaseColumns {
		private Goals() {}

		/**
		 * Goals spells its column "calorie", distinct from the "calories" and "kcal" names used by
		 * the workout classes.
		 */
		public static final String STEP = "step";
		public static final String CALORIE = "calorie";
		public static final String FROM_WHEN = "from_when";
		public static final String DISTANCE = "distance";
		public static final Uri CONTENT_URI = Uri.withAppendedPath(
				LifetrackerContract.CONTENT_URI, "goals");

	}

	/**
	 * Declares column names only; this class has no CONTENT_URI constant.
	 */
	public static final class Pedometers implements BaseColumns {
		private Pedometers() {}

		public static final String DATE = "date";
		public static final String HOUR = "hour";
		public static final String GOAL_ID = "goal_id";
		public static final String GOAL_ACHIEVED = "goal_achieved";
		/**
		 * Same column name as GoalAchievement.GOAL_NOTIFIED.
		 */
		public static final String GOAL_NOTIFIED = "goal_achievement_notified";

	}

	public static final class GoalAchievement implements BaseColumns {
		private GoalAchievement() {}

		public static final String GOAL_ID = "goal_id";
		public static final String GOAL_ACHIEVEMENT_TIME = "goal_achievement_time";
		public static final String TIMEZONE = "timezone";
		public static final String GOAL_NOTIFIED = "goal_achievement_notified";

		public static final Uri CONTENT_URI = Uri.withAppendedPath(
				LifetrackerContract.CONTENT_URI, "goal_achievement");

	}

	public static final class ExerciseData implements BaseColumns {
		private ExerciseData() {}

		public static final int TYPE_WALKING = 0;
		/**
		 * Codes 0 to 4 have the same values as the Tracks TYPE_ constants for walking through
		 * inline skating.
		 */
		public static final int TYPE_RUNNIG  = 1;
		public static final int TYPE_CYCLING = 2;
		public static final int TYPE_HIKING = 3;
        public static final int TYPE_ROLLERBLADING = 4;

		public static final String STEP = "step";
		public static final String CALORIE = "calorie";
		public static final String TRACK_ID = "track_id"; 
		public static final String DISTANCE = "distance";
		public static final String TIME = "time";
		public static final String DEVICE_ID = "device_id";
		public static final String TIMEZONE = "timezone";

		public static final Uri CONTENT_URI = Uri.withAppendedPath(
				LifetrackerContract.CONTENT_URI, "exercise_data");
	}

	public static final class Environments implements BaseColumns {
		private Environments() {
		}
		public static final Uri CONTENT_URI = Uri.withAppendedPath(
				LifetrackerContract.CONTENT_URI, "environments");

		/**
		 * Codes for the TYPE column declared below.
		 */
		public static final int TYPE_TEMPERATURE = 0;
		public static final int TYPE_HUMIDITY = 1;

		public static final String TYPE = "type";
		public static final String VALUE = "value";
		/**
		 * The Java name matches Measurements.TIMESTAMP, but the column name differs
		 * ("measured_time" against "time").
		 */
		public static final String TIMESTAMP = "measured_time";

	}
}
