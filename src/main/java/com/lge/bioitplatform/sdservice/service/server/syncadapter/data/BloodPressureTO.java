package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

/**
 * One blood pressure record: systolic, diastolic, pulse and mean, plus timestamp, data source and
 * service code.
 */
public class BloodPressureTO {
    /**
     * timestamp and dataSource are read by name from the serialized form to mark rows synced.
     * dataSource must hold a number.
     */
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
}
