package com.lge.bioitplatform.sdservice.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.lge.bioitplatform.sdservice.data.bio.HeartRateData;
import com.lge.bioitplatform.sdservice.data.common.GoalAchievement;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.service.ServiceHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BioDataProviderTest {
    private Application app;
    private ContentResolver resolver;
    private Database db;
    private final long now = System.currentTimeMillis();

    @Before
    public void device() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ServiceHost.prepareDevice(false);
        resolver = app.getContentResolver();
        db = Database.getInstance(app);
    }

    private Uri insertHeartRate(long timestamp, int bpm) {
        ContentValues v = new ContentValues();
        v.put(BioDataContract.HeartRate.TIMESTAMP, timestamp);
        v.put(BioDataContract.HeartRate.HEART_RATE, bpm);
        v.put(BioDataContract.HeartRate.SENSOR_ID, 11401);
        return resolver.insert(BioDataContract.HeartRate.CONTENT_URI, v);
    }

    @Test
    public void heartRateRecordsThroughTheResolverAreWhatTheDatabaseReads() {
        Uri first = insertHeartRate(now - 60000, 72);
        insertHeartRate(now, 95);

        HeartRateData[] rows = db.getHeartRate(now - 120000, now + 1, 11401, -1);
        assertEquals(2, rows.length);

        ContentValues change = new ContentValues();
        change.put(BioDataContract.HeartRate.HEART_RATE, 80);
        assertEquals(1, resolver.update(BioDataContract.HeartRate.CONTENT_URI, change,
                "_id = ?", new String[] {String.valueOf(ContentUris.parseId(first))}));
        try (Cursor c = resolver.query(BioDataContract.HeartRate.CONTENT_URI, null, "heartRate = ?", new String[] {"80"}, null)) {
            assertEquals(1, c.getCount());
        }

        assertEquals(2, resolver.delete(BioDataContract.HeartRate.CONTENT_URI, null, null));
        assertNull(db.getHeartRate(now - 120000, now + 1, 11401, -1));
    }

    @Test
    public void exerciseReachingTheGoalRecordsItsAchievement() {
        ContentValues goal = new ContentValues();
        goal.put(BioDataContract.Goal.FROM_WHEN, now - 3600000);
        goal.put(BioDataContract.Goal.GOAL_TYPE, 1);
        goal.put(BioDataContract.Goal.STEP, 1000);
        goal.put(BioDataContract.Goal.SENSOR_ID, 0);
        resolver.insert(BioDataContract.Goal.CONTENT_URI, goal);

        ContentValues exercise = new ContentValues();
        exercise.put(BioDataContract.Exercise.TIMESTAMP, now - 1000);
        exercise.put(BioDataContract.Exercise.STEP, 600);
        exercise.put(BioDataContract.Exercise.CALORIES, 20.0);
        exercise.put(BioDataContract.Exercise.DISTANCE, 0.4);
        exercise.put(BioDataContract.Exercise.SENSOR_ID, 10103);
        resolver.insert(BioDataContract.Exercise.CONTENT_URI, exercise);
        assertNull(db.getTodayGoalAchievement(System.currentTimeMillis(), db.getRecentGoal(0).getID(), 0));

        exercise.put(BioDataContract.Exercise.TIMESTAMP, now - 500);
        resolver.insert(BioDataContract.Exercise.CONTENT_URI, exercise);
        GoalAchievement achieved = db.getTodayGoalAchievement(System.currentTimeMillis(), db.getRecentGoal(0).getID(), 0);
        assertNotNull(achieved);
        assertEquals(10103, achieved.getSensorID());
    }

    @Test(expected = IllegalArgumentException.class)
    public void unknownUrisAreRefused() {
        resolver.query(Uri.parse("content://com.lge.bioitplatform.sdservice.BioDataProvider/nothing"), null, null, null, null);
    }
}
