package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This class represents the activity pattern data list
 */
public class ActivityPatternList implements Parcelable {

    /**
     * Count parcelled apart from the array. It is not derived from the array length.
     */
    private int num = 0;
    private ActivityPatternData[] activityPatternList = null;

    /**
     * @return Size of list
     */
    public int getSize() {
        return num;
    }

    /**
     * @return the activity pattern list
     */
    public ActivityPatternData[] getActivityPatternList() {
        return activityPatternList;
    }

    /**
     * @param num
     *            Size of the list
     */
    public void setSize(int num) {
        // Changes only the count. The array is untouched.
        this.num = num;
    }

    /**
     * @param patternList
     *            List of activity pattern data
     */
    public void setActivityPatternList(ActivityPatternData[] patternList) {
        this.activityPatternList = patternList;
    }

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The count is written before the array.
        dest.writeInt(num);
        // Element class names are written so ActivityPatternData can be rebuilt on read.
        dest.writeParcelableArray(activityPatternList, 0);

    }

    public static final Parcelable.Creator<ActivityPatternList> CREATOR = new Parcelable.Creator<ActivityPatternList>() {
        @Override
        public ActivityPatternList createFromParcel(Parcel in) {

            ActivityPatternList al = new ActivityPatternList();

            // Restored as written, regardless of how many elements are present.
            al.num = in.readInt();

            // The class loader resolves the element class names recorded by writeParcelableArray.
            Parcelable[] parcelables = in
                    .readParcelableArray(ActivityPatternData.class
                            .getClassLoader());

            // a list written without an array comes back as null
            if (parcelables == null) {
                // No array was present, so activityPatternList stays null and only the count is
                // set.
                return al;
            }

            // The returned Parcelable[] is copied into a typed array by casting each element.
            al.activityPatternList = new ActivityPatternData[parcelables.length];
            for (int i = 0; i < parcelables.length; i++) {
                al.activityPatternList[i] = (ActivityPatternData) parcelables[i];
            }
            return al;
        }

        @Override
        public ActivityPatternList[] newArray(int size) {

            return new ActivityPatternList[size];
        }
    };

}
