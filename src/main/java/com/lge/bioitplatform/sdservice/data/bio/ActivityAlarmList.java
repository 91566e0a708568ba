package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This class represents the activity alarm data list
 */
public class ActivityAlarmList implements Parcelable {

    /**
     * Count carried alongside the array. It is parcelled on its own, so it is not derived from the
     * array length.
     */
    private int num = 0;
    private ActivityAlarmData[] activityAlarmList = null;

    /**
     * @return Size of list
     */
    public int getSize() {
        return num;
    }

    /**
     * @return the activity alarm list
     */
    public ActivityAlarmData[] getActivityAlarmList() {
        // Returns the held array itself. It may be null when no list was set.
        return activityAlarmList;
    }

    /**
     * @param num
     *            Size of the list
     */
    public void setSize(int num) {
        // Sets only the count. The array is left as it is, so keeping the two consistent is up to
        // the caller.
        this.num = num;
    }

    /**
     * @param activityAlarmList
     *            List of activity alarm data
     */
    public void setActivityAlarmList(ActivityAlarmData[] activityAlarmList) {
        this.activityAlarmList = activityAlarmList;
    }

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The count goes before the array. The reader takes the int first, then the array.
        dest.writeInt(num);
        // writeParcelableArray records each element's class name. That lets the reader instantiate
        // ActivityAlarmData through its CREATOR.
        dest.writeParcelableArray(activityAlarmList, 0);

    }

    public static final Parcelable.Creator<ActivityAlarmList> CREATOR = new Parcelable.Creator<ActivityAlarmList>() {
        @Override
        public ActivityAlarmList createFromParcel(Parcel in) {

            ActivityAlarmList aal = new ActivityAlarmList();

            // The count is restored exactly as written, independent of how many elements follow.
            aal.num = in.readInt();

            // The ActivityAlarmData class loader is passed so the element class names written into
            // the parcel can be resolved.
            Parcelable[] parcelables = in
                    .readParcelableArray(ActivityAlarmData.class
                            .getClassLoader());

            // a list written without an array comes back as null
            if (parcelables == null) {
                // Keeps the array null and returns only the count.
                return aal;
            }

            // The platform returns a Parcelable[], so the elements are copied into a typed array
            // by casting each one.
            aal.activityAlarmList = new ActivityAlarmData[parcelables.length];
            for (int i = 0; i < parcelables.length; i++) {
                aal.activityAlarmList[i] = (ActivityAlarmData) parcelables[i];
            }
            return aal;
        }

        @Override
        public ActivityAlarmList[] newArray(int size) {

            return new ActivityAlarmList[size];
        }
    };

}
