package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * This class represents the activity alarm data
 */
public class ActivityAlarmData implements Parcelable {

    /**
     * Timestamp of the alarm. It is the value that getGregorianCalendar converts.
     */
    private long timestamp = 0;
    private long achievedTime = 0;
    private double goalCalories = 0;
    /**
     * Defaults to the device's zone ID when the object is created. createFromParcel builds through
     * the default constructor, so this default is then overwritten by the parcelled value.
     */
    private String timezone = TimeZone.getDefault().getID();
    private double consumedCalories = 0;
    private int sensorID = 0;
    /** Measurement type, 0 by default */
    private byte msrType = 0;

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Field order here is the wire format. createFromParcel must read the same types in the
        // same order: long, long, double, double, int, byte, String. Moving or inserting a field
        // on one side only shifts every later read.
        dest.writeLong(timestamp);
        dest.writeLong(achievedTime);
        dest.writeDouble(goalCalories);
        // consumedCalories is written right after goalCalories, although it is declared after
        // timezone. Keep the reader in this written order, not the declaration order.
        dest.writeDouble(consumedCalories);
        dest.writeInt(sensorID);
        dest.writeByte(msrType);
        // The timezone string goes last. It is the only variable-length field, so the fixed-size
        // fields before it keep fixed positions.
        dest.writeString(timezone);

    }

    /**
     * Creator used by the platform to rebuild instances from a Parcel. The field name CREATOR is
     * required for Parcelable lookup.
     */
    public static final Parcelable.Creator<ActivityAlarmData> CREATOR = new Parcelable.Creator<ActivityAlarmData>() {
        @Override
        public ActivityAlarmData createFromParcel(Parcel in) {

            // Start from the default constructor so that any field not read below keeps its
            // declared default.
            ActivityAlarmData ad = new ActivityAlarmData();

            // Reads must mirror writeToParcel exactly in order and type.
            ad.timestamp = in.readLong();
            ad.achievedTime = in.readLong();
            ad.goalCalories = in.readDouble();
            ad.consumedCalories = in.readDouble();
            ad.sensorID = in.readInt();
            ad.msrType = in.readByte();
            // A null written by writeString comes back as null here, replacing the device-zone
            // default.
            ad.timezone = in.readString();

            return ad;
        }

        @Override
        public ActivityAlarmData[] newArray(int size) {

            // Required by Parcelable.Creator for typed array unparcelling. Slots start as null.
            return new ActivityAlarmData[size];
        }
    };

    /**
     * @return The current timezone (ID) of TimeStamp
     *
     */
    public String getTimezone() {
        return timezone;
    }

    /**
     * This sets the timezone (id)
     * @param timezone
     *            A timezone ID
     */
    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    /**
     * Gets the timestamp
     * 
     * @return TimeStamp
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Sets the timestamp
     * 
     * @param timestamp
     *            A timestamp
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * @return the achievedTime
     */
    public long getAchievedTime() {
        return achievedTime;
    }

    /**
     * @param achievedTime
     *            the achievedTime to set
     */
    public void setAchievedTime(long achievedTime) {
        this.achievedTime = achievedTime;
    }

    /**
     * Gets the Calories to achieve
     * 
     * @return goal Calories
     */
    public double getGoalCalories() {
        return goalCalories;
    }

    /**
     * Sets the goal Calories
     * 
     * @param goalCalories
     *            goal calories
     */
    public void setGoalCalories(double goalCalories) {
        this.goalCalories = goalCalories;
    }

    /**
     * @return consumedCalories
     */
    public double getConsumedCalories() {
        return consumedCalories;
    }

    /**
     * @param consumedCalories consumed calories
     */
    public void setConsumedCalories(double consumedCalories) {
        this.consumedCalories = consumedCalories;
    }

    /**
     * @return sensor ID of the sensor (also called agent)
     */
    public int getSensorID() {
        return sensorID;
    }

    /**
     * @param sensorID
     *            Sensor ID of the sensor (also called agent)
     */
    public void setSensorID(int sensorID) {
        this.sensorID = sensorID;
    }

    /**
     * @return measurement type
     */
    public byte getMsrType() {
        return msrType;
    }

    /**
     * @param msrType
     *            Measurement type
     */
    public void setMsrType(byte msrType) {
        this.msrType = msrType;
    }

    /**
     * @return GregorianCalendar object corresponding to the current measured timestamp.
     */
    public GregorianCalendar getGregorianCalendar() {

        // The conversion uses only the timestamp. The stored timezone ID is not passed in.
        return CalendarUtils.convertTimestampToGregorian(this.timestamp);
    }

}
