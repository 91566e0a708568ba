package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

/**
 * One blood pressure record: systolic, diastolic, pulse and mean, plus timestamp, data source and
 * service code.
 */
public class BloodPressureTO {
    private String timestamp;
    private int systolic;
    private int diastolic;
    private int pulse;
    private int mean;
    private String dataSource;
    private String serviceCode;

    /**
     * Mean comes before pulse in the arguments but after it in the fields. All four values are
     * ints, so a misordered call still compiles.
     */
    public BloodPressureTO(String timestamp, int systolic, int diastolic, int mean, int pulse, String dataSource, String serviceCode) {
        this.timestamp = timestamp;
        this.systolic = systolic;
        this.diastolic = diastolic;
        this.pulse = pulse;
        this.mean = mean;
        this.dataSource = dataSource;
        this.serviceCode = serviceCode;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public int getSystolic() {
        return systolic;
    }

    public void setSystolic(int systolic) {
        this.systolic = systolic;
    }

    public int getDiastolic() {
        return diastolic;
    }

    public void setDiastolic(int diastolic) {
        this.diastolic = diastolic;
    }

    public int getPulse() {
        return pulse;
    }

    public void setPulse(int pulse) {
        this.pulse = pulse;
    }

    public int getMean() {
        return mean;
    }

    public void setMean(int mean) {
        this.mean = mean;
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
