/*
 * Bundles an ECGData array with a separately stored count for parcelling; the count is written
 * first, then the array, and both are read back in that order.
 */
package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

public class ECGList implements Parcelable {
    /**
     * Never derived from ecgList, so it can disagree with the array length. For example,
     * setSize(0) with ten samples still parcels ten samples.
     */
    private int num = 0;
    private ECGData[] ecgList = null;

    public ECGList() {
    }

    public int getSize() {
        return this.num;
    }

    public ECGData[] getECGList() {
        return this.ecgList;
    }

    public void setSize(int size) {
        this.num = size;
    }

    public void setECGList(ECGData[] list) {
        this.ecgList = list;
    }

    public static final Creator<ECGList> CREATOR = new Creator<ECGList>() {
        public ECGList createFromParcel(Parcel in) {
            ECGList list = new ECGList();
            list.num = in.readInt();
            Parcelable[] tmpList = in.readParcelableArray(ECGData.class.getClassLoader());
            // A null array that was written out comes back null, so ecgList stays null and only
            // num is restored.
            if(tmpList != null) {
                list.ecgList = new ECGData[tmpList.length];

                for(int i = 0; i < tmpList.length; ++i) {
                    list.ecgList[i] = (ECGData)tmpList[i];
                }
            }

            return list;
        }

        public ECGList[] newArray(int size) {
            return new ECGList[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.num);
        dest.writeParcelableArray(this.ecgList, 0);
    }
}
