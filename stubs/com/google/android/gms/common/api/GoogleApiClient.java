// Stand-in for Play Services' GoogleApiClient, written for this project.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * A client for the services it was built with. connect() succeeds at once (so calls made right
 * after it are served), and the connection callbacks are then posted to the main looper.
 */
public class GoogleApiClient {
    /**
     * Test hook: when set, connect() leaves the client disconnected and reports this result to the
     * OnConnectionFailedListeners instead.
     */
    public static ConnectionResult sConnectionFailure;

    private final Handler mHandler;
    private final List<Api> mApis = new ArrayList<>();
    private final List<ConnectionCallbacks> mCallbacks = new ArrayList<>();
    private final List<OnConnectionFailedListener> mFailedListeners = new ArrayList<>();
    private volatile boolean mConnected;

    private GoogleApiClient(Context context) {
        mHandler = new Handler(context.getMainLooper());
    }

    /**
     * Does nothing when already connected.
     */
    public void connect() {
        if (mConnected) {
            return;
        }
        final ConnectionResult failure = sConnectionFailure;
        mConnected = failure == null;
        mHandler.post(() -> {
            if (failure != null) {
                for (OnConnectionFailedListener listener : mFailedListeners) {
                    listener.onConnectionFailed(failure);
                }
            } else if (mConnected) {
                for (ConnectionCallbacks callbacks : mCallbacks) {
                    callbacks.onConnected(null);
                }
            }
        });
    }

    public void disconnect() {
        mConnected = false;
    }

    public boolean isConnected() {
        return mConnected;
    }

    /**
     * Always false: connect() completes at once.
     */
    public boolean isConnecting() {
        return false;
    }

    /**
     * Called by each service before it serves a call, and throws as Play Services does when the
     * client was not built with that service or is not connected.
     */
    public void checkUsable(Api api) {
        if (!mApis.contains(api)) {
            throw new IllegalArgumentException("GoogleApiClient is not configured to use the API required for this call.");
        }
        if (!mConnected) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
    }

    public interface ConnectionCallbacks {
        int CAUSE_SERVICE_DISCONNECTED = 1;
        int CAUSE_NETWORK_LOST = 2;

        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final GoogleApiClient mClient;

        public Builder(Context context) {
            mClient = new GoogleApiClient(context);
        }

        public Builder addApi(Api api) {
            mClient.mApis.add(api);
            return this;
        }

        /**
         * The stand-in grants every scope, so the scope is not kept.
         */
        public Builder addScope(Scope scope) {
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks listener) {
            mClient.mCallbacks.add(listener);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            mClient.mFailedListeners.add(listener);
            return this;
        }

        public GoogleApiClient build() {
            return mClient;
        }
    }
}
