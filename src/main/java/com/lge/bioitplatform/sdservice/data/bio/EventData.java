/*
 * Holds one timestamped event string with its sensor id and measure type, and parcels them for
 * transfer between processes; unlike the sample classes beside it, it keeps no time zone. CREATOR
 * reads the four fields in the order writeToParcel writes them.
 */
package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.GregorianCalendar;

public class EventData implements Parcelable {
    private long timestamp = 0L;
    /**
     * Starts as an empty string, not null, but setEvent and CREATOR can still make it null,
     * because readString returns null for a null that was written.
     */
    private String event = "";
    private int sensorID = 0;
    private byte msrType = 0;

    public EventData() {
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    /**
     * Derived from timestamp on each call.
     */
    public GregorianCalendar getGregorianCalendar() {
        return CalendarUtils.convertTimestampToGregorian(this.timestamp);
    }

    public String getEvent() {
        return this.event;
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

    public void setEvent(String event) {
        this.event = event;
    }

    public void setSensorID(int id) {
        this.sensorID = id;
    }

    public void setMeasureType(byte type) {
        this.msrType = type;
    }

    public static final Creator<EventData> CREATOR = new Creator<EventData>() {
        public EventData createFromParcel(Parcel in) {
            EventData eventData = new EventData();
            eventData.timestamp = in.readLong();
            eventData.event = in.readString();
            eventData.sensorID = in.readInt();
            eventData.msrType = in.readByte();
            return eventData;
        }

        public EventData[] newArray(int size) {
            return new EventData[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * Writes timestamp, event, sensorID, then msrType; this order must stay aligned with CREATOR's
     * reads.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.timestamp);
        dest.writeString(this.event);
        dest.writeInt(this.sensorID);
        dest.writeByte(this.msrType);
    }
}
