package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Response container for motion counter records. It holds a count and an array, parceled together
 * in that order.
 */
public class MotionCounterList implements Parcelable {
    /** The number of data */
    private int num = 0;

    /** Motion counter data object list */
    private MotionCounterData[] motionCounterList = null;

    /**
     * Gets the number of motion counter data.
     *
     * @return int Number of data list.
     */
    public int getSize() {
        return num;
    }

    /**
     * Gets the motion counter data list.
     *
     * @return MotionCounterData[] List of MotionCounter data object.
     */
    public MotionCounterData[] getMotionCounterList() {
        return motionCounterList;
    }

    /**
     * Sets the number of motion counter data.
     *
     * @param num Number of data list.
     * @return void
     */
    public void setSize(int num) {
        this.num = num;
    }

    /**
     * Sets the motion counter data list.
     *
     * @param motionCounterList List of MotionCounter data object.
     * @return void
     */
    public void setMotionCounterList(MotionCounterData[] motionCounterList) {
        this.motionCounterList = motionCounterList;
    }

    public static final Parcelable.Creator<MotionCounterList> CREATOR = new Parcelable.Creator<MotionCounterList>() {

        public MotionCounterList createFromParcel(Parcel in) {
            MotionCounterList list = new MotionCounterList();
            // The count is read first because writeToParcel writes it before the array.
            list.num = in.readInt();
            Parcelable[] tempArr = in.readParcelableArray(MotionCounterData.class
                    .getClassLoader());
            if (tempArr == null) {
                return list;
            }
            // The array is sized from the data read, not from num, so a mismatched count does not
            // affect the array.
            list.motionCounterList = new MotionCounterData[tempArr.length];
            for (int i = 0; i < tempArr.length; i++) {
                // Each element must have been written as MotionCounterData, or this cast throws.
                list.motionCounterList[i] = (MotionCounterData) tempArr[i];
            }
            return list;
        }

        public MotionCounterList[] newArray(int size) {
            return new MotionCounterList[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(num);
        // The count and the array are written independently, so the caller is responsible for
        // keeping num and the array consistent.
        dest.writeParcelableArray(motionCounterList, 0);
    }
}
