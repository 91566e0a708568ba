package com.lge.bioitplatform.sdservice.service;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.lge.bioitplatform.sdservice.data.common.Battery;
import com.lge.bioitplatform.sdservice.data.common.Connect;
import com.lge.bioitplatform.sdservice.data.common.Disconnect;
import com.lge.bioitplatform.sdservice.data.common.Sensor;
import com.lge.bioitplatform.sdservice.data.common.SensorList;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's part in the tests and in AppHost: the device a phone would be (free storage, the
 * Bluetooth adapter on), the launcher start of the app, and a client app's binding to SDService.
 */
public final class ServiceHost {
    public ServiceController<SDService> controller;
    public SDService service;
    public SDServiceInterface binder;
    public final Events events = new Events();

    /** Records what the service answers through HealthSensorManagerCallback. */
    public static class Events extends HealthSensorManagerCallback.Stub {
        public final List<int[]> responses = new ArrayList<>();
        public final List<Sensor> discovered = new ArrayList<>();
        public final List<Sensor> registered = new ArrayList<>();
        public final List<SensorList> checked = new ArrayList<>();

        @Override public void callbackResponse(int type, int response) { responses.add(new int[] {type, response}); }
        @Override public void callbackDiscover(int response, Sensor sensor) { discovered.add(sensor); }
        @Override public void callbackRegister(int response, Sensor sensor) { registered.add(sensor); }
        @Override public void callbackConnect(int response, Connect connect) { }
        @Override public void callbackDisconnect(int response, Disconnect disconnect) { }
        @Override public void callbackCheckSensor(int cmd, int response, SensorList sensorList) { checked.add(sensorList); }
        @Override public void callbackBattery(int response, Battery battery) { }

        /** The response to event type, or null when it has not come. */
        public Integer response(int type) {
            for (int[] r : responses) {
                if (r[0] == type) {
                    return r[1];
                }
            }
            return null;
        }
    }

    public static void prepareDevice(boolean bluetoothOn) {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 50000, 50000);
        if (bluetoothOn) {
            BluetoothAdapter.getDefaultAdapter().enable();
        }
    }

    /** Launches the app as the launcher does, creates the service it starts and binds to it. */
    public static ServiceHost start() throws Exception {
        ServiceHost host = new ServiceHost();
        SDServiceMainActivity launcher = Robolectric.buildActivity(SDServiceMainActivity.class).setup().get();
        Intent started = shadowOf(launcher).getNextStartedService();
        host.controller = Robolectric.buildService(SDService.class, started).create().startCommand(0, 1);
        host.service = host.controller.get();
        host.binder = SDServiceInterface.Stub.asInterface(host.service.onBind(new Intent()));
        host.binder.registerHealthSensorManagerCallback(host.events);
        idle();
        return host;
    }

    /** Destroys the service, as the system does when the app's process ends. */
    public void stop() {
        controller.destroy();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
