/*
 * Calls SyncAdapter.onPerformSync directly with extras naming which data kinds to sync and whether
 * to back up, restore or delete, and takes the result from the action of the last broadcast. Rows
 * are written and read through BioDataProvider, and the server object reports what each user
 * holds, so a test can back up, clear the local tables, restore and compare. setUp prepares device
 * and account before registering the provider and saving the phone's sync option.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.lge.bioitplatform.sdservice.data.common.SyncOption;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;
import com.lge.bioitplatform.sdservice.provider.BioDataProvider;
import com.lge.bioitplatform.sdservice.service.ServiceHost;
import com.lge.bioitplatform.sdservice.util.RankingPreferenceUtils;
import com.lge.server.LGServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.TimeZone;

/**
 * Runs SyncAdapter the way the sync manager does, against the stand-in LG server and account.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncAdapterTest {
    /**
     * Bit flags OR'ed into SYNC_DATA: ACTIVITY | BLOOD_PRESSURE | TEMPERATURE | GOAL is 1 + 4 + 8
     * + 0x400 = 0x40D.
     */
    private static final int ACTIVITY = 1, BLOOD_PRESSURE = 4, TEMPERATURE = 8, GOAL = 0x400;
    /**
     * Values for SYNC_OPTION; each sync call passes one of them.
     */
    private static final int RESTORE = 1, BACKUP = 2, DELETE = 3;

    private LGServer server;
    private Application app;
    private ContentResolver cr;
    private SyncAdapter adapter;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        cr = app.getContentResolver();
        ServiceHost.prepareDevice(false);
        server = ServiceHost.prepareAccount();
        Robolectric.setupContentProvider(BioDataProvider.class, BioDataContract.AUTHORITY);

        // Saves a sync option for sensor ID 0 with interval 30 before the adapter is built.
        SyncOption phone = new SyncOption();
        phone.setSensorID(0);
        phone.setInterval(30);
        Database.getInstance(app).setSyncOption(phone, 0);
        adapter = new SyncAdapter(app, true);
    }

    @After
    public void tearDown() {
        // Stops the server that prepareAccount returned.
        server.stop();
    }

    @Test
    public void backupRestoreAndDeleteGoThroughTheServer() {
        long now = System.currentTimeMillis();
        for (int i = 1; i <= 3; i++) {
            // Three activity rows 1, 2 and 3 minutes old with 100, 200 and 300 steps.
            insert(BioDataContract.Activity.CONTENT_URI, "timestamp", now - i * 60000L, "step", 100 * i, "calories", 5.0 * i, "distance", 80.0 * i, "sensorID", 10103);
        }
        insert(BioDataContract.BloodPressure.CONTENT_URI, "timestamp", now - 7200000L, "systolic", 120, "diastolic", 80, "mean", 93, "heartBeat", 70, "sensorID", 20001);
        insert(BioDataContract.Goal.CONTENT_URI, "from_when", now - 86400000L, "goal_type", 1, "step", 8000, "sensorID", 0);
        insert(BioDataContract.Temperature.CONTENT_URI, "timestamp", now - 3600000L, "temperature", 36.9, "unit", 1, "sensorID", 20001);

        assertEquals(SyncResult.SYNC_RESULT_SYNC_DONE, sync(ACTIVITY | BLOOD_PRESSURE | TEMPERATURE | GOAL, BACKUP));
        assertEquals(3, server.items("user1", "activityList").size());
        assertEquals(1, server.items("user1", "bloodPressureList").size());
        // The goal's step count is expected as the stepsGoal field of the stored goal item.
        assertEquals("8000", server.items("user1", "goalList").get(0).get("stepsGoal").getAsString());

        // Local rows are removed so whatever the restore leaves in the tables came from the
        // server.
        cr.delete(BioDataContract.Activity.CONTENT_URI, null, null);
        cr.delete(BioDataContract.BloodPressure.CONTENT_URI, null, null);
        cr.delete(BioDataContract.Goal.CONTENT_URI, null, null);
        cr.delete(BioDataContract.Temperature.CONTENT_URI, null, null);
        assertEquals(SyncResult.SYNC_RESULT_SYNC_DONE, sync(ACTIVITY | BLOOD_PRESSURE | TEMPERATURE | GOAL, RESTORE));
        try (Cursor c = cr.query(BioDataContract.Activity.CONTENT_URI, null, null, null, "timestamp")) {
            assertEquals(3, c.getCount());
            c.moveToFirst();
            // Ascending timestamp order puts the oldest row first: now - 3 * 60000 = now - 180000,
            // with 300 steps.
            assertEquals(now - 180000L, c.getLong(c.getColumnIndex("timestamp")));
            assertEquals(300, c.getInt(c.getColumnIndex("step")));
        }
        try (Cursor c = cr.query(BioDataContract.BloodPressure.CONTENT_URI, null, null, null, null)) {
            c.moveToFirst();
            assertEquals(120, c.getInt(c.getColumnIndex("systolic")));
            assertEquals(70, c.getInt(c.getColumnIndex("heartBeat")));
        }
        try (Cursor c = cr.query(BioDataContract.Goal.CONTENT_URI, null, null, null, null)) {
            c.moveToFirst();
            assertEquals(8000, c.getInt(c.getColumnIndex("step")));
        }
        try (Cursor c = cr.query(BioDataContract.Temperature.CONTENT_URI, null, null, null, null)) {
            c.moveToFirst();
            // Zero tolerance: 36.9 must come back unchanged after backup and restore.
            assertEquals(36.9, c.getDouble(c.getColumnIndex("temperature")), 0);
        }

        // Delete covers only activity and blood pressure, so the goal stays on the server.
        assertEquals(SyncResult.SYNC_RESULT_SYNC_DONE, sync(ACTIVITY | BLOOD_PRESSURE, DELETE));
        assertEquals(0, server.items("user1", "activityList").size());
        assertEquals(0, server.items("user1", "bloodPressureList").size());
        assertEquals(1, server.items("user1", "goalList").size());
    }

    @Test
    public void expiredKeyOrTokenAreAnsweredAsTheAdapterSays() {
        // A successful backup first, before any failure is injected.
        assertEquals(SyncResult.SYNC_RESULT_SYNC_DONE, sync(ACTIVITY, BACKUP));

        // An expired signature key ends in AUTH_FAIL and leaves the stored key empty.
        server.failNext("SIGNATURE_KEY_EXPIRED");
        assertEquals(SyncResult.SYNC_RESULT_AUTH_FAIL, sync(ACTIVITY, DELETE));
        assertEquals("", RankingPreferenceUtils.getSignatureKey(app));

        // An expired token ends in NEED_TOKEN_UPDATE and the user no longer counts as registered.
        server.failNext("TOKEN_EXPIRED");
        assertEquals(SyncResult.SYNC_RESULT_NEED_TOKEN_UPDATE, sync(ACTIVITY, DELETE));
        assertFalse(RankingPreferenceUtils.userRegistered(app));
    }

    /** Runs one sync and returns the result it broadcast. */
    private String sync(int data, int option) {
        Bundle extras = new Bundle();
        extras.putInt(SyncResult.SYNC_DATA, data);
        extras.putInt(SyncResult.SYNC_OPTION, option);
        // Passes no ContentProviderClient and a new platform SyncResult, which the test never
        // reads.
        adapter.onPerformSync(AuthenticatorService.GetAccount(), extras, BioDataContract.AUTHORITY, null, new android.content.SyncResult());
        List<android.content.Intent> sent = shadowOf(app).getBroadcastIntents();
        // The last broadcast is taken as this call's result; an empty list would throw here.
        return sent.get(sent.size() - 1).getAction();
    }

    private void insert(Uri uri, Object... columns) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < columns.length; i += 2) {
            // Columns alternate name and value, so the count must be even; every value is stored
            // as its String form, e.g. 36.9 as "36.9".
            values.put((String) columns[i], String.valueOf(columns[i + 1]));
        }
        // Every row also gets the default time zone ID.
        values.put("timezone", TimeZone.getDefault().getID());
        cr.insert(uri, values);
    }
}
