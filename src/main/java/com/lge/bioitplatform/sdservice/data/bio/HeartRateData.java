package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * The instance of this class contains heart rate information.
 */
public class HeartRateData implements Parcelable {

    /** The heart rate ID */
    private long _id = 0;

    /** The timestamp when the heart rate is measured */ /* ms */
    private long timestamp = 0;

    private String timezone = TimeZone.getDefault().getID();

    /** The measured heart rate value */
    private int heartRate = 0;

    /** The PPG interval */
    private int ppgInterval = 0;

    /** The sensor ID */
    private int sensorID = 0;

    /** The measurement type */
    private byte msrType = 0;

    /**
     * Defaults to -1 rather than 0, so an object that never had an exercise type set can be
     * distinguished from type 0.
     */
    private int exerciseType = -1;

    private int syncFlag = 0;

    /**
     * Gets heart rate ID.
     *
     * @return ID number of this heart rate data.
     */
    public long getID() {
        return _id;
    }

    /**
     * Sets heart rate ID.
     *
     * @param id Consecutive number.
     * @return void
     */
    public void setID(long id) {
        this._id = id;
    }

    /**
     * Gets the timestamp when the data is measured.
     *
     * @return long Milliseconds elapsed since 1970.1.1 .
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Gets the time which corresponds to the timestamp when the data is measured.
     *
     * @return GregorianCalendar Java GregorianCalendar object form.
     */
    public GregorianCalendar getGregorianCalendar() {
        // Converts using the timestamp alone. The timezone field is not applied here.
        return CalendarUtils.convertTimestampToGregorian(timestamp);
    }

    /**
     * Gets the heart rate.
     *
     * @return integer
     */
    public int getHeartRate() {
        return heartRate;
    }

    /**
     * Gets the PPG interval.
     *
     * @return integer
     */
    public int getPPGInterval() {
        return ppgInterval;
    }

    /**
     * Gets the sensor ID.
     *
     * @return integer
     */
    public int getSensorID() {
        return sensorID;
    }

    /**
     * Gets the measurement type.
     *
     * @return byte
     */
    public byte getMeasureType() {
        return msrType;
    }

    /**
     * Sets the timestamp when the data is measured.
     *
     * @param timestamp Milliseconds elapsed since 1970.1.1 .
     * @return void
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Sets the heart rate.
     *
     * @param heartRate integer
     * @return void
     */
    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    /**
     * Sets the PPG interval.
     *
     * @param ppgInterval integer
     * @return void
     */
    public void setPPGInterval(int ppgInterval) {
        this.ppgInterval = ppgInterval;
    }

    /**
     * Sets the sensor ID.
     *
     * @param sensorID integer
     * @return void
     */
    public void setSensorID(int sensorID) {
        this.sensorID = sensorID;
    }

    /**
     * Sets the measurement type.
     *
     * @param msrType byte
     * @return void
     */
    public void setMeasureType(byte msrType) {
        this.msrType = msrType;
    }

    /**
     * Sets heart rate type.
     *
     * @param type Exercise type.
     * @return void
     */
    public void setExerciseType(int type) {
        this.exerciseType = type;
    }

    /**
     * Gets heart rate type.
     *
     * @return int
     */
    public int getExerciseType() {
        return exerciseType;
    }

    /**
     * Rebuilds an object from a parcel in the same order writeToParcel writes: _id, timestamp,
     * heartRate, ppgInterval, sensorID, msrType, timezone, exerciseType, syncFlag. A mismatch
     * shifts every later field.
     */
    public static final Parcelable.Creator<HeartRateData> CREATOR = new Parcelable.Creator<HeartRateData>() {

        public HeartRateData createFromParcel(Parcel in) {
            HeartRateData hr = new HeartRateData();
            hr._id = in.readLong();
            hr.timestamp = in.readLong();
            hr.heartRate = in.readInt();
            hr.ppgInterval = in.readInt();
            hr.sensorID = in.readInt();
            hr.msrType = in.readByte();
            // The time zone sits between msrType and exerciseType here, unlike the data classes
            // where it comes last. Readers and writers must agree on this position.
            hr.timezone = in.readString();
            hr.exerciseType = in.readInt();
            // syncFlag is carried across the parcel even though it has no javadoc accessor
            // section. Dropping it on one side would corrupt the stream for the other.
            hr.syncFlag = in.readInt();
            return hr;
        }

        public HeartRateData[] newArray(int size) {
            return new HeartRateData[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match createFromParcel exactly, since Parcel stores no field names.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(_id);
        dest.writeLong(timestamp);
        dest.writeInt(heartRate);
        dest.writeInt(ppgInterval);
        dest.writeInt(sensorID);
        dest.writeByte(msrType);
        dest.writeString(timezone);
        dest.writeInt(exerciseType);
        dest.writeInt(syncFlag);
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public int getSyncFlag() {
        return syncFlag;
    }

    public void setSyncFlag(int syncFlag) {
        this.syncFlag = syncFlag;
    }

}
