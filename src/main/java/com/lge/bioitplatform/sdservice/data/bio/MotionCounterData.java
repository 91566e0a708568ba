package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Motion counter record: an ID, when it was measured, its type, count and duration, the sensor
 * that produced it, and the sync state. Parceled with a fixed field order.
 */
public class MotionCounterData implements Parcelable {

    /** The motion counter _ID */
    private long _id = 0;
    /** The timestamp when the motion is measured */ /* ms */
    private long timestamp = 0;
    /** The time zone ID */
    private String timezone = TimeZone.getDefault().getID();
    /** The motion type */
    private int motionType = 0;
    /** The motion count */
    private int count = 0;
    /** The exercise duration */
    private long duration = 0;
    /** The sensor ID */
    private int sensorID = 0;
    /** The measurement type */
    private byte msrType = 0;
    /** The sync flag */
    private int syncFlag = 0;

    public long getID() {
        return this._id;
    }

    public void setID(long _id) {
        this._id = _id;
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
     * Sets the timestamp when the data is measured.
     * 
     * @param timestamp Milliseconds elapsed since 1970.1.1 .
     * @return void
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Gets the motion type
     * 
     * @return integer
     */
    public int getMotionType() {
        return motionType;
    }

    /**
     * Sets the motion type
     * 
     * @return void
     */
    public void setMotionType(int motionType) {
        this.motionType = motionType;
    }

    /**
     * Gets the motion count
     * 
     * @return integer
     */
    public int getCount() {
        return this.count;
    }

    /**
     * Sets the motion count
     * 
     * @return void
     */
    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Gets the duration time
     * 
     * @return long
     */
    public long getDuration() {
        return this.duration;
    }

    /**
     * Sets the duration time
     * 
     * @return void
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Gets the sensor ID.
     * 
     * @return integer
     */
    public int getSensorID() {
        return this.sensorID;
    }

    /**
     * Sets the sensor ID.
     * 
     * @return void
     */
    public void setSensorID(int sensorID) {
        this.sensorID = sensorID;
    }

    /**
     * Gets the measurement type.
     * 
     * @return byte
     */
    public byte getMsrType() {
        return this.msrType;
    }

    /**
     * Sets the measurement type.
     * 
     * @return void
     */
    public void setMsrType(byte msrType) {
        this.msrType = msrType;
    }

    /**
     * Gets the time which corresponds to the timestamp when the data is measured.
     * 
     * @return GregorianCalendar Java GregorianCalendar object form.
     */
    public GregorianCalendar getGregorianCalendar() {
        // Only the timestamp is converted. The stored time zone ID is not used.
        return CalendarUtils.convertTimestampToGregorian(timestamp);
    }

    /**
     * Reads the fields in the write order: _id, timestamp, motionType, count, duration, sensorID,
     * msrType, timezone, syncFlag. Note that duration is a long, so it takes eight bytes, not
     * four.
     */
    public static final Parcelable.Creator<MotionCounterData> CREATOR = new Parcelable.Creator<MotionCounterData>() {

        public MotionCounterData createFromParcel(Parcel in) {
            MotionCounterData motion = new MotionCounterData();
            motion._id = in.readLong();
            motion.timestamp = in.readLong();
            motion.motionType = in.readInt();
            motion.count = in.readInt();
            // Must be read with readLong to match writeLong. Using readInt here would misalign
            // every field that follows.
            motion.duration = in.readLong();
            motion.sensorID = in.readInt();
            motion.msrType = in.readByte();
            // The time zone follows msrType and precedes syncFlag, and both sides must keep that
            // position.
            motion.timezone = in.readString();
            motion.syncFlag = in.readInt();
            return motion;
        }

        public MotionCounterData[] newArray(int size) {
            return new MotionCounterData[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * Keep this order identical to createFromParcel, because Parcel stores values by position
     * only.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(_id);
        dest.writeLong(timestamp);
        dest.writeInt(motionType);
        dest.writeInt(count);
        dest.writeLong(duration);
        dest.writeInt(sensorID);
        dest.writeByte(msrType);
        dest.writeString(timezone);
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
