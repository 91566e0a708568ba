/*
 * Pairs an int timestamp with one int value, exposed both as public fields and through accessors.
 * It parcels them as two ints, timestamp first, and the private Parcel constructor reads them back
 * in that order.
 */
package com.lge.bioitplatform.data;

import android.os.Parcel;
import android.os.Parcelable;

public class UnitAmData implements Parcelable{
	public int timeStamp;
	public int val;
	
	public int getTimeStamp(){
		return timeStamp;
	}
	public void setTimeStamp(int timeStamp){
		this.timeStamp = timeStamp;
	}
	
	public int getVal() {
		return val;
	}
	public void setVal(int val) {
		this.val = val;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(timeStamp);
		dest.writeInt(val);
	}
	
	public static final Parcelable.Creator<UnitAmData> CREATOR = new Parcelable.Creator<UnitAmData>() {
		public UnitAmData createFromParcel(Parcel in) {
			return new UnitAmData(in);
		}

		public UnitAmData[] newArray(int size) {
			return new UnitAmData[size];
		}
	};

	private UnitAmData(Parcel in) {
		timeStamp = in.readInt();
		val = in.readInt();
	}
	/**
	 * Both fields default to 0.
	 */
	public UnitAmData(){
		
	}
	
}
