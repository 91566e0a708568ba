/*
 * Carries a result code with a maximum heart rate and upper and lower heart-rate bounds, and moves
 * them through Parcel. The no-argument constructor sets result to FAIL and the rates to zero. The
 * three-argument constructor fills only the rates and logs them. CREATOR delegates to the Parcel
 * constructor, which restores all four fields in write order.
 */
package com.lge.bioitplatform.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public class PaceProfile implements Parcelable {
	private static final String T = "BIO PLATFORM";
	/**
	 * With D true, the three-argument constructor always writes an info log under tag T.
	 */
	private static final boolean D = true;
	
	public int result;
	public int HRmax;
	public int HRupperLimit;
	public int HRlowerLimit;
	
	/**
	 * setResult stores any int it is given; these two codes are the only values named here.
	 */
	public static final int SUCCESS = 1;
	public static final int FAIL = -1;
	
	public int getResult(){
		return this.result;
	}
	
	public void setResult(int res){
		this.result = res;
	}
	
	public int getHRmax() {
		return HRmax;
	}

	public void setHRmax(int hRmax) {
		HRmax = hRmax;
	}

	public int getHRupperLimit() {
		return HRupperLimit;
	}

	public void setHRupperLimit(int hRupperLimit) {
		HRupperLimit = hRupperLimit;
	}

	public int getHRlowerLimit() {
		return HRlowerLimit;
	}

	public void setHRlowerLimit(int hRlowerLimit) {
		HRlowerLimit = hRlowerLimit;
	}

	public PaceProfile() {
		result = FAIL;
		HRmax = 0;
		HRupperLimit = 0;
		HRlowerLimit = 0;
	}
	
	/**
	 * result is not assigned here, so it keeps the int field default of 0, and the log line prints
	 * that value.
	 */
	public PaceProfile(int max, int upper, int lower){
		HRmax = max;
		HRupperLimit  = upper;
		HRlowerLimit  = lower;
		if(D) Log.i(T,"PaceProfile::PaceProfile-> max: "+ max+ ", upper: "+ upper + ", lower: , result: "+ result);
		}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(result);
		dest.writeInt(HRmax);
		dest.writeInt(HRupperLimit);
		dest.writeInt(HRlowerLimit);
	}

	/**
	 * The reads follow writeToParcel exactly: result, HRmax, HRupperLimit, then HRlowerLimit.
	 */
	public PaceProfile(Parcel source) {
		
		result = source.readInt();
		HRmax = source.readInt();
		HRupperLimit = source.readInt();
		HRlowerLimit = source.readInt();
	}

	public static final Parcelable.Creator<PaceProfile> CREATOR 
			= new Parcelable.Creator<PaceProfile>() {

				@Override
				public PaceProfile createFromParcel(Parcel source) {
					return new PaceProfile(source);
				}

				@Override
				public PaceProfile[] newArray(int size) {
					return new PaceProfile[size];
				}
			};
}
