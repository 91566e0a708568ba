// Stand-in for Play Services' PendingResult, written for this project.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

/**
 * The result of a call the stand-in has already carried out when the call returns, so await never
 * blocks.
 */
public class PendingResult<R extends Result> {
    private final R mResult;

    public PendingResult(R result) {
        mResult = result;
    }

    public R await() {
        return mResult;
    }

    /**
     * The timeout is ignored here; Play Services waits at most this long.
     */
    public R await(long time, TimeUnit units) {
        return mResult;
    }

    /**
     * Delivers the result on the main looper, as Play Services does.
     */
    public void setResultCallback(final ResultCallback<? super R> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(mResult));
    }
}
