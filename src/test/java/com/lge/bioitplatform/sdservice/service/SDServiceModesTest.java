/*
 * Tests the service's debug and test modes, its answers to package removal and replacement
 * broadcasts, its database dump and its behaviour when storage has almost no free space. Each test
 * gets a device from ServiceHost.prepareDevice, SIM, network, account providers and a running
 * LGServer from prepareAccount, and a started, bound SDService from start. Tests drive the service
 * through host.binder and check the results in the database, preferences, Robolectric shadows and
 * the callback events host records. Config's mode fields are static, so teardown puts them back to
 * their starting values before the next test.
 */
package com.lge.bioitplatform.sdservice.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;

import com.lge.bioitplatform.sdservice.config.Config;
import com.lge.bioitplatform.sdservice.data.common.Person;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.database.SensorData;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.SyncMetaDataUtils;
import com.lge.bioitplatform.sdservice.service.trp.sensor.activity.ActivitySensorPreferenceUtils;
import com.lge.server.LGServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.zip.ZipInputStream;

/** Debug and test modes set through the service, package events and a full memory. */
@RunWith(RobolectricTestRunner.class)
public class SDServiceModesTest {
    private Application app;
    private LGServer server;
    /**
     * Reassigned by the restart test, so stopApp always stops whichever host is current.
     */
    private ServiceHost host;

    /**
     * prepareDevice must come first: it clears the app's singletons and points the data directory
     * that the provider and database then use.
     */
    @Before
    public void startApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ServiceHost.prepareDevice(false);
        server = ServiceHost.prepareAccount();
        host = ServiceHost.start();
    }

    @After
    public void stopApp() {
        host.stop();
        server.stop();
        // Runs after the service is destroyed, so nothing the service does while stopping can
        // leave a changed flag behind for the next test.
        newProcessModes();
    }

    /** The modes live in the process: a new one starts with the defaults. */
    private static void newProcessModes() {
        // SIM test mode starts on, which is why getSimTestMode still reads true after the refused
        // setter in the first test.
        Config.SIM_TEST_MODE = true;
        Config.FAKE_SIM_TEST_MODE = false;
        Config.FAKE_SIM_CARD_NUMBER = null;
        Config.SECURITY = false;
        Config.ACTIVITY_TEST_MODE = false;
        // The bike threshold default is 70; the first test moves it to 55 and relies on this to
        // undo that.
        Config.SENSOR_BIKE_DEFAULT_CONFIDENCE_THRESHOLD = 70;
    }

    @Test
    public void modesNeedSyncOnGoOutToTheSyncAdapterAndSurviveARestart() throws Exception {
        // Activity debug mode and the bike threshold take effect and answer 0 even before sync is
        // activated, unlike the SIM modes below.
        assertEquals(0, host.binder.setActivityDebugMode(true));
        assertTrue(host.binder.getActivityDebugMode());
        assertEquals(0, host.binder.setBikePatternThreshold(55));
        assertEquals(55, host.binder.getBikePatternThreshold());

        // sync off: 17, nothing changes
        assertEquals(17, host.binder.setSimTestMode(false));
        // setSecurityLogging answers 0 here, yet isSecurityLogging still reads false until sync is
        // activated.
        assertEquals(17, host.binder.setFakeSimTestMode(true));
        assertEquals(0, host.binder.setSecurityLogging(true));
        assertTrue(host.binder.getSimTestMode());
        assertFalse(host.binder.isSecurityLogging());

        // Once sync is active, the same setters answer 0 and apply.
        host.binder.activateSync();
        // A stored number is seeded so the test can see setFakeSimCardNumber clear it.
        SyncMetaDataUtils.setPhoneNumber(app, "+16502530000");
        // Clearing the broadcasts makes indices 0 to 3 of the list below match the four setters in
        // call order.
        shadowOf(app).clearBroadcastIntents();
        assertEquals(0, host.binder.setSimTestMode(false));
        assertEquals(0, host.binder.setFakeSimTestMode(true));
        assertEquals(0, host.binder.setFakeSimCardNumber("+16502530099"));
        assertEquals(0, host.binder.setSecurityLogging(true));
        assertTrue(host.binder.isSecurityLogging());
        // the fake number clears the stored one, and each mode goes out to the sync adapter
        assertEquals("", SyncMetaDataUtils.getPhoneNumber(app));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Each getBoolean default is the opposite of the expected value, so a broadcast missing
        // its extra fails the assertion.
        assertFalse(sent.get(0).getBooleanExtra("extra_sim_test_mode", true));
        assertTrue(sent.get(1).getBooleanExtra("extra_fake_sim_test_mode", false));
        assertEquals("+16502530099", sent.get(2).getStringExtra("extra_fake_sim_number"));
        assertTrue(sent.get(3).getBooleanExtra("extra_security_logging_mode", false));

        // a new process starts with the defaults and takes the stored SIM modes again
        host.stop();
        // Config is reset before the new start, so values read back after it come from what the
        // service stored, not from the static fields.
        newProcessModes();
        ServiceHost.prepareDevice(false);
        host = ServiceHost.start();
        // False, as set before the restart, not the default true restored above.
        assertFalse(host.binder.getSimTestMode());
        assertTrue(host.binder.getFakeSimTestMode());
        assertEquals("+16502530099", host.binder.getFakeSimCardNumber());
    }

    @Test
    public void dumpAfterTheStorageGrantZipsTheDatabaseAndCleanupDeletesIt() throws Exception {
        Person person = new Person();
        person.setBirthYear(1975);
        person.setHeight(181f);
        person.setWeight(80f);
        host.binder.setPersonInfo(person);

        // The storage permission is not yet granted: the call answers 1 and starts
        // RequestPermissionsActivity instead of writing the zip.
        assertEquals(1, host.binder.dumpDBFile(1, "dev@example.com"));
        Intent ask = shadowOf(app).getNextStartedActivity();
        RequestPermissionsActivity prompt = Robolectric.buildActivity(RequestPermissionsActivity.class, ask).create().get();
        // Cleared so the next started activity read is the mail intent.
        shadowOf(app).clearNextStartedActivities();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Request code 1 with the permissions the intent carried and PERMISSION_GRANTED stands for
        // the user's answer; the shadow grant above makes a later permission check pass too.
        prompt.onRequestPermissionsResult(1, ask.getStringArrayExtra("permissions"), new int[] {PackageManager.PERMISSION_GRANTED});
        // The zip and mail intent come from work on the app's own threads, so the main looper is
        // idled until the activity appears, for up to 10 s.
        ServiceHost.await(() -> shadowOf(app).peekNextStartedActivity() != null);

        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {"dev@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        File zip = new File(Environment.getExternalStorageDirectory(), "SDHealth.db.zip");
        assertEquals(Uri.fromFile(zip), mail.getParcelableExtra(Intent.EXTRA_STREAM));
        // The entry is copied out to a plain file because SQLite cannot open a database inside a
        // zip.
        File copy = new File(app.getCacheDir(), "dump.db");
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            assertEquals("SDHealth.db", in.getNextEntry().getName());
            Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        try (SQLiteDatabase dump = SQLiteDatabase.openDatabase(copy.getPath(), null, SQLiteDatabase.OPEN_READONLY)) {
            // 1975 is the birth year set above, proving the dump holds the current profile.
            assertEquals(1975L, DatabaseUtils.longForQuery(dump, "SELECT birthYear FROM profile", null));
        }

        // Mode 0 with no address deletes the zip and answers 0.
        assertEquals(0, host.binder.dumpDBFile(0, null));
        assertFalse(zip.exists());
    }

    @Test
    public void removedOrReplacedHealthAppsAreHandledAsTheServiceSays() throws Exception {
        // Keeps a second health app installed, so removing the watch app alone does not stop the
        // service.
        install("com.lge.lifetracker");
        SensorData watch = new SensorData();
        watch.id = 11401;
        watch.name = "LG Watch";
        watch.addr = "AA:BB:CC:DD:EE:01";
        // The sensor is written straight to the database, so only the broadcast handling can
        // remove it.
        Database.getInstance(app).setRegisterSensor(watch);

        // an update of the LG watch app removes it only to replace it: its sensor stays
        systemBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.lge.wman"))
                .putExtra(Intent.EXTRA_REPLACING, true));
        assertEquals(1, Database.getInstance(app).getRegisterSensorList().length);

        // the LG watch app goes while another health app stays: its sensor is dropped
        systemBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.lge.wman")));
        assertEquals(0, Database.getInstance(app).getRegisterSensorList().length);

        // the old tracker is updated: it is enabled again
        systemBroadcast(new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:com.lge.lifetracker")));
        // Event 200001 is the same answer enable gives in SDServiceTest.
        assertEquals(Integer.valueOf(0), host.events.response(200001));
        assertFalse(shadowOf(host.service).isStoppedBySelf());

        // the last health app goes: the service stops
        shadowOf(app.getPackageManager()).removePackage("com.lge.lifetracker");
        // The tracker is removed from the package manager first, so when this removal arrives the
        // service finds no health app left.
        systemBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.google.android.wearable.app")));
        assertTrue(shadowOf(host.service).isStoppedBySelf());
    }

    @Test
    public void fullMemoryRefusesWritesAndEndsTheDetectedActivity() throws Exception {
        // Set to 2 so the reset to 0 below is visible.
        ActivitySensorPreferenceUtils.setDetectedPatternType(app, 2);
        // Leaves 10 of 100000 blocks free, against 50000 in prepareDevice.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 10, 10);
        Person person = new Person();
        person.setHeight(170f);
        host.binder.setPersonInfo(person);
        // Runs the service's queued main-looper work before the checks.
        ServiceHost.idle();

        // Null proves the profile write was refused.
        assertNull(Database.getInstance(app).getPersonInfo());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertTrue(sent.stream().anyMatch(i -> "com.lge.bioitplatform.sdservice.INTENT_MEMORY_FULL".equals(i.getAction())));
        assertEquals(0, ActivitySensorPreferenceUtils.getDetectedPatternType(app));
        // a still pattern closes what was detected
        assertEquals(0, Database.getInstance(app).getRecentActivityPattern(0, System.currentTimeMillis(), 10104).getPatternType());
    }

    /**
     * Delivers a system broadcast to the manifest receivers that take it, as the system does
     * (Robolectric registers them by action only, which misses one carrying a package: Uri).
     */
    private void systemBroadcast(Intent intent) throws Exception {
        // queryBroadcastReceivers matches the package: data, and each match is created through its
        // no-argument constructor and called directly with the application context.
        for (ResolveInfo r : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            ((BroadcastReceiver) Class.forName(r.activityInfo.name).getDeclaredConstructor().newInstance()).onReceive(app, intent);
        }
        // Lets work the receivers posted run before the test asserts.
        ServiceHost.idle();
    }

    /**
     * Only the package names are set, enough for the package manager to list the package as
     * installed.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }
}
