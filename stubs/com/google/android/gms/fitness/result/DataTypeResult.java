// Stand-in for Play Services' DataTypeResult, written for this project.
package com.google.android.gms.fitness.result;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataType;

public class DataTypeResult implements Result {
    private final Status mStatus;
    private final DataType mDataType;

    /**
     * @param dataType null when the request failed.
     */
    public DataTypeResult(Status status, DataType dataType) {
        mStatus = status;
        mDataType = dataType;
    }

    public DataType getDataType() {
        return mDataType;
    }

    @Override
    public Status getStatus() {
        return mStatus;
    }
}
