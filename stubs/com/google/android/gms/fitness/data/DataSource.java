// Stand-in for Play Services' DataSource, written for this project.
package com.google.android.gms.fitness.data;

import android.content.Context;

/**
 * Where a stream of data comes from. Two sources are the same stream when their type, data type,
 * app package and stream name match.
 */
public class DataSource {
    public static final int TYPE_RAW = 0;

    private DataType mDataType;
    private String mName;
    private String mAppPackageName;
    private String mStreamName;
    private int mType;

    private DataSource() {
    }

    public DataType getDataType() {
        return mDataType;
    }

    public String getStreamName() {
        return mStreamName;
    }

    private String getStreamIdentifier() {
        return mType + ":" + mDataType.getName() + ":" + mAppPackageName + ":" + mStreamName;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DataSource && getStreamIdentifier().equals(((DataSource) o).getStreamIdentifier());
    }

    @Override
    public int hashCode() {
        return getStreamIdentifier().hashCode();
    }

    public static class Builder {
        private final DataSource mDataSource = new DataSource();

        public Builder setAppPackageName(Context context) {
            mDataSource.mAppPackageName = context.getPackageName();
            return this;
        }

        public Builder setDataType(DataType dataType) {
            mDataSource.mDataType = dataType;
            return this;
        }

        public Builder setName(String name) {
            mDataSource.mName = name;
            return this;
        }

        public Builder setStreamName(String streamName) {
            mDataSource.mStreamName = streamName;
            return this;
        }

        public Builder setType(int type) {
            mDataSource.mType = type;
            return this;
        }

        /**
         * Returns the builder's own object without checks, so later setter calls change it and a
         * source without a data type or type is built, of type 0; Play Services checks both and
         * builds a new source.
         */
        public DataSource build() {
            return mDataSource;
        }
    }
}
