/*
 * A timestamped current stress balance paired with a base balance. All three fields start at zero
 * and cross Parcel as one int followed by two floats.
 */
package com.lge.bioitplatform.data;

import android.os.Parcel;
import android.os.Parcelable;

public class StressCurrentBalance implements Parcelable {

	public int timestamp;
	public float stressBalance;
	public float baseBalance;

	public StressCurrentBalance() {
		timestamp = 0;
		stressBalance = 0;
		baseBalance = 0;
	}

	public int getTimestamp(){
		return timestamp;
	}

	public float getStressBalance(){
		return stressBalance;
	}

	public float getBaseBalance(){
		return baseBalance;
	}

	public void setTimestamp(int timestamp){
		this.timestamp = timestamp;
	}

	public void setStressBalance(float stressBalance){
		this.stressBalance = stressBalance;
	}

	public void setBaseBalance(float baseBalance){
		this.baseBalance = baseBalance;
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(timestamp);
		// stressBalance goes before baseBalance. Since both are floats, a mismatched read order
		// would swap the two silently.
		dest.writeFloat(stressBalance);
		dest.writeFloat(baseBalance);
	}

	public static final Parcelable.Creator<StressCurrentBalance> CREATOR 
	= new Parcelable.Creator<StressCurrentBalance>() {

		@Override
		public StressCurrentBalance createFromParcel(Parcel in) {
			// The timestamp and both floats replace the constructor's zeros, read in write order.
			StressCurrentBalance pd = new StressCurrentBalance();
			pd.timestamp = in.readInt();
			pd.stressBalance = in.readFloat();
			pd.baseBalance = in.readFloat();
			return pd;
		}

		@Override
		public StressCurrentBalance[] newArray(int size) {
			return new StressCurrentBalance[size];
		}
	};

}
