package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * This class represents the blood glucose data
 */
public class BloodGlucoseData implements Parcelable {

    /**
     * Values accepted for cond through setCondition. The setter does not check its argument
     * against them.
     */
    public static final int COND_NONE = 0;
    public static final int COND_FST = 1;
    public static final int COND_BF2 = 2;
    public static final int COND_HR2 = 3;
    public static final int COND_AF2 = 4;

    private long timestamp = 0;
    /**
     * Starts empty but is replaced by the device's zone ID in the constructor.
     */
    private String timezone = "";
    private int gluc = 0;
    private int unit = 0;
    /**
     * Defaults to COND_NONE, so an unset condition reads as 0.
     */
    private int cond = COND_NONE;
    private int sensorID = 0;
    /** Measurement type, 0 by default */
    private byte msrType = 0;

    /**
     * Sets the timezone to the device default. createFromParcel also uses this constructor before
     * overwriting the timezone.
     */
    public BloodGlucoseData() {
        this.timezone = TimeZone.getDefault().getID();
    }

    /**
     * @return TimeStamp
     */
    public long getTimestamp() {

        return timestamp;
    }

    /**
     * @return GregorianCalendar object corresponding to the current measured timestamp.
     */
    public GregorianCalendar getGregorianCalendar() {

        // Converts from the timestamp only. The timezone field is not consulted.
        return CalendarUtils.convertTimestampToGregorian(this.timestamp);
    }

    /**
     * @return blood glucose level
     */
    public int getGlucose() {

        return gluc;
    }

    /**
     * @return Condition for measurement, one of the COND_* values
     */
    public int getCondition() {
        return cond;
    }

    /**
     * @return Unit type
     */
    public int getUnit() {

        return unit;
    }

    /**
     * @return sensor ID of the sensor (also called agent)
     */
    public int getSensorID() {

        return sensorID;
    }

    /**
     * @return measurement type
     */
    public byte getMeasureType() {

        return msrType;
    }

    /**
     * @param timestamp
     *            timestamp
     */
    public void setTimestamp(long timestamp) {

        this.timestamp = timestamp;
    }

    /**
     * @param gluc
     *            blood glucose level
     */
    public void setGlucose(int gluc) {

        this.gluc = gluc;
    }

    /**
     * @param cond
     *            Condition for measurement, one of the COND_* values
     */
    public void setCondition(int cond) {

        // Any int is stored, including values outside the COND_* range.
        this.cond = cond;
    }

    /**
     * @param unit
     *            Unit type
     */
    public void setUnit(int unit) {

        this.unit = unit;
    }

    /**
     * @param sensorID
     *            Sensor ID of the sensor (also called agent)
     */
    public void setSensorID(int sensorID) {

        this.sensorID = sensorID;
    }

    /**
     * @param msrType
     *            Measurement type
     */
    public void setmeasureType(byte msrType) {

        // The setter name is lowercase setmeasureType while the getter is getMeasureType.
        this.msrType = msrType;
    }

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Wire order is long, int, int, int, int, byte, String. No row id is parcelled for this
        // type.
        dest.writeLong(timestamp);
        dest.writeInt(gluc);
        // cond is written before unit, which differs from the declaration order. The reader
        // follows this order.
        dest.writeInt(cond);
        dest.writeInt(unit);
        dest.writeInt(sensorID);
        dest.writeByte(msrType);
        // Timezone is written last as the only variable-length field.
        dest.writeString(timezone);

    }

    public static final Parcelable.Creator<BloodGlucoseData> CREATOR = new Parcelable.Creator<BloodGlucoseData>() {
        @Override
        public BloodGlucoseData createFromParcel(Parcel in) {

            // The constructor first sets the device zone. The value read below then replaces it.
            BloodGlucoseData bg = new BloodGlucoseData();

            // Reads mirror writeToParcel exactly.
            bg.timestamp = in.readLong();
            bg.gluc = in.readInt();
            bg.cond = in.readInt();
            bg.unit = in.readInt();
            bg.sensorID = in.readInt();
            bg.msrType = in.readByte();
            // A null written timezone comes back as null.
            bg.timezone = in.readString();

            return bg;
        }

        @Override
        public BloodGlucoseData[] newArray(int size) {

            return new BloodGlucoseData[size];
        }
    };

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

}
