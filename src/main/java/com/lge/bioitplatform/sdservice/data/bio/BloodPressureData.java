package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * This class represents the blood pressure data
 */
public class BloodPressureData implements Parcelable {

    /**
     * A value of -1 means no row id has been assigned.
     */
    private long _id = -1;
    private long timestamp = 0;
    private String timezone = TimeZone.getDefault().getID();
    private int syst = 0;
    private int diast = 0;
    private int mean = 0;
    private int heart = 0;
    private int sensorID = 0;
    /** Measurement type, 0 by default */
    private byte msrType = 0;
    /**
     * Parcelled as the last field, after the timezone string.
     */
    private int syncFlag = 0;

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * @return Gregorian Calendar instance
     */
    public GregorianCalendar getGregorianCalendar() {
        // Converts from the timestamp only. The stored timezone is ignored.
        return CalendarUtils.convertTimestampToGregorian(this.timestamp);
    }

    /**
     * @return Systolic blood pressure
     */
    public int getSystolic() {
        return syst;
    }

    /**
     * @return Diastolic blood pressure
     */
    public int getDiastolic() {
        return diast;
    }

    /**
     * @return Mean blood pressure
     */
    public int getMean() {
        return mean;
    }

    /**
     * @return Heart beat per minute
     */
    public int getHeartBeat() {
        return heart;
    }

    /**
     * @return the Sensor ID
     */
    public int getSensorID() {
        return sensorID;
    }

    /**
     * @return measurement type
     */
    public byte getMeasureType() {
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
     * @param syst
     *            systolic blood pressure
     */
    public void setSystolic(int syst) {
        this.syst = syst;
    }

    /**
     * @param diast
     *            Diastolic blood pressure
     */
    public void setDiastolic(int diast) {
        this.diast = diast;
    }

    /**
     * @param mean
     *            Mean blood pressure
     */
    public void setMean(int mean) {
        this.mean = mean;
    }

    /**
     * @param heart
     *            Heart beat per minute
     */
    public void setHeartBeat(int heart) {
        this.heart = heart;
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
    public void setmeasureType(byte msrType) {
        // The setter is named setmeasureType with a lowercase m. The getter is getMeasureType.
        this.msrType = msrType;
    }

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Wire order is long, long, int×4, int, byte, String, int. createFromParcel must match it
        // exactly.
        dest.writeLong(_id);
        dest.writeLong(timestamp);
        dest.writeInt(syst);
        dest.writeInt(diast);
        dest.writeInt(mean);
        dest.writeInt(heart);
        dest.writeInt(sensorID);
        dest.writeByte(msrType);
        // Unlike the other data types, the timezone is not last. syncFlag follows it, so the
        // reader must take the string before the final int.
        dest.writeString(timezone);
        dest.writeInt(syncFlag);

    }

    public static final Parcelable.Creator<BloodPressureData> CREATOR = new Parcelable.Creator<BloodPressureData>() {
        @Override
        public BloodPressureData createFromParcel(Parcel in) {

            // Default construction means unread fields keep their initial values.
            BloodPressureData bp = new BloodPressureData();
            
            // Reads mirror writeToParcel order, including syncFlag after the timezone.
            bp._id = in.readLong();
            bp.timestamp = in.readLong();
            bp.syst = in.readInt();
            bp.diast = in.readInt();
            bp.mean = in.readInt();
            bp.heart = in.readInt();
            bp.sensorID = in.readInt();
            bp.msrType = in.readByte();
            // A null written timezone comes back as null.
            bp.timezone = in.readString();
            // Must stay after the readString call above, matching the write order.
            bp.syncFlag = in.readInt();

            return bp;

        }

        @Override
        public BloodPressureData[] newArray(int size) {

            return new BloodPressureData[size];

        }
    };

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    /**
     * @return id
     */
    public long getID() {
        return _id;
    }

    /**
     * @param _id id
     */
    public void setID(long _id) {
        this._id = _id;
    }

    /**
     * @return Sync flag
     */
    public int getSyncFlag() {
        return syncFlag;
    }
    
    /**
     * @param syncFlag
     *            sync flag
     */
    public void setSyncFlag(int syncFlag) {
        this.syncFlag = syncFlag;
    }
}
