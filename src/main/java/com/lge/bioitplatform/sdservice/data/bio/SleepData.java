/*
 * Holds one sleep record and moves it between processes as a Parcel. Setters fill the fields, and
 * writeToParcel writes them in a fixed order. CREATOR builds a fresh instance through the
 * no-argument constructor and reads the values back in exactly that order. Any change to one
 * sequence must be mirrored in the other.
 */
package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.GregorianCalendar;
import java.util.TimeZone;

/*
 * Sleep class 
 * this class have a SleepData that include data for one sleep history of customer.  
 */
public class SleepData implements Parcelable{
	private long _id;
	
	/**
	 * time to keep a time zone information.
	 */
	private String timezone;
		
	/**
	 * start time for sleep history in a milli second.
	 */
	private long startTimestamp;
	/**
	 * end time for sleep history in a milli second.
	 */
	private long endTimestamp;
	private long sleepTime;
	/**	wake up time */
	private long wakeUpTime;
	
	/**
	 * value for sleep efficiency.
	 */
	private float sleepEfficiency;
	/** 
	 * USER,NFC,BAND 
	 */
	private int sensorID;
	/** 
	 * Auto,Manual 
	 */
	private byte msrType;

	
	/**
	 * Leaves the numeric fields at zero and sets timezone to the device's default zone ID, so an
	 * object made here is usable before any setter runs.
	 */
	public SleepData(){
		_id   = 0;
		startTimestamp = 0;
		endTimestamp = 0;
		timezone = TimeZone.getDefault().getID();
		sleepEfficiency =0;
		sensorID = 0;
		msrType = 0;
	}
	
	/**
	 * Builds the calendar from startTimestamp alone, through CalendarUtils; endTimestamp and
	 * timezone play no part.
	 */
	public GregorianCalendar getGregorianCalendar(){
		return CalendarUtils.convertTimestampToGregorian(startTimestamp);
	}
	
	public long getStartTimestamp() {
		return startTimestamp;
	}
	
	public long getEndTimestamp() {
		return endTimestamp;
	}
	
	public float getSleepEfficiency() {
		return sleepEfficiency;
	}
	
	public long getSleepTime() {
		return sleepTime;
	}
	
	public long getWakeUpTime() {
		return wakeUpTime;
	}
	
	public int getSensorID() {
		return sensorID;
	}
	
	public byte getMeasureType() {
		return msrType;
	}
	
	public void setStartTimestamp(long totalTime) {
		this.startTimestamp = totalTime;
	}
	
	public void setSleepEfficiency(float efficiency) {
		this.sleepEfficiency = efficiency;
	}
	
	public void setEndTimestamp(long endTimestamp) {
		this.endTimestamp = endTimestamp;
	}
	
	public void setWakeUpTime(long frequency) {
		this.wakeUpTime = frequency;
	}
	
	public void setSleepTime(long totalTime) {
		this.sleepTime = totalTime;
	}
	
	public void setSensorID(int sensor) {
		this.sensorID = sensor;
	}
	
	public void setMeasureType(byte type) {
		this.msrType = type;
	}

	@Override
	public int describeContents() {		
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order is the wire format: two longs, a float, two more longs, an int, a byte, then
		// the string.
		dest.writeLong(this.startTimestamp);
		dest.writeLong(this.endTimestamp);
		dest.writeFloat(this.sleepEfficiency);
		dest.writeLong(this.sleepTime);
		dest.writeLong(this.wakeUpTime);
		dest.writeInt(this.sensorID);
		dest.writeByte(this.msrType);
		dest.writeString(this.timezone);
	}
	
	public static final Parcelable.Creator<SleepData> CREATOR = new Parcelable.Creator<SleepData>() {
		
		@Override
		public SleepData createFromParcel(Parcel source) {
			// Reads mirror writeToParcel field for field. Reading one out of order would shift
			// every later value, for example a float read where a long was written.
			SleepData s = new SleepData();
			s.startTimestamp = source.readLong();
			s.endTimestamp = source.readLong();
			s.sleepEfficiency = source.readFloat();
			s.sleepTime = source.readLong();
			s.wakeUpTime = source.readLong();
			s.sensorID = source.readInt();
			s.msrType = source.readByte();
			// timezone comes last, and a null written there reads back as null rather than the
			// default zone set by the constructor.
			s.timezone = source.readString();
			return s;
		}

		@Override
		public SleepData[] newArray(int size) {
			return new SleepData[size];
		}
	};
	
	public String getTimezone() {
		return timezone;
	}

	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	public long get_id() {
		return _id;
	}

	public void set_id(long _id) {
		this._id = _id;
	}
}
