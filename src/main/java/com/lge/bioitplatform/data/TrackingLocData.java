/*
 * Describes one sampled point of a tracked session and travels between Android components as a
 * Parcelable. It holds the session's long start timestamp, an int timestamp for the point,
 * longitude, latitude and altitude as doubles, heart rate, and the ints sync, gpx and
 * recordingStatus. The private Parcel constructor reads the fields in the same order writeToParcel
 * writes them.
 */
package com.lge.bioitplatform.data;

import android.os.Parcel;
import android.os.Parcelable;

public class TrackingLocData implements Parcelable {

	private long starttimestamp = 0;
	private int timestamp = 0;
	private double longitude = 0;
	private double latitude = 0;
	private double altitude = 0;
	private int heartrate = 0;
	private int sync = 0;
	private int gpx = 0;
	private int recordingStatus = 0;

	public long getStartTimestamp() {
		return starttimestamp;
	}

	public int getTimestamp() {
		return timestamp;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getAltitude() {
		return altitude;
	}

	public int getHeartrate() {
		return heartrate;
	}
	
	public int getSync(){
		return sync;
	}
	
	/**
	 * Paired with setGpx; the getter is spelled getGPX.
	 */
	public int getGPX(){
		return gpx;
	}
	
	public int getRecordingStatus(){
		return recordingStatus;
	}

	public void setStarttimestamp(long starttimestamp) {
		this.starttimestamp = starttimestamp;
	}

	public void setTimestamp(int timestamp) {
		this.timestamp = timestamp;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setAltitude(double altitude) {
		this.altitude = altitude;
	}

	public void setHeartrate(int heartrate) {
		this.heartrate = heartrate;
	}

	public void setSync(int sync) {
		this.sync = sync;
	}

	public void setGpx(int gpx) {
		this.gpx = gpx;
	}

	public void setRecordingStatus(int recStatus) {
		this.recordingStatus = recStatus;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The layout is a long, an int, three doubles, then four ints: 8 + 4 + 24 + 16 = 52 bytes
		// per point. Reads must follow the same types in this order.
		dest.writeLong(starttimestamp);
		dest.writeInt(timestamp);
		dest.writeDouble(longitude);
		dest.writeDouble(latitude);
		dest.writeDouble(altitude);
		dest.writeInt(heartrate);
		dest.writeInt(sync);
		dest.writeInt(gpx);
		dest.writeInt(recordingStatus);
	}

	public static final Parcelable.Creator<TrackingLocData> CREATOR = new Parcelable.Creator<TrackingLocData>() {
		public TrackingLocData createFromParcel(Parcel in) {
			return new TrackingLocData(in);
		}

		public TrackingLocData[] newArray(int size) {
			return new TrackingLocData[size];
		}
	};

	private TrackingLocData(Parcel in) {
		starttimestamp = in.readLong();
		timestamp = in.readInt();
		longitude = in.readDouble();
		latitude = in.readDouble();
		altitude = in.readDouble();
		heartrate = in.readInt();
		sync = in.readInt();
		gpx = in.readInt();
		recordingStatus = in.readInt();
	}

	/**
	 * Every field starts at 0, including the coordinates, until setters fill them.
	 */
	public TrackingLocData() {

	}

}
