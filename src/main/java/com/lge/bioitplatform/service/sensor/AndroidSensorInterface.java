/*
 * Driver contract: ready, start and stop return integer status codes; listeners receive sensor
 * data as a Bundle.
 */
package com.lge.bioitplatform.service.sensor;

import android.os.Bundle;

public interface AndroidSensorInterface {


    int ready();
    int start();
    int stop();


    interface AndroidSensorListener {
        void onCallbackReceived(int sensorID, Bundle extraBundle);
    }


}
