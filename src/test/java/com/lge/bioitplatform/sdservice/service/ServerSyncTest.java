/*
 * Tests server sync end to end: rows go in through BioDataProvider and ContactsProvider, binder
 * calls activate sync, backup and ranking and request a sync, and ServiceHost.runRequestedSync
 * runs the sync adapter against LGServer, whose stored items are then checked. Setup also
 * registers the server callback, so server answers join the sensor answers in host.events. Sign-in
 * and sign-out arrive as LG account broadcasts, delivered both to registered receivers and
 * directly to LGAccountReceiver. The last test works on RankingList alone, without the service.
 */
package com.lge.bioitplatform.sdservice.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

import com.google.gson.JsonObject;
import com.lge.bioitplatform.sdservice.config.Config;
import com.lge.bioitplatform.sdservice.data.bio.RankingData;
import com.lge.bioitplatform.sdservice.lgaccount.LGAccountIF;
import com.lge.bioitplatform.sdservice.lgaccount.WLGAccountIF;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;
import com.lge.bioitplatform.sdservice.service.server.account.LGAccountReceiver;
import com.lge.bioitplatform.sdservice.service.server.account.LGAccountUtils;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.RankingList;
import com.lge.bioitplatform.sdservice.util.Preference;
import com.lge.bioitplatform.sdservice.util.RankingPreferenceUtils;
import com.lge.lgaccount.provider.LGAccountProvider;
import com.lge.server.LGServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;

/**
 * Server sync as a client app reaches it through SDService, with the sync manager's runs of the
 * adapter, the LG account app's broadcasts and the stand-in LG server.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerSyncTest {
    /**
     * syncNow gets BACKUP as its second argument in every call here; RANKING takes the place of
     * Config.getBackupData() as the first to request the ranking sync.
     */
    private static final int BACKUP = 2, RANKING = -1;

    private Application app;
    private ContentResolver cr;
    private LGServer server;
    private ServiceHost host;

    @Before
    public void startApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        cr = app.getContentResolver();
        ServiceHost.prepareDevice(false);
        server = ServiceHost.prepareAccount();
        host = ServiceHost.start();
        // Needs the binder, so it follows start.
        host.registerServerCallback();
    }

    @After
    public void stopApp() {
        host.stop();
        // The host is stopped first, so the service is destroyed before the server it syncs with.
        server.stop();
    }

    @Test
    public void activateThenSyncNowUploadsKeepsTheTimeAndCancels() throws Exception {
        long now = System.currentTimeMillis();
        // Two activity rows a minute apart, then a blood pressure and an exercise row at now, all
        // stored with the default time zone by insert.
        insert(BioDataContract.Activity.CONTENT_URI, "timestamp", now - 120000, "step", 100, "calories", 5.0, "distance", 80.0, "sensorID", 10103);
        insert(BioDataContract.Activity.CONTENT_URI, "timestamp", now - 60000, "step", 200, "calories", 9.0, "distance", 150.0, "sensorID", 10103);
        insert(BioDataContract.BloodPressure.CONTENT_URI, "timestamp", now, "systolic", 120, "diastolic", 80, "mean", 93, "heartBeat", 70, "sensorID", 20001);
        insert(BioDataContract.Exercise.CONTENT_URI, "timestamp", now, "step", 300, "calories", 14.0, "distance", 230.0, "sensorID", 10103);
        // Lets the provider's queued work finish before sync is turned on.
        ServiceHost.idle();

        // activateSync and activateBackup answer 1 on return, and event 200064 reports 0.
        assertEquals(1, host.binder.activateSync());
        assertEquals(1, host.binder.activateBackup(Config.getBackupData()));
        ServiceHost.idle();
        assertEquals(Integer.valueOf(0), host.events.response(200064));
        // Cleared so the next response(200064) reads the sync's answer, not activation's.
        host.events.responses.clear();

        assertEquals(1, host.binder.syncNow(Config.getBackupData(), BACKUP));
        // syncNow only requests the sync; nothing reaches the server until this runs the adapter.
        host.runRequestedSync();
        assertEquals(Integer.valueOf(0), host.events.response(200064));
        // The two activity rows reach the server as one aggregated item.
        assertEquals(1, server.items("user1", "aggregatedActivityList").size());
        // now was taken before the inserts, so a completed backup stores a time at least that
        // late.
        assertTrue(host.binder.getLastBackupTime() >= now);

        // the next backup sends only the row added in between: the server's copies of the others stay as they came
        insert(BioDataContract.Activity.CONTENT_URI, "timestamp", now - 30000, "step", 250, "calories", 11.0, "distance", 190.0, "sensorID", 10103);
        host.binder.syncNow(Config.getBackupData(), BACKUP);
        host.runRequestedSync();
        List<JsonObject> activities = server.items("user1", "activityList");
        assertEquals(3, activities.size());
        assertTrue(activities.stream().noneMatch(a -> a.has("modifiedTime")));
        // Kept to show the canceled backup below leaves the time alone.
        long last = host.binder.getLastBackupTime();

        // nothing to cancel
        host.binder.cancelSync();
        ServiceHost.idle();
        // With no sync requested, cancelSync answers 7 on event 200067.
        assertEquals(Integer.valueOf(7), host.events.response(200067));
        host.events.responses.clear();

        // canceled while it runs: the server holds its first request until the adapter has the cancel
        host.binder.syncNow(Config.getBackupData(), BACKUP);
        // Released once the helper thread holds the server's monitor, so the sync cannot start
        // before the lock is taken.
        CountDownLatch held = new CountDownLatch(1);
        Thread user = new Thread(() -> {
            synchronized (server) {
                held.countDown();
                try {
                    // Polls every 5 ms until an HTTP-Dispatcher thread is blocked, showing the
                    // adapter's first request has reached the server and waits on its lock.
                    while (Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("HTTP-Dispatcher") && t.getState() == Thread.State.BLOCKED)) {
                        Thread.sleep(5);
                    }
                    // Cancels from this thread while the request is held; runRequestedSync sees
                    // the request count fall to 0 and calls the adapter's cancelSync.
                    host.binder.cancelSync();
                    // The lock is released only after the adapter has stored is_canceled, so it
                    // meets the server's answer already canceled.
                    while (!Preference.getBoolean(app, "is_canceled", false)) {
                        Thread.sleep(5);
                    }
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        user.start();
        held.await();
        // Runs on the test thread and waits up to 6000 × 10 ms = 60 s for the adapter to finish.
        host.runRequestedSync();
        user.join();
        assertEquals(Integer.valueOf(0), host.events.response(200067));
        // A canceled backup stores no new backup time.
        assertEquals(last, host.binder.getLastBackupTime());
    }

    @Test
    public void contactsGoToTheServerAndTheRankingComesBack() throws Exception {
        // 1200 steps, the figure the ranking reports for this user below.
        insert(BioDataContract.Exercise.CONTENT_URI, "timestamp", System.currentTimeMillis() - 60000, "step", 1200, "calories", 50.0, "distance", 900.0, "sensorID", 10103);
        // Contact rows give data1 as dialled and data4 in normalized form.
        contact(1, Phone.CONTENT_ITEM_TYPE, "data1", "650-253-0001", "data4", "+16502530001");
        contact(1, StructuredName.CONTENT_ITEM_TYPE, "data2", "Ann", "data3", "Lee", "display_name", "Ann Lee");
        ServiceHost.idle();

        host.binder.activateSync();
        // activateRanking answers 0 where activateSync answered 1.
        assertEquals(0, host.binder.activateRanking());
        ServiceHost.idle();
        host.events.responses.clear();
        assertEquals(1, host.binder.syncNow(RANKING, BACKUP));
        host.runRequestedSync();

        assertEquals(Integer.valueOf(0), host.events.response(200054));
        // The uploaded phone is the data4 form, not the formatted data1.
        assertEquals("+16502530001", server.items("user1", "contacts").get(0).get("phone").getAsString());
        RankingData mine = host.binder.getMyRanking();
        // The only ranked entry, so rank 1, carrying the 1200 steps inserted above.
        assertEquals(1, mine.getRank());
        assertEquals(1200, mine.getStep());
        assertEquals(1, host.binder.getRanking().getSize());
        assertTrue(host.binder.getLastRankingTime() > 0);
    }

    @Test
    public void aContactAddedChangedOrRemovedOnThePhoneReachesTheBuddies() throws Exception {
        contact(1, Phone.CONTENT_ITEM_TYPE, "data1", "650-253-0001", "data4", "+16502530001");
        contact(1, StructuredName.CONTENT_ITEM_TYPE, "data2", "Ann", "data3", "Lee", "display_name", "Ann Lee");
        host.binder.activateSync();
        host.binder.activateRanking();
        // First ranking sync, so later checks see only changes made after it.
        rankingSync();

        contact(2, Phone.CONTENT_ITEM_TYPE, "data1", "650-253-0002", "data4", "+16502530002");
        contact(2, StructuredName.CONTENT_ITEM_TYPE, "data2", "Bob", "data3", "Ray", "display_name", "Bob Ray");
        rankingSync();
        // buddies() sorts by phone, so the list is compared in a fixed order.
        assertEquals(List.of("+16502530001 Ann Lee", "+16502530002 Bob Ray"), buddies());

        ContentValues name = new ContentValues();
        name.put("data3", "Kim");
        name.put("display_name", "Ann Kim");
        // Matches just contact 1's name row, so 1 row changes.
        assertEquals(1, cr.update(ContactsContract.Data.CONTENT_URI, name, "raw_contact_id=? AND mimetype=?", new String[] {"1", StructuredName.CONTENT_ITEM_TYPE}));
        rankingSync();
        assertEquals(List.of("+16502530001 Ann Kim", "+16502530002 Bob Ray"), buddies());

        // Both of contact 2's rows go, its phone and its name.
        assertEquals(2, cr.delete(ContactsContract.Data.CONTENT_URI, "raw_contact_id=?", new String[] {"2"}));
        rankingSync();
        assertEquals(List.of("+16502530001 Ann Kim"), buddies());
    }

    @Test
    public void accountBroadcastsChangeTheSignInStateAndSignedOutSyncIsRefused() throws Exception {
        host.binder.activateSync();
        host.binder.activateBackup(Config.getBackupData());
        host.binder.activateRanking();
        ServiceHost.idle();
        host.events.responses.clear();

        // A value to be cleared, so the reset to an empty key is visible.
        RankingPreferenceUtils.setSignatureKey(app, "old");
        broadcast(account("com.lge.lgaccount.action.ACCOUNT_ADDED", LGAccountIF.getPhoneAppId()));
        ServiceHost.idle();
        // Event 200060 reports 0 when the phone account is added.
        assertEquals(Integer.valueOf(0), host.events.response(200060));
        assertTrue(LGAccountUtils.hasAccount(app));
        assertEquals("", RankingPreferenceUtils.getSignatureKey(app));

        RankingPreferenceUtils.setSignatureKey(app, "old");
        broadcast(account("com.lge.lgaccount.action.TOKEN_UPDATED", LGAccountIF.getPhoneAppId()));
        ServiceHost.idle();
        assertEquals("", RankingPreferenceUtils.getSignatureKey(app));

        // a sync requested before the sign-out runs after it: the adapter answers "sign in" (22)
        host.binder.syncNow(Config.getBackupData(), BACKUP);
        // The request is already queued when sign-in ends, so the adapter meets the signed-out
        // state.
        LGAccountProvider.signedIn.clear();
        host.runRequestedSync();
        assertEquals(Integer.valueOf(22), host.events.response(200064));

        broadcast(account("com.lge.lgaccount.action.ACCOUNT_REMOVED", LGAccountIF.getPhoneAppId()));
        // Both phone and watch accounts go, answered on events 200061 and 200063, and ranking and
        // the service are left off.
        broadcast(account("com.lge.wlgaccount.action.ACCOUNT_REMOVED", WLGAccountIF.getWatchAppId()));
        ServiceHost.idle();
        assertEquals(Integer.valueOf(0), host.events.response(200061));
        assertEquals(Integer.valueOf(0), host.events.response(200063));
        assertFalse(LGAccountUtils.hasAccount(app));
        assertFalse(host.binder.isRankingActive());
        assertFalse(host.binder.isEnabled());

        // signed out, the service refuses: account not found (26)
        host.events.responses.clear();
        host.binder.syncNow(Config.getBackupData(), BACKUP);
        // Only idled, not run through the adapter: the service itself answers 26 without queuing a
        // sync.
        ServiceHost.idle();
        assertEquals(Integer.valueOf(26), host.events.response(200064));
    }

    /** The phone's changes reach the service first, then the ranking sync runs as the sync manager would. */
    private void rankingSync() throws Exception {
        ServiceHost.idle();
        host.binder.syncNow(RANKING, BACKUP);
        host.runRequestedSync();
    }

    private List<String> buddies() {
        List<String> buddies = new ArrayList<>();
        // The phone and display name of each buddy row, ordered by phone.
        try (Cursor c = cr.query(BioDataContract.Buddy.CONTENT_URI, new String[] {"phone", "displayName"}, null, null, "phone")) {
            while (c.moveToNext()) {
                buddies.add(c.getString(0) + " " + c.getString(1));
            }
        }
        return buddies;
    }

    /** Sends it as the LG account app does: to SDService and to the manifest's LGAccountReceiver, which Robolectric doesn't register. */
    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        new LGAccountReceiver().onReceive(app, intent);
    }

    private Intent account(String action, String appId) {
        // Phone account actions carry lgaccount extras, all others wlgaccount extras.
        String extra = action.startsWith("com.lge.lgaccount") ? "com.lge.lgaccount.extra." : "com.lge.wlgaccount.extra.";
        // A successful result naming one app ID.
        return new Intent(action).putExtra(extra + "result", true).putExtra(extra + "app_ids", new String[] {appId});
    }

    private void contact(long rawContactId, String mimetype, String... columns) {
        ContentValues values = new ContentValues();
        values.put("raw_contact_id", rawContactId);
        // Raw contact and contact IDs are the same number, so one argument names both.
        values.put("contact_id", rawContactId);
        values.put("mimetype", mimetype);
        // columns must come in name and value pairs; an odd count throws
        // ArrayIndexOutOfBoundsException at columns[i + 1].
        for (int i = 0; i < columns.length; i += 2) {
            values.put(columns[i], columns[i + 1]);
        }
        cr.insert(ContactsContract.Data.CONTENT_URI, values);
    }

    private void insert(Uri uri, Object... columns) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < columns.length; i += 2) {
            // Every value is stored as its string form, so 5.0 is put as "5.0".
            values.put((String) columns[i], String.valueOf(columns[i + 1]));
        }
        // Each row also gets the default time zone ID.
        values.put("timezone", TimeZone.getDefault().getID());
        cr.insert(uri, values);
    }

    @Test
    public void aRankingEntryWithoutAPhoneIsKeptAndDuplicatePhonesGo() {
        RankingList list = new RankingList();
        list.add(new RankingList.Item("k2", 2, 800, 600.0, 30.0, "", 0, "Ann", "Lee", null, "+16502530001", null));
        list.add(new RankingList.Item("k1", 1, 1200, 900.0, 50.0, "", 1, "Me", null, null, null, null));
        list.add(new RankingList.Item("k3", 3, 800, 600.0, 30.0, "", 0, "Ann", "Lee", null, "+16502530001", null));
        // The first and third items share a phone; only one of them stays.
        list.removeDuplication();
        assertEquals(2, list.size());
        // The item with no phone is kept, and comes first in the result.
        assertNull(list.get(0).getPhone());
        assertEquals("+16502530001", list.get(1).getPhone());
    }
}
