/*
 * Names the broadcast actions that report a sync outcome and the extra keys that carry its
 * details, and sends and listens for them. Each sendToService overload builds an Intent for the
 * given action, attaches the sync data and account, plus the option and message where given, and
 * broadcasts it through the Context. registerReceiver and unregisterReceiver share one static
 * flag, so only one registration is tracked at a time. While the flag is set, further
 * registrations are skipped.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class SyncResult {
    /**
     * Extra key for the free-text message added by the two overloads that take one.
     */
    public static final String EXTRA_MESSAGE = "sync_result_extra_message";
    public static final String SYNC_RESULT_AUTH_FAIL = "com.lge.bioitplatform.action.sync_result_auth_fail";
    public static final String SYNC_RESULT_CONNECTION_EXCEPTION = "com.lge.bioitplatform.sdservice.action.sync_result_conn_exception";
    public static final String SYNC_RESULT_NEED_TOKEN_UPDATE = "com.lge.bioitplatform.action.sync_result_token_update";
    public static final String SYNC_RESULT_UNKNOWN_ERROR = "com.lge.bioitplatform.action.sync_result_unknown_error";
    public static final String SYNC_RESULT_USER_NOT_FOUND = "com.lge.bioitplatform.action.sync_result_user_not_found";
    public static final String SYNC_RESULT_MEMORY_EXCEPTION = "com.lge.bioitplatform.action.sync_result_memory_exception";
    public static final String SYNC_RESULT_SYNC_DONE = "com.lge.bioitplatform.action.sync_result_done";
    public static final String SYNC_RESULT_NO_PERMISSION = "com.lge.bioitplatform.action.sync_result_no_permission";
    public static final String SYNC_RESULT_INVALID_PHONE_NUMBER = "com.lge.bioitplatform.action.sync_result_invalid_phone_num";
    public static final String SYNC_RESULT_SYNC_INTERRUPTED = "com.lge.bioitplatform.action.sync_result_interrupted";
    public static final String SYNC_RESULT_NEED_AGREEMENT = "com.lge.bioitplatform.action.sync_result_need_agreement";
    public static final String SYNC_RESULT_NEED_SIGN_IN = "com.lge.bioitplatform.action.sync_result_sign_in";

    /**
     * Keys for the int extras of result broadcasts. SyncUtils uses the same SYNC_DATA and
     * SYNC_OPTION keys in its sync request bundles.
     */
    public static final String SYNC_DATA = "sync_data";
    public static final String SYNC_OPTION = "sync_option";
    public static final String SYNC_ACCOUNT = "sync_account";

    /**
     * Static, so it is shared by every caller in the process, whichever receiver or Context did
     * the registering.
     */
    private static boolean mIsReceiverRegistered = false;

    // broadcast the sync result
    public static void sendToService(Context context, int syncData, int syncOption, int account,
            String resultAction) {
        // Any receiver whose filter matches resultAction gets the three int extras.
        Intent intent = new Intent(resultAction);
        intent.putExtra(SyncResult.SYNC_DATA, syncData);
        intent.putExtra(SyncResult.SYNC_OPTION, syncOption);
        intent.putExtra(SyncResult.SYNC_ACCOUNT, account);
        context.sendBroadcast(intent);
    }

    /**
     * Same as the overload above, plus the EXTRA_MESSAGE string.
     */
    public static void sendToService(Context context, int syncData, int syncOption, int account,
            String resultAction, String message) {
        Intent intent = new Intent(resultAction);
        intent.putExtra(SyncResult.SYNC_DATA, syncData);
        intent.putExtra(SyncResult.SYNC_OPTION, syncOption);
        intent.putExtra(SyncResult.SYNC_ACCOUNT, account);
        intent.putExtra(SyncResult.EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }

    /**
     * Leaves out SYNC_OPTION, so receivers reading it get whatever default they pass to
     * getIntExtra.
     */
    public static void sendToService(Context context, int syncData, int account,
            String resultAction, String message) {
        Intent intent = new Intent(resultAction);
        intent.putExtra(SyncResult.SYNC_DATA, syncData);
        intent.putExtra(SyncResult.SYNC_ACCOUNT, account);
        intent.putExtra(SyncResult.EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }

    public static void registerReceiver(Context context, BroadcastReceiver receiver) {
        if (!mIsReceiverRegistered) {
            // The filter lists eleven of the twelve actions. SYNC_RESULT_NO_PERMISSION is not
            // added, so a receiver registered here does not get that broadcast.
            IntentFilter filter = new IntentFilter();
            filter.addAction(SYNC_RESULT_AUTH_FAIL);
            filter.addAction(SYNC_RESULT_CONNECTION_EXCEPTION);
            filter.addAction(SYNC_RESULT_NEED_TOKEN_UPDATE);
            filter.addAction(SYNC_RESULT_UNKNOWN_ERROR);
            filter.addAction(SYNC_RESULT_USER_NOT_FOUND);
            filter.addAction(SYNC_RESULT_MEMORY_EXCEPTION);
            filter.addAction(SYNC_RESULT_SYNC_DONE);
            filter.addAction(SYNC_RESULT_INVALID_PHONE_NUMBER);
            filter.addAction(SYNC_RESULT_SYNC_INTERRUPTED);
            filter.addAction(SYNC_RESULT_NEED_AGREEMENT);
            filter.addAction(SYNC_RESULT_NEED_SIGN_IN);

            context.registerReceiver(receiver, filter);
            // Set only after Context.registerReceiver returns, so if that call throws, the flag
            // stays false.
            mIsReceiverRegistered = true;
        }
    }

    /**
     * Unregisters the given receiver whenever the flag is set, whichever receiver was registered.
     * Context.unregisterReceiver throws IllegalArgumentException for a receiver it does not hold,
     * and in that case the flag stays set.
     */
    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        if (mIsReceiverRegistered) {
            context.unregisterReceiver(receiver);
            mIsReceiverRegistered = false;
        }
    }
}
