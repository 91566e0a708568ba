/*
 * Stores one exercise record and moves it between processes as a Parcelable. The record holds id,
 * timestamp, sensor id, calories, step count, distance, track id, time zone and measure type. It
 * starts with non-zero defaults for sensorID, trackID and msrType, and keeps calories and distance
 * as doubles. writeToParcel and CREATOR must list the parcelled fields in one shared order.
 */
package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.TimeZone;

public class ExerciseData implements Parcelable {
    /**
     * Defaults to 0 here, not to -1 as in BodyCompositionData.
     */
    private long _id = 0L;
    private long timestamp = 0L;
    /**
     * These defaults apply only to objects built with the constructor; CREATOR overwrites each
     * parcelled field, so a received instance carries the sender's values.
     */
    private int sensorID = 10103;
    private double calories = 0.0D;
    private int step = 0;
    private double distance = 0.0D;
    private long trackID = -1L;
    private String timezone = TimeZone.getDefault().getID();
    private byte msrType = 2;
    /**
     * Has no initializer, so it is 0 until setTrackStartTimestamp is called.
     */
    private long trackStartTimestamp;

    public ExerciseData() {
    }

    public long getID() {
        return this._id;
    }

    public void setID(long id) {
        this._id = id;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getSensorID() {
        return this.sensorID;
    }

    public void setSensorID(int id) {
        this.sensorID = id;
    }

    public double getCalories() {
        return this.calories;
    }

    public void setCalories(double calories) {
        this.calories = calories;
    }

    public int getStep() {
        return this.step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public double getDistance() {
        return this.distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public long getTrackID() {
        return this.trackID;
    }

    public void setTrackID(long trackID) {
        this.trackID = trackID;
    }

    public String getTimezone() {
        return this.timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public byte getMsrType() {
        return this.msrType;
    }

    public void setMsrType(byte type) {
        this.msrType = type;
    }

    public long getTrackStartTimestamp() {
        return this.trackStartTimestamp;
    }

    public void setTrackStartTimestamp(long trackStartTimestamp) {
        this.trackStartTimestamp = trackStartTimestamp;
    }

    /**
     * Reads _id, timestamp, sensorID, calories, step, distance, trackID, timezone, then msrType.
     * Each readDouble and readInt must line up with the matching write, or every later value is
     * misread.
     */
    public static final Creator<ExerciseData> CREATOR = new Creator<ExerciseData>() {
        public ExerciseData createFromParcel(Parcel in) {
            ExerciseData data = new ExerciseData();
            data._id = in.readLong();
            data.timestamp = in.readLong();
            data.sensorID = in.readInt();
            data.calories = in.readDouble();
            data.step = in.readInt();
            data.distance = in.readDouble();
            data.trackID = in.readLong();
            data.timezone = in.readString();
            data.msrType = in.readByte();
            return data;
        }

        public ExerciseData[] newArray(int size) {
            return new ExerciseData[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the order CREATOR reads; calories and distance go out as 8-byte doubles and step
     * as a 4-byte int.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this._id);
        dest.writeLong(this.timestamp);
        dest.writeInt(this.sensorID);
        dest.writeDouble(this.calories);
        dest.writeInt(this.step);
        dest.writeDouble(this.distance);
        dest.writeLong(this.trackID);
        dest.writeString(this.timezone);
        dest.writeByte(this.msrType);
    }
}
