package com.lge.bioitplatform.sdservice.data.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.TimeZone;

/**
 * Implementation class which is used for holding goal achievement instance for interface
 */
public class GoalAchievement implements Parcelable {

	private long _id = 0;
	private long goalID = 0;
	private long goalAchievementTime = 0;
	private int goalNotified = 0;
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
		// Layout is three longs, then two ints, then the timezone string. createFromParcel must
		// keep this exact order.
		dest.writeLong(_id);
		dest.writeLong(goalID);
		dest.writeLong(goalAchievementTime);
		dest.writeInt(goalNotified);
		dest.writeInt(sensorID);
		dest.writeString(timezone);

	}

	public long getID() {
		return _id;
	}

	public void setID(long _id) {
		this._id = _id;
	}

	/**
	 * Gets the goal id corresponding to the achieved goal.
	 * 
	 * @return the goal id
	 */
	public long getGoalID() {
		return goalID;
	}

	/**
	 * Sets the goal id corresponding to the achieved goal.
	 * 
	 * @param goalID
	 *            the new goal id
	 */
	public void setGoalID(long goalID) {
		this.goalID = goalID;
	}

	/**
	 * Gets the goal achievement time corresponding to the achieved goal.
	 * 
	 * @return the goal achievement time in epoch i,e timestamp
	 */
	public long getGoalAchievementTime() {
		return goalAchievementTime;
	}

	/**
	 * Sets the goal achievement time.
	 * 
	 * @param goalAchievementTime
	 *            the goal achievement time in epoch or timestamp
	 */
	public void setGoalAchievementTime(long goalAchievementTime) {
		this.goalAchievementTime = goalAchievementTime;
	}

	/**
	 * Gets whether the corresponding goal achievement is notified by service
	 * provider.
	 * 
	 * @return the goal notified
	 */
	public int getGoalNotified() {
		return goalNotified;
	}

	/**
	 * Sets whether the corresponding goal achievement is notified by service
	 * provider.
	 * 
	 * @param goalNotified
	 *            the new goal notified
	 */
	public void setGoalNotified(int goalNotified) {
		this.goalNotified = goalNotified;
	}

	/**
	 * Gets which sensor the corresponding goal achievement is for.
	 * 
	 * @return the sensor id
	 */
	public int getSensorID() {
		return sensorID;
	}

	/**
	 * Sets which sensor the corresponding goal achievement is for.
	 * 
	 * @param sensorID
	 *            the new sensor id
	 */
	public void setSensorID(int sensorID) {
		this.sensorID = sensorID;
	}

	/**
	 * Gets the timezone.
	 * 
	 * @return the timezone
	 */
	public String getTimezone() {
		return timezone;
	}

	/**
	 * Sets the timezone.
	 * 
	 * @param timezone
	 *            the new timezone
	 */
	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	public static final Parcelable.Creator<GoalAchievement> CREATOR = new Creator<GoalAchievement>() {

		@Override
		public GoalAchievement createFromParcel(Parcel source) {
			// The constructor first sets the local default timezone, which is then replaced by the
			// sender's value.
			GoalAchievement data = new GoalAchievement();
			data._id = source.readLong();
			data.goalID = source.readLong();
			data.goalAchievementTime = source.readLong();
			data.goalNotified = source.readInt();
			data.sensorID = source.readInt();
			data.timezone = source.readString();
			return data;
		}

		@Override
		public GoalAchievement[] newArray(int size) {
			return new GoalAchievement[size];
		}
	};
}
