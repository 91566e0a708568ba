package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

/**
 * One goal achievement: the goal type and value, the achieved value and whether it was reached.
 * date is the day only; goalTimestamp and timestamp are full timestamps.
 */
public class ActivityAlarmTO {
    /**
     * Field names are the JSON keys. markSynced looks up "timestamp" or "date", and "dataSource"
     * as a number, by these names, so renaming them breaks marking rows synced.
     */
    private String timestamp;
    private String goalType;
    /**
     * Sent as a JSON boolean. On restore it decides whether an achieved time is stored.
     */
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
}
