package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.TimeZone;

/**
 * The instance of this class contains Pedometer information.
 */
public class PedometerData implements Parcelable {

    /**
     * Measurement time in milliseconds since 1970. Unlike the other data classes, this one has no
     * calendar accessor.
     */
    private long timestamp = 0;
    /**
     * Defaults to the zone of the process that creates the object. It is overwritten when the
     * object is read from a parcel.
     */
    private String timezone = TimeZone.getDefault().getID();
    private int steps = 0;
    private int sensorID = 0;

    /**
     * Sets the timestamp of the pedometer data.
     *
     * @param timestamp long, timestamp in millis
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Gets the timestamp of the pedometer data.
     *
     * @return long, timestamp in millis.
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Sets the TimeZone value of the pedometer data.
     *
     * @param timezone String, timezone id
     */
    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    /**
     * Gets the TimeZone ID of the pedometer data.
     *
     * @return String, timezone id
     */
    public String getTimezone() {
        return timezone;
    }

    /**
     * Sets the step count of the pedometer data.
     *
     * @param step int, number of steps
     */
    public void setSteps(int step) {
        this.steps = step;
    }

    /**
     * Gets the step count of the pedometer data.
     *
     * @return int, number of steps
     */
    public int getSteps() {
        return steps;
    }

    /**
     * Sets the Sensor ID of the pedometer data.
     *
     * @param sensorID int, sensor id
     */
    public void setSensorID(int sensorID) {
        this.sensorID = sensorID;
    }

    /**
     * Gets the Sensor ID of the pedometer data.
     *
     * @return int, sensor id
     */
    public int getSensorID() {
        return sensorID;
    }

    /**
     * Reads the fields in the write order: timestamp, steps, sensorID, timezone. There is no
     * msrType field in this format.
     */
    public static final Parcelable.Creator<PedometerData> CREATOR = new Parcelable.Creator<PedometerData>() {

        public PedometerData createFromParcel(Parcel in) {
            PedometerData pedometer = new PedometerData();
            pedometer.timestamp = in.readLong();
            pedometer.steps = in.readInt();
            pedometer.sensorID = in.readInt();
            pedometer.timezone = in.readString();
            return pedometer;
        }

        public PedometerData[] newArray(int size) {
            return new PedometerData[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * The order must match createFromParcel, since fields are matched by position and not by name.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(timestamp);
        dest.writeInt(steps);
        dest.writeInt(sensorID);
        dest.writeString(timezone);
    }
}
