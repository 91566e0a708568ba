/*
 * Pairs an activity pattern code with a calorie figure and parcels the two ints in that order.
 */
package com.lge.bioitplatform.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivityPatternData implements Parcelable{
	/**
	 * These fields are package-private, unlike the public fields of the other data classes, so
	 * code outside the package reaches them only through the accessors.
	 */
	int activityPattern = 0;
	int calories = 0;

	public static final Parcelable.Creator<ActivityPatternData> CREATOR = new Parcelable.Creator<ActivityPatternData>() {
		public ActivityPatternData createFromParcel(Parcel in) {
			ActivityPatternData pi = new ActivityPatternData();
			pi.activityPattern = in.readInt();
			pi.calories = in.readInt();
			return pi;
		}

		public ActivityPatternData[] newArray(int size) {
			return new ActivityPatternData[size];
		}
	};
	
	public int getActivityPattern() { return activityPattern; }
	public int getCalories() { return calories; }

	public void setActivityPattern(int activityPattern) {
		this.activityPattern = activityPattern;
	}
	public void setCalories(int calories) {
		this.calories = calories;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flag) {
		dest.writeInt(this.activityPattern);
		dest.writeInt(this.calories);
	}
}
