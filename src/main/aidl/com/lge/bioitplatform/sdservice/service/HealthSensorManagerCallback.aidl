package com.lge.bioitplatform.sdservice.service;

import com.lge.bioitplatform.sdservice.data.common.Battery;
import com.lge.bioitplatform.sdservice.data.common.Connect;
import com.lge.bioitplatform.sdservice.data.common.Disconnect;
import com.lge.bioitplatform.sdservice.data.common.Sensor;
import com.lge.bioitplatform.sdservice.data.common.SensorList;

/**
 * Callback for the sensor manager's responses: command results, discovered and registered
 * sensors, connection changes, sensor list checks and battery levels.
 */
interface HealthSensorManagerCallback {
    void callbackResponse(int type, int response);
    void callbackDiscover(int response, in Sensor sensor);
    void callbackRegister(int response, in Sensor sensor);
    void callbackConnect(int response, in Connect connect);
    void callbackDisconnect(int response, in Disconnect disconnect);
    void callbackCheckSensor(int cmd, int response, in SensorList sensorList);
    void callbackBattery(int response, in Battery battery);
}
