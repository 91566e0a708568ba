/*
 * Wraps a GoogleApiClient bound to the Wearable API and pushes Bundles to the watch as data items.
 * buildGoogleApiClient must be called first, because connect, disconnect and sendMessage all
 * dereference the client it creates. sendMessage requests a connection, then on an AsyncTask wraps
 * the Bundle with a timestamp into a data item at the given path and puts it through the Data API.
 * Delivery results go to one shared callback that only logs failures, and the connection callbacks
 * only log.
 */
package com.lge.bioitplatform.sdservice.service.protocol.LGWearableDevice.AndroidWear;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;
import com.lge.bioitplatform.sdservice.debug.DataLogger;

import java.util.Calendar;

public class WearSender implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = WearSender.class.getSimpleName();

    private GoogleApiClient mGoogleApiClient;

    private Context mContext = null;

    /**
     * Shared by every put request; it logs only when the status is not a success, so successful
     * sends leave no log entry.
     */
    private ResultCallback resultCallback = new ResultCallback() {
        @Override
        public void onResult(Result result) {
            String resultString = "Sending Result : ";

            resultString += result.getStatus().isSuccess();
            if (!result.getStatus().isSuccess())
                DataLogger.debug(resultString);
        }
    };

    public WearSender() {
    }

    public void buildGoogleApiClient(Context context) {
        mGoogleApiClient = new GoogleApiClient.Builder(context)
                .addApi(Wearable.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        mContext = context;
    }

    public void connect() {
        // GoogleApiClient.connect() is asynchronous, so the client can still be connecting when
        // this method returns.
        if (!mGoogleApiClient.isConnected()) {
            mGoogleApiClient.connect();
        }
    }

    public void disconnect() {
        // The connected check and the disconnect run on a worker thread, so the caller returns
        // before the client is disconnected.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected synchronized Void doInBackground(Void... params) {
                if (mGoogleApiClient.isConnected())
                    mGoogleApiClient.disconnect();
                return null;
            }
        }.execute();
    }

    @Override
    public void onConnected(Bundle bundle) {
        DataLogger.debug(TAG + "[onConnected]");
    }

    @Override
    public void onConnectionSuspended(int i) {
        DataLogger.debug(TAG + "[onConnectionSuspended]" + i);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        DataLogger.debug(TAG + "[onConnectionFailed]");
    }

    public void sendMessage(final String path, final Bundle bundle) {
        // The connection is requested but not awaited; the put below goes through the client
        // whatever its connection state is at that moment.
        connect();

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected synchronized Void doInBackground(Void... params) {

                PutDataMapRequest dataMap = PutDataMapRequest.create(path);
                // The current time in milliseconds makes each request's content differ, so
                // resending an identical bundle still changes the data item.
                dataMap.getDataMap().putLong("timestamp", Calendar.getInstance().getTimeInMillis());
                // The caller's bundle is nested under "key"; it must be non-null, since it is also
                // dereferenced for logging just below.
                dataMap.getDataMap().putDataMap("key", DataMap.fromBundle(bundle));

                DataLogger.debug(TAG + "[sendMessage] type: " + bundle.getString("type"));
                DataLogger.debug(TAG + "[sendMessage] type: " + bundle.toString());
                DataLogger.debug(TAG + "[sendMessage] dataMap: " + dataMap.getDataMap());

                PutDataRequest request = dataMap.asPutDataRequest();
                PendingResult<DataApi.DataItemResult> pendingResult = Wearable.DataApi
                        .putDataItem(mGoogleApiClient, request);
                // The put result arrives later on resultCallback, after this background task has
                // already returned.
                pendingResult.setResultCallback(resultCallback);

                return null;
            }
        }.execute();
    }
}
