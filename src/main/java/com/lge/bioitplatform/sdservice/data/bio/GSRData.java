/*
 * Holds a single GSR reading as a double, with its timestamp, time zone, sensor id and measure
 * type, and parcels it for transfer between processes. CREATOR reads the fields in the order
 * writeToParcel writes them. getGregorianCalendar turns the stored timestamp into a calendar
 * through CalendarUtils.
 */
package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.GregorianCalendar;
import java.util.TimeZone;

public class GSRData implements Parcelable {
    private long timestamp = 0L;
    /**
     * Taken from the device's default zone at construction and replaced by the parcelled value
     * when unparcelled.
     */
    private String timezone = TimeZone.getDefault().getID();
    private double gsr = 0.0D;
    private int sensorID = 0;
    private byte msrType = 0;

    public GSRData() {
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    /**
     * Recomputed from timestamp on each call.
     */
    public GregorianCalendar getGregorianCalendar() {
        return CalendarUtils.convertTimestampToGregorian(this.timestamp);
    }

    public double getGSR() {
        return this.gsr;
    }

    public int getSensorID() {
        return this.sensorID;
    }

    public byte getMeasureType() {
        return this.msrType;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setGSR(double gsr) {
        this.gsr = gsr;
    }

    public void setSensorID(int id) {
        this.sensorID = id;
    }

    public void setmeasureType(byte type) {
        this.msrType = type;
    }

    public static final Creator<GSRData> CREATOR = new Creator<GSRData>() {
        public GSRData createFromParcel(Parcel in) {
            GSRData gsrData = new GSRData();
            gsrData.timestamp = in.readLong();
            // gsr is read as a double, matching writeDouble in writeToParcel; ECGData parcels its
            // value as a float, so the two layouts are not interchangeable.
            gsrData.gsr = in.readDouble();
            gsrData.sensorID = in.readInt();
            gsrData.msrType = in.readByte();
            gsrData.timezone = in.readString();
            return gsrData;
        }

        public GSRData[] newArray(int size) {
            return new GSRData[size];
        }
    };

    public String getTimezone() {
        return this.timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes timestamp, gsr, sensorID, msrType, then timezone, which is the sequence CREATOR
     * expects.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.timestamp);
        dest.writeDouble(this.gsr);
        dest.writeInt(this.sensorID);
        dest.writeByte(this.msrType);
        dest.writeString(this.timezone);
    }
}
