package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This is a response class for request for Pulse Oximeter measurement data list.
 */
public class PulseOximeterList implements Parcelable {
    /** The number of measurement data */
    private int num = 0;

    /** Pulse Oximeter data object list */
    private PulseOximeterData[] poList = null;

    /**
     * Gets the number of data.
     *
     * @return int Number of this list.
     */
    public int getSize() {
        return num;
    }

    /**
     * Gets the Pulse Oximeter data list.
     *
     * @return PulseOximeterData[] List of Pulse Oximeter data object.
     */
    public PulseOximeterData[] getPOList() {
        return poList;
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
     * Sets the Pulse Oximeter data list.
     *
     * @param poList List of Pulse Oximeter data object.
     * @return void
     */
    public void setPulseOximeterList(PulseOximeterData[] poList) {
        this.poList = poList;
    }

    public static final Parcelable.Creator<PulseOximeterList> CREATOR = new Parcelable.Creator<PulseOximeterList>() {

        // Reads the count and then the array, in the same order writeToParcel uses.
        public PulseOximeterList createFromParcel(Parcel in) {
            PulseOximeterList list = new PulseOximeterList();
            list.num = in.readInt();
            // The class loader of PulseOximeterData is passed so that its CREATOR can be located
            // for each element.
            Parcelable[] tempArr = in.readParcelableArray(PulseOximeterData.class.getClassLoader());
            if (tempArr == null) {
                return list;
            }
            // The array is sized from the data read, not from num.
            list.poList = new PulseOximeterData[tempArr.length];
            for (int i = 0; i < tempArr.length; i++) {
                // Each entry must be a PulseOximeterData or the cast throws.
                list.poList[i] = (PulseOximeterData) tempArr[i];
            }
            return list;
        }

        public PulseOximeterList[] newArray(int size) {
            return new PulseOximeterList[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(num);
        // The setter for this array is named setPulseOximeterList while the getter is getPOList.
        // num is written independently of the array.
        dest.writeParcelableArray(poList, 0);
    }
}
