/*
 * Robolectric tests of connecting to Google Fit through the service's binder, backing up stored
 * readings and disconnecting. connect() asks the binder to connect, builds the activity the
 * service started and keeps its controller, which stopApp later tears down. read() queries the
 * fitness history through GoogleApiClientManager.mClient and returns the value of the point that
 * starts at an exact millisecond. backupAlarm() finds the scheduled backup by its intent action.
 * Tests set static failure switches on GoogleApiClient, HistoryApi and GooglePlayServicesUtil, and
 * stopApp resets them so one test's settings do not carry into the next.
 */
package com.lge.bioitplatform.sdservice.service.server.googlefit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.HistoryApi;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.lge.bioitplatform.sdservice.data.bio.ActivityData;
import com.lge.bioitplatform.sdservice.data.bio.HeartRateData;
import com.lge.bioitplatform.sdservice.data.bio.StressData;
import com.lge.bioitplatform.sdservice.data.bio.TrackData;
import com.lge.bioitplatform.sdservice.data.bio.TrackDetailData;
import com.lge.bioitplatform.sdservice.data.common.Person;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.service.ServiceHost;
import com.lge.bioitplatform.sdservice.service.server.googlefit.transfer.GoogleTrackTransfer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Google Fit through the service, over the Play Services stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GoogleFitTest {
    /**
     * Action of the intent inside the backup alarm's PendingIntent, used to tell it apart from
     * other scheduled alarms.
     */
    private static final String ALARM = "com.lge.bioitplatform.sdservice.intent.GOOGLEFIT_ALARM_RECEIVER";
    private Application app;
    private ServiceHost host;
    /**
     * One controller per connect() call, kept so that each activity, even one never finished, is
     * paused, stopped and destroyed after the test.
     */
    private final List<ActivityController<GoogleFitConnectActivity>> screens = new ArrayList<>();

    @Before
    public void startApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Runnable::run runs each AsyncTask's work on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the backup task runs at once
        ServiceHost.prepareDevice(false);
        ServiceHost.connectNetwork();
        host = ServiceHost.start();
        host.registerServerCallback();
    }

    @After
    public void stopApp() {
        // Static fields keep their values between tests, so every failure switch is put back to
        // its passing value here.
        GoogleApiClient.sConnectionFailure = null;
        HistoryApi.sFailingInsert = 0;
        GooglePlayServicesUtil.sAvailability = ConnectionResult.SUCCESS;
        screens.forEach(screen -> screen.pause().stop().destroy()); // finished, or left by the user
        host.stop();
    }

    @Test
    public void connectBackUpAndDisconnect() throws Exception {
        // the host's part: the account chooser and consent (SIGN_IN_REQUIRED), which the user accepts
        GoogleApiClient.sConnectionFailure = new ConnectionResult(4, PendingIntent.getActivity(app, 0, new Intent("consent"), 0));
        // The first connection fails with the consent result, so the service is not yet connected.
        GoogleFitConnectActivity activity = connect();
        assertFalse(host.binder.isConnectedGoogleFit());
        // The failure is cleared before the consent result is delivered, so the connection made
        // after it succeeds.
        GoogleApiClient.sConnectionFailure = null;
        // Request code 1 with RESULT_OK is delivered as the consent screen's answer.
        activity.onActivityResult(1, Activity.RESULT_OK, null);
        ServiceHost.idle();
        assertEquals(Integer.valueOf(0), host.events.response(200101));
        assertTrue(host.binder.isConnectedGoogleFit() && activity.isFinishing());
        // A successful connection schedules the backup alarm.
        assertNotNull(backupAlarm());

        // Rounds now down to a whole second and steps back one minute, so the readings lie in the
        // past and inside read()'s range. Example: 1700000012345 becomes 1700000012000, then
        // 1699999952000.
        long t = System.currentTimeMillis() / 1000 * 1000 - 60000;
        Database db = Database.getInstance(app);
        ActivityData walk = new ActivityData();
        walk.setTimestamp(t);
        walk.setStep(35);
        walk.setDuration(60000);
        walk.setPatternType(2);
        walk.setSensorID(10103);
        db.setActivity(walk, 0);
        HeartRateData heartRate = new HeartRateData();
        heartRate.setTimestamp(t);
        heartRate.setHeartRate(72);
        heartRate.setSensorID(11401);
        db.setHeartRate(heartRate, 0);
        StressData stress = new StressData();
        stress.setTimestamp(t);
        stress.setStressIndex(40);
        stress.setSensorID(11401);
        db.setStress(stress, 0);
        TrackData track = new TrackData();
        // The track starts 2 s after t, so its step point at t + 2000 is distinct from the walk's
        // point at t in the same steps source.
        track.setStartTimestamp(t + 2000);
        track.setEndTimestamp(t + 30000);
        track.setSteps(50);
        track.setSensorID(10103);
        TrackDetailData point = new TrackDetailData();
        // setTrack returns the ID that ties the detail point to this track.
        point.setTrackID(db.setTrack(track, 0));
        point.setTimestamp(t + 3000);
        point.setLatitude(37.5);
        point.setLongitude(127);
        point.setRecordingStatus(50);
        db.setTrackDetail(point, 0);
        Person person = new Person();
        person.setTimestamp(t);
        person.setHeight(175);
        person.setWeight(70);
        host.binder.setPersonInfo(person);

        host.binder.backupGoogleFitNow();
        ServiceHost.idle();
        assertEquals(Integer.valueOf(0), host.events.response(200103));
        // Each read names a source by the number and sensor ID given to getDataSource and expects
        // the point that starts exactly then. Pattern type 2 is expected to appear as walking,
        // height 175 as 1.75, and weight and heart rate as floats.
        assertEquals("35", read(GoogleFitUtil.getDataSource(1, 10103, app), t, Field.FIELD_STEPS));
        assertEquals("walking", read(GoogleFitUtil.getDataSource(4, 10103, app), t, Field.FIELD_ACTIVITY));
        assertEquals("72.0", read(GoogleFitUtil.getDataSource(5, 11401, app), t, Field.FIELD_BPM));
        assertEquals("70.0", read(GoogleFitUtil.getDataSource(10, 0, app), t, Field.FIELD_WEIGHT));
        assertEquals("1.75", read(GoogleFitUtil.getDataSource(9, 0, app), t, Field.FIELD_HEIGHT));
        assertEquals("50", read(GoogleFitUtil.getDataSource(1, 10103, app), t + 2000, Field.FIELD_STEPS));
        assertEquals("37.5", read(GoogleFitUtil.getDataSource(7, 10103, app), t + 3000, Field.FIELD_LATITUDE));
        // Stress is a custom data type looked up by name through ConfigApi, and its field is made
        // with the name StressIndex and INT32 format.
        DataSource stressSource = GoogleFitUtil.getCustomDataSource(Fitness.ConfigApi.readDataType(
                GoogleApiClientManager.mClient, "com.lge.bioitplatform.sdservice.service.stress").await().getDataType(), 11401, app);
        assertEquals("40", read(stressSource, t, Field.zzn("StressIndex", Field.FORMAT_INT32)));

        // Clearing the responses means the codes asserted after the disconnect come only from what
        // follows.
        host.events.responses.clear();
        assertEquals(1, host.binder.disconnectGoogleFit());
        ServiceHost.idle();
        assertEquals(Integer.valueOf(0), host.events.response(200102));
        assertFalse(host.binder.isConnectedGoogleFit());
        // Disconnecting cancels the backup alarm, so none with its action is left.
        assertNull(backupAlarm());
        // a backup without a connection answers 53
        host.binder.backupGoogleFitNow();
        ServiceHost.idle();
        assertEquals(Integer.valueOf(53), host.events.response(200103));
    }

    @Test
    public void serviceStartReconnectsAndTheAlarmBacksUp() throws Exception {
        connect();
        GoogleApiClient client = GoogleApiClientManager.mClient;
        host.stop();
        host = ServiceHost.start(); // connects again, as Google Fit was on
        // A different client object proves the restart built and connected a new client rather
        // than keeping the old one.
        assertNotSame(client, GoogleApiClientManager.mClient);
        assertTrue(GoogleApiClientManager.mClient.isConnected());

        // One second ago, so the point lies within read()'s range, which ends at now.
        long t = System.currentTimeMillis() - 1000;
        HeartRateData heartRate = new HeartRateData();
        heartRate.setTimestamp(t);
        heartRate.setHeartRate(80);
        heartRate.setSensorID(11403);
        Database.getInstance(app).setHeartRate(heartRate, 0);
        // Sending the alarm's PendingIntent directly triggers the backup it would start; the
        // service is expected to upload the new heart rate.
        backupAlarm().operation.send();
        ServiceHost.idle();
        assertEquals("80.0", read(GoogleFitUtil.getDataSource(5, 11403, app), t, Field.FIELD_BPM));
    }

    @Test
    public void aTrackWhoseSecondDetailBatchFailsIsSentWholeNextTime() throws Exception {
        connect();
        Database db = Database.getInstance(app);
        // A whole second minus ten minutes plus 500 ms. Example: now 1700000012345 gives
        // 1699999412500. The 1001 detail points run from t + 1000 to t + 2000, and the last one
        // falls alone in the second batch.
        long t = System.currentTimeMillis() / 1000 * 1000 - 600000 + 500;
        TrackData track = new TrackData();
        track.setStartTimestamp(t);
        track.setEndTimestamp(t + 5000);
        track.setSensorID(10103);
        long trackID = db.setTrack(track, 0);
        for (int i = 0; i <= 1000; i++) { // batches of 1000 and 1
            TrackDetailData point = new TrackDetailData();
            point.setTrackID(trackID);
            point.setTimestamp(t + 1000 + i);
            point.setLatitude(37.5);
            point.setLongitude(127);
            point.setRecordingStatus(50);
            db.setTrackDetail(point, 0);
        }
        GoogleTrackTransfer transfer = new GoogleTrackTransfer(db, app);
        // insertData decrements the counter on each call and fails the call that brings it to 0:
        // from 7, six inserts succeed, the seventh returns status 7, and later inserts succeed
        // because the counter stays 0.
        HistoryApi.sFailingInsert = 7; // after the track's four, the backup timestamp and batch one
        assertTrue(transfer.sendTrackDataIfNecessary() < 0);
        // t + 2000 is the point of the second batch, so its absence shows the failed insert stored
        // nothing.
        assertNull(read(GoogleFitUtil.getDataSource(7, 10103, app), t + 2000, Field.FIELD_LATITUDE));
        // The second call returns 0 and the missing point is now stored.
        assertEquals(0, transfer.sendTrackDataIfNecessary());
        assertEquals("37.5", read(GoogleFitUtil.getDataSource(7, 10103, app), t + 2000, Field.FIELD_LATITUDE));
    }

    @Test
    public void connectingIsRefused() throws Exception {
        GoogleApiClient.sConnectionFailure = new ConnectionResult(4, PendingIntent.getActivity(app, 0, new Intent("consent"), 0));
        // Cancelling consent is expected to record 51 for event 200101.
        connect().onActivityResult(1, Activity.RESULT_CANCELED, null);
        ServiceHost.idle();
        assertEquals(Integer.valueOf(51), host.events.response(200101));

        // Play Services missing: the activity offers its error dialog, no client connects
        GoogleApiClient.sConnectionFailure = null;
        // Any value other than SUCCESS makes Play Services appear unavailable, so the activity
        // shows its error dialog and reports no connection result.
        GooglePlayServicesUtil.sAvailability = 1;
        // Cleared so the earlier 51 cannot hide whether 200101 is answered again.
        host.events.responses.clear();
        connect();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(host.events.response(200101));
        assertFalse(host.binder.isConnectedGoogleFit());
    }

    /** Connects through the service; the host starts the activity it asks for. */
    private GoogleFitConnectActivity connect() throws Exception {
        // connectGoogleFit returns 1 and starts the connection activity; that intent is taken from
        // the started activities and built through setup(), which creates, starts and resumes it.
        assertEquals(1, host.binder.connectGoogleFit());
        Intent started = shadowOf(app).getNextStartedActivity();
        screens.add(Robolectric.buildActivity(GoogleFitConnectActivity.class, started).setup());
        ServiceHost.idle();
        return screens.get(screens.size() - 1).get();
    }

    private ShadowAlarmManager.ScheduledAlarm backupAlarm() {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Returns the first alarm whose PendingIntent holds the backup action, or null when none
        // is scheduled, as after a disconnect.
        return shadowOf(alarms).getScheduledAlarms().stream().filter(a -> ALARM.equals(
                shadowOf(a.operation).getSavedIntent().getAction())).findFirst().orElse(null);
    }

    /** The value of field in the stored point of source that starts at start, or null. */
    private static String read(DataSource source, long start, Field field) {
        // The range runs from start to now. The history keeps a point only when it both starts and
        // ends inside the range, so a point ending after now is not returned.
        DataReadRequest request = new DataReadRequest.Builder().read(source)
                .setTimeRange(start, System.currentTimeMillis(), TimeUnit.MILLISECONDS).build();
        // One source is read, so the result holds one DataSet; the first point whose start time
        // equals start is returned as text, and null means no such point.
        for (DataPoint point : Fitness.HistoryApi.readData(GoogleApiClientManager.mClient, request).await().getDataSets().get(0).getDataPoints()) {
            if (point.getStartTime(TimeUnit.MILLISECONDS) == start) {
                return String.valueOf(point.getValue(field));
            }
        }
        return null;
    }
}
