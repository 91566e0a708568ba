/*
 * Lists the preference file that belongs in a backup and reports the backup size in bytes, which
 * convertBytesToKiloBytes can turn into kilobytes. getBackupFileSize takes its file list from
 * getBackupPreferenceFiles and adds the database file on top.
 */
package com.lge.bioitplatform.sdservice.lgbackup;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lge.bioitplatform.sdservice.debug.DataLogger;

import java.io.File;
import java.util.ArrayList;

public class BackupUtils {
	
	private static final String TAG = BackupUtils.class.getSimpleName() + "::";

	/**
	 * The path climbs from the files directory to its sibling shared_prefs folder, and the File is
	 * returned whether or not it exists.
	 */
	public static ArrayList<File>getBackupPreferenceFiles(Context context) {
		ArrayList<File>backPrefFiles = new ArrayList<File>();
		
		String sharedPrefPath = context.getFilesDir().getPath()+"/../shared_prefs/";
		File pref = new File(sharedPrefPath+"com.lge.bioitplatform.sdservice_preferences.xml");

		backPrefFiles.add(pref);
		
		return backPrefFiles;
	}

	public static int getBackupFileSize(Context context) {
		int size = 0;

		// Newer LG Health versions get no backup size from this service
		PackageManager packageManager = context.getPackageManager();
		try {
			PackageInfo pkgInfo = packageManager.getPackageInfo("com.lge.lifetracker", 0);
			DataLogger.info(TAG + "[getBackupFileSize] LG Health app versionCode: " + pkgInfo.versionCode);
			// Above this versionCode the size is reported as 0; if the package is missing, the
			// exception is caught and the sizes are still summed.
			if(pkgInfo.versionCode > 2100200004){
				return size;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		ArrayList<File> backPrefFiles = getBackupPreferenceFiles(context);
		for(File pref : backPrefFiles) {
			size += (int)(pref.length());
			DataLogger.info(TAG + "[getBackupFileSize] pref file(" + pref.getName() + ") size = " + pref.length());
		}

		File database = context.getDatabasePath("SDHealth.db");
		if (database != null && database.exists()) {
			size += (int)(database.length());
			DataLogger.info(TAG + "[getBackupFileSize] db size = " + database.length());
		}
		DataLogger.info(TAG + "[getBackupFileSize] total size = " + size);
		return size;
	}

	public static int convertBytesToKiloBytes(int size)
	{
		int convertedSize = 0;
		// Sizes from 1 to 1024 bytes round up to 1 and larger ones round down, so 1500 gives 1 and
		// 2048 gives 2; zero or negative gives 0.
		if (size > 0 && size <= 1024) {
			convertedSize = 1;
		} else if (size > 1024) {
			convertedSize = size / 1024;
		}
		DataLogger.info(TAG + "[convertBytesToKiloBytes] converted size = " + convertedSize);
		return convertedSize;

	}
}
