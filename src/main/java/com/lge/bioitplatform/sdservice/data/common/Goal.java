package com.lge.bioitplatform.sdservice.data.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.TimeZone;

/**
 * Implementation class which is used for holding goal instance for interface
 */
public class Goal implements Parcelable {

	private long _id = 0;
	/**
	 * 0 until set, which as a time is the epoch start.
	 */
	private long fromWhen = 0;
	/**
	 * 1 = steps, 2 = calories, 3 = distance.
	 */
	private int goalType = 1;
	/**
	 * All three targets are kept and parcelled whatever goalType says.
	 */
	private int step = 0;
	private double calories = 0;
	private double distance = 0;
	/**
	 * -1 until set. It is parcelled like any other value.
	 */
	private int sensorID = -1;
	/**
	 * Captured from the device's default zone when the object is constructed. A parcelled copy
	 * gets the sender's zone instead.
	 */
	private String timezone = TimeZone.getDefault().getID();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Same order as the goal table columns. createFromParcel must keep this exact order.
		dest.writeLong(_id);
		dest.writeLong(fromWhen);
		dest.writeInt(goalType);
		dest.writeInt(step);
		dest.writeDouble(calories);
		dest.writeDouble(distance);
		dest.writeInt(sensorID);
		// Last in both methods; createFromParcel reads it after sensorID.
		dest.writeString(timezone);
	}

	public long getID() {
		return _id;
	}

	public void setID(long _id) {
		this._id = _id;
	}

	/**
	 * Gets the time from which the goal applies.
	 * 
	 * @return the time in epoch i,e timestamp
	 */
	public long getFromWhen() {
		return fromWhen;
	}

	/**
	 * Sets the time from which the goal applies.
	 * 
	 * @param fromWhen
	 *            the time in epoch or timestamp
	 */
	public void setFromWhen(long fromWhen) {
		this.fromWhen = fromWhen;
	}

	/**
	 * Gets the goal type: 1 = steps, 2 = calories, 3 = distance.
	 * 
	 * @return the goal type
	 */
	public int getGoalType() {
		return goalType;
	}

	/**
	 * Sets the goal type: 1 = steps, 2 = calories, 3 = distance.
	 * 
	 * @param goalType
	 *            the new goal type
	 */
	public void setGoalType(int goalType) {
		// Not checked against 1 to 3; any int is stored and parcelled.
		this.goalType = goalType;
	}

	public int getStep() {
		return step;
	}

	public void setStep(int step) {
		this.step = step;
	}

	public double getCalories() {
		return calories;
	}

	public void setCalories(double calories) {
		this.calories = calories;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	/**
	 * Gets which sensor the goal is for.
	 * 
	 * @return the sensor id
	 */
	public int getSensorID() {
		return sensorID;
	}

	/**
	 * Sets which sensor the goal is for.
	 * 
	 * @param sensorID
	 *            the new sensor id
	 */
	public void setSensorID(int sensorID) {
		this.sensorID = sensorID;
	}

	public String getTimezone() {
		return timezone;
	}

	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	public static final Parcelable.Creator<Goal> CREATOR = new Creator<Goal>() {

		@Override
		public Goal createFromParcel(Parcel source) {
			// The constructor first sets the local default timezone, which is then replaced by the
			// sender's value.
			Goal data = new Goal();
			// Read in write order. _id and fromWhen are both longs, and step and sensorID are both
			// ints, so a swap compiles and silently exchanges their values.
			data._id = source.readLong();
			data.fromWhen = source.readLong();
			data.goalType = source.readInt();
			data.step = source.readInt();
			data.calories = source.readDouble();
			data.distance = source.readDouble();
			data.sensorID = source.readInt();
			data.timezone = source.readString();
			return data;
		}

		@Override
		public Goal[] newArray(int size) {
			return new Goal[size];
		}
	};
}
