/*
 * Keeps the ranking feature's per-device state in one private SharedPreferences file: upload
 * markers, the registration flag, the last seen phone number, the cached GCM registration ID, the
 * account signature key, a redirected server address and a buddy full-sync flag. Every getter
 * reopens the same named file and falls back to a default when the key is absent: an empty string,
 * false, or true for the full-sync flag. Every setter writes through apply(), so the in-memory
 * value changes at once while the disk write finishes later. resetPreferenceRelatedToRanking
 * clears most of this state in one edit and then calls into the account code.
 */
package com.lge.bioitplatform.sdservice.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.lge.bioitplatform.sdservice.config.Config;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.service.server.account.LGAccountUtils;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.exception.ApiException;

import java.io.IOException;

public class RankingPreferenceUtils {
    private static final String TAG = RankingPreferenceUtils.class.getSimpleName()+"::";

    /**
     * Every reader and writer opens the file by this name, so renaming it would leave values
     * already saved on devices unreachable.
     */
    private final static String RANKING_PREFERENCE_NAME = "com.lge.lifetracker.ranking_preference";

    /**
     * Context.getSharedPreferences returns the same cached instance for a name within a process,
     * so reopening it on each call does not re-read the file.
     */
    private static SharedPreferences getSharePreference(final Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(RANKING_PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        return sharedPreferences;
    }
    
    /**
     * Each call starts a fresh Editor, and its changes are stored only when apply() or commit()
     * runs on that same Editor, which is why callers chain put and apply.
     */
    private static SharedPreferences.Editor getSharePreferenceEditor(final Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(RANKING_PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        return sharedPreferences.edit();
    }
    
    /**
     * These keys are public so callers can pass one of them to the generic get and set pair below;
     * only the workout marker is removed by resetPreferenceRelatedToRanking.
     */
    public final static String KEY_LATEST_UPLOAD_WORKOUT_DATA = "preference_latest_upload_workout_data";
    public final static String KEY_LATEST_UPLOAD_USER_GOAL_DATA = "preference_latest_upload_user_goal_data";
    
    /**
     * Returns "" when nothing is stored under the key.
     */
    public static String getLatestUploadData(final Context context, final String key) {
        return getSharePreference(context).getString(key, "");
    }
    public static void setLatestUploadData(final Context context, final String key, final String value) {
        getSharePreferenceEditor(context).putString(key, value).apply();
    }
    
    private static final String KEY_REGISTER_RESULT = "register_result";
    /**
     * Stores the flag read back by userRegistered; the reset writes false here instead of removing
     * the key, and false reads the same as absent.
     */
    public static void setUserRegistered(final Context context, boolean value) {
        getSharePreferenceEditor(context).putBoolean(KEY_REGISTER_RESULT, value).apply();
    }
    public static void setUserRegistered(final Context context) {
        setUserRegistered(context, true);
    }
    public static boolean userRegistered(final Context context) {
        return getSharePreference(context).getBoolean(KEY_REGISTER_RESULT, false);
    }
    
    // user phone number change
    private static final String KEY_USER_PHONE_NUMBER = "pref_user_phone_number";
    /**
     * Compares the stored number with the one PhoneNumberUtils reports now, using
     * TextUtils.equals, so two nulls match. An absent stored value reads as "", so if the current
     * number is null the result is true (changed). When Config.SECURITY is set, both numbers go to
     * the log.
     */
    public static boolean phoneNumberChanged(final Context context) {
    	String pref_userPhone = getSharePreference(context).getString(KEY_USER_PHONE_NUMBER, "");
    	String db_userPhone = PhoneNumberUtils.getPhoneNumber(context);
    	if(Config.SECURITY) DataLogger.info(TAG +"[phoneNumberChanged] pref phone : "+pref_userPhone+ "/ db phone number : "+ db_userPhone);
    	return !TextUtils.equals(pref_userPhone, db_userPhone);
    }
    /**
     * Copies the current number into the preference, so the next phoneNumberChanged call returns
     * false until the number differs again.
     */
    public static void setPhoneNumberPrefFromDB(final Context context) {
    	String phoneNumber = PhoneNumberUtils.getPhoneNumber(context);
	    RankingPreferenceUtils.setUserPhoneNumber(context, phoneNumber);
	    if ( Config.SECURITY )
	    	DataLogger.info(TAG +"[setPhoneNumberPrefFromDB] number is changed! new num: " + phoneNumber);
	    else
	    	DataLogger.info(TAG +"[setPhoneNumberPrefFromDB] number is changed!");
    }
    
    // GCM app registration
    private final static String KEY_GCM_APP_REGISTRATION_ID = "pref_key_gcm_app_registration_id";
    private final static String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    /**
     * Returns the cached ID when one is stored; otherwise it registers under GCM_SENDER_ID, caches
     * the new ID and returns it, so only the first call after a reset does network work. If
     * registration fails, nothing is cached and the next call tries again.
     */
    public static String getAppRegistrationId(final Context context) {
        String regID = getSharePreference(context).getString(KEY_GCM_APP_REGISTRATION_ID, "");

        if (!TextUtils.isEmpty(regID)) {
        	if ( Config.SECURITY )
        		DataLogger.info(TAG +"[getAppRegistrationId] regID not empty. regID: " + regID);
        } else {
            GoogleCloudMessaging gcm;
            try {
                gcm = GoogleCloudMessaging.getInstance(context);
                regID = gcm.register(GCM_SENDER_ID);
                if ( Config.SECURITY )
                	DataLogger.info(TAG +"[getAppRegistrationId] regID is empty. GCM_SENDER_ID: " + GCM_SENDER_ID);
                if ( Config.SECURITY )
                	DataLogger.info(TAG +"[getAppRegistrationId] regID is empty. new regID: " + regID);
                setAppRegistrationId(context, regID);
            } catch (IOException e) {
                e.printStackTrace();
                // The method has no throws clause, so ApiException must be unchecked and reaches
                // callers without a required catch.
                throw new ApiException("GCM registration exception");
            }
        }
        return regID;
    }
    public static void setAppRegistrationId(final Context context, String value) {
        getSharePreferenceEditor(context).putString(KEY_GCM_APP_REGISTRATION_ID, value).apply();
    }
    
    /**
     * Clears ranking state in one Editor. The registration and buddy-synced flags are set to
     * false, and the workout marker, GCM ID, signature key and redirected server address are
     * removed. The user-goal marker, stored phone number and full-sync flag are kept. Because
     * apply() updates memory at once, any read of this file made from onAccountRemoved already
     * sees the cleared values.
     */
    public static void resetPreferenceRelatedToRanking(final Context context) {
    	final SharedPreferences.Editor editor = getSharePreferenceEditor(context);
        editor.putBoolean(KEY_REGISTER_RESULT, false);
        editor.putBoolean(KEY_RANKING_BUDDY_SYNCED, false);
        editor.remove(KEY_LATEST_UPLOAD_WORKOUT_DATA);
        editor.remove(KEY_GCM_APP_REGISTRATION_ID);
        editor.remove(KEY_OAUTH_SIGNATURE_KEY);
        editor.remove(KEY_REDIRECT_SERVER_ADDR);
        editor.apply();
        LGAccountUtils.onAccountRemoved(context);
    }
    
    /**
     * Reads back as "" until setSignatureKey runs, and is removed again by the reset above.
     */
    final private static String KEY_OAUTH_SIGNATURE_KEY = "pref_key_account_oauth_signature_key";
    public static String getSignatureKey(final Context context) {
        return getSharePreference(context).getString(KEY_OAUTH_SIGNATURE_KEY, "");
    }
    public static void setSignatureKey(final Context context, final String value) {
        getSharePreferenceEditor(context).putString(KEY_OAUTH_SIGNATURE_KEY, value).apply();
    }
    
    final private static String KEY_REDIRECT_SERVER_ADDR = "pref_key_redirected_server";
    /**
     * Empty until setServerAddr stores an address; the reset removes it again.
     */
    public static String getServerAddr(final Context context) {
        return getSharePreference(context).getString(KEY_REDIRECT_SERVER_ADDR, "");
    }
    public static void setServerAddr(final Context context, final String value) {
        getSharePreferenceEditor(context).putString(KEY_REDIRECT_SERVER_ADDR, value).apply();
    }
    
    public static void setUserPhoneNumber(final Context context, final String value) {
        getSharePreferenceEditor(context).putString(KEY_USER_PHONE_NUMBER, value).apply();
    }
    
    // *** caution: changing key string will effect existing app data on device
    // (sharedpreference is storage service on system)
    private final static String KEY_RANKING_BUDDY_SYNCED = "ranking_buddy_synced";
    
    private final static String KEY_NEED_FULL_SYNC = "pref_key_need_full_sync";
    public static void setNeedBuddyFullSync(final Context context, final boolean value) {
        getSharePreferenceEditor(context).putBoolean(KEY_NEED_FULL_SYNC, value).apply();
    }
    /**
     * Only setNeedBuddyFullSync(false) turns this off, and the reset leaves this key untouched, so
     * a stored false survives a reset.
     */
    public static boolean getNeedBuddyFullSync(final Context context) {
        // it's always the case when stored data not found, return needFullSync as true 
        return getSharePreference(context).getBoolean(KEY_NEED_FULL_SYNC, true);
    }
}
