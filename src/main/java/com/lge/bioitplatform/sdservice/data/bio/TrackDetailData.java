/*
 * Holds one timestamped sample of a track, linked to its parent by trackID, and carries it between
 * processes as a Parcelable. writeToParcel and createFromParcel exchange the fields by position,
 * here in declaration order, so the two lists must stay aligned. getGregorianCalendar converts
 * this sample's own timestamp, not startTimestamp, through CalendarUtils.
 */
package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.GregorianCalendar;

public class TrackDetailData implements Parcelable{
	private long _id = 0;
	/**
	 * Set by callers; nothing in this class checks that it matches the ID of an existing track.
	 */
	private long trackID = 0;
	private long timestamp = 0;
	private long startTimestamp = 0;
	/**
	 * The defaults 200 and 100 lie outside the ±180 longitude and ±90 latitude ranges; they are
	 * parceled like any other value.
	 */
	private double longitude = 200;
	private double latitude = 100;
	private int recordingStatus = 20;
	private long duration = 0;
	private double distance = 0;
	private double speed = 0.0d;
	private double altitude = 0.0d;
	private double accuracy = 0.0d;
	private double bearing = 0.0d;
	private double heartRate = 0.0d;
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(_id);
		dest.writeLong(trackID);
		dest.writeLong(timestamp);
		dest.writeLong(startTimestamp);		
		dest.writeDouble(longitude);
		dest.writeDouble(latitude);
		dest.writeInt(recordingStatus);
		dest.writeLong(duration);
		dest.writeDouble(distance);
		dest.writeDouble(speed);
		dest.writeDouble(altitude);		
		dest.writeDouble(accuracy);
		dest.writeDouble(bearing);		
		dest.writeDouble(heartRate);
	}

	public static final Parcelable.Creator<TrackDetailData> CREATOR = new Parcelable.Creator<TrackDetailData>() {

		public TrackDetailData createFromParcel(Parcel source) {
			// There is no explicit constructor, so the field initializers apply first and each one
			// is then replaced by its parceled value.
			TrackDetailData data = new TrackDetailData();
			data._id = source.readLong();
			data.trackID = source.readLong();
			data.timestamp = source.readLong();
			data.startTimestamp = source.readLong();
			data.longitude = source.readDouble();
			data.latitude = source.readDouble();
			data.recordingStatus = source.readInt();
			data.duration = source.readLong();
			data.distance = source.readDouble();			
			data.speed = source.readDouble();
			data.altitude = source.readDouble();
			data.accuracy = source.readDouble();			
			data.bearing = source.readDouble();
			data.heartRate = source.readDouble();
			return data;
		}

		 public TrackDetailData[] newArray(int size) {
		        return new TrackDetailData[size];
		 }
	};	
	
	/**
	 * Built from timestamp on each call; startTimestamp is ignored here.
	 */
	public GregorianCalendar getGregorianCalendar() {
		return CalendarUtils.convertTimestampToGregorian(timestamp);
	}
	
	public long getTimestamp() {
		return timestamp;
	}
	
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	
	public long getStartTimestamp() {
		return startTimestamp;
	}
	
	public void setStartTimestamp(long startTimestamp) {
		this.startTimestamp = startTimestamp;
	}
	
	public double getLongitude() {
		return longitude;
	}
	
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	
	public double getLatitude() {
		return latitude;
	}
	
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	
	public int getRecordingStatus() {
		return recordingStatus;
	}
	
	public void setRecordingStatus(int recordingStatus) {
		this.recordingStatus = recordingStatus;
	}
	
	public long getID() {
		return _id;
	}
	
	public void setID(long _id) {
		this._id = _id;
	}
	
	public long getTrackID() {
		return trackID;
	}
	
	public void setTrackID(long trackID) {
		this.trackID = trackID;
	}
	
	public long getDuration() {
		return duration;
	}
	
	public void setDuration(long duration) {
		this.duration = duration;
	}
	
	public double getDistance() {
		return distance;
	}
	
	public void setDistance(double distance) {
		this.distance = distance;
	}
	
	public double getSpeed() {
		return speed;
	}

	public void setSpeed(double speed) {
		this.speed = speed;
	}
	
	public double getAltitude() {
		return altitude;
	}
	
	public void setAltitude(double altitude) {
		this.altitude = altitude;
	}
	
	public double getAccuracy() {
		return accuracy;
	}
	
	public void setBearing(double bearing) {
		this.bearing= bearing;
	}
	
	public double getBearing() {
		return bearing;
	}
	
	public void setAccuracy(double accuracy) {
		this.accuracy = accuracy;
	}
	
	public double getHeartRate() {
		return heartRate;
	}

	public void setHeartRate(double heartRate) {
		this.heartRate = heartRate;
	}	
}
