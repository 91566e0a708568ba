/*
 * Runs each kind of incoming GCM intent through GcmBroadcastReceiver, then starts the
 * GcmIntentService it launched and counts the log lines the service's work writes. Each loop pass
 * builds the RECEIVE intent, hands it to the receiver, takes the started service intent, clears
 * the log, runs the service and drains its looper before counting.
 */
package com.lge.bioitplatform.sdservice.service.server.gcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GcmIntentServiceTest {

    /** Each message the receiver gets is handed to the service and logged by its type. */
    @Test
    public void messagesAreLoggedByType() {
        Application app = RuntimeEnvironment.getApplication();
        String[][] cases = {
                {GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE, "Received: "},
                {GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR, "error :"},
                {GoogleCloudMessaging.MESSAGE_TYPE_DELETED, "deleted :"},
                {null, "messageType = gcm"}};
        for (String[] c : cases) {
            Intent received = new Intent("com.google.android.c2dm.intent.RECEIVE");
            // The null case sends an intent with no extras at all.
            if (c[0] != null) {
                received.putExtra("message_type", c[0]).putExtra("ranking", "updated");
            }
            new GcmBroadcastReceiver().onReceive(app, received);
            // The receiver must start GcmIntentService with the intent it got.
            Intent started = shadowOf(app).getNextStartedService();
            assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());

            // Cleared per case so the counts below see only this pass's log.
            ShadowLog.clear();
            GcmIntentService service = Robolectric.buildService(GcmIntentService.class, started).create().startCommand(0, 1).get();
            // The service's work is queued on its own looper, read by reflection and idled so its
            // logging happens before the counts.
            shadowOf((Looper) ReflectionHelpers.getField(service, "mServiceLooper")).idle();
            // a message without extras is only typed, not handled
            assertEquals(c[0] == null ? 1 : 2, ShadowLog.getLogsForTag("BIO PLATFORM SDSERVICE").stream()
                    .filter(l -> l.msg.contains("[doWakefulWork]")).count());
            // Exactly one line holds the type's text, and for typed cases that line also shows the
            // ranking extra.
            assertEquals(1, ShadowLog.getLogsForTag("BIO PLATFORM SDSERVICE").stream()
                    .filter(l -> l.msg.contains(c[1]) && (c[0] == null || l.msg.contains("ranking=updated"))).count());
        }
    }
}
