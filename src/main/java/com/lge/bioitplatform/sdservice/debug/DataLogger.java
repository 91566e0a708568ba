/*
 * Static logging helpers: three level wrappers that write to Android's log under one shared tag,
 * and a set of formatters that turn each health or settings data object into a readable multi-line
 * string for passing to those wrappers. Most formatters begin with a timestamp rendered by
 * CalendarUtils.convertTimestampToString, followed by label-value pairs joined with ",\n". The
 * formatters only read getters and keep no state, so they can be called from any thread. A null
 * input makes a formatter throw NullPointerException, except printHeartRate, which catches every
 * exception and returns an empty string.
 */
package com.lge.bioitplatform.sdservice.debug;

import android.util.Log;

import com.lge.bioitplatform.sdservice.data.bio.ActivityAlarmData;
import com.lge.bioitplatform.sdservice.data.bio.ActivityData;
import com.lge.bioitplatform.sdservice.data.bio.ActivityPatternData;
import com.lge.bioitplatform.sdservice.data.bio.BloodGlucoseData;
import com.lge.bioitplatform.sdservice.data.bio.BloodPressureData;
import com.lge.bioitplatform.sdservice.data.bio.BodyCompositionData;
import com.lge.bioitplatform.sdservice.data.bio.ExerciseData;
import com.lge.bioitplatform.sdservice.data.bio.HeartRateData;
import com.lge.bioitplatform.sdservice.data.bio.MotionCounterData;
import com.lge.bioitplatform.sdservice.data.bio.RankingData;
import com.lge.bioitplatform.sdservice.data.bio.SleepData;
import com.lge.bioitplatform.sdservice.data.bio.SleepDetailData;
import com.lge.bioitplatform.sdservice.data.bio.StressData;
import com.lge.bioitplatform.sdservice.data.bio.TemperatureData;
import com.lge.bioitplatform.sdservice.data.bio.TrackData;
import com.lge.bioitplatform.sdservice.data.bio.TrackDetailData;
import com.lge.bioitplatform.sdservice.data.common.DisplayUnit;
import com.lge.bioitplatform.sdservice.data.common.Goal;
import com.lge.bioitplatform.sdservice.data.common.GoalAchievement;
import com.lge.bioitplatform.sdservice.data.common.GoalAchievementRatio;
import com.lge.bioitplatform.sdservice.data.common.Person;
import com.lge.bioitplatform.sdservice.data.common.Sensor;
import com.lge.bioitplatform.sdservice.data.common.SensorLog;
import com.lge.bioitplatform.sdservice.data.common.SyncOption;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.Calendar;

public class DataLogger {

    /**
     * One tag for debug, error and info, so a single logcat filter on this tag shows all messages
     * from these helpers.
     */
    static final String LOG_TAG = "BIO PLATFORM SDSERVICE";

    public static void debug(String message) {
        Log.d(LOG_TAG, message);
    }

    public static void error(String message) {
        Log.e(LOG_TAG, message);
    }

    public static void info(String message) {
        Log.i(LOG_TAG, message);
    }

    /**
     * Despite the name, this only builds and returns the current time as a formatted string; the
     * caller must pass it to a logging method.
     */
    public static String printCurrentTimestamp() {

        String msg = CalendarUtils
                .convertTimestampToString(Calendar.getInstance().getTimeInMillis());
        return msg;
    }

    /**
     * Unlike most formatters this has no leading timestamp; it starts with the sensor's id and
     * lists its descriptive fields.
     */
    public static String printSensor(Sensor input) {

        String msg = " id: " + input.getID() + ",\n name: " + input.getName() + ",\n address: "
                + input.getAddress() + ",\n description: " + input.getDescription() + ",\n type: "
                + input.getType() + ",\n retrieval flag:" + input.getRetrievalFlag() + ",\n url:"
                + input.getUrl() + ",\n url kr:" + input.getUrlKr() + ",\n exclude country:"
                + input.getExcludeCountry() + ",\n manufacturer:" + input.getManufacturer();

        // A negative handle is left out of the text; for example, a handle of -1 adds nothing,
        // while 3 appends ", handle: 3" on the same line as manufacturer, since no newline is
        // inserted before it.
        if (input.getHandle() >= 0) {

            msg += (", handle: " + input.getHandle());
        }

        return msg;
    }

    public static String printSensorLog(SensorLog input) {

        // The timestamp is written first with no label; the remaining fields follow, each on its
        // own line.
        String msg = CalendarUtils.convertTimestampToString(input.getTimestamp()) + ",\n"
                + " switch flag: " + input.getSwitchFlag() + ",\n" + " sensor ID: "
                + input.getSensorID() + ",\n" + " detail: " + input.getDetail();

        return msg;
    }

    /**
     * Shows the activity sample's step, calories, distance, duration, pattern type and timezone
     * after its formatted timestamp.
     */
    public static String printActivity(ActivityData input) {

        String msg = CalendarUtils.convertTimestampToString(input.getTimestamp()) + ",\n"
                + " step: " + input.getStep() + ",\n" + " calories: " + input.getCalories() + ",\n"
                + " distance: " + input.getDistance() + ",\n" + " duration: " + input.getDuration()
                + ",\n" + " pattern: " + input.getPatternType() + ",\n" + " timezone: "
                + input.getTimezone();

        return msg;
    }

    public static String printActivityAlarm(ActivityAlarmData input) {

        // The achieved time appears twice: first as the raw value returned by getAchievedTime,
        // then again formatted through CalendarUtils.
        String msg = CalendarUtils.convertTimestampToString(input.getTimestamp()) + ",\n"
                + " achieved time: " + input.getAchievedTime() + ",\n" + " calories: "
                + input.getConsumedCalories() + ",\n" + " achieved time: "
                + CalendarUtils.convertTimestampToString(input.getAchievedTime()) + ",\n"
                + " timezone: " + input.getTimezone();

        return msg;
    }

    public static String printActivityPattern(ActivityPatternData input) {

        // Along with pattern and confidence, prints both the sensor ID and the track ID so the
        // pattern can be matched to its source.
        String msg = CalendarUtils.convertTimestampToString(input.getTimestamp()) + ",\n"
                + " pattern: " + input.getPatternType() + ",\n" + " confidence: "
                + input.getConfidence() + ",\n" + " sensorID: " + input.getSensorID() + ",\n"
                + " trackID: " + input.getTrackID() + ",\n" + " timezone: " + input.getTimezone();

        return msg;
    }

    public static String printBloodGlucose(BloodGlucoseData input) {

        // Prints glucose and its unit side by side; the unit value is shown exactly as stored,
        // with no conversion.
        String msg = CalendarUtils.convertTimestampToString(input.getTimestamp()) + ",\n"
                + " glucose: " + input.getGlucose() + ",\n" + " unit: " + input.getUnit() + ",\n"
                + " condition: " + input.getCondition() + ",\n" + " sensorID: "
                + input.getSensorID() + ",\n" + " timezone: " + input.getTimezone();

        return msg;
    }

    public static String printBloodPressure(BloodPressureData input) {

        // Lists systolic, diastolic, heart beat and mean as stored, then the sensor ID and
        // timezone.
        String msg = CalendarUtils.convertTimestampToString(input.getTimestamp()) + ",\n"
                + " systolic: " + input.getSystolic() + ",\n" + " diastolic: "
                + input.getDiastolic() + ",\n" + " heart beat: " + input.getHeartBeat() + ",\n"
                + " mean: " + input.getMean() + ",\n" + " sensorID: " + input.getSensorID() + ",\n"
                + " timezone: " + input.getTimezone();

        return msg;
    }

    public static String printBodyComposition(BodyCompositionData input) {

        // Lists weight with its unit, then body fat, BMI, mineral level and muscle mass, each as
        // its raw getter value.
        String msg = CalendarUtils.convertTimestampToString(input.getTimestamp()) + ",\n"
                + " weight: " + input.getWeight() + ",\n" + " weightUnit" + input.getWeightUnit()
                + ",\n" + " bodyFat: " + input.getBodyFat() + ",\n" + " BMI: " + input.getBMI()
                + ",\n" + " mineral level :" + input.getMineralLevel() + ",\n" + " muscle mass: "
                + input.getMuscleMass() + ",\n" + " sensorID: " + input.getSensorID() + ",\n"
                + " timezone: " + input.getTimezone();

        return msg;
    }

    public static String printDisplayUnit(DisplayUnit input) {

        // Shows the display unit type, its value and the app name after the leading timestamp; no
        // sensor or timezone is included.
        String msg = CalendarUtils.convertTimestampToString(input.getTimestamp()) + ",\n"
                + " type: " + input.getDisplayUnitType() + ",\n" + " value: "
                + input.getDisplayUnitValue() + ",\n" + " app name: " + input.getDisplayAppName();

        return msg;
    }

    public static String printExercise(ExerciseData input) {

        // Same layout as printActivity but with sensor and track IDs in place of duration and
        // pattern.
        String msg = CalendarUtils.convertTimestampToString(input.getTimestamp()) + ",\n"
                + " step: " + input.getStep() + ",\n" + " calories: " + input.getCalories() + ",\n"
                + " distance: " + input.getDistance() + ",\n" + " sensorID: " + input.getSensorID()
                + ",\n" + " trackID: " + input.getTrackID() + ",\n" + " timezone: "
                + input.getTimezone();

        return msg;
    }

    public static String printGoal(Goal input) {

        // The leading time here comes from getFromWhen rather than a timestamp field, so it shows
        // when the goal's values apply from.
        String msg = CalendarUtils.convertTimestampToString(input.getFromWhen()) + ",\n" + " id: "
                + input.getID() + ",\n" + " type: " + input.getGoalType() + ",\n" + " calories: "
                + input.getCalories() + ",\n" + " step: " + input.getStep() + ",\n" + " distance: "
                + input.getDistance() + ",\n" + " sensorID: " + input.getSensorID() + ",\n"
                + " timezone: " + input.getTimezone();

        return msg;
    }

    public static String printGoalAchievement(GoalAchievement input) {

        // The leading time is the moment the goal was achieved, followed by the achievement's own
        // id and the id of the goal it refers to.
        String msg = CalendarUtils.convertTimestampToString(input.getGoalAchievementTime())
                + ",\n" + " id: " + input.getID() + ",\n" + " goalID: " + input.getGoalID() + ","
                + "\n goalNotified: " + input.getGoalNotified() + ",\n" + " sensorID: "
                + input.getSensorID() + ",\n" + " timezone: " + input.getTimezone();

        return msg;
    }

    public static String printGoalAchievementRatio(GoalAchievementRatio input) {

        // The leading time comes from getDate; the three percent values are printed before the
        // three achieved amounts, in the same order: calories, step, distance.
        String msg = CalendarUtils.convertTimestampToString(input.getDate()) + ",\n" + " goalType: "
                + input.getGoalType() + ",\n" + " caloriePercent: " + input.getCaloriePercent()
                + ",\n" + " stepPercent: " + input.getStepPercent() + ",\n" + " distancePercent: "
                + input.getDistancePercent() + ",\n" + " achieved calories: "
                + input.getAchievedCalories() + ",\n" + " achieved step: " + input.getAchievedStep()
                + ",\n" + " achieved distance: " + input.getAchievedDistance() + ",\n"
                + " timezone: " + input.getTimezone();

        return msg;
    }

    public static String printHeartRate(HeartRateData input) {

        // Starts as an empty string so that a failure inside the try returns "" instead of a
        // partial message.
        String msg = "";

        try {

            // The whole message is built in one expression, so any exception from a getter or from
            // the timestamp formatter discards all of it.
            msg = CalendarUtils.convertTimestampToString(input.getTimestamp()) + ",\n"
                    + " heart rate: " + input.getHeartRate() + ",\n" + " PPG: "
                    + input.getPPGInterval() + ",\n" + " sensorID: " + input.getSensorID() + ",\n"
                    + " timezone: " + input.getTimezone() + ",\n" + " exerciseType: "
                    + input.getExerciseType();

        } catch (Exception e) {

            // Logs a fixed error text that names the exerciseType field whatever exception was
            // actually thrown; the exception itself is not logged.
            Log.e(LOG_TAG, "the exerciseType field is missing in heart rate table");
        }

        return msg;
    }

    public static String printMotionCounter(MotionCounterData input) {

        String msg = CalendarUtils.convertTimestampToString(input.getTimestamp()) + ",\n"
                + " type: " + input.getMotionType() + ",\n" + " count: " + input.getCount() + ",\n"
                + " duration: " + input.getDuration() + ",\n" + " sensorID: " + input.getSensorID()
                + ",\n" + " timezone: " + input.getTimezone();

        return msg;
    }

    public static String printProfile(Person input) {

        // After the leading timestamp the separator is a bare newline, so the second line begins
        // with ", start timestamp:"; both the record timestamp and the start timestamp are
        // formatted.
        String msg = CalendarUtils.convertTimestampToString(input.getTimestamp()) + "\n"
                + ", start timestamp: "
                + CalendarUtils.convertTimestampToString(input.getStartTimestamp()) + ",\n"
                + " height: " + input.getHeight() + ",\n" + " weight: " + input.getWeight() + ",\n"
                + " targetWeight: " + input.getTargetWeight() + ",\n" + " gender: "
                + input.getGender() + ",\n" + " age: " + input.getAge() + ",\n" + " birthYear: "
                + input.getBirthYear() + ",\n" + " default: " + input.isDefault() + ",\n"
                + " timezone: " + input.getTimezone();

        return msg;
    }

    public static String printRanking(RankingData input) {

        // MeasurementTime is printed as the raw value from getMeasurement_time, not passed through
        // CalendarUtils like the timestamps in the other formatters.
        String msg = " MeasurementTime: " + input.getMeasurement_time() + ",\n" + " FirstName: "
                + input.getFirstName() + ",\n" + " LastName: " + input.getLastName() + ",\n"
                + " Rank: " + input.getRank() + ",\n" + " IsMyRank: " + input.getIsmyrank() + ",\n"
                + " Calories " + input.getCalories() + ",\n" + " GetDistance " + input.getDistance()
                + ",\n" + " GetStep " + input.getStep() + ",\n" + " Phone Number "
                + input.getPhone() + ",\n" + " Comment " + input.getComment() + ",\n"
                + " DisplayName " + input.getDisplayName() + ",\n" + " PhotoUrl "
                + input.getPhotoUri() + ",\n" + " sync key " + input.getSyncKey();

        return msg;
    }

    public static String printSleep(SleepData input) {

        // All four time values, start, end, sleep and wake-up, are formatted through
        // CalendarUtils; only efficiency and timezone are raw.
        String msg = CalendarUtils.convertTimestampToString(input.getStartTimestamp()) + ",\n"
                + " end time: " + CalendarUtils.convertTimestampToString(input.getEndTimestamp())
                + ",\n sleep time" + CalendarUtils.convertTimestampToString(input.getSleepTime())
                + ",\n wake time" + CalendarUtils.convertTimestampToString(input.getWakeUpTime())
                + ",\n efficiency" + input.getSleepEfficiency() + ",\n timezone"
                + input.getTimezone();

        return msg;
    }

    public static String printSleepDetail(SleepDetailData input) {

        // The start timestamp leads and the sample's own timestamp follows, so each detail row
        // shows the session it belongs to and its time within it.
        String msg = CalendarUtils.convertTimestampToString(input.getStartTimestamp()) + ",\n"
                + " timestamp: "
                + CalendarUtils.convertTimestampToString(input.getTimestamp()) + ",\n"
                + " sleepID: " + input.getSleepID() + ",\n" + " sleepStage: "
                + input.getSleepStage();

        return msg;

    }

    public static String printStress(StressData input) {

        // Fields are separated by newlines only, with no commas, unlike the other formatters.
        String msg = CalendarUtils.convertTimestampToString(input.getTimestamp()) + "\n"
                + " index: " + input.getStressIndex() + "\n" + " max: " + input.getMaxHR()
                + "\n" + " min: " + input.getMinHR() + "\n" + " avg: " + input.getAvgHR()
                + "\n" + " sensorID: " + input.getSensorID() + "\n" + " timezone: "
                + input.getTimezone();

        return msg;
    }

    public static String printSyncOption(SyncOption input) {

        // No timezone is included; the data mask is printed as its raw value.
        String msg = CalendarUtils.convertTimestampToString(input.getTimestamp()) + ",\n"
                + " interval: " + input.getInterval() + ",\n" + " dataMask: " + input.getDataMask()
                + ",\n" + " sensorID: " + input.getSensorID();

        return msg;
    }

    public static String printTemperature(TemperatureData input) {

        String msg = CalendarUtils.convertTimestampToString(input.getTimestamp()) + ",\n"
                + " temperature: " + input.getTemperature() + ",\n" + " unit: " + input.getUnit()
                + ",\n" + " sensorID: " + input.getSensorID() + ",\n" + " timezone: "
                + input.getTimezone();

        return msg;
    }

    public static String printTrack(TrackData input) {

        // The zoom level is cast to int before printing, which drops any fraction; for example,
        // 12.7 is shown as 12.
        String msg = "start: "
                + CalendarUtils.convertTimestampToString(input.getStartTimestamp()) + ",\n"
                + " end: " + CalendarUtils.convertTimestampToString(input.getEndTimestamp())
                + ",\n" + " id: " + input.getID() + ",\n" + " distance: " + input.getDistance()
                + ",\n" + " exerciseType: " + input.getExerciseType() + ",\n" + " calories: "
                + input.getCalories() + ",\n" + " zoomLevel: " + (int) input.getZoomLevel() + ",\n"
                + " map: " + input.getMap() + ",\n" + " calories: " + input.getCalories() + ",\n"
                + " recordingTime: " + input.getRecordingTime() + ",\n" + " steps: "
                + input.getSteps() + ",\n" + " startAddr: " + input.getStartAddress() + ",\n"
                + " endAddr: " + input.getEndAddress() + ",\n" + " maxCaptureImage: "
                + input.getMaxCaptureImage() + ",\n" + " maxLatitude: " + input.getMaxLatitude()
                + ",\n" + " minLatitude: " + input.getMinLatitude() + ",\n" + " maxLongitude: "
                + input.getMaxLongitude() + ",\n" + " minLongitude: " + input.getMinLongitude()
                + ",\n" + " maxAltitude: " + input.getMaxAltitude() + ",\n" + " minAltitude: "
                + input.getMinAltitude() + ",\n" + " goalIntensity: " + input.getGoalIntensity()
                + ",\n" + " avgHR: " + input.getAvgHR() + ",\n" + " avgSpeed: "
                + input.getAvgSpeed() + ",\n" + " maxSpeed: " + input.getMaxSpeed() + ",\n"
                + " sensorID: " + input.getSensorID() + ",\n" + " timezone: "
                + input.getTimezone() + ",\n" + " realRecordingTime: "
                + input.getRealRecordingTime();

        return msg;
    }

    public static String printTrackDetail(TrackDetailData input) {

        // Leads with the point's timestamp, then the start timestamp of its track, followed by the
        // position, motion and accuracy values for that point.
        String msg = CalendarUtils.convertTimestampToString(input.getTimestamp()) + ",\n"
                + " startTimeStamp: "
                + CalendarUtils.convertTimestampToString(input.getStartTimestamp()) + ",\n"
                + " id: " + input.getID() + ",\n" + " status: " + input.getRecordingStatus()
                + ",\n" + " longitude: " + input.getLongitude() + ",\n" + " latitude: "
                + input.getLatitude() + ",\n" + " altitude: " + input.getAltitude() + ",\n"
                + " duration: " + input.getDuration() + ",\n" + " distance: " + input.getDistance()
                + ",\n" + " heart rate: " + input.getHeartRate() + ",\n" + " speed: "
                + input.getSpeed() + ",\n" + " trackID: " + input.getTrackID() + ",\n"
                + " accuracy: " + input.getAccuracy() + ",\n" + " bearing: " + input.getBearing();

        return msg;
    }
}
