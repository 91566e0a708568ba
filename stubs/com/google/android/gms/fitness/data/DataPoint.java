// Stand-in for Play Services' DataPoint, written for this project.
package com.google.android.gms.fitness.data;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * One reading over a time interval, with a value for each field of its data type.
 */
public class DataPoint {
    private final DataSource mDataSource;
    private final Map<String, Value> mValues = new HashMap<>();
    private long mStartMillis;
    private long mEndMillis;

    DataPoint(DataSource dataSource) {
        mDataSource = dataSource;
        for (Field field : dataSource.getDataType().getFields()) {
            mValues.put(field.getName(), new Value());
        }
    }

    public DataPoint setTimeInterval(long startTime, long endTime, TimeUnit timeUnit) {
        // Kept in milliseconds, so finer units are cut off; Play Services keeps nanoseconds.
        mStartMillis = timeUnit.toMillis(startTime);
        mEndMillis = timeUnit.toMillis(endTime);
        return this;
    }

    public long getStartTime(TimeUnit timeUnit) {
        return timeUnit.convert(mStartMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit timeUnit) {
        return timeUnit.convert(mEndMillis, TimeUnit.MILLISECONDS);
    }

    public DataType getDataType() {
        return mDataSource.getDataType();
    }

    public DataSource getDataSource() {
        return mDataSource;
    }

    /**
     * The value of the data type's field with this field's name, or null when it has none.
     */
    public Value getValue(Field field) {
        return mValues.get(field.getName());
    }
}
