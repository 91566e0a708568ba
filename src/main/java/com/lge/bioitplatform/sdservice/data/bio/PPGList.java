package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This is a response class for request for PPG measurement data list.
 */
public class PPGList implements Parcelable {

    /** The number of measurement data */
    private int num = 0;

    /** PPG data object list */
    private PPGData[] ppgList = null;

    /**
     * Gets the number of data.
     *
     * @return int Number of this list.
     */
    public int getSize() {
        return num;
    }

    /**
     * Gets the PPG data list.
     *
     * @return PPGData[] List of PPG data object.
     */
    public PPGData[] getPPGList() {
        return ppgList;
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
     * Sets the PPG data list.
     *
     * @param ppgList List of PPG data object.
     * @return void
     */
    public void setPPGList(PPGData[] ppgList) {
        this.ppgList = ppgList;
    }

    public static final Parcelable.Creator<PPGList> CREATOR = new Parcelable.Creator<PPGList>() {

        // Reads the count and then the array, which mirrors writeToParcel.
        public PPGList createFromParcel(Parcel in) {
            PPGList list = new PPGList();
            list.num = in.readInt();
            Parcelable[] tempArr = in.readParcelableArray(PPGData.class.getClassLoader());
            if (tempArr == null) {
                return list;
            }
            // The array is sized from the data actually read, so it can differ from num.
            list.ppgList = new PPGData[tempArr.length];
            for (int i = 0; i < tempArr.length; i++) {
                // Each element must be a PPGData or the cast throws.
                list.ppgList[i] = (PPGData) tempArr[i];
            }
            return list;
        }

        public PPGList[] newArray(int size) {
            return new PPGList[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(num);
        // The count is written as stored. It is not checked against ppgList.
        dest.writeParcelableArray(ppgList, 0);
    }
}
