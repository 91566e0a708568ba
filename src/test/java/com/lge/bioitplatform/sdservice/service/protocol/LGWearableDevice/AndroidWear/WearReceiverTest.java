/*
 * Feeds WearReceiver data events as the watch sends them and checks what the service stores and
 * what it puts back on the data layer. msg() builds a two-record message, fromWear() wraps it in a
 * DataEventBuffer, calls onDataChanged and idles the host, and toWear() scans the put data items
 * for the reply of a given type. Setup runs AsyncTasks inline so replies are put before fromWear
 * returns, and clears the put-item list so each test sees only its own replies.
 */
package com.lge.bioitplatform.sdservice.service.protocol.LGWearableDevice.AndroidWear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static java.util.stream.Collectors.toList;

import android.os.Bundle;

import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;
import com.lge.bioitplatform.sdservice.data.common.Person;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.service.ServiceHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.List;

/**
 * Android Wear watches (11402, 11403) over the data layer: Play Services hands the watch's items
 * to WearReceiver, and the service's answers are put back as data items for the watch.
 */
@RunWith(RobolectricTestRunner.class)
public class WearReceiverTest {
    private static final String FROM_WEAR = "/STRING_DATA_PATH_FROM_WEAR";
    /**
     * T is in seconds and FROM in milliseconds; TO = FROM + 3601000 covers the second record at T
     * + 900, which is FROM + 900000 ms.
     */
    private static final long T = 1700000000L, FROM = T * 1000, TO = FROM + 3601000;
    private ServiceHost host;
    private WearReceiver receiver;

    @Before
    public void startAppAndReceiver() throws Exception {
        ServiceHost.prepareDevice(false);
        host = ServiceHost.start();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // WearSender puts its items at once
        receiver = Robolectric.buildService(WearReceiver.class).create().get();
        Wearable.DataApi.getPutDataItems().clear();
    }

    @After
    public void stopApp() {
        host.stop();
    }

    /** A message as the watch's side writes it. */
    private static Bundle msg(String type, int deviceID) {
        Bundle map = new Bundle();
        map.putString("type", type);
        map.putInt("deviceID", deviceID);
        // totalCount 2 matches the two timestamp and sync entries; the ACKs are expected to echo
        // 2.
        map.putInt("totalCount", 2);
        map.putLongArray("timestamp", new long[] {T, T + 900});
        map.putLongArray("sync", new long[] {0, 0});
        return map;
    }

    private void fromWear(int eventType, String path, Bundle map) {
        receiver.onDataChanged(new DataEventBuffer().add(eventType, path, DataMap.fromBundle(map)));
        // Idles the host so work the receiver posts runs before the test checks results.
        ServiceHost.idle();
    }

    /** The last message of the type put for the watch, or null. */
    private Bundle toWear(String type) {
        // found is overwritten on each match, so the latest matching item wins; items on other
        // paths or of other types are skipped.
        Bundle found = null;
        for (DataItem item : Wearable.DataApi.getPutDataItems()) {
            // Each put item carries its message as a Bundle under "key" in its DataMap.
            Bundle message = DataMapItem.fromDataItem(item).getDataMap().toBundle().getBundle("key");
            if (item.getUri().getPath().equals("/STRING_DATA_PATH_FROM_PHONE") && type.equals(message.getString("type"))) {
                found = message;
            }
        }
        return found;
    }

    @Test
    public void watchItemsAreStoredAndAcknowledgedOnTheDataLayer() throws Exception {
        fromWear(DataEvent.TYPE_CHANGED, FROM_WEAR, msg("Connect", 11403));
        // Connect registers the device as the first entry of the service's sensor list.
        assertEquals(11403, host.binder.getRegisterSensorList().getSensorList()[0].getID());
        assertNotNull(toWear("Connect_ACK"));

        Bundle heartRate = msg("HeartRate", 11403);
        heartRate.putLongArray("heartRate", new long[] {70, 80});
        // other paths and deleted items are not the watch's messages
        fromWear(DataEvent.TYPE_CHANGED, "/some/other/path", heartRate);
        fromWear(DataEvent.TYPE_DELETED, FROM_WEAR, heartRate);
        assertNull(toWear("HeartRate_ACK"));
        fromWear(DataEvent.TYPE_CHANGED, FROM_WEAR, heartRate);
        // Both heart rates fall inside FROM..TO, so both are stored for 11403.
        assertEquals(2, Database.getInstance(receiver).getHeartRate(FROM, TO, 0, 0, 11403).length);
        assertEquals(2, toWear("HeartRate_ACK").getInt("totalCount"));

        // 11402 sends steps only: calories and distance come from the person's profile
        Person person = new Person();
        person.setHeight(175f);
        person.setWeight(70f);
        host.binder.setPersonInfo(person);
        Bundle activity = msg("Activity", 11402);
        activity.putLongArray("step", new long[] {1000, 500});
        fromWear(DataEvent.TYPE_CHANGED, FROM_WEAR, activity);
        // Only the first record's calories are checked, and only for being above 0.
        assertTrue(Database.getInstance(receiver).getActivity(FROM, TO, 0, 0, 11402)[0].getCalories() > 0);
        assertEquals(2, toWear("Activity_ACK").getInt("totalCount"));
    }

    @Test
    public void peerConnectAndDisconnectReachTheManager() {
        // Anonymous Node: the test checks only that the events reach the manager, not which peer
        // it was.
        receiver.onPeerConnected(new Node() {});
        receiver.onPeerDisconnected(new Node() {});
        ServiceHost.idle();
        // Messages logged under the service's tag, collected so the two receiver actions can be
        // looked up.
        List<String> log = ShadowLog.getLogsForTag("BIO PLATFORM SDSERVICE").stream().map(l -> l.msg).collect(toList());
        assertTrue(log.contains("WearableMessageManager::mWatchManagerReceiver: ACTION_WATCH_CONNECT"));
        assertTrue(log.contains("WearableMessageManager::mWatchManagerReceiver: ACTION_WATCH_DISCONNECT"));
    }
}
