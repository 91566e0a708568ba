/*
 * Runs the BioDataProvider content provider and the Database class on one Robolectric device and
 * checks that both see the same rows. Writes through the ContentResolver are read back with
 * Database queries, and the other way round. Every row is stamped relative to the fixed now field,
 * so queries can use narrow windows around it. The tests also cover goal achievement on exercise
 * insert, track inserts that create exercise rows, an upgrade from schema version 6, the min, max
 * and average readers, activity buckets and unknown URIs.
 */
package com.lge.bioitplatform.sdservice.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.lge.bioitplatform.sdservice.data.bio.ActivityData;
import com.lge.bioitplatform.sdservice.data.bio.BloodPressureData;
import com.lge.bioitplatform.sdservice.data.bio.BodyCompositionData;
import com.lge.bioitplatform.sdservice.data.bio.HeartRateData;
import com.lge.bioitplatform.sdservice.data.bio.StressData;
import com.lge.bioitplatform.sdservice.data.common.GoalAchievement;
import com.lge.bioitplatform.sdservice.database.DBHelper;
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
    /**
     * Fixed when the test object is built, so every timestamp and query window in a test measures
     * from the same instant.
     */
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
        // Fixed sensor id; the reads below filter on 11401, so only rows written here are counted.
        v.put(BioDataContract.HeartRate.SENSOR_ID, 11401);
        return resolver.insert(BioDataContract.HeartRate.CONTENT_URI, v);
    }

    @Test
    public void heartRateRecordsThroughTheResolverAreWhatTheDatabaseReads() {
        Uri first = insertHeartRate(now - 60000, 72);
        insertHeartRate(now, 95);

        // The window from two minutes before now to now + 1 takes in both rows, at now - 60000 and
        // at now.
        HeartRateData[] rows = db.getHeartRate(now - 120000, now + 1, 11401, -1);
        assertEquals(2, rows.length);

        ContentValues change = new ContentValues();
        change.put(BioDataContract.HeartRate.HEART_RATE, 80);
        // Updates by the _id parsed from the URI the insert returned, so exactly one row changes.
        // The query after it finds the 80 bpm value by its heartRate column.
        assertEquals(1, resolver.update(BioDataContract.HeartRate.CONTENT_URI, change,
                "_id = ?", new String[] {String.valueOf(ContentUris.parseId(first))}));
        try (Cursor c = resolver.query(BioDataContract.HeartRate.CONTENT_URI, null, "heartRate = ?", new String[] {"80"}, null)) {
            assertEquals(1, c.getCount());
        }

        // A null selection deletes every heart-rate row, here the two inserted. Afterwards the
        // Database reader returns null, not an empty array, for the empty window.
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
        // Goal type 1 with a 1000-step target, in effect from an hour ago. It uses sensor id 0,
        // the same id passed to getRecentGoal below.
        resolver.insert(BioDataContract.Goal.CONTENT_URI, goal);

        ContentValues exercise = new ContentValues();
        exercise.put(BioDataContract.Exercise.TIMESTAMP, now - 1000);
        exercise.put(BioDataContract.Exercise.STEP, 600);
        exercise.put(BioDataContract.Exercise.CALORIES, 20.0);
        exercise.put(BioDataContract.Exercise.DISTANCE, 0.4);
        exercise.put(BioDataContract.Exercise.SENSOR_ID, 10103);
        resolver.insert(BioDataContract.Exercise.CONTENT_URI, exercise);
        // A single 600-step row is short of the 1000-step goal, so no achievement exists for today
        // yet.
        assertNull(db.getTodayGoalAchievement(System.currentTimeMillis(), db.getRecentGoal(0).getID(), 0));

        exercise.put(BioDataContract.Exercise.TIMESTAMP, now - 500);
        // Reusing the values with a new timestamp adds a second 600-step row, bringing the day to
        // 1200 steps. The achievement now exists and carries the exercise's sensor id 10103, not
        // the goal's 0.
        resolver.insert(BioDataContract.Exercise.CONTENT_URI, exercise);
        GoalAchievement achieved = db.getTodayGoalAchievement(System.currentTimeMillis(), db.getRecentGoal(0).getID(), 0);
        assertNotNull(achieved);
        assertEquals(10103, achieved.getSensorID());
    }

    @Test
    public void aTrackWithoutSensorIdIsInsertedWithItsExerciseAndUpdated() {
        ContentValues t = new ContentValues();
        t.put(BioDataContract.Track.START_TIMESTAMP, now - 600000);
        t.put(BioDataContract.Track.END_TIMESTAMP, now);
        t.put(BioDataContract.Track.EXERCISE_TYPE, 1);
        t.put(BioDataContract.Track.STEP, 900);
        t.put(BioDataContract.Track.CALORIES, 30.0);
        t.put(BioDataContract.Track.DISTANCE, 0.7);
        t.put(BioDataContract.Track.SYNC_FLAG, 0);
        Uri track = resolver.insert(BioDataContract.Track.CONTENT_URI, t);
        String[] id = {String.valueOf(ContentUris.parseId(track))};
        // A track inserted without a sensor id also gets an exercise row that points back to it
        // through trackID. The test finds that row by the id parsed from the returned URI.
        try (Cursor c = resolver.query(BioDataContract.Exercise.CONTENT_URI, null, "trackID = ?", id, null)) {
            assertEquals(1, c.getCount());
        }
        ContentValues change = new ContentValues();
        change.put(BioDataContract.Track.MAP, "m");
        assertEquals(1, resolver.update(BioDataContract.Track.CONTENT_URI, change, "_id = ?", id));
    }

    @Test
    public void aVersion6DatabaseIsUpgradedToTheCurrentVersion() {
        // Removes any database file left by earlier setup, so DBHelper opens the hand-built
        // version 6 file below.
        app.deleteDatabase("SDHealth.db");
        // try-with-resources closes this connection before DBHelper opens the same file.
        try (SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("SDHealth.db"), null)) {
            old.execSQL("CREATE TABLE profile (_id INTEGER PRIMARY KEY AUTOINCREMENT, timestamp INTEGER, name TEXT, age INTEGER,"
                    + " gender INTEGER, height REAL, weight REAL, targetWeight REAL, timezone TEXT, syncFlag INTEGER DEFAULT 0,"
                    + " startTimestamp INTEGER DEFAULT 1388502000000)");
            old.execSQL("INSERT INTO profile (timestamp, name, age, gender, height, weight, targetWeight, timezone)"
                    + " VALUES (1, 'me', 30, 1, 178, 72.5, 70, 'UTC')");
            // These tables get only an _id column; the profile and sensor_info tables are built
            // with full column lists.
            for (String table : new String[] {"goal", "goal_achievement", "sync_metadata", "heart_rate", "exercise",
                    "activity_pattern", "ranking", "track"}) {
                old.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT)");
            }
            old.execSQL("CREATE TABLE sensor_info (_id INTEGER NOT NULL PRIMARY KEY, name TEXT, description TEXT, transport INTEGER,"
                    + " protocol INTEGER, spec INTEGER, reg INTEGER, retflag INTEGER, type INTEGER, url TEXT, url_kr TEXT,"
                    + " exclude_country TEXT, manufacturer TEXT)");
            // Stamping version 6 makes the helper, on opening the file, upgrade it starting from
            // 6.
            old.setVersion(6);
        }

        SQLiteDatabase upgraded = DBHelper.getInstance(app).getWritableDatabase();
        // The upgrade ends at version 16 and keeps the old profile row. Selecting isDefault works
        // only because the upgrade added that column; the version 6 table lacks it.
        assertEquals(16, upgraded.getVersion());
        try (Cursor c = upgraded.rawQuery("SELECT name, isDefault FROM profile", null)) {
            assertTrue(c.moveToFirst());
            assertEquals("me", c.getString(0));
        }
    }

    @Test
    public void minMaxAndAverageOfMeasurementsReadTheirOwnColumns() throws Exception {
        long start = now - 600000;
        BloodPressureData bp = new BloodPressureData();
        bp.setTimestamp(start + 1000); bp.setSystolic(118); bp.setDiastolic(76); bp.setMean(90); bp.setHeartBeat(70);
        bp.setSensorID(12101); bp.setTimezone("UTC");
        // Sync flag 1 is stored with the row, and the min reader returns it.
        db.setBloodPressure(bp, 1);
        BloodPressureData min = db.getMinBloodPressure(start, now, 0, 12101);
        assertEquals(118, min.getSystolic());
        assertEquals(1, min.getSyncFlag());

        StressData s = new StressData();
        s.setTimestamp(start + 1000); s.setStressIndex(55); s.setMinHR(60); s.setMaxHR(90); s.setAvgHR(75);
        s.setSensorID(11401); s.setTimezone("UTC");
        db.setStress(s, 0);
        assertEquals(55, db.getMaxStress(start, now, 0, 11401).getStressIndex());

        db.setComposition(composition(start + 1000, 70f, 30f, 20f), 0);
        db.setComposition(composition(start + 2000, 72f, 40f, 22f), 0);
        // Each value is the average of its own column over the two rows: (30 + 40) / 2 = 35 for
        // skeletal muscle percentage and (20 + 22) / 2 = 21 for BMI.
        BodyCompositionData avg = db.getAvgComposition(start, now, 0);
        assertEquals(35f, avg.getSkeletalMuscleMassPercentage(), 1e-4);
        assertEquals(21f, avg.getBMI(), 1e-4);
        // The smaller weight of 70 and 72.
        assertEquals(70f, db.getMinComposition(start, now, 0, 0).getWeight(), 1e-4);
    }

    private static BodyCompositionData composition(long timestamp, float weight, float skeletalPct, float bmi) {
        BodyCompositionData c = new BodyCompositionData();
        c.setTimestamp(timestamp); c.setWeight(weight); c.setSkeletalMuscleMassPercentage(skeletalPct); c.setBMI(bmi);
        c.setSensorID(12201); c.setTimezone("UTC");
        return c;
    }

    @Test
    public void activityBucketsSumDurationAndWeighEveryRowsPattern() throws Exception {
        long start = now - 600000;
        db.setActivity(activity(start + 1000, 0, 10000, 0.5), 0);
        db.setActivity(activity(start + 2000, 2, 50000, 1.25), 0);
        // Both rows fall in one bucket for the minute after start. Their durations add up to 10000
        // + 50000 = 60000. Pattern 2, whose row has the larger duration, becomes the bucket's
        // pattern.
        ActivityData[] buckets = db.getActivity(start, start + 60000, 1, 2, 10103);
        assertEquals(1, buckets.length);
        assertEquals(60000, buckets[0].getDuration());
        assertEquals(2, buckets[0].getPatternType());
        assertEquals(1.25, db.getMaxActivity(start, start + 60000, 300202, 10103).getDistance(), 1e-9);
    }

    private static ActivityData activity(long timestamp, int pattern, long duration, double distance) {
        ActivityData a = new ActivityData();
        a.setTimestamp(timestamp); a.setStep(10); a.setDistance(distance); a.setCalories(1.0);
        a.setPatternType(pattern); a.setDuration(duration); a.setSensorID(10103); a.setTimezone("UTC");
        return a;
    }

    @Test(expected = IllegalArgumentException.class)
    public void unknownUrisAreRefused() {
        // A path the provider does not match must throw IllegalArgumentException.
        resolver.query(Uri.parse("content://com.lge.bioitplatform.sdservice.BioDataProvider/nothing"), null, null, null, null);
    }
}
