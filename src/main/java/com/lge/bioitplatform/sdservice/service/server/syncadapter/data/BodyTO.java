package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

/**
 * One body record: weight and height with timestamp, data source and service code. Google Fit
 * uploads build it with 0 for the value they do not carry and null for source and service.
 */
public class BodyTO {
    /**
     * timestamp is read by name from the serialized form to find the range of rows to mark synced.
     */
    private String timestamp;
    private float weight;
    private float height;
    private String dataSource;
    private String serviceCode;

    /**
     * Arguments follow the field order; weight comes before height and both are floats, so a swap
     * still compiles.
     */
    public BodyTO(String timestamp, float weight, float height, String dataSource, String serviceCode) {
        this.timestamp = timestamp;
        this.weight = weight;
        this.height = height;
        this.dataSource = dataSource;
        this.serviceCode = serviceCode;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public float getWeight() {
        return weight;
    }

    /**
     * On restore only the weight is stored, so the height set here reaches only the server.
     */
    public float getHeight() {
        return height;
    }
}
