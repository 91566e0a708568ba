/*
 * Drives the Android sync framework for the single account from AuthenticatorService.GetAccount()
 * and the authority in CONTENT_AUTHORITY. createSyncAccount adds that account and turns on sync
 * for it. Periodic syncs are then added with a period derived from a stored interval index, and
 * one-off expedited syncs are requested on demand. removePeriodicSync removes syncs and,
 * optionally, the account. Every sync carries SYNC_DATA and SYNC_OPTION ints in its extras:
 * SYNC_DATA -1 marks the ranking sync and any other value the backup sync.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.PeriodicSync;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.UserManager;
import android.telephony.TelephonyManager;

import com.lge.bioitplatform.sdservice.config.Config;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.util.Preference;

import java.lang.reflect.Method;
import java.util.List;

public class SyncUtils {
    private final static String TAG = SyncUtils.class.getSimpleName() + "::";
    private static final boolean D = true;
    private static final boolean SECURITY = Config.SECURITY;
    private static final boolean TEST_MODE = false;
    /**
     * Every ContentResolver sync call in this class targets this authority together with the one
     * account.
     */
    private static final String CONTENT_AUTHORITY = "com.lge.bioitplatform.sdservice.BioDataProvider";
    private static final String PREF_SETUP_COMPLETE = "setup_complete";
    private static final int SECONDS_IN_MINUTE = 60;

    /**
     * addAccountExplicitly returns true only when it actually added the account, so syncable and
     * automatic sync are set only on first creation. If the account already exists, a
     * SYNC_RESULT_SYNC_DONE broadcast with zero data, option and account is sent instead.
     */
    public static void createSyncAccount(Context context) {

        Account account = AuthenticatorService.GetAccount();
        AccountManager accountManager = (AccountManager) context
                .getSystemService(Context.ACCOUNT_SERVICE);
        // Create account, if it does not exist
        if (accountManager.addAccountExplicitly(account, null, null)) {
            if (D)
                DataLogger.info(TAG + "[createSyncAccount] Adding Account Explicitly");

            ContentResolver.setIsSyncable(account, CONTENT_AUTHORITY, 1);
            ContentResolver.setSyncAutomatically(account, CONTENT_AUTHORITY, true);

        } else {
            if (D)
                DataLogger.info(TAG + "[createSyncAccount] Account Already Added");

            SyncResult.sendToService(context, 0, 0,
                    0, SyncResult.SYNC_RESULT_SYNC_DONE);
        }
        if (D)
            DataLogger.info(TAG + "[createSyncAccount] Create Sync Account Done");

    }

    /**
     * Registering again with the same account, authority and extras updates the existing periodic
     * sync's period rather than adding a second sync.
     */
    public static void resetPeriodicSyncFrequency(Context context, int syncData) {
        long period = getSyncFrequencyInSec(context, syncData);
        setPeriodicSyncFrequency(period, syncData);
    }

    /**
     * Reads the stored interval index and converts it to seconds. Example: with no
     * ranking_interval saved, the index is 0, giving 30 minutes and 1800 seconds. With no
     * sync_interval saved, the index is 6, giving 1440 minutes and 86400 seconds.
     */
    private static long getSyncFrequencyInSec(Context context, int syncData) {
        int interval;
        // syncData -1 is the ranking sync, anything else is the backup sync
        if (syncData == -1) {
            interval = Preference.getInt(context, "ranking_interval", 0);
        } else {
            interval = Preference.getInt(context, "sync_interval", 6);
        }
        int minutes = convertIntervalToMinutes(interval);

        if (D)
            DataLogger.info(TAG + "[createSyncAccount] Resetting Sync Period to: " + interval);
        if (D)
            DataLogger.info(TAG + "[createSyncAccount] minutes: " + minutes);
        // The largest product is 4320 × 60 = 259200, which fits an int. An unknown index gives 0
        // minutes and so a period of 0.
        return minutes * SECONDS_IN_MINUTE;
    }

    /**
     * Indexes 0 to 7 rise from 30 minutes to 4320, while index 8 maps to 1 minute. Any index
     * outside 0 to 8 takes the default branch and returns 0.
     */
    public static int convertIntervalToMinutes(int interval) {
        int minutes = 0;
        switch (interval) {
            case 0:
                minutes = 30;
                break;
            case 1:
                minutes = 60;
                break;
            case 2:
                minutes = 120;
                break;
            case 3:
                minutes = 180;
                break;
            case 4:
                minutes = 360;
                break;
            case 5:
                minutes = 720;
                break;
            case 6:
                minutes = 1440;
                break;
            case 7:
                minutes = 4320;
                break;
            case 8:
                minutes = 1;
                break;
            default:
                break;
        }

        return minutes;
    }

    /**
     * The extras bundle identifies this periodic sync, and SYNC_OPTION is always 2 here.
     * removePeriodicSync therefore removes it singly only when called with syncOption 2 and the
     * same syncData. The logged hour count uses integer division, so 1800 seconds shows as 0
     * hours.
     */
    public static void setPeriodicSyncFrequency(long period, int syncData) {
        Account account = AuthenticatorService.GetAccount();

        if (D) DataLogger.info(TAG + "[setPeriodicSyncFrequency] frequncyInSeconds = " + period
                + "(" + (period / 3600) + " hours)");
        // Turn on periodic syncing
        if (syncData == -1) {
            if (D) DataLogger.info(TAG + "[setPeriodicSyncFrequency] Adding Sync for Ranking");
        } else {
            if (D) DataLogger.info(TAG + "[setPeriodicSyncFrequency] Adding Sync for Backup");
        }
        Bundle extras = new Bundle();
        extras.putInt(SyncResult.SYNC_DATA, syncData);
        extras.putInt(SyncResult.SYNC_OPTION, 2);
        ContentResolver.addPeriodicSync(account, CONTENT_AUTHORITY, extras, period);
    }

    /**
     * Returns -1 without requesting anything when a sync for the account is running, otherwise 1
     * after queuing the request. A sync that is only pending does not block a new request. The
     * manual, expedited, do-not-retry and ignore-backoff flags ask the framework to run the sync
     * promptly, without retries and despite any backoff.
     */
    public static int triggerRefresh(Context context, int syncData, int syncOption) {
        int result = 1;
        if (isSyncActive()) {
            if (D)
                DataLogger.info(TAG + "[triggerRefresh] sync is already active! do nothing!!");
            result = -1;
        } else {
            Bundle b = new Bundle();
            b.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
            b.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
            b.putBoolean(ContentResolver.SYNC_EXTRAS_DO_NOT_RETRY, true);
            b.putBoolean(ContentResolver.SYNC_EXTRAS_IGNORE_BACKOFF, true);
            b.putInt(SyncResult.SYNC_OPTION, syncOption);
            b.putInt(SyncResult.SYNC_DATA, syncData);
            if (SECURITY)
                DataLogger.info(TAG + "[triggerRefresh] =============== Account: "
                        + AuthenticatorService.GetAccount().name);
            ContentResolver.requestSync(AuthenticatorService.GetAccount(), CONTENT_AUTHORITY, b);
        }
        return result;
    }

    /**
     * isSyncPending is queried only for the log line; the return value reflects running syncs
     * alone.
     */
    public static boolean isSyncActive() {
        Account account = AuthenticatorService.GetAccount();
        boolean syncActive = ContentResolver.isSyncActive(account, CONTENT_AUTHORITY);
        boolean syncPending = ContentResolver.isSyncPending(account, CONTENT_AUTHORITY);
        DataLogger.debug(TAG + "[isSyncActive] syncActive: " + syncActive + ", syncPending: "
                + syncPending);
        return syncActive;
    }

    /**
     * Unlike isSyncActive, this acts on a sync that is either running or pending, cancelling syncs
     * for this account and authority.
     */
    public static void cancelSync() {
        if (ContentResolver.isSyncActive(AuthenticatorService.GetAccount(), CONTENT_AUTHORITY)
                || ContentResolver
                        .isSyncPending(AuthenticatorService.GetAccount(), CONTENT_AUTHORITY)) {
            DataLogger.debug(TAG + "[cancelSync] sync is active! Cancel this sync");
            ContentResolver.cancelSync(AuthenticatorService.GetAccount(), CONTENT_AUTHORITY);
        } else {
            DataLogger.debug(TAG + "[cancelSync] sync is NOT active");
        }
    }

    /**
     * With completeOff, removes every listed periodic sync, then removes the account, but only for
     * the owner user. Otherwise it removes only the periodic sync whose extras are exactly
     * {SYNC_DATA=syncData, SYNC_OPTION=syncOption}. Nothing happens when no periodic sync is
     * registered, so completeOff then leaves the account in place. The deprecation suppression
     * covers the three-argument AccountManager.removeAccount.
     */
    @SuppressWarnings("deprecation")
    public static void removePeriodicSync(Context context, boolean completeOff, int syncData,
            int syncOption) {
        List<PeriodicSync> list = ContentResolver.getPeriodicSyncs(AuthenticatorService.GetAccount(),
                CONTENT_AUTHORITY);

        if (list != null && !list.isEmpty()) {
            if (D)
                DataLogger.info(TAG + "[removePeriodicSync] removing periodic sync (Currently "
                        + list.size() + " sync running)");
            int i;
            for (i = 0; i < list.size(); i++) {
                // getInt returns 0 when the key is absent. This loop only logs the matches and
                // deletes nothing.
                int mSync = list.get(i).extras.getInt(SyncResult.SYNC_DATA);
                int mSyncOption = list.get(i).extras.getInt(SyncResult.SYNC_OPTION);
                if (mSync == syncData && mSyncOption == syncOption) {
                    if (D)
                        DataLogger.info(TAG + "[removePeriodicSync] Deleting i: " + i);
                }

                if (D)
                    DataLogger.info(TAG + "[removePeriodicSync] i = " + i + " mSync: " + mSync
                            + " mSyncOption: " + mSyncOption);
            }

            boolean isOwner = isCurrentUserOwner(context);
            if (D)
                DataLogger.info(TAG + "[removePeriodicSync] isOwner = " + isOwner);
            if (completeOff) {
                // Walks the list from the end. Each removal uses the entry's own account,
                // authority and extras, so syncs with any extras are removed.
                for (i = list.size() - 1; i >= 0; i--) {

                    ContentResolver.removePeriodicSync(list.get(i).account, list.get(i).authority,
                            list.get(i).extras);

                }
                Account account = AuthenticatorService.GetAccount();
                AccountManager accountManager = (AccountManager) context
                        .getSystemService(Context.ACCOUNT_SERVICE);
                // removeAccount runs asynchronously with no callback, so its outcome is not
                // checked here.
                if (isOwner)
                    accountManager.removeAccount(account, null, null);
            } else {
                Bundle extras = new Bundle();
                extras.putInt(SyncResult.SYNC_DATA, syncData);
                extras.putInt(SyncResult.SYNC_OPTION, syncOption);
                ContentResolver.removePeriodicSync(AuthenticatorService.GetAccount(),
                        CONTENT_AUTHORITY, extras);
            }

            if (D)
                DataLogger.info(TAG + "[removePeriodicSync] complete!!");
        } else {
            if (D)
                DataLogger
                        .info(TAG + "[removePeriodicSync] no periodic sync is registered, just return!");
        }
    }

    /**
     * Looks up UserManager.getUserHandle by reflection and treats user id 0 as the owner. Any
     * exception, including a missing method or a null result failing to unbox, leaves the result
     * false.
     */
    public static boolean isCurrentUserOwner(Context context) {
        boolean result = false;
        try {
            Method getUserHandle = UserManager.class.getMethod("getUserHandle");
            int userId = (Integer) getUserHandle.invoke(context.getSystemService(Context.USER_SERVICE));
            result = userId == 0;
        } catch (Exception e) {
            // result is false by default
        }

        return result;
    }

    /**
     * Reads the "sync_service" preference, which is false when it was never stored.
     */
    public static boolean isServiceAvailable(Context context) {
        return Preference.getBoolean(context, "sync_service", false);
    }

    /**
     * True only when an active network exists, its type name is WIFI or MOBILE (case-insensitive),
     * and it reports connected. Any other type, or no active network, gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean isConnected = false;
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null) {
            if (D)
                DataLogger.info(TAG + "[isNetworkAvailable] " + netInfo.getTypeName() + " : "
                        + netInfo.isConnected());
            if (("WIFI".equalsIgnoreCase(netInfo.getTypeName())
                    || "MOBILE".equalsIgnoreCase(netInfo.getTypeName())))
                isConnected = netInfo.isConnected();
        }

        return isConnected;
    }

    public static boolean isSimInserted(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Any state other than SIM_STATE_ABSENT counts as inserted, including unknown, locked and
        // not-ready states.
        return tm.getSimState() != TelephonyManager.SIM_STATE_ABSENT;
    }
}
