package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

/**
 * One blood glucose record. Unlike its siblings it carries no service code.
 */
public class GlucoseTO {
    private String timestamp;
    private int value;
    private int meal;
    /**
     * Read by name as a number when rows are marked synced.
     */
    private String dataSource;

    /**
     * Meal (the measurement condition) is the second argument and value the third, the reverse of
     * the field order; both are ints, so a swap still compiles.
     */
    public GlucoseTO(String timestamp, int meal, int value, String dataSource) {
        this.timestamp = timestamp;
        this.value = value;
        this.meal = meal;
        this.dataSource = dataSource;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
