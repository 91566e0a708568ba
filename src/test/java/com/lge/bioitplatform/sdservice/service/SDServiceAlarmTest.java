/*
 * Drives SDService's alarms through Robolectric's AlarmManager shadow, firing each scheduled alarm
 * as the platform would, and checks what each firing leaves behind. Before each test the device,
 * an account and the fake LG server are prepared and the service host is started; after each test
 * the host and server are stopped. Alarms are found by the action of their broadcast intent. The
 * tests cover the quarter-hourly exercise alarm, the retry alarm after a failed restore, and the
 * notification for an expired token.
 */
package com.lge.bioitplatform.sdservice.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.lge.bioitplatform.sdservice.R;
import com.lge.bioitplatform.sdservice.config.Config;
import com.lge.bioitplatform.sdservice.data.bio.ActivityData;
import com.lge.bioitplatform.sdservice.data.bio.ExerciseData;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.util.Preference;
import com.lge.lgaccount.provider.LGAccountProvider;
import com.lge.server.LGServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** The service's alarms, fired as AlarmManager fires them, and its notification. */
@RunWith(RobolectricTestRunner.class)
public class SDServiceAlarmTest {
    private static final String EXERCISE = "com.lge.bioitplatform.sdservice.intent.EXERCISE_ALARM_RECEIVER";
    private static final String RESTORE_RETRY = "com.lge.bioitplatform.sdservice.intent.RESTORE_ALARM_RECEIVER";
    /**
     * Kinds of sync passed to syncNow: 1 runs a restore, 2 a backup.
     */
    private static final int RESTORE = 1, BACKUP = 2;

    private Application app;
    private ShadowAlarmManager alarms;
    private LGServer server;
    private ServiceHost host;

    @Before
    public void startApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ServiceHost.prepareDevice(false);
        server = ServiceHost.prepareAccount();
        host = ServiceHost.start();
        host.registerServerCallback();
    }

    @After
    public void stopApp() {
        host.stop();
        server.stop();
    }

    @Test
    public void exerciseAlarmFollowsThePlatformAndSumsItsSlotWhenItFires() throws Exception {
        host.binder.enable("com.example.client");
        ServiceHost.idle();
        long now = System.currentTimeMillis();
        ScheduledAlarm alarm = alarm(EXERCISE);
        long trigger = alarm.getTriggerAtMs();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // the next quarter hour
        assertTrue(trigger > now && trigger <= now + 900000 && trigger % 900000 == 0);

        ActivityData steps = new ActivityData();
        steps.setTimestamp(now);
        steps.setStep(120);
        steps.setCalories(4.5);
        steps.setDistance(90);
        steps.setSensorID(10103);
        Database.getInstance(app).setActivity(steps, 0);
        // the alarm set for the start of this slot fires: the slot's steps become its exercise row
        // and the alarm is set for the next slot
        Preference.putLong(app, "EXERCISE_ALARM_TRIGGER_TIME", trigger - 900000);
        alarms.fireAlarm(alarm);
        ServiceHost.idle();
        ExerciseData slot = Database.getInstance(app).getExerciseBySensorID(trigger - 900000, trigger, 10103);
        assertEquals(trigger - 900000, slot.getTimestamp());
        assertEquals(120, slot.getStep());
        // After firing, the next alarm points at the end of that slot, which is trigger.
        assertEquals(trigger, alarm(EXERCISE).getTriggerAtMs());

        host.binder.disable("com.example.client");
        ServiceHost.idle();
        // Disabling the enabled client cancels the alarm.
        assertNull(alarm(EXERCISE));
        // enabled again within the same slot: the alarm is armed again
        host.binder.enable("com.example.client");
        ServiceHost.idle();
        assertNotNull(alarm(EXERCISE));
    }

    @Test
    public void restoreThatCannotReachTheServerIsRetriedByAlarm() throws Exception {
        host.binder.activateSync();
        host.binder.activateBackup(Config.getBackupData());
        String address = LGAccountProvider.apiEndpoint;
        // Port 1 on the loopback address refuses connections, so the restore below cannot reach
        // the server.
        LGAccountProvider.apiEndpoint = "http://127.0.0.1:1";
        long now = System.currentTimeMillis();
        host.binder.syncNow(Config.getBackupData(), RESTORE);
        host.runRequestedSync();
        // The test expects response 31 for event 200065 when the restore fails this way.
        assertEquals(Integer.valueOf(31), host.events.response(200065));
        ScheduledAlarm retry = alarm(RESTORE_RETRY);
        // The retry is set about ten minutes ahead. Its trigger lies between 600000 ms after the
        // time read before syncNow and 600000 ms after this check.
        assertTrue(retry.getTriggerAtMs() >= now + 600000 && retry.getTriggerAtMs() <= System.currentTimeMillis() + 600000);

        // it fires while a backup waits to run: the retry is set again
        host.binder.syncNow(Config.getBackupData(), BACKUP);
        alarms.fireAlarm(retry);
        ServiceHost.idle();
        // A retry that fires while a backup is queued does not restore; it sets the retry alarm
        // again.
        retry = alarm(RESTORE_RETRY);
        assertNotNull(retry);
        LGAccountProvider.apiEndpoint = address;
        // With the server address restored, the queued backup runs first.
        host.runRequestedSync();

        // Cleared so the next response for 200065 can only come from the retried restore.
        host.events.responses.clear();
        alarms.fireAlarm(retry);
        ServiceHost.idle();
        host.runRequestedSync();
        assertEquals(Integer.valueOf(0), host.events.response(200065));
        assertFalse(host.binder.isRestoreProcessing());
        // The successful restore answers 0, ends the restore state and leaves no retry alarm.
        assertNull(alarm(RESTORE_RETRY));
    }

    @Test
    public void expiredTokenIsNotifiedAndTheNotificationAsksForANewToken() throws Exception {
        host.binder.activateSync();
        host.binder.activateBackup(Config.getBackupData());
        ServiceHost.idle();
        host.events.responses.clear();
        // The fake server fails the next request with TOKEN_EXPIRED, and the test expects the
        // service to report 21 for event 200064.
        server.failNext("TOKEN_EXPIRED");
        host.binder.syncNow(Config.getBackupData(), BACKUP);
        host.runRequestedSync();
        assertEquals(Integer.valueOf(21), host.events.response(200064));

        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals(app.getString(R.string.service_name), shadowOf(n).getContentTitle());
        assertEquals(app.getString(R.string.bio_server_error_token), shadowOf(n).getContentText());
        assertEquals(R.drawable.indi_noti_mywellness_dafault, n.getSmallIcon().getResId());

        // Sending the notification's content intent must start an activity with the LG account
        // UPDATE_TOKEN action.
        n.contentIntent.send();
        ServiceHost.idle();
        assertEquals("com.lge.lgaccount.action.UPDATE_TOKEN", shadowOf(app).getNextStartedActivity().getAction());
    }

    /** The scheduled alarm whose broadcast has this action, or null. */
    private ScheduledAlarm alarm(String action) {
        // Returns the first match. The saved intent of each alarm's PendingIntent carries the
        // broadcast action.
        for (ScheduledAlarm a : alarms.getScheduledAlarms()) {
            if (action.equals(shadowOf(a.operation).getSavedIntent().getAction())) {
                return a;
            }
        }
        return null;
    }
}
