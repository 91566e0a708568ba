// Stand-in for Play Services' PutDataRequest, written for this project.
package com.google.android.gms.wearable;

/**
 * An item ready to be put with DataApi.putDataItem.
 */
public class PutDataRequest {
    final DataItem mItem;

    PutDataRequest(DataItem item) {
        mItem = item;
    }
}
