/*
 * Relays watch events to the rest of the app as broadcasts. Peer connects and disconnects become
 * WATCH_CONNECT and WATCH_DISCONNECT intents. Changed data items at one fixed path are unpacked
 * into a Bundle and rebroadcast inside this app's package. The service also ties a WearSender's
 * client connection to its own lifecycle, connecting it in onCreate and disconnecting it in
 * onDestroy.
 */
package com.lge.bioitplatform.sdservice.service.protocol.LGWearableDevice.AndroidWear;

import android.content.Intent;

import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.WearableListenerService;
import com.lge.bioitplatform.sdservice.debug.DataLogger;

public class WearReceiver extends WearableListenerService {

    private static final String TAG = WearReceiver.class.getSimpleName() + "::";

    /**
     * Only data items whose URI path equals this string are relayed; events for any other path are
     * ignored.
     */
    private static final String WATCH_DATA_PATH = "/STRING_DATA_PATH_FROM_WEAR";

    private WearSender mWearSender;

    @Override
    public void onCreate() {
        super.onCreate();

        mWearSender = new WearSender();
        // Must run before connect(), because connect() dereferences the client this call creates.
        mWearSender.buildGoogleApiClient(this);

        if (mWearSender != null)
            mWearSender.connect();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The sender disconnects on a background task, so the client may still be connected when
        // onDestroy returns.
        mWearSender.disconnect();
    }

    @Override
    public void onPeerConnected(Node peer) {
        super.onPeerConnected(peer);

        DataLogger.debug(TAG + "[onPeerConnected]");

        Intent ConnIntent = new Intent("com.lge.bioitplatform.sdservice.WATCH_CONNECT");
        sendBroadcast(ConnIntent);
    }

    @Override
    public void onPeerDisconnected(Node peer) {
        super.onPeerDisconnected(peer);

        DataLogger.debug(TAG + "[onPeerDisconnected]");

        Intent ConnIntent = new Intent("com.lge.bioitplatform.sdservice.WATCH_DISCONNECT");
        sendBroadcast(ConnIntent);
    }

    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {

        for (DataEvent event : dataEvents) {

            if (event.getDataItem().getUri().getPath().equals(WATCH_DATA_PATH)) {

                DataLogger.debug(TAG + "[onDataChanged] received data from watch (type: " + event.getType() + ")");

                // TYPE_DELETED events are matched but produce no broadcast, and any other event
                // type falls through silently.
                switch (event.getType()) {
                    case DataEvent.TYPE_CHANGED:
                        DataMapItem dataMapItem = DataMapItem.fromDataItem(event.getDataItem());

                        Intent intent = new Intent("com.lge.bioitplatform.sdservice.WATCH_RECEIVE_MESSAGE");
                        // The extra key equals the action string, and the value is the whole
                        // DataMap of the item, including any timestamp the sender added.
                        intent.putExtra("com.lge.bioitplatform.sdservice.WATCH_RECEIVE_MESSAGE", dataMapItem.getDataMap().toBundle());
                        // Limits delivery to receivers in this app's own package.
                        intent.setPackage(getPackageName());

                        sendBroadcast(intent);
                        break;
                    case DataEvent.TYPE_DELETED:
                        break;
                }
            }
        }
    }
}
