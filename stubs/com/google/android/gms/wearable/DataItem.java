// Stand-in for Play Services' DataItem, written for this project.
package com.google.android.gms.wearable;

import android.net.Uri;

/**
 * A data-layer item: a wear: URI whose path names it, and its DataMap.
 */
public class DataItem {
    private final Uri mUri;
    final DataMap mDataMap;

    DataItem(String path, DataMap dataMap) {
        mUri = new Uri.Builder().scheme("wear").path(path).build();
        mDataMap = dataMap;
    }

    public Uri getUri() {
        return mUri;
    }
}
