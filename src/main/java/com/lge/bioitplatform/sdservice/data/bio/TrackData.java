/*
 * Holds the summary of one recorded track as mutable fields with plain getters and setters, and
 * carries it between Android processes as a Parcelable. writeToParcel and CREATOR.createFromParcel
 * form a pair: fields are written and read by position, so both must list the same fields in the
 * same order and with the same types, or every later field shifts. Recreation starts from the
 * no-argument constructor and then overwrites every field from the parcel, so the constructor's
 * defaults matter only for objects built directly. getGregorianCalendar derives a calendar from
 * startTimestamp through CalendarUtils.
 */
package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Nothing here validates values: every setter stores whatever it is given, including null strings,
 * negative times or inverted bounds.
 */
public class TrackData implements Parcelable{
	/**
	 * Exposed as getID/setID and written first in the parcel; it stays 0 until a caller sets it.
	 */
	private long _id = 0;	
	private long startTimestamp = 0; 	
	private long endTimestamp = 0;	
	private int exerciseType = 2;
	private int goalIntensity = 0;
	private double avgHR = 0;
	private double avgSpeed = 0;
	private double maxSpeed = 0;
	private double calories = 0.0d;
	private long recordingTime = 0;
	private int steps = 0;
	private double distance = 0;
	private int sensorID = 0;
	private byte msrType = 0;
	private byte zoomLevel = 0;
	private String timezone;
	private String startAddress = "";
	private String endAddress = "";
	private String map = "";
	private String maxCaptureImage = "";
	/**
	 * The latitude and longitude bounds start at the infinities, positive for each max and
	 * negative for each min; writeDouble and readDouble carry infinities unchanged, so untouched
	 * bounds are still infinite after a round trip.
	 */
	private double maxLatitude = Double.POSITIVE_INFINITY;
	private double minLatitude = Double.NEGATIVE_INFINITY;
	private double maxLongitude = Double.POSITIVE_INFINITY;
	private double minLongitude = Double.NEGATIVE_INFINITY;
	private double maxAltitude = 0;
	private double minAltitude = 0;
	/**
	 * Kept apart from recordingTime; both are parceled, and this one is written and read last.
	 */
	private long realRecordingTime;
	
	/**
	 * Sets sensorID to 10103 and captures the default time zone ID at construction time, so
	 * instances created under different default zones hold different IDs unless setTimezone is
	 * called.
	 */
	public TrackData() {
		sensorID = 10103;
		timezone = TimeZone.getDefault().getID();
		realRecordingTime = 0;
	}

	/**
	 * Recomputed on every call from startTimestamp alone; endTimestamp plays no part.
	 */
	public GregorianCalendar getGregorianCalendar() {
		return CalendarUtils.convertTimestampToGregorian(startTimestamp);
	}

	public long getStartTimestamp() {
		return startTimestamp;
	}

	public long getEndTimestamp() {
		return endTimestamp;
	}

	public void setStartTimestamp(long startTimestamp) {
		this.startTimestamp = startTimestamp;
	}

	public void setEndTimestamp(long endTimestamp) {
		this.endTimestamp = endTimestamp;
	}

	public int getExerciseType() {
		return exerciseType;
	}

	public void setExerciseType(int exerciseType) {
		this.exerciseType = exerciseType;
	}

	public int getGoalIntensity() {
		return goalIntensity;
	}

	public void setGoalIntensity(int goalIntensity) {
		this.goalIntensity = goalIntensity;
	}

	public double getAvgHR() {
		return avgHR;
	}

	public void setAvgHR(double avgHR) {
		this.avgHR = avgHR;
	}
	
	public double getAvgSpeed() {
		return avgSpeed;
	}

	public void setAvgSpeed(double avgSpeed) {
		this.avgSpeed = avgSpeed;
	}
	
	public double getMaxSpeed() {
		return maxSpeed;
	}

	public void setMaxSpeed(double maxSpeed) {
		this.maxSpeed = maxSpeed;
	}
	
	public double getMaxAltitude() {
		return maxAltitude;
	}

	public void setMaxAltitude(double altitude) {
		this.maxAltitude = altitude;
	}
	
	public double getMinAltitude() {
		return minAltitude;
	}

	public void setMinAltitude(double altitude) {
		this.minAltitude = altitude;
	}	
	
	public void setSteps(int steps) {
		this.steps = steps;
	}

	public int getSteps() {
		return steps;
	}
	
	public void setCalories(double calories) {
		this.calories = calories;
	}

	public double getCalories() {
		return calories;
	}	
	
	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public int getSensorID() {
		return sensorID;
	}

	public void setSensorID(int sensorID) {
		this.sensorID = sensorID;
	}

	public byte getMsrType() {
		return msrType;
	}

	public void setMsrType(byte msrType) {
		this.msrType = msrType;
	}
	
	public byte getZoomLevel() {
		return zoomLevel;
	}

	public void setZoomLevel(byte zoomLevel) {
		this.zoomLevel = zoomLevel;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(_id);
		dest.writeLong(startTimestamp);
		dest.writeLong(endTimestamp);
		dest.writeDouble(distance);
		dest.writeInt(exerciseType);
		dest.writeInt(goalIntensity);
		dest.writeDouble(avgHR);		
		dest.writeDouble(avgSpeed);
		dest.writeDouble(maxSpeed);
		dest.writeDouble(maxAltitude);
		dest.writeDouble(minAltitude);		
		dest.writeDouble(calories);
		dest.writeLong(recordingTime);	
		dest.writeInt(steps);		
		dest.writeInt(sensorID);		
		dest.writeByte(msrType);
		dest.writeByte(zoomLevel);
		// Parcel.writeString accepts null, so a null timezone, address, map or image string stored
		// through a setter round-trips as null instead of failing.
		dest.writeString(timezone);
		dest.writeString(startAddress);
		dest.writeString(endAddress);
		dest.writeDouble(maxLatitude);
		dest.writeDouble(minLatitude);
		dest.writeDouble(maxLongitude);
		dest.writeDouble(minLongitude);
		dest.writeString(map);	
		dest.writeString(maxCaptureImage);
		// Appending a new field after this one leaves every earlier position unchanged, but it
		// still needs a matching read at the end of createFromParcel.
		dest.writeLong(realRecordingTime);
	}
	
	/**
	 * Android looks up this field reflectively when unparceling, so it must keep the name CREATOR
	 * and stay public static final.
	 */
	public static final Parcelable.Creator<TrackData> CREATOR = new Parcelable.Creator<TrackData>() {

		public TrackData createFromParcel(Parcel source) {
			// The constructor first fills sensorID, timezone and realRecordingTime with defaults;
			// the reads below replace each of them, so no default survives into a recreated
			// object.
			TrackData data = new TrackData();
			data._id = source.readLong();
			data.startTimestamp = source.readLong();
			data.endTimestamp = source.readLong();
			data.distance = source.readDouble();
			data.exerciseType = source.readInt();
			data.goalIntensity = source.readInt();
			data.avgHR = source.readDouble();			
			data.avgSpeed = source.readDouble();
			data.maxSpeed = source.readDouble();
			data.maxAltitude = source.readDouble();
			data.minAltitude = source.readDouble();			
			data.calories = source.readDouble();
			data.recordingTime = source.readLong();
			data.steps = source.readInt();
			data.sensorID = source.readInt();
			data.msrType = source.readByte();
			data.zoomLevel = source.readByte();
			data.timezone = source.readString();
			data.startAddress = source.readString();
			data.endAddress = source.readString();
			data.maxLatitude = source.readDouble();
			data.minLatitude = source.readDouble();
			data.maxLongitude = source.readDouble();
			data.minLongitude = source.readDouble();
			data.map = source.readString();	
			data.maxCaptureImage = source.readString();
			data.realRecordingTime = source.readLong();
			return data;
		}

		 // Called by the framework to size arrays of this type; every entry starts as null.
		 public TrackData[] newArray(int size) {
		        return new TrackData[size];
		 }
	};
	
	 public String getTimezone() {
		return timezone;
	}
	 
	 public void setTimezone(String timezone) {
		this.timezone = timezone;
	 }
	 
	 public String getStartAddress() {
		 return startAddress;
	 }
	 
	 public void setStartAddress(String startAddress) {
		 this.startAddress = startAddress;
	 }

	 public String getEndAddress() {
		 return endAddress;
	 }

	 public void  setEndAddress(String endAddress) {
		 this.endAddress = endAddress;
	 }

	 public double getMaxLatitude() {
		 return maxLatitude;
	 }

	 public void setMaxLatitude(double maxLatitude) {
		 this.maxLatitude = maxLatitude;
	 }

	 public double getMinLatitude() {
		 return minLatitude;
	 }

	 public void setMinLatitude(double minLatitude) {
		 this.minLatitude = minLatitude;
	 }	

	 public double getMaxLongitude() {
		 return maxLongitude;
	 }

	 public void setMaxLongitude(double maxLongitude) {
		 this.maxLongitude = maxLongitude;
	 }

	 public double getMinLongitude() {
		 return minLongitude;
	 }

	 public void setMinLongitude(double minLongitude) {
		 this.minLongitude = minLongitude;
	 }	
	 
	 /**
	  * The _id field is exposed under the name ID.
	  */
	 public long getID() {
		 return _id;
	 }
	 
	 public void setID(long _id) {
		 this._id = _id;
	 }
	 
	public String getMap() {
		return map;
	}
	
	public void setMap(String map) {
		this.map = map;
	}	
	
	public long getRecordingTime() {
		return recordingTime;
	}
	
	public void setRecordingTime(long recordingTime) {
		this.recordingTime = recordingTime;	
	}
	
	public long getRealRecordingTime() {
		return realRecordingTime;
	}
	
	public void setRealRecordingTime(long realRecordingTime) {
		this.realRecordingTime = realRecordingTime;	
	}
	
	public String getMaxCaptureImage() {
		return maxCaptureImage;
	}

	public void setMaxCaptureImage(String maxCaptureImage) {
		this.maxCaptureImage = maxCaptureImage;
	}	
}
