/*
 * Returns a result code together with three display unit settings for weight, height and distance,
 * parcelled as four ints in that order.
 */
package com.lge.bioitplatform.data;

import android.os.Parcel;
import android.os.Parcelable;

public class DisplayUnit implements Parcelable{
	/**
	 * All four fields default to 0, so a value that was never set is parcelled as 0.
	 */
	public int result = 0;
	public int displayWeightUnit = 0;
	public int displayHeightUnit = 0;
	public int displayDistanceUnit = 0;

	public static final Parcelable.Creator<DisplayUnit> CREATOR = new Parcelable.Creator<DisplayUnit>() {
		// Reads result first and then the three units, matching writeToParcel; a shifted read
		// would place a unit value in result.
		public DisplayUnit createFromParcel(Parcel in) {
			DisplayUnit pi = new DisplayUnit();
			pi.result = in.readInt();
			pi.displayWeightUnit = in.readInt();
			pi.displayHeightUnit = in.readInt();
			pi.displayDistanceUnit = in.readInt();
			return pi;
		}

		public DisplayUnit[] newArray(int size) {
			return new DisplayUnit[size];
		}
	};
	
	public int getResult() {
		return result;
	}
	public int getDisplayWeightUnit() {
		return displayWeightUnit;
	}
	public int getDisplayHeightUnit() {
		return displayHeightUnit;
	}
	public int getDisplayDistanceUnit() {
		return displayDistanceUnit;
	}
	public void setResult(int result) {
		this.result = result;
	}
	public void setDisplayWeightUnit(int displayWeightUnit) {
		this.displayWeightUnit = displayWeightUnit;
	}

	public void setDisplayHeightUnit(int displayHeightUnit) {
		this.displayHeightUnit = displayHeightUnit;
	}
	public void setDisplayDistanceUnit(int displayDistanceUnit) {
		this.displayDistanceUnit = displayDistanceUnit;
	}
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flag) {
		dest.writeInt(this.result);
		dest.writeInt(this.displayWeightUnit);
		dest.writeInt(this.displayHeightUnit);
		dest.writeInt(this.displayDistanceUnit);
	}

}
