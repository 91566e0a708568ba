// Stand-in for Play Services' ResultCallback, written for this project.
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result> {
    void onResult(R result);
}
