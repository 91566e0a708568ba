// Stand-in for Play Services' DataSet, written for this project.
package com.google.android.gms.fitness.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Data points of one data source.
 */
public class DataSet {
    private final DataSource mDataSource;
    private final List<DataPoint> mDataPoints = new ArrayList<>();

    private DataSet(DataSource dataSource) {
        mDataSource = dataSource;
    }

    public static DataSet create(DataSource dataSource) {
        return new DataSet(dataSource);
    }

    /**
     * A new point of this set's source, not yet added to it.
     */
    public DataPoint createDataPoint() {
        return new DataPoint(mDataSource);
    }

    public void add(DataPoint dataPoint) {
        mDataPoints.add(dataPoint);
    }

    public List<DataPoint> getDataPoints() {
        return mDataPoints;
    }

    public DataType getDataType() {
        return mDataSource.getDataType();
    }

    public DataSource getDataSource() {
        return mDataSource;
    }
}
