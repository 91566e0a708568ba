package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

/**
 * Transfer object for one stress record: a stress index with low, high and average heart rate,
 * plus its timestamp, data source and service code.
 */
public class StressTO {
    private String timestamp;
    private int index;
    private int lowHeartRate;
    private int highHeartRate;
    private int avgHeartRate;
    private String dataSource;
    private String serviceCode;

    /**
     * Arguments follow the field order. The three heart-rate ints sit side by side, so swapping
     * two of them at a call site still compiles and goes unnoticed.
     */
    public StressTO(String timestamp, int index, int lowHeartRate, int highHeartRate, int avgHeartRate, String dataSource, String serviceCode) {
        this.timestamp = timestamp;
        this.index = index;
        this.lowHeartRate = lowHeartRate;
        this.highHeartRate = highHeartRate;
        this.avgHeartRate =   avgHeartRate;
        this.dataSource = dataSource;
        this.serviceCode = serviceCode;
    }

    /**
     * Get stress index.
     */
    public int getIndex() {
        return index;
    }

    /**
     * Set stress index.
     *
     * @param index Stress index
     */
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Get low heart rate.
     */
    public int getLowHeartRate() {
        return lowHeartRate;
    }

    /**
     * Set low heart rate.
     *
     * @param heartRate Heart rate
     */
    public void setLowHeartRate(int heartRate) {
        this.lowHeartRate = heartRate;
    }

    /**
     * Get high heart rate.
     */
    public int getHighHeartRate() {
        return highHeartRate;
    }

    /**
     * Set high heart rate.
     *
     * @param heartRate Heart rate
     */
    public void setHighHeartRate(int heartRate) {
        this.highHeartRate = heartRate;
    }

    /**
     * Get average heart rate.
     */
    public int getAvgHeartRate() {
        return avgHeartRate;
    }

    /**
     * Set average heart rate.
     *
     * @param heartRate Heart rate
     */
    public void setAvgHeartRate(int heartRate) {
        this.avgHeartRate = heartRate;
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

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }
}
