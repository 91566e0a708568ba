package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

/**
 * One body temperature record, with its timestamp, data source and service code.
 */
public class BodyTemperatureTO {
    private String timestamp;
    /**
     * On restore it becomes a double again through its decimal string.
     */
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
}
