package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

/**
 * One heart rate record: the value with its timestamp, data source and service code.
 */
public class HeartRateTO {
    /**
     * timestamp and dataSource are looked up by these names when rows are marked synced.
     */
    private String timestamp;
    private int value;
    private String dataSource;
    private String serviceCode;

    /**
     * Arguments follow the field order.
     */
    public HeartRateTO(String timestamp, int value, String dataSource, String serviceCode) {
        this.timestamp = timestamp;
        this.value = value;
        this.dataSource = dataSource;
        this.serviceCode = serviceCode;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public int getValue() {
        return value;
    }
}
