/*
 * A single heart-rate record holding an id, timestamp, rate, activity type, duration and phone
 * sync flag. It is marshalled through Parcel so it can cross process boundaries, either alone or
 * inside a HeartRateList.
 */
package com.lge.bioitplatform.data;

import android.os.Parcel;
import android.os.Parcelable;

public class HeartRateData implements Parcelable{
	private long _id;
	private long timestamp;
	private int heartRate;
	private int activityType;
	private long duration;
	private int phoneSyncFlag;
	
	public HeartRateData(){
		// Every field except phoneSyncFlag starts at -1, so -1 is what an unset field reads as;
		// phoneSyncFlag starts at 0.
		this._id = -1;
		this.timestamp = -1;
		this.heartRate = -1;
		this.activityType = -1;
		this.duration = -1;
		this.phoneSyncFlag = 0;
	}
	
	public long get_id(){
		return this._id;
	}
	
	public long getTimestamp(){
		return this.timestamp;
	}
	
	public int getHeartRate(){
		return this.heartRate;
	}
	
	public int getActivityType(){
		return this.activityType;
	}
	
	public long getDuration(){
		return this.duration;
	}
	
	public int getPhoneSyncFlag(){
		return this.phoneSyncFlag;
	}
	
	public void set_id(long _id){
		this._id = _id;
	}
	
	public void setTimestamp(long timestamp){
		this.timestamp = timestamp;
	}
	
	public void setHeartRate(int heartRate){
		this.heartRate = heartRate;
	}
	
	public void setActivityType(int activityType){
		this.activityType = activityType;
	}
	
	public void setDuration(long duration){
		this.duration = duration;
	}
	
	public void setPhoneSyncFlag(int phoneSyncFlag){
		this.phoneSyncFlag = phoneSyncFlag;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write sequence is long, long, int, int, long, int. createFromParcel must read the
		// same types in the same order, because a Parcel carries no field names or types to
		// realign a mismatch.
		dest.writeLong(this._id);
		dest.writeLong(this.timestamp);
		dest.writeInt(this.heartRate);
		dest.writeInt(this.activityType);
		dest.writeLong(this.duration);
		dest.writeInt(this.phoneSyncFlag);
	}
	
	public static final Creator<HeartRateData> CREATOR 
	= new Creator<HeartRateData>() {

		@Override
		public HeartRateData createFromParcel(Parcel in) {
			// The constructor's -1 defaults are all replaced by the reads that follow.
			HeartRateData pd = new HeartRateData();
			pd._id = in.readLong();
			pd.timestamp = in.readLong();
			pd.heartRate = in.readInt();
			pd.activityType = in.readInt();
			pd.duration = in.readLong();
			pd.phoneSyncFlag = in.readInt();
			return pd;
		}

		@Override
		public HeartRateData[] newArray(int size) {
			return new HeartRateData[size];
		}
	};
}
