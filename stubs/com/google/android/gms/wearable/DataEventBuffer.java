// Stand-in for Play Services' DataEventBuffer, written for this project.
package com.google.android.gms.wearable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The events handed to WearableListenerService.onDataChanged.
 */
public class DataEventBuffer implements Iterable<DataEvent> {
    private final List<DataEvent> mEvents = new ArrayList<>();

    /**
     * Test hook, for the watch side: adds an event of the given DataEvent type for an item at path
     * holding dataMap, and returns this buffer.
     */
    public DataEventBuffer add(int type, String path, DataMap dataMap) {
        mEvents.add(new DataEvent(type, new DataItem(path, dataMap)));
        return this;
    }

    @Override
    public Iterator<DataEvent> iterator() {
        return mEvents.iterator();
    }
}
