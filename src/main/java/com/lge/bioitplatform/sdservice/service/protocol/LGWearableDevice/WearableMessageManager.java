package com.lge.bioitplatform.sdservice.service.protocol.LGWearableDevice;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;

import com.lge.bioitplatform.sdservice.Manifest;
import com.lge.bioitplatform.sdservice.algorithm.activity.ActivityUtils;
import com.lge.bioitplatform.sdservice.data.bio.ActivityAlarmData;
import com.lge.bioitplatform.sdservice.data.bio.ActivityData;
import com.lge.bioitplatform.sdservice.data.bio.ActivityPatternData;
import com.lge.bioitplatform.sdservice.data.bio.HeartRateData;
import com.lge.bioitplatform.sdservice.data.bio.MotionCounterData;
import com.lge.bioitplatform.sdservice.data.bio.RankingData;
import com.lge.bioitplatform.sdservice.data.bio.SleepData;
import com.lge.bioitplatform.sdservice.data.bio.SleepDetailData;
import com.lge.bioitplatform.sdservice.data.bio.StressData;
import com.lge.bioitplatform.sdservice.data.bio.TrackData;
import com.lge.bioitplatform.sdservice.data.common.Goal;
import com.lge.bioitplatform.sdservice.data.common.Person;
import com.lge.bioitplatform.sdservice.data.common.SyncOption;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.database.SensorData;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.exception.MemoryException;
import com.lge.bioitplatform.sdservice.lgaccount.LGAccountInterface;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;
import com.lge.bioitplatform.sdservice.util.PhoneNumberUtils;
import com.lge.bioitplatform.sdservice.util.Preference;
import com.lge.bioitplatform.sdservice.util.SysUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Holds all protocol state for the watch link in instance fields rather than per call, so message
 * handling depends on the order in which broadcasts arrive; callers are expected to reach it
 * through getInstance.
 */
public class WearableMessageManager {

    /**
     * Prefix for every log line written by this class, built from the simple class name followed
     * by "::".
     */
    private static final String TAG = WearableMessageManager.class.getSimpleName() + "::";

    /**
     * Application or service context used for receivers, observers, preferences, account checks
     * and timeout broadcasts; the singleton keeps the first context it was given.
     */
    private Context mContext;
    /**
     * Shared database instance; every proc* handler reads and writes through it, and the restore
     * handlers read their snapshots from it.
     */
    private Database mDB;

    /**
     * Set by send when a timed message goes out and cleared either by the next incoming message or
     * by the timer task itself; whichever clears it first decides whether a WATCH_TIMEOUT
     * broadcast is sent.
     */
    private boolean mIsSendMsg;

    /**
     * Delay in milliseconds that send passes to startTimer for every timed message.
     */
    private static final int WD_TIMER_INTERVAL = 5000;
    /**
     * One Timer is created per manager and reused; each startTimer call schedules a one-shot task
     * on its background thread.
     */
    private Timer mTimer;
    /**
     * Only the most recently scheduled task is kept here, so stopTimer can cancel just that one.
     */
    private TimerTask mTimerTask;

    /**
     * At most one listener; every callback site checks it for null, so with no listener registered
     * the callbacks are silently skipped.
     */
    private WearableDeviceListener mWearableDevListener;
    /**
     * Transport used by send; this class only builds and reads bundles and leaves delivery to the
     * sender.
     */
    private WearableMessageSender mWearableDevSender;

    /**
     * Static guard so the receiver and both observers are registered once and unregistered only
     * when registered, which avoids Context.unregisterReceiver throwing for a receiver it does not
     * know.
     */
    private static boolean mIsReceiverRegistered = false;

    /**
     * Replaces any previous listener; there is no list, so a second caller silently takes over
     * callbacks.
     */
    public void registerListener(WearableDeviceListener listener) {
        mWearableDevListener = listener;
    }

    /**
     * After this call the proc* handlers still run, but registration and sync callbacks go
     * nowhere.
     */
    public void unregisterListener() {
        if (mWearableDevListener != null)
            mWearableDevListener = null;
    }

    /**
     * Set when a SyncNow_ACK reports status 1 or more and consumed on the next SyncEnd, so
     * onCallbackStopSync(0) fires once, and only for a sync that the listener saw start.
     */
    private boolean mRequestSyncFlag;
    /**
     * True from SyncStart until the exercise merge finishes, or until executeExerciseMerge finds
     * no data window; while true, updateProfile and updateSyncOption return 16 and both observers
     * skip their pushes.
     */
    private boolean mSyncProgress;

    /**
     * Earliest and latest activity timestamps in milliseconds seen in all batches since SyncStart;
     * 0 means none seen yet, and MergeAsyncTask later merges exercises over this window.
     */
    private long mMinDataTime, mMaxDataTime;


    /**
     * True between RestoreStart_ACK and RestoreEnd_ACK; a WATCH_TIMEOUT for any message type other
     * than SyncNow or SyncStart_ACK also clears it.
     */
    private boolean mRestoreProgress;
    /**
     * restoreController walks these names in order, so adding a category needs a matching branch
     * there, a procRestore* handler, and an *_ACK route in messageHandler.
     */
    public static final String[] RESTORE_ORDER = { "MotionCounter",
            "Activity", "Stress", "HeartRate", "Track", "ActivityAlarm" };

    /**
     * mRestoreIndex is the position in the current category's array of the next record to send;
     * mRestoreOrder counts categories already started, from 0 up to RESTORE_ORDER.length.
     */
    private int mRestoreIndex, mRestoreOrder;
    /**
     * Target for restore traffic, set by restore; updateProfile, updateSyncOption and every
     * update* method also send to it, so before any restore they address sensor 0.
     */
    private int mRestoreSensorID;

    /**
     * Type of the last message sent, timed or not; the WATCH_TIMEOUT branch reads it to choose how
     * to recover.
     */
    private String mSendMsgTyp;

    /**
     * Starts with every flag cleared and the data window at 0, so the first SyncStart or restore
     * sees a clean state; a Timer thread is created here even if no timed message is ever sent.
     */
    public WearableMessageManager(Context context) {
        // save context
        mContext = context;

        mRequestSyncFlag = false;
        mSyncProgress = false;

        mRestoreProgress = false;
        mMinDataTime = mMaxDataTime = 0;

        mRestoreIndex = mRestoreSensorID = 0;
        mSendMsgTyp = "";

        // Created once here and never replaced, so all timed sends share this one Timer thread.
        mTimer = new Timer();

        // get database instance
        mDB = Database.getInstance(mContext);

        // The sender is built with the same context, so replies travel through whatever transport
        // it wraps.
        mWearableDevSender = new WearableMessageSender(mContext);

    }

    /**
     * Lazily created by getInstance; constructing the class directly gives a second manager whose
     * state is not shared with this one, although mIsReceiverRegistered is.
     */
    private static WearableMessageManager instance = null;

    /**
     * synchronized so that two threads racing on the first call still create one instance; the
     * context passed on later calls is ignored.
     */
    public static synchronized WearableMessageManager getInstance(Context context) {
        if (instance == null) {
            instance = new WearableMessageManager(context);
        }

        return instance;
    }

    /**
     * Listens for six watch-manager actions and for changes under the profile and goal content
     * URIs; calling it twice is harmless thanks to the static flag.
     */
    public void registerReceiver() {
        if (!mIsReceiverRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.lge.bioitplatform.sdservice.WATCH_INIT");
            filter.addAction("com.lge.bioitplatform.sdservice.WATCH_DEINIT");
            filter.addAction("com.lge.bioitplatform.sdservice.WATCH_CONNECT");
            filter.addAction("com.lge.bioitplatform.sdservice.WATCH_DISCONNECT");
            filter.addAction("com.lge.bioitplatform.sdservice.WATCH_RECEIVE_MESSAGE");
            filter.addAction("com.lge.bioitplatform.sdservice.WATCH_TIMEOUT");

            // Only broadcasters holding SDSERVICE_BROADCAST are delivered to this receiver, and
            // with a null scheduler onReceive runs on the main thread, so every proc* handler and
            // its database work runs there too.
            mContext.registerReceiver(mWatchManagerReceiver, filter, Manifest.permission.SDSERVICE_BROADCAST, null);
            // notifyForDescendants is true, so an edit to any row under the profile URI also
            // triggers profileObserver.
            mContext.getContentResolver().registerContentObserver(BioDataContract.Profile.CONTENT_URI,
                    true, profileObserver);
            mContext.getContentResolver().registerContentObserver(BioDataContract.Goal.CONTENT_URI, true,
                    goalObserver);

            // Set only after all three registrations succeed; if one of them throws, the flag
            // stays false and a later call retries all three.
            mIsReceiverRegistered = true;
        }
    }

    /**
     * Mirror of registerReceiver; the flag check keeps a second call from unregistering twice.
     */
    public void unregisterReceiver() {
        if (mIsReceiverRegistered) {
            mContext.unregisterReceiver(mWatchManagerReceiver);
            mContext.getContentResolver().unregisterContentObserver(profileObserver);
            mContext.getContentResolver().unregisterContentObserver(goalObserver);
            mIsReceiverRegistered = false;
        }
    }

    /**
     * Callbacks raised by this manager: onCallbackStartSync receives 0, 16 or 10 depending on the
     * path, while onCallbackStopSync and onCallbackRegistered receive 0.
     */
    public interface WearableDeviceListener {

        public void onCallbackRegistered(int result, int deviceID);

        public void onCallbackStartSync(int result);

        public void onCallbackStopSync(int result);

        public void onCallbackReceived(int result, Bundle bundle);

    }

    /**
     * discover, isAppInstalled and register all return the same installed-package check for one
     * fixed package name, with no other side effects.
     */
    public boolean discover() {
        return SysUtil.checkAppInstalled(mContext,
                "com.lge.wman");
    }
    public boolean isAppInstalled() {
        return SysUtil.checkAppInstalled(mContext,
                "com.lge.wman");
    }
    public boolean register() {
        return SysUtil.checkAppInstalled(mContext,
                "com.lge.wman");
    }

    public int unregister() {

        return 0;
    }

    /* Restore Controller Start */
    public void restore(final int sensorID) {
        // Begins a restore handshake: it saves the target, rewinds the category order and sends
        // RestoreStart with the timeout armed; the watch's RestoreStart_ACK then reaches
        // procRestore, which calls restoreController for the first category.
        DataLogger.debug(TAG + "[restore]");

        // set restore target
        mRestoreSensorID = sensorID;
        // Rewinding to 0 lets a second restore start again at MotionCounter instead of going
        // straight to RestoreEnd.
        mRestoreOrder = 0;

        Bundle message = new Bundle();

        message.putString("type", "RestoreStart");

        // send
        send(message, mRestoreSensorID, true);
    }

    /**
     * Each call starts exactly one category. Its handler either sends the first batch, whose ACK
     * comes back into the same handler, or, when the category is empty, calls back here at once,
     * so empty categories are skipped within one call chain. Once all six are used, RestoreEnd is
     * sent. The result is always true.
     */
    public boolean restoreController() {
        DataLogger.debug(TAG + "[restoreController] order: " + mRestoreOrder);
        Bundle message = new Bundle();
        String msgType;

        // send
        if (mRestoreOrder >= RESTORE_ORDER.length) {
            message.putString("type", "RestoreEnd");

            // send
            send(message, mRestoreSensorID, true);
        } else {
            // Incrementing before indexing means the first call picks RESTORE_ORDER[0],
            // "MotionCounter", the sixth picks "ActivityAlarm", and the seventh finds 6 >= 6 and
            // sends RestoreEnd.
            mRestoreOrder++;
            msgType = RESTORE_ORDER[mRestoreOrder - 1];

            // The type placed in the bundle is what each procRestore* handler tests to take its
            // start branch, which loads data, rather than its ACK branch.
            if (msgType.equals("MotionCounter")) {
                message.putString("type", "MotionCounter");
                procRestoreMotionCount(message);
            } else if (msgType.equals("Activity")) {
                message.putString("type", "Activity");
                procRestoreActivity(message);
            } else if (msgType.equals("Stress")) {
                message.putString("type", "Stress");
                procRestoreStress(message);
            } else if (msgType.equals("HeartRate")) {
                message.putString("type", "HeartRate");
                procRestoreHeartRate(message);
            } else if (msgType.equals("Track")) {
                message.putString("type", "Track");
                procRestoreTrack(message);
            } else if (msgType.equals("ActivityAlarm")) {
                message.putString("type", "ActivityAlarm");
                procRestoreActivityAlarm(message);
            }
        }

        return true;
    }

    /* Profile send & get */
    public int updateProfile(Person profile) {
        // Returns -1 for a null profile, 16 while a sync is in progress, and otherwise 1 after
        // handing the message to send; 1 says nothing about delivery.
        int res = 1;

        if (profile == null) {
            res = -1;
        } else {
            if (mSyncProgress) {
                res = 16;
            } else {
                Bundle message = new Bundle();
                // Milliseconds become whole seconds before the int cast; for example
                // 1,500,000,000,123 ms becomes 1,500,000,000 s, which fits in an int.
                message.putInt("timestamp", (int) (profile.getTimestamp() / 1000));
                message.putFloat("weight", profile.getWeight());
                message.putFloat("height", profile.getHeight());
                // The "age" key carries the birth year; getLocalProfile and setLocalProfile use
                // the same key for the same value, so the pairing must stay consistent.
                message.putInt("age", profile.getBirthYear());
                // Phone and watch number genders the other way round, so 0 and 1 are swapped; any
                // other gender value leaves the key out and the receiver reads its default.
                if (profile.getGender() == 0) {
                    message.putInt("gender", 1);
                } else if (profile.getGender() == 1) {
                    message.putInt("gender", 0);
                }

                // The message is sent to mRestoreSensorID with the timeout armed, so a missing
                // reply leads to the WATCH_TIMEOUT handling.
                message.putString("type", "UserInfo");
                // send
                send(message, mRestoreSensorID, true);
            }
        }

        return res;
    }

    /* sync option send & get */
    public int updateSyncOption(SyncOption syncOption) {
        // Follows the same result codes as updateProfile: -1 for null, 16 during sync, 1 once
        // handed to send.
        int res = 1;

        if (syncOption == null) {
            res = -1;
        } else {
            if (mSyncProgress) {
                res = 16;
            } else {
                Bundle message = new Bundle();

                // The option timestamp is cut from milliseconds to seconds before the int cast,
                // matching setLocalSyncOption, which multiplies by 1000 on the way back.
                long timestamp = syncOption.getTimestamp() / 1000;

                message.putString("type", "SyncOption");
                message.putInt("timestamp", (int) timestamp);
                message.putInt("interval", syncOption.getInterval());
                message.putInt("dataMask", syncOption.getDataMask());
                // deviceID comes from the option itself, while the transport address is
                // mRestoreSensorID, so the two can differ.
                message.putInt("deviceID", syncOption.getSensorID());
                // send
                send(message, mRestoreSensorID, true);
            }
        }

        return res;
    }

    /**
     * Sends one batch starting at inx and returns how many records it sent (0 when inx is at or
     * past the end, -1 for null), which the restore handler adds to mRestoreIndex. With 250
     * records the calls at 0, 100 and 200 send 100, 100 and 50, and the next ACK sees 250 <= 250
     * and moves to the next category.
     */
    public int updateMotionCounter(MotionCounterData[] motionCounterData, int inx) {
        if (motionCounterData == null) {
            return -1;
        }

        int returnCnt = 0;
        // Caps each bundle at 100 records; the restore loop needs several ACK round-trips for
        // larger arrays.
        final int maxSendCnt = 100;
        final int divideFactor = 1000;
        // Lists collect the values because the batch size is known only after the loop, and Bundle
        // needs plain int arrays, so they are copied into exact-size arrays afterwards.
        List<Integer> totalTimestamp = new ArrayList<Integer>();
        List<Integer> totalCount = new ArrayList<Integer>();
        List<Integer> totalType = new ArrayList<Integer>();
        List<Integer> totalDuration = new ArrayList<Integer>();

        for (int i = inx; i < motionCounterData.length; i++) {
            // Timestamp and duration are both cut to whole seconds, and the remainder is dropped,
            // so 90,999 ms becomes 90.
            totalTimestamp.add((int) (motionCounterData[i].getTimestamp() / divideFactor));
            totalCount.add(motionCounterData[i].getCount());
            totalType.add(motionCounterData[i].getMotionType());
            totalDuration.add((int) (motionCounterData[i].getDuration() / divideFactor));
            returnCnt++;

            // Stops once the batch is full, leaving later records for the next ACK-driven call.
            if (returnCnt == maxSendCnt) {
                break;
            }
        }

        // With zero records nothing is sent; the restore handlers call this only while the index
        // is below the array length, so in that flow at least one record is always sent.
        if (returnCnt > 0) {
            int[] sendTimestamp = new int[returnCnt];
            int[] sendCount = new int[returnCnt];
            int[] sendType = new int[returnCnt];
            int[] sendDuration = new int[returnCnt];
            for (int i = 0; i < returnCnt; i++) {
                sendTimestamp[i] = totalTimestamp.get(i);
                sendCount[i] = totalCount.get(i);
                sendType[i] = totalType.get(i);
                sendDuration[i] = totalDuration.get(i);
            }

            Bundle message = new Bundle();
            message.putString("type", "MotionCounter");
            message.putIntArray("count", sendCount);
            message.putIntArray("timestamp", sendTimestamp);
            message.putIntArray("motionType", sendType);
            message.putIntArray("duration", sendDuration);
            // totalCount equals the length of every array in the bundle; the proc* handlers in
            // this class use the same key to bound their loops.
            message.putInt("totalCount", returnCnt);

            // send
            send(message, mRestoreSensorID, true);
        }

        return returnCnt;
    }

    /**
     * Same batching as updateMotionCounter, over five parallel arrays: timestamp in seconds plus
     * stress index and minimum, maximum and average heart rate, at most 100 per call.
     */
    public int updateStress(StressData[] stressData, int inx) {
        if (stressData == null) {
            return -1;
        }

        int returnCnt = 0;
        final int maxSendCnt = 100;
        final int divideFactor = 1000;
        List<Integer> totalTimestamp = new ArrayList<Integer>();
        List<Integer> totalStressIndex = new ArrayList<Integer>();
        List<Integer> totalMinHR = new ArrayList<Integer>();
        List<Integer> totalMaxHR = new ArrayList<Integer>();
        List<Integer> totalAvgHR = new ArrayList<Integer>();

        for (int i = inx; i < stressData.length; i++) {
            totalTimestamp.add((int) (stressData[i].getTimestamp() / divideFactor));
            totalStressIndex.add(stressData[i].getStressIndex());
            totalMinHR.add(stressData[i].getMinHR());
            totalMaxHR.add(stressData[i].getMaxHR());
            totalAvgHR.add(stressData[i].getAvgHR());
            returnCnt++;

            if (returnCnt == maxSendCnt) {
                break;
            }
        }

        if (returnCnt > 0) {
            int[] sendTimestamp = new int[returnCnt];
            int[] sendStressIndex = new int[returnCnt];
            int[] sendMinHR = new int[returnCnt];
            int[] sendMaxHR = new int[returnCnt];
            int[] sendAvgHR = new int[returnCnt];
            for (int i = 0; i < returnCnt; i++) {
                sendTimestamp[i] = totalTimestamp.get(i);
                sendStressIndex[i] = totalStressIndex.get(i);
                sendMinHR[i] = totalMinHR.get(i);
                sendMaxHR[i] = totalMaxHR.get(i);
                sendAvgHR[i] = totalAvgHR.get(i);
            }

            Bundle message = new Bundle();
            message.putString("type", "Stress");
            message.putIntArray("timestamp", sendTimestamp);
            message.putIntArray("stressIndex", sendStressIndex);
            message.putIntArray("minHR", sendMinHR);
            message.putIntArray("maxHR", sendMaxHR);
            message.putIntArray("avgHR", sendAvgHR);
            message.putInt("totalCount", returnCnt);

            // send
            send(message, mRestoreSensorID, true);
        }

        return returnCnt;
    }

    /**
     * Same batching with only timestamp (in seconds) and heart rate; returns the count sent, or -1
     * for a null array.
     */
    public int updateHeartRate(HeartRateData[] heartRateData, int inx) {
        if (heartRateData == null) {
            return -1;
        }

        int returnCnt = 0;
        final int maxSendCnt = 100;
        final int divideFactor = 1000;
        List<Integer> totalTimestamp = new ArrayList<Integer>();
        List<Integer> totalHR = new ArrayList<Integer>();

        for (int i = inx; i < heartRateData.length; i++) {
            totalTimestamp.add((int) (heartRateData[i].getTimestamp() / divideFactor));
            totalHR.add(heartRateData[i].getHeartRate());
            returnCnt++;

            if (returnCnt == maxSendCnt) {
                break;
            }
        }

        if (returnCnt > 0) {
            int[] sendTimestamp = new int[returnCnt];
            int[] sendHR = new int[returnCnt];
            for (int i = 0; i < returnCnt; i++) {
                sendTimestamp[i] = totalTimestamp.get(i);
                sendHR[i] = totalHR.get(i);
            }

            Bundle message = new Bundle();
            message.putString("type", "HeartRate");
            message.putIntArray("timestamp", sendTimestamp);
            message.putIntArray("heartRate", sendHR);
            message.putInt("totalCount", returnCnt);

            // send
            send(message, mRestoreSensorID, true);
        }

        return returnCnt;
    }

    /**
     * Batches activity records like the other update* methods; calories and distance are narrowed
     * with (int), which truncates toward zero, so 12.9 becomes 12.
     */
    public int updateActivity(ActivityData[] activityData, int inx) {
        if (activityData == null) {
            return -1;
        }

        int returnCnt = 0;
        final int maxSendCnt = 100;
        final int divideFactor = 1000;
        List<Integer> totalTimestamp = new ArrayList<Integer>();
        List<Integer> totalDuration = new ArrayList<Integer>();
        List<Integer> totalCalorie = new ArrayList<Integer>();
        List<Integer> totalDistance = new ArrayList<Integer>();
        List<Integer> totalSteps = new ArrayList<Integer>();
        List<Integer> totalType = new ArrayList<Integer>();

        for (int i = inx; i < activityData.length; i++) {
            totalTimestamp.add((int) (activityData[i].getTimestamp() / divideFactor));
            totalDuration.add((int) (activityData[i].getDuration() / divideFactor));
            totalCalorie.add((int) activityData[i].getCalories());
            totalDistance.add((int) activityData[i].getDistance());
            totalSteps.add(activityData[i].getStep());
            totalType.add(activityData[i].getPatternType());
            returnCnt++;

            if (returnCnt == maxSendCnt) {
                break;
            }
        }

        if (returnCnt > 0) {
            int[] sendTimestamp = new int[returnCnt];
            int[] sendDuration = new int[returnCnt];
            int[] sendCalorie = new int[returnCnt];
            int[] sendDistance = new int[returnCnt];
            int[] sendSteps = new int[returnCnt];
            int[] sendType = new int[returnCnt];
            for (int i = 0; i < returnCnt; i++) {
                sendTimestamp[i] = totalTimestamp.get(i);
                sendDuration[i] = totalDuration.get(i);
                sendCalorie[i] = totalCalorie.get(i);
                sendDistance[i] = totalDistance.get(i);
                sendSteps[i] = totalSteps.get(i);
                // The pattern is stored raw while collecting and converted from phone to watch
                // numbering only here, while copying into the array that is sent.
                sendType[i] = WearableMessageUtils.convertPatternPhonetoWatch(totalType.get(i));
            }

            Bundle message = new Bundle();
            message.putString("type", "Activity");
            message.putIntArray("timestamp", sendTimestamp);
            message.putIntArray("calorie", sendCalorie);
            message.putIntArray("step", sendSteps);
            message.putIntArray("distance", sendDistance);
            message.putIntArray("duration", sendDuration);
            message.putIntArray("pattern", sendType);
            message.putInt("totalCount", returnCnt);

            // send
            send(message, mRestoreSensorID, true);
        }

        return returnCnt;
    }

    /**
     * Up to 100 tracks per call; start, end and recording time go out in seconds, the exercise
     * type is converted from phone to watch numbering, and calories, heart rate, speed and
     * distance are truncated to int.
     */
    public int updateTrack(TrackData[] trackData, int inx) {
        if (trackData == null) {
            return -1;
        }

        int returnCnt = 0;
        final int maxSendCnt = 100;
        final int divideFactor = 1000;
        List<Integer> totalStartTimestamp = new ArrayList<Integer>();
        List<Integer> totalEndTimestamp = new ArrayList<Integer>();
        List<Integer> totalRecordingTime = new ArrayList<Integer>();
        List<Integer> totalCalorie = new ArrayList<Integer>();
        List<Integer> totalAvrHR = new ArrayList<Integer>();
        List<Integer> totalAvrSpeed = new ArrayList<Integer>();
        List<Integer> totalSteps = new ArrayList<Integer>();
        List<Integer> totalDistance = new ArrayList<Integer>();
        List<Integer> totalGoalIntensity = new ArrayList<Integer>();
        List<Integer> totalPattern = new ArrayList<Integer>();

        for (int i = inx; i < trackData.length; i++) {
            totalStartTimestamp.add((int) (trackData[i].getStartTimestamp() / divideFactor));
            totalEndTimestamp.add((int) (trackData[i].getEndTimestamp() / divideFactor));
            totalRecordingTime.add((int) (trackData[i].getRecordingTime() / divideFactor));
            totalCalorie.add((int) trackData[i].getCalories());
            totalAvrHR.add((int) trackData[i].getAvgHR());
            totalAvrSpeed.add((int) trackData[i].getAvgSpeed());
            totalSteps.add(trackData[i].getSteps());
            totalDistance.add((int) trackData[i].getDistance());
            totalGoalIntensity.add(trackData[i].getGoalIntensity());
            // Unlike updateActivity, the conversion happens during collection, so the list already
            // holds watch values.
            totalPattern.add(WearableMessageUtils.convertTrackPatternPhonetoWatch(trackData[i]
                    .getExerciseType()));
            returnCnt++;

            if (returnCnt == maxSendCnt) {
                break;
            }
        }
        if (returnCnt > 0) {
            int[] sendStartTimestamp = new int[returnCnt];
            int[] sendEndTimestamp = new int[returnCnt];
            int[] sendRecordingTime = new int[returnCnt];
            int[] sendCalorie = new int[returnCnt];
            int[] sendAvrHR = new int[returnCnt];
            int[] sendAvrSpeed = new int[returnCnt];
            int[] sendSteps = new int[returnCnt];
            int[] sendDistance = new int[returnCnt];
            int[] sendGoalIntensity = new int[returnCnt];
            int[] sendPattern = new int[returnCnt];
            for (int i = 0; i < returnCnt; i++) {
                sendStartTimestamp[i] = totalStartTimestamp.get(i);
                sendEndTimestamp[i] = totalEndTimestamp.get(i);
                sendRecordingTime[i] = totalRecordingTime.get(i);
                sendCalorie[i] = totalCalorie.get(i);
                sendAvrHR[i] = totalAvrHR.get(i);
                sendAvrSpeed[i] = totalAvrSpeed.get(i);
                sendSteps[i] = totalSteps.get(i);
                sendDistance[i] = totalDistance.get(i);
                sendGoalIntensity[i] = totalGoalIntensity.get(i);
                sendPattern[i] = totalPattern.get(i);
            }

            Bundle message = new Bundle();
            message.putString("type", "Track");
            message.putIntArray("startTimestamp", sendStartTimestamp);
            message.putIntArray("endTimestamp", sendEndTimestamp);
            // The "duration" key carries the recording time, matching procTrack, which reads
            // "duration" back into setRecordingTime.
            message.putIntArray("duration", sendRecordingTime);
            message.putIntArray("avgHR", sendAvrHR);
            message.putIntArray("avgSpeed", sendAvrSpeed);
            message.putIntArray("calorie", sendCalorie);
            message.putIntArray("steps", sendSteps);
            message.putIntArray("distance", sendDistance);
            message.putIntArray("goalIntensity", sendGoalIntensity);
            message.putIntArray("exerciseType", sendPattern);
            message.putInt("totalCount", returnCnt);

            // send
            send(message, mRestoreSensorID, true);
        }

        return returnCnt;
    }

    /**
     * Batches activity-alarm records at up to 100 per call; both timestamps are cut to seconds and
     * the two calorie values are truncated to int.
     */
    public int updateActivityAlarm(ActivityAlarmData[] activityAlarmData, int inx) {
        if (activityAlarmData == null) {
            return -1;
        }

        int returnCnt = 0;
        final int maxSendCnt = 100;
        final int divideFactor = 1000;
        List<Integer> totalTimestamp = new ArrayList<Integer>();
        List<Integer> totalAchievedTime = new ArrayList<Integer>();
        List<Integer> totalCalorie = new ArrayList<Integer>();
        List<Integer> totalGoalCalorie = new ArrayList<Integer>();

        for (int i = inx; i < activityAlarmData.length; i++) {
            // The value is divided as a long before narrowing, so a millisecond timestamp that
            // would not fit in an int becomes a second count that does.
            long timestamp = activityAlarmData[i].getTimestamp();
            timestamp = timestamp / divideFactor;
            totalTimestamp.add((int) timestamp);
            long achieved = activityAlarmData[i].getAchievedTime();
            achieved = achieved / divideFactor;
            totalAchievedTime.add((int) achieved);
            totalCalorie.add((int) activityAlarmData[i].getConsumedCalories());
            totalGoalCalorie.add((int) activityAlarmData[i].getGoalCalories());
            returnCnt++;

            if (returnCnt == maxSendCnt) {
                break;
            }
        }

        if (returnCnt > 0) {
            int[] sendTimestamp = new int[returnCnt];
            int[] sendAchievedTime = new int[returnCnt];
            int[] sendCalorie = new int[returnCnt];
            int[] sendGoalCalorie = new int[returnCnt];

            for (int i = 0; i < returnCnt; i++) {
                sendTimestamp[i] = totalTimestamp.get(i);
                sendAchievedTime[i] = totalAchievedTime.get(i);
                sendCalorie[i] = totalCalorie.get(i);
                sendGoalCalorie[i] = totalGoalCalorie.get(i);
            }

            Bundle message = new Bundle();
            message.putString("type", "ActivityAlarm");
            message.putIntArray("timestamp", sendTimestamp);
            message.putIntArray("achievedTime", sendAchievedTime);
            // These key names match the ones procActivityAlarm reads, so a watch echoing the same
            // layout can be parsed by this class.
            message.putIntArray("goalCalorie", sendGoalCalorie);
            message.putIntArray("consumedCalorie", sendCalorie);
            message.putInt("totalCount", returnCnt);

            // send
            send(message, mRestoreSensorID, true);
        }

        return returnCnt;
    }

    /**
     * Starts the restore sequence toward sensor 11401 and returns 1 at once; the return value does
     * not report whether anything was delivered.
     */
    public int startSync() {
        restore(11401);

        return 1;
    }

    /**
     * Handles SyncStart and SyncEnd from the watch; SyncStart_ACK and SyncEnd_ACK are routed here
     * too but match neither branch, so they have no effect.
     */
    private void procSync(Bundle message) {
        if (message == null)
            return;

        // messageHandler has already rejected a null type, so equals below cannot fail on msgType.
        String msgType = message.getString("type");
        // A missing deviceID reads as 0 from the Bundle, so the ACK would then go to sensor 0.
        int sensorID = message.getInt("deviceID");
        Bundle bundle = new Bundle();

        if (msgType.equals("SyncStart")) {
            DataLogger.debug(TAG + "[procSync] MSG_TYPE_SYNC_START");
            // Clearing the window here means the merge after SyncEnd covers only batches received
            // in this session.
            mSyncProgress = true;
            mMinDataTime = mMaxDataTime = 0;
            bundle.putString("type",
                    "SyncStart_ACK");
            // Not timed, but mSendMsgTyp still becomes SyncStart_ACK, which the WATCH_TIMEOUT
            // branch treats as an ended sync if a timer fires later.
            send(bundle, sensorID, false);
        } else if (msgType.equals("SyncEnd")) {
            DataLogger.debug(TAG + "[procSync] MSG_TYPE_SYNC_END");
            bundle.putString("type",
                    "SyncEnd_ACK");
            send(bundle, sensorID, false);

            // The flag is consumed here, so only a sync announced through SyncNow_ACK reports
            // onCallbackStopSync, and only once.
            if (mRequestSyncFlag) {
                mRequestSyncFlag = false;
                if(mWearableDevListener != null) {
                    mWearableDevListener.onCallbackStopSync(0);
                }
            }

            // The merge runs after the ACK has been sent; mSyncProgress stays true until the merge
            // task finishes or executeExerciseMerge finds no window.
            executeExerciseMerge(sensorID);
        }
    }

    /**
     * Only SyncNow_ACK changes anything; a status of 1 or more arms mRequestSyncFlag and reports
     * 0, while anything else, including a missing status read as 0, reports 16.
     */
    private void procSyncRequest(Bundle message) {
        if (message == null)
            return;

        String msgType = message.getString("type");

        DataLogger.debug(TAG + "[procSyncRequest] message type is "
                + msgType);

        if (msgType
                .equals("SyncNow_ACK")) {
            int sync_status = message.getInt("status");

            if (sync_status >= 1) {
                mRequestSyncFlag = true;

                if(mWearableDevListener != null) {
                    mWearableDevListener.onCallbackStartSync(0);
                }
            } else {

                if(mWearableDevListener != null) {
                    mWearableDevListener.onCallbackStartSync(16);
                }
            }
        }
    }

    /**
     * Builds one pattern-change row with confidence fixed at 100; trackID and timezone keep the
     * ActivityPatternData defaults, which the save loops then copy into the ContentValues.
     */
    private ActivityPatternData getActivityPatternData(long ts, int pattern, int sensorID) {
        ActivityPatternData actPatternData = new ActivityPatternData();
        actPatternData.setTimestamp(ts);
        actPatternData.setPatternType(pattern);
        actPatternData.setConfidence(100);
        actPatternData.setSensorID(sensorID);

        return actPatternData;

    }

    /**
     * Handles sensor 11402 batches: each record becomes a 15-minute activity with pattern 0, whose
     * calories and distance are computed from steps and the stored profile. Existing activity and
     * exercise rows in the batch's time range are deleted first, then all rows are inserted at
     * once. Without a profile it returns without saving or acknowledging.
     */
    private void procW15Activity(int totalCount, Bundle message)  {
        String timezone = TimeZone.getDefault().getID();
        Person person = mDB.getPersonInfo();

        if(person == null){
            return;
        }
        // Fixed to 11402, which is the only ID procActivity routes here, so rows and ACK use the
        // same ID as the message.
        int sensorID = 11402;
        int res = 0;
        long minTs = 0;
        long maxTs = 0;

        int pattern = 0;

        long timestamp[] = message.getLongArray("timestamp");
        long steps[] = message.getLongArray("step");
        long sync[] = message.getLongArray("sync");
        long currentTimestamp;
        // 15 × 60 × 1000 = 900,000 ms, applied to every row of this device.
        long duration = 15*60*1000;

        for(int i = 0; i < totalCount; i++) {
            // The arrays are long, so multiplying by 1000 stays in long arithmetic; for example
            // 1,500,000,000 s becomes 1,500,000,000,000 ms.
            currentTimestamp = timestamp[i]*1000;

            // 0 serves as the unset marker, so the first record seeds the minimum and later
            // smaller values lower it.
            if(minTs == 0) {
                minTs = currentTimestamp;
            }

            if(minTs > currentTimestamp) {
                minTs = currentTimestamp;
            }

            if(maxTs < currentTimestamp) {
                maxTs = currentTimestamp;
            }

            //save min, max timestamp
            if(mMinDataTime == 0) {
                // The manager-wide window grows across all batches of the session and is what
                // executeExerciseMerge later passes to the merge.
                mMinDataTime = currentTimestamp;
            }
            if(mMinDataTime > currentTimestamp) {
                mMinDataTime = currentTimestamp;
            }
            if(mMaxDataTime < currentTimestamp) {
                mMaxDataTime = currentTimestamp;
            }

        }

        try{
            // Using maxTs + 1 as the end extends the range past the latest record's timestamp, so
            // re-sent data replaces rows at the same instants.
            int activityCount = mDB.deleteActivity(minTs, maxTs+1, sensorID);
            int exerciseCount = mDB.deleteExercise(minTs, maxTs+1, sensorID);
            DataLogger.debug(TAG+"[procW15Activity] delete minTS: " + minTs + ", maxTS: " + maxTs +
                    ", activity: " + activityCount + ", exercise:" + exerciseCount);
        }catch(Exception e){
            // A failed delete is only logged; insertion goes ahead anyway.
            e.printStackTrace();
        }

        // One slot per record; every slot gets a ContentValues, even if filling it throws partway.
        ContentValues sensorDataList[] = new ContentValues[totalCount];

        for(int i = 0; i < totalCount; i++ ) {
            ContentValues activityData = new ContentValues();
            try{
                currentTimestamp = timestamp[i]*1000;
                // pattern is always 0 here, so the calorie estimate uses that pattern for every
                // record.
                double calories = ActivityUtils.getCaloriesForSteps(person.getHeight(), person.getWeight(), (int)steps[i], pattern);
                double distance = ActivityUtils.getDistanceForSteps(person.getGender(),  (int)steps[i], person.getHeight());

                activityData.put("timestamp", currentTimestamp);
                activityData.put("calories", calories);
                activityData.put("step", steps[i]);
                activityData.put("distance", distance);
                activityData.put("duration", duration);
                activityData.put("sensorID", sensorID);
                activityData.put("pattern", pattern);
                activityData.put("timezone", timezone);
                activityData.put("syncFlag", sync[i]);
            } catch(NumberFormatException e) {
                e.printStackTrace();
            }
            sensorDataList[i] = activityData;
        }

        try {
            long count = mDB.setMultiActivity(sensorDataList);

            // The ACK depends on an exact match between rows inserted and records received; any
            // shortfall leaves the batch unacknowledged.
            if(count == totalCount) {
                res = 0;
            } else {
                res = -1;
            }
        } catch (MemoryException e) {
            e.printStackTrace();
            res = -1;
        }

        if (res == 0) {
            Bundle bundle = new Bundle();
            // The watch's own totalCount is echoed, and the restore path on the other side also
            // keys on this field.
            bundle.putInt("totalCount", message.getInt("totalCount"));

            bundle.putString("type",
                    "Activity_ACK");
            send(bundle, sensorID, false);

        }
    }


    /**
     * Handles sensor 11401 batches. It saves one activity row per record and derives sparse
     * pattern rows: one at the first record if needed, one at each change between records exactly
     * 10 minutes apart, an idle (0) row 10 minutes after any record followed by a longer gap plus
     * a row where data resumes, and a trailing idle row 10 minutes after the last record. With
     * records at t, t+10m and t+40m this adds an idle row at t+20m, a row at t+40m and an idle row
     * at t+50m.
     */
    private void procW2Activity(int totalCount, Bundle message) {
        int sensorID = 11401;
        String timezone = TimeZone.getDefault().getID();
        // Pattern rows are spaced in steps of 10 minutes; jumpTime below is 10 × 60 × 1000 =
        // 600,000 ms.
        int jump = 10;

        int res = 0;
        // These arrays hold int seconds, so every conversion below multiplies by 1000L to avoid
        // int overflow: 1,500,000,000 × 1000 does not fit in an int.
        int timestamp[] = message.getIntArray("timestamp");
        int calorie[] = message.getIntArray("calorie");
        int steps[] = message.getIntArray("step");
        int distance[] = message.getIntArray("distance");
        int duration[] = message.getIntArray("duration");
        int pattern[] = message.getIntArray("pattern");
        int sync[] = message.getIntArray("sync");

        long minTS = 0;
        long maxTS = 0;

        long firstTS = 0;
        int firstPattern = 0;
        // pattern interval in milliseconds
        int jumpTime = jump*60*1000;

        List<ActivityPatternData> patternList = new ArrayList<ActivityPatternData>();
        ActivityPatternData patternData;

        ContentValues activityContentValue = null;
        // Sized to totalCount; slot 0 is filled before the loop and slots 1 onward inside it.
        ContentValues activityContentValues[] = new ContentValues[totalCount];
        ContentValues patternContentValue = null;

        long currentTimestamp = 0;
        int currentPattern = 0;
        long prevTimestamp = 0;
        int prevPattern = 0;

        for (int i = 0; i < totalCount; i++ ) {
            // 1000L forces long multiplication; with a plain 1000 the product would wrap for any
            // realistic epoch-seconds value.
            currentTimestamp = timestamp[i]*1000L;
            if(minTS == 0) {
                minTS = currentTimestamp;
            }

            if(minTS > currentTimestamp) {
                minTS = currentTimestamp;
            }

            if(maxTS < currentTimestamp) {
                maxTS = currentTimestamp;
            }

            //save min, max timestamp
            if(mMinDataTime == 0) {
                mMinDataTime = currentTimestamp;
            }
            if(mMinDataTime > currentTimestamp) {
                mMinDataTime = currentTimestamp;
            }
            if(mMaxDataTime < currentTimestamp) {
                mMaxDataTime = currentTimestamp;
            }

        }

        try{
            // Activity and pattern rows in the batch range are deleted before inserting, so
            // re-sending the same batch replaces rows instead of duplicating them.
            int activityCount = mDB.deleteActivity(minTS, maxTS+1, sensorID);
            int patternCount = mDB.deleteActivityPattern(minTS, maxTS+1, sensorID);
            DataLogger.debug(TAG+"[procActivity] delete activity pattern :"+patternCount);

            //There is a special case.
            //After 10min from last activity should have idle pattern
            //If After 10 min is the idle pattern already exist, it should delete

            long afterJumpTS = maxTS + jumpTime;
            // When the batch is in ascending order, the trailing idle row added later falls on
            // maxTS + 10 minutes; an idle row already stored there, such as one left by an earlier
            // copy of this batch, is removed first to avoid a duplicate.
            ActivityPatternData[] afterjumpPattern = mDB.getActivityPattern( afterJumpTS, afterJumpTS+1, sensorID);
            // Only the first returned row is checked, and only when its pattern is idle (0); any
            // exception in this block is caught below and logged.
            if(afterjumpPattern!=null && afterjumpPattern[0].getPatternType() == 0) {
                DataLogger.debug(TAG+"[procActivity] delete last idle pattern timestamp:"+afterjumpPattern[0].getTimestamp());
                mDB.deleteActivityPatternByID(afterjumpPattern[0].getID());
            }
            int exerciseCount = mDB.deleteExercise(minTS, maxTS+1, sensorID);

            DataLogger.debug(TAG+"[procActivity] delete minTS:" + minTS + ", maxTS:" + maxTS
            +" Act:" + activityCount + " Pat:" + patternCount + " Ex:" + exerciseCount);
        }catch(Exception e){
            e.printStackTrace();
        }


        // 1. check pattern before first time
        firstTS = timestamp[0]*1000L;
        // Watch pattern numbers are converted to phone numbering before any comparison with stored
        // rows.
        firstPattern = WearableMessageUtils.convertPatternWatchtoPhone( pattern[0] );
        // Looks up a stored pattern row for firstTS through the two-argument query; finding one
        // triggers removal and a backward search for the pattern in effect before the batch.
        ActivityPatternData firstPatternData = mDB.getActivityPattern( firstTS, sensorID);

        //if exist pattern(idle type) of firstTS, it should be deleted.
        if(firstPatternData!=null) {
            // The row found is removed so that the pattern list decides what is stored at the
            // start of the batch.
            DataLogger.debug(TAG+"[procActivity] delete last idle pattern ");
            mDB.deleteActivityPatternByID( firstPatternData.getID());

            //find before pattern of firstTS. error check is for 2 days before
            long beforeJumpTS = firstTS - jumpTime;
            // Becomes true when the backward search gives up, and then the first pattern is always
            // written.
            boolean isError = false;
            ActivityPatternData beforejumpPattern;

            // Steps back 10 minutes at a time until a stored pattern is found; with the two-day
            // cutoff this makes at most about 288 lookups.
            while(true){
                beforejumpPattern = mDB.getActivityPattern( beforeJumpTS, sensorID);
                DataLogger.debug(TAG+"[procActivity] before10minTS:"+ beforeJumpTS
                +" before10minPattern :" + beforejumpPattern + " FirstP : " + firstPattern );

                if(beforejumpPattern != null) {
                    break;
                } else{
                    DataLogger.debug(TAG+"[procActivity] check another 10 minutes before");
                    beforeJumpTS -= jumpTime;
                    // 2 × 24 × 60 × 60 × 1000L = 172,800,000 ms; the L keeps the product in long
                    // range.
                    if(beforeJumpTS < firstTS - (2 * 24 * 60 * 60 * 1000L)) {  //error check for 2 days
                        DataLogger.debug(TAG+"[procActivity] stop check");
                        isError = true;
                        break;
                    }
                }
            }

            // if patter of 10minutes before firstTS is different with pattern of firstTS, then add it.
            if(isError == true) {
                // Without an earlier pattern to compare against, the first pattern is always
                // recorded.
                patternData = getActivityPatternData(firstTS, firstPattern, sensorID);
                patternList.add(patternData);
            } else {
                // A pattern row is written only when it differs from the pattern in effect before
                // the batch, so an unchanged pattern is not stored twice.
                if( beforejumpPattern.getPatternType() != firstPattern) {
                    patternData = getActivityPatternData(firstTS, firstPattern, sensorID);
                    patternList.add(patternData);
                }
            }

        } else {
            // With no row at firstTS, the first pattern always starts a new pattern row.
            DataLogger.debug(TAG+"[procActivity] add first Pattern ");
            patternData = getActivityPatternData(firstTS, firstPattern, sensorID);
            patternList.add(patternData);
        }


        // save first activity data
        activityContentValue = new ContentValues();
        // The first record is built outside the loop because the loop starts at index 1 and
        // compares each record with the one before it.
        try{
            activityContentValue.put("timestamp", firstTS);
            activityContentValue.put("calories", (double)calorie[0]);
            activityContentValue.put("step", steps[0]);
            activityContentValue.put("distance", (double)distance[0]);
            // Duration arrives in seconds and is stored in milliseconds, for example 600 becomes
            // 600,000.
            activityContentValue.put("duration", duration[0]*1000L);
            activityContentValue.put("sensorID", sensorID);
            activityContentValue.put("pattern", firstPattern );
            activityContentValue.put("timezone", timezone);
            activityContentValue.put("syncFlag", sync[0]);
        } catch(NumberFormatException e) {
            e.printStackTrace();
        }
        // Slot 0 is filled before the loop, so the bulk insert receives one row per record.
        activityContentValues[0] =  activityContentValue;

        DataLogger.debug(TAG+"[procActivity] add first Activity  FirstTS:" + firstTS + " FirstP:" + firstPattern);
        // save remain activity data and pattern data
        prevTimestamp = firstTS;
        // Seeds the previous record so that the loop's comparisons start from the first record.
        prevPattern = firstPattern;

        for (int i = 1; i < totalCount; i++ ) {
            currentTimestamp = (timestamp[i]*1000L);
            currentPattern = WearableMessageUtils.convertPatternWatchtoPhone( pattern[i] );

            DataLogger.debug(TAG+"[procActivity] i:" + i + " cTS:" + currentTimestamp
            +" cP:" + currentPattern + " pTS:" + prevTimestamp +" pP:"+prevPattern);


            // A gap longer than 10 minutes adds an idle row 10 minutes after the previous record
            // plus a row for the current pattern; a gap of exactly 10 minutes adds a row only when
            // the pattern changed, and gaps shorter than 10 minutes add no pattern row even if the
            // pattern changed.
            if(currentTimestamp - prevTimestamp > jumpTime) {
                long idleTS = prevTimestamp + jumpTime ;
                // Pattern 0 marks idle, both here and in the trailing row added after the loop.
                ActivityPatternData idlePatternData = getActivityPatternData( idleTS,  0, sensorID);
                patternList.add(idlePatternData);

                patternData = getActivityPatternData(currentTimestamp, currentPattern, sensorID);
                patternList.add(patternData);
            } else if ( currentTimestamp - prevTimestamp == jumpTime){
                //If pattern different with previous pattern, then it should be saved
                if(prevPattern != currentPattern ) {
                    patternData = getActivityPatternData( currentTimestamp, currentPattern, sensorID);
                    patternList.add(patternData);
                }
            }

            activityContentValue = new ContentValues();
            try{
                activityContentValue.put("timestamp", timestamp[i]*1000L);
                activityContentValue.put("calories", (double)calorie[i]);
                activityContentValue.put("step", steps[i]);
                activityContentValue.put("distance", (double)distance[i]);
                activityContentValue.put("duration", duration[i]*1000L);
                activityContentValue.put("sensorID", sensorID);
                // Converted again from the raw value, which gives the same number as
                // currentPattern.
                activityContentValue.put("pattern", WearableMessageUtils.convertPatternWatchtoPhone( pattern[i] ));
                activityContentValue.put("timezone", timezone);
                activityContentValue.put("syncFlag", sync[i]);
            } catch(NumberFormatException e) {
                e.printStackTrace();
            }
            activityContentValues[i] =  activityContentValue;

            // for next roop
            prevPattern = currentPattern;
            prevTimestamp = currentTimestamp;
        }

        // Add the last 10 minute idel pattern
        long lastIdleTimestamp = (timestamp[totalCount-1]+600L)*1000L;
        // (last seconds + 600) × 1000 places the trailing idle row 10 minutes after the last array
        // element, which is the last record in order rather than necessarily maxTS.
        ActivityPatternData lastIdleData = getActivityPatternData( lastIdleTimestamp,  0, sensorID);
        patternList.add(lastIdleData);

        // save activity
        try {
            // An activity insert failure sets res to -1, but the pattern rows below are still
            // written.
            long count = mDB.setMultiActivity(activityContentValues);

            if(count == totalCount) {
                res = 0;
            } else {
                res = -1;
            }
        } catch (MemoryException e) {
            e.printStackTrace();
            res = -1;
        }


        //save activity pattern
        try{
            // The list is turned into an exact-size array because setMultiActivityPattern takes an
            // array.
            ContentValues patternContentValues[] = new ContentValues[patternList.size()];

            int i = 0;
            for(ActivityPatternData data : patternList) {
                patternContentValue = new ContentValues();
                patternContentValue.put("timestamp", data.getTimestamp());
                patternContentValue.put("pattern", data.getPatternType());
                patternContentValue.put("confidence", data.getConfidence());
                patternContentValue.put("trackID", data.getTrackID());
                patternContentValue.put("sensorID", data.getSensorID());
                patternContentValue.put("timezone", data.getTimezone());

                patternContentValues[i++] = patternContentValue;
            }

            long count = mDB.setMultiActivityPattern(patternContentValues);

            // The ACK requires both inserts to be complete, so a failure in either one suppresses
            // it.
            if(count == patternList.size() && res == 0) {
                res = 0;
            } else {
                res = -1;
            }
        } catch (MemoryException e) {
            e.printStackTrace();
            res = -1;
        }

        if (res == 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("totalCount", message.getInt("totalCount"));

            bundle.putString("type",
                    "Activity_ACK");
            send(bundle, sensorID, false);

        }

    }

    /**
     * Applies the same activity and pattern algorithm as procW2Activity to sensor 11403, whose
     * bundles carry long arrays; patterns are cast to int before conversion, and all arithmetic
     * stays in long.
     */
    private void procW3AActivity(int totalCount, Bundle message) {
        int sensorID = 11403;
        String timezone = TimeZone.getDefault().getID();
        int jump = 10;
        int res = 0;

        // Long arrays make every multiplication by 1000 below long arithmetic without an L suffix.
        long[] timestamp = message.getLongArray("timestamp");
        long[] calorie = message.getLongArray("calorie");
        long[] steps = message.getLongArray("step");
        long[] distance = message.getLongArray("distance");
        long[] duration = message.getLongArray("duration");
        long[] pattern = message.getLongArray("pattern");
        long[] sync = message.getLongArray("sync");

        long minTS = 0;
        long maxTS = 0;

        long firstTS = 0;
        int firstPattern = 0;
        // pattern interval in milliseconds
        int jumpTime = jump*60*1000;

        List<ActivityPatternData> patternList = new ArrayList<ActivityPatternData>();
        ActivityPatternData patternData;

        ContentValues activityContentValue = null;
        ContentValues activityContentValues[] = new ContentValues[totalCount];
        ContentValues patternContentValue = null;

        long currentTimestamp = 0;
        int currentPattern = 0;
        long prevTimestamp = 0;
        int prevPattern = 0;

        for (int i = 0; i < totalCount; i++ ) {
            // long × int promotes to long, so there is no overflow for epoch seconds.
            currentTimestamp = timestamp[i]*1000;
            if(minTS == 0) {
                minTS = currentTimestamp;
            }

            if(minTS > currentTimestamp) {
                minTS = currentTimestamp;
            }

            if(maxTS < currentTimestamp) {
                maxTS = currentTimestamp;
            }

            //save min, max timestamp
            if(mMinDataTime == 0) {
                mMinDataTime = currentTimestamp;
            }
            if(mMinDataTime > currentTimestamp) {
                mMinDataTime = currentTimestamp;
            }
            if(mMaxDataTime < currentTimestamp) {
                mMaxDataTime = currentTimestamp;
            }

        }

        try{
            // The delete range runs from the smallest to one past the largest timestamp in the
            // batch, in milliseconds.
            int activityCount = mDB.deleteActivity(minTS, maxTS+1, sensorID);
            int patternCount = mDB.deleteActivityPattern(minTS, maxTS+1, sensorID);
            DataLogger.debug(TAG+"[procW3AActivity] delete activity pattern :"+patternCount);

            //There is a special case.
            //After 10min from last activity should have idle pattern
            //If After 10 min is the idle pattern already exist, it should delete

            long afterJumpTS = maxTS + jumpTime;
            // As in procW2Activity, an idle row already stored at maxTS + 10 minutes is removed
            // before the new trailing idle row is added.
            ActivityPatternData[] afterjumpPattern = mDB.getActivityPattern( afterJumpTS, afterJumpTS+1, sensorID);
            if(afterjumpPattern!=null && afterjumpPattern[0].getPatternType() == 0) {
                DataLogger.debug(TAG+"[procW3AActivity] delete last idle pattern timestamp:"+afterjumpPattern[0].getTimestamp());
                mDB.deleteActivityPatternByID(afterjumpPattern[0].getID());
            }
            int exerciseCount = mDB.deleteExercise(minTS, maxTS+1, sensorID);

            DataLogger.debug(TAG+"[procW3AActivity] delete minTS:" + minTS + ", maxTS:" + maxTS
                    +" Act:" + activityCount + " Pat:" + patternCount + " Ex:" + exerciseCount);
        }catch(Exception e){
            e.printStackTrace();
        }


        // 1. check pattern before first time
        firstTS = timestamp[0]*1000;
        // The long watch value is narrowed to int because the converter takes an int.
        firstPattern = WearableMessageUtils.convertPatternWatchtoPhone( (int)pattern[0] );
        // Uses the same two-argument lookup as procW2Activity to decide whether a backward search
        // for the earlier pattern is needed.
        ActivityPatternData firstPatternData = mDB.getActivityPattern( firstTS, sensorID);

        //if exist pattern(idle type) of firstTS, it should be deleted.
        if(firstPatternData!=null) {
            DataLogger.debug(TAG+"[procW3AActivity] delete last idle pattern ");
            mDB.deleteActivityPatternByID( firstPatternData.getID());

            //find before pattern of firstTS. error check is for 2 days before
            long beforeJumpTS = firstTS - jumpTime;
            boolean isError = false;
            ActivityPatternData beforejumpPattern;

            while(true){
                beforejumpPattern = mDB.getActivityPattern( beforeJumpTS, sensorID);
                DataLogger.debug(TAG+"[procW3AActivity] before10minTS:"+ beforeJumpTS
                        +" before10minPattern :" + beforejumpPattern + " FirstP : " + firstPattern );

                if(beforejumpPattern != null) {
                    break;
                } else{
                    DataLogger.debug(TAG+"[procW3AActivity] check another 10 minutes before");
                    // Steps back 10 minutes per empty lookup, stopping more than two days before
                    // firstTS.
                    beforeJumpTS -= jumpTime;
                    if(beforeJumpTS < firstTS - (2 * 24 * 60 * 60 * 1000L)) {//error check for 2 days
                    DataLogger.debug(TAG+"[procW3AActivity] stop check");
                    isError = true;
                    break;
                }
                }
            }

            // if patter of 10minutes before firstTS is different with pattern of firstTS, then add it.
            if(isError == true) {
                patternData = getActivityPatternData(firstTS, firstPattern, sensorID);
                patternList.add(patternData);
            } else {
                if( beforejumpPattern.getPatternType() != firstPattern) {
                    patternData = getActivityPatternData(firstTS, firstPattern, sensorID);
                    patternList.add(patternData);
                }
            }

        } else {
            DataLogger.debug(TAG+"[procW3AActivity] add first Pattern ");
            patternData = getActivityPatternData(firstTS, firstPattern, sensorID);
            patternList.add(patternData);
        }


        // save first activity data
        activityContentValue = new ContentValues();
        try{
            activityContentValue.put("timestamp", firstTS);
            activityContentValue.put("calories", (double)calorie[0]);
            activityContentValue.put("step", steps[0]);
            activityContentValue.put("distance", (double)distance[0]);
            // duration[i] is long, so × 1000 stays long: 600 s becomes 600,000 ms.
            activityContentValue.put("duration", duration[0]*1000);
            activityContentValue.put("sensorID", sensorID);
            activityContentValue.put("pattern", firstPattern );
            activityContentValue.put("timezone", timezone);
            activityContentValue.put("syncFlag", sync[0]);
        } catch(NumberFormatException e) {
            e.printStackTrace();
        }
        activityContentValues[0] =  activityContentValue;

        DataLogger.debug(TAG+"[procW3AActivity] add first Activity  FirstTS:" + firstTS + " FirstP:" + firstPattern);
        // save remain activity data and pattern data
        prevTimestamp = firstTS;
        prevPattern = firstPattern;

        for (int i = 1; i < totalCount; i++ ) {
            currentTimestamp = (timestamp[i]*1000);
            // Each record's pattern is converted before being compared with the previous one.
            currentPattern = WearableMessageUtils.convertPatternWatchtoPhone( (int)pattern[i] );

            DataLogger.debug(TAG+"[procW3AActivity] i:" + i + " cTS:" + currentTimestamp
                    +" cP:" + currentPattern + " pTS:" + prevTimestamp +" pP:"+prevPattern);


            if(currentTimestamp - prevTimestamp > jumpTime) {
                long idleTS = prevTimestamp + jumpTime ;
                ActivityPatternData idlePatternData = getActivityPatternData( idleTS,  0, sensorID);
                patternList.add(idlePatternData);

                patternData = getActivityPatternData(currentTimestamp, currentPattern, sensorID);
                patternList.add(patternData);
            } else if ( currentTimestamp - prevTimestamp == jumpTime){
                //If pattern different with previous pattern, then it should be saved
                if(prevPattern != currentPattern ) {
                    patternData = getActivityPatternData( currentTimestamp, currentPattern, sensorID);
                    patternList.add(patternData);
                }
            }

            activityContentValue = new ContentValues();
            try{
                activityContentValue.put("timestamp", timestamp[i]*1000);
                activityContentValue.put("calories", (double)calorie[i]);
                activityContentValue.put("step", steps[i]);
                activityContentValue.put("distance", (double)distance[i]);
                activityContentValue.put("duration", duration[i]*1000);
                activityContentValue.put("sensorID", sensorID);
                activityContentValue.put("pattern", WearableMessageUtils.convertPatternWatchtoPhone( (int)pattern[i] ));
                activityContentValue.put("timezone", timezone);
                activityContentValue.put("syncFlag", sync[i]);
            } catch(NumberFormatException e) {
                e.printStackTrace();
            }
            activityContentValues[i] =  activityContentValue;

            // for next roop
            prevPattern = currentPattern;
            prevTimestamp = currentTimestamp;
        }

        // Add the last 10 minute idel pattern
        long lastIdleTimestamp = (timestamp[totalCount-1]+600)*1000;
        // Trailing idle row 600 s after the last element, converted to milliseconds in long
        // arithmetic.
        ActivityPatternData lastIdleData = getActivityPatternData( lastIdleTimestamp,  0, sensorID);
        patternList.add(lastIdleData);

        // save activity
        try {
            // The same exact-count rule as procW2Activity decides whether the ACK is sent.
            long count = mDB.setMultiActivity(activityContentValues);

            if(count == totalCount) {
                res = 0;
            } else {
                res = -1;
            }
        } catch (MemoryException e) {
            e.printStackTrace();
            res = -1;
        }


        //save activity pattern
        try{
            ContentValues patternContentValues[] = new ContentValues[patternList.size()];

            int i = 0;
            for(ActivityPatternData data : patternList) {
                patternContentValue = new ContentValues();
                patternContentValue.put("timestamp", data.getTimestamp());
                patternContentValue.put("pattern", data.getPatternType());
                patternContentValue.put("confidence", data.getConfidence());
                patternContentValue.put("trackID", data.getTrackID());
                patternContentValue.put("sensorID", data.getSensorID());
                patternContentValue.put("timezone", data.getTimezone());

                patternContentValues[i++] = patternContentValue;
            }

            long count = mDB.setMultiActivityPattern(patternContentValues);

            // Both the activity and the pattern inserts must succeed completely for res to stay 0.
            if(count == patternList.size() && res == 0) {
                res = 0;
            } else {
                res = -1;
            }
        } catch (MemoryException e) {
            e.printStackTrace();
            res = -1;
        }

        if (res == 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("totalCount", message.getInt("totalCount"));
            bundle.putString("type",
                    "Activity_ACK");
            send(bundle, sensorID, false);

        }

    }

    /**
     * Routes an incoming Activity batch to the right handler by deviceID; empty batches and
     * unknown IDs are dropped without an ACK.
     */
    private void procActivity(Bundle message) {
        if (message == null)
            return;

        int totalCount = 0;
        try{
            // Bundle.getInt returns 0 for a missing key, so an absent count is then rejected by
            // the <= 0 check below.
            totalCount = message.getInt("totalCount");
        }catch(NullPointerException e){
            DataLogger.debug(TAG+"[procActivity] no count value ");
            return;
        }

        DataLogger.debug(TAG+"[procActivity] count ===> " + totalCount);

        if(totalCount <= 0)
            return;

        // A missing deviceID reads as 0 and matches no branch, so that batch is ignored.
        int sensorID = message.getInt("deviceID");

        if(sensorID == 11402) {
            procW15Activity(totalCount, message);
        } else if(sensorID == 11401) {
            procW2Activity(totalCount, message);
        } else if(sensorID == 11403) {
            procW3AActivity(totalCount, message);
        }

    }

    /**
     * Saves alarm records, skipping any whose sync flag is 1 and for which the flagged lookup
     * already finds an alarm at that timestamp. The ACK is sent whenever res stays 0, which
     * includes the case where every record was skipped, so a duplicate batch is still
     * acknowledged.
     */
    private void procActivityAlarm(Bundle message)  {
        if (message == null)
            return;

        int res = 0;
        int inx = 0;
        int totalCount = 0;
        try{
            totalCount = message.getInt("totalCount");
        }catch(NullPointerException e){
            DataLogger.debug(TAG+"[procActivityAlarm] no counter");
            return;
        }

        DataLogger.debug(TAG + "[procActivityAlarm] counter ===> " + totalCount);

        int sensorID = message.getInt("deviceID");

        int[] sendTimestamp = message.getIntArray("timestamp");
        int[] sendAchevedTime = message.getIntArray("achievedTime");
        int[] sendSync = message.getIntArray("sync");
        int[] sendGoalCalorie = message.getIntArray("goalCalorie");
        int[] sendConsumedCalorie = message.getIntArray("consumedCalorie");

        List<ContentValues> timeList = new ArrayList<ContentValues>();

        for (int i = 0; i < totalCount; i++) {
            // Casting to long before multiplying keeps large second counts from wrapping.
            long timestamp = (long) sendTimestamp[i] * 1000;

            // Duplicate checks happen only for records flagged 1; other records are always
            // inserted.
            if(sendSync[i] == 1) {
                ActivityAlarmData[] getAlarm = mDB.getActivityAlarm(timestamp,
                        timestamp, sensorID, 1);

                if(getAlarm != null) {
                    DataLogger.debug(TAG + "[procActivityAlarm] already restored from FIM ");
                    continue;
                }
            }

            long achevedTime = (long) sendAchevedTime[i];
            ContentValues timeData = new ContentValues();
            try {
                timeData.put("timestamp", timestamp);
                // achievedTime arrives in seconds and is stored in milliseconds.
                timeData.put("achievedTime", achevedTime * 1000);
                timeData.put("syncFlag", sendSync[i]);
                timeData.put("timezone", TimeZone.getDefault().getID());
                timeData.put("sensorID", sensorID);
                timeData.put("goalCalories", sendGoalCalorie[i]);
                timeData.put("consumedCalories", sendConsumedCalorie[i]);
            } catch(NumberFormatException e) {
                e.printStackTrace();
            }

            timeList.add(timeData);

            inx++;
        }

        // With nothing left to insert, res stays 0 and the ACK below still goes out.
        if (inx > 0) {
            try {
                ContentValues[] timeData = new ContentValues[inx];
                timeList.toArray(timeData);

                long returnCnt = mDB.setMultiActivityAlarm(timeData);

                // Any positive insert count counts as success here, a looser rule than the exact
                // match used for activity.
                if (returnCnt > 0) {
                    res = 0;
                } else {
                    res = -1;
                }
            } catch (MemoryException e) {
                e.printStackTrace();
                res = -1;
            }
        }

        // The ACK echoes the watch's totalCount, not the number of rows inserted.
        if (res == 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("totalCount", message.getInt("totalCount"));

            bundle.putString("type", "ActivityAlarm_ACK");
            send(bundle, sensorID, false);

        }
    }

    /**
     * Stores one track per message, identified by its start time. An existing track at that start
     * only gets an ACK. Otherwise it builds the record, recomputes steps from calories when a
     * profile exists, copies location bounds stored for that start, saves it, and then links rows
     * sharing that start timestamp to the new track id.
     */
    private void procTrack(Bundle message)  {
        if(message == null)
            return;

        // The start time arrives in seconds and is widened to long before the multiplication
        // below.
        long timestamp = (long)message.getInt("startTimestamp");

        DataLogger.debug("[procTrack]StartTimestamp : "+timestamp);

        // This millisecond value is used for both the duplicate lookup and the stored record.
        timestamp *=1000;

        int sensorID = message.getInt("deviceID");
        // A non-empty result at exactly this start and sensor counts as already stored.
        TrackData[] track = mDB.getTrack(timestamp, timestamp, sensorID);

        // The ACK for an existing track echoes the original seconds value, which lets the watch
        // match it to the track it sent.
        if(track != null && track.length > 0 ) {
            DataLogger.debug("Track Record is already existed.");
            Bundle bundle = new Bundle();

            bundle.putInt("startTimestamp", message.getInt("startTimestamp"));

            bundle.putString("type", "Track_ACK");
            send(bundle, sensorID, false);

        } else {
            long id = 0;
            int res = 0;
            TrackData data = new TrackData();

            // Duration and end time are both widened to long before × 1000, so large second values
            // cannot wrap.
            long duration = (long)message.getInt("duration");
            duration *= 1000;
            long endTimestamp = (long)message.getInt("endTimestamp");
            endTimestamp *= 1000;

            data.setRecordingTime(duration);
            data.setStartTimestamp(timestamp);
            data.setEndTimestamp(endTimestamp);
            data.setSensorID(sensorID);
            // Measure type 2 is fixed for watch records; procSleep sets the same value.
            data.setMsrType((byte) 2);
            data.setAvgHR(message.getInt("avgHR"));
            // The float speed is widened to double; the log line shows both forms, so any rounding
            // can be checked.
            float favrspeed = message.getFloat("avgSpeed");
            double davrspeed = (double) favrspeed;
            DataLogger.debug(TAG + "[procTrack] favrspeed : " + favrspeed + " davrspeed : " + davrspeed);
            data.setAvgSpeed(davrspeed);
            data.setCalories(message.getInt("calorie"));
            data.setSteps(message.getInt("steps"));
            data.setDistance(message.getInt("distance"));
            data.setZoomLevel((byte) 0);

            // Intensity and exercise type are converted from watch to phone numbering before
            // saving.
            data.setGoalIntensity(WearableMessageUtils.convertIntensityWatchtoPhone(message.getInt("goalIntensity")));
            data.setExerciseType(WearableMessageUtils.convertTrackPatternWatchtoPhone(message.getInt("exerciseType")));

            DataLogger.debug(TAG+"[procTrack] end : " + endTimestamp+" start : "+timestamp+" HR : "
                    + data.getAvgHR()+" duration : " + duration +"speed : " + data.getAvgSpeed());

            // When a profile exists, the steps from the message are replaced by steps derived from
            // calories, height, weight and exercise type.
            Person person = mDB.getPersonInfo();
            if(person != null){
                int trackState = data.getExerciseType();
                int steps = ActivityUtils.getStepsForCalorie(person.getHeight(), person.getWeight(),
                        data.getCalories(), trackState);

                data.setSteps(steps);
            }

            // Location bounds, if any were recorded for this start time, are merged into the
            // record before saving.
            TrackData locationData = mDB.getTrackLocation( timestamp );
            if(locationData != null) {
                data.setStartAddress(locationData.getStartAddress());
                data.setEndAddress(locationData.getEndAddress());

                data.setMaxLongitude(locationData.getMaxLongitude());
                data.setMinLongitude(locationData.getMinLongitude());
                data.setMaxLatitude(locationData.getMaxLatitude());
                data.setMinLatitude(locationData.getMinLatitude());
                data.setMaxAltitude(locationData.getMaxAltitude());
                data.setMinAltitude(locationData.getMinAltitude());
            }

            try {
                // The message's sync flag is passed through; a missing "sync" reads as 0.
                id = mDB.setTrack(data, message.getInt("sync"));
            } catch (MemoryException e) {
                e.printStackTrace();
                id = -1;
            }
            // Only -1 counts as failure, so an id of 0 still leads to an ACK but skips the linking
            // below.
            if (id == -1) {
                res = -1;
            }

            // Rows stored at this start timestamp are linked to the new track id; a failure here
            // is logged and does not block the ACK.
            if(id > 0 ) {
                try {
                int count = mDB.updateTrackID( timestamp, id );
                DataLogger.debug(TAG+"[procTrack] updateTrackID -> count: " + count);
                } catch ( MemoryException e ) {
                    e.printStackTrace();
                }
            }

            if (res == 0) {
                Bundle bundle = new Bundle();

                bundle.putInt("startTimestamp",
                        message.getInt("startTimestamp"));

                bundle.putString("type",
                        "Track_ACK");
                send(bundle, sensorID, false);
            }
        }
    }

    /**
     * Saves the route points of one track, each carrying the track's startTimestamp. If the
     * flagged lookup already finds the track, it only acknowledges. Sensor 11401 sends int arrays,
     * sensor 11403 long arrays, and any other sensor gets neither a save nor an ACK.
     */
    private void procTrackDetail(Bundle message)  {
        if (message == null)
            return;

        int res = 0;
        // The int is cast to long before × 1000, so the multiplication happens in long.
        long   startTimestamp = (long)message.getInt("startTimestamp") * 1000;
        int totalCount = 0;

        int sensorID = message.getInt("deviceID");
        int[] timestamp;
        float[] latitude;
        float[] longitude;
        float[] altitude;
        int[] heartrate;
        int[] recordingStatus;
        int[] sync;

        long timestampL[];
        long recordingStatusL[];
        long heartrateL[];
        long syncL[];

        try{
            totalCount = message.getInt("totalCount");
        }catch(NullPointerException e){
            DataLogger.debug(TAG+"[procTrackDetail] no counter");
            return;
        }

        DataLogger.debug(TAG+"[procTrackDetail] Counter ===> " + totalCount);

        // The four-argument lookup with 1 decides whether this track's points are treated as
        // already stored.
        TrackData[] track = mDB.getTrack(startTimestamp, startTimestamp, sensorID, 1 );

        // An existing track short-circuits the save, so a resent detail batch only gets an ACK.
        if(track != null){
            //already restored. just send ACK
            DataLogger.debug(TAG+"[procTrackDetail] already restored. send ACK");

            Bundle bundle = new Bundle();
            bundle.putInt("totalCount", message.getInt("totalCount"));

            bundle.putString("type", "TrackDetail_ACK");
            send(bundle, sensorID, false);

        } else if ( sensorID == 11401 ) {

            // One slot per point; the bulk insert needs the full array.
            ContentValues timeData[] = new ContentValues[totalCount];
            timestamp = message.getIntArray("timestamp");
            latitude = message.getFloatArray("latitude");
            longitude = message.getFloatArray("longitude");
            altitude = message.getFloatArray("altitude");
            heartrate = message.getIntArray("heartrate");
            recordingStatus = message.getIntArray("recordingStatus");
            sync = message.getIntArray("sync");

            int i = 0;
            for (i = 0; i < totalCount; i++) {
                // Each point's seconds are widened to long before conversion to milliseconds.
                long ts = (long)timestamp[i];
                ts = ts * 1000;
                ContentValues detailData = new ContentValues();
                detailData.put("longitude", longitude[i]);
                detailData.put("latitude", latitude[i]);
                detailData.put("altitude", altitude[i]);
                detailData.put("heartRate", heartrate[i]);
                try {
                    detailData.put("timestamp", ts);
                    detailData.put("startTimestamp", startTimestamp);
                    detailData.put("recordingStatus", recordingStatus[i]);
                } catch(NumberFormatException e) {
                    e.printStackTrace();
                }
                detailData.put("syncFlag", sync[i]);

                timeData[i] = detailData;
            }

            // After the loop i equals totalCount, so with a count of 0 nothing is inserted, res
            // stays 0, and the ACK is still sent.
            if (i > 0) {
                try{
                    long returnCnt = mDB.setMultiTrackDetail(timeData);

                    // The ACK requires every point to be inserted.
                    if (returnCnt == totalCount) {
                        res = 0;

                    } else {
                        res = -1;
                    }

                } catch (MemoryException e) {
                    e.printStackTrace();
                    res = -1;
                }
            }

            if (res == 0) {
                DataLogger.debug(TAG+"[procTrackDetail] send ACK");
                Bundle sendBundle = new Bundle();
                sendBundle.putInt("totalCount", message.getInt("totalCount"));
                sendBundle.putString("type", "TrackDetail_ACK");
                send(sendBundle, sensorID, false);
            }
        } else if ( sensorID == 11403) {
            // The 11403 branch repeats the same steps with long arrays for timestamp, heart rate,
            // recording status and sync.
            ContentValues timeData[] = new ContentValues[totalCount];
            timestampL = message.getLongArray("timestamp");
            latitude = message.getFloatArray("latitude");
            longitude = message.getFloatArray("longitude");
            altitude = message.getFloatArray("altitude");
            heartrateL = message.getLongArray("heartrate");
            recordingStatusL = message.getLongArray("recordingStatus");
            syncL = message.getLongArray("sync");

            int i = 0;
            for (i = 0; i < totalCount; i++) {
                // Already long, so × 1000 needs no cast.
                long ts = timestampL[i];
                ts = ts * 1000;
                ContentValues detailData = new ContentValues();
                detailData.put("longitude", longitude[i]);
                detailData.put("latitude", latitude[i]);
                detailData.put("altitude", altitude[i]);
                detailData.put("heartRate", heartrateL[i]);
                try {
                    detailData.put("timestamp", ts);
                    detailData.put("startTimestamp", startTimestamp);
                    detailData.put("recordingStatus", recordingStatusL[i]);
                } catch(NumberFormatException e) {
                    e.printStackTrace();
                }
                detailData.put("syncFlag", syncL[i]);

                timeData[i] = detailData;
            }

            if (i > 0) {
                try{
                    long returnCnt = mDB.setMultiTrackDetail(timeData);

                    if (returnCnt == totalCount) {
                        res = 0;

                    } else {
                        res = -1;
                    }

                } catch (MemoryException e) {
                    e.printStackTrace();
                    res = -1;
                }
            }

            if (res == 0 ) {
                DataLogger.debug(TAG+"[procTrackDetail] send ACK");
                Bundle sendBundle = new Bundle();
                sendBundle.putInt("totalCount", message.getInt("totalCount"));
                sendBundle.putString("type", "TrackDetail_ACK");
                send(sendBundle, sensorID, false);
            }
        }

    }

    /**
     * Saves motion-counter records using the same rule as procActivityAlarm: records flagged 1
     * that the flagged lookup already finds are skipped, the rest are bulk-inserted, and the ACK
     * goes out when res stays 0.
     */
    private void procMotionCounter(Bundle message) {
        if (message == null)
            return;

        int res = 0;
        int inx = 0;
        int totalCount = 0;

        try{
            // A missing count reads as 0, so the loop does nothing and the ACK is still sent.
            totalCount = message.getInt("totalCount");
        }catch(NullPointerException e){
            DataLogger.debug(TAG+"[procMotionCounter] no counter");
            return;
        }

        DataLogger.debug(TAG + "[procMotionCounter] Motion Counter ===> " + totalCount);

        int sensorID = message.getInt("deviceID");
        ContentValues timeData;

        int[] sendTimestamp = message.getIntArray("timestamp");
        int[] sendType = message.getIntArray("motionType");
        int[] sendCount = message.getIntArray("count");
        int[] sendDuration = message.getIntArray("duration");
        int[] sendSync = message.getIntArray("sync");
        List<ContentValues> timeList = new ArrayList<ContentValues>();

        for (int i = 0; i < totalCount; i++) {
            // Both timestamp and duration are widened before × 1000.
            long timestamp = (long) sendTimestamp[i] * 1000;
            long duration = (long) sendDuration[i] * 1000;

            // Records not flagged 1 are inserted without any duplicate check.
            if(sendSync[i] == 1) {
                MotionCounterData[] getCounter = mDB.getMotionCounter(timestamp,
                        timestamp, sensorID, 1 );

                if(getCounter != null) {
                    DataLogger.debug(TAG + "[procMotionCounter] already restored from FIM ");
                    continue;
                }
            }

            timeData = new ContentValues();

            try {
                timeData.put("timestamp", timestamp);
                timeData.put("motionType", sendType[i]);
                timeData.put("count", sendCount[i]);
                timeData.put("duration", duration);
                timeData.put("sensorID", sensorID);
                timeData.put("syncFlag", sendSync[i]);
                timeData.put("timezone", TimeZone.getDefault().getID());
            } catch(NumberFormatException e) {
                e.printStackTrace();
            }

            timeList.add(timeData);

            inx++;
        }

        // inx counts only the records actually queued, so the array has no empty slots.
        if (inx > 0) {
            try {
                ContentValues [] counterList = new ContentValues[inx];
                timeList.toArray(counterList);

                long returnCnt = mDB.setMultiMotionCounter(counterList);

                // Success is any positive insert count.
                if (returnCnt > 0) {
                    res = 0;
                } else {
                    res = -1;
                }
            } catch (MemoryException e) {
                e.printStackTrace();
                res = -1;
            }
        }

        if (res == 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("totalCount", message.getInt("totalCount"));

            bundle.putString("type", "MotionCounter_ACK");
            send(bundle, sensorID, false);

        }


    }


    /**
     * Sends the ranking list in one untimed message; every entry fills one slot in nine parallel
     * arrays, with null text fields replaced by empty strings and measurement times cut to
     * seconds.
     */
    public void sendRank(RankingData[] mRankingInfo, int sensorID) {
        // A non-null array passes this check even when empty, and then a message with totalCount 0
        // is sent.
        if(mRankingInfo !=null && mRankingInfo.length >= 0) {
            Bundle message = new Bundle();
            int[] timestamp = new int[mRankingInfo.length];
            int[] rank = new int[mRankingInfo.length];
            int[] isMyrank = new int[mRankingInfo.length];
            int[] calorie =  new int[mRankingInfo.length];
            String[] firstName =  new String[mRankingInfo.length];
            String[] lastName =  new String[mRankingInfo.length];
            String[] comment =  new String[mRankingInfo.length];
            String[] email =  new String[mRankingInfo.length];
            String[] phone =  new String[mRankingInfo.length];

            long measureTimestamp;
            for(int i = 0; i<mRankingInfo.length; i++){
                // The measurement time arrives as a string; a null or empty string leaves the
                // timestamp at 0.
                String measureTime = mRankingInfo[i].getMeasurement_time();

                measureTimestamp = 0;
                // The string is parsed to milliseconds and divided down to seconds before the int
                // cast.
                if(measureTime != null && measureTime.length() >0 )
                    measureTimestamp = CalendarUtils.convertStringToTimestamp( measureTime )/1000;

                DataLogger.debug(TAG+"[sendRank] measureTime: " + measureTime +
                        " measureTimestamp: " + measureTimestamp);

                timestamp[i] = (int)measureTimestamp;
                rank[i] = mRankingInfo[i].getRank();
                isMyrank[i] = mRankingInfo[i].getIsmyrank();
                // Every text slot gets a string, so the watch never receives null entries in these
                // arrays.
                if (mRankingInfo[i].getFirstName() != null)
                    firstName[i] = mRankingInfo[i].getFirstName();
                else
                    firstName[i] = "";
                if (mRankingInfo[i].getLastName() != null)
                    lastName[i] = mRankingInfo[i].getLastName();
                else
                    lastName[i] = "";
                if (mRankingInfo[i].getComment() != null)
                    comment[i] = mRankingInfo[i].getComment();
                else
                    comment[i] = "";

                if (mRankingInfo[i].getEmail() != null)
                    email[i] = mRankingInfo[i].getEmail();
                else
                    email[i] = "";

                if (mRankingInfo[i].getPhone() != null)
                    phone[i] = mRankingInfo[i].getPhone();
                else
                    phone[i] = "";

                // Calories are truncated toward zero, for example 250.7 becomes 250.
                calorie[i] = (int) mRankingInfo[i].getCalories();
            }

            message.putIntArray("lastUpdatedTimestamp", timestamp);
            message.putIntArray("calorie", calorie);
            message.putIntArray("ranking", rank);
            message.putIntArray("isMyrank", isMyrank);
            message.putStringArray("firstName", firstName);
            message.putStringArray("lastName", lastName);
            message.putStringArray("email", email);
            message.putStringArray("phone", phone);
            message.putStringArray("comment", comment);
            message.putString("type", "Ranking");

            // totalCount equals the length of each array in the message.
            message.putInt("totalCount", mRankingInfo.length);
            send(message, sensorID, false);
        }
    }

    /**
     * Answers ClientIDRequest with the unique client id; when neither account slot 0 nor slot 1 is
     * signed in, the reply also carries errorCode NO_AUTHORITY, and the id is included either way.
     */
    private void procCustomerID(Bundle message) {
        if (message == null) {
            return;
        }

        int sensorID = message.getInt("deviceID");
        String msgType = message.getString("type");

        if (msgType.equals("ClientIDRequest")) {
            DataLogger.debug(TAG+"[procCustomerID] MSG_TYPE_CUSTOMER_ID_REQUEST");

            Bundle bundle = new Bundle();

            // Both account indexes must be signed out for the error code to be added.
            if(!LGAccountInterface.isLGAccountSignedIn(mContext, 0) &&
               !LGAccountInterface.isLGAccountSignedIn(mContext, 1)) {
                bundle.putString("errorCode", "NO_AUTHORITY");
            }

            bundle.putString("type", "ClientIDRequest_ACK");
            // The id is produced by PhoneNumberUtils.getUniqueClientId for this context.
            bundle.putString("ClientID", PhoneNumberUtils.getUniqueClientId(mContext));
            send(bundle, sensorID, false);
        }
    }

    /**
     * Serves rankings: a RankingRequest gets the stored list or, when there is none, an immediate
     * RankingEnd, and a Ranking_ACK is answered with RankingEnd, so a full exchange runs
     * RankingRequest, Ranking, Ranking_ACK, RankingEnd.
     */
    private void procRanking(Bundle message) {
        if (message == null) {
            return;
        }

        int sensorID;
        String msgType = message.getString("type");

        if (msgType.equals("RankingRequest")) {
            sensorID = message.getInt("deviceID");
            DataLogger.debug(TAG+"[procRanking] Ranking Request.");

            // Reads the whole stored ranking; no filtering happens here.
            RankingData[] mRankingInfo = mDB.getRanking();

            if(mRankingInfo != null && mRankingInfo.length > 0 ) {
                DataLogger.debug(TAG+"[procRanking] mRankingInfo.length: "+mRankingInfo.length);
                sendRank(mRankingInfo, sensorID);

            } else {
                DataLogger.debug(TAG+"[procRanking] no ranking List. send Ranking End ");
                Bundle bundle = new Bundle();
                bundle.putString("type", "RankingEnd");
                send(bundle, sensorID, false);
            }


        }
        else if (msgType.equals("Ranking_ACK")) {
            // The acknowledgement only closes the exchange; nothing is stored.
            sensorID = message.getInt("deviceID");
            Bundle bundle = new Bundle();
            bundle.putString("type",
                    "RankingEnd");

            send(bundle, sensorID, false);
        }

    }

    /**
     * Moves the restore state machine: RestoreStart_ACK marks restore as running and starts the
     * first category, and RestoreEnd_ACK clears the flag; messageHandler ensures the message and
     * type are non-null.
     */
    private void procRestore(Bundle message)  {
        String msgType = message.getString("type");

        // Restore begins only once the watch acknowledges RestoreStart, not when restore itself
        // runs.
        if(msgType.equals("RestoreStart_ACK")) {
            mRestoreProgress = true;

            restoreController();

        } else if(msgType.equals("RestoreEnd_ACK")) {
            // mRestoreOrder is left at its final value here; only restore resets it.
            mRestoreProgress = false;
        }
    }

    /**
     * Stores stress records. For 11401 the duplicate check applies only to records flagged 1; for
     * 11403 every record is checked with the -1 lookup and inserted only when nothing is stored at
     * that timestamp. Other sensors insert nothing yet still receive an ACK because res stays 0.
     */
    private void procStress(Bundle message) {
        if (message == null)
            return;

        int res = 0;
        int inx = 0;
        int totalCount = 0;

        try{
            totalCount = message.getInt("totalCount");
        }catch(NullPointerException e){
            DataLogger.debug(TAG+"[procStress] no counter");
            return;
        }

        DataLogger.debug(TAG + "[procStress] Counter ===> " + totalCount);

        int sensorID = message.getInt("deviceID");
        ContentValues timeData;

        int[] sendTimestamp;
        int[] sendStressIndex;
        int[] sendMinHR;
        int[] sendMaxHR;
        int[] sendAvgHR;
        int[] sendSync;
        List<ContentValues> timeList = new ArrayList<ContentValues>();
        long timestamp;
        long timestampL[];
        long stressIndexL[];
        long minHRL[];
        long maxHRL[];
        long avgHRL[];
        long syncL[];

        // 11401 sends int arrays and 11403 sends long arrays, so each branch reads its own array
        // types.
        if (sensorID == 11401) {
    
            sendTimestamp = message.getIntArray("timestamp");
            sendStressIndex = message.getIntArray("stressIndex");
            sendMinHR = message.getIntArray("minHR");
            sendMaxHR = message.getIntArray("maxHR");
            sendAvgHR = message.getIntArray("avgHR");
            sendSync = message.getIntArray("sync");
    
            for (int i = 0; i < totalCount; i++) {
                timestamp = (long) sendTimestamp[i] * 1000;
    
                // Only records flagged 1 are checked against existing rows.
                if(sendSync[i] == 1) {
                    StressData[] getStress = mDB.getStress(timestamp,
                            timestamp, sensorID, 1 );
    
                    if(getStress != null) {
                        DataLogger.debug(TAG + "[procStress] already restored from FIM ");
                        continue;
                    }
                }
    
                timeData = new ContentValues();
    
                try {
                    timeData.put("timestamp", timestamp);
                    timeData.put("stressIndex", sendStressIndex[i]);
                    timeData.put("minHR", sendMinHR[i]);
                    timeData.put("maxHR", sendMaxHR[i]);
                    timeData.put("avgHR", sendAvgHR[i]);
                    timeData.put("syncFlag", sendSync[i]);
                    timeData.put("timezone", TimeZone.getDefault().getID());
                    timeData.put("sensorID", sensorID);
                } catch(NumberFormatException e) {
                    e.printStackTrace();
                }
    
                timeList.add(timeData);
    
                inx++;
            }

        } else if( sensorID == 11403) {
            // The 11403 branch ignores the sync flag when checking for duplicates.
            timestampL = message.getLongArray("timestamp");
            stressIndexL = message.getLongArray("stressIndex");
            minHRL = message.getLongArray("minHR");
            maxHRL = message.getLongArray("maxHR");
            avgHRL = message.getLongArray("avgHR");
            syncL = message.getLongArray("sync");
            DataLogger.debug( TAG+"[procStress] SensorID : W3A - " + totalCount);

            for (int i = 0; i < totalCount; i++) {
                timestamp = timestampL[i] * 1000;

                // The -1 lookup is used for every record, so any stored row at that timestamp
                // blocks the insert.
                StressData[] value = mDB.getStress(timestamp,
                        timestamp, sensorID, -1 );

                // Records already present are skipped silently, and the ACK below still echoes the
                // full totalCount.
                if(value == null) {

                    timeData = new ContentValues();

                    try {
                        timeData.put("timestamp", timestamp);
                        timeData.put("stressIndex", stressIndexL[i]);
                        timeData.put("minHR", minHRL[i]);
                        timeData.put("maxHR", maxHRL[i]);
                        timeData.put("avgHR", avgHRL[i]);
                        timeData.put("syncFlag", syncL[i]);
                        timeData.put("timezone", TimeZone.getDefault().getID());
                        timeData.put("sensorID", sensorID);
                    } catch(NumberFormatException e) {
                        e.printStackTrace();
                    }

                    timeList.add(timeData);

                    inx++;
                    DataLogger.debug( TAG+"[procStress] getStress - inx : " + inx +
                                   "timestamp : " + timestamp);
                }
            }

        }

        // With every record skipped, no insert happens and res stays 0, so the ACK is still sent.
        if (inx > 0) {
            try {
                ContentValues [] counterList = new ContentValues[inx];
                timeList.toArray(counterList);

                long returnCnt = mDB.setMultiStress(counterList);
                DataLogger.debug( TAG+"[procStress] setMultiStress - length : " + counterList.length+
                                  "returncnt : "+returnCnt);

                // Success means at least one row was inserted.
                if (returnCnt > 0) {
                    res = 0;
                } else {
                    res = -1;
                }
            } catch (MemoryException e) {
                e.printStackTrace();
                res = -1;
            }
        }

        // The ACK echoes the received totalCount rather than the inserted count.
        if (res == 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("totalCount", message.getInt("totalCount"));

            bundle.putString("type", "Stress_ACK");
            send(bundle, sensorID, false);
        }
    }

    /**
     * Stores one sleep session per message, links the stored sleep-detail rows that share its
     * start timestamp to the new session id, and acknowledges with the original start seconds.
     */
    private void procSleep(Bundle message)  {
        if (message == null)
            return;

        SleepData sleepData = new SleepData();
        int res = 0;

        // Both boundaries are widened to long before × 1000.
        long startTimestamp = (long)message.getInt("startTimestamp");
        startTimestamp *= 1000;
        long endTimestamp = (long) message.getInt("endTimestamp");
        endTimestamp *= 1000;

        sleepData.setStartTimestamp(startTimestamp);
        sleepData.setEndTimestamp(endTimestamp);

        int sensorID = message.getInt("deviceID");
        sleepData.setSensorID(sensorID);
        sleepData.setSleepEfficiency(message.getFloat("sleepEfficiency"));
        // Wake-up and sleep time are stored exactly as received, with no seconds-to-milliseconds
        // conversion.
        sleepData.setWakeUpTime(message.getInt("wakeupTime"));
        sleepData.setSleepTime(message.getInt("sleepTime"));
        // Measure type 2 matches the value procTrack sets for watch tracks.
        sleepData.setMeasureType((byte) 2);

        long id = 0;
        try {
            // The sync flag from the message is passed through; a missing one reads as 0.
            id = mDB.setSleep(sleepData, message.getInt("sync"));
        } catch (MemoryException e) {
            e.printStackTrace();
            id = -1;
        }
        // Linking runs only when the save did not return -1; a failure while linking is logged and
        // the ACK is still sent.
        if (id == -1) {
            res = -1;
        } else {
            int count=0;
            try {
                // Detail rows are matched to the session by start timestamp in milliseconds.
                count = mDB.updateSleepID( sleepData.getStartTimestamp(), id);
            } catch (MemoryException e) {
                e.printStackTrace();
            }

            DataLogger.debug(TAG + "[procSleep] id: " + id + ", updated sleep detail count: " + count);
        }

        if (res == 0) {
            DataLogger.debug(TAG + "[procSleep] send ACK");
            Bundle bundle = new Bundle();

            bundle.putInt("startTimestamp",
                    message.getInt("startTimestamp"));

            bundle.putString("type",
                    "Sleep_ACK");
            send(bundle, sensorID, false);
        }
    }

    /**
     * Stores one sleep-stage sample that belongs to the session starting at startTimestamp, then
     * acknowledges it with the original timestamp seconds.
     */
    private void procSleepDetail(Bundle message)  {
        if (message == null)
            return;

        SleepDetailData sleepDetailData = new SleepDetailData();
        int res = 0;
        // Both timestamps are widened to long before conversion to milliseconds.
        long timestamp = (long)message.getInt("timestamp");
        timestamp *= 1000;
        long startTimestamp = (long)message.getInt("startTimestamp");
        startTimestamp *= 1000;

        sleepDetailData.setStartTimestamp(startTimestamp);
        sleepDetailData.setTimestamp(timestamp);
        sleepDetailData.setSleepStage(message.getInt("sleepStage"));

        long id = 0;
        try {
            // The sync flag from the message is passed through to the database.
            id = mDB.setSleepDetail(sleepDetailData, message.getInt("sync"));
        } catch (MemoryException e) {
            e.printStackTrace();
            id = -1;
        }
        if (id == -1) {
            res = -1;
        }

        // sensorID stays 0 here because this handler never reads deviceID, so the ACK goes to
        // sensor 0, as the untimed profile and goal pushes do.
        int sensorID = 0;
        DataLogger.printSleepDetail(sleepDetailData);

        if (res == 0) {
            DataLogger.debug(TAG+"[procSleepDetail] send ACK");
            Bundle bundle = new Bundle();
            bundle.putInt("timestamp", message.getInt("timestamp"));

            bundle.putString("type",
                    "SleepDetail_ACK");
            send(bundle, sensorID, false);

        }
    }

    /**
     * Stores heart-rate samples. For 11401 it inserts only, skipping records flagged 1 that are
     * already stored; for 11402 and 11403 each sample is first passed to updateHeartRate, and only
     * samples that updated no row are bulk-inserted. Any other sensor inserts nothing but is still
     * acknowledged.
     */
    private void procHeartRate(Bundle message) {
        if (message == null) {
            return;
        }

        int res = 0;
        int inx = 0;
        long timestamp;
        int totalCount = 0;

        try{
            totalCount = message.getInt("totalCount");
        }catch(NullPointerException e){
            DataLogger.debug(TAG+"[procHeartRate] no heart rate");
            return;
        }

        DataLogger.debug(TAG + "[procHeartRate] Counter ===> " + totalCount);

        List<ContentValues> heartRateList = new ArrayList<ContentValues>();

        int sensorID = message.getInt("deviceID");

        // 11401 sends int arrays; the other two IDs send long arrays, including an extra "pattern"
        // array.
        if (sensorID == 11401) {
            int[] sendTimestamp;
            int[] sendSync;
            int[] sendHR = message.getIntArray("heartRate");
    
            sendTimestamp = message.getIntArray("timestamp");
            sendSync = message.getIntArray("sync");
    
            for (int i = 0; i < totalCount; i++) {
                ContentValues values = null;
                timestamp = (long) sendTimestamp[i] * 1000;

                // Only flagged records are checked; if a matching row exists the sample is
                // dropped.
                if(sendSync[i] == 1) {
                    HeartRateData[] heartRate = mDB.getHeartRate(timestamp,
                            timestamp, sensorID, 1 );

                    if(heartRate != null) {
                        DataLogger.debug(TAG + "[procHeartRate] already restored from FIM ");
                        continue;
                    }
                }
    
                values = new ContentValues();
                try {
                    values.put("timestamp", timestamp);
                    values.put("heartRate", sendHR[i]);
                    values.put("syncFlag", sendSync[i]);
                    values.put("timezone", TimeZone.getDefault().getID());
                    values.put("sensorID", sensorID);
                    values.put("ppgInterval", 0);
                    values.put("exerciseType", -1);
                } catch(NumberFormatException e) {
                    e.printStackTrace();
                }
    
                heartRateList.add(values);
    
                inx++;

            }
        } else if ( sensorID == 11402 ||
                    sensorID == 11403 ) {
            DataLogger.debug(TAG + "############## [procHeartRate] W1.5 ######################");
            long[] sendTimestamp;
            long[] sendSync;
            // getLongArray returns null when the key is absent, which matters for the nested try
            // around exerciseType below.
            long[] sendHR = message.getLongArray("heartRate");
            // The "pattern" array supplies each sample's exerciseType for these devices; the 11401
            // branch always writes -1 instead.
            long[] sendType = message.getLongArray("pattern");

            sendTimestamp = message.getLongArray("timestamp");
            sendSync = message.getLongArray("sync");

            for (int i = 0; i < totalCount; i++) {
                ContentValues values = null;
                // Converted to milliseconds in long arithmetic.
                timestamp = sendTimestamp[i];
                timestamp *= 1000;

                values = new ContentValues();
                try {
                    values.put("timestamp", timestamp);
                    values.put("heartRate", sendHR[i]);
                    values.put("syncFlag", sendSync[i]);
                    values.put("timezone", TimeZone.getDefault().getID());
                    values.put("sensorID", sensorID);
                    values.put("ppgInterval", 0);
                // If the pattern array is missing, indexing it throws, the error is logged, and
                // the row is kept without an exerciseType value.
                try {
                    values.put("exerciseType", sendType[i]);
                } catch (Exception e) {
                    DataLogger.error(TAG + "[procHeartRate] exerciseType field is missing");
                }

                } catch(NumberFormatException e) {
                    e.printStackTrace();
                }

                try {
                    // Works as an upsert: an existing row is updated in place, and only when
                    // nothing was updated is the sample queued for insertion.
                    int updateCnt = mDB.updateHeartRate(values);

                    // A MemoryException from the update skips the sample entirely, since neither
                    // path runs for it.
                    if (updateCnt == 0) {
                        heartRateList.add(values);
                        inx++;
                    }
                } catch (MemoryException e) {
                    e.printStackTrace();
                }


            }

        }

        // inx counts the samples needing insertion; with all of them updated in place, res stays 0
        // and the ACK still goes out.
        if (inx > 0) {
            DataLogger.debug(TAG + "[procUserInfo] insert count: " + inx+", update count: "+(totalCount-inx));
            try {
                ContentValues[] bulkValues = new ContentValues[inx];
                heartRateList.toArray(bulkValues);

                long returnCnt = mDB.setMultiHeartRate(bulkValues);

                if (returnCnt > 0) {
                    res = 0;
                } else {
                    res = -1;
                }
            } catch (MemoryException e) {
                e.printStackTrace();
                res = -1;
            }
        }

        if (res == 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("totalCount", message.getInt("totalCount"));

            bundle.putString("type", "HeartRate_ACK");
            send(bundle, sensorID, false);
        }
    }

    /**
     * Merges the profile using timestamps. For UserInfo, a strictly newer watch profile is saved
     * and echoed as the ACK; otherwise a real local profile wins and is sent back, while a default
     * local profile yields to the watch. With no local profile the watch's is saved. A
     * UserInfo_ACK applies the same merge without replying.
     */
    private void procUserInfo(Bundle message) {
        int sensorID = message.getInt("deviceID");
        String msgType = message.getString("type");

        if (msgType.equals("UserInfo")) {
            DataLogger.debug(TAG + "[procUserInfo] MSG_TYPE_USER_INFO ");
            // The local profile is converted to watch form, in seconds, so its timestamp can be
            // compared with the incoming one.
            Bundle localBundle = getLocalProfile();

            if (localBundle != null) {
                // compare timestamps
                if (message.getInt("timestamp") > localBundle.getInt("timestamp")) {
                    // Equal timestamps do not reach this branch, so a tie keeps the phone's
                    // profile.
                    DataLogger.debug(TAG + "[procUserInfo] watch profile is later");
                    //set my profile
                    setLocalProfile(message);

                    // The watch's own bundle, now saved, goes back as the ACK with only its type
                    // changed.
                    message.putString("type", "UserInfo_ACK");

                    send(message, sensorID, false);
                } else {
                    // The phone's data wins, but the earlier of the two first timestamps is still
                    // kept.
                    DataLogger.debug(TAG + "[procUserInfo] phone profile is later");

                    // Both first timestamps are seconds; the smaller one is the earlier start.
                    int phoneStartTimestamp = localBundle.getInt("firstTimestamp");
                    int watchStartTimestamp = message.getInt("firstTimestamp");

                    // A default profile is treated as placeholder data that the watch may
                    // overwrite even when its timestamp is not newer.
                    boolean isDefault = localBundle.getBoolean("isDefault");
                    if (!isDefault) {
                        // check firstTimestamp.
                        //    check phone value with watch value is earliear.
                        if (phoneStartTimestamp > watchStartTimestamp) {
                            // For example, with phone 500 and watch 300 the local start moves to
                            // 300 and is saved before the reply.
                            localBundle.putInt("firstTimestamp", watchStartTimestamp);
                            setLocalProfile(localBundle);
                        }

                        localBundle.putString("type", "UserInfo_ACK");
                        send(localBundle, sensorID, false);
                    } else {
                        // With a default local profile the watch data is saved, but the earliest
                        // known first timestamp is kept.
                        DataLogger.debug(TAG + "[procUserInfo] phone profile is default, so save watch profile");
                        // save to watch profile. using watch value
                        //    check phone value with watch value is earliear.
                        if (phoneStartTimestamp < watchStartTimestamp) {
                            // For example, with phone 300 and watch 500 the watch bundle is
                            // lowered to 300 before saving and replying.
                            message.putInt("firstTimestamp", phoneStartTimestamp);
                        }

                        // Saving also updates last_profile_sync_time when it succeeds, which makes
                        // sendProfile treat this profile as already synced.
                        setLocalProfile(message);

                        message.putString("type", "UserInfo_ACK");
                        send(message, sensorID, false);
                    }
                }
            } else {
                // With no local person the watch profile is accepted as is.
                DataLogger.debug(TAG + "[procUserInfo] no local user info, so save watch profile ");
                // no local user info. set watch profile.
                setLocalProfile(message);

                message.putString("type", "UserInfo_ACK");
                send(message, sensorID, false);
            }
        } else if (msgType
                .equals("UserInfo_ACK")) {
            // The ACK's timestamp is recorded as the last synced time before merging; a successful
            // setLocalProfile below rewrites the same preference.
            DataLogger.debug(TAG + "[procUserInfo] MSG_TYPE_USER_INFO_ACK ");
            // save last sync time
            Preference.putInt(mContext,
                            "last_profile_sync_time",
                            message.getInt("timestamp"));

            // The same comparison as for UserInfo runs, but no reply is sent in this branch.
            Bundle localBundle = getLocalProfile();

            if (localBundle != null) {
                // compare timestamps
                if (message.getInt("timestamp") > localBundle.getInt("timestamp")) {
                    DataLogger.debug(TAG + "[procUserInfo] watch profile is later");
                    //set my profile
                    setLocalProfile(message);
                } else {
                    DataLogger.debug(TAG + "[procUserInfo] phone profile is later");

                    // The first-timestamp merge rules match the UserInfo branch.
                    int phoneStartTimestamp = localBundle.getInt("firstTimestamp");
                    int watchStartTimestamp = message.getInt("firstTimestamp");

                    boolean isDefault = localBundle.getBoolean("isDefault");
                    if (!isDefault) {
                        // check firstTimestamp.
                        //    check phone value with watch value is earliear.
                        if (phoneStartTimestamp > watchStartTimestamp) {
                            // The local profile takes the watch's earlier first timestamp and is
                            // saved.
                            localBundle.putInt("firstTimestamp", watchStartTimestamp);
                            setLocalProfile(localBundle);
                        }

                    } else {
                        DataLogger.debug(TAG + "[procUserInfo] phone profile is default, so save watch profile");

                        // A default local profile adopts the watch data, keeping the earlier first
                        // timestamp.
                        if (phoneStartTimestamp < watchStartTimestamp) {
                            message.putInt("firstTimestamp", phoneStartTimestamp);
                        }

                        setLocalProfile(message);
                    }
                }
            } else {
                DataLogger.debug(TAG + "[procUserInfo] no local user info, so save watch profile ");
                // no local user info. set watch profile.
                setLocalProfile(message);
            }
        }
    }

    /**
     * Converts the stored person into the wire layout: seconds for both timestamps, birth year
     * under "age", and gender swapped; it returns null when no person is stored.
     */
    private Bundle getLocalProfile() {
        Bundle bundle = null;
        Person person = mDB.getPersonInfo();

        if (person != null) {
            bundle = new Bundle();

            bundle.putString("type", "UserInfo");

            // The person's timestamp is cut to seconds before the int cast.
            long pTimestamp = person.getTimestamp();
            bundle.putInt("timestamp", (int) ((pTimestamp) / 1000));

            // The start timestamp is cut to seconds the same way; a negative stored value stays
            // negative.
            long pFirstTimestamp = person.getStartTimestamp();
            bundle.putInt("firstTimestamp", (int) ((pFirstTimestamp) / 1000));

            bundle.putFloat("weight", person.getWeight());
            bundle.putFloat("height", person.getHeight());
            bundle.putInt("age", person.getBirthYear());
            // isDefault lets the merge code and sendProfile tell placeholder data from
            // user-entered data.
            bundle.putBoolean("isDefault", person.isDefault());

            // gender values of phone and watch are swapped
            if (person.getGender() == 0) {
                // The swap mirrors updateProfile; a gender other than 0 or 1 leaves the key out.
                bundle.putInt("gender", 1);
            } else if (person.getGender() == 1) {
                bundle.putInt("gender", 0);
            }
        }

        return bundle;
    }

    /**
     * Saves a wire-format profile as the stored person and returns 0 on success, 6 for null, -1
     * when the save fails, and 4 on MemoryException. The target weight and the earliest start
     * timestamp are taken from the existing local person when there is one.
     */
    private int setLocalProfile(Bundle profile) {
        int res = 0;

        if (profile == null) {
            res = 6;
        } else {
            // -1 marks no local start timestamp, which the selection below treats as missing.
            long phoneFirstTimestamp = -1;
            long tempTimestamp = -1;
            float phoneTargetWeight = 0;

            // The current person is read only for the two values the wire format does not carry:
            // start timestamp and target weight.
            Person myPerson = mDB.getPersonInfo();

            if (myPerson != null) {
                phoneFirstTimestamp = myPerson.getStartTimestamp();
                phoneTargetWeight = myPerson.getTargetWeight();
            }

            DataLogger.debug(TAG+"[setLocalProfile] phone startTimestamp-> "+phoneFirstTimestamp);

            Person person = new Person();
            // The profile timestamp is converted from seconds to milliseconds in long arithmetic.
            tempTimestamp = profile.getInt("timestamp");
            tempTimestamp *= 1000;
            person.setTimestamp(tempTimestamp);

            // The watch's first timestamp, converted to milliseconds; zero or less counts as
            // missing.
            long watchFirstTimestamp = profile.getInt("firstTimestamp");
            watchFirstTimestamp *= 1000;
            DataLogger.debug(TAG+"[setLocalProfile] watch startTimestamp-> "+watchFirstTimestamp);

            // When only one side has a positive start that one is used; otherwise the smaller is
            // taken, so with phone -1 and watch 0 the result is -1.
            if ( (phoneFirstTimestamp <= 0) && (watchFirstTimestamp > 0) ) {
                person.setStartTimestamp(watchFirstTimestamp);
            } else if ( (phoneFirstTimestamp > 0) && (watchFirstTimestamp <= 0) ){
                person.setStartTimestamp(phoneFirstTimestamp);
            } else {
                // When both are positive, the earlier start wins, for example min(5000, 3000) =
                // 3000.
                person.setStartTimestamp( Math.min(phoneFirstTimestamp, watchFirstTimestamp) );
            }
            DataLogger.debug(TAG+"[setLocalProfile] final startTimestamp-> "+person.getStartTimestamp());

            person.setWeight(profile.getFloat("weight"));
            person.setHeight(profile.getFloat("height"));
            person.setBirthYear((profile.getInt("age")));
            // The target weight is kept from the existing local person, or 0 when there is none.
            person.setTargetWeight(phoneTargetWeight);
            // The name is always set to a fixed string rather than taken from the bundle.
            person.setName("LG Health");

            // Wire gender 1 becomes 0 and every other value, including a missing key read as 0,
            // becomes 1.
            if (profile.getInt("gender") == 1) {
                person.setGender(0);
            } else {
                person.setGender(1);
            }

            try {
                // The sync flag travels inside the bundle; a missing one reads as 0.
                long count = mDB.setPersonInfo(person,profile.getInt("sync"));

                if (count != -1) {
                    DataLogger.debug(TAG+"[setLocalProfile] setPersonInfo SUCCESS");
                    // Recording the saved timestamp keeps sendProfile from pushing this same
                    // profile back to the watch.
                    Preference.putInt(mContext, "last_profile_sync_time",
                            profile.getInt("timestamp"));
                } else {
                    DataLogger.debug(TAG+"[setLocalProfile] setPersonInfo FAIL");
                    res = -1;
                }

            } catch (MemoryException e) {
                e.printStackTrace();
                res = 4;
            }
        }

        return res;
    }

    /**
     * Pushes the local profile only when it is not a default and its timestamp differs from
     * last_profile_sync_time; it returns 5 when no profile exists and 0 otherwise, whether or not
     * anything was sent.
     */
    public int sendProfile() {
        int res = 0;
        Bundle bundle = getLocalProfile();
        if (bundle == null) {
            res = 5;
        } else {
            // Any difference counts, so a local timestamp older than the recorded one is also
            // pushed.
            if (!bundle.getBoolean("isDefault")
                    && (Preference.getInt(mContext,
                            "last_profile_sync_time", 0) != bundle
                            .getInt("timestamp"))) {
                DataLogger.info(TAG+"[sendProfile] need sync");
                DataLogger.info(TAG+"[sendProfile] last update profile time:"+Preference.getInt(mContext,
                        "last_profile_sync_time", 0));
                DataLogger.info(TAG+"[sendProfile] current time:"+bundle.getInt("timestamp"));
                bundle.putString("type", "UserInfo");

                send(bundle, 0, false);
            }
        }

        return res;
    }

    /**
     * Pushes the latest goal when its timestamp differs from last_goal_sync_time, with no default
     * check; it returns 5 without a goal and 0 otherwise.
     */
    public int sendGoal() {
        int res = 0;
        Bundle bundle = getLocalGoal();
        if (bundle == null) {
            res = 5;
        } else {
            DataLogger.info(TAG+"[sendGoal]");
            // The comparison is in seconds, matching what setLocalGoal and the Goal_ACK branch
            // store.
            if (Preference.getInt(mContext,
                    "last_goal_sync_time", 0) != bundle
                    .getInt("timestamp")) {
                DataLogger.info(TAG+"[sendGoal] need sync");
                DataLogger.info(TAG+"[sendGoal] last update goal time:"+Preference.getInt(mContext,
                        "last_goal_sync_time", 0));
                DataLogger.info(TAG+"[sendGoal] current time:"+bundle.getInt("timestamp"));
                bundle.putString("type", "Goal");

                send(bundle, 0, false);
            }
        }

        return res;
    }

    /**
     * Merges goals by timestamp: an incoming Goal that is strictly newer is saved and echoed as
     * the ACK, otherwise the local goal is sent back unchanged; a Goal_ACK records the sync time
     * and saves the watch goal only when it is newer or no local goal exists.
     */
    private void procGoal(Bundle message) {
        int sensorID = message.getInt("deviceID");
        String msgType = message.getString("type");

        if (msgType.equals("Goal")) {
            DataLogger.debug(TAG+"[procGoal] MSG_TYPE_GOAL");
            // The local goal is converted to wire form so its seconds timestamp can be compared
            // directly.
            Bundle localBundle = getLocalGoal();

            DataLogger.debug(TAG+"[procGoal] getLocalGoal ");
            if (localBundle != null) {
                // compare timestamps
                if (message.getInt("timestamp") > localBundle.getInt("timestamp")) {
                    // Only a strictly newer watch goal is saved; a tie keeps the local one.
                    DataLogger.debug(TAG+"[procGoal] watch is later ");

                    //set my goal
                    setLocalGoal(message);
                    DataLogger.debug(TAG+"[procGoal] set local goal  ");
                    // The saved watch bundle is echoed back with only its type changed.
                    message.putString("type", "Goal_ACK");

                    send(message, sensorID, false);
                    DataLogger.debug(TAG+"[procGoal] send goal ack ");
                } else {
                    // The phone's goal is returned as the ACK without being saved again.
                    DataLogger.debug(TAG+"[procGoal] local is later ");
                    localBundle.putString("type", "Goal_ACK");

                    send(localBundle, sensorID, false);
                }
            } else {
                DataLogger.debug(TAG+"[procGoal] No Local Goal");
                // no local goal. set watch goal.
                setLocalGoal(message);
                DataLogger.debug(TAG+"[procGoal] set Local Goal");
                message.putString("type", "Goal_ACK");

                send(message, sensorID, false);
            }
        } else if (msgType.equals("Goal_ACK")) {
            // The preference is written before the comparison, so it holds the ACK's timestamp
            // even if that goal is then ignored.
            DataLogger.debug(TAG+"[procGoal] MSG_TYPE_GOAL_ACK ");
            // save last sync time
            Preference.putInt(mContext,
                    "last_goal_sync_time",
                    message.getInt("timestamp"));

            // A local goal that is newer than or equal to the acknowledged one is left untouched.
            Bundle localBundle = getLocalGoal();

            if (localBundle != null) {
                // compare timestamps
                if (message.getInt("timestamp") > localBundle.getInt("timestamp")) {
                    DataLogger.debug(TAG+"[procGoal] set local goal");
                    // set my goal

                    setLocalGoal(message);
                }
            } else {
                // no local goal. set watch goal.
                DataLogger.debug(TAG+"[procGoal] no info -> set local goal");

                setLocalGoal(message);
            }
        }
    }

    /**
     * Reads the most recent goal and converts it to wire form: timestamp in seconds and goalValue
     * taken from steps, calories or distance according to goal type; it returns null when no goal
     * is stored.
     */
    private Bundle getLocalGoal() {
        DataLogger.debug(TAG+"[getLocalGoal]");

        Bundle bundle = null;
        // The argument 0 is passed straight to getRecentGoal.
        Goal inputGoal = mDB.getRecentGoal(0);

        if (inputGoal != null) {
            bundle = new Bundle();

            bundle.putString("type", "Goal");

            long pTimestamp = inputGoal.getFromWhen();
            // fromWhen is cut to seconds, the unit the merge code compares.
            bundle.putInt("timestamp", (int) ((pTimestamp) / 1000));

            int goalType = inputGoal.getGoalType();
            bundle.putInt("goalType", goalType);

            double goalValue = 0;

            // Type 1 sends steps, 2 sends calories and 3 sends distance, always as a double.
            switch (goalType) {
            case 1:
                goalValue = inputGoal.getStep();
                bundle.putDouble("goalValue", goalValue);
                break;

            case 2:
                goalValue = inputGoal.getCalories();
                bundle.putDouble("goalValue", goalValue);
                break;

            case 3:
                goalValue = inputGoal.getDistance();
                bundle.putDouble("goalValue", goalValue);
                break;

            // Any other goal type sends the bundle without goalValue, so the receiver reads 0.0.
            default:
                break;
            }
        }

        return bundle;
    }

    /**
     * Stores a wire-format goal. The value named by its type is set directly, and the other two
     * are derived from the stored profile's weight and height when a profile exists. It returns 0
     * on success, 6 for null, -1 when the save fails, 5 when the saved goal cannot be read back,
     * and 4 on MemoryException.
     */
    private int setLocalGoal(Bundle inputBundle) {
        int res = 0;

        if (inputBundle == null) {
            res = 6;
        } else {
            Goal newGoal = new Goal();

            // The seconds timestamp is widened to long and converted to milliseconds as the goal's
            // start.
            long timestamp = (long) inputBundle.getInt("timestamp");
            timestamp *= 1000;

            int goalType = inputBundle.getInt("goalType");
            double goalValue = inputBundle.getDouble("goalValue");

            newGoal.setFromWhen(timestamp);
            newGoal.setGoalType(goalType);

            // Without a profile only the chosen value is set and the derived values keep the Goal
            // defaults.
            Person person = mDB.getPersonInfo();

            // Type 1 is steps and type 3 is distance; every other type, including 2, is handled as
            // calories by the default branch.
            switch (goalType) {
            case 1:
                // step-based exercise
                newGoal.setStep((int) goalValue);
                //
                if (person != null) {
                    newGoal.setCalories(ActivityUtils.getTargetCalorie(person.getWeight()));
                    newGoal.setDistance(ActivityUtils.getTargetDistance(
                            person.getWeight(), newGoal.getCalories()));
                }

                break;

            // A distance goal derives its calorie target from weight and a step target from
            // height, weight and those calories.
            case 3:
                // dist-based exercise
                newGoal.setDistance(goalValue);
                //
                if (person != null) {
                    newGoal.setCalories(ActivityUtils.getTargetCalorie(person.getWeight()));
                    newGoal.setStep(ActivityUtils.getTargetSteps(
                            person.getHeight(), person.getWeight(), newGoal.getCalories()));
                }

                break;

            // The calorie value is stored directly, and steps and distance are both derived from
            // it.
            default:
                // cal-based exercise
                newGoal.setCalories(goalValue);
                if (person != null) {
                    newGoal.setStep(ActivityUtils.getTargetSteps(
                            person.getHeight(), person.getWeight(), newGoal.getCalories()));
                    newGoal.setDistance(ActivityUtils.getTargetDistance(
                            person.getWeight(), newGoal.getCalories()));
                }

                break;
            }

            // Every goal saved here is stored under sensor 11401, whatever device sent it.
            newGoal.setSensorID(11401);

            try {
                // Any result other than -1 counts as a successful save.
                long count = mDB.setGoal(newGoal);

                if (count != -1) {
                    DataLogger.debug(TAG+"[setLocalGoal] setGoal SUCCESS");
                    // The goal is read back so the sync-time preference is written only when the
                    // stored goal is readable.
                    Bundle bundle = getLocalGoal();
                    if (bundle == null) {
                        res = 5;
                    } else {
                        Preference.putInt(mContext,
                                "last_goal_sync_time",
                                inputBundle.getInt("timestamp"));
                    }
                } else {
                    DataLogger.debug(TAG+"[setLocalGoal] setGoal FAIL");
                    res = -1;
                }

            } catch (MemoryException e) {
                e.printStackTrace();
                res = 4;
            }
        }

        return res;
    }

    /**
     * Reads the sync option of sensor 11401 and converts the first entry to wire form, with the
     * timestamp in seconds; it returns null when there is no stored option or the array is empty.
     */
    private Bundle getLocalSyncOption() {
        Bundle bundle = null;
        // Only entries for sensor 11401 are read, whatever deviceID the watch sends.
        SyncOption[] localSync = mDB.getSyncOption(11401);

        // An empty array only writes a log line and leaves the bundle null.
        if (localSync != null && localSync.length <= 0) {
            DataLogger.debug(TAG+"[getLocalSyncOption]");
        } else if (localSync != null) {
            bundle = new Bundle();

            bundle.putString("type", "SyncOption");

            // Only the first entry is used when several are returned.
            long pTimestamp = localSync[0].getTimestamp();
            bundle.putInt("timestamp", (int) ((pTimestamp) / 1000));
            bundle.putInt("interval", localSync[0].getInterval());
            bundle.putInt("dataMask", localSync[0].getDataMask());
            bundle.putInt("deviceID", localSync[0].getSensorID());

        }

        return bundle;
    }

    /**
     * Saves a wire-format sync option with its timestamp converted to milliseconds; it returns 0
     * on success, 6 for null, -1 when the save reports -1, and 4 on MemoryException.
     */
    private int setLocalSyncOption(Bundle inputBundle) {
        int res = 0;

        if (inputBundle == null) {
            res = 6;
        } else {
            SyncOption newSync = new SyncOption();

            // The seconds value is widened to long before × 1000.
            long peerTimestamp = inputBundle.getInt("timestamp");
            peerTimestamp *= 1000;

            int datamask = inputBundle.getInt("dataMask");
            int interval = inputBundle.getInt("interval");
            int deviceID = inputBundle.getInt("deviceID");

            newSync.setTimestamp(peerTimestamp);
            newSync.setDataMask(datamask);
            newSync.setInterval(interval);
            newSync.setSensorID(deviceID);

            try {
                // The second argument is always 0 for options stored through this path.
                long count = mDB.setSyncOption(newSync, 0);

                if (count == -1) {
                    res = -1;
                }

            } catch (MemoryException e) {
                e.printStackTrace();
                res = 4;
            }
        }

        return res;
    }

    /**
     * Handles a SyncOption from the watch: with no local option, or a strictly newer incoming one,
     * the incoming option is saved and echoed as the ACK; otherwise the local option is sent back,
     * flagged NO_AUTHORITY when its interval is 0 and neither account slot is signed in.
     */
    private void procSyncOption(Bundle message) {
        int sensorID = message.getInt("deviceID");
        DataLogger.debug(TAG+"[procSyncOption] device id: "+sensorID);
        String msgType = message.getString("type");

        // messageHandler routes only the "SyncOption" type here.
        if (msgType.equals("SyncOption")) {
            Bundle localBundle = getLocalSyncOption();

            // With no local option the watch's values are taken as they are.
            if (localBundle == null) {
                setLocalSyncOption(message);

                message.putString("type", "SyncOption_ACK");
                send(message, sensorID, false);
            } else {
                // compare timestamps
                if (message.getInt("timestamp") > localBundle.getInt("timestamp")) {
                    // A strictly newer watch option replaces the local one before it is echoed.
                    setLocalSyncOption(message);

                    message.putString("type", "SyncOption_ACK");
                    send(message, sensorID, false);
                } else {
                    // The local interval decides whether the no-authority flag is needed.
                    int interval = localBundle.getInt("interval");

                    // All three conditions must hold: interval 0 and both account slots signed
                    // out.
                    if (interval == 0 &&
                            !LGAccountInterface.isLGAccountSignedIn(mContext, 0) &&
                            !LGAccountInterface.isLGAccountSignedIn(mContext, 1)) {
                        localBundle.putString("errorCode", "NO_AUTHORITY");
                    }
                    localBundle.putString("type", "SyncOption_ACK");
                    send(localBundle, sensorID, false);
                }
            }
        } else if (msgType.equals("SyncOption_ACK")) {
            // The ACK variant saves the incoming option when none is stored or when it is newer.
            Bundle localBundle = getLocalSyncOption();

            if (localBundle == null) {
                setLocalSyncOption(message);

                message.putString("type", "SyncOption_ACK");
                send(message, sensorID, false);
            } else {
                // compare timestamps
                if (message.getInt("timestamp") > localBundle.getInt("timestamp")) {
                    setLocalSyncOption(message);
                }
            }
        }
    }

    /**
     * Each array is a snapshot loaded by its category's start branch and kept across messages, so
     * every ACK continues from mRestoreIndex in the same snapshot even if the database changes
     * meanwhile.
     */
    private MotionCounterData[] mMotionCounterInfo;
    private HeartRateData[] mHeartRateInfo;
    private StressData[] mStressInfo;
    private ActivityData[] mActivityInfo;
    private TrackData[] mTrackInfo;
    private ActivityAlarmData [] mActivityAlarmInfo;

    /**
     * Restores motion counters from one calendar month back until now: the start branch loads the
     * snapshot and sends the first batch, and each MotionCounter_ACK sends the next batch or, once
     * the index reaches the length, resets it and starts the next category.
     */
    private void procRestoreMotionCount(Bundle message) {
        Calendar StartDate = Calendar.getInstance();
        Calendar EndDate = Calendar.getInstance();
        // Calendar is lenient by default, so month 0 minus 1 rolls back to month 11 of the
        // previous year.
        StartDate.set(Calendar.MONTH, StartDate.get(Calendar.MONTH)-1);
        DataLogger.debug(TAG+"[procRestoreMotionCount] start_time -"+CalendarUtils.convertTimestampToString(StartDate.getTimeInMillis()));
        DataLogger.debug(TAG+"[procRestoreMotionCount] end_time -"+CalendarUtils.convertTimestampToString(EndDate.getTimeInMillis()));

        if (message == null) {
            return;
        }

        // This start type comes only from restoreController; an incoming "MotionCounter" from the
        // watch goes to procMotionCounter instead.
        if (message.getString("type").equals("MotionCounter")) {
            mRestoreIndex = 0;
            // This query takes three arguments, unlike the other categories, which pass -1 as a
            // fourth.
            mMotionCounterInfo = mDB.getMotionCounter(StartDate.getTimeInMillis(),
                    EndDate.getTimeInMillis(), 11401);
            if(mMotionCounterInfo != null && mMotionCounterInfo.length > 0) {
                DataLogger.debug(TAG+"[procRestoreMotionCount] mMotionCounterInfo.length: "+ mMotionCounterInfo.length
                        +"mRestoreIndex:"+mRestoreIndex);
                int sendCount = updateMotionCounter(mMotionCounterInfo, mRestoreIndex);
                mRestoreIndex += sendCount;
            } else {
                // An empty category is skipped by moving straight to the next one.
                DataLogger.debug(TAG+"[procRestoreMotionCount] There is no motion counter List ");

                // The recursion depth is limited by the six categories, since each call advances
                // mRestoreOrder.
                restoreController();
            }
        } else if (message.getString("type").equals("MotionCounter_ACK")) {
            DataLogger.debug(TAG+"[procRestoreMotionCount] MSG_TYPE_COUNTER_ACK local inx:"+mRestoreIndex);
            // With 250 records, ACKs arrive at indexes 100, 200 and 250; only the last meets 250
            // <= 250 and advances.
            if (mMotionCounterInfo.length <= mRestoreIndex) {
                DataLogger.debug(TAG+"[procRestoreMotionCount] MOTION COUNTER END "+mRestoreIndex);
                mRestoreIndex = 0;
                restoreController();
            } else {
                DataLogger.debug(TAG+"[procRestoreMotionCount] Send Next Motion Counter"+mRestoreIndex);
                int sendCount = updateMotionCounter(mMotionCounterInfo, mRestoreIndex);
                mRestoreIndex += sendCount;
            }
        }
    }

    /**
     * Same month-long, ACK-driven restore for stress records of sensor 11401, sent through
     * updateStress.
     */
    private void procRestoreStress(Bundle message) {
        Calendar StartDate = Calendar.getInstance();
        Calendar EndDate = Calendar.getInstance();
        StartDate.set(Calendar.MONTH, StartDate.get(Calendar.MONTH)-1);
        DataLogger.debug(TAG+"[procRestoreStress] start_time -"+CalendarUtils.convertTimestampToString(StartDate.getTimeInMillis()));
        DataLogger.debug(TAG+"[procRestoreStress] end_time -"+CalendarUtils.convertTimestampToString(EndDate.getTimeInMillis()));

        if (message == null) {
            return;
        }

        if (message.getString("type").equals("Stress")) {
            mRestoreIndex = 0;
            // The -1 argument is passed straight to the stress query for the one-month range.
            mStressInfo = mDB.getStress( StartDate.getTimeInMillis(), EndDate.getTimeInMillis(),
                                        11401, -1);
            if(mStressInfo != null && mStressInfo.length > 0) {
                DataLogger.debug(TAG+"[procRestoreStress] mStressInfo.length: "+ mStressInfo.length
                        +"mRestoreIndex:"+mRestoreIndex);
                int sendCount = updateStress(mStressInfo, mRestoreIndex);
                mRestoreIndex += sendCount;
            } else {
                DataLogger.debug(TAG+"[procRestoreStress] There is no List ");

                restoreController();
            }
        } else if (message.getString("type").equals("Stress_ACK")) {
            DataLogger.debug(TAG+"[procRestoreStress] MSG_TYPE_STRESS_ACK local inx:"+mRestoreIndex);
            // The next category starts only once the whole snapshot has been acknowledged.
            if (mStressInfo.length <= mRestoreIndex) {
                DataLogger.debug(TAG+"[procRestoreStress] Data END "+mRestoreIndex);
                mRestoreIndex = 0;
                restoreController();
            } else {
                DataLogger.debug(TAG+"[procRestoreStress] Send Next Data"+mRestoreIndex);
                int sendCount = updateStress(mStressInfo, mRestoreIndex);
                mRestoreIndex += sendCount;
            }
        }
    }

    /**
     * Same restore pattern for heart-rate samples, sent at up to 100 per ACK.
     */
    private void procRestoreHeartRate(Bundle message) {
        Calendar StartDate = Calendar.getInstance();
        Calendar EndDate = Calendar.getInstance();
        StartDate.set(Calendar.MONTH, StartDate.get(Calendar.MONTH)-1);
        DataLogger.debug(TAG+"[procRestoreHeartRate] start_time -"+CalendarUtils.convertTimestampToString(StartDate.getTimeInMillis()));
        DataLogger.debug(TAG+"[procRestoreHeartRate] end_time -"+CalendarUtils.convertTimestampToString(EndDate.getTimeInMillis()));

        if (message == null) {
            return;
        }

        if (message.getString("type").equals("HeartRate")) {
            mRestoreIndex = 0;
            // The snapshot covers one calendar month back to now for sensor 11401.
            mHeartRateInfo = mDB.getHeartRate(StartDate.getTimeInMillis(), EndDate.getTimeInMillis(),
                    11401, -1);
            if(mHeartRateInfo != null && mHeartRateInfo.length > 0) {
                DataLogger.debug(TAG+"[procRestoreHeartRate] mHeartRateInfo.length: "+ mHeartRateInfo.length
                        +"  mRestoreIndex:"+mRestoreIndex);
                int sendCount = updateHeartRate(mHeartRateInfo, mRestoreIndex);
                mRestoreIndex += sendCount;
            } else {
                DataLogger.debug(TAG+"[procRestoreHeartRate] There is no List ");

                restoreController();
            }
        } else if (message.getString("type").equals("HeartRate_ACK")) {
            DataLogger.debug(TAG+"[procRestoreHeartRate] MSG_TYPE_HR_ACK local inx:"+mRestoreIndex);
            // When the index reaches the snapshot length the category is finished and the index is
            // reset for the next one.
            if (mHeartRateInfo.length <= mRestoreIndex) {
                DataLogger.debug(TAG+"[procRestoreHeartRate] Data END "+mRestoreIndex);
                mRestoreIndex = 0;
                restoreController();
            } else {
                DataLogger.debug(TAG+"[procRestoreHeartRate] Send Next Data"+mRestoreIndex);
                int sendCount = updateHeartRate(mHeartRateInfo, mRestoreIndex);
                mRestoreIndex += sendCount;
            }
        }
    }

    /**
     * Same restore pattern for activity records; pattern numbers are converted to watch form
     * inside updateActivity.
     */
    private void procRestoreActivity(Bundle message) {
        Calendar StartDate = Calendar.getInstance();
        Calendar EndDate = Calendar.getInstance();
        StartDate.set(Calendar.MONTH, StartDate.get(Calendar.MONTH)-1);
        DataLogger.debug(TAG+"[procRestoreActivity] start_time -"+CalendarUtils.convertTimestampToString(StartDate.getTimeInMillis()));
        DataLogger.debug(TAG+"[procRestoreActivity] end_time -"+CalendarUtils.convertTimestampToString(EndDate.getTimeInMillis()));

        if (message == null) {
            return;
        }

        if (message.getString("type").equals("Activity")) {
            mRestoreIndex = 0;
            // Loads the activity snapshot once per restore; ACKs page through it with
            // mRestoreIndex.
            mActivityInfo = mDB.getActivity( StartDate.getTimeInMillis(), EndDate.getTimeInMillis(),
                    11401, -1);
            if(mActivityInfo != null && mActivityInfo.length > 0) {
                DataLogger.debug(TAG+"[procRestoreActivity] mActivityInfo.length: "+ mActivityInfo.length
                        +" mRestoreIndex:"+mRestoreIndex);
                int sendCount = updateActivity(mActivityInfo, mRestoreIndex);
                mRestoreIndex += sendCount;
            } else {
                DataLogger.debug(TAG+"[procRestoreActivity] There is no List ");

                restoreController();
            }
        } else if (message.getString("type").equals("Activity_ACK")) {
            DataLogger.debug(TAG+"[procRestoreActivity] MSG_TYPE_ACTIVITY_ACK local inx:"+mRestoreIndex);
            // The category ends once every loaded record has been sent and acknowledged.
            if (mActivityInfo.length <= mRestoreIndex) {
                DataLogger.debug(TAG+"[procRestoreActivity] Data END "+mRestoreIndex);
                mRestoreIndex = 0;
                restoreController();
            } else {
                DataLogger.debug(TAG+"[procRestoreActivity] Send Next Data"+mRestoreIndex);
                int sendCount = updateActivity(mActivityInfo, mRestoreIndex);
                mRestoreIndex += sendCount;
            }
        }

    }

    /**
     * Same restore pattern for tracks; each batch carries up to 100 track summaries in seconds.
     */
    private void procRestoreTrack(Bundle message) {
        Calendar StartDate = Calendar.getInstance();
        Calendar EndDate = Calendar.getInstance();
        StartDate.set(Calendar.MONTH, StartDate.get(Calendar.MONTH)-1);
        DataLogger.debug(TAG + "[procRestoreTrack] start_time -" + CalendarUtils.convertTimestampToString(StartDate.getTimeInMillis()));
        DataLogger.debug(TAG+"[procRestoreTrack] end_time -"+CalendarUtils.convertTimestampToString(EndDate.getTimeInMillis()));

        if (message == null) {
            return;
        }

        if (message.getString("type").equals("Track")) {
            mRestoreIndex = 0;
            // Tracks are selected over the same one-month window as the other categories.
            mTrackInfo = mDB.getTrack( StartDate.getTimeInMillis(), EndDate.getTimeInMillis(),
                    11401, -1);
            if(mTrackInfo != null && mTrackInfo.length > 0) {
                DataLogger.debug(TAG+"[procRestoreTrack] mTrackInfo.length: "+ mTrackInfo.length
                        +" mRestoreIndex:"+mRestoreIndex);
                int sendCount = updateTrack(mTrackInfo, mRestoreIndex);
                mRestoreIndex += sendCount;
            } else {
                DataLogger.debug(TAG+"[procRestoreTrack] There is no List ");

                restoreController();
            }
        } else if (message.getString("type").equals("Track_ACK")) {
            DataLogger.debug(TAG+"[procRestoreTrack] MSG_TYPE_TRACK_ACK local inx:"+mRestoreIndex);
            // Reaching the end resets the index and moves on to ActivityAlarm, the last category.
            if (mTrackInfo.length <= mRestoreIndex) {
                DataLogger.debug(TAG+"[procRestoreTrack] Data END "+mRestoreIndex);
                mRestoreIndex = 0;
                restoreController();
            } else {
                DataLogger.debug(TAG+"[procRestoreTrack] Send Next Data"+mRestoreIndex);
                int sendCount = updateTrack(mTrackInfo, mRestoreIndex);
                mRestoreIndex += sendCount;
            }
        }

    }

    /**
     * Last restore category; after its final ACK, restoreController sends RestoreEnd.
     */
    private void procRestoreActivityAlarm(Bundle message) {
        Calendar StartDate = Calendar.getInstance();
        Calendar EndDate = Calendar.getInstance();
        StartDate.set(Calendar.MONTH, StartDate.get(Calendar.MONTH)-1);
        DataLogger.debug(TAG + "[procRestoreActivityAlarm] start_time -" + CalendarUtils.convertTimestampToString(StartDate.getTimeInMillis()));
        DataLogger.debug(TAG + "[procRestoreActivityAlarm] end_time -" + CalendarUtils.convertTimestampToString(EndDate.getTimeInMillis()));

        if (message == null) {
            return;
        }

        if (message.getString("type").equals("ActivityAlarm")) {
            mRestoreIndex = 0;
            // The alarm snapshot uses the same window and the same -1 argument as the other
            // categories.
            mActivityAlarmInfo = mDB.getActivityAlarm( StartDate.getTimeInMillis(), EndDate.getTimeInMillis(),
                    11401, -1);
            if(mActivityAlarmInfo != null && mActivityAlarmInfo.length > 0) {
                DataLogger.debug(TAG+"[procRestoreActivityAlarm] mActivityAlarmInfo.length: "+ mActivityAlarmInfo.length
                +" mRestoreIndex:"+mRestoreIndex);
                int sendCount = updateActivityAlarm(mActivityAlarmInfo, mRestoreIndex);
                mRestoreIndex += sendCount;
            } else {
                DataLogger.debug(TAG+"[procRestoreActivityAlarm] There is no List ");

                restoreController();
            }
        } else if (message.getString("type").equals("ActivityAlarm_ACK")) {
            DataLogger.debug(TAG+"[procRestoreActivityAlarm] MSG_TYPE_ACTIVITY_ALARM_ACK local inx:"+mRestoreIndex);
            // Finishing here leads restoreController to find the order exhausted and send
            // RestoreEnd.
            if (mActivityAlarmInfo.length <= mRestoreIndex) {
                DataLogger.debug(TAG+"[procRestoreActivityAlarm] Data END "+mRestoreIndex);
                mRestoreIndex = 0;
                restoreController();
            } else {
                DataLogger.debug(TAG+"[procRestoreActivityAlarm] Send Next Data"+mRestoreIndex);
                int sendCount = updateActivityAlarm(mActivityAlarmInfo, mRestoreIndex);
                mRestoreIndex += sendCount;

            }
        }
    }

    /**
     * Handles a Connect from the watch: a missing or zero deviceID becomes 11401, the listener is
     * told to register the sensor when it is not in the stored sensor list, and a Connect_ACK is
     * always sent back.
     */
    private void procConnect(Bundle bundle) {
        if (bundle == null) {
            return;
        }

        int sensorID = 0;

        try{
            sensorID = bundle.getInt("deviceID");
            // getInt returns 0 when the key is missing, and 0 is mapped to 11401.
            if(sensorID == 0) {
                sensorID = 11401;
            }
        }catch(NullPointerException e){
            DataLogger.debug(TAG + "[procConnect] no deviceID");
            return;
        }

        DataLogger.debug(TAG + "[procConnect] sensorID ===> " + sensorID);

        // The registration check runs only when a listener exists; the reply is sent either way.
        if(mWearableDevListener != null) {
            SensorData [] list = mDB.getRegisterSensorList();

            // With no stored sensor list, every connecting sensor is reported as needing
            // registration.
            if (list == null) {
                mWearableDevListener.onCallbackRegistered(0, sensorID);
            } else {
                boolean isRegistered = false;
                // A linear scan by id; a match suppresses the callback.
                for (int i = 0; i < list.length; i++) {
                    if (list[i].id == sensorID) {
                        isRegistered = true;
                        break;
                    }
                }

                // An already registered sensor gets no callback, only the ACK.
                if (!isRegistered ) {
                    mWearableDevListener.onCallbackRegistered(0, sensorID);
                }
            }
        }

        DataLogger.debug(TAG + "[procConnect] Try to send");

        Bundle message = new Bundle();
        message.putString("type", "Connect_ACK");
        // Sent untimed, so a missing reply to the ACK does not produce a timeout.
        send(message, sensorID, false);
    }

    /**
     * Runs the exercise merge off the main thread; onPostExecute runs back on the main thread,
     * where it ends the sync state.
     */
    public class MergeAsyncTask extends
            AsyncTask<Integer, Integer, Integer> {

        @Override
        protected Integer doInBackground(Integer... arg) {
            // The sensor ID arrives as the single execute argument.
            int sensorID = arg[0];

            // The window fields are read when the task runs, not copied at launch, and the last
            // argument 0 is passed unchanged.
            mDB.mergeExercisesBulkByID(
                    mMinDataTime, mMaxDataTime, sensorID, 0);

            return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // Clearing the flag here keeps profile, goal and sync-option pushes blocked until the
            // merge is done.
            mSyncProgress = false;
            mMinDataTime = mMaxDataTime = 0;
        }
    }

    /**
     * Launches the merge only when both window ends are positive; otherwise it ends the sync state
     * right away.
     */
    private void executeExerciseMerge(int sensorID) {
        DataLogger.debug(TAG+"[executeExerciseMerge] min: "+mMinDataTime+" max:"+mMaxDataTime);

        // Both ends stay 0 when no activity batch arrived since SyncStart, and then there is
        // nothing to merge.
        if(mMinDataTime >0 && mMaxDataTime >0) {

            Calendar calendarMin = Calendar.getInstance();
            calendarMin.setTimeInMillis(mMinDataTime);

            Calendar calendarMax = Calendar.getInstance();
            calendarMax.setTimeInMillis(mMaxDataTime);

            DataLogger.debug(TAG+"[executeExerciseMerge] minTime: " + calendarMin.getTime().toString() +
                    " maxTime:" + calendarMax.getTime().toString()
            );

            // A new task is created for each merge, since an AsyncTask instance can be executed
            // only once.
            MergeAsyncTask exerciseMergeAsync = new MergeAsyncTask();
            exerciseMergeAsync.execute(new Integer[]{sensorID});
        } else {
            // Without data the window is already 0, so only the flag needs clearing.
            mSyncProgress = false;
        }
    }

    /**
     * Central dispatch: inbound data types go to the storing handlers, profile, goal, sync and
     * ranking types go to their merge handlers, and each restore category's *_ACK goes to its
     * procRestore* handler; unknown types are only logged.
     */
    public void messageHandler(Bundle message) {
        if (message == null) {
            DataLogger.error(TAG+"[messageHandler] message is null");
        } else {
            String msgType = message.getString("type");

            if (msgType == null) {
                DataLogger.error(TAG+"[messageHandler] msgType is null");
            } else {
                DataLogger.debug(TAG+"[messageHandler] msgType : "+msgType);

                // Incoming "Activity" means watch data to store; a restore batch in the other
                // direction uses the same type but never comes back here.
                if (msgType.equals("Activity")) {
                    procActivity(message);
                } else if (msgType.equals("ActivityAlarm")) {
                    procActivityAlarm(message);
                } else if (msgType.equals("Track")) {
                    procTrack(message);
                } else if (msgType.equals("TrackDetail")) {
                    procTrackDetail(message);
                } else if (msgType.equals("MotionCounter")) {
                    // Incoming counters are stored, while "MotionCounter_ACK" below drives the
                    // restore instead.
                    procMotionCounter(message);
                } else if (msgType.equals("RankingRequest")
                        || msgType.equals("Ranking_ACK")) {
                    procRanking(message);
                } else if (msgType.equals("Stress")) {
                    procStress(message);
                } else if (msgType.equals("Sleep")) {
                    procSleep(message);
                } else if (msgType.equals("SleepDetail")) {
                    procSleepDetail(message);
                } else if (msgType.equals("HeartRate")) {
                    procHeartRate(message);
                } else if (msgType.equals("UserInfo")
                        || msgType.equals("UserInfo_ACK")) {
                    procUserInfo(message);
                } else if (msgType.equals("Goal")
                        || msgType.equals("Goal_ACK")) {
                    procGoal(message);
                } else if (msgType.equals("SyncOption")) {
                    procSyncOption(message);
                } else if (msgType.equals("SyncStart")
                        || msgType.equals("SyncEnd")
                        || msgType.equals("SyncStart_ACK")
                        || msgType.equals("SyncEnd_ACK")) {
                    procSync(message);
                } else if (msgType.equals("SyncNow")
                        || msgType.equals("SyncNow_ACK")) {
                    procSyncRequest(message);
                } else if (msgType.equals("ClientIDRequest")) {
                    procCustomerID(message);
                }
                else if (msgType.equals("RestoreStart_ACK")
                        || msgType.equals("RestoreEnd_ACK")) {
                    procRestore(message);
                } else if (msgType.equals("MotionCounter_ACK")) {
                    // Each restore category's ACK goes back to the handler that sent the batch,
                    // which then sends more or advances.
                    procRestoreMotionCount(message);
                } else if (msgType.equals("Stress_ACK")) {
                    procRestoreStress(message);
                } else if (msgType.equals("Activity_ACK")) {
                    procRestoreActivity(message);
                } else if (msgType.equals("Track_ACK")) {
                    procRestoreTrack(message);
                } else if (msgType.equals("HeartRate_ACK")) {
                    procRestoreHeartRate(message);
                } else if (msgType.equals("ActivityAlarm_ACK")) {
                    procRestoreActivityAlarm(message);
                } else if (msgType.equals("Connect")) {
                    // A Connect is answered even when the sensor is already registered.
                    procConnect(message);
                }
                else {
                    DataLogger.error(TAG+"[messageHandler] unknown message");
                }
            }
        }
    }

    /**
     * Every send records its type in mSendMsgTyp; timed sends also set mIsSendMsg and schedule a
     * 5-second task, and each new timed send overwrites mTimerTask, so stopTimer cancels only the
     * latest one.
     */
    public void send(Bundle message, int sensorID, boolean isTimer) {
        // The restore, update* and profile or option pushes are timed, while replies built inside
        // proc* handlers pass false.
        if(isTimer) {
            mIsSendMsg = true;
            startTimer(WD_TIMER_INTERVAL);
        }

        // Recorded before delivery so the timeout branch knows what was pending.
        mSendMsgTyp = message.getString("type");
        mWearableDevSender.send(message, sensorID);
    }

    /**
     * Builds the sync-option reply in the caller's bundle, adds errorCode when one is given, and
     * sends it untimed to sensor 11401; the caller's bundle is modified in place.
     */
    public void sendSyncAck(Bundle message, String errorCode) {
        message.putString("type", "SyncOptionByUser_ACK");

        if (errorCode != null) {
            message.putString("errorCode", errorCode);
        }

        send(message, 11401, false);
    }

    /**
     * Main-thread entry for all watch-manager broadcasts; only receive-message and timeout actions
     * do work, while init, deinit, connect and disconnect are only logged.
     */
    BroadcastReceiver mWatchManagerReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            String action = intent.getAction();

            if (action == null || action.length() == 0) {
                return;
            }

            // The extras are read once; the receive branch then replaces the variable with the
            // nested message bundle.
            Bundle bundle = intent.getExtras();

            if (intent.getAction().equals(
                    "com.lge.bioitplatform.sdservice.WATCH_INIT")) {
                DataLogger.debug(TAG + "mWatchManagerReceiver: ACTION_WATCH_INIT");
            }
            else if (intent.getAction().equals(
                    "com.lge.bioitplatform.sdservice.WATCH_DEINIT")) {
                DataLogger.debug(TAG + "mWatchManagerReceiver: ACTION_WATCH_DEINIT");
            }
            else if (intent.getAction().equals(
                    "com.lge.bioitplatform.sdservice.WATCH_RECEIVE_MESSAGE")) {
                // Any incoming message counts as the awaited reply, whatever its type, and cancels
                // the pending timeout.
                if (mIsSendMsg) {
                    mIsSendMsg = false;
                    stopTimer();
                }
                DataLogger.debug(TAG + "mWatchManagerReceiver: ACTION_WATCH_RECEIVE_MSG");
                if (bundle == null) {
                    DataLogger.error(TAG+"[messageHandler] bundle is null");
                    return;
                }
                // The actual protocol message is nested under the same action string; a missing
                // nested bundle reaches messageHandler as null and is logged there.
                bundle = bundle
                        .getBundle("com.lge.bioitplatform.sdservice.WATCH_RECEIVE_MESSAGE");
                messageHandler(bundle);
            }
            else if (intent.getAction().equals(
                    "com.lge.bioitplatform.sdservice.WATCH_CONNECT")) {
                DataLogger.debug(TAG + "mWatchManagerReceiver: ACTION_WATCH_CONNECT");
            }
            else if (intent.getAction().equals(
                    "com.lge.bioitplatform.sdservice.WATCH_DISCONNECT")) {
                DataLogger.debug(TAG + "mWatchManagerReceiver: ACTION_WATCH_DISCONNECT");
            }
            else if (intent.getAction().equals(
                    "com.lge.bioitplatform.sdservice.WATCH_TIMEOUT")) {
                // Recovery depends on the last message sent: SyncNow reports start failure code 10
                // and merges, SyncStart_ACK reports the sync stopped and merges, and any other
                // type just clears the restore flag.
                DataLogger.debug(TAG + "mWatchManagerReceiver: ACTION_WATCH_TIMEOUT");
                // mSendMsgTyp starts as "" and reads null only if the last sent bundle had no
                // type.
                if(mSendMsgTyp != null) {
                    // Both sync paths merge for 11401, whichever device was involved.
                    if (mSendMsgTyp.equals("SyncNow")) {
                        if(mWearableDevListener != null) {
                            mWearableDevListener.onCallbackStartSync(10);
                        }
                        executeExerciseMerge(11401);
                    } else if (mSendMsgTyp.equals("SyncStart_ACK")) {
                        if(mWearableDevListener != null) {
                            mWearableDevListener.onCallbackStopSync(0);
                        }
                        executeExerciseMerge(11401);
                    } else {
                        // A restore that times out is abandoned; nothing resends the pending
                        // batch.
                        if (mRestoreProgress) {
                            mRestoreProgress = false;
                        }
                    }
                }
            }
        }
    };

    /**
     * Schedules a one-shot check after the interval; if mIsSendMsg is still set when it runs on
     * the Timer thread, it clears the flag and broadcasts WATCH_TIMEOUT, which comes back to
     * mWatchManagerReceiver on the main thread.
     */
    private void startTimer(int timeInterval) {
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                DataLogger.debug(TAG + "[startTimer] timeout");
                // The flag check stops the timeout if a reply arrived and cleared mIsSendMsg
                // first.
                if (mIsSendMsg) {
                    mIsSendMsg = false;

                    // The extra carries the value 10; the receiver decides what to do from
                    // mSendMsgTyp and does not read it.
                    Intent intent = new Intent(
                            "com.lge.bioitplatform.sdservice.WATCH_TIMEOUT");
                    intent.putExtra("com.lge.bioitplatform.sdservice.WATCH_TIMEOUT",
                            10);
                    mContext.sendBroadcast(intent);
                }
            }
        };

        // schedule with a delay runs the task once, so there is no repeat to cancel after it
        // fires.
        mTimer.schedule(mTimerTask, timeInterval);
    }

    /**
     * Cancels only the task created by the latest timed send; cancelling a task that already ran
     * has no effect.
     */
    private void stopTimer() {
        mTimerTask.cancel();
    }


    /**
     * Created with new Handler() during construction, so it runs on the looper of the thread that
     * built the manager; local profile edits are pushed to the watch through sendProfile.
     */
    private ContentObserver profileObserver = new ContentObserver(new Handler()) {

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            DataLogger.info(TAG+"[profileObserver] observer is called.");

            // Pushes are suppressed during a sync and while the "restore_now" preference is true,
            // so data written by those flows does not trigger a send back to the watch.
            if (mSyncProgress
                    || Preference.getBoolean(mContext,
                            "restore_now",
                            false)) {
                return;
            }
            DataLogger.info(TAG+"[profileObserver] observer calls the sendProfile.");

            sendProfile();
        }
    };

    /**
     * Same pattern as profileObserver for goal edits, calling sendGoal.
     */
    private ContentObserver goalObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            DataLogger.info(TAG+"[goalObserver] observer is called.");

            // The same two guards keep goals saved during sync or restore from being sent straight
            // back.
            if (mSyncProgress
                    || Preference.getBoolean(mContext,
                            "restore_now",
                            false)) {
                return;
            }
            DataLogger.info(TAG+"[goalObserver] observer calls the sendGoal.");

            sendGoal();
        }
    };
}
