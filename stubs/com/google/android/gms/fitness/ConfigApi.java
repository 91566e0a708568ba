// Stand-in for Play Services' ConfigApi, written for this project.
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataTypeCreateRequest;
import com.google.android.gms.fitness.result.DataTypeResult;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's custom data types, kept in memory for the process, by name.
 */
public class ConfigApi {
    /** FitnessStatusCodes.DATA_TYPE_NOT_FOUND. */
    private static final int DATA_TYPE_NOT_FOUND = 5003;

    private final Map<String, DataType> mDataTypes = new HashMap<>();

    /**
     * Creating a name that exists already gives back the existing type.
     */
    public synchronized PendingResult<DataTypeResult> createCustomDataType(GoogleApiClient client, DataTypeCreateRequest request) {
        client.checkUsable(Fitness.CONFIG_API);
        DataType dataType = mDataTypes.computeIfAbsent(request.getName(),
                name -> new DataType(name, request.getFields().toArray(new Field[0])));
        return new PendingResult<>(new DataTypeResult(new Status(0), dataType));
    }

    public synchronized PendingResult<DataTypeResult> readDataType(GoogleApiClient client, String dataTypeName) {
        client.checkUsable(Fitness.CONFIG_API);
        DataType dataType = mDataTypes.get(dataTypeName);
        Status status = dataType != null ? new Status(0) : new Status(DATA_TYPE_NOT_FOUND, "DATA_TYPE_NOT_FOUND");
        return new PendingResult<>(new DataTypeResult(status, dataType));
    }

    /**
     * The stand-in keeps no grant to withdraw; stored data and data types stay, as in Google Fit.
     */
    public PendingResult<Status> disableFit(GoogleApiClient client) {
        client.checkUsable(Fitness.CONFIG_API);
        return new PendingResult<>(new Status(0));
    }
}
