/*
 * Drives the app's service through host.binder while Robolectric's Bluetooth shadows play the
 * remote devices, then checks what reaches the client through host.events, the registered
 * callbacks and the Database. Each test starts from startApp, which starts a fresh host and adds
 * the scale's catalogue row through the provider, and stopApp ends it. Binder calls finish on the
 * app's own threads, so each step waits with ServiceHost.idle or ServiceHost.await before it
 * checks anything. The GATT tests push notifications through the shadow's callback. The RFCOMM
 * tests preset the app's next socket with socket(), and answer() then plays the FORA command and
 * reply frames on it.
 */
package com.lge.bioitplatform.sdservice.service.trp.bluetooth;

import static org.junit.Assert.assertArrayEquals;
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
import android.bluetooth.BluetoothSocket;
import android.content.ContentValues;
import android.content.Intent;

import com.lge.bioitplatform.sdservice.consts.CommonConstant;
import com.lge.bioitplatform.sdservice.data.bio.BloodPressureData;
import com.lge.bioitplatform.sdservice.data.bio.BloodPressureList;
import com.lge.bioitplatform.sdservice.data.bio.BodyCompositionList;
import com.lge.bioitplatform.sdservice.data.bio.HeartRateList;
import com.lge.bioitplatform.sdservice.data.bio.TemperatureData;
import com.lge.bioitplatform.sdservice.data.bio.TemperatureList;
import com.lge.bioitplatform.sdservice.data.common.Sensor;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.database.SensorData;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;
import com.lge.bioitplatform.sdservice.service.HealthSensorManagerBloodPressureCallback;
import com.lge.bioitplatform.sdservice.service.HealthSensorManagerBodyCompositionCallback;
import com.lge.bioitplatform.sdservice.service.HealthSensorManagerHeartRateCallback;
import com.lge.bioitplatform.sdservice.service.HealthSensorManagerTemperatureCallback;
import com.lge.bioitplatform.sdservice.service.ServiceHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.UUID;

/**
 * Bluetooth health devices through SDService and the native stand-in, played by Robolectric's
 * Bluetooth shadows: a GATT scale that also measures heart rate, and the catalogue's FORA devices
 * over RFCOMM.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothSensorTest {
    /**
     * SCALE is the id that startApp writes as the catalogue row's _id; FORA_BP and FORA_TH are the
     * ids registered for the blood-pressure and thermometer devices that answer over RFCOMM.
     */
    private static final int SCALE = 20402, FORA_BP = 20304, FORA_TH = 20501;
    /**
     * NAME is used both in the catalogue row and as the shadow device's name; CLIENT is the caller
     * name passed to enable and disable.
     */
    private static final String ADDR = "00:11:22:33:44:55", NAME = "BLE Scale", CLIENT = "com.example.client";
    private Application app;
    private ServiceHost host;
    private BluetoothAdapter adapter;
    private BluetoothDevice scale;

    @Before
    public void startApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ServiceHost.prepareDevice(false);
        // host gives the tests both the binder they call and the events the app reports back.
        host = ServiceHost.start();
        // The app's catalog lists no GATT device: the scale's row (GATT, spec HR | BC) goes in
        // through the app's provider.
        ContentValues row = new ContentValues();
        // Flat key/value pairs: even indexes are column names and odd indexes are their values.
        Object[] values = {"_id", SCALE, "name", NAME, "description", "Scale with heart rate", "transport", 1,
                "protocol", 8, "spec", 0x1002, "reg", 1, "retflag", 1, "type", 4, "url", "", "url_kr", "",
                "exclude_country", "", "manufacturer", "Acme"};
        // Every value is stored as its toString form, so SCALE goes in as "20402" and 0x1002 as
        // "4098".
        for (int i = 0; i < values.length; i += 2) {
            row.put((String) values[i], values[i + 1].toString());
        }
        // The insert goes through the app's own ContentResolver, so the app later finds the scale
        // by SCALE as if its catalogue had listed it.
        app.getContentResolver().insert(BioDataContract.SensorInfo.CONTENT_URI, row);
        adapter = BluetoothAdapter.getDefaultAdapter();
        // This is the device the app gets when it looks up ADDR; its name is set to match the
        // catalogue row.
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
        // Stores the scale straight in the Database instead of going through register, so enable
        // finds a Bluetooth sensor already registered.
        Database.getInstance(app).setRegisterSensor(registered);

        host.binder.enable(CLIENT); // Bluetooth off: the app turns it on and waits for it
        ServiceHost.idle();
        assertTrue(adapter.isEnabled());
        // No answer yet: enable waits for the adapter to report that it is on.
        assertNull(host.events.response(200001));
        // Plays the system's state broadcast; only after it does enable answer with 0.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        ServiceHost.idle();
        assertEquals(Integer.valueOf(0), host.events.response(200001));

        host.binder.disable(CLIENT);
        ServiceHost.idle();
        // Cleared so the next assertion sees the answer to the second enable and not the first
        // one.
        host.events.responses.clear();
        host.binder.enable(CLIENT); // Bluetooth on
        ServiceHost.idle();
        assertEquals(Integer.valueOf(0), host.events.response(200001));
    }

    @Test
    public void discoverRegisterCheckAndUnregister() throws Exception {
        adapter.enable();
        // Discovery needs both the adapter on and the Bluetooth permissions granted.
        shadowOf(app).grantPermissions(CommonConstant.REQUIRED_PERMISSIONS_FOR_BT);
        host.binder.startDiscovery(SCALE);
        // Waits until the app has started an LE scan, so there is exactly one callback to feed.
        ServiceHost.await(() -> !shadowOf(adapter).getLeScanCallbacks().isEmpty());
        // Reports the scale as a scan hit with RSSI -60 and an empty scan record.
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(scale, -60, new byte[0]);
        ServiceHost.idle();
        Sensor found = host.events.discovered.get(0);
        // The discovered sensor carries the catalogue id and the scanned address.
        assertEquals(SCALE, found.getID());
        assertEquals(ADDR, found.getAddress());
        host.binder.stopDiscovery(SCALE);
        ServiceHost.idle();
        assertEquals(Integer.valueOf(0), host.events.response(200004));

        // paired in the phone's settings: a supported, bonded device not registered yet
        shadowOf(scale).setBondState(BluetoothDevice.BOND_BONDED);
        // The scale is now bonded and in the adapter's bonded set, but it is not registered yet.
        shadowOf(adapter).setBondedDevices(Collections.singleton(scale));
        host.binder.checkPairedDevList();
        ServiceHost.idle();
        // checkPairedDevList reports it as its first checked result.
        assertEquals(ADDR, host.events.checked.get(0).getSensorList()[0].getAddress());

        host.binder.register(SCALE, ADDR);
        ServiceHost.idle();
        int handle = host.events.registered.get(0).getHandle();
        // The handle from the registration event is the same one the registered list returns.
        assertEquals(handle, host.binder.getRegisterSensorList().getSensorList()[0].getHandle());
        host.binder.checkUnpairedDevList(); // still bonded: it stays
        ServiceHost.idle();
        // The second checked result comes from checkUnpairedDevList and is empty, because the
        // device is still bonded.
        assertEquals(0, host.events.checked.get(1).getSize());

        host.binder.unregister(handle);
        ServiceHost.idle();
        assertEquals(Integer.valueOf(0), host.events.response(200007));
        // After unregister, the registered list is empty again.
        assertEquals(0, host.binder.getRegisterSensorList().getSize());
    }

    @Test
    public void readStoresAndReportsEachMeasurement() throws Exception {
        adapter.enable();
        List<HeartRateList> rates = new ArrayList<>();
        List<BodyCompositionList> weights = new ArrayList<>();
        // Both callbacks gather every list the app pushes, so the measurements can be checked
        // after the link closes.
        host.binder.registerHealthSensorManagerHeartRateCallback(new HealthSensorManagerHeartRateCallback.Stub() {
            @Override public void callbackHeartRateList(int response, HeartRateList list) { rates.add(list); }
        });
        host.binder.registerHealthSensorManagerBodyCompositionCallback(new HealthSensorManagerBodyCompositionCallback.Stub() {
            @Override public void callbackBodyCompositionList(int response, BodyCompositionList list) { weights.add(list); }
        });
        host.binder.register(SCALE, ADDR);
        // Registration finishes asynchronously, so the test waits for its event before reading the
        // handle.
        ServiceHost.await(() -> !host.events.registered.isEmpty());
        int handle = host.events.registered.get(0).getHandle();

        host.binder.retrieveData(handle);
        // retrieveData makes the app open a GATT client; idle lets that happen so
        // getBluetoothGatts has it.
        ServiceHost.idle();
        BluetoothGatt gatt = shadowOf(scale).getBluetoothGatts().get(0);
        // The services are added before notifyConnection, so the app's service discovery after
        // connecting finds all three: Heart Rate (0x180d/0x2a37), Weight Scale (0x181d/0x2a9d) and
        // Battery (0x180f/0x2a19).
        BluetoothGattCharacteristic rate = characteristic(gatt, 0x180d, 0x2a37), weight = characteristic(gatt, 0x181d, 0x2a9d);
        BluetoothGattCharacteristic level = characteristic(gatt, 0x180f, 0x2a19);
        shadowOf(gatt).notifyConnection(ADDR);
        shadowOf(gatt).getGattCallback().onCharacteristicRead(gatt, rate, BluetoothGatt.GATT_FAILURE); // a failed read has no value
        send(gatt, rate, 0x00, 72); // flags 0: rate as uint8
        // The weight comes low byte first: 0xb0, 0x36 is 0x36b0, which is 14000, and 14000 × 0.005
        // gives 70 kg.
        send(gatt, weight, 0x00, 0xb0, 0x36); // flags 0: kg, 14000 x 0.005
        send(gatt, level, 80);
        // The app reports the result of retrieveData only once the link has gone down.
        shadowOf(gatt).notifyDisconnection(ADDR);
        ServiceHost.idle();

        assertEquals(Integer.valueOf(0), host.events.response(200013));
        assertEquals(72, rates.get(0).getHeartRateList()[0].getHeartRate());
        assertEquals(70f, weights.get(0).getBodyCompositionList()[0].getWeight(), 0.001);
        Database db = Database.getInstance(app);
        assertEquals(72, db.getHeartRate(0, Long.MAX_VALUE, 0, 0, SCALE)[0].getHeartRate());
        assertEquals(70f, db.getComposition(0, Long.MAX_VALUE, 0, 0, SCALE)[0].getWeight(), 0.001);
        // The battery level from 0x2a19 is reported together with the handle that was read.
        assertEquals(80, host.events.batteries.get(0).getBattery());
        assertEquals(handle, host.events.batteries.get(0).getHandle());
        assertTrue(host.events.connected.stream().anyMatch(c -> c.getHandle() == handle && ADDR.equals(c.getAddress())));

        host.events.responses.clear();
        host.binder.retrieveData(handle + 1); // no sensor registered under it
        ServiceHost.idle();
        // 6 is the answer for a handle that no registered sensor has.
        assertEquals(Integer.valueOf(6), host.events.response(200013));
    }

    @Test
    public void unknownScanFailsAndDuplicateRegistrationDescribesTheRegisteredDevice() throws Exception {
        adapter.enable();
        shadowOf(app).grantPermissions(CommonConstant.REQUIRED_PERMISSIONS_FOR_BT);
        // An id that is not in the catalogue ends the scan with 6, but a discovered event still
        // carries that id.
        host.binder.startDiscovery(29999); // not in the catalogue
        ServiceHost.await(() -> host.events.response(200003) != null);
        assertEquals(Integer.valueOf(6), host.events.response(200003));
        assertEquals(29999, host.events.discovered.get(0).getID());

        host.binder.register(SCALE, ADDR);
        ServiceHost.await(() -> !host.events.registered.isEmpty());
        // Registers the same id under a second address, so the duplicate below is matched by
        // address.
        host.binder.register(SCALE, "00:11:22:33:44:56");
        ServiceHost.idle();
        host.events.responses.clear();
        // A third registration with ADDR is refused with 15.
        host.binder.register(SCALE, ADDR);
        ServiceHost.idle();
        assertEquals(Integer.valueOf(15), host.events.response(200006));
        // The refused registration still posts an event at index 2, and it describes the device
        // already registered under ADDR with its first handle.
        Sensor described = host.events.registered.get(2);
        assertEquals(ADDR, described.getAddress());
        assertEquals(host.events.registered.get(0).getHandle(), described.getHandle());
    }

    @Test
    public void foraDevicesRegisterAndReadOverRfcomm() throws Exception {
        adapter.enable();
        List<BloodPressureList> pressures = new ArrayList<>();
        List<TemperatureList> temperatures = new ArrayList<>();
        host.binder.registerHealthSensorManagerBloodPressureCallback(new HealthSensorManagerBloodPressureCallback.Stub() {
            @Override public void callbackBloodPressureList(int response, BloodPressureList list) { pressures.add(list); }
        });
        host.binder.registerHealthSensorManagerTemperatureCallback(new HealthSensorManagerTemperatureCallback.Stub() {
            @Override public void callbackTemperatureList(int response, TemperatureList list) { temperatures.add(list); }
        });
        // a record: date ((year - 2000) << 9 | month << 5 | day), minutes, hours, then the value's four data bytes
        int march15 = 24 << 9 | 3 << 5 | 15;
        // The second pressure record is day 16 at hour 21, minute 5, which is the timestamp
        // checked below.
        registerAndRead(FORA_BP, "00:11:22:33:44:66", "TaiDoc P20b",
                new int[] {march15, 30, 8, 120, 93, 80, 72}, new int[] {march15 + 1, 5, 21, 135, 102, 85, 66});
        registerAndRead(FORA_TH, "00:11:22:33:44:77", "TaiDoc IR20b",
                new int[] {march15, 10, 7, 365 & 0xff, 365 >> 8, 230, 0}, // 36.5 and 23.0 degrees
                new int[] {march15, 45, 0x80 | 19, 986 & 0xff, 986 >> 8, 734 & 0xff, 734 >> 8}); // bit 7: Fahrenheit

        // Each record comes back in its own callback list, in the order the device sent them.
        BloodPressureData first = pressures.get(0).getBloodPressureList()[0], second = pressures.get(1).getBloodPressureList()[0];
        assertArrayEquals(new int[] {120, 80, 72, 135, 85, 66}, new int[] {first.getSystolic(), first.getDiastolic(),
                first.getHeartBeat(), second.getSystolic(), second.getDiastolic(), second.getHeartBeat()});
        assertEquals(new GregorianCalendar(2024, 2, 16, 21, 5).getTimeInMillis(), second.getTimestamp());
        assertEquals(36.5f, temperatures.get(0).getTemperatureList()[0].getTemperature(), 0.01);
        // The second temperature is 986 = 98.6 °F because of the Fahrenheit bit, and (98.6 - 32) ×
        // 5 / 9 = 37 °C.
        assertEquals(37f, temperatures.get(1).getTemperatureList()[0].getTemperature(), 0.01);
        Database db = Database.getInstance(app);
        // Sorted before comparing, so the order in which rows come back from the Database does not
        // matter.
        assertArrayEquals(new int[] {120, 135}, Arrays.stream(db.getBloodPressure(0, Long.MAX_VALUE, 0, 0, FORA_BP))
                .mapToInt(BloodPressureData::getSystolic).sorted().toArray());
        assertArrayEquals(new double[] {36.5, 37}, Arrays.stream(db.getTemperature(0, Long.MAX_VALUE, 0, 0, FORA_TH))
                .mapToDouble(TemperatureData::getTemperature).sorted().toArray(), 0.01);
    }

    @Test
    public void foraRegistrationThatFailsOverItsLinkReportsTheFailure() throws Exception {
        adapter.enable();
        String addr = "00:11:22:33:44:66";
        BluetoothDevice device = adapter.getRemoteDevice(addr);
        shadowOf(device).setName("TaiDoc P20b");
        // The socket is set up before register, so the app's connect gets it.
        BluetoothSocket link = socket(device);
        host.binder.register(FORA_BP, addr);
        InputStream fromApp = shadowOf(link).getOutputStreamSink();
        ServiceHost.await(() -> {
            try {
                return fromApp.available() >= 8;
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        });
        // Consumes the app's model command so that the reply below answers it.
        fromApp.readNBytes(8); // the model command
        // The checksum of the first seven bytes is 0x6C (see sum), so a final byte of 0 makes this
        // frame invalid.
        shadowOf(link).getInputStreamFeeder().write(new byte[] {0x51, 0x24, 0x20, 0x32, 0, 0, (byte) 0xa5, 0}); // wrong sum
        shadowOf(link).getInputStreamFeeder().flush();
        ServiceHost.await(() -> !host.events.registered.isEmpty());
        // The failed link still posts a registered event, with 11 as the answer to register, and
        // nothing is stored.
        assertEquals(Integer.valueOf(11), host.events.response(200006));
        assertEquals(0, host.binder.getRegisterSensorList().getSize());
    }

    /**
     * Registers the FORA device id through the binder, then reads it; the device, named name at addr, answers
     * over its RFCOMM link with records. The client hears of each link coming up and going down.
     */
    private void registerAndRead(int id, String addr, String name, int[]... records) throws Exception {
        BluetoothDevice device = adapter.getRemoteDevice(addr);
        shadowOf(device).setName(name);
        // The new registration event lands at index before, and the registered list is expected to
        // hold this device at the same index.
        int before = host.events.registered.size();
        // Each connect uses up the preset socket, so the registration gets one here and
        // retrieveData gets a new one below.
        BluetoothSocket link = socket(device);
        host.binder.register(id, addr);
        // During registration the app asks for the model, and answer returns once it has replied.
        answer(link, records);
        ServiceHost.await(() -> host.events.registered.size() > before);
        int handle = host.events.registered.get(before).getHandle();
        assertEquals(addr, host.binder.getRegisterSensorList().getSensorList()[before].getAddress());

        // Cleared so the checks below see only the events from this retrieval.
        host.events.responses.clear();
        host.events.connected.clear();
        host.events.disconnected.clear();
        link = socket(device);
        host.binder.retrieveData(handle);
        answer(link, records);
        ServiceHost.await(() -> host.events.response(200013) != null);
        assertEquals(Integer.valueOf(0), host.events.response(200013));
        assertTrue(host.events.connected.stream().anyMatch(c -> c.getHandle() == handle && addr.equals(c.getAddress())));
        assertTrue(host.events.disconnected.stream().anyMatch(d -> d.getHandle() == handle && addr.equals(d.getAddress())));
    }

    /** The socket the app's next RFCOMM connect gets (Robolectric hands out one until reset), with its remote device. */
    private static BluetoothSocket socket(BluetoothDevice device) throws IOException {
        // Clears the socket handed out earlier, so the one created next is the one the app's next
        // RFCOMM connect receives.
        ShadowBluetoothDevice.reset();
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(UUID.randomUUID());
        // The socket is given device as its remote device, so the app sees which device it is
        // talking to.
        ReflectionHelpers.setField(socket, "mDevice", device);
        return socket;
    }

    /**
     * The FORA device on socket: answers each command frame the app writes (0x51, command, four data bytes,
     * 0xA3, sum) with a frame of its own (stop byte 0xA5): the model (0x24), the number of records (0x2B), the
     * time (0x25) and value (0x26) of the record the command names; done with the model or the last value.
     */
    private static void answer(BluetoothSocket socket, int[][] records) throws Exception {
        // The sink holds every byte the app writes to the socket.
        InputStream fromApp = shadowOf(socket).getOutputStreamSink();
        while (true) {
            // Each pass waits for one whole 8-byte command frame.
            ServiceHost.await(() -> {
                try {
                    return fromApp.available() >= 8;
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            });
            byte[] command = fromApp.readNBytes(8);
            // Checks the start byte 0x51, the stop byte 0xA3 and the checksum.
            assertArrayEquals(new byte[] {0x51, (byte) 0xa3, sum(command)}, new byte[] {command[0], command[6], command[7]});
            // Bytes 2 and 3 give the record index with the low byte first, so 1, 0 means record 1.
            int cmd = command[1], i = command[2] & 0xff | (command[3] & 0xff) << 8;
            // Only the time (0x25) and value (0x26) commands name a record.
            int[] r = cmd == 0x25 || cmd == 0x26 ? records[i] : null;
            // A time reply sends the date low byte first, then minutes and hours: march15 = 12399
            // becomes 0x6F, 0x30. A value reply sends the record's four data bytes, r[3] to r[6].
            int[] data = cmd == 0x24 ? new int[] {0x20, 0x32, 0, 0} : cmd == 0x2b ? new int[] {records.length, 0, 0, 0}
                    : cmd == 0x25 ? new int[] {r[0] & 0xff, r[0] >> 8, r[1], r[2]} : Arrays.copyOfRange(r, 3, 7);
            // Byte 7 is left as 0 until the checksum is filled in on the next line.
            byte[] reply = {0x51, (byte) cmd, (byte) data[0], (byte) data[1], (byte) data[2], (byte) data[3], (byte) 0xa5, 0};
            reply[7] = sum(reply);
            shadowOf(socket).getInputStreamFeeder().write(reply);
            shadowOf(socket).getInputStreamFeeder().flush(); // wakes the app's reading thread
            // && binds tighter than ||, so answering stops after a model reply or after the last
            // record's value.
            if (cmd == 0x24 || cmd == 0x26 && i == records.length - 1) {
                return;
            }
        }
    }

    private static byte sum(byte[] frame) {
        int sum = 0;
        // Adds the first seven bytes as signed bytes, and the cast keeps the low 8 bits, which is
        // the same as an unsigned sum mod 256: 0x51 + 0x24 + 0x20 + 0x32 + 0xA5 = 364, and 364 mod
        // 256 = 108 = 0x6C.
        for (int i = 0; i < 7; i++) {
            sum += frame[i];
        }
        return (byte) sum;
    }

    /** A service of the scale with one notifying characteristic, found once it connects. */
    private static BluetoothGattCharacteristic characteristic(BluetoothGatt gatt, int service, int uuid) {
        BluetoothGattService s = new BluetoothGattService(sig(service), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(sig(uuid), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        // 0x2902 is the Client Characteristic Configuration descriptor, which the app writes to
        // turn notifications on.
        c.addDescriptor(new BluetoothGattDescriptor(sig(0x2902), BluetoothGattDescriptor.PERMISSION_WRITE));
        s.addCharacteristic(c);
        // addDiscoverableService makes the service turn up in discovery, and
        // allowCharacteristicNotification lets the app enable notifications on c.
        shadowOf(gatt).addDiscoverableService(s);
        shadowOf(gatt).allowCharacteristicNotification(c);
        return c;
    }

    /** The scale notifies a value of characteristic c. */
    private static void send(BluetoothGatt gatt, BluetoothGattCharacteristic c, int... bytes) {
        byte[] value = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            // Values above 127 such as 0xb0 are cast down to their byte form.
            value[i] = (byte) bytes[i];
        }
        c.setValue(value);
        // Calls the app's GATT callback as if the device had sent a notification.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, c);
    }

    private static UUID sig(int uuid16) {
        // Puts the 16-bit number into the Bluetooth base UUID: 0x2a37 becomes
        // 00002a37-0000-1000-8000-00805f9b34fb.
        return UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", uuid16));
    }
}
