package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

/**
 * One body temperature record, with its timestamp, data source and service code.
 */
public class BodyTemperatureTO {
    private String timestamp;
    private float value;
    private String dataSource;
    private String serviceCode;

    /**
     * Arguments follow the field order. The temperature goes into value.
     */
    public BodyTemperatureTO(String timestamp, float value, String dataSource, String serviceCode) {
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

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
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
