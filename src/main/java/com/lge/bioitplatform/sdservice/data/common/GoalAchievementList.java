package com.lge.bioitplatform.sdservice.data.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Implementation class which is used for holding list of goal achievements instance for interface
 */
public class GoalAchievementList implements Parcelable {

	/**
	 * Stored and parcelled separately from the array. Nothing here keeps num equal to the array
	 * length.
	 */
	private int num = 0;

	private GoalAchievement[] goalAchievementList = null;

	/**
	 * Gets the size of goal achievements.
	 * 
	 * @return the size of goal achievements
	 */
	public int getSize() {
		return num;
	}

	/**
	 * Gets the list of goal achievements.
	 * 
	 * @return the list of goal achievements
	 */
	public GoalAchievement[] getGoalAchievementList() {
		return goalAchievementList;
	}

	/**
	 * Sets the size of goal achievements.
	 * 
	 * @param num
	 *            the number of goal achievements
	 */
	public void setSize(int num) {
		this.num = num;
	}

	/**
	 * Sets array of goal achievements.
	 * 
	 * @param goalAchievementList
	 *            the array of goal achievements.
	 */
	public void setGoalAchievementList(GoalAchievement[] goalAchievementList) {
		this.goalAchievementList = goalAchievementList;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(num);
		// The elements are written as typed parcelables, so the reader needs a class loader that
		// can resolve GoalAchievement.
		dest.writeParcelableArray(goalAchievementList, 0);
	}

	public static final Parcelable.Creator<GoalAchievementList> CREATOR = new Creator<GoalAchievementList>() {
		@Override
		public GoalAchievementList createFromParcel(Parcel source) {

			GoalAchievementList list = new GoalAchievementList();
			list.num = source.readInt();
			// The result array is sized from the parcelled array, not from num.
			Parcelable[] parcelables = source.readParcelableArray(GoalAchievement.class.getClassLoader());
			if (parcelables == null) {
				return list;
			}
			list.goalAchievementList = new GoalAchievement[parcelables.length];
			for (int i = 0; i < parcelables.length; i++) {
				// The cast is needed because readParcelableArray returns Parcelable[], which
				// cannot be cast to GoalAchievement[] as a whole.
				list.goalAchievementList[i] = (GoalAchievement) parcelables[i];
			}
			return list;
		}

		@Override
		public GoalAchievementList[] newArray(int size) {
			return new GoalAchievementList[size];
		}

	};
}
