package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

/**
 * One sleep stage entry inside a sleep record. Unlike the other records, its timestamp is a long.
 */
public class SleepDetailTO {
    /**
     * Restored stages copy this value into their own row unchanged.
     */
    private long timestamp;
    private int sleepStage;

    /**
     * Used when details are read back from a server reply.
     */
    public SleepDetailTO() {
    }

    /**
     * The stage goes into sleepStage.
     */
    public SleepDetailTO(long timestamp, int stage) {
        this.timestamp = timestamp;
        this.sleepStage = stage;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getSleepStage() {
        return sleepStage;
    }
}
