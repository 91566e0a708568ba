package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * The instance of this class contains Pulse Oximeter information.
 */
public class PulseOximeterData implements Parcelable {
    /** The timestamp when the pulse oximeter is measured */ /* ms */
    private long timestamp = 0;
    /** The time zone ID */
    private String timezone = TimeZone.getDefault().getID();
    /** The measured pulse oximeter value */
    private int sp = 0;
    /** The measured pulse value */
    private int pulse = 0;
    /** The sensor ID */
    private int sensorID = 0;
    /** The measurement type */
    private byte msrType = 0;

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
        // Only the timestamp is converted. The timezone field is not applied.
        return CalendarUtils.convertTimestampToGregorian(timestamp);
    }

    /**
     * Gets the pulse oximeter value.
     *
     * @return integer
     */
    public int getSP() {
        return sp;
    }

    /**
     * Gets the pulse.
     *
     * @return integer
     */
    public int getPulse() {
        return pulse;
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
     * Sets the pulse oximeter value.
     *
     * @param sp integer
     * @return void
     */
    public void setSP(int sp) {
        this.sp = sp;
    }

    /**
     * Sets the pulse.
     *
     * @param pulse integer
     * @return void
     */
    public void setPulse(int pulse) {
        this.pulse = pulse;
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
     * Reads the fields in the write order: timestamp, sp, pulse, sensorID, msrType, timezone. sp
     * and pulse are both ints, so swapping them on one side would go unnoticed at runtime but the
     * values would be exchanged.
     */
    public static final Parcelable.Creator<PulseOximeterData> CREATOR = new Parcelable.Creator<PulseOximeterData>() {

        public PulseOximeterData createFromParcel(Parcel in) {
            PulseOximeterData pulseOximeter = new PulseOximeterData();
            pulseOximeter.timestamp = in.readLong();
            pulseOximeter.sp = in.readInt();
            pulseOximeter.pulse = in.readInt();
            pulseOximeter.sensorID = in.readInt();
            pulseOximeter.msrType = in.readByte();
            pulseOximeter.timezone = in.readString();
            return pulseOximeter;
        }

        public PulseOximeterData[] newArray(int size) {
            return new PulseOximeterData[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * Keep this order in step with createFromParcel, one write for each read.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(timestamp);
        dest.writeInt(sp);
        dest.writeInt(pulse);
        dest.writeInt(sensorID);
        dest.writeByte(msrType);
        dest.writeString(timezone);
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }
}
