/*
 * Wraps an array of BodyCompositionData together with a separate count, so a batch of readings can
 * cross a process boundary as one Parcelable; the count is written first, then the array.
 */
package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

public class BodyCompositionList implements Parcelable {
    /**
     * Set independently of the array, and nothing here ties it to the array's length. For example,
     * setSize(5) with a 3-element array parcels num 5 and three elements.
     */
    private int num = 0;
    private BodyCompositionData[] bodyCompositionList = null;

    public BodyCompositionList() {
    }

    public int getSize() {
        return this.num;
    }

    public BodyCompositionData[] getBodyCompositionList() {
        return this.bodyCompositionList;
    }

    public void setSize(int size) {
        this.num = size;
    }

    public void setBodyCompositionList(BodyCompositionData[] list) {
        this.bodyCompositionList = list;
    }

    public static final Creator<BodyCompositionList> CREATOR = new Creator<BodyCompositionList>() {
        public BodyCompositionList createFromParcel(Parcel in) {
            BodyCompositionList bodyList = new BodyCompositionList();
            bodyList.num = in.readInt();
            // The class loader lets the parcel find BodyCompositionData's CREATOR for each
            // element. A null array written by writeToParcel comes back null, which leaves
            // bodyCompositionList null while num keeps its parcelled value.
            Parcelable[] tmpList = in.readParcelableArray(BodyCompositionData.class.getClassLoader());
            if (tmpList == null) {
                return bodyList;
            }
            // readParcelableArray returns Parcelable[], and casting that array as a whole to
            // BodyCompositionData[] would fail, so the elements are copied one by one.
            bodyList.bodyCompositionList = new BodyCompositionData[tmpList.length];

            for(int i = 0; i < tmpList.length; ++i) {
                bodyList.bodyCompositionList[i] = (BodyCompositionData)tmpList[i];
            }

            return bodyList;
        }

        public BodyCompositionList[] newArray(int size) {
            return new BodyCompositionList[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.num);
        dest.writeParcelableArray(this.bodyCompositionList, 0);
    }
}
