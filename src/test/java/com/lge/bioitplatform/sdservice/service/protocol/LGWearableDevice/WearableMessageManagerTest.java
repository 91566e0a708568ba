/*
 * Robolectric tests of the message exchange between the service and a registered watch, with
 * sensor ID 11401. Each test starts a service host with the watch registered, then sends the
 * watch's messages as IN broadcasts that carry a Bundle under the extra key IN. After each message
 * the looper is idled, and the test checks the database and the OUT broadcasts the service sent
 * back. msg builds a message, fromWatch delivers it and waits, and toWatch returns the newest
 * reply of one type from every broadcast recorded since the test began, so a later reply of a type
 * hides an earlier one.
 */
package com.lge.bioitplatform.sdservice.service.protocol.LGWearableDevice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PermissionInfo;
import android.os.Bundle;
import android.os.Environment;

import com.lge.bioitplatform.sdservice.data.bio.RankingData;
import com.lge.bioitplatform.sdservice.data.common.Person;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;
import com.lge.bioitplatform.sdservice.service.ServiceHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowStatFs;

import java.util.TimeZone;

/**
 * The LG watch (11401): the watch-manager app com.lge.wman, signed like the service, relays the
 * watch's messages to the started service as WATCH_RECEIVE_MESSAGE broadcasts and takes the
 * answers from WATCH_SEND_MESSAGE broadcasts.
 */
@RunWith(RobolectricTestRunner.class)
public class WearableMessageManagerTest {
    private static final String IN = "com.lge.bioitplatform.sdservice.WATCH_RECEIVE_MESSAGE";
    private static final String OUT = "com.lge.bioitplatform.sdservice.WATCH_SEND_MESSAGE";
    private static final int T = 1700000000; // the watch counts in seconds
    /**
     * FROM is T in milliseconds; the long literal keeps 1700000000 * 1000 from overflowing int. TO
     * adds 3601000 ms, one hour and one second, so a sleep ending at T + 3600 s (FROM + 3600000)
     * still falls inside the queried range.
     */
    private static final long FROM = T * 1000L, TO = FROM + 3601000;
    private Application app;
    private ServiceHost host;
    private Database db;

    @Before
    public void startWithWatchRegistered() throws Exception {
        app = RuntimeEnvironment.getApplication();
        PackageInfo wman = new PackageInfo();
        wman.packageName = "com.lge.wman";
        // The watch-manager package is installed before the service starts, so it is already
        // present when the service starts and registers the watch.
        shadowOf(app.getPackageManager()).installPackage(wman);
        ServiceHost.prepareDevice(false);
        host = ServiceHost.start();
        host.binder.register(11401, "");
        // Runs the registration work queued on the looper before the sensor list is read.
        ServiceHost.idle();
        assertEquals(11401, host.binder.getRegisterSensorList().getSensorList()[0].getID());
        // Tests read and seed rows through this Database directly, next to what the service does
        // through its broadcasts.
        db = Database.getInstance(app);
    }

    @After
    public void stopApp() {
        // Stops the host so the next test starts a service of its own.
        host.stop();
    }

    /** A message of the watch: type, deviceID and key / value pairs (int, float or int[]). */
    private static Bundle msg(String type, Object... kv) {
        // kv alternates key and value; an odd count throws ArrayIndexOutOfBoundsException at kv[i
        // + 1], and a value that is not int[], Float or Integer fails the final cast. For example,
        // msg("Sleep", "sync", 0) stores sync as an int, while 0.9f autoboxes to Float and is
        // stored with putFloat.
        Bundle b = new Bundle();
        b.putString("type", type);
        b.putInt("deviceID", 11401);
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] instanceof int[]) b.putIntArray((String) kv[i], (int[]) kv[i + 1]);
            else if (kv[i + 1] instanceof Float) b.putFloat((String) kv[i], (Float) kv[i + 1]);
            else b.putInt((String) kv[i], (Integer) kv[i + 1]);
        }
        return b;
    }

    private void fromWatch(Bundle message) {
        // The Bundle travels under an extra key equal to the action; idling afterwards lets the
        // receiver run before the caller asserts.
        app.sendBroadcast(new Intent(IN).putExtra(IN, message));
        ServiceHost.idle();
    }

    /** The last message of the type sent to the watch, or null. */
    private Bundle toWatch(String type) {
        // Every recorded broadcast is scanned and each match overwrites found, so the newest one
        // wins. Each OUT broadcast is expected to carry its Bundle, since getString is called on
        // it directly.
        Bundle found = null;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (OUT.equals(i.getAction()) && type.equals(i.getBundleExtra(OUT).getString("type"))) {
                found = i.getBundleExtra(OUT);
            }
        }
        return found;
    }

    @Test
    public void heartRateActivityAndSleepAreStoredAndAcknowledged() {
        // Two samples 60 s apart, both inside FROM..TO; the ACK echoes the count of 2 that was
        // received.
        fromWatch(msg("HeartRate", "totalCount", 2, "timestamp", new int[] {T, T + 60},
                "heartRate", new int[] {70, 80}, "sync", new int[] {0, 0}));
        assertEquals(2, db.getHeartRate(FROM, TO, 0, 0, 11401).length);
        assertEquals(2, toWatch("HeartRate_ACK").getInt("totalCount"));

        fromWatch(msg("Activity", "totalCount", 2, "timestamp", new int[] {T, T + 600},
                "calorie", new int[] {10, 20}, "step", new int[] {100, 200}, "distance", new int[] {70, 140},
                "duration", new int[] {600, 600}, "pattern", new int[] {1, 1}, "sync", new int[] {0, 0}));
        // Index 1 is the sample at T + 600, so this relies on rows coming back in timestamp order.
        assertEquals(200, db.getActivity(FROM, TO, 0, 0, 11401)[1].getStep());
        assertEquals(2, toWatch("Activity_ACK").getInt("totalCount"));

        fromWatch(msg("Sleep", "startTimestamp", T, "endTimestamp", T + 3600, "sleepEfficiency", 0.9f,
                "sleepTime", 3000, "wakeupTime", 600, "sync", 0));
        assertEquals(0.9f, db.getSleep(FROM, TO, 0, 0, 11401)[0].getSleepEfficiency(), 0.001);
        // The sleep ACK names the record by its start time in seconds, as the watch sent it.
        assertEquals(T, toWatch("Sleep_ACK").getInt("startTimestamp"));
    }

    @Test
    public void onlyAppsSignedLikeTheServiceReachItsWatchReceiver() throws Exception {
        String permission = null;
        // If several receivers handle IN, the last one's permission is checked; null means none
        // was registered with a permission.
        for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers()) {
            if (receiver.intentFilter.hasAction(IN)) permission = receiver.broadcastPermission;
        }
        assertNotNull(permission);
        assertEquals(PermissionInfo.PROTECTION_SIGNATURE, app.getPackageManager().getPermissionInfo(permission, 0).getProtection());
    }

    @Test
    public void dataNotStoredForLackOfSpaceIsNotAcknowledged() {
        // Reports the data directory as having 10 of 100000 blocks free and available, so the
        // service finds too little space to store either record and sends no ACK.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 10, 10);
        fromWatch(msg("Activity", "totalCount", 1, "timestamp", new int[] {T}, "calorie", new int[] {10},
                "step", new int[] {100}, "distance", new int[] {70}, "duration", new int[] {600},
                "pattern", new int[] {1}, "sync", new int[] {0}));
        assertNull(toWatch("Activity_ACK"));
        fromWatch(msg("Sleep", "startTimestamp", T, "endTimestamp", T + 3600, "sleepEfficiency", 0.9f,
                "sleepTime", 3000, "wakeupTime", 600, "sync", 0));
        assertNull(toWatch("Sleep_ACK"));
    }

    @Test
    public void restoreSendsEveryActivityAlarmWithItsGoalAndConsumedCalories() throws Exception {
        // 101 alarms one minute apart starting 200 minutes ago, so the newest is 100 minutes old
        // and all lie in the past.
        long start = System.currentTimeMillis() - 200 * 60000L;
        ContentValues[] alarms = new ContentValues[101];
        for (int i = 0; i < alarms.length; i++) {
            alarms[i] = new ContentValues();
            alarms[i].put("timestamp", start + i * 60000L);
            alarms[i].put("achievedTime", start + i * 60000L);
            alarms[i].put("syncFlag", 0);
            alarms[i].put("timezone", TimeZone.getDefault().getID());
            alarms[i].put("sensorID", 11401);
            alarms[i].put("goalCalories", 300);
            alarms[i].put("consumedCalories", 120);
        }
        db.setMultiActivityAlarm(alarms);
        // Starting a sync with the watch's handle, then the watch's RestoreStart_ACK, makes the
        // service send the stored alarms.
        host.binder.startSync(host.binder.getRegisterSensorList().getSensorList()[0].getHandle());
        ServiceHost.idle();
        fromWatch(msg("RestoreStart_ACK"));
        Bundle first = toWatch("ActivityAlarm");
        // 101 alarms go out as a batch of 100 followed, once that batch is acknowledged, by a
        // batch of 1.
        assertEquals(100, first.getInt("totalCount"));
        assertEquals(300, first.getIntArray("goalCalorie")[0]);
        assertEquals(120, first.getIntArray("consumedCalorie")[0]);
        fromWatch(msg("ActivityAlarm_ACK", "totalCount", 100));
        // toWatch now returns the newest ActivityAlarm, the second batch holding the one remaining
        // alarm.
        assertEquals(1, toWatch("ActivityAlarm").getInt("totalCount"));
    }

    @Test
    public void syncStartAndEndFrameTheWatchSync() throws Exception {
        // A SyncNow_ACK with status 1 is expected to leave 0 as the response recorded for event
        // 200017.
        fromWatch(msg("SyncNow_ACK", "status", 1));
        assertEquals(Integer.valueOf(0), host.events.response(200017));

        fromWatch(msg("SyncStart"));
        assertNotNull(toWatch("SyncStart_ACK"));
        // while the watch syncs, a profile change is not sent to it
        host.binder.setPersonInfo(person());
        ServiceHost.idle();
        // No UserInfo has been sent at any point in this test, so null proves the profile change
        // was held back.
        assertNull(toWatch("UserInfo"));

        fromWatch(msg("SyncEnd"));
        assertNotNull(toWatch("SyncEnd_ACK"));
        assertEquals(Integer.valueOf(0), host.events.response(200018));
    }

    @Test
    public void aWatchThatDoesNotAnswerTimesOut() throws Exception {
        // Here the service starts the sync itself; the response for 200017 is 1, unlike the 0
        // after SyncNow_ACK, and RestoreStart goes to the watch.
        host.binder.startSync(host.binder.getRegisterSensorList().getSensorList()[0].getHandle());
        ServiceHost.idle();
        assertEquals(Integer.valueOf(1), host.events.response(200017));
        assertNotNull(toWatch("RestoreStart"));

        // Waits 5.5 s of real time, then idles so work that came due runs. The test passes only if
        // the service gives up waiting for the watch within that time.
        Thread.sleep(5500);
        ServiceHost.idle();
        Intent timeout = null;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("com.lge.bioitplatform.sdservice.WATCH_TIMEOUT".equals(i.getAction())) timeout = i;
        }
        // The newest WATCH_TIMEOUT broadcast must carry 10 under the extra key equal to its
        // action.
        assertEquals(10, timeout.getIntExtra("com.lge.bioitplatform.sdservice.WATCH_TIMEOUT", 0));
    }

    private static Person person() {
        // A profile stamped at FROM with gender 1 and height 175, the values the UserInfo
        // assertions expect.
        Person p = new Person();
        p.setTimestamp(FROM);
        p.setBirthYear(1980);
        p.setGender(1);
        p.setHeight(175f);
        p.setWeight(70f);
        return p;
    }

    @Test
    public void profileAndGoalChangesAreSentToTheWatch() throws Exception {
        host.binder.setPersonInfo(person());
        ServiceHost.idle();
        Bundle info = toWatch("UserInfo");
        // Height reaches the watch as a float, checked to within 0.01.
        assertEquals(175f, info.getFloat("height"), 0.01);
        assertEquals(0, info.getInt("gender")); // the watch counts genders the other way round

        ContentValues goal = new ContentValues();
        goal.put("from_when", FROM);
        goal.put("goal_type", 1);
        goal.put("step", 8000);
        goal.put("sensorID", 0);
        // The goal is inserted through the content provider rather than the service's binder, and
        // the service is expected to pass it on as a Goal message whose goalValue is a double.
        app.getContentResolver().insert(BioDataContract.Goal.CONTENT_URI, goal);
        ServiceHost.idle();
        assertEquals(8000, toWatch("Goal").getDouble("goalValue"), 0);
    }

    @Test
    public void rankingRequestIsAnsweredWithTheRanking() throws Exception {
        fromWatch(msg("RankingRequest"));
        // With no ranking rows stored, the request is still answered, with RankingEnd.
        assertNotNull(toWatch("RankingEnd"));

        for (int rank = 1; rank <= 2; rank++) {
            RankingData r = new RankingData();
            r.setRank(rank);
            r.setFirstName(rank == 1 ? "Ann" : "Bob");
            // Rank 1 gets 600 − 100 = 500 calories and rank 2 gets 600 − 200 = 400.
            r.setCalories(600 - rank * 100);
            db.setRanking(r);
        }
        fromWatch(msg("RankingRequest"));
        Bundle ranking = toWatch("Ranking");
        assertEquals(2, ranking.getInt("totalCount"));
        // Names and calories are expected as parallel arrays in rank order.
        assertArrayEquals(new String[] {"Ann", "Bob"}, ranking.getStringArray("firstName"));
        assertArrayEquals(new int[] {500, 400}, ranking.getIntArray("calorie"));
    }
}
