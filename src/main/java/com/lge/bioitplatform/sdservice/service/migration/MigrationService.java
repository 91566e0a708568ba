/*
 * Handles a start-migration intent: it opens the URI in the intent, unzips it into the app's files
 * directory, checks that the expected database and preference files are there, copies them into
 * the app's databases and shared_prefs directories, and runs DBMigration on the copy. Afterwards
 * it deletes the working files, removes registered sensors that are no longer bonded, and
 * broadcasts a finish intent carrying 0 or -1. onHandleIntent sets mContext and
 * mDirectoryAbsolutePath, and every path helper reads them, so the helpers only work after it has
 * started.
 */
package com.lge.bioitplatform.sdservice.service.migration;

import android.app.IntentService;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.database.SensorData;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.service.trp.bluetooth.Bluetooth;
import com.lge.bioitplatform.sdservice.util.SysFileManager;
import com.lge.bioitplatform.sdservice.util.SysUtil;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.List;

public class MigrationService extends IntentService {
	private static final String TAG = MigrationService.class.getSimpleName() + "::";
	private static final String LIFE_TRACKER_DB_FILE_NAME = "lifetracker2.db";
	/**
	 * This name is used as the file name when locating files, and with ".xml" removed when passed
	 * to DBMigration.
	 */
	private static final String LIFE_TRACKER_PREFERENCE_FILE_NAME = "com.lge.LifeTracker_preferences.xml";
	/**
	 * The extra key under which sendResponse stores its result code.
	 */
	private static final String RESPONSE_NAME = "response";

	/**
	 * Null until onHandleIntent sets it to the files directory.
	 */
	private String mDirectoryAbsolutePath;
	private Context mContext;

	public MigrationService() {
		super("MigrationService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Assigned first because the path helpers and updateUnpairedSensorList read mContext.
		mContext = getBaseContext();
		if (intent == null || intent.getAction() == null
						|| intent.getAction().length() == 0) {
			return;
		}
		int version = SysUtil.getAppVersioncode(mContext);
		DataLogger.info(TAG + "[Version] " + version);
		// Runs only for the start action when the version code is at most 2000000000; any other
		// intent ends here with no broadcast at all.
		if (version <= 2000000000
						&& "com.lge.bioitplatform.sdservice.intent.START_DB_MIGRATION".equals(intent.getAction())) {
			DataLogger.info(TAG
							+ "[onHandleIntent] receive com.lge.bioitplatform.sdservice.intent.START_DB_MIGRATION");
			mDirectoryAbsolutePath = getFilesDir().getAbsolutePath();
			Uri uri = intent.getData();
			ParcelFileDescriptor pfd;
			try {
				// If the URI cannot be opened, this throws FileNotFoundException, which ends
				// handling with -1.
				pfd = getContentResolver().openFileDescriptor(uri, "r");
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				sendResponse(-1);
				return;
			}
			FileDescriptor fd;
			try {
				// Catches the case where openFileDescriptor returned null.
				fd = pfd.getFileDescriptor();
			} catch (NullPointerException e) {
				e.printStackTrace();
				sendResponse(-1);
				return;
			}

			InputStream is = new FileInputStream(fd);
			SysFileManager fileManager = SysFileManager.getInstance();
			// Unzips the stream into the files directory; the returned list is checked below to
			// tell whether anything was extracted.
			List<File> files = fileManager.extractZip(is,
							mDirectoryAbsolutePath);

			if (files.size() == 0) {
				sendResponse(-1);
			} else if (!isExistFiles()) {
				deleteFiles();
				sendResponse(-1);
			} else {
				copyFiles();
				String dbFileName = getNewLifeTrackerDBFile().getPath();
				// Passes the name without its .xml suffix, the form a SharedPreferences name
				// takes.
				String preferenceFileName = LIFE_TRACKER_PREFERENCE_FILE_NAME
								.replace(".xml", "");
				DBMigration dbMigration = DBMigration.getInstance(mContext);
				long startTimestamp = Calendar.getInstance().getTimeInMillis();
				// On failure the copies are deleted and -1 is sent, and the sensor cleanup is
				// skipped.
				if (!dbMigration.run(dbFileName, preferenceFileName)) {
					deleteFiles();
					sendResponse(-1);
					return;
				}
				long endTimestamp = Calendar.getInstance().getTimeInMillis();
				DataLogger.debug(TAG + "[onHandleIntent] performance: "
								+ (endTimestamp - startTimestamp));
				// Working files are removed before the sensor cleanup and before 0 is broadcast.
				deleteFiles();
				updateUnpairedSensorList();
				sendResponse(0);
			}
		}
	}

	private void sendResponse(int responseCode) {
		// Callers read the result from the RESPONSE_NAME extra: 0 means success, -1 means failure.
		Intent response = new Intent("com.lge.bioitplatform.sdservice.intent.FINISH_DB_MIGRATION");
		response.putExtra(RESPONSE_NAME, responseCode);
		sendBroadcast(response);
	}

	/**
	 * Checks both files without stopping at the first one missing, so each missing file gets its
	 * own error log.
	 */
	private boolean isExistFiles() {
		boolean isExist = true;
		if (!getLifeTrackerPreferenceFile().exists()) {
			isExist = false;
			DataLogger.error(TAG
							+ "[onHandleIntent] There is no LifeTracker Preference File");
		}
		if (!getLifeTrackerDBFile().exists()) {
			isExist = false;
			DataLogger.error(TAG
							+ "[onHandleIntent] There is no LifeTracker DB File");
		}
		return isExist;
	}

	private void copyFiles() {
		SysFileManager fileManager = SysFileManager.getInstance();
		fileManager.copy(getLifeTrackerPreferenceFile(),
						getNewLifeTrackerPreferenceFile());
		fileManager.copy(getLifeTrackerDBFile(), getNewLifeTrackerDBFile());
	}

	/**
	 * Deletes both extracted files and both copies. Because File.delete removes a directory only
	 * when it is empty, the files directory stays if the zip held other entries.
	 */
	private void deleteFiles() {
		getLifeTrackerPreferenceFile().delete();
		getLifeTrackerDBFile().delete();
		new File(mDirectoryAbsolutePath).delete();
		getNewLifeTrackerPreferenceFile().delete();
		getNewLifeTrackerDBFile().delete();
	}

	private File getLifeTrackerDBFile() {
		return new File(mDirectoryAbsolutePath, LIFE_TRACKER_DB_FILE_NAME);
	}

	private File getLifeTrackerPreferenceFile() {
		return new File(mDirectoryAbsolutePath,
						LIFE_TRACKER_PREFERENCE_FILE_NAME);
	}

	/**
	 * Takes the path of the app's "SDHealth.db" and swaps in the LifeTracker name, for example
	 * …/databases/SDHealth.db becoming …/databases/lifetracker2.db. String.replace swaps every
	 * occurrence of the name in the path.
	 */
	private File getNewLifeTrackerDBFile() {
		String dbName = "SDHealth.db";
		String path = mContext.getDatabasePath(dbName).getAbsolutePath()
						.replace(dbName, LIFE_TRACKER_DB_FILE_NAME);
		return new File(path);
	}

	private File getNewLifeTrackerPreferenceFile() {
		// Finds shared_prefs by replacing "cache" in the cache directory path, for example
		// /data/data/pkg/cache becoming /data/data/pkg/shared_prefs; any other "cache" in the path
		// is replaced as well, and mkdir creates only the last level.
		String path = mContext.getCacheDir().getAbsolutePath()
						.replace("cache", "shared_prefs");
		File sharedPreferencePath = new File(path);
		if (!sharedPreferencePath.exists()) {
			sharedPreferencePath.mkdir();
		}
		return new File(sharedPreferencePath.getAbsolutePath(),
						LIFE_TRACKER_PREFERENCE_FILE_NAME);
	}

	/**
	 * Removes registered sensors whose Bluetooth device is no longer bonded.
	 * 
	 * @return 0 on success, -1 if the database is unavailable
	 */
	public int updateUnpairedSensorList() {
		Database mDB = Database.getInstance(mContext);
		if (mDB == null) {
			return -1;
		}
		SensorData[] registeredSensorList = mDB.getRegisterSensorList();

		for (SensorData sensorData : registeredSensorList) {
			DataLogger.debug(TAG + "[updateUnpairedSensorList] "
											+ "name = " + sensorData.name + " handle = "
											+ sensorData.handle + " addr = " + sensorData.addr);
			// Sensors with no address are skipped, since their bond state cannot be looked up.
			if (sensorData.addr != null && sensorData.addr.length() > 0) {
				// Only BOND_NONE causes a delete; sensors that are bonded or still bonding are
				// kept.
				if (Bluetooth.getInstance(mContext).getBondState(sensorData.addr) == BluetoothDevice.BOND_NONE) {
					mDB.deleteRegisterSensor(sensorData.handle);
				}
			}
		}
		// Returns 0 whether or not any sensor was deleted.
		return 0;
	}
}
