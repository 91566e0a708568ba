// Stand-in for Play Services' DataDeleteRequest, written for this project.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A delete of the data in a time interval, of every source or of the sources added.
 */
public class DataDeleteRequest {
    private final List<DataSource> mDataSources = new ArrayList<>();
    private boolean mDeleteAllData;
    private long mStartMillis;
    private long mEndMillis;

    private DataDeleteRequest() {
    }

    public List<DataSource> getDataSources() {
        return mDataSources;
    }

    public boolean deleteAllData() {
        return mDeleteAllData;
    }

    public long getStartTime(TimeUnit timeUnit) {
        return timeUnit.convert(mStartMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit timeUnit) {
        return timeUnit.convert(mEndMillis, TimeUnit.MILLISECONDS);
    }

    public static class Builder {
        private final DataDeleteRequest mRequest = new DataDeleteRequest();

        public Builder deleteAllData() {
            mRequest.mDeleteAllData = true;
            return this;
        }

        public Builder setTimeInterval(long startTime, long endTime, TimeUnit timeUnit) {
            mRequest.mStartMillis = timeUnit.toMillis(startTime);
            mRequest.mEndMillis = timeUnit.toMillis(endTime);
            return this;
        }

        public Builder addDataSource(DataSource dataSource) {
            mRequest.mDataSources.add(dataSource);
            return this;
        }

        /**
         * Returns the builder's own request without checks; Play Services' build requires a start
         * time above zero and an end time after it, and builds a new request.
         */
        public DataDeleteRequest build() {
            return mRequest;
        }
    }
}
