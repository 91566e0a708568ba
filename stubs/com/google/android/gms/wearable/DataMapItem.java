// Stand-in for Play Services' DataMapItem, written for this project.
package com.google.android.gms.wearable;

public class DataMapItem {
    private final DataMap mDataMap;

    private DataMapItem(DataMap dataMap) {
        mDataMap = dataMap;
    }

    /**
     * Shares the item's own map, unlike Play Services, which parses a new map from the item's
     * data.
     */
    public static DataMapItem fromDataItem(DataItem dataItem) {
        return new DataMapItem(dataItem.mDataMap);
    }

    public DataMap getDataMap() {
        return mDataMap;
    }
}
