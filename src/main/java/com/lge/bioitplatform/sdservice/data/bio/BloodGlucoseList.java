package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This class represents the blood glucose data list
 */
public class BloodGlucoseList implements Parcelable {

    /**
     * Count parcelled independently of the array.
     */
    private int num = 0;
    private BloodGlucoseData[] bgList = null;

    /**
     * @return Size of list
     */
    public int getSize() {
        return num;
    }

    /**
     * @return the blood glucose list
     */
    public BloodGlucoseData[] getBloodGlucoseList() {
        return bgList;
    }

    /**
     * @param num
     *            Size of the list
     */
    public void setSize(int num) {
        // Updates only the count.
        this.num = num;
    }

    /**
     * @param bgList
     *            List of blood glucose data
     */
    public void setBloodGlucoseList(BloodGlucoseData[] bgList) {
        this.bgList = bgList;
    }

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The count is written before the array.
        dest.writeInt(num);
        // Element class names are embedded so BloodGlucoseData can be rebuilt.
        dest.writeParcelableArray(bgList, 0);

    }

    public static final Parcelable.Creator<BloodGlucoseList> CREATOR = new Parcelable.Creator<BloodGlucoseList>() {
        @Override
        public BloodGlucoseList createFromParcel(Parcel in) {

            BloodGlucoseList bgl = new BloodGlucoseList();

            // Restored as written, without comparing it to the array length.
            bgl.num = in.readInt();

            // The class loader resolves the element classes named in the parcel.
            Parcelable[] parcelables = in
                    .readParcelableArray(BloodGlucoseData.class
                            .getClassLoader());

            // a list written without an array comes back as null
            if (parcelables == null) {
                return bgl;
            }

            // The untyped result is copied into a typed array by casting each element.
            bgl.bgList = new BloodGlucoseData[parcelables.length];
            for (int i = 0; i < parcelables.length; i++) {
                bgl.bgList[i] = (BloodGlucoseData) parcelables[i];
            }
            return bgl;
        }

        @Override
        public BloodGlucoseList[] newArray(int size) {

            return new BloodGlucoseList[size];
        }
    };

}
