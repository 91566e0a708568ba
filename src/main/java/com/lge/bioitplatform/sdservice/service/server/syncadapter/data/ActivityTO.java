package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

/**
 * One activity record: steps, distance and calories over a duration, with its pattern type.
 * The type getter is spelled getTypes; the field, and so the key, is type.
 */
public class ActivityTO {
    /**
     * markSynced reads "timestamp" and a numeric "dataSource" from the serialized object by name,
     * so these two names must not change.
     */
    private String timestamp;
    /**
     * Restored into the pattern column by SyncHandler.getActivity.
     */
    private int type;
    private long duration;
    private int steps;
    private double distance;
    private double calories;
    private String dataSource;
    private String serviceCode;

    /**
     * The argument order is timestamp, steps, calories, distance, type, duration, data source,
     * service code; calories comes before distance, and both are doubles, so a swap still compiles.
     */
    public ActivityTO(String timestamp, int steps, double calories, double distance, int type, long duration, String dataSource, String serviceCode) {
        this.timestamp = timestamp;
        this.type = type;
        this.duration = duration;
        this.steps = steps;
        this.distance = distance;
        this.calories = calories;
        this.dataSource = dataSource;
        this.serviceCode = serviceCode;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public int getTypes() {
        return type;
    }

    public long getDuration() {
        return duration;
    }

    public int getSteps() {
        return steps;
    }

    public double getDistance() {
        return distance;
    }

    public double getCalories() {
        return calories;
    }
}
