package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

/**
 * One goal achievement: the goal type and value, the achieved value and whether it was reached.
 * date is the day only; goalTimestamp and timestamp are full timestamps.
 */
public class ActivityAlarmTO {
    private String timestamp;
    private String goalType;
    private boolean achieved;
    private double achievedValue;
    private double goalValue;
    private String goalTimestamp;
    private String date;
    private String dataSource;
    private String serviceCode;

    /**
     * The argument order is date, data source, goal type, goal value, achieved value, achieved,
     * goal timestamp, timestamp, service code. The goal value comes before the achieved value and
     * the goal timestamp before the timestamp; each pair has one type, so a swap still compiles.
     */
    public ActivityAlarmTO(String date, String dataSource, String goalType, double goalValue, double achievedValue, boolean achieved, String goalTimestamp, String timestamp, String serviceCode) {
        this.timestamp = timestamp;
        this.goalType = goalType;
        this.achieved = achieved;
        this.achievedValue = achievedValue;
        this.goalValue = goalValue;
        this.goalTimestamp = goalTimestamp;
        this.date = date;
        this.dataSource = dataSource;
        this.serviceCode = serviceCode;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getGoalType() {
        return goalType;
    }

    public void setGoalType(String goalType) {
        this.goalType = goalType;
    }

    public boolean isAchieved() {
        return achieved;
    }

    public void setAchieved(boolean achieved) {
        this.achieved = achieved;
    }

    public double getAchievedValue() {
        return achievedValue;
    }

    public void setAchievedValue(double achievedValue) {
        this.achievedValue = achievedValue;
    }

    public double getGoalValue() {
        return goalValue;
    }

    public void setGoalValue(double goalValue) {
        this.goalValue = goalValue;
    }

    public String getGoalTimestamp() {
        return goalTimestamp;
    }

    public void setGoalTimestamp(String goalTimestamp) {
        this.goalTimestamp = goalTimestamp;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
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
