/*
 * Packs a GSRData array and a separately set count into one Parcelable, writing the count and then
 * the array and restoring them in the same order.
 */
package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

public class GSRList implements Parcelable {
    /**
     * num and gsrList.length can differ, since setSize and setGSRList are independent. For
     * example, setSize(3) with a one-element array parcels num 3 and one element.
     */
    private int num = 0;
    private GSRData[] gsrList = null;

    public GSRList() {
    }

    public int getSize() {
        return this.num;
    }

    public GSRData[] getGSRList() {
        return this.gsrList;
    }

    public void setSize(int size) {
        this.num = size;
    }

    public void setGSRList(GSRData[] list) {
        this.gsrList = list;
    }

    public static final Creator<GSRList> CREATOR = new Creator<GSRList>() {
        public GSRList createFromParcel(Parcel in) {
            GSRList list = new GSRList();
            list.num = in.readInt();
            Parcelable[] tmpList = in.readParcelableArray(GSRData.class.getClassLoader());
            // A null array that was written out returns null here, so gsrList stays null after
            // unparcelling.
            if (tmpList != null) {
                list.gsrList = new GSRData[tmpList.length];

                for(int i = 0; i < tmpList.length; ++i) {
                    list.gsrList[i] = (GSRData)tmpList[i];
                }
            }

            return list;
        }

        public GSRList[] newArray(int size) {
            return new GSRList[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.num);
        dest.writeParcelableArray(this.gsrList, 0);
    }
}
