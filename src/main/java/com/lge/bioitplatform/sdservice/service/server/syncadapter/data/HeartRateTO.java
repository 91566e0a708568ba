package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

/**
 * One heart rate record: the value with its timestamp, data source and service code.
 */
public class HeartRateTO {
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

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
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
