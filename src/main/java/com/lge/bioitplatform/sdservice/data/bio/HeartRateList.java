package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This is a response class for request for heart rate measurement data list.
 */
public class HeartRateList implements Parcelable {

    /** The number of data */
    private int num = 0;

    /** Heart rate data object list */
    private HeartRateData[] heartRateList = null;

    /**
     * Gets the number of HeartRate data.
     *
     * @return int Number of data list.
     */
    public int getSize() {
        return num;
    }

    /**
     * Gets the heart rate data list.
     *
     * @return HeartRateData[] List of HeartRate data object.
     */
    public HeartRateData[] getHeartRateList() {
        return heartRateList;
    }

    /**
     * Sets the number of HeartRate data.
     *
     * @param num Number of data list.
     * @return void
     */
    public void setSize(int num) {
        this.num = num;
    }

    /**
     * Sets the heart rate data list.
     *
     * @param heartrateList List of HeartRate data object.
     * @return void
     */
    public void setHeartRateList(HeartRateData[] heartrateList) {
        this.heartRateList = heartrateList;
    }

    /**
     * Rebuilds the list by reading the count and then the array, which mirrors writeToParcel.
     */
    public static final Parcelable.Creator<HeartRateList> CREATOR = new Parcelable.Creator<HeartRateList>() {

        public HeartRateList createFromParcel(Parcel in) {
            HeartRateList list = new HeartRateList();
            list.num = in.readInt();
            // The class loader of HeartRateData is passed so that its CREATOR can be found when
            // the elements are unmarshalled.
            Parcelable[] tempArr = in.readParcelableArray(HeartRateData.class.getClassLoader());
            if (tempArr == null) {
                return list;
            }
            // The array length comes from the parcel data, not from num, so the two values are not
            // guaranteed to be equal.
            list.heartRateList = new HeartRateData[tempArr.length];
            for (int i = 0; i < tempArr.length; i++) {
                // Each entry must be a HeartRateData or the cast fails.
                list.heartRateList[i] = (HeartRateData) tempArr[i];
            }
            return list;
        }

        public HeartRateList[] newArray(int size) {
            return new HeartRateList[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // num is written as stored. Callers keep it in step with heartRateList, since nothing here
        // enforces that.
        dest.writeInt(num);
        dest.writeParcelableArray(heartRateList, 0);
    }
}
