/*
 * Routes discover, start and stop requests by sensor ID to the driver chosen by
 * AndroidSensorFactory, and forwards driver callbacks to one registered listener. A single manager
 * keeps the context from the first getInstance call. Each request builds a new factory, but the
 * factory returns the drivers' own single instances, so repeated requests reach the same driver
 * object. Calls arriving on mAndroidSensorListener are passed unchanged to the listener given to
 * registerListener.
 */
package com.lge.bioitplatform.service.sensor;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/*
 @par AndroidSensorManager 
 - This class manages android sensors.
 
*/
public class AndroidSensorManager {

    private static final String TAG = AndroidSensorManager.class.getSimpleName()+"::";
    /**
     * Created on the first getInstance call and kept afterwards.
     */
    private static AndroidSensorManager mInstance = null;
    private Context mContext = null;  

    /* ****************************************************************

     * @par Callback interface which requires functions to implement in the API Server.

     * ****************************************************************/
    public interface AndroidSensorManagerListener {
        void onCallbackReceived(int sensorID, Bundle extraBundle);
    }    
    private AndroidSensorManagerListener mAndroidSensorManagerListener = null;
    
    /* ****************************************************************

     * @par Interface by which each driver sends data to AndroidSensorManager
     * @par Received data is passed to API
     
     * ****************************************************************/
    public AndroidSensorInterface.AndroidSensorListener mAndroidSensorListener = new AndroidSensorInterface.AndroidSensorListener() {

        @Override
        public void onCallbackReceived(int sensorID, Bundle extraBundle) {

            Log.d(TAG,"[AndroidSensorListener:: onCallbackReceived]");
            // Forwarding needs registerListener to have been called first, because the listener
            // field starts as null.
            mAndroidSensorManagerListener.onCallbackReceived(sensorID, extraBundle); 
        }

    };

    private AndroidSensorManager(Context context) {
        mContext = context;
    }

    /**
     * Replaces any earlier listener; only one is held at a time.
     */
    public void registerListener(AndroidSensorManagerListener Listener) {
        mAndroidSensorManagerListener = Listener;
    }

    /**
     * After this, registerListener must be called again before callbacks are forwarded.
     */
    public void unregisterListener() {
        if(mAndroidSensorManagerListener != null) {
            mAndroidSensorManagerListener = null;
        }
    }

    public static synchronized AndroidSensorManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AndroidSensorManager(context);
        }
        return mInstance;
    }

    /**
     * Returns 12 for an unknown ID, otherwise the driver's ready code, which is 0 or 12 for both
     * drivers the factory returns.
     */
    public int discover(int sensorID) {     

        AndroidSensorFactory androidSensorFactory = new AndroidSensorFactory();
        AndroidSensor AndroidSensor             = androidSensorFactory.getSensor(mContext, sensorID);
        
        // 12: device not supported
        if(AndroidSensor == null)
            return 12;

        return AndroidSensor.ready();
    }

    /**
     * Returns 12 for an unknown ID, otherwise the driver's start code: 0, 11 when listener
     * registration fails, or 12 from ready.
     */
    public int start(int sensorID) {
        AndroidSensorFactory androidSensorFactory = new AndroidSensorFactory();
        AndroidSensor AndroidSensor             = androidSensorFactory.getSensor(mContext, sensorID);

        if(AndroidSensor == null)
            return 12;

        return AndroidSensor.start();
    }

    /**
     * Returns 12 for an unknown ID; both drivers the factory returns report 0 from stop.
     */
    public int stop(int sensorID) {
        AndroidSensorFactory androidSensorFactory = new AndroidSensorFactory();
        AndroidSensor AndroidSensor             = androidSensorFactory.getSensor(mContext, sensorID);

        if(AndroidSensor == null)
            return 12;

        return AndroidSensor.stop();
    }
}
