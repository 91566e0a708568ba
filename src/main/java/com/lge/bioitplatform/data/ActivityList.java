/*
 * Wraps an array of ActivityData with a separate count and parcels both, the count first and then
 * the array, with each element writing itself.
 */
package com.lge.bioitplatform.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivityList implements Parcelable{
	/**
	 * num is stored and parcelled apart from activityList, so getSize returns whatever was set,
	 * not the array length. For example, setSize(5) with a three-element array still reports 5.
	 */
	private int num = 0;
	private ActivityData[] activityList = null;
	
	public static final Parcelable.Creator<ActivityList> CREATOR = new Parcelable.Creator<ActivityList>() {
		public ActivityList createFromParcel(Parcel in) {
			ActivityList pi = new ActivityList();
			pi.num = in.readInt();
			// readParcelableArray returns Parcelable[], which cannot be cast to ActivityData[] as
			// a whole, so elements are copied one by one; a null array leaves activityList null.
			Parcelable[] array = in.readParcelableArray(ActivityData.class.getClassLoader());
			if (array != null) {
				pi.activityList = new ActivityData[array.length];
				for (int i = 0; i < array.length; i++)
					pi.activityList[i] = (ActivityData) array[i];
			}

			return pi;
		}

		public ActivityList[] newArray(int size) {
			return new ActivityList[size];
		}
	};

	public int getSize() {
		return num;
	}
	public ActivityData[] getActivityList() {
		return activityList;
	}

	public void setSize(int size){
		num = size;
	}
	public void setActivityList(ActivityData[] dataarray){
		activityList = dataarray;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flag) {
		dest.writeInt(this.num);
		dest.writeParcelableArray(this.activityList, 0);
	}
}
