/*
 * Tests SDService's basic behaviour through the bound binder: client enable and disable, the phone
 * step counter, the forced-disable broadcast, Bluetooth reset, the stored profile,
 * SDServiceBroadcastReceiver and the location prompt for discovery. Each test starts a fresh host
 * with Bluetooth off and no account or server. The main looper is idled before each check so the
 * service's queued work has run, and answers are read from host.events by event type.
 */
package com.lge.bioitplatform.sdservice.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.SensorManager;

import com.lge.bioitplatform.sdservice.data.common.Person;
import com.lge.bioitplatform.sdservice.data.common.Sensor;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.util.Preference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class SDServiceTest {
    private ServiceHost host;
    private Application app;

    @Before
    public void startApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ServiceHost.prepareDevice(false);
        host = ServiceHost.start();
    }

    @After
    public void stopApp() {
        host.stop();
    }

    @Test
    public void enableThenDisableWithNoBluetoothSensor() throws Exception {
        host.binder.enable("com.example.client");
        ServiceHost.idle();
        // With no Bluetooth sensor registered, enable answers event 200001 with 0.
        assertEquals(Integer.valueOf(0), host.events.response(200001));

        host.binder.disable("com.example.client");
        ServiceHost.idle();
        assertEquals(Integer.valueOf(0), host.events.response(200002));
    }

    @Test
    public void phoneStepCounterRegistersAndUnregisters() throws Exception {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Adding a step counter to the shadow sensor manager is what makes sensor ID 10103 appear
        // in the supported list.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(android.hardware.Sensor.TYPE_STEP_COUNTER));

        boolean supported = false;
        for (Sensor s : host.binder.getSupportSensorList().getSensorList()) {
            // The OR over every entry makes the check independent of list order.
            supported |= s.getID() == 10103;
        }
        assertTrue(supported);
        assertEquals(0, host.binder.getRegisterSensorList().getSize());

        // The phone sensor is registered with an empty address.
        host.binder.register(10103, "");
        ServiceHost.idle();
        assertEquals(1, host.events.registered.size());
        Sensor registered = host.events.registered.get(0);
        assertEquals(10103, registered.getID());
        assertEquals(1, host.binder.getRegisterSensorList().getSize());

        // Unregister takes the handle from the register callback, not the sensor ID.
        host.binder.unregister(registered.getHandle());
        ServiceHost.idle();
        assertEquals(Integer.valueOf(0), host.events.response(200007));
        assertEquals(0, host.binder.getRegisterSensorList().getSize());
    }

    @Test
    public void forcedDisableStopsEveryClientsSensors() throws Exception {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(android.hardware.Sensor.TYPE_STEP_COUNTER));
        host.binder.register(10103, "");
        ServiceHost.idle();
        host.binder.enable("com.example.a");
        ServiceHost.idle();
        host.binder.enable("com.example.b");
        ServiceHost.idle();
        // Confirms a listener exists, so the empty check after the broadcast means something.
        assertFalse(shadowOf(sensors).getListeners().isEmpty());
        app.sendBroadcast(new Intent("com.lge.bioitplatform.sdservice.intent.FORCE_DISABLE"));
        ServiceHost.idle();
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    @Test
    public void resetBluetoothTurnsItOnAgainButNotAfterTheUserTurnsItOff() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        Intent off = new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
        // The adapter is still off here, so the reset has nothing to act on.
        host.binder.resetBT(); // Bluetooth is off: nothing to reset
        adapter.enable();
        adapter.disable(); // the user turns it off
        // An off broadcast after the user's own disable must leave the adapter off.
        app.sendBroadcast(off);
        ServiceHost.idle();
        assertFalse(adapter.isEnabled());
        adapter.enable();
        host.binder.resetBT();
        // The reset turns Bluetooth off at once.
        assertFalse(adapter.isEnabled());
        app.sendBroadcast(off);
        ServiceHost.idle();
        // The off broadcast that follows a reset makes the service turn Bluetooth on again, unlike
        // the user's off above.
        assertTrue(adapter.isEnabled());
    }

    @Test
    public void personInfoIsStored() throws Exception {
        Person person = new Person();
        person.setBirthYear(1980);
        person.setGender(1);
        person.setHeight(175f);
        person.setWeight(70f);
        host.binder.setPersonInfo(person);
        ServiceHost.idle();

        assertEquals(Integer.valueOf(0), host.events.response(200009));
        Person stored = Database.getInstance(app).getPersonInfo();
        assertNotNull(stored);
        // Heights are floats, compared within 0.01.
        assertEquals(175f, stored.getHeight(), 0.01);
        assertEquals(1980, stored.getBirthYear());
    }

    @Test
    public void systemBroadcastsReachTheReceiver() {
        // The receiver is called directly, with no service bound to it.
        SDServiceBroadcastReceiver receiver = new SDServiceBroadcastReceiver();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

        receiver.onReceive(app, new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        // A time zone change schedules an alarm.
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());

        receiver.onReceive(app, new Intent("com.lge.bioitplatform.action.STOP_SERVICE"));
        ServiceHost.idle();
        // The stop action sets the lifetracker_updated preference and is passed on under the
        // intent.STOP_SERVICE action.
        assertTrue(Preference.getBoolean(app, "lifetracker_updated", false));
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "com.lge.bioitplatform.intent.STOP_SERVICE".equals(i.getAction())));
    }

    @Test
    public void discoveryWithLocationDeniedIsAnswered() throws Exception {
        host.binder.startDiscovery(20301);
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals(RequestPermissionsActivity.class.getName(), request.getComponent().getClassName());

        RequestPermissionsActivity activity = Robolectric.buildActivity(RequestPermissionsActivity.class, request).create().get();
        // The permissions the service asked for, reused for the second prompt.
        String[] asked = request.getStringArrayExtra("permissions");
        // Without a rationale set, a denial counts as "never ask again".
        activity.onRequestPermissionsResult(1, asked, new int[] {PackageManager.PERMISSION_DENIED});
        ServiceHost.idle();
        // denied with "never ask again": -4
        assertEquals(Integer.valueOf(-4), host.events.response(200003));

        // With a rationale shown for the asked permission, the same denial answers -3.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(asked[0], true);
        // response() returns the first match, so the earlier -4 must go before reading the new
        // answer.
        host.events.responses.clear();
        host.binder.startDiscovery(20301);
        request = shadowOf(app).getNextStartedActivity();
        activity = Robolectric.buildActivity(RequestPermissionsActivity.class, request).create().get();
        activity.onRequestPermissionsResult(1, asked, new int[] {PackageManager.PERMISSION_DENIED});
        ServiceHost.idle();
        assertEquals(Integer.valueOf(-3), host.events.response(200003));
    }
}
