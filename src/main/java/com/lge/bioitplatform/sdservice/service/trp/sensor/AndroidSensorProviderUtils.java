/*
 * Static helpers that turn sensor events into database rows: activity patterns for sensor 10104,
 * and activity and exercise totals stored under sensor 10103. A pattern change records a pattern
 * row, saves the type in preferences and opens a zero-count activity row. Activity rows are kept
 * per five-minute window and exercise rows per fifteen-minute window ending at the next alarm
 * trigger time; each write either adds to the row found for its window or inserts a new one. Every
 * MemoryException from the database is printed and swallowed, so callers get no failure signal,
 * and test mode appends a text trace of each write to the activity backup file.
 */
package com.lge.bioitplatform.sdservice.service.trp.sensor;

import android.content.Context;

import com.lge.bioitplatform.sdservice.algorithm.activity.ActivityUtils;
import com.lge.bioitplatform.sdservice.config.Config;
import com.lge.bioitplatform.sdservice.data.bio.ActivityData;
import com.lge.bioitplatform.sdservice.data.bio.ActivityPatternData;
import com.lge.bioitplatform.sdservice.data.bio.ExerciseData;
import com.lge.bioitplatform.sdservice.data.common.Person;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.exception.MemoryException;
import com.lge.bioitplatform.sdservice.service.trp.sensor.activity.ActivitySensorPreferenceUtils;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;
import com.lge.bioitplatform.sdservice.util.SysFileManager;

import java.util.TimeZone;

/**
 * Has only static members and keeps no state between calls.
 */
public class AndroidSensorProviderUtils {
    /**
     * get Person information from the database, or an empty Person if none is stored
     */
    public static Person getPerson(Context context) {

        Database database = Database.getInstance(context);

        Person person = database.getPersonInfo();

        // With no stored person the caller gets a fresh Person, so bike figures are then computed
        // from whatever height and weight a new Person holds.
        if (person == null) {
            person = new Person();
        }

        return person;
    }


    /**
     * create pattern data
     *
     * @param context
     * @param timestamp
     * @param patternType
     * @param confidence
     */
    public static void createPatternData(Context context, long timestamp, int patternType, int confidence) {
        Database database = Database.getInstance(context);
        // The pattern lookup spans 60,000 ms (one minute) starting at the timestamp as returned by
        // cutSeconds, while the row written below keeps the raw timestamp.
        long _timestamp = CalendarUtils.cutSeconds(timestamp);
        long _endTimestamp = _timestamp + 60000L;
        // Same ID the factory maps to the activity recognizer.
        int sensorID = 10104;

        // check about activity pattern change
        ActivityPatternData recentPatternData = database.getRecentActivityPattern(_timestamp, _endTimestamp, sensorID);

        // A repeat of the same pattern found in that minute writes nothing at all; only a first
        // pattern or a different type continues.
        if (recentPatternData == null || recentPatternData.getPatternType() != patternType) { // first time to enter , or pattern changes,
            ActivityPatternData patternData = new ActivityPatternData();
            patternData.setTimestamp(timestamp);
            patternData.setPatternType(patternType);
            patternData.setConfidence(confidence);
            patternData.setSensorID(sensorID);

            // A failed insert is only printed; the preference and the activity row below are still
            // written.
            try {
                database.setActivityPattern(patternData);
            } catch (MemoryException e) {
                e.printStackTrace();
            }

            ActivitySensorPreferenceUtils.setDetectedPatternType(context, patternType);

            // Zero counts mean the call below either opens a new activity row for the new pattern
            // or, if the window's row already has this pattern, adds nothing but refreshes its
            // duration and timezone.
            int step = 0;
            double calories = 0.0;
            double distance = 0.0;

            createActivityData(context, timestamp, step, calories, distance, patternType);
        }
    }

    /**
     * update exercise data
     *
     * @param context
     * @param timestamp
     */
    public static void updateExerciseData(Context context, long timestamp) {
        // adjust alarm time
        long endTimestamp = CalendarUtils.getNextAlarmTriggerTime(timestamp);
        // 900,000 ms is 15 minutes, so a window ending at 10:15:00 starts at 10:00:00.
        long startTimestamp = endTimestamp - 900000L;

        // Exercise rows are stored under the step counter ID.
        int sensorID = 10103;

        Database database = Database.getInstance(context);

        // This overload recomputes rather than accumulates: the window's activity sum replaces the
        // exercise counts, and nothing is written when getSumActivity returns null.
        ActivityData sumActivityData = database.getSumActivity(startTimestamp, endTimestamp, sensorID);
        ExerciseData exerciseData = database.getExerciseBySensorID(startTimestamp, endTimestamp, sensorID);

        if (sumActivityData != null) {
            if (exerciseData == null) {
                exerciseData = new ExerciseData();
                // Stamped with the window start, the same bound later lookups for this window use.
                exerciseData.setTimestamp(startTimestamp);
                exerciseData.setStep(sumActivityData.getStep());
                exerciseData.setCalories(sumActivityData.getCalories());
                exerciseData.setDistance(sumActivityData.getDistance());
                exerciseData.setSensorID(sensorID);

                try {
                    database.setExercise(exerciseData, 0);
                } catch (MemoryException e) {
                    e.printStackTrace();
                }
            } else {
                exerciseData.setStep(sumActivityData.getStep());
                exerciseData.setCalories(sumActivityData.getCalories());
                exerciseData.setDistance(sumActivityData.getDistance());
                exerciseData.setSensorID(sensorID);
                exerciseData.setTimezone(TimeZone.getDefault().getID());

                try {
                    database.updateExercise(exerciseData);
                } catch (MemoryException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * create activity data
     *
     * @param timestamp
     * @param step
     * @param calories
     * @param distance
     * @param patternType
     */
    public static void createActivityData(Context context, long timestamp, int step, double calories, double distance,
                                          int patternType) {
        // 300,000 ms = 5min
        long endTimestamp = CalendarUtils.getEndTimeOfInterval(timestamp, 5);
        // If getEndTimeOfInterval returns 10:05:00 for the timestamp, the lookup covers 10:00:00
        // to 10:05:00.
        long startTimestamp = endTimestamp - 300000L;

        // Only the same-pattern branch changes this; every newly inserted row starts with zero
        // duration.
        long duration = 0;
        int sensorID = 10103;

        Database database = Database.getInstance(context);
        ActivityData activityData = database.getRecentActivity(startTimestamp, endTimestamp, sensorID);

        if (activityData != null) { // if we have any activity data in case of same time range
            int recentPatternType = activityData.getPatternType();

            // A different pattern in the same window inserts a second row and leaves the earlier
            // row as it was.
            if (patternType != recentPatternType) {
                activityData = new ActivityData();

                // The row keeps the event's own timestamp, which later same-pattern events measure
                // their duration from.
                activityData.setTimestamp(timestamp);
                activityData.setStep(step);
                activityData.setDistance(distance);
                activityData.setCalories(calories);
                activityData.setDuration(duration);
                activityData.setPatternType(patternType);
                activityData.setTimezone(TimeZone.getDefault().getID());
                activityData.setSensorID(sensorID);

                try {
                    database.setActivity(activityData, 0);
                } catch (MemoryException e) {
                    e.printStackTrace();
                }

                // Test mode logs the input deltas and then the stored row.
                if (Config.ACTIVITY_TEST_MODE) {
                    SysFileManager sysfileMan = SysFileManager.getInstance();
                    String strOut = "[STEP COUNTER] INSERT ACTIVITY, PATTERN CHANGE => timestamp: " + timestamp + ", duration:" + duration + ", step:" + step
                            + ", calorie: " + calories + ", distance: " + distance;
                    sysfileMan.writeToBackupFile(strOut, SysFileManager.ACTIVITY_FILEPATH);
                    strOut = "[STEP COUNTER] INSERT ACTIVITY, PATTERN CHANGE: " + DataLogger.printActivity(activityData);
                    sysfileMan.writeToBackupFile(strOut, SysFileManager.ACTIVITY_FILEPATH);
                }
            } else {
                // Duration is the time elapsed since the row's timestamp, replacing the old value
                // rather than adding to it; a row at 10:01:00 and an event at 10:03:30 give
                // 150,000 ms.
                duration = timestamp - activityData.getTimestamp();

                // if duration is negative value, it's changed into positive value
                if (duration < 0) {
                    duration = duration * -1;
                }

                // Counts accumulate: a row holding 40 steps plus an event of 12 stores 52.
                activityData.setStep(activityData.getStep() + step);
                activityData.setDistance(activityData.getDistance() + distance);
                activityData.setCalories(activityData.getCalories() + calories);
                activityData.setDuration(duration);
                activityData.setPatternType(patternType);
                activityData.setTimezone(TimeZone.getDefault().getID());

                try {
                    database.updateActivity(activityData);
                } catch (MemoryException e) {
                    e.printStackTrace();
                }

                if (Config.ACTIVITY_TEST_MODE) {
                    SysFileManager sysfileMan = SysFileManager.getInstance();
                    String strOut = "[STEP COUNTER] UPDATE ACTIVITY => timestamp: " + timestamp + ", duration:" + duration + ", step:" + step
                            + ", calorie: " + calories + ", distance: " + distance;
                    sysfileMan.writeToBackupFile(strOut, SysFileManager.ACTIVITY_FILEPATH);
                    strOut = "[STEP COUNTER] UPDATE ACTIVITY: " + DataLogger.printActivity(activityData);
                    sysfileMan.writeToBackupFile(strOut, SysFileManager.ACTIVITY_FILEPATH);
                }
            }
        } else {
            // No row in the window, so the event opens one with zero duration.
            activityData = new ActivityData();
            activityData.setTimestamp(timestamp);
            activityData.setStep(step);
            activityData.setCalories(calories);
            activityData.setDistance(distance);
            activityData.setDuration(duration);
            activityData.setPatternType(patternType);

            activityData.setSensorID(sensorID);

            try {
                database.setActivity(activityData, 0);
            } catch (MemoryException e) {
                e.printStackTrace();
            }

            if (Config.ACTIVITY_TEST_MODE) {
                SysFileManager sysfileMan = SysFileManager.getInstance();
                String strOut = "[STEP COUNTER] INSERT ACTIVITY, TIME CHANGE => timestamp: " + timestamp + ", duration:" + duration + ", step:" + step
                        + ", calorie: " + calories + ", distance: " + distance;
                sysfileMan.writeToBackupFile(strOut, SysFileManager.ACTIVITY_FILEPATH);
                strOut = "[STEP COUNTER] UPDATE ACTIVITY: " + DataLogger.printActivity(activityData);
                sysfileMan.writeToBackupFile(strOut, SysFileManager.ACTIVITY_FILEPATH);
            }
        }
    }

    /**
     * update exercise data
     *
     * @param context
     * @param timestamp
     * @param step
     * @param calories
     * @param distance
     */
    public static void updateExerciseData(Context context, long timestamp, int step, double calories, double distance) {
        // adjust alarm time
        long endTimestamp = CalendarUtils.getNextAlarmTriggerTime(timestamp);
        // Same 15-minute window as the one-argument overload, but here the given deltas are added
        // to the stored totals instead of being recomputed from activity sums.
        long startTimestamp = endTimestamp - 900000L;

        int sensorID = 10103;

        Database database = Database.getInstance(context);

        ExerciseData exerciseData = database.getExerciseBySensorID(startTimestamp, endTimestamp, sensorID);

        // E.g. a row holding 300 steps plus a call with 25 stores 325; calories and distance add
        // the same way.
        if (exerciseData != null) {
            exerciseData.setStep(exerciseData.getStep() + step);
            exerciseData.setCalories(exerciseData.getCalories() + calories);
            exerciseData.setDistance(exerciseData.getDistance() + distance);
            exerciseData.setSensorID(sensorID);
            exerciseData.setTimezone(TimeZone.getDefault().getID());

            try {
                database.updateExercise(exerciseData);
            } catch (MemoryException e) {
                e.printStackTrace();
            }
        } else {
            // First write for the window: the deltas become the totals, stamped with the window
            // start.
            exerciseData = new ExerciseData();
            exerciseData.setTimestamp(startTimestamp);
            exerciseData.setStep(step);
            exerciseData.setCalories(calories);
            exerciseData.setDistance(distance);
            exerciseData.setSensorID(sensorID);

            try {
                database.setExercise(exerciseData, 0);
            } catch (MemoryException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Updates activity and exercise data for a bike ride
     *
     * @param context
     * @param timestamp
     * @param duration
     */
    public static void updateBikeData(Context context, long timestamp, long duration) {
        // Weight and height come from the stored person or from a new Person's defaults.
        Person person = AndroidSensorProviderUtils.getPerson(context);

        int patternType = 4; // bicycle
        // Calories depend on weight and duration and distance on duration alone, while steps are
        // derived from height, weight and the calories just computed, so calories must be computed
        // first.
        double calories = ActivityUtils.getCaloriesForBike(person.getWeight(), duration);
        double distance = ActivityUtils.getDistanceForBike(duration);
        int steps = ActivityUtils.getStepsForBike(person.getHeight(), person.getWeight(), calories);

        // The same derived figures feed both the five-minute activity row and the fifteen-minute
        // exercise row.
        createActivityDataForBike(context, timestamp, duration, steps, calories, distance, patternType);
        updateExerciseDataForBike(context, timestamp, steps, calories, distance);
    }

    /**
     * Creates or updates activity data for a bike ride
     *
     * @param context
     * @param timestamp
     * @param duration
     * @param step
     * @param calories
     * @param distance
     * @param patternType
     */
    private static void createActivityDataForBike(Context context, long timestamp, long duration, int step, double calories,
                                                  double distance, int patternType) {
        // 300,000 ms = 5 min
        long endTimestamp = CalendarUtils.getEndTimeOfInterval(timestamp, 5);
        // Same five-minute window rule as createActivityData.
        long startTimestamp = endTimestamp - 300000L;

        int sensorID = 10103;

        Database database = Database.getInstance(context);
        ActivityData activityData = database.getRecentActivity(startTimestamp, endTimestamp, sensorID);

        // Unlike createActivityData, any row found is extended whatever pattern it holds, its
        // pattern is overwritten with the bicycle type, and duration is summed: 60,000 ms stored
        // plus 120,000 ms gives 180,000 ms.
        if (activityData != null) {
            activityData.setStep(activityData.getStep() + step);
            activityData.setDistance(activityData.getDistance() + distance);
            activityData.setCalories(activityData.getCalories() + calories);
            activityData.setDuration(activityData.getDuration() + duration);
            activityData.setPatternType(patternType);
            activityData.setTimezone(TimeZone.getDefault().getID());

            try {
                database.updateActivity(activityData);
            } catch (MemoryException e) {
                e.printStackTrace();
            }
        } else {
            // No row in the window, so the ride opens one carrying its own duration.
            activityData = new ActivityData();
            activityData.setTimestamp(timestamp);
            activityData.setStep(step);
            activityData.setCalories(calories);
            activityData.setDistance(distance);
            activityData.setDuration(duration);
            activityData.setPatternType(patternType);

            activityData.setSensorID(sensorID);

            try {
                database.setActivity(activityData, 0);
            } catch (MemoryException e) {
                e.printStackTrace();
            }
        }

        // Runs after either branch, logging the ride's deltas and then the stored row.
        if (Config.ACTIVITY_TEST_MODE) {
            SysFileManager sysfileMan = SysFileManager.getInstance();
            String strOut = "[BIKE]=> timestamp: " + timestamp + ", duration:" + duration + ", step:" + step + ", calorie: " + calories + ", distance: " + distance;
            sysfileMan.writeToBackupFile(strOut, SysFileManager.ACTIVITY_FILEPATH);
            strOut = "[BIKE] UPDATE ACTIVITY: " + DataLogger.printActivity(activityData);
            sysfileMan.writeToBackupFile(strOut, SysFileManager.ACTIVITY_FILEPATH);
        }
    }

    /**
     * Adds the ride's figures to the exercise row of the 15-minute window ending at the next alarm
     * trigger time, or inserts a row stamped with the window start when none exists, the same way
     * the five-argument updateExerciseData does.
     */
    private static void updateExerciseDataForBike(Context context, long timestamp, int step, double calories, double distance) {
        // adjust alarm time
        long endTimestamp = CalendarUtils.getNextAlarmTriggerTime(timestamp);
        long startTimestamp = endTimestamp - 900000L;

        int sensorID = 10103;

        Database database = Database.getInstance(context);

        ExerciseData exerciseData = database.getExerciseBySensorID(startTimestamp, endTimestamp, sensorID);

        if (exerciseData != null) {
            exerciseData.setStep(exerciseData.getStep() + step);
            exerciseData.setCalories(exerciseData.getCalories() + calories);
            exerciseData.setDistance(exerciseData.getDistance() + distance);
            exerciseData.setSensorID(sensorID);
            exerciseData.setTimezone(TimeZone.getDefault().getID());

            try {
                database.updateExercise(exerciseData);
            } catch (MemoryException e) {
                e.printStackTrace();
            }
        } else {
            exerciseData = new ExerciseData();
            exerciseData.setTimestamp(startTimestamp);
            exerciseData.setStep(step);
            exerciseData.setCalories(calories);
            exerciseData.setDistance(distance);
            exerciseData.setSensorID(sensorID);

            try {
                database.setExercise(exerciseData, 0);
            } catch (MemoryException e) {
                e.printStackTrace();
            }
        }

        // Test mode logs the deltas and then the exercise row as written.
        if (Config.ACTIVITY_TEST_MODE) {
            SysFileManager sysfileMan = SysFileManager.getInstance();
            String strOut = "[BIKE]=> timestamp: " + timestamp + ", steps:" + step + ", calorie: " + calories + ", distance: " + distance;
            sysfileMan.writeToBackupFile(strOut, SysFileManager.ACTIVITY_FILEPATH);
            strOut = "[BIKE] UPDATE EXERCISE: " + DataLogger.printExercise(exerciseData);
            sysfileMan.writeToBackupFile(strOut, SysFileManager.ACTIVITY_FILEPATH);
        }
    }
}
