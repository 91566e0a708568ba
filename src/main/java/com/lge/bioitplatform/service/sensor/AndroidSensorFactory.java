/*
 * Maps a sensor ID to its driver instance: 10103 gives StepCounter and 10105 gives PPGSensor.
 */
package com.lge.bioitplatform.service.sensor;

import android.content.Context;

public class AndroidSensorFactory {
    public AndroidSensorFactory() {}

    /**
     * Any other ID returns null, which AndroidSensorManager reports as 12.
     */
    public AndroidSensor getSensor(Context context,  int sensorID) {
        AndroidSensor mSensor = null;
        switch (sensorID) {

            // step counter
            case 10103:
                mSensor = StepCounter.getInstance(context);
                break;

            // PPG
            case 10105:
                mSensor = PPGSensor.getInstance(context);
                break;
        }

        return mSensor;
    }
}
