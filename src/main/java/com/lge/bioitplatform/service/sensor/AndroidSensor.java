/*
 * Base for the sensor drivers: the constructor keeps the context, the Database instance and the
 * system SensorManager for subclasses, and getSensorServiceHandle reports whether that manager was
 * obtained.
 */
package com.lge.bioitplatform.service.sensor;

import android.content.Context;
import android.hardware.SensorManager;

import com.lge.bioitplatform.db.Database;

public abstract class AndroidSensor implements AndroidSensorInterface {

    private static final String TAG = AndroidSensor.class.getSimpleName()+"::";

    protected Context mContext;
    protected SensorManager mSensorManager;
    protected Database mDB;

    public AndroidSensor(Context context) {
        mContext = context;
        mDB = Database.getInstance(context);
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

    }

    /**
     * Subclasses' ready methods return 12 when this is false.
     */
    protected boolean getSensorServiceHandle() {
        return mSensorManager == null ? false : true;
    }
}
