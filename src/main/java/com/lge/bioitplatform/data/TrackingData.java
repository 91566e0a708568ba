/*
 * Summarises one tracked exercise session and passes it across Android components as a Parcelable.
 * It holds start and end timestamps as longs and twelve int measures such as calories, distance,
 * duration, heart rate, speed and altitudes. Values come in only through setters or a Parcel.
 * CREATOR rebuilds an instance by calling the private Parcel constructor, which must read the
 * fields in the order writeToParcel writes them.
 */
package com.lge.bioitplatform.data;

import android.os.Parcel;
import android.os.Parcelable;

public class TrackingData implements Parcelable {

	private long starttimestamp = 0;
	private int calories = 0;
	private int exerciseType = 0;
	private int distance = 0;
	private int goalIntensity = 0;
	private int duration = 0;
	private long endtimestamp = 0;
	private int altitudeOffset = 0;
	private int avgHr = 0;
	private int avrSpeed = 0;
	private int maxAbsoluteAltitude = 0;
	private int maxReleativeAltitude = 0;
	private int sync = 0;
	private int gpx = 0;

	public long getStartTimestamp() {
		return starttimestamp;
	}

	public int getCalories() {
		return calories;
	}

	/**
	 * Returns exerciseType; this getter and setExersice are its only accessors, under those
	 * spellings.
	 */
	public int getExersice() {
		return exerciseType;
	}

	public int getDistance() {
		return distance;
	}

	public int getGoalIntensity() {
		return goalIntensity;
	}

	public int getDuration() {
		return duration;
	}

	public long getEndtimestamp() {
		return endtimestamp;
	}

	public int getAltitudeOffset() {
		return altitudeOffset;
	}

	/**
	 * getAvrHr and setAvrHr read and write the avgHr field.
	 */
	public int getAvrHr() {
		return avgHr;
	}

	public int getAvrSpeed() {
		return avrSpeed;
	}

	public int getMaxAbAltitude() {
		return maxAbsoluteAltitude;
	}

	public int getMaxReAltitude() {
		return maxReleativeAltitude;
	}

	public int getSync() {
		return sync;
	}
	
	public int getGpx(){
		return gpx;
	}

	public void setStarttimestamp(long starttimestamp) {
		this.starttimestamp = starttimestamp;
	}

	public void setCalories(int calories) {
		this.calories = calories;
	}

	/**
	 * The sports argument is stored as exerciseType.
	 */
	public void setExersice(int sports) {
		this.exerciseType = sports;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public void setGoalIntensity(int goalIntensity) {
		this.goalIntensity = goalIntensity;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setEndtimestamp(long endtimestamp) {
		this.endtimestamp = endtimestamp;
	}

	public void setAltitudeOffset(int altitudeOffset) {
		this.altitudeOffset = altitudeOffset;
	}

	public void setAvrHr(int avgHr) {
		this.avgHr = avgHr;
	}

	public void setAvrSpeed(int avrSpeed) {
		this.avrSpeed = avrSpeed;
	}

	public void setMaxAbAltitude(int maxAbsoluteAltitude) {
		this.maxAbsoluteAltitude = maxAbsoluteAltitude;
	}

	public void setMaxReAltitude(int maxReleativeAltitude) {
		this.maxReleativeAltitude = maxReleativeAltitude;
	}

	public void setSync(int sync) {
		this.sync = sync;
	}
	
	public void setGpx(int gpx){
		this.gpx = gpx;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The layout is a long, five ints, a long, then seven ints. At Parcel's 8 bytes per long
		// and 4 per int, that is 16 + 48 = 64 bytes per record.
		dest.writeLong(starttimestamp);
		dest.writeInt(calories);
		dest.writeInt(exerciseType);
		dest.writeInt(distance);
		dest.writeInt(goalIntensity);
		dest.writeInt(duration);
		dest.writeLong(endtimestamp);
		dest.writeInt(altitudeOffset);
		dest.writeInt(avgHr);
		dest.writeInt(avrSpeed);
		dest.writeInt(maxAbsoluteAltitude);
		dest.writeInt(maxReleativeAltitude);
		dest.writeInt(sync);
		dest.writeInt(gpx);
	}

	public static final Parcelable.Creator<TrackingData> CREATOR = new Parcelable.Creator<TrackingData>() {
		public TrackingData createFromParcel(Parcel in) {
			return new TrackingData(in);
		}

		public TrackingData[] newArray(int size) {
			return new TrackingData[size];
		}
	};

	private TrackingData(Parcel in) {
		// Mirrors writeToParcel field by field. Reading endtimestamp with readInt instead of
		// readLong, for example, would shift every later field by four bytes.
		starttimestamp = in.readLong();
		calories = in.readInt();
		exerciseType = in.readInt();
		distance = in.readInt();
		goalIntensity = in.readInt();
		duration = in.readInt();
		endtimestamp = in.readLong();
		altitudeOffset = in.readInt();
		avgHr = in.readInt();
		avrSpeed = in.readInt();
		maxAbsoluteAltitude = in.readInt();
		maxReleativeAltitude = in.readInt();
		sync = in.readInt();
		gpx = in.readInt();
	}

	/**
	 * All fields start at 0 until set.
	 */
	public TrackingData() {

	}

}
