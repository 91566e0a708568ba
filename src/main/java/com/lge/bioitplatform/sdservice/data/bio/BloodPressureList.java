package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This class represents the blood pressure data list
 */
public class BloodPressureList implements Parcelable {

    /**
     * Count parcelled independently of the array.
     */
    private int num = 0;
    private BloodPressureData[] bpList = null;

    /**
     * @return Size of list
     */
    public int getSize() {
        return num;
    }

    /**
     * @return the blood pressure list
     */
    public BloodPressureData[] getBloodPressureList() {
        return bpList;
    }

    /**
     * @param num
     *            Size of the list
     */
    public void setSize(int num) {
        // Changes only the count. The array is left untouched.
        this.num = num;
    }

    /**
     * @param bpList
     *            List of blood pressure data
     */
    public void setBloodPressureList(BloodPressureData[] bpList) {
        this.bpList = bpList;
    }

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The count is written first, then the array.
        dest.writeInt(num);
        // Element class names are written so BloodPressureData can be rebuilt.
        dest.writeParcelableArray(bpList, 0);

    }

    public static final Parcelable.Creator<BloodPressureList> CREATOR = new Parcelable.Creator<BloodPressureList>() {
        @Override
        public BloodPressureList createFromParcel(Parcel in) {

            BloodPressureList bpl = new BloodPressureList();

            // Restored as written, independent of the array length.
            bpl.num = in.readInt();

            // The class loader resolves the element classes recorded by writeParcelableArray.
            Parcelable[] parcelables = in
                    .readParcelableArray(BloodPressureData.class
                            .getClassLoader());

            // a list written without an array comes back as null
            if (parcelables == null) {
                // No array was present, so bpList stays null and only the count is set.
                return bpl;
            }

            // The returned Parcelable[] is copied into a typed array by casting each element.
            bpl.bpList = new BloodPressureData[parcelables.length];
            for (int i = 0; i < parcelables.length; i++) {
                bpl.bpList[i] = (BloodPressureData) parcelables[i];
            }
            return bpl;

        }

        @Override
        public BloodPressureList[] newArray(int size) {

            return new BloodPressureList[size];

        }
    };

}
