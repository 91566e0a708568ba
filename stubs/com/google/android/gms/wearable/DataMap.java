// Stand-in for Play Services' DataMap, written for this project.
package com.google.android.gms.wearable;

import android.os.Bundle;

/**
 * A key-value map for the data layer, kept in a Bundle; a nested DataMap is kept as a nested
 * Bundle.
 */
public class DataMap {
    private final Bundle mBundle;

    public DataMap() {
        this(new Bundle());
    }

    private DataMap(Bundle bundle) {
        mBundle = bundle;
    }

    public static DataMap fromBundle(Bundle bundle) {
        return new DataMap(new Bundle(bundle));
    }

    public Bundle toBundle() {
        return new Bundle(mBundle);
    }

    public void putLong(String key, long value) {
        mBundle.putLong(key, value);
    }

    public void putDataMap(String key, DataMap value) {
        mBundle.putBundle(key, value.mBundle);
    }

    @Override
    public String toString() {
        return mBundle.toString();
    }
}
