package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This class represents the activity data list
 */
public class ActivityList implements Parcelable {

    /**
     * Element count, parcelled separately from the array and not checked against its length.
     */
    private int num = 0;
    private ActivityData[] activityList = null;

    /**
     * @return Size of list
     */
    public int getSize() {
        return num;
    }

    /**
     * @return the activity list
     */
    public ActivityData[] getActivityList() {
        return activityList;
    }

    /**
     * @param num
     *            Size of the list
     */
    public void setSize(int num) {
        // Updates only the count, not the array.
        this.num = num;
    }

    /**
     * @param activityList
     *            List of activity data
     */
    public void setActivityList(ActivityData[] activityList) {
        this.activityList = activityList;
    }

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The count is written first. The reader expects an int before the array.
        dest.writeInt(num);
        // Element class names are embedded so the reader can rebuild ActivityData instances.
        dest.writeParcelableArray(activityList, 0);

    }

    public static final Parcelable.Creator<ActivityList> CREATOR = new Parcelable.Creator<ActivityList>() {
        @Override
        public ActivityList createFromParcel(Parcel in) {

            ActivityList al = new ActivityList();

            // Restored as written, even if it differs from the array length.
            al.num = in.readInt();

            // The element class loader resolves the class names stored by writeParcelableArray.
            Parcelable[] parcelables = in
                    .readParcelableArray(ActivityData.class.getClassLoader());

            // a list written without an array comes back as null
            if (parcelables == null) {
                return al;
            }

            // The untyped Parcelable[] is copied into a typed array by casting each element.
            al.activityList = new ActivityData[parcelables.length];
            for (int i = 0; i < parcelables.length; i++) {
                al.activityList[i] = (ActivityData) parcelables[i];
            }
            return al;
        }

        @Override
        public ActivityList[] newArray(int size) {

            return new ActivityList[size];
        }
    };

}
