/*
 * Carries a single ECG sample value with its timestamp, time zone, sensor id and measure type
 * between processes as a Parcelable. writeToParcel and CREATOR move the five fields in the same
 * order. getGregorianCalendar derives a calendar from the stored timestamp through CalendarUtils.
 */
package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.GregorianCalendar;
import java.util.TimeZone;

public class ECGData implements Parcelable {
    private long timestamp = 0L;
    /**
     * Defaults to the device's zone at construction; an unparcelled instance holds the sender's
     * string instead.
     */
    private String timezone = TimeZone.getDefault().getID();
    private float ecg = 0.0f;
    private int sensorID = 0;
    private byte msrType = 0;

    public ECGData() {
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    /**
     * Built from timestamp on each call, so it tracks setTimestamp.
     */
    public GregorianCalendar getGregorianCalendar() {
        return CalendarUtils.convertTimestampToGregorian(this.timestamp);
    }

    public float getECG() {
        return this.ecg;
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

    public void setECG(float ecg) {
        this.ecg = ecg;
    }

    public void setSensorID(int id) {
        this.sensorID = id;
    }

    public void setMeasureType(byte type) {
        this.msrType = type;
    }

    /**
     * Reads timestamp, ecg, sensorID, msrType, then timezone, the exact order writeToParcel
     * writes; reordering either side shifts every later read.
     */
    public static final Creator<ECGData> CREATOR = new Creator<ECGData>() {
        public ECGData createFromParcel(Parcel in) {
            ECGData ecgData = new ECGData();
            ecgData.timestamp = in.readLong();
            ecgData.ecg = in.readFloat();
            ecgData.sensorID = in.readInt();
            ecgData.msrType = in.readByte();
            ecgData.timezone = in.readString();
            return ecgData;
        }

        public ECGData[] newArray(int size) {
            return new ECGData[size];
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
     * ecg travels as a 4-byte float; widening the field to double would mean changing both
     * writeFloat here and readFloat in CREATOR.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.timestamp);
        dest.writeFloat(this.ecg);
        dest.writeInt(this.sensorID);
        dest.writeByte(this.msrType);
        dest.writeString(this.timezone);
    }
}
