/*
 * Holds one track detail point (position, altitude, heart rate, recording status and source codes)
 * with a getter and setter per field; the timestamp accessors read and write the field named time.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

public class TrackDetailTO {
    private String time;
    private double longitude;
    private double latitude;
    private double altitude;
    private String recordingStatus;
    private double heartRate;
    private String serviceCode;
    private String dataSource;

    /**
     * Starts every String at the empty string and every number at 0, so getters return non-null
     * values until a setter or the other constructor supplies null.
     */
    public TrackDetailTO() {
        this.time = "";
        this.longitude = 0;
        this.latitude = 0;
        this.altitude = 0;
        this.recordingStatus = "";
        this.heartRate = 0;
        this.serviceCode = "";
        this.dataSource = "";
    }
    /**
     * Arguments are stored as given with no checks; longitude comes before latitude, and since
     * both are double a swapped pair compiles and silently exchanges them.
     */
    public TrackDetailTO(String timestamp, double longitude, double latitude, double altitude, String recordingstatus, double heartRate, String serviceCode, String dataSource){
        this.time = timestamp;
        this.longitude = longitude;
        this.latitude = latitude;
        this.altitude = altitude;
        this.recordingStatus = recordingstatus;
        this.heartRate = heartRate;
        this.serviceCode = serviceCode;
        this.dataSource = dataSource;
    }

    /**
     * Returns the time field, which the constructor fills from its timestamp argument.
     */
    public String getTimestamp() {
        return time;
    }

    public void setTimestamp(String timestamp) {
        this.time = timestamp;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude){
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude){
        this.latitude = latitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude){
        this.altitude = altitude;
    }

    /**
     * The accessor names use a lowercase s, so callers must spell them getRecordingstatus and
     * setRecordingstatus exactly.
     */
    public String getRecordingstatus() {
        return recordingStatus;
    }

    public void setRecordingstatus(String recordingstatus) {
        this.recordingStatus = recordingstatus;
    }

    public double getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(double heartRate) {
        this.heartRate = heartRate;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }
}
