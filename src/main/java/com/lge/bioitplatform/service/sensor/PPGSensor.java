/*
 * Driver for the platform sensor of type 21, built like StepCounter: one instance from
 * getInstance, ready checks for the manager and sensor, and start registers the instance as a
 * SensorEventListener at normal delay. Readings are logged when positive after truncation to int
 * and are not stored or forwarded. stop returns 0.
 */
package com.lge.bioitplatform.service.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

public class PPGSensor extends AndroidSensor implements SensorEventListener {

    private static final String TAG = PPGSensor.class.getSimpleName()+"::";

    private static PPGSensor mInstance = null;
    private Sensor mPPGSensor;

    /**
     * Static, reset to false by the constructor and set only after a successful registration, so
     * repeated start calls add no second listener.
     */
    private static boolean mIsReceiverRegistered;
    private boolean mIsRunning;

    public static final int ACTIVITY_DEFAULT_INTERVAL_MINUTES = 5;
    public static final int EXERCISE_DEFAULT_INTERVAL_MINUTES = 15;
    public static final int ACTIVITY_DEFAULT_INTERVAL_MILLISECONDS = ACTIVITY_DEFAULT_INTERVAL_MINUTES * 60 * 1000;


    /**
     * Synchronized, so simultaneous first calls build only one instance; later contexts are
     * ignored.
     */
    public static synchronized PPGSensor getInstance(Context context) {
        if(mInstance == null) {
            mInstance = new PPGSensor(context);
        }

        return mInstance;
    }

    private PPGSensor(Context context){
        super(context);

        // A null result or an exception leaves mPPGSensor null, so ready returns 12.
        try {
            // sensor type 21: PPG
            mPPGSensor = mSensorManager.getDefaultSensor(21);

        } catch (Exception e) {

            mPPGSensor = null;
        }

        mIsReceiverRegistered   = false;
        mIsRunning              = false;
    }


    @Override
    public int ready()    {
        // 0: no error, 12: device not supported
        return (getSensorServiceHandle() == true && (mPPGSensor != null)) ? 0 : 12;
    }

    @Override
    public int start() {
        Log.d(TAG,"[start]");

        // Returns ready's non-zero code without registering, 11 if registration fails, and 0
        // otherwise, including when already registered.
        int err = ready();

        if (err == 0) {

            /* Check if receiver is registered */
            if (!mIsReceiverRegistered) {
                boolean rc = mSensorManager.registerListener(this, mPPGSensor, SensorManager.SENSOR_DELAY_NORMAL);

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
        return 0;
    }


    @Override
    public void onSensorChanged(SensorEvent event) {

        if ((event.sensor.getType() == 21)) {

            // The cast truncates: 72.9 is logged as 72, while 0.7 becomes 0 and is dropped.
            int val = (int)event.values[0];
            if (val > 0) {
                Log.d(TAG, "PPG : " + val);
            } else {
                return;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
