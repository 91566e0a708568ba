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

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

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

    /**
     * Each test is a new process on the phone: the app's singletons and process-wide flags start
     * over, since Robolectric keeps one class loader for all tests.
     */
    private static final String[] PROCESS_STATE = {
        "database.Database instance", "database.DBHelper mInstance", "util.Preference sSingleton",
        "util.SysFileManager instance", "service.SDService sSyncAdapter", "service.jni.JNI instance",
        "service.trp.bluetooth.Bluetooth instance", "service.trp.sensor.AndroidSensorManager mInstance",
        "service.trp.sensor.activity.StepCounter mInstance", "service.trp.sensor.activity.StepCounter mIsReceiverRegistered",
        "service.trp.sensor.activity.ActivityRecognizer mInstance", "service.trp.sensor.activity.ActivityRecognizer mIsRegistered",
        "service.protocol.LGWearableDevice.WearableMessageManager instance",
        "service.protocol.LGWearableDevice.WearableMessageManager mIsReceiverRegistered",
        "service.server.googlefit.GoogleFitManager instance", "service.server.googlefit.GoogleApiClientManager instance",
        "service.server.googlefit.GoogleApiClientManager mClient", "service.server.googlefit.GoogleFitAlarm mIsReceiverRegistered",
        "service.server.syncadapter.SyncResult mIsReceiverRegistered", "service.SDServiceAlarmManager mIsReceiverRegistered",
        "service.SDServiceRestoreAlarm mIsReceiverRegistered", "service.migration.DBMigration mInstance",
    };

    private static void newProcess() throws ReflectiveOperationException {
        for (String entry : PROCESS_STATE) {
            String[] classAndField = entry.split(" ");
            Field field = Class.forName("com.lge.bioitplatform.sdservice." + classAndField[0]).getDeclaredField(classAndField[1]);
            field.setAccessible(true);
            field.set(null, field.getType() == boolean.class ? (Object) false : null);
        }
    }

    public static void prepareDevice(boolean bluetoothOn) throws ReflectiveOperationException {
        newProcess();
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

    /** Idles the main looper until done holds (at most 10 s), for work the app runs on its own threads. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            idle();
        }
    }
}
