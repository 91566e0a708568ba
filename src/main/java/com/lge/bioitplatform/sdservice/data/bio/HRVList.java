package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This is a response class for request for HRV measurement data list.
 */
public class HRVList implements Parcelable {

    /** The number of measurement data */
    private int num = 0;

    /** HRV data object list */
    private HRVData[] hrvList = null;

    /**
     * Gets the number of data.
     *
     * @return int Number of this list.
     */
    public int getSize() {
        return num;
    }

    /**
     * Gets the HRV data list.
     *
     * @return HRVData[] List of HRV data object.
     */
    public HRVData[] getHRVList() {
        return hrvList;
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
     * Sets the HRV data list.
     *
     * @param hrvList List of HRV data object.
     * @return void
     */
    public void setHRVList(HRVData[] hrvList) {
        this.hrvList = hrvList;
    }

    /**
     * Reads the count first and then the element array, which matches the order used in
     * writeToParcel.
     */
    public static final Parcelable.Creator<HRVList> CREATOR = new Parcelable.Creator<HRVList>() {
        public HRVList createFromParcel(Parcel in) {
            HRVList list = new HRVList();
            // The count is taken as sent. It is not checked against the length of the array that
            // follows.
            list.num = in.readInt();
            Parcelable[] tempArr = in.readParcelableArray(HRVData.class.getClassLoader());
            if (tempArr == null) {
                return list;
            }
            // The typed array is sized from what was actually read, not from num, so num and the
            // array length can differ.
            list.hrvList = new HRVData[tempArr.length];
            for (int i = 0; i < tempArr.length; i++) {
                // Each element must have been written as HRVData, or this cast throws
                // ClassCastException.
                list.hrvList[i] = (HRVData) tempArr[i];
            }
            return list;
        }

        public HRVList[] newArray(int size) {
            return new HRVList[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(num);
        // The count and the array are set independently, so callers must keep num consistent with
        // hrvList themselves.
        dest.writeParcelableArray(hrvList, 0);
    }
}
