/*
 * Carries one set of activity alarm thresholds and best records as eleven public ints that can be
 * passed across Android process boundaries through Parcel. writeToParcel writes the fields as bare
 * ints in a fixed order, and CREATOR reads them back in that same order into a fresh instance. The
 * parcel holds no names or count, so adding, removing or reordering a field means changing both
 * methods together. Fields can be set directly or through the setters, which store values without
 * any check.
 */
package com.lge.bioitplatform.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivityAlarmData implements Parcelable{
	/**
	 * The first nine fields start at -1 and the last two at 0; any field never set travels through
	 * the parcel with that default unchanged.
	 */
	public int idle_time = -1;
	public int activityGoalValue = -1;
	public int moderateActivityTimesCheck = -1;
	public int vigorousActivityTimesCheck = -1;
	public int stepCountCheck = -1;
	public int bestCalorieRecord = -1;
	public int bestStepRecord = -1;
	public int bestDistanceRecord = -1;
	public int idleDurationCheck = -1;
	public int timestamp = 0;
	public int activityGoalType = 0;

	/**
	 * Reads eleven ints in the same order writeToParcel writes them. A mismatch raises no error
	 * but shifts values into the wrong fields: for example, skipping the read of idle_time would
	 * put the activityGoalValue into idle_time and every later field one slot off.
	 */
	public static final Parcelable.Creator<ActivityAlarmData> CREATOR = new Parcelable.Creator<ActivityAlarmData>() {
		public ActivityAlarmData createFromParcel(Parcel in) {
			ActivityAlarmData pi = new ActivityAlarmData();
			pi.idle_time = in.readInt();
			pi.activityGoalValue = in.readInt();
			pi.moderateActivityTimesCheck = in.readInt();
			pi.vigorousActivityTimesCheck = in.readInt();
			pi.stepCountCheck = in.readInt();
			pi.bestCalorieRecord = in.readInt();
			pi.bestStepRecord = in.readInt();
			pi.bestDistanceRecord = in.readInt();
			pi.idleDurationCheck = in.readInt();
			pi.timestamp = in.readInt();
			pi.activityGoalType = in.readInt();
			return pi;
		}

		public ActivityAlarmData[] newArray(int size) {
			return new ActivityAlarmData[size];
		}
	};
	
	public int getIdle_time() {
		return idle_time;
	}
	public int getActivityGoalValue() {
		return activityGoalValue;
	}
	public int getModerateActivityTimesCheck() {
		return moderateActivityTimesCheck;
	}
	public int getVigorousActivityTimesCheck() {
		return vigorousActivityTimesCheck;
	}
	public int getStepCountCheck() {
		return stepCountCheck;
	}
	public int getBestCalorieRecord() {
		return bestCalorieRecord;
	}
	public int getBestStepRecord() {
		return bestStepRecord;
	}
	public int getBestDistanceRecord() {
		return bestDistanceRecord;
	}
	public int getIdleDurationCheck() {
		return idleDurationCheck;
	}
	public int getTimestamp() {
		return timestamp;
	}
	
	public int getActivityGoalType(){
		return activityGoalType;
	}
	
	public void setIdle_time(int idle_time) {
		this.idle_time = idle_time;
	}
	
	public void setActivityGoalType(int type){
		activityGoalType = type;
	}

	public void setActivityGoalValue(int activityGoalValue) {
		this.activityGoalValue = activityGoalValue;
	}

	public void setBestCalorieRecord(int bestCalorieRecord) {
		this.bestCalorieRecord = bestCalorieRecord;
	}

	public void setBestDistanceRecord(int bestDistanceRecord) {
		this.bestDistanceRecord = bestDistanceRecord;
	}

	public void setBestStepRecord(int bestStepRecord) {
		this.bestStepRecord = bestStepRecord;
	}

	public void setIdleDurationCheck(int idleDurationCheck) {
		this.idleDurationCheck = idleDurationCheck;
	}

	public void setModerateActivityTimesCheck(int moderateActivityTimesCheck) {
		this.moderateActivityTimesCheck = moderateActivityTimesCheck;
	}

	public void setStepCountCheck(int stepCountCheck) {
		this.stepCountCheck = stepCountCheck;
	}

	public void setTimestamp(int timestamp) {
		this.timestamp = timestamp;
	}

	public void setVigorousActivityTimesCheck(int vigorousActivityTimesCheck) {
		this.vigorousActivityTimesCheck = vigorousActivityTimesCheck;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flag) {
		dest.writeInt(this.idle_time);
		dest.writeInt(this.activityGoalValue);
		dest.writeInt(this.moderateActivityTimesCheck);
		dest.writeInt(this.vigorousActivityTimesCheck);
		dest.writeInt(this.stepCountCheck);
		dest.writeInt(this.bestCalorieRecord);
		dest.writeInt(this.bestStepRecord);
		dest.writeInt(this.bestDistanceRecord);
		dest.writeInt(this.idleDurationCheck);
		dest.writeInt(this.timestamp);
		dest.writeInt(this.activityGoalType);
	}

}
