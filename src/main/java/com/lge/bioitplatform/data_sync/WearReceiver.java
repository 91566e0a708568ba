/*
 * Relays acknowledgement messages from the paired peer into in-app broadcasts, and starts a sync
 * when a peer connects. Each changed data item at path "/STRING_DATA_PATH_FROM_PHONE" carries a
 * nested DataMap under "key". Its "type" string selects a broadcast action, and the whole map
 * travels as the "DT_BUNDLE" extra, so the "type" and "totalCount" values reach the code that
 * calls WearSender.protocolHandler. Peer connection and SyncStart both reset the shared
 * WearSender.REQ_DATATYPE to 1 before broadcasting ACTION_SYNC_START, so the next round of syncing
 * begins with heart-rate data.
 */
package com.lge.bioitplatform.data_sync;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.WearableListenerService;

public class WearReceiver extends WearableListenerService {
    private static final String TAG = "wearable";

    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {

        // The buffer can hold several events; each is handled on its own, and only TYPE_CHANGED
        // events produce broadcasts.
        for (DataEvent event : dataEvents) {
            if (event.getType() == DataEvent.TYPE_CHANGED) {
                String path = event.getDataItem().getUri().getPath();
                // Items written at any other path, including the sender's own
                // "/STRING_DATA_PATH_FROM_WEAR" path, are ignored here.
                if (path.equals("/STRING_DATA_PATH_FROM_PHONE")) {
                    DataMapItem dataMapItem = DataMapItem.fromDataItem(event.getDataItem());
                    DataMap recvDataMap = dataMapItem.getDataMap().getDataMap("key");

                    // A switch on a String throws NullPointerException when the value is null, so
                    // every message from the peer must carry a "type" entry.
                    switch (recvDataMap.getString("type")) {
                        case "Connect_ACK": {
                            Intent intent_conn = new Intent("ACTION_CONNECT_ACK");
                            // Setting the package limits delivery to receivers inside this
                            // application.
                            intent_conn.setPackage(getPackageName());
                            // The full nested map is converted, so receivers get "type" plus any
                            // counters, such as "totalCount" on data acknowledgements.
                            intent_conn.putExtra("DT_BUNDLE", recvDataMap.toBundle());
                            sendBroadcast(intent_conn);
                        }
                        break;

                        case "SyncStart_ACK": {
                            Intent intent_start = new Intent("ACTION_START_ACK");
                            intent_start.setPackage(getPackageName());
                            intent_start.putExtra("DT_BUNDLE", recvDataMap.toBundle());
                            sendBroadcast(intent_start);
                        }
                        break;

                        case "HeartRate_ACK": {
                            Intent intent_HeartRate = new Intent("ACTION_HEARTRATE_ACK");
                            intent_HeartRate.setPackage(getPackageName());
                            intent_HeartRate.putExtra("DT_BUNDLE", recvDataMap.toBundle());
                            sendBroadcast(intent_HeartRate);
                        }
                        break;

                        case "Activity_ACK": {
                            Intent intent_activity = new Intent("ACTION_ACTIVITY_ACK");
                            intent_activity.setPackage(getPackageName());
                            intent_activity.putExtra("DT_BUNDLE", recvDataMap.toBundle());
                            sendBroadcast(intent_activity);
                        }
                        break;

                        case "Track_ACK": {
                            // These acknowledgement types are only logged; no broadcast is sent
                            // and no sync state changes.
                            Log.d("onDataChanged :", "ERROR MSG : " + recvDataMap.getString("type"));
                        }
                        break;

                        case "TrackDetail_ACK": {
                            Log.d("onDataChanged :", "ERROR MSG : " + recvDataMap.getString("type"));
                        }
                        break;

                        case "SyncEnd_ACK": {
                            Intent intent_end = new Intent("ACTION_SYNC_END_ACK");
                            intent_end.setPackage(getPackageName());
                            intent_end.putExtra("DT_BUNDLE", recvDataMap.toBundle());
                            sendBroadcast(intent_end);
                        }
                        break;

                        case "UserInfo_ACK": {
                            Log.d("onDataChanged :", "ERROR MSG : " + recvDataMap.getString("type"));
                        }
                        break;

                        case "Stress_ACK": {
                            Log.d("onDataChanged :", "ERROR MSG : " + recvDataMap.getString("type"));
                        }
                        break;

                        // Any type not listed, including an unknown one, is broadcast with the
                        // same action as SyncEnd_ACK.
                        default: {
                            Intent intent = new Intent("ACTION_SYNC_END_ACK");
                            intent.setPackage(getPackageName());
                            intent.putExtra("DT_BUNDLE", recvDataMap.toBundle());
                            sendBroadcast(intent);
                        }
                    }
                }
            } else if (event.getType() == DataEvent.TYPE_DELETED) {
                // DataItem deleted
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "on Create");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        Log.d(TAG, "onStartCommand");
        // START_STICKY asks the system to recreate the service after it is killed, without
        // redelivering the last intent.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "OnDestroy");
    }

    @Override
    public void onPeerConnected(Node peer) {
        super.onPeerConnected(peer);
        Log.d(TAG, "Peer Connected");
        // With the flag at 1, the next SyncStart_ACK that WearSender handles sends heart-rate data
        // before activity data.
        WearSender.REQ_DATATYPE = 1;
        Intent intent = new Intent("ACTION_SYNC_START");
        // Unlike the acknowledgement broadcasts, this one sets no package and carries no extras.
        sendBroadcast(intent);
        Log.d(TAG, "Peer Sync**");
    }

    @Override
    public void onPeerDisconnected(Node peer) {
        Log.d(TAG, "Peer Disconnected");
    }

    /**
     * Does the same as the peer-connected path, for callers that start a sync directly without a
     * connection event.
     */
    public void SyncStart() {
        WearSender.REQ_DATATYPE = 1;
        Intent intent = new Intent("ACTION_SYNC_START");
        sendBroadcast(intent);
    }
}
