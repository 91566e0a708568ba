/*
 * Holds one temperature reading with its unit, sensor, measurement type, time zone and sync flag,
 * and sends it through a Parcel. writeToParcel writes eight values in a fixed order, and CREATOR
 * reads them back in that order into an instance from the no-argument constructor. The setter
 * rounds the stored temperature to one decimal. The two conversion helpers work only on their
 * argument and leave the stored value and unit untouched.
 */
package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/*
 * TemperatureData 
 * this class have a TemperatureData that include all data for one temperature data 
 */
public class TemperatureData implements Parcelable {

	/** id */
	private long _id;
	/** time to measure */
	private long timestamp;
	/** time to keep a time zone information. */
	private String timezone;
	/** temperature */
	private float temperature;
	/** temperature unit */
	private int unit;
	/** USER,NFC,BAND */
	private int sensorID;
	/** Auto,Manual */
	private byte msrType;

	/**
	 * Written to and read from the parcel like the other fields; its values are not interpreted
	 * here.
	 */
	private int syncFlag;

	public TemperatureData() {
		// _id starts at -1 here, unlike the numeric fields, which start at zero.
		_id = -1;
		timestamp = 0;
		timezone = TimeZone.getDefault().getID();
		temperature = 0;
		unit = 0;
		sensorID = 0;
		msrType = 0;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public GregorianCalendar getGregorianCalendar() {
		return CalendarUtils.convertTimestampToGregorian(timestamp);
	}

	/**
	 * get temperature
	 */
	public float getTemperature() {
		return temperature;
	}

	/**
	 * convert temperature data celcius to farenheit
	 */
	public float convertToFarenheit(float temperature) {
		// Example: 37.0 gives 37.0 × 1.8 + 32 = 98.6. The product is computed in double and then
		// narrowed to float.
		float result = (float) (temperature * 1.8) + 32;
		return result;
	}

	/**
	 * convert temperature data farenheit to celcius
	 */
	public float convertToCelsius(float temperature) {
		// Inverse of the above: 98.6 gives (98.6 - 32) / 1.8 ≈ 37.0, with small float error
		// possible.
		float result = (float)((temperature - 32) / 1.8);
		return result;
	}

	/**
	 * Unit
	 * 0 : Celsius
	 * 1 : Farenheit
	 */
	public int getUnit() {
		return unit;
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

	/**
	 * set temperature data, rounded to one decimal place
	 */
	public void setTemperature(float temperature) {
		// Locale.US forces a '.' decimal point so that parseFloat can read the text back. For
		// example, 36.57 formats as "36.6" and is stored as 36.6.
		this.temperature = Float.parseFloat(String.format(Locale.US, "%.1f",
				temperature));
	}

	/**
	 * set unit
	 * 0 : Celsius
	 * 1 : Farenheit
	 */
	public void setUnit(int unit) {
		this.unit = unit;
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
		dest.writeLong(this._id);
		dest.writeLong(this.timestamp);
		dest.writeFloat(this.temperature);
		dest.writeInt(this.unit);
		dest.writeInt(this.sensorID);
		dest.writeByte(this.msrType);
		dest.writeString(this.timezone);
		dest.writeInt(this.syncFlag);
	}

	public static final Parcelable.Creator<TemperatureData> CREATOR = new Parcelable.Creator<TemperatureData>() {

		@Override
		public TemperatureData createFromParcel(Parcel source) {
			TemperatureData data = new TemperatureData();
			data._id = source.readLong();
			data.timestamp = source.readLong();
			data.temperature = source.readFloat();
			data.unit = source.readInt();
			data.sensorID = source.readInt();
			data.msrType = source.readByte();
			// timezone is read seventh and syncFlag last, matching their write positions.
			data.timezone= source.readString();
			data.syncFlag = source.readInt();
			return data;
		}

		@Override
		public TemperatureData[] newArray(int size) {
			return new TemperatureData[size];
		}
	};

	public String getTimezone() {
		return timezone;
	}

	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	public long getID() {
		return _id;
	}

	public void setID(long _id) {
		this._id = _id;
	}
	
	public int getSyncFlag() {
		return syncFlag;
	}

	public void setSyncFlag(int syncFlag) {
		this.syncFlag = syncFlag;
	}
}
