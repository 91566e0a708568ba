package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.TimeZone;

/**
 * The instance of this class contains motion (accelerometer) information.
 */
public class MotionData implements Parcelable {

    /** The timestamp when the motion is measured */ /* ms */
    private long timestamp = 0;

    /**
     * Captured from the device's default zone when the object is built. createFromParcel
     * overwrites it with the sender's value, null included.
     */
    private String timezone = TimeZone.getDefault().getID();

    /** The motion type: 256 = accelerometer, 1024 = alpha/beta/gamma */
    private int type = 0;

    /** The measured values of the three axes */
    private float accX = 0.0f;
    private float accY = 0.0f;
    private float accZ = 0.0f;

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
     * Axis values are kept as given; no unit conversion is done here.
     */
    public float getAccX() {
        return accX;
    }

    public float getAccY() {
        return accY;
    }

    public float getAccZ() {
        return accZ;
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
     * Sets the timestamp when the data is measured.
     *
     * @param timestamp Milliseconds elapsed since 1970.1.1 .
     * @return void
     */
    public void setTimestamp(long timestamp) {
        // Stored as given, with no check against zero or the current time.
        this.timestamp = timestamp;
    }

    /**
     * Sets the motion type.
     *
     * @param type 256 = accelerometer, 1024 = alpha/beta/gamma
     * @return void
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setAccX(float accX) {
        this.accX = accX;
    }

    public void setAccY(float accY) {
        this.accY = accY;
    }

    public void setAccZ(float accZ) {
        this.accZ = accZ;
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
     * Reads the fields in the write order: timestamp, type, accX, accY, accZ, sensorID, msrType,
     * timezone. Both methods must change together.
     */
    public static final Parcelable.Creator<MotionData> CREATOR = new Parcelable.Creator<MotionData>() {

        public MotionData createFromParcel(Parcel in) {
            MotionData motion = new MotionData();
            // Fields are matched by position only, so reading one out of turn shifts every later
            // value.
            motion.timestamp = in.readLong();
            motion.type = in.readInt();
            motion.accX = in.readFloat();
            motion.accY = in.readFloat();
            motion.accZ = in.readFloat();
            motion.sensorID = in.readInt();
            motion.msrType = in.readByte();
            // The time zone is last on both sides. It replaces the default zone that was set when
            // the object was constructed.
            motion.timezone = in.readString();
            return motion;
        }

        // Array slots start null until the platform fills them.
        public MotionData[] newArray(int size) {
            return new MotionData[size];
        }
    };

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Keep this order identical to createFromParcel, since fields are matched by position only.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(timestamp);
        dest.writeInt(type);
        dest.writeFloat(accX);
        dest.writeFloat(accY);
        dest.writeFloat(accZ);
        dest.writeInt(sensorID);
        dest.writeByte(msrType);
        // writeString accepts null and readString then returns null, so a null zone survives the
        // round trip.
        dest.writeString(timezone);
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }
}
