/*
 * Pairs an EventData array with a count that is set independently, and parcels the count followed
 * by the array so both come back in the same order on the receiving side.
 */
package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

public class EventList implements Parcelable {
    private int num = 0;
    private EventData[] evtList = null;

    public EventList() {
    }

    public int getSize() {
        return this.num;
    }

    public EventData[] getEventList() {
        return this.evtList;
    }

    public void setSize(int size) {
        this.num = size;
    }

    public void setEventList(EventData[] list) {
        this.evtList = list;
    }

    public static final Creator<EventList> CREATOR = new Creator<EventList>() {
        public EventList createFromParcel(Parcel in) {
            EventList list = new EventList();
            list.num = in.readInt();
            Parcelable[] tmpList = in.readParcelableArray(EventData.class.getClassLoader());
            // A null array comes back null. The early return skips allocation, leaving evtList
            // null while num is still restored.
            if (tmpList == null) {
                return list;
            }
            // The array from readParcelableArray has runtime type Parcelable[] and cannot be cast
            // to EventData[] as a whole, so each element is cast on its own.
            list.evtList = new EventData[tmpList.length];

            for(int i = 0; i < tmpList.length; ++i) {
                list.evtList[i] = (EventData)tmpList[i];
            }

            return list;
        }

        public EventList[] newArray(int size) {
            return new EventList[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.num);
        dest.writeParcelableArray(this.evtList, 0);
    }
}
