/*
 * Holds one track summary: totals such as distance, duration, calories, steps and averages, start
 * and end timestamps and addresses, a latitude, longitude and altitude bounding box, and source
 * codes. It is built through a single 20-argument constructor and then read or adjusted field by
 * field through plain getters and setters, none of which check values.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

public class TrackTO {

    /**
     * The numeric types match TrackResponse.Item field for field, so values can be copied across
     * without casts.
     */
    private double avgHeartRate;
    private double avgSpeed;
    private double calories;
    private double distance;
    private long duration;
    /**
     * intensitygoal and type are plain ints whose values this class does not interpret.
     */
    private int intensitygoal;
    private String startTimestamp;
    private String endTimestamp;
    private int type;
    private String dataSource;
    private String startAddress;
    private String endAddress;
    /**
     * Bounding box of the track; nothing here enforces that each minimum is at most its maximum.
     */
    private double maxLatitude;
    private double minLatitude;
    private double maxLongitude;
    private double minLongitude;
    private double maxAltitude;
    private double minAltitude;
    private int steps;
    private String serviceCode;

    /**
     * Argument order differs from field order: start and end timestamps, type, intensitygoal,
     * distance, avgHeartRate, avgSpeed, calories, duration, dataSource, the two addresses, then
     * max before min for latitude, longitude and altitude, then steps and serviceCode. Many
     * neighbours share a type, so swapping a pair such as maxlatitude and minlatitude compiles and
     * silently stores the values in the wrong fields.
     */
    public TrackTO(String starttimestamp, String endtimestamp, int type, int intensitygoal, double distance, double avgHeartRate, double avgSpeed, double calories, long duration, String dataSource, String startaddress, String endadress, double maxlatitude, double minlatitude, double maxlongitude, double minlongitude, double maxaltitude, double minaltitude, int step, String serviceCode) {
        this.avgHeartRate = avgHeartRate;
        this.avgSpeed = avgSpeed;
        this.calories = calories;
        this.distance = distance;
        this.duration = duration;
        this.intensitygoal = intensitygoal;
        this.startTimestamp = starttimestamp;
        this.endTimestamp = endtimestamp;
        this.type = type;
        this.dataSource = dataSource;
        this.startAddress = startaddress;
        this.endAddress = endadress;
        this.maxLatitude = maxlatitude;
        this.minLatitude = minlatitude;
        this.maxLongitude = maxlongitude;
        this.minLongitude = minlongitude;
        this.maxAltitude = maxaltitude;
        this.minAltitude = minaltitude;
        this.steps = step;
        this.serviceCode = serviceCode;
    }

    public String getDataSource() {
        return dataSource;
    }
    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }


    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }


    /**
     * Accessor names here keep lowercase parts, as in getintensitygoal, getMinaltitude and
     * getEndtimestamp, so callers must match these spellings rather than the field names.
     */
    public int getintensitygoal() {
        return intensitygoal;
    }
    public void setintensitygoal(int endintensitygoaltimestamp) {
        this.intensitygoal = endintensitygoaltimestamp;
    }


    public double getDistance() {
        return distance;
    }
    public void setDistance(double distance) {
        this.distance = distance;
    }


    public double getAvgHeartRate() {
        return avgHeartRate;
    }
    public void setAvgHeartRate(double avgheartrate) {
        this.avgHeartRate = avgheartrate;
    }


    public double getAvgSpeed() {
        return avgSpeed;
    }
    public void setAvgSpeed(double avgspeed) {
        this.avgSpeed = avgspeed;
    }



    public double getCalories() {
        return calories;
    }
    public void setCalories(double calories) {
        this.calories = calories;
    }



    /**
     * Duration is a long, unlike the double totals around it; its unit is whatever the builder of
     * the object used.
     */
    public long getDuration() {
        return duration;
    }
    public void setDuration(long duration) {
        this.duration = duration;
    }


    public double getMinaltitude() {
        return minAltitude;
    }


    public int getSteps() {
        return steps;
    }
    public void setSteps(int steps) {
        this.steps = steps;
    }
    public String getEndtimestamp() {
        return endTimestamp;
    }
    public void setEndtimestamp(String endtimestamp) {
        this.endTimestamp = endtimestamp;
    }



    public String getStarttimestamp() {
        return startTimestamp;
    }
    public void setStarttimestamp(String starttimestamp) {
        this.startTimestamp = starttimestamp;
    }

    public void setMinaltitude(double minaltitude) {
        this.minAltitude = minaltitude;
    }


    public double getMaxaltitude() {
        return maxAltitude;
    }
    public void setMaxaltitude(double maxaltitude) {
        this.maxAltitude = maxaltitude;
    }


    public double getMinlongitude() {
        return minLongitude;
    }
    public void setMinlongitude(double minlongitude) {
        this.minLongitude = minlongitude;
    }


    public double getMaxlongitude() {
        return maxLongitude;
    }
    public void setMaxlongitude(double maxlongitude) {
        this.maxLongitude = maxlongitude;
    }


    public double getMinlatitude() {
        return minLatitude;
    }
    public void setMinlatitude(double minlatitude) {
        this.minLatitude = minlatitude;
    }


    public double getMaxlatitude() {
        return maxLatitude;
    }
    public void setMaxlatitude(double maxlatitude) {
        this.maxLatitude = maxlatitude;
    }


    public String getEndaddress() {
        return endAddress;
    }
    public void setEndaddress(String endaddress) {
        this.endAddress = endaddress;
    }


    public String getStartaddress() {
        return startAddress;
    }
    public void setStartaddress(String startaddress) {
        this.startAddress = startaddress;
    }

    /**
     * serviceCode has ordinary camel-case accessors, unlike the bounding-box, timestamp and
     * address accessors.
     */
    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }
}
