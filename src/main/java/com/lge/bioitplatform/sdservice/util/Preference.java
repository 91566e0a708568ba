/*
 * Wraps one private SharedPreferences file named by PREFERENCE_NAME and defines the keys stored in
 * it. Static helpers open the file from the given Context on every call, while the getInstance
 * singleton keeps one handle for its typed accessors. Both reach the same file, so a value written
 * one way can be read back the other. Every write uses apply, which updates memory at once and
 * writes to disk asynchronously.
 */
package com.lge.bioitplatform.sdservice.util;

import android.content.Context;
import android.content.SharedPreferences;

public class Preference {
    public static final String PREFERENCE_NAME = "com.lge.bioitplatform.sdservice_preferences";
    public static final String PREFERENCE_START_DATE = "start_date";
    public static final String PREFERENCE_MY_PHONE_NUMBER = "preference_myphone_number";
    public static final String PREFERENCE_DETECT_INTERVAL = "detect_interval";
    public static final String PREFERENCE_AGREEMENT_SHOW_FLAG = "agreement_show_flag";
    public static final String PREFERENCE_IS_CANCELED = "is_canceled";

    public static final String PREFERENCE_BACKUP_SERVICE = "backup_service";
    public static final String PREFERENCE_RANKING_SERVICE = "ranking_service";
    public static final String PREFERENCE_BACKUP_NOW = "backup_now";
    public static final String PREFERENCE_RESTORE_NOW = "restore_now";
    public static final String PREFERENCE_TO_RESTORE_DATA = "to_restore_data";
    /**
     * Stored as a String, not an int; getBackupInterval parses it.
     */
    public static final String PREFERENCE_BACKUP_INTERVAL = "sync_interval";
    public static final String PREFERENCE_RANKING_INTERVAL = "ranking_interval";
    public static final String PREFERENCE_LAST_BACKUP_TIME = "last_backup_time";
    public static final String PREFERENCE_LAST_RESTORE_TIME = "last_restore_time";
    public static final String PREFERENCE_LAST_RANKING_TIME = "last_ranking_time";
    public static final String PREFERENCE_DELETE_NOW = "delete_now";
    public static final String PREFERENCE_LAST_DELETE_TIME = "last_delete_time";
    public static final String PREFERENCE_SYNC_SERVICE = "sync_service";
    public static final String PREFERENCE_LAST_PROFILE_SYNC_TIME = "last_profile_sync_time";
    public static final String PREFERENCE_LAST_GOAL_SYNC_TIME = "last_goal_sync_time";
    public static final String PREFERENCE_PROFILE_START_TIMESTAMP= "profile_start_timestamp";
    public static final String PREFERENCE_GOAL_AUTOMATIC_UPDATE = "goal_auto_update";
    public static final String PREFERENCE_GOOGLE_FIT_CONNECTED = "google_fit_connected";
    public static final String PREFERENCE_LIFETRACKER_UPDATED = "lifetracker_updated";
    public static final String SDSERVICE_ENABLED_KEY = "sdservice_enabled";
    public static final String SDSERVICE_SHARED_PREF_NAME = "sdservice_shared_preference";
    public static final String PREFERENCE_SIGNATURE_KEY_TIME = "signatureKey_time";

    // preference for application state
    public static final String PREFERENCE_APP_ENABLE_STATE = "app_enable_state";

    public static final String KEY_PREFERENCE_VERSION = "preferences_pref_version";
    /**
     * 0 is Context.MODE_PRIVATE, so only this app can read the file.
     */
    private static final int PREFERENCE_OPERATION_MODE = 0;

    /**
     * Holds the application context rather than the caller's Context, so the singleton does not
     * keep an Activity alive.
     */
    private static Preference sSingleton;
    private final Context mContext;
    private final SharedPreferences mPref;

    /**
     * Synchronized so concurrent first calls create only one instance. The Context of the first
     * call fixes the handle, and later Contexts are ignored.
     */
    public static synchronized Preference getInstance(Context context) {
        if (sSingleton == null) {
            sSingleton = new Preference(context.getApplicationContext());
        }
        return sSingleton;
    }

    private Preference(Context ctx) {
        mContext = ctx;
        mPref = mContext.getSharedPreferences(PREFERENCE_NAME, PREFERENCE_OPERATION_MODE);
    }

    /**
     * The static helpers need no singleton. Reading a key stored under a different type makes
     * SharedPreferences throw ClassCastException.
     */
    public static String getString(Context context, String key, String defValue) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCE_NAME, PREFERENCE_OPERATION_MODE);
        return pref.getString(key, defValue);
    }
    public static void putString(Context context, String key, String value) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCE_NAME, PREFERENCE_OPERATION_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        editor.apply();
    }
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCE_NAME, PREFERENCE_OPERATION_MODE);
        return pref.getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCE_NAME, PREFERENCE_OPERATION_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCE_NAME, PREFERENCE_OPERATION_MODE);
        return pref.getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCE_NAME, PREFERENCE_OPERATION_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCE_NAME, PREFERENCE_OPERATION_MODE);
        return pref.getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCE_NAME, PREFERENCE_OPERATION_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static void removeKey(Context context, String key) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCE_NAME, PREFERENCE_OPERATION_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.remove(key);
        editor.apply();
    }

    public static int getDefaultBackupInterval(){
        int defaultValue = 7; //Default interval
        return defaultValue;
    }

    /**
     * Returns 7 when the key is absent. A stored non-numeric string makes parseInt throw
     * NumberFormatException, and a value stored with putInt makes getString throw
     * ClassCastException.
     */
    public int getBackupInterval(){
        String resultString = mPref.getString( PREFERENCE_BACKUP_INTERVAL, String.valueOf( getDefaultBackupInterval() ));
        int result = Integer.parseInt(resultString);

        return result;
    }

    /**
     * Returns "" when no number has been saved under PREFERENCE_MY_PHONE_NUMBER.
     */
    public String getPhoneNumber() {
        return (mPref.getString(PREFERENCE_MY_PHONE_NUMBER, ""));
    }

    public void setAppEnableState(boolean status){
        SharedPreferences.Editor editor = mPref.edit();
        editor.putBoolean(PREFERENCE_APP_ENABLE_STATE, status);
        editor.apply();
    }

    public boolean getAppEnableState(){
        // Defaults to false, so the app counts as disabled until setAppEnableState(true) runs.
        return mPref.getBoolean(PREFERENCE_APP_ENABLE_STATE, false);
    }

    public void setCurrentPreferenceVersion()
    {
        SharedPreferences.Editor editor = mPref.edit();
        // Always writes version 1 under KEY_PREFERENCE_VERSION.
        editor.putInt(KEY_PREFERENCE_VERSION, 1).apply();
    }
}
