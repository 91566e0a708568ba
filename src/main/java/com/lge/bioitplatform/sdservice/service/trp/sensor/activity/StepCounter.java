/*
 * Turns the platform's cumulative step counter into per-interval activity records. One instance is
 * built through getInstance. start registers it as a SensorEventListener only when ready reports a
 * sensor and no registration is held, and stop releases that registration. Each reading is
 * compared with the last count kept in ActivitySensorPreferenceUtils, that stored count is
 * overwritten, and a positive difference is passed on with fixed calorie, distance and pattern
 * values. The static createActivityData folds steps into the database record for sensor 10103 in
 * the interval containing a timestamp, updating an existing row or inserting a new one.
 */
package com.lge.bioitplatform.sdservice.service.trp.sensor.activity;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import com.lge.bioitplatform.sdservice.data.bio.ActivityData;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.exception.MemoryException;
import com.lge.bioitplatform.sdservice.service.trp.sensor.AndroidSensor;
import com.lge.bioitplatform.sdservice.service.trp.sensor.AndroidSensorProviderUtils;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.Calendar;
import java.util.TimeZone;

public class StepCounter extends AndroidSensor implements SensorEventListener {

    private static final String TAG = StepCounter.class.getSimpleName()+"::";

    private static final boolean D = false;

    private static StepCounter mInstance = null;
    private Sensor mStepCountSensor;

    /**
     * Static, reset to false by the constructor; start sets it only after registerListener
     * succeeds, and stop clears it, so repeated start calls never add a second listener.
     */
    private static boolean mIsReceiverRegistered;
    private boolean mIsRunning;

    public static final int ACTIVITY_DEFAULT_INTERVAL_MINUTES = 5;
    public static final int EXERCISE_DEFAULT_INTERVAL_MINUTES = 15;
    /**
     * 5 * 60 * 1000 = 300000 ms; createActivityData subtracts it from an interval's end to get
     * that interval's start.
     */
    public static final int ACTIVITY_DEFAULT_INTERVAL_MILLISECONDS = ACTIVITY_DEFAULT_INTERVAL_MINUTES * 60 * 1000;


    /**
     * Synchronized, so simultaneous first calls build only one instance; the context from the
     * first caller is kept and later contexts are ignored.
     */
    public static synchronized StepCounter getInstance(Context context) {
        if(mInstance == null) {
            mInstance = new StepCounter(context);
        }

        return mInstance;
    }

    private StepCounter(Context context){
        super(context);

        // getDefaultSensor yields null when the device has no step counter, and the catch also
        // leaves null (for example if mSensorManager was null), so ready then reports 12.
        try {
            mStepCountSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);

        } catch (Exception e) {

            mStepCountSensor = null;
        }

        mIsReceiverRegistered   = false;
        mIsRunning              = false;

    }


    @Override
    public int ready()    {
        // 0: no error, 12: device not supported
        return (getSensorServiceHandle() == true && (mStepCountSensor != null)) ? 0 : 12;
    }

    @Override
    public int start(boolean wakeUpSensor) {
        Log.d(TAG,"[start]");

        // A non-zero ready code is returned without trying to register; when already registered
        // the method returns 0 without registering again.
        int err = ready();

        if (err == 0) {

            /* Check if receiver is registered */
            if (!mIsReceiverRegistered) {
                boolean rc = mSensorManager.registerListener(this, mStepCountSensor, SensorManager.SENSOR_DELAY_NORMAL);

                if (!rc) {
                    Log.d(TAG,"[start] fail => fail to register a step count listener");
                    // 11: generic system error
                    return 11;
                }

                mIsReceiverRegistered = true;
            }
        }

        return err;
    }

    @Override
    public int stop() {
        Log.d(TAG,"[stop]");

        /* Check if receiver is registered */
        if (mIsReceiverRegistered) {
            try {
                // The flag is cleared even if unregistering throws, so a later start will try to
                // register again.
                mSensorManager.unregisterListener(this, mStepCountSensor);
            } catch (Exception e) {
                Log.d(TAG, "[StepCounter] mSensorManager fail");
            }
            mIsReceiverRegistered = false;
        }

        return 0;
    }


    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {


        if (( Sensor.TYPE_STEP_COUNTER == sensorEvent.sensor.getType() )) {

            // Negative readings are dropped before the stored baseline is touched.
            if (sensorEvent.values[0] < 0f) return;


            long currentTimestamp = Calendar.getInstance().getTimeInMillis(); // milliseconds
            int lastStep = ActivitySensorPreferenceUtils.getLastStep(mContext);
            int currentStep = (int)sensorEvent.values[0];
            // Example: stored 1200, reading 1250 gives 50 steps; a reading of 30 after the counter
            // restarts gives -1170, which is not recorded, but 30 becomes the new baseline.
            int detectedStep = (currentStep - lastStep);
            long startTimeMilliseconds = Calendar.getInstance().getTimeInMillis();

            // These three values are the same for every record produced here.
            int patternType = 1;
            double calories = 1.0d;
            double distance = 2.0d;

            // The baseline is saved before the check below, so every accepted reading moves it,
            // including ones that produce no record.
            ActivitySensorPreferenceUtils.setLastStep(mContext, currentStep);


            // the first reading only sets the baseline
            if(lastStep > 0 && detectedStep > 0) {

                AndroidSensorProviderUtils.createActivityData(mContext, currentTimestamp, detectedStep, calories, distance, patternType);

            }
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }



    public static void createActivityData(final Context context, long currentTimestamp, int detectedSteps, double detectedCalories, double detectedDistance, int patternType) {

        // Example: if the interval ends at 10:05:00, the window searched is 10:00:00 to 10:05:00.
        long endTimeMilliseconds = CalendarUtils.getEndTimeOfInterval(currentTimestamp, ACTIVITY_DEFAULT_INTERVAL_MINUTES);
        long startTimeMilliseconds = endTimeMilliseconds - StepCounter.ACTIVITY_DEFAULT_INTERVAL_MILLISECONDS;
        long duration = 0;
        // sensor ID 10103: step counter
        ActivityData recentActivityData = Database.getInstance(context).getRecentActivity(startTimeMilliseconds, endTimeMilliseconds, 10103);

        // Steps are added, and distance and calories are added after truncation to int; the record
        // keeps its first timestamp, so duration is the time since then, e.g. record at 10:01:00
        // and reading at 10:03:30 give 150000 ms.
        if (recentActivityData != null) {
            duration = (currentTimestamp - recentActivityData.getTimestamp());
            recentActivityData.setStep(recentActivityData.getStep() + detectedSteps);
            recentActivityData.setDistance(recentActivityData.getDistance() + (int) detectedDistance);
            recentActivityData.setCalories(recentActivityData.getCalories() + (int) detectedCalories);
            recentActivityData.setDuration(duration);
            recentActivityData.setPatternType(patternType);
            recentActivityData.setTimezone(TimeZone.getDefault().getID());
            recentActivityData.setSensorID(10103);
            // A MemoryException is only printed; the steps are not retried.
            try {
                Database.getInstance(context).updateActivity(recentActivityData);
            } catch (MemoryException e) {
                e.printStackTrace();
            }


        } else {
            // A new record starts with these steps, duration 0 and the reading's timestamp.
            ActivityData activityData = new ActivityData();
            activityData.setStep(detectedSteps);
            activityData.setTimestamp(currentTimestamp);
            activityData.setDistance((int) detectedDistance);
            activityData.setCalories((int) detectedCalories);
            activityData.setDuration(duration);
            activityData.setPatternType(patternType);
            activityData.setTimezone(TimeZone.getDefault().getID());
            activityData.setSensorID(10103);
            try {
                Database.getInstance(context).setActivity(activityData, 0);
            } catch (MemoryException e) {
                e.printStackTrace();
            }
            Log.d(TAG, "::CreatActdata" );



        }
    }
}
