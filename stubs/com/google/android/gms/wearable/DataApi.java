// Stand-in for Play Services' DataApi, written for this project.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The data layer, reached through Wearable.DataApi. Items put here are kept, for the whole
 * process, as what the watch would receive.
 */
public class DataApi {
    private final List<DataItem> mPutItems = Collections.synchronizedList(new ArrayList<>());

    public PendingResult<DataItemResult> putDataItem(GoogleApiClient client, PutDataRequest request) {
        client.checkUsable(Wearable.API);
        mPutItems.add(request.mItem);
        return new PendingResult<>(new DataItemResult(new Status(0)));
    }

    /**
     * Test hook: the items put so far, oldest first (read them with DataMapItem.fromDataItem).
     * The list may be cleared.
     */
    public List<DataItem> getPutDataItems() {
        return mPutItems;
    }

    public static class DataItemResult implements Result {
        private final Status mStatus;

        DataItemResult(Status status) {
            mStatus = status;
        }

        @Override
        public Status getStatus() {
            return mStatus;
        }
    }
}
