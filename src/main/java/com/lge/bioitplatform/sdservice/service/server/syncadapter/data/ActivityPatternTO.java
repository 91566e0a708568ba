/*
 * Carries one activity pattern record for upload: a type, a timestamp, a track start time, a data
 * source and a service code, all kept as strings. The constructor fills every field, and each
 * getter and setter pair reads or replaces one of them.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

public class ActivityPatternTO {
    private String timestamp;
    private String trackStartTime;
    private String dataSource;
    private String serviceCode;
    private String type;

    /**
     * Arguments come in the order timestamp, type, trackStartTime, which is not the field order. A
     * call such as new ActivityPatternTO(ts, "walk", start, src, code) puts "walk" in type.
     */
    public ActivityPatternTO(String timestamp, String type, String trackStartTime, String dataSource, String serviceCode) {
        this.timestamp = timestamp;
        this.trackStartTime = trackStartTime;
        this.dataSource = dataSource;
        this.serviceCode = serviceCode;
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTrackStartTime() {
        return trackStartTime;
    }

    public void setTrackStartTime(String trackStartTime) {
        this.trackStartTime = trackStartTime;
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
