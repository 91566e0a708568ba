package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * This class represents the activity data
 */
public class ActivityData implements Parcelable {

    /**
     * A value of -1 means no row id has been assigned.
     */
    private long _id = -1;
    private long timestamp = 0;
    private double calories = 0;
    private int step = 0;
    private double distance = 0;
    private int patternType = 0;
    private long duration = 0;
    /**
     * Defaults to -1, unlike the alarm data which starts at 0.
     */
    private int sensorID = -1;
    /**
     * Defaults to the device's zone ID at construction. createFromParcel overwrites it with the
     * parcelled value.
     */
    private String timezone = TimeZone.getDefault().getID();
    /** Measurement type, 0 by default */
    private byte msrType = 0;

    /**
     * @return TimeStamp
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * @return GregorianCalendar object corresponding to the current measured timestamp.
     */
    public GregorianCalendar getGregorianCalendar() {

        // Conversion depends only on the timestamp. The timezone field is not used.
        return CalendarUtils.convertTimestampToGregorian(this.timestamp);
    }

    /**
     * @return activity step
     */
    public int getStep() {
        return step;
    }

    /**
     * @return activity distance
     */
    public double getDistance() {
        return distance;
    }

    /**
     * @return Calories
     */
    public double getCalories() {
        return calories;
    }

    /**
     * @return Activity Pattern type
     */
    public int getPatternType() {
        return patternType;
    }

    /**
     * @return Duration
     */
    public long getDuration() {
        return duration;
    }

    /**
     * @return sensor ID of the sensor (also called agent)
     */
    public int getSensorID() {
        return sensorID;
    }

    /**
     * @return measurement type
     */
    public byte getMeasureType() {
        // The accessor is named MeasureType while the field is msrType.
        return msrType;
    }

    /**
     * @param timestamp
     *            timestamp
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * @param step
     *            number of steps
     */
    public void setStep(int step) {
        this.step = step;
    }

    /**
     * @param distance
     *            activity distance
     */
    public void setDistance(double distance) {
        this.distance = distance;
    }

    /**
     * @param calories
     *            calories
     */
    public void setCalories(double calories) {
        this.calories = calories;
    }

    /**
     * @param patternType
     *            activity pattern type
     */
    public void setPatternType(int patternType) {
        this.patternType = patternType;
    }

    /**
     * @param duration duration
     *
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * @param sensorID
     *            Sensor ID of the sensor (also called agent)
     */
    public void setSensorID(int sensorID) {
        this.sensorID = sensorID;
    }

    /**
     * @param msrType
     *            Measurement type
     */
    public void setMeasureType(byte msrType) {
        this.msrType = msrType;
    }

    /**
     * ActivityData timezone의 getter
     *
     * @return timezone
     */
    public String getTimezone() {
        return timezone;
    }

    /**
     * ActivityData timezone의 setter
     *
     * @param timezone
     *            timezone ID
     */
    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    /**
     * ActvityData _id의 getter
     *
     * @return _id
     */
    public long getID() {
        return _id;
    }

    /**
     * ActivityData _id의 setter
     *
     * @param id
     *            row id
     */
    public void setID(long id) {
        this._id = id;
    }

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Wire order is long, long, int, double, double, int, long, int, byte, String.
        // createFromParcel must match it field for field.
        dest.writeLong(_id);
        dest.writeLong(timestamp);
        // step is written before distance and calories, which differs from the declaration order.
        // The reader follows this written order.
        dest.writeInt(step);
        dest.writeDouble(distance);
        dest.writeDouble(calories);
        dest.writeInt(patternType);
        dest.writeLong(duration);
        dest.writeInt(sensorID);
        dest.writeByte(msrType);
        // Timezone is written last as the only variable-length field.
        dest.writeString(timezone);

    }

    /**
     * Parcelable creator. The public static field name CREATOR is required by the platform.
     */
    public static final Parcelable.Creator<ActivityData> CREATOR = new Parcelable.Creator<ActivityData>() {
        @Override
        public ActivityData createFromParcel(Parcel in) {

            // Fields that are not read would keep their declared defaults, for example an _id of
            // -1.
            ActivityData ad = new ActivityData();

            // The order of reads mirrors writeToParcel. Any change must be made on both sides.
            ad._id = in.readLong();
            ad.timestamp = in.readLong();
            ad.step = in.readInt();
            ad.distance = in.readDouble();
            ad.calories = in.readDouble();
            ad.patternType = in.readInt();
            ad.duration = in.readLong();
            ad.sensorID = in.readInt();
            ad.msrType = in.readByte();
            // A null timezone that was written comes back as null.
            ad.timezone = in.readString();

            return ad;
        }

        @Override
        public ActivityData[] newArray(int size) {

            // Array slots start null.
            return new ActivityData[size];
        }
    };

}
