package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.GregorianCalendar;
import java.util.TimeZone;

/*
 * Stress class 
 * this class have a StressData that include all data for one stress history of customer.  
 */
public class StressData implements Parcelable{

	/**
	 * Unlike SleepData, the id is parceled, so it survives the transfer.
	 */
	private long _id; 
	/** 
	 * time to measure 
	 */
	private long timestamp;
	/** 
	 * time to keep a time zone information.
	 */
	private String timezone;
	/** 
	 * stress index type
	 */
	private int stressIndex;
	/** 
	 * USER,NFC,BAND 
	 */
	private int sensorID; 
	/** 
	 * Auto,Manual 
	 */ 
	private byte msrType; 
	/** 
	 * Min HR 
	 */ 
	private int minHR; 
	/** 
	 * Max HR 
	 */ 
	private int maxHR; 
	/** 
	 * Avg HR 
	 */ 
	private int avgHR; 
	/**
	 * flag for sync status with server.
	 */
	private int syncFlag;
	
	/**
	 * minHR, maxHR, avgHR and syncFlag are left at the field default of 0.
	 */
	public StressData(){
		_id  = 0;
		timestamp   =0;
		timezone =  TimeZone.getDefault().getID();
		stressIndex   =0;
		sensorID = 0;
		msrType = 0;
	}
	
	public long getID(){
		return _id;
	}
	
	public void setID(long _id){
		this._id = _id;
	}
	
	public long getTimestamp() {
		return timestamp;
	}
	
	public GregorianCalendar getGregorianCalendar(){
		return CalendarUtils.convertTimestampToGregorian(timestamp);
	}
	
	public int getStressIndex() {
		return stressIndex;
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
	
	public void setStressIndex(int stressIndex) {
		this.stressIndex = stressIndex;
	}
	
	public void setSensorID(int sensor) {
		this.sensorID = sensor;
	}
	
	public void setMeasureType(byte type) {
		this.msrType = type;
	}
	
	
	public int getMinHR() {
		return minHR;
	}
	
	public void setMinHR(int minHR) {
		this.minHR = minHR;
	}
	
	
	public int getMaxHR() {
		return maxHR;
	}

	public void setMaxHR(int maxHR) {
		this.maxHR = maxHR;
	}

	public int getAvgHR() {
		return avgHR;
	}

	public void setAvgHR(int avgHR) {
		this.avgHR = avgHR;
	}
	
	/**
	 * Describe the kinds of special objects contained in this Parcelable's
	 * marshaled representation
	 * 
	 * @return a bitmask indicating the set of special object types marshaled by
	 *         the Parcelable.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Flatten this object in to a Parcel.
	 * 
	 * @param dest
	 *            The Parcel in which the object should be written.
	 * @param flags
	 *            Additional flags about how the object should be written. May
	 *            be 0 or PARCELABLE_WRITE_RETURN_VALUE.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Field order here defines the format: HR values follow stressIndex and come before
		// sensorID, and createFromParcel must mirror it exactly, otherwise every later field is
		// read from the wrong bytes.
		dest.writeLong(this._id);
		dest.writeLong(this.timestamp);
		dest.writeInt(this.stressIndex);
		dest.writeInt(this.minHR);
		dest.writeInt(this.maxHR);
		dest.writeInt(this.avgHR);
		dest.writeInt(this.sensorID);
		dest.writeByte(this.msrType);
		// Timezone and syncFlag come after the byte msrType; the string read must line up with
		// this position.
		dest.writeString(this.timezone);
		dest.writeInt(this.syncFlag);
	}

	public static final Parcelable.Creator<StressData> CREATOR = new Parcelable.Creator<StressData>() {
		@Override
		public StressData createFromParcel(Parcel source) {
			// Constructor defaults are overwritten by every field read below, including timezone.
			StressData s = new StressData();
			s._id  = source.readLong();
			s.timestamp = source.readLong();
			s.stressIndex = source.readInt();
			s.minHR = source.readInt();
			s.maxHR = source.readInt();
			s.avgHR = source.readInt();
			s.sensorID = source.readInt();
			s.msrType = source.readByte();
			s.timezone= source.readString();
			s.syncFlag = source.readInt();
			return s;
		}

		@Override
		public StressData[] newArray(int size) {
			return new StressData[size];
		}

	};

	/**
	 * time to keep a time zone information.
	 */
	public String getTimezone() {
		return timezone;
	}
	
	/**
	 * set time to keep a time zone information.
	 * 
	 * @param timezone
	 *            time zone id
	 */
	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}
	
	public int getSyncFlag() {
		return syncFlag;
	}

	public void setSyncFlag(int syncFlag) {
		this.syncFlag = syncFlag;
	}
}
