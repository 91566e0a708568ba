package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * The instance of this class contains HRV information.
 */
public class HRVData implements Parcelable {

    /** The timestamp when the HRV is measured */ /* ms */
    private long timestamp = 0;

    /**
     * Time zone ID of the measurement. It defaults to the zone of the process that builds the
     * object, and is replaced by the sent value when read from a parcel.
     */
    private String timezone = TimeZone.getDefault().getID();

    /** The frequency ratio */
    private float freqRatio = 0;

    /** The TP */
    private float tp = 0;

    /** The SDNN */
    private float sdnn = 0;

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
        // This uses only the timestamp. The stored time zone ID is not passed to the converter.
        return CalendarUtils.convertTimestampToGregorian(timestamp);
    }

    /**
     * Gets the frequency ratio.
     *
     * @return float
     */
    public float getFreqRatio() {
        return freqRatio;
    }

    /**
     * Gets the TP.
     *
     * @return float
     */
    public float getTP() {
        return tp;
    }

    /**
     * Gets the SDNN.
     *
     * @return float
     */
    public float getSDNN() {
        return sdnn;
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
     * Sets the frequency ratio.
     *
     * @param freqRatio float
     * @return void
     */
    public void setFreqRatio(float freqRatio) {
        this.freqRatio = freqRatio;
    }

    /**
     * Sets the TP.
     *
     * @param tp float
     * @return void
     */
    public void setTP(float tp) {
        this.tp = tp;
    }

    /**
     * Sets the SDNN.
     *
     * @param sdnn float
     * @return void
     */
    public void setSDNN(float sdnn) {
        this.sdnn = sdnn;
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
     * Rebuilds an object from a parcel. Fields must be read in exactly the order writeToParcel
     * writes them: timestamp, freqRatio, tp, sdnn, sensorID, msrType, timezone. Any change on one
     * side must be mirrored on the other.
     */
    public static final Parcelable.Creator<HRVData> CREATOR = new Parcelable.Creator<HRVData>() {

        public HRVData createFromParcel(Parcel in) {
            // Starts from the default constructor, so the time zone default is computed first and
            // then overwritten by the value read from the parcel.
            HRVData hrv = new HRVData();
            hrv.timestamp = in.readLong();
            hrv.freqRatio = in.readFloat();
            hrv.tp = in.readFloat();
            hrv.sdnn = in.readFloat();
            hrv.sensorID = in.readInt();
            hrv.msrType = in.readByte();
            // The time zone is written last, so it is also read last. A null time zone survives
            // the trip as null.
            hrv.timezone = in.readString();
            return hrv;
        }

        public HRVData[] newArray(int size) {
            return new HRVData[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the fixed order that CREATOR reads them. Adding a field means appending
     * it here and in createFromParcel at the same position.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(timestamp);
        dest.writeFloat(freqRatio);
        dest.writeFloat(tp);
        dest.writeFloat(sdnn);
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
