// Stand-in for Play Services' WearableListenerService, written for this project.
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Receives data-layer events. The watch side (a test) creates the service and calls these
 * methods.
 */
public abstract class WearableListenerService extends Service {

    /**
     * Always null here, so nothing can bind; Play Services returns its listener binder for the
     * listener intents.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onDataChanged(DataEventBuffer dataEvents) {
    }

    public void onPeerConnected(Node peer) {
    }

    public void onPeerDisconnected(Node peer) {
    }
}
