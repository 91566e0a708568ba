package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.TimeZone;

/**
 * This class represents the activity pattern data
 */
public class ActivityPatternData implements Parcelable {

    /**
     * A value of -1 means no row id has been assigned.
     */
    private long _id = -1;
    private long timestamp = 0;
    private int patternType = 0;
    private int confidence = 0;
    /**
     * Non-zero default sensor ID. It is kept unless setSensorID or unparcelling replaces it.
     */
    private int sensorID = 10103;
    /**
     * Has no initializer, so it starts at 0.
     */
    private long trackStartTimestamp;
    /**
     * A value of -1 means no track is assigned.
     */
    private long trackID = -1;
    /**
     * Defaults to the device's zone ID at construction.
     */
    private String timezone = TimeZone.getDefault().getID();

    /**
     * @return TimeStamp
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * @param timestamp
     *            timestamp
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * @return activity pattern type
     */
    public int getPatternType() {
        return patternType;
    }

    /**
     * @param patternType
     *            Pattern type
     */
    public void setPatternType(int patternType) {
        this.patternType = patternType;
    }

    /**
     * @return confidence
     */
    public int getConfidence() {
        return confidence;
    }

    /**
     * @param confidence
     *            confidence
     */
    public void setConfidence(int confidence) {
        this.confidence = confidence;
    }

    /**
     * @return track ID
     */
    public long getTrackID() {
        return trackID;
    }

    /**
     * @param trackID
     *            track ID
     */
    public void setTrackID(long trackID) {
        this.trackID = trackID;
    }

    /**
     * @return sensor ID of the sensor (also called agent)
     */
    public int getSensorID() {
        return sensorID;
    }

    /**
     * @param sensorID
     *            Sensor ID of the sensor (also called agent)
     */
    public void setSensorID(int sensorID) {
        this.sensorID = sensorID;
    }

    /**
     * ActivityPatternData의 각 세션의 timezone을 가져옴.
     * @return timezone
     */
    public String getTimezone() {
        return timezone;
    }

    /**
     * ActivityPatternData의 각 세션의 timezone 저장.
     * @param timezone
     *            timezone ID
     */
    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    /**
     * getter for activity pattern data id
     *
     * @return id
     */
    public long getID() {
        return _id;
    }

    /**
     * setter for activity pattern data id
     *
     * @param id
     *            row id
     */
    public void setID(long id) {
        this._id = id;
    }

    /**
     * @return the trackStartTimestamp
     */
    public long getTrackStartTimestamp() {

        return trackStartTimestamp;
    }

    /**
     * @param trackStartTimestamp the trackStartTimestamp to set
     */
    public void setTrackStartTimestamp(long trackStartTimestamp) {

        this.trackStartTimestamp = trackStartTimestamp;
    }

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Wire order is long, long, int, int, long, int, String. createFromParcel must read in the
        // same order and types.
        dest.writeLong(_id);
        dest.writeLong(timestamp);
        dest.writeInt(patternType);
        dest.writeInt(confidence);
        // trackID is written before sensorID, which differs from the declaration order.
        dest.writeLong(trackID);
        dest.writeInt(sensorID);
        // Not every field is written. trackStartTimestamp is absent here, so after unparcelling it
        // holds its default of 0.
        dest.writeString(timezone);

    }

    public static final Parcelable.Creator<ActivityPatternData> CREATOR = new Parcelable.Creator<ActivityPatternData>() {
        @Override
        public ActivityPatternData createFromParcel(Parcel in) {

            // Default construction means unread fields keep their declared initial values.
            ActivityPatternData apd = new ActivityPatternData();

            // Reads mirror writeToParcel order exactly.
            apd._id = in.readLong();
            apd.timestamp = in.readLong();
            apd.patternType = in.readInt();
            apd.confidence = in.readInt();
            apd.trackID = in.readLong();
            apd.sensorID = in.readInt();
            // A null written timezone comes back as null.
            apd.timezone = in.readString();

            return apd;
        }

        @Override
        public ActivityPatternData[] newArray(int size) {

            return new ActivityPatternData[size];
        }
    };

}
