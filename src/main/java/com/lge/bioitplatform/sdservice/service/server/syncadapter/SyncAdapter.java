/*
 * Runs one account sync pass for health data and buddy ranking: it reads a data-type bitmask and
 * an option from the sync extras, checks permissions and the SIM phone number, registers or
 * updates the user on the server, then either syncs buddies and ranking or sends, restores or
 * deletes each selected data type through the shared SyncInterface. Cancellation arrives through
 * onSyncCanceled, which sets isSyncStopped, and onPerformSync polls it between data types. Each
 * outcome, including each exception kind, ends with exactly one SyncResult.sendToService
 * broadcast. Restore progress is kept in the "to_restore_data" preference, with one bit cleared
 * per restored type.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.BroadcastReceiver;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Trace;

import com.lge.bioitplatform.sdservice.Manifest;
import com.lge.bioitplatform.sdservice.config.Config;
import com.lge.bioitplatform.sdservice.consts.CommonConstant;
import com.lge.bioitplatform.sdservice.data.bio.RankingData;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.exception.MemoryException;
import com.lge.bioitplatform.sdservice.lgaccount.LGAccountIF;
import com.lge.bioitplatform.sdservice.lgaccount.WLGAccountIF;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;
import com.lge.bioitplatform.sdservice.service.SDServiceRestoreAlarm;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.contact.Contact;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.contact.ContactList;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.contact.ContactUtils;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.contact.ContactsComparator;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.RankingList;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.exception.AccountNotSignedInException;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.exception.AgreementException;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.exception.ConnectionException;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.exception.SignatureKeyExpiredException;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.exception.TokenExpiredException;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.exception.UserDataExistException;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.exception.UserDataNotFoundException;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer.ActivityAlarmTransfer;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer.ActivityPatternTransfer;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer.ActivityTransfer;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer.BloodPressureTransfer;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer.BodyTemperatureTransfer;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer.BodyTransfer;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer.ExerciseTransfer;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer.GlucoseTransfer;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer.HeartRateTransfer;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer.MotionCounterTransfer;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer.SleepTransfer;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer.StressTransfer;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer.SyncHandler;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer.SyncInterface;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer.TrackTransfer;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer.UserGoalTransfer;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer.WorkoutTransfer;
import com.lge.bioitplatform.sdservice.util.PhoneNumberUtils;
import com.lge.bioitplatform.sdservice.util.Preference;
import com.lge.bioitplatform.sdservice.util.RankingPreferenceUtils;

import java.util.Comparator;
import java.util.HashMap;

/**
 * Sync adapter that keeps per-run state (sync type, option, cancel flag) in instance fields, so
 * one instance serves one sync at a time.
 */
public class SyncAdapter extends AbstractThreadedSyncAdapter {
    private static final String TAG = SyncAdapter.class.getSimpleName() + "::";
    private Context mContext;
    private Database mDB;

    /**
     * Set by onSyncCanceled on another thread and polled between data types in onPerformSync; a
     * type already in progress finishes before the stop takes effect.
     */
    private boolean isSyncStopped = false;
    /**
     * Guards registerReceiver so the test receiver is registered at most once per adapter
     * instance.
     */
    private boolean mIsRegisteredReceiver = false;

    /**
     * Bitmask of data types for the current run, from the "sync_data" extra; 0 means an unintended
     * sync and -1 selects the ranking path.
     */
    private int mSync;
    /**
     * Action for the current run, from "sync_option": 1 restores from the server, 2 sends local
     * data, 3 deletes on the server; other values make the per-type blocks do nothing.
     */
    private int mSyncOption;

    /**
     * Starts from Config and can be switched at runtime by the SIM_TEST_MODE broadcast; when true
     * onPerformSync rejects a sync whose phone number check fails.
     */
    private boolean mIsSimCheckMode = Config.SIM_TEST_MODE;
    private boolean mIsFakeSimCheckMode = Config.FAKE_SIM_TEST_MODE;
    /**
     * Number used by PhoneNumberUtils when fake SIM mode is on; replaced by the FAKE_SIM_NUMBER
     * broadcast and may become null if that extra is missing.
     */
    private String mFakeSimNumber = Config.FAKE_SIM_CARD_NUMBER;

    /**
     * Largest number of contacts sent to the server in one createContacts call by addBuddyList.
     */
    private static final int BUCKET_SIZE = 1000;
    private HashMap<Long, Contact> contactBook = new HashMap<Long, Contact>();

    /**
     * Test hook that lets internal broadcasts flip the SIM check flags, the fake number and the
     * global security logging switch without restarting the service.
     */
    private final BroadcastReceiver testReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent or action is ignored, so a malformed broadcast leaves every flag
            // unchanged.
            if (intent == null) {
                return;
            }

            String action = intent.getAction();

            if ((action == null) || action.length() == 0) {
                return;
            }

            // Each missing boolean extra falls back to false, so sending an action without its
            // extra turns that mode off.
            if ("com.lge.bioitplatform.sdservice.intent.SIM_TEST_MODE".equals(action)) {
                mIsSimCheckMode = intent.getBooleanExtra("extra_sim_test_mode", false);
            } else if ("com.lge.bioitplatform.sdservice.intent.FAKE_SIM_TEST_MODE".equals(action)) {
                mIsFakeSimCheckMode = intent.getBooleanExtra("extra_fake_sim_test_mode", false);
            } else if ("com.lge.bioitplatform.sdservice.intent.FAKE_SIM_NUMBER".equals(action)) {
                mFakeSimNumber = intent.getStringExtra("extra_fake_sim_number");
            } else if (action.equals("com.lge.bioitplatform.sdservice.intent.INTENT_SECURITY_LOGGING_MODE")) {
                // Config.SECURITY is static, so this change affects every class that gates
                // detailed logging on it, including the contact and ranking dumps in this adapter.
                Config.SECURITY = intent.getBooleanExtra("extra_security_logging_mode", false);
            }
        }
    };

    /**
     * Set up the sync adapter
     */
    public SyncAdapter(Context context, boolean autoInitialize) {
        // Both constructors fetch the database through Database.getInstance and register the test
        // receiver straight away.
        super(context, autoInitialize);
        mContext = context;
        mDB = Database.getInstance(context);
        registerReceiver();
    }

    /**
     * Set up the sync adapter, optionally allowing parallel syncs
     */
    public SyncAdapter(Context context, boolean autoInitialize, boolean allowParallelSyncs) {
        super(context, autoInitialize, allowParallelSyncs);
        mContext = context;
        mDB = Database.getInstance(context);
        registerReceiver();
    }

    /**
     * Registers the test receiver with a filter for its four actions; the flag keeps a second call
     * on the same instance from registering it again.
     */
    private void registerReceiver() {
        if (!mIsRegisteredReceiver) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.lge.bioitplatform.sdservice.intent.SIM_TEST_MODE");
            intentFilter.addAction("com.lge.bioitplatform.sdservice.intent.FAKE_SIM_TEST_MODE");
            intentFilter.addAction("com.lge.bioitplatform.sdservice.intent.FAKE_SIM_NUMBER");
            intentFilter.addAction("com.lge.bioitplatform.sdservice.intent.INTENT_SECURITY_LOGGING_MODE");

            // From API 33 on, RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
            if (Build.VERSION.SDK_INT >= 33) {
                mContext.registerReceiver(testReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                // Below API 33 the receiver is exported, so the custom broadcast permission is
                // what restricts who can send these actions.
                mContext.registerReceiver(testReceiver, intentFilter, Manifest.permission.SDSERVICE_BROADCAST, null);
            }
            mIsRegisteredReceiver = true;
        }
    }

    /**
     * Returns false as soon as one permission is not granted and true when every one is; an empty
     * array therefore yields true.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        // The trace section is closed in the finally block, so the early return inside the loop
        // still ends it.
        Trace.beginSection("hasPermission");
        try {
            for (String permission : permissions) {
                int result = context.checkSelfPermission(permission);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        } finally {
            Trace.endSection();
        }
    }

    /**
     * Only requests a stop: the flag is read at the next checkpoint in onPerformSync, and the
     * persisted "is_canceled" preference lets other components see the cancel.
     */
    @Override
    public void onSyncCanceled() {
        isSyncStopped = true;
        DataLogger.info(TAG + "[onSyncCanceled] PREFERENCE_IS_CANCELED true");
        // onPerformSync writes false to this same key at the start of every run, so a cancel from
        // an earlier sync does not leak into the next one.
        Preference.putBoolean(mContext, "is_canceled", true);
    }

    /**
     * Runs the whole sync on the sync thread: validate extras, check permissions, prepare the
     * handler, check cancel, check the phone number, ensure the user exists, then run the ranking
     * path or the per-type loop. Every early return and every catch sends one result broadcast
     * tagged with mSync, mSyncOption and accountType.
     */
    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, android.content.SyncResult syncResult) {
        DataLogger.info(TAG + "[onPerformSync] beginning synchronization");
        DataLogger.info(TAG + "[onPerformSync] PREFERENCE_IS_CANCELED false");
        // Clears both the persisted cancel marker and the in-memory flag before any work, so only
        // a cancel arriving during this run can stop it.
        Preference.putBoolean(mContext, "is_canceled", false);
        isSyncStopped = false;

        Context context = getContext();

        // Stays 0 in the result broadcast if an exception is thrown before the sync handler
        // reports the account type.
        int accountType = 0;
        try {
            // Bundle.getInt returns 0 for a missing key, so a sync started without "sync_data"
            // goes down the unintended-sync path below.
            mSync = extras.getInt("sync_data");
            mSyncOption = extras.getInt("sync_option");
            DataLogger.info(TAG + "[onPerformSync] CURRENT SYNC TYPE: " + mSync);
            DataLogger.info(TAG + "[onPerformSync] CURRENT SYNC OPTION: " + mSyncOption);

            // A zero mask has no data type to act on; it is reported as done rather than as an
            // error.
            if (mSync == 0) {
                DataLogger.info(TAG + "[onPerformSync] Unintended Sync");
                SyncResult.sendToService(context, mSync, mSyncOption, accountType, "com.lge.bioitplatform.action.sync_result_done");
                return;
            }

            // Runtime permissions exist only from API 23, so older devices skip the check.
            if (Build.VERSION.SDK_INT >= 23) {
                if(!hasPermissions(mContext, CommonConstant.REQUIRED_PERMISSIONS)){
                    DataLogger.error(TAG + "[onPerformSync] No Permissions!");
                    SyncResult.sendToService(context, mSync, mSyncOption, accountType, "com.lge.bioitplatform.action.sync_result_no_permission");
                    return;
                }
            }

            DataLogger.info(TAG + "[onPerformSync] Permission check : OK");

            /**
             *  If this sync is a restore, save the requested sync types as the pending restore list.
             */
            if (mSync != -1) {
                // For a restore the requested mask is saved as the pending list; each successful
                // restore block below clears its own bit, so after a failure the preference holds
                // the types still to restore.
                if (mSyncOption == 1) {
                    Preference.putInt(mContext, "to_restore_data", mSync);
                    Preference.putBoolean(mContext, "restore_now", true);
                    DataLogger.info(TAG + "[onPerformSync] To Restore Data :" + mSync);
                }
            }

            // Any account-layer exception from getSyncHandler, getAccountType or prepareSync falls
            // through to the generic catch, which sends an unknown-error result.
            SyncInterface syncInterface = getSyncHandler(context);
            accountType = syncInterface.getAccountType();
            // prepareSync runs before the first cancel check, so a cancel that arrives while it
            // runs is seen immediately afterwards.
            syncInterface.prepareSync();
            DataLogger.info(TAG + "[onPerformSync] LG Account : " + accountType);

            // Each cancel checkpoint sends the interrupted result and resets the flag before
            // returning, so the adapter is ready for the next run.
            if (isSyncStopped) { // sync canceled
                DataLogger.error(TAG + "[onPerformSync] =================INTERRUPTED =========================");
                DataLogger.error(TAG + "[onPerformSync] isSyncStopped: " + isSyncStopped);
                SyncResult.sendToService(context, mSync, mSyncOption, accountType, "com.lge.bioitplatform.action.sync_result_interrupted");
                isSyncStopped = false;
                return;
            }

            DataLogger.info(TAG + "[onPerformSync] mIsSimCheckMode: " + mIsSimCheckMode);
            // In check mode a failed phone number check ends the sync before the user is created
            // or updated on the server; otherwise the number is only stored.
            if (mIsSimCheckMode) { // verify SIM phone number
                if (!PhoneNumberUtils.checkPhoneNumber(mContext, mIsFakeSimCheckMode, mFakeSimNumber)) {
                    SyncResult.sendToService(context, mSync, mSyncOption, accountType, "com.lge.bioitplatform.action.sync_result_invalid_phone_num");
                    return;
                }
            } else { // only store the phone number
                PhoneNumberUtils.setPhoneNumber(mContext, mIsFakeSimCheckMode, mFakeSimNumber);
            }

            // register or update the user on the server
            createUserIfNecessary(context, syncInterface);

            // The ranking path runs buddy sync only when the buddy-changed flag is set, then sends
            // workout data, then pulls the latest ranking.
            if (mSync == -1) { // ranking sync
                DataLogger.info(TAG + "[onPerformSync] ==================== RANKING ============================");
                // createUserIfNecessary sets this flag after a new registration or a phone number
                // change, so those cases always trigger a buddy sync here.
                if (SyncMetaDataUtils.getBuddyChanged(context)) {
                    DataLogger.info(TAG + "[onPerformSync] SyncMetaDataUtils.getBuddyChanged is TRUE.");
                    syncBuddyListIfNecessary(context, syncInterface);
                } else {
                    DataLogger.info(TAG + "[onPerformSync] SyncMetaDataUtils.getBuddyChanged is FALSE.");
                }

                // Workout data is sent before the ranking is fetched, so the ranking pulled next
                // can include this device's latest workout.
                WorkoutTransfer work = new WorkoutTransfer(context, mDB, syncInterface);
                work.sendWorkoutDataIfNecessary();
                
                DataLogger.info(TAG + "[onPerformSync] SENDING RANKING");
                retrieveRankingList(context, syncInterface);

            } else { // backup / restore / delete
                DataLogger.info(TAG + "[onPerformSync] ==================== BACKUP / RESTORE / DELETE ============================");
                // Each type below follows the same pattern: test its bit in mSync, then send
                // (option 2), restore and clear the bit in "to_restore_data" (option 1), or delete
                // on the server (option 3).
                if ((mSync & 0x200) > 0) {  // TRACK
                    if (mSyncOption == 2) {
                        DataLogger.info(TAG + "[onPerformSync] SENDING TRACK DATA");
                        TrackTransfer transfer = new TrackTransfer(context, mDB, syncInterface);
                        transfer.sendTrackDataIfNecessary();
                    } else if (mSyncOption == 1) {
                        DataLogger.info(TAG + "[onPerformSync] GET TRACK DATA");
                        syncInterface.getTrack();
                        // The default is mSync, and for a restore the preference was set to mSync
                        // at the start. XOR with the type's bit toggles it; the bit was set, so it
                        // is cleared. Example: mSync 0x201 stores 0x201, restoring track leaves
                        // 0x001, and restoring activity later leaves 0.
                        int beforeTrack = Preference.getInt(mContext, "to_restore_data", mSync);
                        int afterTrack = beforeTrack ^ 0x200;
                        Preference.putInt(mContext, "to_restore_data", afterTrack);
                        DataLogger.info(TAG + "[onPerformSync] GET TRACK FINISH" + " - before Track : " + beforeTrack + ", after Track : " + afterTrack);
                    } else if (mSyncOption == 3) {
                        DataLogger.info(TAG + "[onPerformSync] DELETE TRACK DATA");
                        syncInterface.deleteTrack();
                    }
                }


                if (isSyncStopped) { // sync canceled
                    DataLogger.error(TAG + "[onPerformSync] =================INTERRUPTED =========================");
                    SyncResult.sendToService(context, mSync, mSyncOption, accountType, "com.lge.bioitplatform.action.sync_result_interrupted");
                    isSyncStopped = false;
                    return;
                }

                // Pattern, exercise and activity run one after another; the next cancel check
                // comes only after the activity block.
                if ((mSync & 0x4000) > 0) {  // PATTERN
                    if (mSyncOption == 2) {
                        DataLogger.info(TAG + "[onPerformSync] SENDING ACTIVITY PATTERN DATA");
                        ActivityPatternTransfer transfer = new ActivityPatternTransfer(context, mDB, syncInterface);
                        transfer.sendActivityPatternDataIfNecessary();
                    } else if (mSyncOption == 1) {
                        DataLogger.info(TAG + "[onPerformSync] GET ACTIVITY PATTERN DATA");
                        syncInterface.getActivityPattern();
                        int beforePattern = Preference.getInt(mContext, "to_restore_data", mSync);
                        int afterPattern = beforePattern ^  0x4000;
                        Preference.putInt(mContext, "to_restore_data", afterPattern);
                        DataLogger.info(TAG + "[onPerformSync] GET PATTERN FINISH" + " - before PATTERN : " + beforePattern + ", after PATTERN : " + afterPattern);
                    } else if (mSyncOption == 3) {
                        DataLogger.info(TAG + "[onPerformSync] DELETE ACTIVITY PATTERN DATA");
                        syncInterface.deleteActivityPattern();
                    }
                }

                // Exercise uses bit 0x2000 and the same send, restore and delete options as the
                // other types.
                if ((mSync & 0x2000) > 0) {  // EXERCISE
                    if (mSyncOption == 2) {
                        DataLogger.info(TAG + "[onPerformSync] SENDING EXERCISE DATA");
                        ExerciseTransfer transfer = new ExerciseTransfer(context, mDB, syncInterface);
                        transfer.sendExerciseDataIfNecessary();
                    } else if (mSyncOption == 1) {
                        DataLogger.info(TAG + "[onPerformSync] GET EXERCISE DATA");
                        syncInterface.getExercise();
                        int beforeExercise = Preference.getInt(mContext, "to_restore_data", mSync);
                        int afterExercise = beforeExercise ^  0x2000;
                        Preference.putInt(mContext, "to_restore_data", afterExercise);
                        DataLogger.info(TAG + "[onPerformSync] GET EXERCISE FINISH" + " - before EXERCISE : " + beforeExercise + ", after EXERCISE : " + afterExercise);
                    } else if (mSyncOption == 3) {
                        DataLogger.info(TAG + "[onPerformSync] DELETE EXERCISE DATA");
                        syncInterface.deleteExercise();
                    }
                }

                // Activity is bit 1; for example, mSync 0x201 runs both this block and the track
                // block above.
                if ((mSync & 1) > 0) { // ACTIVITY
                    if (mSyncOption == 2) {
                        DataLogger.info(TAG + "[onPerformSync] SENDING ACTIVITY DATA");
                        ActivityTransfer transfer = new ActivityTransfer(context, mDB, syncInterface);
                        transfer.sendActivityDataIfNecessary();
                    } else if (mSyncOption == 1) {
                        DataLogger.info(TAG + "[onPerformSync] GET ACTIVITY DATA");
                        syncInterface.getActivity();
                        int beforeActivity = Preference.getInt(mContext, "to_restore_data", mSync);
                        int afterActivity = beforeActivity ^ 1;
                        Preference.putInt(mContext, "to_restore_data", afterActivity);
                        DataLogger.info(TAG + "[onPerformSync] GET ACTIVITY FINISH" + " - before EXERCISE : " + beforeActivity + ", after ACTIVITY : " + afterActivity);
                    } else if (mSyncOption == 3) {
                        DataLogger.info(TAG + "[onPerformSync] DELETE ACTIVITY DATA");
                        syncInterface.deleteActivity();
                    }
                }


                // This checkpoint is the first chance to stop after the pattern, exercise and
                // activity blocks.
                if (isSyncStopped) { // sync canceled
                    DataLogger.error(TAG + "[onPerformSync] =================INTERRUPTED =========================");
                    SyncResult.sendToService(context, mSync, mSyncOption, accountType, "com.lge.bioitplatform.action.sync_result_interrupted");
                    isSyncStopped = false;
                    return;
                }

                // Activity alarm uses bit 2.
                if ((mSync & 2) > 0) { // ACTIVITY ALARM
                    if (mSyncOption == 2) {
                        DataLogger.info(TAG + "[onPerformSync] SENDING ALARM DATA");
                        ActivityAlarmTransfer transfer = new ActivityAlarmTransfer(context, mDB, syncInterface);
                        transfer.sendActivityAlarmDataIfNecessary();
                    } else if (mSyncOption == 1) {
                        DataLogger.info(TAG + "[onPerformSync] GET ALARM DATA");
                        syncInterface.getActivityAlarm();
                        int beforeAlarm = Preference.getInt(mContext, "to_restore_data", mSync);
                        int afterAlarm = beforeAlarm ^ 2;
                        Preference.putInt(mContext, "to_restore_data", afterAlarm);
                        DataLogger.info(TAG + "[onPerformSync] GET ALARM DATA FINISH" + " - before ALARM DATA : " + beforeAlarm + ", after ALARM DATA : " + afterAlarm);
                    } else if (mSyncOption == 3) {
                        DataLogger.info(TAG + "[onPerformSync] DELETE ALARM DATA");
                        syncInterface.deleteActivityAlarm();
                    }
                }

                if (isSyncStopped) { // sync canceled
                    DataLogger.error(TAG + "[onPerformSync] =================INTERRUPTED =========================");
                    SyncResult.sendToService(context, mSync, mSyncOption, accountType, "com.lge.bioitplatform.action.sync_result_interrupted");
                    isSyncStopped = false;
                    return;
                }

                // Goal data uses bit 0x400.
                if ((mSync & 0x400) > 0) {  // GOAL
                    if (mSyncOption == 2) {
                        DataLogger.info(TAG + "[onPerformSync] SENDING GOAL DATA");
                        UserGoalTransfer transfer = new UserGoalTransfer(context, mDB, syncInterface);
                        transfer.sendUserGoalDataIfNecessary();
                    } else if (mSyncOption == 1) {
                        DataLogger.info(TAG + "[onPerformSync] GET GOAL DATA");
                        syncInterface.getGoal();
                        int beforeGoal = Preference.getInt(mContext, "to_restore_data", mSync);
                        int afterGoal = beforeGoal ^ 0x400;
                        Preference.putInt(mContext, "to_restore_data", afterGoal);
                        DataLogger.info(TAG + "[onPerformSync] GET GOAL DATA FINISH" + " - before GOAL : " + beforeGoal + ", after GOAL : " + afterGoal);
                    } else if (mSyncOption == 3) {
                        DataLogger.info(TAG + "[SyncAdapter] DELETE GOAL DATA");
                        syncInterface.deleteGoal();
                    }
                }


                if (isSyncStopped) { // sync canceled
                    DataLogger.error(TAG + "[onPerformSync] =================INTERRUPTED =========================");
                    SyncResult.sendToService(context, mSync, mSyncOption, accountType, "com.lge.bioitplatform.action.sync_result_interrupted");
                    isSyncStopped = false;
                    return;
                }

                // The motion counter type uses bit 0x40.
                if ((mSync & 0x40) > 0) {  // MC
                    if (mSyncOption == 2) {
                        DataLogger.info(TAG + "[onPerformSync] SENDING MC DATA");
                        MotionCounterTransfer transfer = new MotionCounterTransfer(context, mDB, syncInterface);
                        transfer.sendMotionCounterDataIfNecessary();
                    } else if (mSyncOption == 1) {
                        DataLogger.info(TAG + "[onPerformSync] GET MC DATA");
                        syncInterface.getMotionCounter();
                        int beforeMC = Preference.getInt(mContext, "to_restore_data", mSync);
                        int afterMC = beforeMC ^ 0x40;
                        Preference.putInt(mContext, "to_restore_data", afterMC);
                        DataLogger.info(TAG + "[onPerformSync] GET MC DATA FINISH" + " - before MC : " + beforeMC + ", after MC : " + afterMC);
                    } else if (mSyncOption == 3) {
                        DataLogger.info(TAG + "[onPerformSync] DELETE MC DATA");
                        syncInterface.deleteMotionCounter();
                    }
                }

                if (isSyncStopped) { // sync canceled
                    DataLogger.error(TAG + "[onPerformSync] =================INTERRUPTED =========================");
                    SyncResult.sendToService(context, mSync, mSyncOption, accountType, "com.lge.bioitplatform.action.sync_result_interrupted");
                    isSyncStopped = false;
                    return;
                }

                // Heart rate uses bit 0x20.
                if ((mSync & 0x20) > 0) { // HR
                    if (mSyncOption == 2) {
                        DataLogger.info(TAG + "[onPerformSync] SENDING HR DATA");
                        HeartRateTransfer transfer = new HeartRateTransfer(context, mDB, syncInterface);
                        transfer.sendHeartRateDataIfNecessary();
                    } else if (mSyncOption == 1) {
                        DataLogger.info(TAG + "[onPerformSync] GET HR DATA");
                        syncInterface.getHeartRate();
                        int beforeHR = Preference.getInt(mContext, "to_restore_data", mSync);
                        int afterHR = beforeHR ^ 0x20;
                        Preference.putInt(mContext, "to_restore_data", afterHR);
                        DataLogger.info(TAG + "[onPerformSync] GET HR DATA FINISH" + " - before HR : " + beforeHR + ", after HR : " + afterHR);
                    } else if (mSyncOption == 3) {
                        DataLogger.info(TAG + "[onPerformSync] DELETE HR DATA");
                        syncInterface.deleteHeartRate();
                    }
                }


                if (isSyncStopped) { // sync canceled
                    DataLogger.error(TAG + "[onPerformSync] =================INTERRUPTED =========================");
                    SyncResult.sendToService(context, mSync, mSyncOption, accountType, "com.lge.bioitplatform.action.sync_result_interrupted");
                    isSyncStopped = false;
                    return;
                }

                // Stress uses bit 0x100.
                if ((mSync & 0x100) > 0) {  // STRESS
                    if (mSyncOption == 2) {
                        DataLogger.info(TAG + "[onPerformSync] SENDING STRESS DATA");
                        StressTransfer transfer = new StressTransfer(context, mDB, syncInterface);
                        transfer.sendStressDataIfNecessary();
                    } else if (mSyncOption == 1) {
                        DataLogger.info(TAG + "[onPerformSync] GET STRESS DATA");
                        syncInterface.getStress();
                        int beforeStress = Preference.getInt(mContext, "to_restore_data", mSync);
                        int afterStress = beforeStress ^ 0x100;
                        Preference.putInt(mContext, "to_restore_data", afterStress);
                        DataLogger.info(TAG + "[onPerformSync] GET STRESS DATA FINISH" + " - before STRESS : " + beforeStress + ", after STRESS : " + afterStress);
                    } else if (mSyncOption == 3) {
                        DataLogger.info(TAG + "[onPerformSync] DELETE STRESS DATA");
                        syncInterface.deleteStress();
                    }
                }

                if (isSyncStopped) { // sync canceled
                    DataLogger.error(TAG + "[onPerformSync] =================INTERRUPTED =========================");
                    SyncResult.sendToService(context, mSync, mSyncOption, accountType, "com.lge.bioitplatform.action.sync_result_interrupted");
                    isSyncStopped = false;
                    return;
                }

                // Sleep uses bit 0x80.
                if ((mSync & 0x80) > 0) {  // SLEEP
                    if (mSyncOption == 2) {
                        DataLogger.info(TAG + "[onPerformSync] SENDING SLEEP DATA");
                        SleepTransfer transfer = new SleepTransfer(context, mDB, syncInterface);
                        transfer.sendSleepDataIfNecessary();
                    } else if (mSyncOption == 1) {
                        DataLogger.info(TAG + "[onPerformSync] GET SLEEP DATA");
                        syncInterface.getSleep();
                        int beforeSleep = Preference.getInt(mContext, "to_restore_data", mSync);
                        int afterSleep = beforeSleep ^ 0x80;
                        Preference.putInt(mContext, "to_restore_data", afterSleep);
                        DataLogger.info(TAG + "[onPerformSync] GET SLEEP DATA FINISH" + " - before SLEEP : " + beforeSleep + ", after SLEEP : " + afterSleep);
                    } else if (mSyncOption == 3) {
                        DataLogger.info(TAG + "[onPerformSync] DELETE SLEEP DATA");
                        syncInterface.deleteSleep();
                    }

                }

                if (isSyncStopped) { // sync canceled
                    DataLogger.error(TAG + "[onPerformSync] =================INTERRUPTED =========================");
                    SyncResult.sendToService(context, mSync, mSyncOption, accountType, "com.lge.bioitplatform.action.sync_result_interrupted");
                    isSyncStopped = false;
                    return;
                }

                // Body data uses bit 0x1000.
                if ((mSync & 0x1000) > 0) {  // BODY
                    if (mSyncOption == 2) {
                        DataLogger.info(TAG + "[onPerformSync] SENDING BODY DATA");
                        BodyTransfer transfer = new BodyTransfer(context, mDB, syncInterface);
                        transfer.sendBodyDataIfNecessary();
                    } else if (mSyncOption == 1) {
                        DataLogger.info(TAG + "[onPerformSync] GET BODY DATA");
                        syncInterface.getBodyData();
                        int beforeBody = Preference.getInt(mContext, "to_restore_data", mSync);
                        int afterBody = beforeBody ^ 0x1000;
                        Preference.putInt(mContext, "to_restore_data", afterBody);
                        DataLogger.info(TAG + "[onPerformSync] GET BODY DATA FINISH" + " - before BODY : " + beforeBody + ", after BODY : " + afterBody);
                    } else if (mSyncOption == 3) {
                        DataLogger.info(TAG + "[onPerformSync] DELETE BODY DATA");
                        syncInterface.deleteBodyData();
                    }
                }

                if (isSyncStopped) { // sync canceled
                    DataLogger.error(TAG + "[onPerformSync] =================INTERRUPTED =========================");
                    SyncResult.sendToService(context, mSync, mSyncOption, accountType, "com.lge.bioitplatform.action.sync_result_interrupted");
                    isSyncStopped = false;
                    return;
                }

                // Glucose uses bit 0x10.
                if ((mSync & 0x10) > 0) { // blood glu
                    if (mSyncOption == 2) {
                        DataLogger.info(TAG + "[onPerformSync] SENDING GLUCOSE DATA");
                        GlucoseTransfer transfer = new GlucoseTransfer(context, mDB, syncInterface);
                        transfer.sendGlucoseDataIfNecessary();
                    } else if (mSyncOption == 1) {
                        DataLogger.info(TAG + "[onPerformSync] GET GLUCOSE DATA");
                        syncInterface.getGlucose();
                        int beforeGlucose = Preference.getInt(mContext, "to_restore_data", mSync);
                        int afterGlucose = beforeGlucose ^ 0x10;
                        Preference.putInt(mContext, "to_restore_data", afterGlucose);
                        DataLogger.info(TAG + "[onPerformSync] GET GLUCOSE DATA FINISH" + " - before GLUCOSE : " + beforeGlucose + ", after GLUCOSE : " + afterGlucose);
                    } else if (mSyncOption == 3) {
                        DataLogger.info(TAG + "[onPerformSync] DELETE GLUCOSE DATA");
                        syncInterface.deleteGlucose();
                    }

                }


                if (isSyncStopped) { // sync canceled
                    DataLogger.error(TAG + "[onPerformSync] =================INTERRUPTED =========================");
                    SyncResult.sendToService(context, mSync, mSyncOption, accountType, "com.lge.bioitplatform.action.sync_result_interrupted");
                    isSyncStopped = false;
                    return;
                }

                // Blood pressure uses bit 4.
                if ((mSync & 4) > 0) {  // blood pressure
                    if (mSyncOption == 2) {
                        DataLogger.info(TAG + "[onPerformSync] SENDING BP DATA");
                        BloodPressureTransfer transfer = new BloodPressureTransfer(context, mDB, syncInterface);
                        transfer.sendBloodPressureDataIfNecessary();
                    } else if (mSyncOption == 1) {
                        DataLogger.info(TAG + "[onPerformSync] GET BP DATA");
                        syncInterface.getBloodPressure();
                        int beforeBP = Preference.getInt(mContext, "to_restore_data", mSync);
                        int afterBP = beforeBP ^ 4;
                        Preference.putInt(mContext, "to_restore_data", afterBP);
                        DataLogger.info(TAG + "[onPerformSync] GET BP DATA FINISH" + " - before BP : " + beforeBP + ", after BP : " + afterBP);
                    } else if (mSyncOption == 3) {
                        DataLogger.info(TAG + "[onPerformSync] DELETE BP DATA");
                        syncInterface.deleteBloodPressure();
                    }
                }

                if (isSyncStopped) { // sync canceled
                    DataLogger.error(TAG + "[onPerformSync] =================INTERRUPTED =========================");
                    SyncResult.sendToService(context, mSync, mSyncOption, accountType, "com.lge.bioitplatform.action.sync_result_interrupted");
                    isSyncStopped = false;
                    return;
                }

                // Body temperature uses bit 8, and no cancel check sits between it and the profile
                // block.
                if ((mSync & 8) > 0) {  // body temp
                    if (mSyncOption == 2) {
                        DataLogger.info(TAG + "[onPerformSync] SENDING TEMPERATURE DATA");
                        BodyTemperatureTransfer transfer = new BodyTemperatureTransfer(context, mDB, syncInterface);
                        transfer.sendBodyTemperatureDataIfNecessary();
                    } else if (mSyncOption == 1) {
                        DataLogger.info(TAG + "[onPerformSync] GET TEMPERATURE DATA");
                        syncInterface.getTemperature();
                        int beforeTemp = Preference.getInt(mContext, "to_restore_data", mSync);
                        int afterTemp = beforeTemp ^ 8;
                        Preference.putInt(mContext, "to_restore_data", afterTemp);
                        DataLogger.info(TAG + "[onPerformSync] GET TEMPERATURE DATA FINISH" + " - before TEMPERATURE : "+beforeTemp+", after TEMPERATURE : "+afterTemp);
                    } else if (mSyncOption == 3) {
                        DataLogger.info(TAG + "[onPerformSync] DELETE TEMPERATURE DATA");
                        syncInterface.deleteTemperature();
                    }
                }


                // Profile (bit 0x8000) has only a restore branch; options 2 and 3 do nothing for
                // this bit.
                if ((mSync & 0x8000) > 0) {  // PROFILE
                    if (mSyncOption == 1) {
                        DataLogger.info(TAG + "[onPerformSync] GET PROFILE DATA");
                        syncInterface.getUser();
                        int beforeProfile = Preference.getInt(mContext, "to_restore_data", mSync);
                        int afterProfile = beforeProfile ^ 0x8000;
                        Preference.putInt(mContext, "to_restore_data", afterProfile);
                        DataLogger.info(TAG + "[onPerformSync] GET PROFILE DATA FINISH" + " - before PROFILE : "+beforeProfile+", after PROFILE : "+afterProfile);
                    }
                }
            }


        } catch (ConnectionException e) {
            e.printStackTrace();
            // A failed restore schedules the restore alarm so it can be retried later;
            // "to_restore_data" still holds the bits of the types not yet restored. Ranking runs
            // and non-restore options get no retry.
            if (mSync != -1) {
                if (mSyncOption == 1) {
                    DataLogger.info(TAG + "[onPerformSync] Connection Exception : Start Restore Alarm Timer");
                    SDServiceRestoreAlarm.startRestoreAlarm(context);
                }
            }
            SyncResult.sendToService(context, mSync, mSyncOption, accountType, "com.lge.bioitplatform.sdservice.action.sync_result_conn_exception");
            return;
        } catch (SignatureKeyExpiredException e) {
            e.printStackTrace();

            // Clears the stored signature key and its timestamp so the next sync has to obtain a
            // fresh one.
            RankingPreferenceUtils.setSignatureKey(context, "");
            Preference.putLong(mContext, "signatureKey_time", 0L);

            if (mSync != -1) {
                if (mSyncOption == 1) {
                    DataLogger.info(TAG + "[onPerformSync] SignatureKey Exception : Start Restore Alarm Timer");
                    SDServiceRestoreAlarm.startRestoreAlarm(context);
                }
            }

            SyncResult.sendToService(context, mSync, mSyncOption, accountType, "com.lge.bioitplatform.action.sync_result_auth_fail");

            return;
        } catch (TokenExpiredException e) {
            e.printStackTrace();
            // Clearing the signature key and the registered flag makes the next run call
            // createUser again, after the token has been renewed by the receiver of the
            // token-update result.
            RankingPreferenceUtils.setSignatureKey(context, "");
            RankingPreferenceUtils.setUserRegistered(context, false);

            SyncResult.sendToService(context, mSync, mSyncOption, accountType, "com.lge.bioitplatform.action.sync_result_token_update");
            // Runs after the result broadcast and sets the registered flag to false again, the
            // same value set above.
            resetFlagsRelatedToUserInfo(context);
            return;
        } catch (AgreementException e) {
            e.printStackTrace();
            DataLogger.info("User has not agreed to latest service agreement.");
            SyncResult.sendToService(context, mSync, mSyncOption, accountType, "com.lge.bioitplatform.action.sync_result_need_agreement");
            return;
        } catch (AccountNotSignedInException e) {
            e.printStackTrace();
            DataLogger.info("AccountNotSignedInException");
            SyncResult.sendToService(context, mSync, mSyncOption, accountType, "com.lge.bioitplatform.action.sync_result_sign_in");
            return;
        } catch (UserDataNotFoundException e) {
            e.printStackTrace();
            // With the registered flag cleared, the next sync re-creates the user on the server
            // through createUserIfNecessary.
            RankingPreferenceUtils.setUserRegistered(context, false);
            SyncResult.sendToService(context, mSync, mSyncOption, accountType, "com.lge.bioitplatform.action.sync_result_user_not_found", e.getMessage());
            return;
        } catch (MemoryException e) {
            e.printStackTrace();
            // Unlike the other catches, the memory result is broadcast before the restore alarm is
            // scheduled; the exception message is passed along with the result.
            SyncResult.sendToService(context, mSync, mSyncOption, accountType, "com.lge.bioitplatform.action.sync_result_memory_exception", e.getMessage());
            if (mSync != -1) {
                if (mSyncOption == 1) {
                    // not enough memory: retry the restore later
                    DataLogger.info(TAG + "[onPerformSync] MemoryException : Start Restore Alarm Timer");
                    SDServiceRestoreAlarm.startRestoreAlarm(context);
                }
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
            if (mSync != -1) {
                if (mSyncOption == 1) {
                    DataLogger.info(TAG + "[onPerformSync] Unknown Exception : Start Restore Alarm Timer");
                    SDServiceRestoreAlarm.startRestoreAlarm(context);
                }
            }
            SyncResult.sendToService(context, mSync, mSyncOption, accountType, "com.lge.bioitplatform.action.sync_result_unknown_error", e.getMessage());
            return;
        }

        // Reached only when the try block finishes without returning or throwing, including after
        // a ranking run or when no bit matched.
        SyncResult.sendToService(context, mSync, mSyncOption, accountType, "com.lge.bioitplatform.action.sync_result_done");
        DataLogger.info(TAG + "[onPerformSync] synchronization complete");
    }

    /**
     * Returns the sync handler instance.
     *
     * @throws WLGAccountIF.LGAccountException
     */
    private SyncHandler getSyncHandler(Context context) throws WLGAccountIF.LGAccountException, LGAccountIF.LGAccountException {
        // Declared account exceptions pass through to onPerformSync, where the generic catch turns
        // them into an unknown-error result.
        return SyncHandler.getInstance(context);
    }

    /**
     * Makes sure the server has a user record that matches local data. A registered user is
     * updated when the phone number changed or the person-info sync flag reads 0; an unregistered
     * user is created, or updated if the server says it already exists.
     */
    private void createUserIfNecessary(Context context, SyncInterface syncInterface) {
        if (RankingPreferenceUtils.userRegistered(context)) {
            DataLogger.info(TAG + "[createUserIfNecessary] user already registered");

            // A new phone number also forces a full buddy sync and marks buddies as changed, so
            // the ranking path resends the whole buddy list.
            if (RankingPreferenceUtils.phoneNumberChanged(context)) {
                DataLogger.info(TAG + "[createUserIfNecessary] phone number is changed");
                int ret = syncInterface.updateUser();
                // A return value of 1 counts as success; only then is the phone preference
                // refreshed from the database and the person-info sync flag updated. Otherwise the
                // flag keeps its value and the update is retried on a later sync.
                if (ret == 1) {
                    RankingPreferenceUtils.setPhoneNumberPrefFromDB(context);
                    mDB.updateSyncFlagPersonInfo();
                }

                RankingPreferenceUtils.setNeedBuddyFullSync(context, true);
                SyncMetaDataUtils.setBuddyChanged(context, true);
            } else {
                // A flag value of 0 triggers the update; after a successful update
                // updateSyncFlagPersonInfo runs, so the next sync does not repeat it.
                if(mDB.getSyncFlagPersonInfo() == 0) {
                    DataLogger.info(TAG + "[createUserIfNecessary] user info changed! update user info");
                    int ret = syncInterface.updateUser();
                    if (ret == 1) {
                        RankingPreferenceUtils.setPhoneNumberPrefFromDB(context);
                        mDB.updateSyncFlagPersonInfo();
                    }
                }
            }


        } else {
            try {
                // A UserDataExistException here is turned into an update, so a server-side record
                // left from earlier is reused rather than ending the sync with an error.
                int ret = syncInterface.createUser();
                if (ret == 1) {
                    RankingPreferenceUtils.setPhoneNumberPrefFromDB(context);
                    mDB.updateSyncFlagPersonInfo();
                }
            } catch (UserDataExistException e) {
                // user already exists on the server -> update it instead
                int ret = syncInterface.updateUser();
                // Same success rule as createUser: the preference and flag are touched only when
                // the update returns 1.
                if (ret == 1) {
                    RankingPreferenceUtils.setPhoneNumberPrefFromDB(context);
                    mDB.updateSyncFlagPersonInfo();
                }

            }

            DataLogger.info(TAG + "[createUserIfNecessary] complete...");
            // The user is marked registered after either branch, whatever value createUser or
            // updateUser returned; a full buddy sync and the buddy-changed flag follow so the new
            // user gets its buddy list.
            RankingPreferenceUtils.setUserRegistered(context);
            RankingPreferenceUtils.setNeedBuddyFullSync(context, true);
            SyncMetaDataUtils.setBuddyChanged(context, true);
        }

    }

    /**
     * buddy sync starts
     */
    private void syncBuddyListIfNecessary(Context context, SyncInterface syncInterface) {
        /**
         * Create Contacts List from Contacts Repository
         */
        ContactList contactsList = ContactUtils.createAllContactList(context);

        /**
         * debug
         */
        if (Config.SECURITY) {
            // Full contact dumps happen only when Config.SECURITY is on, which the test receiver
            // can switch at runtime.
            contactsList.print();
        }

        /**
         * sort and remove duplication
         */
        DataLogger.info(TAG + "[syncBuddyListIfNecessary] sort and remove duplication...");
        // removeDuplication runs before any comparison or upload, so the size logged next is the
        // number of contacts actually synced.
        contactsList.removeDuplication();
        DataLogger.info(TAG + "[syncBuddyListIfNecessary] size after remove duplication : " + contactsList.size());

        /**
         * debug
         */
        if (Config.SECURITY) {
            contactsList.print();
        }

        // With no contacts left, buddies on the server are cleared only if the local buddy table
        // has rows, and a full sync is flagged so that contacts added later are all uploaded.
        if (isEmptyList(contactsList)) {
            if (!isBuddyTableEmpty(context)) {
                // no contacts -> delete all buddies on server
                deleteAllBuddies(context, syncInterface);
                RankingPreferenceUtils.setNeedBuddyFullSync(context, true);
            }

            // The buddy-changed flag is cleared on every normal exit; if a server call throws
            // first it stays set, so the next ranking sync tries again.
            SyncMetaDataUtils.setBuddyChanged(context, false);
            return;
        }

        // A full sync is chosen when the need-full-sync flag is set or the local buddy table is
        // empty; it wipes the server list and uploads every contact.
        if (fullSync(context)) {
            deleteAllBuddies(context, syncInterface);
            addBuddyList(context, syncInterface, contactsList); // addable contact -> server add
            RankingPreferenceUtils.setNeedBuddyFullSync(context, false);
        } else {
            Cursor contactCursor = null;
            Cursor buddyCursor = null;

            contactCursor = createContactCursor(contactsList);
            buddyCursor = createBuddyCursor(context);

            // If either cursor cannot be built, the sync is dropped and the changed flag cleared;
            // the differences are only picked up by a later change or a full sync.
            if (contactCursor == null || buddyCursor == null) {
                SyncMetaDataUtils.setBuddyChanged(context, false);
                return;
            }

            try {
                ContactsComparator comparator = new ContactsComparator();
                // Both cursors are ordered by phone number, the same column passed to the
                // comparator.
                comparator.compare(buddyCursor, contactCursor, new String[]{"phone"});

                // More than five deletions switch to a full rebuild; five or fewer are applied one
                // list at a time. Example: six deleted contacts cause deleteAllBuddies plus a full
                // add, while five are deleted individually.
                if (comparator.deletedList().size() > 5) {
                    deleteAllBuddies(context, syncInterface);
                    addBuddyList(context, syncInterface, contactsList);
                    RankingPreferenceUtils.setNeedBuddyFullSync(context, false);
                } else {
                    // Deletes run before updates and adds, and updateBuddyList sends only the
                    // remote-updated list.
                    deleteBuddyList(context, syncInterface, comparator.deletedList()); // deleted contact -> server delete
                    updateBuddyList(context, syncInterface, comparator.remoteUpdatedList(), comparator.localUpdatedList()); // updated contact -> server update
                    addBuddyList(context, syncInterface, comparator.addedList()); // addable contact -> server add
                }
            } finally {
                // Both cursors are closed in finally, so a server exception during comparison or
                // upload does not leak them.
                if (buddyCursor != null) {
                    buddyCursor.close();
                    buddyCursor = null;
                }
                if (contactCursor != null) {
                    contactCursor.close();
                    contactCursor = null;
                }
            }
        }

        SyncMetaDataUtils.setBuddyChanged(context, false);
    }

    /**
     * Sorts the contact list in place by phone number to match the buddy cursor order, then
     * converts it to a cursor; a contact with a null phone number would make the comparison throw.
     */
    private Cursor createContactCursor(ContactList contactsList) {
        contactsList.sort(new Comparator<Contact>() {
            @Override
            public int compare(Contact lhs, Contact rhs) {
                return lhs.getPhoneNumber().compareTo(rhs.getPhoneNumber());
            }
        });

        return contactsList.toCursors();
    }

    /**
     * Queries local buddies ordered by phone, leaving out the row whose syncKey is
     * "my_profile_magic_synckey" so it never shows up as a contact difference.
     */
    private Cursor createBuddyCursor(Context context) {
        return context.getContentResolver().query(
                BioDataContract.Buddy.CONTENT_URI,
                null,
                "syncKey!=?",
                new String[]{"my_profile_magic_synckey"},
                "phone");
    }

    /**
     * Also true when the buddy table is empty, so the first buddy sync on a device is always a
     * full sync.
     */
    private boolean fullSync(Context context) {
        return RankingPreferenceUtils.getNeedBuddyFullSync(context) || isBuddyTableEmpty(context);
    }

    /**
     * Unlike createBuddyCursor this query has no selection, so the "my_profile_magic_synckey" row
     * alone makes the table count as not empty; a null cursor counts as empty.
     */
    private boolean isBuddyTableEmpty(Context context) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                    BioDataContract.Buddy.CONTENT_URI,
                    null,
                    null,
                    null,
                    null
            );
            if (cursor == null) {
                return true;
            }

            // Only getCount decides the result; the cursor is closed in finally on every return
            // path.
            cursor.moveToFirst();
            if (cursor.getCount() == 0) {
                return true;
            }

            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
    }

    /**
     * Add contact to server buddy list
     */
    private void addBuddyList(Context context, SyncInterface syncInterface, ContactList list) {
        // Uploads the list in buckets of BUCKET_SIZE, with the full-sync flag set around the calls
        // so a failure partway leaves it true and forces a full sync next time.
        if (isEmptyList(list)) {
            return;
        }

        dumpContactList("Added", list);
        RankingPreferenceUtils.setNeedBuddyFullSync(context, true);

        // The loop runs size / BUCKET_SIZE + 1 times; for 2500 contacts that is three passes, with
        // slices starting at 0, 1000 and 2000.
        for (int i = 0; list.size() > 0 && i < (list.size() / BUCKET_SIZE) + 1; i++) {
            int fromIndex = BUCKET_SIZE * i;
            // The end index is not limited to the list size; the last pass depends on
            // ContactList.sublist accepting an end past the last element.
            int toIndex = BUCKET_SIZE * (i + 1);
            ContactList subList = list.sublist(fromIndex, toIndex);

            syncInterface.createContacts(subList);
        }
        // Reached only if every bucket uploaded without throwing.
        RankingPreferenceUtils.setNeedBuddyFullSync(context, false);
    }

    /**
     * Logs a contact list with a header only when Config.SECURITY is on; a null list is skipped.
     */
    private void dumpContactList(String header, ContactList list) {
        if (list == null) {
            return;
        }

        if (Config.SECURITY) {
            DataLogger.info(TAG + "[dumpContactList] [" + header + " lists]--------------------------------------");
            DataLogger.info(TAG + "[dumpContactList] " + list.toString());
            DataLogger.info(TAG + "[dumpContactList] ------------------------------------------------------");
        }
    }

    /**
     * contact update; only the remote list is sent to the server
     *
     * @param remotes       update contact to server buddy list
     * @param locals        locally updated contacts (logged only)
     */
    private void updateBuddyList(Context context, SyncInterface syncInterface, ContactList remotes, ContactList locals) {
        // Returns early only when both lists are empty; the locals list is only logged, never
        // sent.
        if (isEmptyList(remotes) && isEmptyList(locals)) {
            return;
        }
        dumpContactList("remotes updated", remotes);
        dumpContactList("local updated", locals);

        // The full-sync flag brackets the server call, so an exception leaves it set and the next
        // buddy sync rebuilds the whole list.
        if (!isEmptyList(remotes)) {
            RankingPreferenceUtils.setNeedBuddyFullSync(context, true);
            syncInterface.updateContacts(remotes);
            RankingPreferenceUtils.setNeedBuddyFullSync(context, false);
        }
    }

    /**
     * delete specified buddy from server buddy list
     */
    private void deleteBuddyList(Context context, SyncInterface syncInterface, ContactList list) {
        // Same pattern as the update: flag set before the server call and cleared only after it
        // returns.
        if (isEmptyList(list)) {
            return;
        }

        dumpContactList("Deleted", list);
        // Setting the flag first means a failed delete makes fullSync return true on the next run.
        RankingPreferenceUtils.setNeedBuddyFullSync(context, true);
        syncInterface.deleteContacts(list);
        RankingPreferenceUtils.setNeedBuddyFullSync(context, false);
    }

    /**
     * delete all buddies from server buddy list
     */
    private void deleteAllBuddies(Context context, SyncInterface syncInterface) {
        // Calls deleteContacts with null instead of a list; syncBuddyListIfNecessary uses this
        // method for the empty-contacts case and the full rebuild.
        syncInterface.deleteContacts(null);
    }

    /**
     * A null list counts as empty, so callers can pass comparator results without their own null
     * checks.
     */
    private boolean isEmptyList(ContactList list) {
        return list == null || list.size() == 0;
    }

    /**
     * Get latest ranking list from the ranking server
     */
    private void retrieveRankingList(Context context, SyncInterface syncInterface) {
        // Fetches the server ranking and replaces the local Ranking table with it; a null or empty
        // result clears the table instead.
        RankingList list = syncInterface.getLatestRanking();
        if ((list == null) || (list.size()<1)) {
            if (Config.SECURITY) {
                DataLogger.info(TAG + "[retrieveRankingList] list is null or size is 1");
            }
            // Clearing here keeps stale rankings from staying on screen when the server returns
            // nothing.
            context.getContentResolver().delete(
                    BioDataContract.Ranking.CONTENT_URI,
                    null,
                    null
            );
            return;
        }

        if (Config.SECURITY) {
            DataLogger.info(TAG + "[retrieveRankingList] list size = " + list.size());
        }
        // Rows are logged only when Config.SECURITY is on; with logging off, a successful insert
        // has no further effect here.
        int rows = insertOrUpdateRanking(context, list);
        if (rows > 0) {
            if (Config.SECURITY) {
                DataLogger.info(TAG + "[retrieveRankingList] insert success : " + rows);
            }

            // buddy data for printing log
            RankingData[] rank = mDB.getRanking();
            // Reads the rows back from the database only to log them; nothing is returned or
            // changed.
            if (rank != null) {
                if (Config.SECURITY) {
                    for (int i=0; i<rank.length; i++){
                        DataLogger.info(TAG + "[retrieveRankingList] syncKey: " + rank[i].getSyncKey());
                        DataLogger.info(TAG + "[retrieveRankingList] isMyRank: " + rank[i].getIsmyrank());
                        DataLogger.info(TAG + "[retrieveRankingList] firstName: " + rank[i].getFirstName());
                        DataLogger.info(TAG + "[retrieveRankingList] lastName: " + rank[i].getLastName());
                        DataLogger.info(TAG + "[retrieveRankingList] displayName: " + rank[i].getDisplayName());
                        DataLogger.info(TAG + "[retrieveRankingList] Phone: " + rank[i].getPhone());
                        DataLogger.info(TAG + "[retrieveRankingList] Email: " + rank[i].getEmail());
                        DataLogger.info(TAG + "[retrieveRankingList] step: " + rank[i].getStep());
                        DataLogger.info(TAG + "[retrieveRankingList] calories: " + rank[i].getCalories());
                        DataLogger.info(TAG + "[retrieveRankingList] distance: " + rank[i].getDistance());
                        DataLogger.info(TAG + "[retrieveRankingList] comment: " + rank[i].getComment());
                    }
                }
            }
        }
    }

    /**
     * Deletes every ranking row and then bulk-inserts the new list, returning the number of
     * inserted rows; the two calls are separate provider operations.
     */
    private int insertOrUpdateRanking(Context context, RankingList list) {
        context.getContentResolver().delete(
                BioDataContract.Ranking.CONTENT_URI,
                null,
                null
        );

        return context.getContentResolver().bulkInsert(BioDataContract.Ranking.CONTENT_URI, list.toValuesArray());
    }

    /**
     * Only clears the registered flag, which makes the next sync call createUser again.
     */
    private void resetFlagsRelatedToUserInfo(Context context) {
        RankingPreferenceUtils.setUserRegistered(context, false);
    }
}
