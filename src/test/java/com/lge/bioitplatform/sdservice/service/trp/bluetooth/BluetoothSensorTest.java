package com.lge.bioitplatform.sdservice.service.trp.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.ContentValues;
import android.content.Intent;

import com.lge.bioitplatform.sdservice.consts.CommonConstant;
import com.lge.bioitplatform.sdservice.data.bio.BodyCompositionList;
import com.lge.bioitplatform.sdservice.data.bio.HeartRateList;
import com.lge.bioitplatform.sdservice.data.common.Sensor;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.database.SensorData;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;
import com.lge.bioitplatform.sdservice.service.HealthSensorManagerBodyCompositionCallback;
import com.lge.bioitplatform.sdservice.service.HealthSensorManagerHeartRateCallback;
import com.lge.bioitplatform.sdservice.service.ServiceHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Bluetooth health devices through SDService and the native stand-in. The device, played by
 * Robolectric's Bluetooth shadows, is a GATT scale that also measures heart rate.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothSensorTest {
    private static final int SCALE = 20402;
    private static final String ADDR = "00:11:22:33:44:55", NAME = "BLE Scale", CLIENT = "com.example.client";
    private Application app;
    private ServiceHost host;
    private BluetoothAdapter adapter;
    private BluetoothDevice scale;

    @Before
    public void startApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ServiceHost.prepareDevice(false);
        host = ServiceHost.start();
        // The app's catalog lists no GATT device: the scale's row (GATT, spec HR | BC) goes in
        // through the app's provider.
        ContentValues row = new ContentValues();
        Object[] values = {"_id", SCALE, "name", NAME, "description", "Scale with heart rate", "transport", 1,
                "protocol", 8, "spec", 0x1002, "reg", 1, "retflag", 1, "type", 4, "url", "", "url_kr", "",
                "exclude_country", "", "manufacturer", "Acme"};
        for (int i = 0; i < values.length; i += 2) {
            row.put((String) values[i], values[i + 1].toString());
        }
        app.getContentResolver().insert(BioDataContract.SensorInfo.CONTENT_URI, row);
        adapter = BluetoothAdapter.getDefaultAdapter();
        scale = adapter.getRemoteDevice(ADDR);
        shadowOf(scale).setName(NAME);
    }

    @After
    public void stopApp() {
        host.stop();
    }

    @Test
    public void enableWithABluetoothSensorRegistered() throws Exception {
        SensorData registered = new SensorData();
        registered.id = SCALE;
        registered.addr = ADDR;
        Database.getInstance(app).setRegisterSensor(registered);

        host.binder.enable(CLIENT); // Bluetooth off: the app turns it on and waits for it
        ServiceHost.idle();
        assertTrue(adapter.isEnabled());
        assertNull(host.events.response(200001));
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        ServiceHost.idle();
        assertEquals(Integer.valueOf(0), host.events.response(200001));

        host.binder.disable(CLIENT);
        ServiceHost.idle();
        host.events.responses.clear();
        host.binder.enable(CLIENT); // Bluetooth on
        ServiceHost.idle();
        assertEquals(Integer.valueOf(0), host.events.response(200001));
    }

    @Test
    public void discoverRegisterCheckAndUnregister() throws Exception {
        adapter.enable();
        shadowOf(app).grantPermissions(CommonConstant.REQUIRED_PERMISSIONS_FOR_BT);
        host.binder.startDiscovery(SCALE);
        ServiceHost.await(() -> !shadowOf(adapter).getLeScanCallbacks().isEmpty());
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(scale, -60, new byte[0]);
        ServiceHost.idle();
        Sensor found = host.events.discovered.get(0);
        assertEquals(SCALE, found.getID());
        assertEquals(ADDR, found.getAddress());
        host.binder.stopDiscovery(SCALE);
        ServiceHost.idle();
        assertEquals(Integer.valueOf(0), host.events.response(200004));

        // paired in the phone's settings: a supported, bonded device not registered yet
        shadowOf(scale).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(Collections.singleton(scale));
        host.binder.checkPairedDevList();
        ServiceHost.idle();
        assertEquals(ADDR, host.events.checked.get(0).getSensorList()[0].getAddress());

        host.binder.register(SCALE, ADDR);
        ServiceHost.idle();
        int handle = host.events.registered.get(0).getHandle();
        assertEquals(handle, host.binder.getRegisterSensorList().getSensorList()[0].getHandle());
        host.binder.checkUnpairedDevList(); // still bonded: it stays
        ServiceHost.idle();
        assertEquals(0, host.events.checked.get(1).getSize());

        host.binder.unregister(handle);
        ServiceHost.idle();
        assertEquals(Integer.valueOf(0), host.events.response(200007));
        assertEquals(0, host.binder.getRegisterSensorList().getSize());
    }

    @Test
    public void readStoresAndReportsEachMeasurement() throws Exception {
        adapter.enable();
        List<HeartRateList> rates = new ArrayList<>();
        List<BodyCompositionList> weights = new ArrayList<>();
        host.binder.registerHealthSensorManagerHeartRateCallback(new HealthSensorManagerHeartRateCallback.Stub() {
            @Override public void callbackHeartRateList(int response, HeartRateList list) { rates.add(list); }
        });
        host.binder.registerHealthSensorManagerBodyCompositionCallback(new HealthSensorManagerBodyCompositionCallback.Stub() {
            @Override public void callbackBodyCompositionList(int response, BodyCompositionList list) { weights.add(list); }
        });
        host.binder.register(SCALE, ADDR);
        ServiceHost.await(() -> !host.events.registered.isEmpty());
        int handle = host.events.registered.get(0).getHandle();

        host.binder.retrieveData(handle);
        ServiceHost.idle();
        BluetoothGatt gatt = shadowOf(scale).getBluetoothGatts().get(0);
        BluetoothGattCharacteristic rate = characteristic(gatt, 0x180d, 0x2a37), weight = characteristic(gatt, 0x181d, 0x2a9d);
        shadowOf(gatt).notifyConnection(ADDR);
        send(gatt, rate, 0x00, 72); // flags 0: rate as uint8
        send(gatt, weight, 0x00, 0xb0, 0x36); // flags 0: kg, 14000 x 0.005
        shadowOf(gatt).notifyDisconnection(ADDR);
        ServiceHost.idle();

        assertEquals(Integer.valueOf(0), host.events.response(200013));
        assertEquals(72, rates.get(0).getHeartRateList()[0].getHeartRate());
        assertEquals(70f, weights.get(0).getBodyCompositionList()[0].getWeight(), 0.001);
        Database db = Database.getInstance(app);
        assertEquals(72, db.getHeartRate(0, Long.MAX_VALUE, 0, 0, SCALE)[0].getHeartRate());
        assertEquals(70f, db.getComposition(0, Long.MAX_VALUE, 0, 0, SCALE)[0].getWeight(), 0.001);

        host.events.responses.clear();
        host.binder.retrieveData(handle + 1); // no sensor registered under it
        ServiceHost.idle();
        assertEquals(Integer.valueOf(6), host.events.response(200013));
    }

    /** A service of the scale with one notifying characteristic, found once it connects. */
    private static BluetoothGattCharacteristic characteristic(BluetoothGatt gatt, int service, int uuid) {
        BluetoothGattService s = new BluetoothGattService(sig(service), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(sig(uuid), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        c.addDescriptor(new BluetoothGattDescriptor(sig(0x2902), BluetoothGattDescriptor.PERMISSION_WRITE));
        s.addCharacteristic(c);
        shadowOf(gatt).addDiscoverableService(s);
        shadowOf(gatt).allowCharacteristicNotification(c);
        return c;
    }

    /** The scale notifies a value of characteristic c. */
    private static void send(BluetoothGatt gatt, BluetoothGattCharacteristic c, int... bytes) {
        byte[] value = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            value[i] = (byte) bytes[i];
        }
        c.setValue(value);
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, c);
    }

    private static UUID sig(int uuid16) {
        return UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", uuid16));
    }
}
