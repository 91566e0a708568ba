// Stand-in for Play Services' Bucket, written for this project.
package com.google.android.gms.fitness.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Data sets of one bucket of an aggregate read. No read here asks for buckets, so
 * DataReadResult.getBuckets() is always empty.
 */
public class Bucket {
    private final List<DataSet> mDataSets = new ArrayList<>();

    public List<DataSet> getDataSets() {
        return mDataSets;
    }
}
