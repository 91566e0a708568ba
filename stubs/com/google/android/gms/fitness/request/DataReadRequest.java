// Stand-in for Play Services' DataReadRequest, written for this project.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A read of the data of some sources over a time range.
 */
public class DataReadRequest {
    private final List<DataSource> mDataSources = new ArrayList<>();
    private long mStartMillis;
    private long mEndMillis;

    private DataReadRequest() {
    }

    public List<DataSource> getDataSources() {
        return mDataSources;
    }

    public long getStartTime(TimeUnit timeUnit) {
        return timeUnit.convert(mStartMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit timeUnit) {
        return timeUnit.convert(mEndMillis, TimeUnit.MILLISECONDS);
    }

    public static class Builder {
        private final DataReadRequest mRequest = new DataReadRequest();

        public Builder read(DataSource dataSource) {
            mRequest.mDataSources.add(dataSource);
            return this;
        }

        public Builder setTimeRange(long start, long end, TimeUnit timeUnit) {
            mRequest.mStartMillis = timeUnit.toMillis(start);
            mRequest.mEndMillis = timeUnit.toMillis(end);
            return this;
        }

        public DataReadRequest build() {
            // Returns the one request unchecked, whereas Play Services' build throws
            // IllegalStateException when no source or no valid time range is set.
            return mRequest;
        }
    }
}
