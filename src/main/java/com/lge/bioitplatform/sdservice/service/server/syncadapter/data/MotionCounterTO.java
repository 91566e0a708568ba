package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

/**
 * One motion counter record: how many motions of a type were counted over a duration.
 */
public class MotionCounterTO {
    private String timestamp;
    private int count;
    private int type;
    /**
     * A long, unlike count and type, so it cannot be swapped with them unnoticed.
     */
    private long duration;
    private String dataSource;
    private String serviceCode;

    /**
     * Type comes before count in the arguments but after it in the fields; both are ints, so a
     * swap still compiles.
     */
    public MotionCounterTO(String timestamp, int type, int count, long duration, String dataSource, String serviceCode) {
        this.timestamp = timestamp;
        this.count = count;
        this.type = type;
        this.duration = duration;
        this.dataSource = dataSource;
        this.serviceCode = serviceCode;
    }
}
