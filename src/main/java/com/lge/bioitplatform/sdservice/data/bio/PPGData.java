package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * The instance of this class contains PPG information.
 */
public class PPGData implements Parcelable {

    /** The timestamp when the PPG is measured */ /* ms */
    private long timestamp = 0;

    private String timezone = TimeZone.getDefault().getID();

    /** The measured PPG value */
    private int ppg = 0;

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
        // The conversion ignores the stored time zone and uses only the timestamp.
        return CalendarUtils.convertTimestampToGregorian(timestamp);
    }

    /**
     * Gets the PPG value.
     *
     * @return integer
     */
    public int getPPG() {
        return ppg;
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
     * Sets the PPG value.
     *
     * @param ppg integer
     * @return void
     */
    public void setPPG(int ppg) {
        this.ppg = ppg;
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
     * Reads the fields in the write order: timestamp, ppg, sensorID, msrType, timezone. Both
     * methods must change together.
     */
    public static final Parcelable.Creator<PPGData> CREATOR = new Parcelable.Creator<PPGData>() {

        public PPGData createFromParcel(Parcel in) {
            // The local variable shares the field name ppg, so ppg.ppg refers to the PPG value of
            // the new object.
            PPGData ppg = new PPGData();
            ppg.timestamp = in.readLong();
            ppg.ppg = in.readInt();
            ppg.sensorID = in.readInt();
            ppg.msrType = in.readByte();
            // The time zone is last on both sides. It replaces the default zone that was set when
            // the object was constructed.
            ppg.timezone = in.readString();
            return ppg;
        }

        public PPGData[] newArray(int size) {
            return new PPGData[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * Keep this order identical to createFromParcel, since fields are matched by position only.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(timestamp);
        dest.writeInt(ppg);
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
