// Stand-in for Play Services' DataReadResult, written for this project.
package com.google.android.gms.fitness.result;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataSet;

import java.util.Collections;
import java.util.List;

public class DataReadResult implements Result {
    private final List<DataSet> mDataSets;

    public DataReadResult(List<DataSet> dataSets) {
        mDataSets = dataSets;
    }

    public List<DataSet> getDataSets() {
        return mDataSets;
    }

    /**
     * Always empty: buckets come only from aggregate reads, which the stand-in does not take.
     */
    public List<Bucket> getBuckets() {
        return Collections.emptyList();
    }

    @Override
    public Status getStatus() {
        // Always success, unlike Play Services, whose reads can fail.
        return new Status(0);
    }
}
