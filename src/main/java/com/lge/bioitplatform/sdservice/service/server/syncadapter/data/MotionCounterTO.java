package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

/**
 * One motion counter record: how many motions of a type were counted over a duration.
 */
public class MotionCounterTO {
    private String timestamp;
    private int count;
    private int type;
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

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }
}
