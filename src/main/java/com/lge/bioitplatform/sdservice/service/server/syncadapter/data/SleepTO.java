/*
 * Carries one sleep record for upload: a float efficiency, sleep and wake-up durations as longs,
 * an array of SleepDetailTO entries, a timestamp and a data source. The constructor fills every
 * field, and each getter and setter pair reads or replaces one of them.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

public class SleepTO {
    private float efficiency;
    private long sleepDuration;
    private long wakeupDuration;
    private SleepDetailTO[] details;
    private String timestamp;
    private String dataSource;

    /**
     * Takes timestamp first, unlike the field order. The details array is stored as given, not
     * copied.
     */
    public SleepTO(String timestamp, float efficiency, long sleepDuration, long wakeupDuration, SleepDetailTO[] details, String dataSource) {
        this.efficiency = efficiency;
        this.sleepDuration = sleepDuration;
        this.wakeupDuration = wakeupDuration;
        this.details = details;
        this.timestamp = timestamp;
        this.dataSource = dataSource;
    }

    public float getEfficiency() {
        return efficiency;
    }

    public void setEfficiency(float efficiency) {
        this.efficiency = efficiency;
    }

    public long getSleepDuration() {
        return sleepDuration;
    }

    public void setSleepDuration(long sleepDuration) {
        this.sleepDuration = sleepDuration;
    }

    public long getWakeupDuration() {
        return wakeupDuration;
    }

    public void setWakeupDuration(long wakeupDuration) {
        this.wakeupDuration = wakeupDuration;
    }

    /**
     * Returns the stored array itself, so a caller that changes its elements also changes this
     * record.
     */
    public SleepDetailTO[] getDetails() {
        return details;
    }

    public void setDetails(SleepDetailTO[] details) {
        this.details = details;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }
}
