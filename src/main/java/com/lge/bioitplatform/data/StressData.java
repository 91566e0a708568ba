/*
 * Carries one stress reading (a timestamp, a stress index and the minimum, maximum and average
 * heart rate, all as ints) and lets Android pass it between components as a Parcelable. The
 * framework rebuilds it through CREATOR, which calls the private Parcel constructor.
 */
package com.lge.bioitplatform.data;

import android.os.Parcel;
import android.os.Parcelable;

public class StressData implements Parcelable{
	public int timestamp = 0;
	public int stressIndex = 0;
	public int minHR = 0;
	public int maxHR = 0;
	public int avgHR = 0;
	
	public int getTimestamp(){
		return timestamp;
	}
	public int getStressIndex() {
		return stressIndex;
	}
	public int getMinHR(){
		return minHR;
	}
	public int getMaxHR() {
		return maxHR;
	}
	
	public int getAvgHR() {
		return avgHR;
	}
	
	public void setTimestamp(int timestamp) {
		this.timestamp = timestamp;
	}
	public void setStressIndex(int stressIndex){
		this.stressIndex = stressIndex;
	}
	public void setMinHR(int minHR) {
		this.minHR = minHR;
	}
	public void setMaxHR(int maxHR) {
		this.maxHR = maxHR;
	}
	public void setAvgHR(int avgHR) {
		this.avgHR = avgHR;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The private Parcel constructor reads these five ints back in this same order, so adding
		// or moving a field means changing both places.
		dest.writeInt(timestamp);
		dest.writeInt(stressIndex);
		dest.writeInt(minHR);
		dest.writeInt(maxHR);
		dest.writeInt(avgHR);
	}
	
	public static final Parcelable.Creator<StressData> CREATOR
	= new Parcelable.Creator<StressData>() {
		 public StressData createFromParcel(Parcel in) {
	            return new StressData(in);
	        }

	        public StressData[] newArray(int size) {
	            return new StressData[size];
	        }
	};

	private StressData(Parcel in)
	{
		timestamp = in.readInt();
		stressIndex = in.readInt();
		minHR = in.readInt();
		maxHR = in.readInt();
		avgHR = in.readInt();
	}
	/**
	 * Leaves every field at 0 for callers to fill through the public fields or the setters.
	 */
	public StressData(){
		
	}
	
}
