/*
 * One motion record made of a timestamp, motion type, count, duration and result, all ints that
 * start at zero. It is marshalled through Parcel as five ints in declaration order.
 */
package com.lge.bioitplatform.data;

import android.os.Parcel;
import android.os.Parcelable;

public class MotionData implements Parcelable {

	/**
	 * timestamp is an int here, while HeartRateData and Person keep their timestamps as long.
	 */
	private int timestamp;
	private int motionType;
	private int count;
	private int duration;
	private int result;

	public MotionData() {
		this.timestamp = 0;
		this.motionType = 0;
		this.count = 0;
		this.duration = 0;
		this.result = 0;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// These five writes are the entire wire format. The reads in createFromParcel must follow
		// the same order because Parcel stores values by position only.
		dest.writeInt(timestamp);
		dest.writeInt(motionType);
		dest.writeInt(count);
		dest.writeInt(duration);
		dest.writeInt(result);
	}

	public int getTimestamp(){
		return this.timestamp;
	}

	public int getMotionType(){
		return this.motionType;
	}

	public int getCount(){
		return this.count;
	}

	public int getDuration(){
		return this.duration;
	}

	public int getResult(){
		return this.result;
	}

	public void setTimestamp(int timestamp){
		this.timestamp = timestamp;
	}

	public void setMotionType(int type){
		this.motionType = type;
	}

	public void setCount(int count){
		this.count = count;
	}

	public void setDuration(int duration){
		this.duration = duration;
	}

	public void setResult(int result){
		this.result = result;
	}


	public static final Parcelable.Creator<MotionData> CREATOR 
	= new Parcelable.Creator<MotionData>() {

		@Override
		public MotionData createFromParcel(Parcel in) {
			// The fields are assigned directly after construction, and all of the zero defaults
			// are replaced.
			MotionData pd = new MotionData();
			pd.timestamp = in.readInt();
			pd.motionType = in.readInt();
			pd.count = in.readInt();
			pd.duration = in.readInt();
			pd.result = in.readInt();

			return pd;
		}

		@Override
		public MotionData[] newArray(int size) {
			return new MotionData[size];
		}
	};

}
