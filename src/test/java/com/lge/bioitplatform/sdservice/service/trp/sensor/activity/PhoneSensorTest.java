/*
 * Tests the phone's own sensors through the same ServiceHost: a step counter added through the
 * SensorManager shadow, and activity recognition whose results come through
 * ActivityRecognitionApi.deliver. Those results are then handled by running
 * ActivityRecognitionIntentService by hand. Outcomes are read back from the Database and from
 * ActivitySensorPreferenceUtils. GooglePlayServicesUtil.sAvailability is a static field, so
 * stopApp sets it back to SUCCESS before the next test.
 */
package com.lge.bioitplatform.sdservice.service.trp.sensor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;
import com.lge.bioitplatform.sdservice.data.bio.ActivityData;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.service.ServiceHost;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.List;

/** The phone's own sensors: the step counter (10103) and activity recognition (10104). */
@RunWith(RobolectricTestRunner.class)
public class PhoneSensorTest {
    private Application app;
    private ServiceHost host;

    @Before
    public void startApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ServiceHost.prepareDevice(false);
        host = ServiceHost.start();
    }

    @After
    public void stopApp() {
        // One test sets sAvailability to 1; it is restored here so the value does not carry over
        // into the next test.
        GooglePlayServicesUtil.sAvailability = ConnectionResult.SUCCESS;
        host.stop();
    }

    @Test
    public void stepsBecomeTheActivityRowOfTheirInterval() throws Exception {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor stepSensor = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        // The step sensor must exist before register, so registration can find it.
        shadowOf(sensors).addSensor(stepSensor);
        host.binder.register(10103, "");
        ServiceHost.idle();

        // steps() reads the 300000 ms, five minutes, up to this interval's end.
        long end = CalendarUtils.getEndTimeOfInterval(System.currentTimeMillis(), 5);
        // The row may already hold steps, so only the increase is checked.
        int before = steps(end);
        // the first reading only sets the baseline; later ones add their difference
        for (float total : new float[] {1, 31, 36, 20}) {
            // 1 sets the baseline, 31 adds 30 and 36 adds 5; 20 is below 36 and adds nothing,
            // which gives 35.
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(stepSensor, new float[] {total}).build());
        }
        assertEquals(before + 35, steps(end));
    }

    @Test
    public void detectedActivitiesSetThePatternType() throws Exception {
        GooglePlayServicesUtil.sAvailability = 1; // Play Services missing: not registered
        host.binder.register(10104, "");
        ServiceHost.idle();
        // A refused registration leaves the registered list empty.
        assertEquals(0, host.binder.getRegisterSensorList().getSize());
        GooglePlayServicesUtil.sAvailability = ConnectionResult.SUCCESS;
        host.binder.register(10104, "");
        ServiceHost.idle();
        detect(3, 100); // a known start: still (3), like any type not converted, is idle
        assertEquals(0, ActivitySensorPreferenceUtils.getDetectedPatternType(app));

        detect(DetectedActivity.WALKING, 80);
        assertEquals(2, ActivitySensorPreferenceUtils.getDetectedPatternType(app));
        long now = System.currentTimeMillis();
        // The walking result is also stored as an activity pattern row within the last minute.
        assertEquals(2, Database.getInstance(app).getRecentActivityPattern(now - 60000, now + 1, 10104).getPatternType());

        // a bike result counts only when it comes twice in a row
        detect(DetectedActivity.ON_BICYCLE, 90);
        assertEquals(2, ActivitySensorPreferenceUtils.getDetectedPatternType(app));
        detect(DetectedActivity.ON_BICYCLE, 90);
        assertEquals(4, ActivitySensorPreferenceUtils.getDetectedPatternType(app));
        // A bike result that is accepted also records a bike timestamp.
        assertNotEquals(0, ActivitySensorPreferenceUtils.getBikeTimestamp(app));

        // lower priority than bike needs 65% confidence; on foot is refined by the next activities
        detect(DetectedActivity.WALKING, 60);
        assertEquals(4, ActivitySensorPreferenceUtils.getDetectedPatternType(app));
        detect(DetectedActivity.ON_FOOT, 90, DetectedActivity.RUNNING, 70);
        assertEquals(3, ActivitySensorPreferenceUtils.getDetectedPatternType(app));
        // Leaving the bike type clears the bike timestamp back to 0.
        assertEquals(0, ActivitySensorPreferenceUtils.getBikeTimestamp(app));

        // The refused attempt also posted an event, so the successful registration is at index 1.
        host.binder.unregister(host.events.registered.get(1).getHandle());
        ServiceHost.idle();
        // Once unregistered, nothing is listening, so deliver returns false.
        assertFalse(ActivityRecognition.ActivityRecognitionApi.deliver(app, result(DetectedActivity.WALKING, 90)));
    }

    private static ActivityRecognitionResult result(int... typeAndConfidence) {
        List<DetectedActivity> list = new ArrayList<>();
        // The arguments are read in pairs: an activity type followed by its confidence.
        for (int i = 0; i < typeAndConfidence.length; i += 2) {
            list.add(new DetectedActivity(typeAndConfidence[i], typeAndConfidence[i + 1]));
        }
        return new ActivityRecognitionResult(list);
    }

    /** Play Services' part: a detection through the registered PendingIntent, run by the started service. */
    private void detect(int... typeAndConfidence) throws Exception {
        ActivityRecognition.ActivityRecognitionApi.deliver(app, result(typeAndConfidence));
        // The service start that deliver caused is run by creating the IntentService and calling
        // onHandleIntent directly.
        Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildIntentService(ActivityRecognitionIntentService.class, started).create().get().onHandleIntent(started);
    }

    private int steps(long end) {
        ActivityData row = Database.getInstance(app).getRecentActivity(end - 300000, end, 10103);
        // A missing row counts as 0 steps.
        return row == null ? 0 : row.getStep();
    }
}
