/*
 * Pushes unsynced heart-rate and activity rows from the local database to the peer through the
 * Wearable Data API, in chunks of at most SYNC_UNIT records each. protocolHandler reacts to
 * acknowledgement bundles: Connect_ACK asks for SyncStart, SyncStart_ACK sends the first chunk of
 * one data kind, and each data ACK marks the chunk just sent as synced and then sends the next
 * chunk or SyncEnd. The position in a transfer lives in the g_ fields between a send and its
 * acknowledgement, so a chunk's ACK must arrive before another transfer starts on the same
 * instance. The static REQ_DATATYPE, also written by WearReceiver, decides which data kind the
 * next SyncStart_ACK sends. Every request goes out through sendData at path
 * "/STRING_DATA_PATH_FROM_WEAR".
 */
package com.lge.bioitplatform.data_sync;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;
import com.lge.bioitplatform.data.ActivityData;
import com.lge.bioitplatform.data.HeartRateData;
import com.lge.bioitplatform.db.DB_Activity;
import com.lge.bioitplatform.db.DB_HeartRate;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class WearSender implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private static final long CONNECTION_TIME_OUT_MS = 800;
    /**
     * Chunk n of a transfer covers list indices n*100 up to n*100 plus that chunk's count.
     */
    public static final int SYNC_UNIT = 100;
    private GoogleApiClient mGoogleApiClient;
    private static final String TAG = "wearSender";
    private static final boolean D = false;
    /**
     * 1 means the next SyncStart_ACK sends heart-rate data, and 2 means it sends activity data. It
     * is static, so all instances and WearReceiver share it.
     */
    public static int REQ_DATATYPE = 1;

    private Context mContext = null;
    /**
     * g_totalCountToSend is the size of the chunk last sent, g_residual the records left after it,
     * g_repeat the chunk count worked out before sending it, and g_repeat_idx its zero-based chunk
     * index.
     */
    private int g_totalCountToSend = 0;
    private int g_residual = 0;
    private int g_repeat = 0;
    private int g_repeat_idx = 0;

    /**
     * Copies of the full row lists fetched at the start of a transfer. Later chunks are cut from
     * these copies rather than from a new query.
     */
    HeartRateData[] g_hrList = null;
    ActivityData[] g_ActList = null;

    public WearSender(Context context) {
        mContext = context;
        mGoogleApiClient = new GoogleApiClient.Builder(context)
                .addApi(Wearable.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        // connect() returns at once and finishes in the background. onConnected only logs, so
        // callers are not told when the client is ready.
        if (!mGoogleApiClient.isConnected()) {
            mGoogleApiClient.connect();
            Log.d(TAG, "Connect mGoogleApiClient");
        }
    }

    /**
     * The return value is always 1. A bundle with no "type" makes the String switch throw
     * NullPointerException, and a type not listed does nothing.
     */
    public int protocolHandler(Bundle data) {
        // A new request is built on each call. The chosen branch writes "type" and any payload
        // into it before sending.
        PutDataMapRequest requestDataMap = PutDataMapRequest.create("/STRING_DATA_PATH_FROM_WEAR");

        switch (data.getString("type")) {
            case "Connect_ACK" : { // -> Start SyncProcess
                requestDataMap.getDataMap().putString("type", "SyncStart");
                sendData(requestDataMap);
            }
            break;

            case "SyncStart_ACK" : { // -> Send Heart Rate or Activity Data, alternating
                // The lock guards reading and flipping REQ_DATATYPE, but only against calls on
                // this same instance, because the field is static.
                synchronized (this) {
                    if (REQ_DATATYPE == 1) {
                        procHeartrate(requestDataMap);
                        // The flip happens whatever procHeartrate finds. With no rows it has
                        // already set 2 itself, so the value ends at 2 either way.
                        REQ_DATATYPE = 2;
                    } else if (REQ_DATATYPE == 2) {
                        procW15Activity(requestDataMap);
                        REQ_DATATYPE = 1;
                    }
                }
            }
            break;

            case "HeartRate_ACK" : { // Check the transmit completion
                synchronized (this) {
                    // The peer echoes the count it received, which the ACK handler compares with
                    // the size of the chunk last sent.
                    int TotalCount = data.getInt("totalCount");
                    Log.d(TAG, "HeartrateAck!!");
                    procHeartrate_Ack(requestDataMap, TotalCount);
                }
            }
            break;

            case "Activity_ACK" : { // Check the transmit completion
                synchronized (this) {
                    int TotalCount = data.getInt("totalCount");
                    Log.d(TAG, "ActivityAck!!");
                    procActivity_Ack(requestDataMap, TotalCount);
                }
            }
            break;

            // A SyncEnd acknowledgement needs no reply, so this branch does nothing.
            case "SyncEnd_ACK" : {
            }
            break;
        }

        return 1;
    }


    /**
     * Returns 0 when the database reports no unsynced rows and 1 when a first chunk was sent.
     * Chunking state is kept for procHeartrate_Ack.
     */
    public int procHeartrate(PutDataMapRequest requestDataMap) {
        int result = 0;

        int repeat = 0;
        int repeat_idx = 0;
        int residual = 0;
        int sendFlag = 1;

        long[] timeStampList = null;
        long[] iHeartRateList = null;
        long[] syncFlagList = null;
        long[] activityList = null;

        DB_HeartRate db_heartRate = new DB_HeartRate(mContext);
        HeartRateData[] hrList = db_heartRate.getUnPhoneSyncedList();

        // If there is no data to transmit, end this sync and switch to Activity Data.
        if (hrList == null) {
            // The same request is sent twice: first with "type" SyncEnd, then overwritten to
            // "Connect" and put again at the same path. With REQ_DATATYPE at 2, the next
            // SyncStart_ACK moves on to activity data.
            requestDataMap.getDataMap().putString("type", "SyncEnd");
            sendData(requestDataMap);
            REQ_DATATYPE = 2;
            requestDataMap.getDataMap().putString("type", "Connect");
            sendData(requestDataMap);
            result = 0;
        } else {
            if(sendFlag == 1) {
                residual = hrList.length;
                // With 250 rows, repeat is 3, the first chunk holds 100 and residual becomes 150.
                // With exactly 100 rows, repeat is 2, so after that chunk's ACK a further chunk of
                // 0 records is sent before SyncEnd. An empty array gives repeat 1 and a chunk with
                // totalCount 0.
                repeat = (residual / SYNC_UNIT) + 1;
                int i = 0;
                int totalCountToSend = 0;

                if(repeat > 1) {
                    residual = residual - SYNC_UNIT;
                    totalCountToSend = SYNC_UNIT;
                } else {
                    totalCountToSend = residual;
                    residual = 0;
                }

                timeStampList = new long[totalCountToSend];
                iHeartRateList = new long[totalCountToSend];
                syncFlagList = new long[totalCountToSend];
                activityList = new long[totalCountToSend];

                for (i = 0; i < totalCountToSend; i++) {
                    // Milliseconds become whole seconds, cast to int and then stored in the long
                    // array; for example 1,500,000,000,999 ms becomes 1,500,000,000.
                    timeStampList[i] = (int)(hrList[i].getTimestamp() / 1000);
                    iHeartRateList[i] = hrList[i].getHeartRate();
                    activityList[i] = (long)hrList[i].getActivityType();
                    // Every record goes out with sync flag 0; the local flag is set to 1 only when
                    // the ACK arrives.
                    syncFlagList[i] = 0;
                }

                g_totalCountToSend = totalCountToSend;
                g_residual = residual;
                g_repeat = repeat;
                g_repeat_idx = repeat_idx;
                // The whole list is kept, not just this chunk, because later chunks index into it
                // at repeat_idx*SYNC_UNIT.
                g_hrList = new HeartRateData[hrList.length];
                System.arraycopy(hrList, 0, g_hrList, 0, hrList.length);

                // The four arrays run in parallel: index j in each belongs to the same record, and
                // all have length totalCount.
                requestDataMap.getDataMap().putString("type", "HeartRate");
                requestDataMap.getDataMap().putInt("totalCount", totalCountToSend);
                requestDataMap.getDataMap().putLongArray("timestamp", timeStampList);
                requestDataMap.getDataMap().putLongArray("heartRate", iHeartRateList);
                requestDataMap.getDataMap().putLongArray("pattern", activityList);
                requestDataMap.getDataMap().putLongArray("sync", syncFlagList);
                sendData(requestDataMap);
            }
            result = 1;
        }

        return result;
    }

    /**
     * Only works after procHeartrate has stored g_hrList; if it is still null, reading its length
     * throws NullPointerException. A count mismatch logs, leaves all state unchanged and sends
     * nothing.
     */
    public int procHeartrate_Ack(PutDataMapRequest requestDataMap, int totalCnt) {
        int repeat = 0;
        int repeat_idx = 0;
        int residual = 0;
        int totalCountToSend = 0;
        int rcvTotalCount = totalCnt;

        long[] timeStampList = null;
        long[] iHeartRateList = null;
        long[] syncFlagList = null;
        long[] activityList = null;

        totalCountToSend = g_totalCountToSend;

        residual = g_residual;
        repeat = g_repeat;
        repeat_idx = g_repeat_idx;

        HeartRateData[] hrList = new HeartRateData[g_hrList.length];
        if(hrList != null) {
            System.arraycopy(g_hrList, 0, hrList, 0, g_hrList.length);
        }

        if(rcvTotalCount == totalCountToSend) {
            if (hrList != null) {
                DB_HeartRate db_heartRate = new DB_HeartRate(mContext);
                // For chunk index 1 with 100 records, rows 100 through 199 of the stored list get
                // sync flag 1.
                for (int i = repeat_idx * (SYNC_UNIT); i < repeat_idx * (SYNC_UNIT) + totalCountToSend; i++) {
                    db_heartRate.updateSyncFlag(hrList[i].get_id(), 1);
                }
            }

            // repeat above 1 means more records remain. Tracing 250 rows: the first ACK moves to
            // index 1 with repeat 2, a chunk of 100 and residual 50. The second ACK moves to index
            // 2 with repeat 1 and sends rows 200 to 249. The third ACK sees repeat 1 and ends.
            if (repeat > 1) {
                int i = 0, j = 0;
                repeat_idx = repeat_idx + 1;
                repeat = (residual / SYNC_UNIT) + 1;
                if (repeat > 1) {
                    residual = residual - SYNC_UNIT;
                    totalCountToSend = SYNC_UNIT;
                } else {
                    totalCountToSend = residual;
                    residual = 0;
                }

                timeStampList = new long[totalCountToSend];
                iHeartRateList = new long[totalCountToSend];
                syncFlagList = new long[totalCountToSend];
                activityList = new long[totalCountToSend];

                for (i = repeat_idx * SYNC_UNIT; i < repeat_idx * SYNC_UNIT + totalCountToSend; i++) {
                    // i walks the full stored list, while j fills the chunk arrays from 0.
                    timeStampList[j] = (int)(hrList[i].getTimestamp() / 1000);
                    iHeartRateList[j] = hrList[i].getHeartRate();
                    activityList[j] = (long)hrList[i].getActivityType();
                    syncFlagList[j] = 0;
                    j++;
                }

                g_totalCountToSend = totalCountToSend;
                g_residual = residual;
                g_repeat = repeat;
                g_repeat_idx = repeat_idx;
                // Saving the advanced state is what lets the next ACK find the chunk it confirms.
                g_hrList = new HeartRateData[hrList.length];
                System.arraycopy(hrList, 0, g_hrList, 0, hrList.length);

                requestDataMap.getDataMap().putString("type", "HeartRate");
                requestDataMap.getDataMap().putInt("totalCount", totalCountToSend);
                requestDataMap.getDataMap().putLongArray("timestamp", timeStampList);
                requestDataMap.getDataMap().putLongArray("heartRate", iHeartRateList);
                requestDataMap.getDataMap().putLongArray("pattern", activityList);
                requestDataMap.getDataMap().putLongArray("sync", syncFlagList);
                sendData(requestDataMap);

            } else {
                // After SyncEnd, the same request is overwritten with "SyncStart" and sent again.
                // REQ_DATATYPE is 2, so that round's SyncStart_ACK sends activity data.
                requestDataMap.getDataMap().putString("type", "SyncEnd");
                sendData(requestDataMap);
                REQ_DATATYPE = 2;
                requestDataMap.getDataMap().putString("type", "SyncStart");
                sendData(requestDataMap);
            }
        }

        else {
            Log.d("wearable", "rcvTotalCount does not match totalCountToSend!!");
        }

        return 1;
    }

    /**
     * Uses the same chunking as procHeartrate but sends seven per-record arrays. With no rows, it
     * resets REQ_DATATYPE to 1 and sends only SyncEnd.
     */
    public int procActivity(PutDataMapRequest requestDataMap) {
        int result = 0;

        int repeat = 0;
        int repeat_idx = 0;
        int residual = 0;
        int sendFlag = 1;

        long[] timeStampList = null;
        long[] calorieList = null;
        long[] stepList = null;
        long[] distanceList = null;
        long[] durationList = null;
        long[] syncFlagList = null;
        long[] patternList = null;

        DB_Activity db_activity = new DB_Activity(mContext);
        ActivityData[] activityList = db_activity.getUnPhoneSyncedList();

        // If there is no data to transmit, end the sync.
        if (activityList == null) {
            REQ_DATATYPE = 1;
            requestDataMap.getDataMap().putString("type", "SyncEnd");
            sendData(requestDataMap);
            result = 0;
        } else {
            if(sendFlag == 1) {
                residual = activityList.length;
                repeat = (residual / SYNC_UNIT) + 1;
                int i = 0;
                int totalCountToSend = 0;

                if(repeat > 1) {
                    residual = residual - SYNC_UNIT;
                    totalCountToSend = SYNC_UNIT;
                } else {
                    totalCountToSend = residual;
                    residual = 0;
                }

                timeStampList = new long[totalCountToSend];
                calorieList = new long[totalCountToSend];
                stepList = new long[totalCountToSend];
                distanceList = new long[totalCountToSend];
                durationList = new long[totalCountToSend];
                patternList = new long[totalCountToSend];
                syncFlagList = new long[totalCountToSend];

                for (i = 0; i < totalCountToSend; i++) {
                    timeStampList[i] = (int)(activityList[i].getTimestamp() / 1000);
                    calorieList[i] = activityList[i].getCalories();
                    stepList[i] = activityList[i].getStep();
                    distanceList[i] = activityList[i].getDistance();
                    durationList[i] = activityList[i].getDuration();
                    patternList[i] = activityList[i].getPatternType();
                    syncFlagList[i] = 0;
                }

                g_totalCountToSend = totalCountToSend;
                g_residual = residual;
                g_repeat = repeat;
                g_repeat_idx = repeat_idx;
                g_ActList = new ActivityData[activityList.length];
                System.arraycopy(activityList, 0, g_ActList, 0, activityList.length);

                requestDataMap.getDataMap().putString("type", "Activity");
                requestDataMap.getDataMap().putInt("totalCount", totalCountToSend);
                requestDataMap.getDataMap().putLongArray("timestamp", timeStampList);
                requestDataMap.getDataMap().putLongArray("calorie", calorieList);
                requestDataMap.getDataMap().putLongArray("step", stepList);
                requestDataMap.getDataMap().putLongArray("distance", distanceList);
                requestDataMap.getDataMap().putLongArray("duration", durationList);
                requestDataMap.getDataMap().putLongArray("pattern", patternList);
                requestDataMap.getDataMap().putLongArray("sync", syncFlagList);
                sendData(requestDataMap);
            }
            result = 1;
        }
        return result;
    }

    /**
     * This is the activity sender that protocolHandler calls. Each record carries only a timestamp
     * and a step count, plus the sync flag.
     */
    public int procW15Activity(PutDataMapRequest requestDataMap) {
        int result = 0;

        int repeat = 0;
        int repeat_idx = 0;
        int residual = 0;
        int sendFlag = 1;

        long[] timeStampList = null;
        long[] stepList = null;
        long[] syncFlagList = null;

        DB_Activity db_activity = new DB_Activity(mContext);
        ActivityData[] activityList = db_activity.getUnPhoneSyncedList();

        // If there is no data to transmit, end the sync.
        if (activityList == null) {
            // Setting 1 makes the next sync start again with heart-rate data.
            REQ_DATATYPE = 1;
            requestDataMap.getDataMap().putString("type", "SyncEnd");
            sendData(requestDataMap);
            result = 0;
        } else {
            if(sendFlag == 1) {
                residual = activityList.length;
                // The chunk arithmetic matches procHeartrate: 130 rows give repeat 2, a first
                // chunk of 100 and a residual of 30.
                repeat = (residual / SYNC_UNIT) + 1;
                int i = 0;
                int totalCountToSend = 0;

                if(repeat > 1) {
                    residual = residual - SYNC_UNIT;
                    totalCountToSend = SYNC_UNIT;
                } else {
                    totalCountToSend = residual;
                    residual = 0;
                }

                timeStampList = new long[totalCountToSend];
                stepList = new long[totalCountToSend];
                syncFlagList = new long[totalCountToSend];

                for (i = 0; i < totalCountToSend; i++) {
                    timeStampList[i] = (int)(activityList[i].getTimestamp() / 1000);
                    stepList[i] = activityList[i].getStep();
                    syncFlagList[i] = 0;
                }

                g_totalCountToSend = totalCountToSend;
                g_residual = residual;
                g_repeat = repeat;
                g_repeat_idx = repeat_idx;
                // procActivity_Ack reads this copy to cut later chunks and to mark rows as synced.
                g_ActList = new ActivityData[activityList.length];
                System.arraycopy(activityList, 0, g_ActList, 0, activityList.length);

                requestDataMap.getDataMap().putString("type", "Activity");
                requestDataMap.getDataMap().putInt("totalCount", totalCountToSend);
                requestDataMap.getDataMap().putLongArray("timestamp", timeStampList);
                requestDataMap.getDataMap().putLongArray("step", stepList);
                requestDataMap.getDataMap().putLongArray("sync", syncFlagList);
                sendData(requestDataMap);
            }
            result = 1;
        }
        return result;
    }

    /**
     * Uses the same chunk stepping as procHeartrate_Ack on the activity list. A count mismatch
     * leaves state unchanged and sends nothing, without logging.
     */
    public int procActivity_Ack(PutDataMapRequest requestDataMap, int totalCnt) {
        int repeat = 0;
        int repeat_idx = 0;
        int residual = 0;
        int totalCountToSend = 0;
        int rcvTotalCount = totalCnt;

        long[] timeStampList = null;
        long[] stepList = null;
        long[] syncFlagList = null;

        totalCountToSend = g_totalCountToSend;

        residual = g_residual;
        repeat = g_repeat;
        repeat_idx = g_repeat_idx;

        ActivityData[] activityList = null;
        // The copy is only made when a list was stored; otherwise the flag update below is
        // skipped.
        if(g_ActList != null) {
            activityList = new ActivityData[g_ActList.length];
        }
        if(activityList != null) {
            System.arraycopy(g_ActList, 0, activityList, 0, g_ActList.length);
        }

        if(rcvTotalCount == totalCountToSend) {
            if (activityList != null) {
                DB_Activity db_activity = new DB_Activity(mContext);
                // The row IDs marked here are those of the chunk last sent, taken from the same
                // stored list.
                for (int i = repeat_idx * (SYNC_UNIT); i < repeat_idx * (SYNC_UNIT) + totalCountToSend; i++) {
                    db_activity.updateSyncFlag(activityList[i].getID(), 1);
                }
            }

            if (repeat > 1) {
                int i = 0, j = 0;
                repeat_idx = repeat_idx + 1;
                repeat = (residual / SYNC_UNIT) + 1;
                if (repeat > 1) {
                    residual = residual - SYNC_UNIT;
                    totalCountToSend = SYNC_UNIT;
                } else {
                    totalCountToSend = residual;
                    residual = 0;
                }

                timeStampList = new long[totalCountToSend];
                stepList = new long[totalCountToSend];
                syncFlagList = new long[totalCountToSend];

                // Later chunks carry only timestamp and step, the same payload procW15Activity
                // sends.
                for (i = repeat_idx * SYNC_UNIT; i < repeat_idx * SYNC_UNIT + totalCountToSend; i++) {
                    timeStampList[j] = (int)(activityList[i].getTimestamp() / 1000);
                    stepList[j] = activityList[i].getStep();
                    syncFlagList[j] = 0;
                    j++;
                }

                g_totalCountToSend = totalCountToSend;
                g_residual = residual;
                g_repeat = repeat;
                g_repeat_idx = repeat_idx;
                g_ActList = new ActivityData[activityList.length];
                System.arraycopy(activityList, 0, g_ActList, 0, activityList.length);

                requestDataMap.getDataMap().putString("type", "Activity");
                requestDataMap.getDataMap().putInt("totalCount", totalCountToSend);
                requestDataMap.getDataMap().putLongArray("timestamp", timeStampList);
                requestDataMap.getDataMap().putLongArray("step", stepList);
                requestDataMap.getDataMap().putLongArray("sync", syncFlagList);
                sendData(requestDataMap);

            } else {
                // Ending the activity transfer sends only SyncEnd, with no further SyncStart, and
                // sets REQ_DATATYPE back to 1 for the next sync.
                REQ_DATATYPE = 1;
                requestDataMap.getDataMap().putString("type", "SyncEnd");
                sendData(requestDataMap);
            }
        }

        return 1;
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        Log.d(TAG, "onConnected ");
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Log.e(TAG, "onConnectionSuspended " + cause);
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Log.e(TAG,
                "Failed to connect to Google Api Client with error code "
                        + result.getErrorCode());
    }

    /**
     * Each call adds the fixed device ID and the current time under "time changed". A new time
     * makes each put differ from the last, so the peer sees a change even when the payload
     * repeats. The returned PendingResult is not awaited, so this returns before delivery.
     */
    public void sendData(PutDataMapRequest dataMap) {
        dataMap.getDataMap().putInt("deviceID", 11402);
        long timestamp = System.currentTimeMillis();
        dataMap.getDataMap().putLong("time changed", timestamp);
        PutDataRequest request = dataMap.asPutDataRequest();
        Wearable.DataApi.putDataItem(mGoogleApiClient, request);
    }

    /**
     * Works out the milliseconds until the next local midnight and schedules an "ACTION_ALARM"
     * broadcast then. For example, at 22:30:00.000 the interval is 5,400,000 ms.
     */
    private void MidnightResetAlarm() {
        Log.d(TAG, "setAlarm()");
        // set alarm for the next midnight
        AlarmManager AlarmManager = (android.app.AlarmManager) mContext.getSystemService(mContext.ALARM_SERVICE);
        Intent pintent = new Intent("ACTION_ALARM");
        pintent.setAction("ACTION_ALARM");
        // The request code and action are always the same, so repeated calls yield a matching
        // PendingIntent, and set replaces any alarm already held for it.
        PendingIntent aIntent = PendingIntent.getBroadcast(mContext, 0, pintent, 0);

        Calendar curTime = new GregorianCalendar();
        Timestamp curTimestamp = new Timestamp((curTime.getTime()).getTime());
        Log.d(TAG, "current timestamp : " + curTime);
        // A lenient GregorianCalendar turns hour 24 into 00:00 of the following day.
        curTime.set(Calendar.HOUR_OF_DAY, 24);
        curTime.set(Calendar.MINUTE, 0);
        curTime.set(Calendar.SECOND, 0);
        curTime.set(Calendar.MILLISECOND, 0);

        Timestamp midnightTimestamp = new Timestamp((curTime.getTime()).getTime());
        Log.d(TAG, "midnight timestamp : " + curTime);

        long alramInterval = midnightTimestamp.getTime() - curTimestamp.getTime();
        Log.d(TAG, "left timestamp : " + alramInterval);

        // The interval is added to a clock reading taken after curTimestamp, so the alarm falls a
        // few milliseconds after midnight. RTC_WAKEUP wakes the device to deliver it.
        AlarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + alramInterval, aIntent);
    }
}
