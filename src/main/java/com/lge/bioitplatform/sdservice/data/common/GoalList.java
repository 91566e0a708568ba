package com.lge.bioitplatform.sdservice.data.common;

import android.os.Parcel;
import android.os.Parcelable;

public class GoalList implements Parcelable {

	/**
	 * Stored and parcelled separately from the array. Nothing here keeps num equal to the array
	 * length.
	 */
	private int num = 0;

	private Goal[] goalList = null;

	/**
	 * Gets the size of goals.
	 * 
	 * @return the size of goals
	 */
	public int getSize() {
		return num;
	}

	/**
	 * Gets the list of goals.
	 * 
	 * @return the list of goals
	 */
	public Goal[] getGoalList() {
		return goalList;
	}

	/**
	 * Sets the size of goals.
	 * 
	 * @param num
	 *            the number of goals
	 */
	public void setSize(int num) {
		this.num = num;
	}

	/**
	 * Sets array of goals.
	 * 
	 * @param goalList
	 *            the array of goals.
	 */
	public void setGoalList(Goal[] goalList) {
		this.goalList = goalList;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(num);
		dest.writeParcelableArray(goalList, 0);
	}

	public static final Parcelable.Creator<GoalList> CREATOR = new Creator<GoalList>() {
		@Override
		public GoalList createFromParcel(Parcel source) {

			GoalList list = new GoalList();
			list.num = source.readInt();
			// Goal's class loader is required so the typed elements can be recreated. The result
			// array is then sized from the parcel, not from num.
			Parcelable[] parcelables = source.readParcelableArray(Goal.class.getClassLoader());
			if (parcelables == null) {
				return list;
			}
			list.goalList = new Goal[parcelables.length];
			for (int i = 0; i < parcelables.length; i++) {
				// Each element is cast because the parcelled array comes back as Parcelable[].
				list.goalList[i] = (Goal)parcelables[i];
			}
			return list;
		}

		@Override
		public GoalList[] newArray(int size) {
			return new GoalList[size];
		}

	};
}
