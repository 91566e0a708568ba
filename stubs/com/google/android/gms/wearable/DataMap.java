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

    public void putString(String key, String value) {
        mBundle.putString(key, value);
    }

    public void putInt(String key, int value) {
        mBundle.putInt(key, value);
    }

    public void putLong(String key, long value) {
        mBundle.putLong(key, value);
    }

    public void putLongArray(String key, long[] value) {
        mBundle.putLongArray(key, value);
    }

    public void putDataMap(String key, DataMap value) {
        mBundle.putBundle(key, value.mBundle);
    }

    public String getString(String key) {
        return mBundle.getString(key);
    }

    /**
     * The nested map under key, or null when there is none.
     */
    public DataMap getDataMap(String key) {
        Bundle bundle = mBundle.getBundle(key);
        return bundle == null ? null : new DataMap(bundle);
    }

    @Override
    public String toString() {
        return mBundle.toString();
    }
}
