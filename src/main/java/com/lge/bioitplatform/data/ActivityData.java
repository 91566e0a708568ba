/*
 * Holds one activity record (counts, duration, sensor, measurement type and time zone) and
 * serializes it through Parcel. The parcel order differs from the declaration order: step and
 * distance go before calories, and msrType is written as a single byte, followed by the timezone
 * string last. CREATOR must read in exactly the order writeToParcel writes.
 */
package com.lge.bioitplatform.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.TimeZone;

public class ActivityData implements Parcelable{

	/**
	 * _id stays -1 until setID is called or a parcel supplies a value.
	 */
	public long _id = -1;
	public long timestamp = 0;
	public int calories = 0;
	public int step = 0;
	public int distance = 0;
	public int patternType = 0;
	public long duration = 0;
	public int sensorID = -1;
	/**
	 * Each new instance takes the device's default time zone ID at construction; createFromParcel
	 * then overwrites it with the value the sender wrote.
	 */
	public String timezone = TimeZone.getDefault().getID();
	/**
	 * The parcel stores this as one byte through writeByte and readByte, so the field type and
	 * both calls must stay in step.
	 */
	public byte msrType = 0;

	public static final Parcelable.Creator<ActivityData> CREATOR = new Parcelable.Creator<ActivityData>() {
		// Reads step, distance, calories in that order, not the field order; swapping any two int
		// reads would exchange values silently.
		public ActivityData createFromParcel(Parcel in) {
			ActivityData pi = new ActivityData();
			pi._id = in.readLong();
			pi.timestamp = in.readLong();
			pi.step = in.readInt();
			pi.distance = in.readInt();
			pi.calories = in.readInt();
			pi.patternType = in.readInt();
			pi.duration = in.readLong();
			pi.sensorID = in.readInt();
			pi.msrType = in.readByte();
			pi.timezone = in.readString();
			return pi;
		}

		public ActivityData[] newArray(int size) {
			return new ActivityData[size];
		}
	};
	
	public long getTimestamp() {
		return timestamp;
	}
	public int getStep() {
		return step;
	}
	public int getDistance() {
		return distance;
	}
	public int getCalories() {
		return calories;
	}
	public int getPatternType() {
		return patternType;
	}
	public long getDuration() {
		return duration;
	}
	
	public int getSensorID() {
		return sensorID;
	}
	
	public byte getMeasureType() {
		return msrType;
	}
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	public void setStep(int step) {
		this.step = step;
	}
	public void setDistance(int distance) {
		this.distance = distance;
	}
	public void setCalories(int calories) {
		this.calories = calories;
	}
	public void setPatternType(int patternType) {
		this.patternType = patternType;
	}
	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setSensorID(int sensorID) {
		this.sensorID = sensorID;
	}
	public void setMeasureType(byte type) {
		this.msrType = type;
	}
	
	public String getTimezone() {
		return timezone;
	}
	
	public void setTimezone(String tz) {
		this.timezone = tz;
	}
	
	public long getID() {
		return _id;
	}
	
	public void setID(long id) {
		this._id = id;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flag) {
		dest.writeLong(this._id);
		dest.writeLong(this.timestamp);
		dest.writeInt(this.step);
		dest.writeInt(this.distance);
		dest.writeInt(this.calories);
		dest.writeInt(this.patternType);
		dest.writeLong(this.duration);
		dest.writeInt(this.sensorID);
		dest.writeByte(this.msrType);
		dest.writeString(this.timezone);
	}
}
