// Stand-in for Play Services' HistoryApi, written for this project.
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.request.DataDeleteRequest;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The fitness history, kept in memory for the process: the inserted data points, by data type
 * name. A point belongs to a time range when it starts and ends inside it.
 */
public class HistoryApi {
    private final Map<String, List<DataPoint>> mPoints = new HashMap<>();
    /** Set by a test: which insert from now on fails with a network error (7); 0 for none. */
    public static int sFailingInsert;

    public synchronized PendingResult<Status> insertData(GoogleApiClient client, DataSet dataSet) {
        client.checkUsable(Fitness.HISTORY_API);
        if (sFailingInsert > 0 && --sFailingInsert == 0) {
            return new PendingResult<>(new Status(7, "Network error"));
        }
        mPoints.computeIfAbsent(dataSet.getDataType().getName(), name -> new ArrayList<>()).addAll(dataSet.getDataPoints());
        return new PendingResult<>(new Status(0));
    }

    /**
     * Gives one DataSet for each source read, with that source's points in the time range.
     */
    public synchronized PendingResult<DataReadResult> readData(GoogleApiClient client, DataReadRequest request) {
        client.checkUsable(Fitness.HISTORY_API);
        long start = request.getStartTime(TimeUnit.MILLISECONDS);
        long end = request.getEndTime(TimeUnit.MILLISECONDS);
        List<DataSet> dataSets = new ArrayList<>();
        for (DataSource source : request.getDataSources()) {
            DataSet dataSet = DataSet.create(source);
            for (DataPoint point : mPoints.getOrDefault(source.getDataType().getName(), Collections.emptyList())) {
                if (point.getDataSource().equals(source) && inRange(point, start, end)) {
                    dataSet.add(point);
                }
            }
            dataSets.add(dataSet);
        }
        return new PendingResult<>(new DataReadResult(dataSets));
    }

    /**
     * Deletes the points in the time range, of every source or of the sources the request names.
     */
    public synchronized PendingResult<Status> deleteData(GoogleApiClient client, DataDeleteRequest request) {
        client.checkUsable(Fitness.HISTORY_API);
        long start = request.getStartTime(TimeUnit.MILLISECONDS);
        long end = request.getEndTime(TimeUnit.MILLISECONDS);
        for (List<DataPoint> points : mPoints.values()) {
            points.removeIf(point -> inRange(point, start, end)
                    && (request.deleteAllData() || request.getDataSources().contains(point.getDataSource())));
        }
        return new PendingResult<>(new Status(0));
    }

    private static boolean inRange(DataPoint point, long start, long end) {
        return point.getStartTime(TimeUnit.MILLISECONDS) >= start && point.getEndTime(TimeUnit.MILLISECONDS) <= end;
    }
}
