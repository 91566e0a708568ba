/*
 * Drives MigrationService end to end: a zip holding an old SQLite database and a preferences XML
 * is built in the cache directory, OldAppProvider serves it under the old app's authority, and
 * MigrationService is started with that content Uri. migrate() quiets the running service, clears
 * earlier broadcasts, starts the migration and waits for the FINISH_DB_MIGRATION broadcast, whose
 * "response" extra is the result the tests check: 0 when the data moved, -1 when it could not. The
 * first test reads the migrated rows back through rows(); the second checks the failure paths and
 * that extracted copies are removed. startApp runs before each test and stopApp after it.
 */
package com.lge.bioitplatform.sdservice.service.migration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.lge.bioitplatform.sdservice.data.common.Person;
import com.lge.bioitplatform.sdservice.database.DBHelper;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.service.ServiceHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** An older app hands its database to MigrationService, as it does when it is replaced by this app. */
@RunWith(RobolectricTestRunner.class)
public class MigrationServiceTest {
    /**
     * Authority OldAppProvider is registered under; both readable Uris use it, while the failure
     * test uses another authority that has no provider registered here.
     */
    private static final String OLD_APP = "com.lge.lifetracker.backup";
    /**
     * Preferences zipped next to the database; the first test expects weight 72.5, height 178, a
     * birth year derived from age 35, gender 1, and goal type 1 from setting_goal_display_type.
     */
    private static final String PREFERENCES = "<map><float name=\"profile_weight\" value=\"72.5\" />"
            + "<float name=\"profile_height\" value=\"178.0\" /><int name=\"profile_age\" value=\"35\" />"
            + "<int name=\"profile_gender\" value=\"1\" /><int name=\"setting_goal_display_type\" value=\"1\" /></map>";
    private ServiceHost host;
    private Application app;

    /** The older app's part: serves the zip of its database and preferences at its content Uri. */
    public static class OldAppProvider extends ContentProvider {
        /**
         * Static so a test can swap which zip is served between migrate() calls; it must be set
         * before each call, and every openFile reads it whatever Uri is asked for.
         */
        static File zip;

        /**
         * Ignores uri and mode and opens the current zip read-only; a zip file that does not exist
         * makes ParcelFileDescriptor.open throw FileNotFoundException.
         */
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(zip, ParcelFileDescriptor.MODE_READ_ONLY);
        }
        /**
         * The remaining ContentProvider members return null or 0, so this provider answers only
         * file reads.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void startApp() throws Exception {
        // prepareDevice(false) is called before start(), the same order the other tests here use.
        app = RuntimeEnvironment.getApplication();
        ServiceHost.prepareDevice(false);
        host = ServiceHost.start();
        // Registers OldAppProvider under OLD_APP so content Uris with that authority reach its
        // openFile.
        Robolectric.setupContentProvider(OldAppProvider.class, OLD_APP);
    }

    @After
    public void stopApp() {
        // Stops the host started in startApp so the next test begins with a new one.
        host.stop();
    }

    @Test
    public void oldDatabaseLandsInTheAppDatabase() throws Exception {
        // A backup with the preferences entry, so both the database and the profile can migrate.
        OldAppProvider.zip = oldBackup(true);
        assertEquals(0, migrate(Uri.parse("content://" + OLD_APP + "/lifetracker.zip")));

        // Height, weight and gender come straight from PREFERENCES; the birth year is this year
        // minus the stored age 35.
        Person person = Database.getInstance(app).getPersonInfo();
        assertEquals(178f, person.getHeight(), 0.01);
        assertEquals(72.5f, person.getWeight(), 0.01);
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 35, person.getBirthYear());
        assertEquals(1, person.getGender());
        // goal display setting 1 is goal type 1; calories and distance are kept in thousandths
        assertEquals("1,8000,300,5500;1,10000,400,7000", rows("SELECT goal_type, step, calories, distance FROM goal ORDER BY _id"));
        // old activity codes 11 (cycling), 12 (running), 15 (no movement) become 4, 3, 0
        assertEquals("4,80,10104;3,90,10104;0,100,10104", rows("SELECT pattern, confidence, sensorID FROM activity_pattern WHERE timestamp >= 1400000000000 ORDER BY timestamp"));
        // Exercise_Data rows become exercise rows with calories and distance in thousandths: 1.2
        // and 0.8 become 1200 and 800, 2.4 and 1.6 become 2400 and 1600.
        assertEquals("1200,1200,800,10103;2300,2400,1600,10103", rows("SELECT step, calories, distance, sensorID FROM exercise ORDER BY timestamp"));
        // The two type 2 measurements give systolic from data1, diastolic from data2 and heart
        // beat from data4: 120, 80, 72 and 118, 79, 68.
        assertEquals("120,80,72;118,79,68", rows("SELECT systolic, diastolic, heartBeat FROM blood_pressure ORDER BY timestamp"));
        // Only the type 1 measurement lands in temperature, with its data1 value 36.6.
        assertEquals("36.6", rows("SELECT temperature FROM temperature"));
        // each track's max speed is its own waypoints' largest speed, in thousandths
        assertEquals("5,160;6,250", rows("SELECT _id, maxSpeed FROM track ORDER BY _id"));
    }

    @Test
    public void unreadableUriOrIncompleteBackupAnswersMinusOne() throws Exception {
        // No provider answers this authority, so the Uri can't be opened and the answer is -1.
        assertEquals(-1, migrate(Uri.parse("content://com.lge.lifetracker.none/lifetracker.zip")));

        // A zip with only the database entry and no preferences file also answers -1.
        OldAppProvider.zip = oldBackup(false);
        assertEquals(-1, migrate(Uri.parse("content://" + OLD_APP + "/lifetracker.zip")));
        // the extracted database is deleted again
        assertFalse(new File(app.getFilesDir(), "lifetracker2.db").exists());

        // a database that can't be read: one answer, and its copy is deleted too
        File zip = new File(app.getCacheDir(), "broken.zip");
        // Plain text under the database's entry name next to valid preferences, so only opening
        // the database can fail.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("lifetracker2.db"));
            out.write("not a database".getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry("com.lge.LifeTracker_preferences.xml"));
            out.write(PREFERENCES.getBytes(StandardCharsets.UTF_8));
        }
        OldAppProvider.zip = zip;
        assertEquals(-1, migrate(Uri.parse("content://" + OLD_APP + "/lifetracker.zip")));
        // This copy is looked for under the database path, unlike the files-dir location checked
        // for the incomplete backup above.
        assertFalse(app.getDatabasePath("lifetracker2.db").exists());
        // Exactly one FINISH broadcast: migrate() cleared earlier intents, so a second answer for
        // the same failure would be counted here.
        assertEquals(1, shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "com.lge.bioitplatform.sdservice.intent.FINISH_DB_MIGRATION".equals(i.getAction())).count());
    }

    /**
     * Does what the older app does: has the service stand still (FORCE_DISABLE), starts
     * MigrationService with its Uri and returns the response it broadcasts.
     */
    private int migrate(Uri uri) throws Exception {
        app.sendBroadcast(new Intent("com.lge.bioitplatform.sdservice.intent.FORCE_DISABLE"));
        // Idling lets the FORCE_DISABLE broadcast be handled before the list is cleared, so the
        // cleared list holds only what this migration sends.
        ServiceHost.idle();
        // Without this clear, response() could find the FINISH answer of an earlier migrate() call
        // in the same test.
        shadowOf(app).clearBroadcastIntents();
        Intent start = new Intent("com.lge.bioitplatform.sdservice.intent.START_DB_MIGRATION", uri)
                .setPackage(app.getPackageName());
        // The START_DB_MIGRATION intent, limited to this package, must resolve to an exported
        // service, since the class comment has another app start it.
        assertTrue(app.getPackageManager().resolveService(start, 0).serviceInfo.exported);
        // No flags and start id 1; the answer arrives later by broadcast, not as a return value.
        Robolectric.buildService(MigrationService.class, start).create().startCommand(0, 1);
        // response() stays null until a FINISH broadcast exists, which is the condition await
        // polls.
        ServiceHost.await(() -> response() != null);
        return response();
    }

    private Integer response() {
        // Returns the first FINISH broadcast's response; 99 comes back if that intent lacks the
        // extra, a value no test expects.
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("com.lge.bioitplatform.sdservice.intent.FINISH_DB_MIGRATION".equals(i.getAction())) {
                return i.getIntExtra("response", 99);
            }
        }
        return null;
    }

    /** The older app's database (lifetracker2.db) and preferences, zipped as it hands them over. */
    private File oldBackup(boolean withPreferences) throws Exception {
        // Deleted first so the tables below are created in an empty file even if old.db is already
        // there.
        File db = new File(app.getCacheDir(), "old.db");
        db.delete();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(db, null);
        old.execSQL("CREATE TABLE Goals (_id INTEGER PRIMARY KEY, from_when INTEGER, step INTEGER, distance REAL, calorie REAL)");
        // Goal distance and calorie are decimals: 5.5 and 0.3 are expected back as 5500 and 300.
        insert(old, "Goals", new Object[] {1, 1390000000000L, 8000, 5.5, 0.3}, new Object[] {2, 1395000000000L, 10000, 7.0, 0.4});
        old.execSQL("CREATE TABLE ActivityLogs (_id INTEGER PRIMARY KEY, timestamp INTEGER, activity INTEGER, confidence INTEGER, timezone TEXT)");
        // Three logs 300000 ms apart, the first at the lower bound the first test filters
        // activity_pattern on.
        insert(old, "ActivityLogs", new Object[] {1, 1400000000000L, 11, 80, "UTC"}, new Object[] {2, 1400000300000L, 12, 90, "UTC"},
                new Object[] {3, 1400000600000L, 15, 100, "UTC"});
        old.execSQL("CREATE TABLE Exercise_Data (_id INTEGER PRIMARY KEY, time INTEGER, track_id INTEGER, device_id INTEGER, step INTEGER, distance REAL, calorie REAL, timezone TEXT)");
        // Timestamps 900000 ms apart fix the order the first test reads exercise rows in.
        insert(old, "Exercise_Data", new Object[] {1, 1400000000000L, -1, 0, 1200, 0.8, 1.2, "UTC"},
                new Object[] {2, 1400000900000L, -1, 0, 2300, 1.6, 2.4, "UTC"});
        // Each row holds its values in data1 to data4; data3 is 0 in every row.
        old.execSQL("CREATE TABLE Measurements (_id INTEGER PRIMARY KEY, time INTEGER, type INTEGER, data1 REAL, data2 REAL, data3 REAL, data4 REAL)");
        // types: 1 body heat, 2 blood pressure
        insert(old, "Measurements", new Object[] {1, 1400000000000L, 2, 120, 80, 0, 72}, new Object[] {2, 1400086400000L, 2, 118, 79, 0, 68},
                new Object[] {3, 1400090000000L, 1, 36.6, 0, 0, 0});
        // tracks and their waypoints, from before the other records
        old.execSQL("CREATE TABLE Tracks (_id INTEGER PRIMARY KEY, startdate INTEGER, enddate INTEGER, distance REAL, type INTEGER, zoomlevel INTEGER,"
                + " map INTEGER, kcal REAL, recordingtime INTEGER, step INTEGER, startaddress TEXT, endaddress TEXT, mapcaptureimage TEXT,"
                + " maxlat REAL, minlat REAL, maxlon REAL, minlon REAL, minelevation REAL)");
        // Track ids 5 and 6 are the ids the first test expects on the migrated tracks.
        insert(old, "Tracks", new Object[] {5, 1390000000000L, 1390000600000L, 1.2, 1, 15, 0, 0.1, 600000, 1500, "", "", "", 0, 0, 0, 0, 0},
                new Object[] {6, 1391000000000L, 1391000600000L, 2.4, 2, 15, 0, 0.2, 600000, 2800, "", "", "", 0, 0, 0, 0, 0});
        old.execSQL("CREATE TABLE Waypoints (_id INTEGER PRIMARY KEY, track_id INTEGER, updatedTime INTEGER, longitude REAL, latitude REAL,"
                + " recordingStatus INTEGER, duration INTEGER, distance REAL, speed REAL, altitude REAL, accuracy REAL, bearing REAL, heartrate INTEGER)");
        // updatedTime is null in every waypoint; speeds 0, 0.14, 0.16 for track 5 and 0.1, 0.25
        // for track 6 give maxSpeed 160 and 250.
        insert(old, "Waypoints", new Object[] {31, 5, null, 127.0, 37.5, 0, 0, 0, 0, 10, 5, 0, 0}, new Object[] {32, 5, null, 127.1, 37.5, 0, 300000, 0.5, 0.14, 12, 5, 0, 0},
                new Object[] {33, 5, null, 127.2, 37.6, 0, 600000, 1.2, 0.16, 11, 5, 0, 0}, new Object[] {34, 6, null, 126.9, 37.4, 0, 0, 0, 0.1, 20, 5, 0, 0},
                new Object[] {35, 6, null, 126.8, 37.3, 0, 600000, 2.4, 0.25, 25, 5, 0, 0});
        // Devices is created with no rows, so the backup has the table but nothing in it.
        old.execSQL("CREATE TABLE Devices (_id INTEGER PRIMARY KEY, type TEXT, name TEXT, address TEXT, registered_time INTEGER)");
        // Closed before its bytes are read into the zip.
        old.close();

        // Same name on each call, so a later oldBackup overwrites the zip of an earlier one.
        File zip = new File(app.getCacheDir(), "lifetracker.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("lifetracker2.db"));
            out.write(Files.readAllBytes(db.toPath()));
            // Without the preferences entry this is the incomplete backup the second test expects
            // to fail.
            if (withPreferences) {
                out.putNextEntry(new ZipEntry("com.lge.LifeTracker_preferences.xml"));
                out.write(PREFERENCES.getBytes(StandardCharsets.UTF_8));
            }
        }
        return zip;
    }

    private static void insert(SQLiteDatabase db, String table, Object[]... rows) {
        for (Object[] row : rows) {
            // One ? per value, bound from row, so each Object[] must give every column in table
            // order; the null updatedTime values bind as SQL NULL.
            db.execSQL("INSERT INTO " + table + " VALUES (" + String.join(", ", Collections.nCopies(row.length, "?")) + ")", row);
        }
    }

    /** The rows of a query on the app's database, columns joined by "," and rows by ";". */
    private static String rows(String sql) {
        StringBuilder out = new StringBuilder();
        // Opens the app database through DBHelper; try-with-resources closes the cursor even if an
        // assertion input fails to read.
        try (Cursor c = DBHelper.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase().rawQuery(sql, null)) {
            while (c.moveToNext()) {
                for (int i = 0; i < c.getColumnCount(); i++) {
                    // The first column of a row gets ";" before it unless nothing has been written
                    // yet, other columns get ","; rows (1,2) and (3,4) give "1,2;3,4", and no rows
                    // give "".
                    out.append(i == 0 ? (out.length() == 0 ? "" : ";") : ",").append(c.getString(i));
                }
            }
        }
        return out.toString();
    }
}
