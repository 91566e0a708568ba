/*
 * Carries a daily activity summary of ten ints (date, goal, calorie, step, idle and distance
 * figures) and moves it across processes through Parcel. writeToParcel and CREATOR use the same
 * fixed order, which matches the declaration order. Every field starts at 0, so a value never set
 * is sent as 0, the same as a measured zero.
 */
package com.lge.bioitplatform.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivityInfo implements Parcelable{
	public int date = 0;
	public int goalValue = 0;
	public int calorie = 0;
	public int step = 0;
	public int idleTime = 0;
	public int timeToAchieve = 0;
	public int exerciseStep = 0;
	public int distance = 0;
	public int idleDuration = 0;
	public int goalType = 0;

	public static final Parcelable.Creator<ActivityInfo> CREATOR = new Parcelable.Creator<ActivityInfo>() {
		// Reads the ten ints back in declaration order. Because all are ints, a reordering would
		// not fail at runtime but would silently swap values, for example calorie and step.
		public ActivityInfo createFromParcel(Parcel in) {
			ActivityInfo pi = new ActivityInfo();
			pi.date = in.readInt();
			pi.goalValue = in.readInt();
			pi.calorie = in.readInt();
			pi.step = in.readInt();
			pi.idleTime = in.readInt();
			pi.timeToAchieve = in.readInt();
			pi.exerciseStep = in.readInt();
			pi.distance = in.readInt();
			pi.idleDuration = in.readInt();
			pi.goalType = in.readInt();
			return pi;
		}

		public ActivityInfo[] newArray(int size) {
			return new ActivityInfo[size];
		}
	};
	
	public int getDate() {
		return date;
	}
	public int getGoalValue() {
		return goalValue;
	}
	public int getCalorie() {
		return calorie;
	}
	public int getStep() {
		return step;
	}
	public int getIdleTime() {
		return idleTime;
	}
	public int getTimeToAchieve() {
		return timeToAchieve;
	}
	public int getExerciseStep() {
		return exerciseStep;
	}
	public int getDistance() {
		return distance;
	}
	public int getIdleDuration() {
		return idleDuration;
	}
	public int getGoalType() {
		return goalType;
	}
	public void setDate(int date) {
		this.date = date;
	}
	public void setGoalValue(int goalValue) {
		this.goalValue = goalValue;
	}
	public void setCalorie(int calorie) {
		this.calorie = calorie;
	}
	public void setStep(int step) {
		this.step = step;
	}
	public void setIdleTime(int idleTime) {
		this.idleTime = idleTime;
	}
	public void setTimeToAchieve(int timeToAchieve) {
		this.timeToAchieve = timeToAchieve;
	}
	public void setExerciseStep(int exerciseStep) {
		this.exerciseStep = exerciseStep;
	}
	public void setDistance(int distance) {
		this.distance = distance;
	}
	public void setIdleDuration(int idleDuration) {
		this.idleDuration = idleDuration;
	}
	public void setGoalType(int goalType) {
		this.goalType = goalType;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flag) {
		dest.writeInt(this.date);
		dest.writeInt(this.goalValue);
		dest.writeInt(this.calorie);
		dest.writeInt(this.step);
		dest.writeInt(this.idleTime);
		dest.writeInt(this.timeToAchieve);
		dest.writeInt(this.exerciseStep);
		dest.writeInt(this.distance);
		dest.writeInt(this.idleDuration);
		dest.writeInt(this.goalType);
	}

}
