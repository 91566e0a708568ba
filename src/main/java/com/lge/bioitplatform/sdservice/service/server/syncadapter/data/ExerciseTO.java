package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

/**
 * One exercise (aggregated activity) record, tied to the track it belongs to by trackStartTime.
 */
public class ExerciseTO {
    private double calories;
    private double distance;
    private String dataSource;
    private String timestamp;
    /**
     * Must be the same string as the track's start time. On restore it is parsed and matched to
     * the local track by that time.
     */
    private String trackStartTime;
    private int steps;
    private String serviceCode;

    /**
     * The argument order is timestamp, steps, calories, distance, track start time, data source,
     * service code, which is not the field order.
     */
    public ExerciseTO(String timestamp, int steps, double calories, double distance, String trackStartTime, String dataSource, String serviceCode) {
        this.calories = calories;
        this.distance = distance;
        this.dataSource = dataSource;
        this.timestamp = timestamp;
        this.trackStartTime = trackStartTime;
        this.steps = steps;
        this.serviceCode = serviceCode;
    }
}
