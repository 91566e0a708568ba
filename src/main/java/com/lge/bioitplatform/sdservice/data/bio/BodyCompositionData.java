/*
 * Holds one body-composition measurement and carries it across Android process boundaries as a
 * Parcelable. The measurement covers weight, body fat, muscle, skeletal muscle, BMI with its
 * bounds and mineral level, each with its reference value, plus record id, time, zone, sensor,
 * measure type and sync flag. Callers fill an instance through setters or get one from CREATOR,
 * which rebuilds it by reading fields in exactly the order writeToParcel wrote them. The timestamp
 * is the only stored time; getGregorianCalendar derives a calendar from it on demand through
 * CalendarUtils.
 */
package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class BodyCompositionData implements Parcelable {
    /**
     * A new instance reports -1 from getID until setID or CREATOR assigns a value.
     */
    private long _id = -1L;
    private long timestamp = 0L;
    /**
     * Taken from the device's default zone when the object is built; CREATOR replaces it with the
     * parcelled string, which can differ from the receiving device's own zone.
     */
    private String timezone = TimeZone.getDefault().getID();
    private float wgt = 0.0f;
    private float wgt_std = 0.0f;
    private float wgt_pct = 0.0f;
    private float bod_fat = 0.0f;
    private float bod_fat_std = 0.0f;
    private float mus_mas = 0.0f;
    private float mus_mas_pct = 0.0f;
    private float ske_mus = 0.0f;
    private float ske_mus_pct = 0.0f;
    private float bmi = 0.0f;
    private float bmi_low = 0.0f;
    private float bmi_up = 0.0f;
    private float min = 0.0f;
    private float min_std = 0.0f;
    private int wgt_unit = 0;
    private int sensorID = 0;
    private byte msrType = 0;
    private int syncFlag = 0;

    public BodyCompositionData() {
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    /**
     * Computed from timestamp on every call rather than stored, so it follows the latest
     * setTimestamp and is not itself parcelled.
     */
    public GregorianCalendar getGregorianCalendar() {
        return CalendarUtils.convertTimestampToGregorian(this.timestamp);
    }

    public float getWeight() {
        return this.wgt;
    }

    public float getWeightStandard() {
        return this.wgt_std;
    }

    public float getWeightPercentage() {
        return this.wgt_pct;
    }

    public float getBodyFat() {
        return this.bod_fat;
    }

    public float getBodyFatStandard() {
        return this.bod_fat_std;
    }

    public float getMuscleMass() {
        return this.mus_mas;
    }

    public float getMuscleMassPercentage() {
        return this.mus_mas_pct;
    }

    public float getSkeletalMuscleMass() {
        return this.ske_mus;
    }

    public float getSkeletalMuscleMassPercentage() {
        return this.ske_mus_pct;
    }

    public float getBMI() {
        return this.bmi;
    }

    public float getBMILowerLimit() {
        return this.bmi_low;
    }

    public float getBMIUpperLimit() {
        return this.bmi_up;
    }

    public float getMineralLevel() {
        return this.min;
    }

    public float getMineralLevelStandard() {
        return this.min_std;
    }

    public int getWeightUnit() {
        return this.wgt_unit;
    }

    public byte getMeasureType() {
        return this.msrType;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setWeight(float wgt) {
        // Round-trip through "%f" to keep six decimal places
        wgt = Float.parseFloat(String.format(Locale.US, "%f", wgt));
        this.wgt = wgt;
    }

    public void setWeightStandard(float wgt_std) {
        this.wgt_std = wgt_std;
    }

    public void setWeightPercentage(float wgt_pct) {
        this.wgt_pct = wgt_pct;
    }

    public void setBodyFat(float bod_fat) {
        this.bod_fat = bod_fat;
    }

    public void setBodyFatStandard(float bod_fat_std) {
        this.bod_fat_std = bod_fat_std;
    }

    public void setMuscleMass(float mus_mas) {
        this.mus_mas = mus_mas;
    }

    public void setMuscleMassPercentage(float mus_mas_pct) {
        this.mus_mas_pct = mus_mas_pct;
    }

    public void setSkeletalMuscleMass(float ske_mus) {
        this.ske_mus = ske_mus;
    }

    public void setSkeletalMuscleMassPercentage(float ske_mus_pct) {
        this.ske_mus_pct = ske_mus_pct;
    }

    public void setBMI(float bmi) {
        this.bmi = bmi;
    }

    public void setBMILowerLimit(float bmi_low) {
        this.bmi_low = bmi_low;
    }

    public void setBMIUpperLimit(float bmi_up) {
        this.bmi_up = bmi_up;
    }

    public void setMineralLevel(float min) {
        this.min = min;
    }

    public void setMineralLevelStandard(float min_std) {
        this.min_std = min_std;
    }

    public void setWeightUnit(int wgt_unit) {
        this.wgt_unit = wgt_unit;
    }

    public void setSensorID(int id) {
        this.sensorID = id;
    }

    public void setmeasureType(byte type) {
        this.msrType = type;
    }

    public int getSensorID() {
        return this.sensorID;
    }

    /**
     * Reads _id, timestamp, the float measurements, wgt_unit, sensorID, msrType, timezone and
     * syncFlag in the same sequence writeToParcel uses. A change to either order must be mirrored
     * in the other, or every later field is read from the wrong bytes. Fields are assigned
     * directly, so setWeight's rounding is not reapplied on this side.
     */
    public static final Creator<BodyCompositionData> CREATOR = new Creator<BodyCompositionData>() {
        public BodyCompositionData createFromParcel(Parcel in) {
            BodyCompositionData bodyCompositionData = new BodyCompositionData();
            bodyCompositionData._id = in.readLong();
            bodyCompositionData.timestamp = in.readLong();
            bodyCompositionData.wgt = in.readFloat();
            bodyCompositionData.wgt_std = in.readFloat();
            bodyCompositionData.wgt_pct = in.readFloat();
            bodyCompositionData.bod_fat = in.readFloat();
            bodyCompositionData.bod_fat_std = in.readFloat();
            bodyCompositionData.mus_mas = in.readFloat();
            bodyCompositionData.mus_mas_pct = in.readFloat();
            bodyCompositionData.ske_mus = in.readFloat();
            bodyCompositionData.ske_mus_pct = in.readFloat();
            bodyCompositionData.bmi = in.readFloat();
            bodyCompositionData.bmi_low = in.readFloat();
            bodyCompositionData.bmi_up = in.readFloat();
            bodyCompositionData.min = in.readFloat();
            bodyCompositionData.min_std = in.readFloat();
            bodyCompositionData.wgt_unit = in.readInt();
            bodyCompositionData.sensorID = in.readInt();
            bodyCompositionData.msrType = in.readByte();
            // timezone comes after msrType in the stream, not beside timestamp, because that is
            // the position writeToParcel gives it.
            bodyCompositionData.timezone = in.readString();
            bodyCompositionData.syncFlag = in.readInt();
            return bodyCompositionData;
        }

        // Required by Parcelable.Creator for building typed arrays; every slot starts null.
        public BodyCompositionData[] newArray(int size) {
            return new BodyCompositionData[size];
        }
    };

    public String getTimezone() {
        return this.timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public long getID() {
        return this._id;
    }

    public void setID(long id) {
        this._id = id;
    }

    public int getSyncFlag() {
        return this.syncFlag;
    }

    public void setSyncFlag(int syncFlag) {
        this.syncFlag = syncFlag;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field as fixed-size primitives plus one string, and ignores flags.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this._id);
        dest.writeLong(this.timestamp);
        dest.writeFloat(this.wgt);
        dest.writeFloat(this.wgt_std);
        dest.writeFloat(this.wgt_pct);
        dest.writeFloat(this.bod_fat);
        dest.writeFloat(this.bod_fat_std);
        dest.writeFloat(this.mus_mas);
        dest.writeFloat(this.mus_mas_pct);
        dest.writeFloat(this.ske_mus);
        dest.writeFloat(this.ske_mus_pct);
        dest.writeFloat(this.bmi);
        dest.writeFloat(this.bmi_low);
        dest.writeFloat(this.bmi_up);
        dest.writeFloat(this.min);
        dest.writeFloat(this.min_std);
        dest.writeInt(this.wgt_unit);
        dest.writeInt(this.sensorID);
        dest.writeByte(this.msrType);
        // writeString accepts null and readString then returns null, so a null passed to
        // setTimezone survives the round trip.
        dest.writeString(this.timezone);
        dest.writeInt(this.syncFlag);
    }
}
