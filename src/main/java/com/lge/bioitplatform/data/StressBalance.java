/*
 * A timestamped stress balance reading made of an int timestamp and a float value, both zero by
 * default. It is marshalled through Parcel as an int followed by a float.
 */
package com.lge.bioitplatform.data;

import android.os.Parcel;
import android.os.Parcelable;

public class StressBalance implements Parcelable {

	public int timestamp;
	public float stressBalance;

	public StressBalance() {
		timestamp = 0;
		stressBalance = 0;
	}

	public int getTimestamp(){
		return timestamp;
	}

	public float getStressBalance(){
		return stressBalance;
	}

	public void setTimestamp(int timestamp){
		this.timestamp = timestamp;
	}

	public void setStressBalance(float value){
		stressBalance = value;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The int-then-float order must match the reads in createFromParcel. Reading a float where
		// an int was written reinterprets the bits rather than failing.
		dest.writeInt(timestamp);
		dest.writeFloat(stressBalance);
	}

	public static final Parcelable.Creator<StressBalance> CREATOR 
	= new Parcelable.Creator<StressBalance>() {

		@Override
		public StressBalance createFromParcel(Parcel in) {
			StressBalance pd = new StressBalance();
			pd.timestamp = in.readInt();
			pd.stressBalance = in.readFloat();
			return pd;
		}

		@Override
		public StressBalance[] newArray(int size) {
			return new StressBalance[size];
		}
	};

}
