// Stand-in for Play Services' PutDataMapRequest, written for this project.
package com.google.android.gms.wearable;

public class PutDataMapRequest {
    private final String mPath;
    private final DataMap mDataMap = new DataMap();

    private PutDataMapRequest(String path) {
        mPath = path;
    }

    public static PutDataMapRequest create(String path) {
        return new PutDataMapRequest(path);
    }

    public DataMap getDataMap() {
        return mDataMap;
    }

    /**
     * Takes a copy of the map as it is now, so later changes to getDataMap() do not reach the
     * request.
     */
    public PutDataRequest asPutDataRequest() {
        return new PutDataRequest(new DataItem(mPath, DataMap.fromBundle(mDataMap.toBundle())));
    }
}
