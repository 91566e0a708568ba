package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This is a response class for request for motion measurement data list.
 */
public class MotionList implements Parcelable {

    /** The number of data */
    private int num = 0;

    /** Motion data object list */
    private MotionData[] motionList = null;

    /**
     * Gets the number of data.
     *
     * @return int Number of this list.
     */
    public int getSize() {
        return num;
    }

    /**
     * Gets the motion data list.
     *
     * @return MotionData[] List of motion data object.
     */
    public MotionData[] getMotionList() {
        return motionList;
    }

    /**
     * Sets the number of data.
     *
     * @param num Number of this list.
     * @return void
     */
    public void setSize(int num) {
        this.num = num;
    }

    /**
     * Sets the motion data list.
     *
     * @param motionList List of motion data object.
     * @return void
     */
    public void setMotionList(MotionData[] motionList) {
        this.motionList = motionList;
    }

    public static final Parcelable.Creator<MotionList> CREATOR = new Parcelable.Creator<MotionList>() {

        // Reads the count and then the array, which matches the order used in writeToParcel.
        public MotionList createFromParcel(Parcel in) {
            MotionList list = new MotionList();
            list.num = in.readInt();
            // MotionData's class loader is passed so that its elements can be instantiated during
            // unmarshalling.
            Parcelable[] tempArr = in.readParcelableArray(MotionData.class.getClassLoader());
            if (tempArr == null) {
                return list;
            }
            // The length is taken from the array that was read. num is not used to size it.
            list.motionList = new MotionData[tempArr.length];
            for (int i = 0; i < tempArr.length; i++) {
                // The cast fails if any element is not a MotionData.
                list.motionList[i] = (MotionData) tempArr[i];
            }
            return list;
        }

        public MotionList[] newArray(int size) {
            return new MotionList[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(num);
        // num is sent as stored and is not derived from motionList, so the caller must keep the
        // two matching.
        dest.writeParcelableArray(motionList, 0);
    }
}
