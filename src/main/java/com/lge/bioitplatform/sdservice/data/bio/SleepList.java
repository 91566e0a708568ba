/*
 * Packs an array of SleepData and its count into one Parcelable. The count goes first and the
 * array second, and CREATOR reads them back in that order, casting each element to SleepData.
 */
package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

/*
 * sleep list 
 * this class have a SleepData array that include sleep contents of one day and
 * an integer size means list size of SleepData.
 */
public class SleepList implements Parcelable {
	
	/**
	 * Independent of sleepList: a list holding three entries may report any size the caller set.
	 */
	private int num = 0;
	private SleepData[] sleepList = null;
	
	public int getSize() {
		return num;
	}
	
	public SleepData[] getSleepList() {
		return sleepList;
	}
	
	public void setSize(int size){
		this.num = size;
	}
	
	public void setSleepList(SleepData[] sleepList){
		this.sleepList = sleepList;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.num);
		dest.writeParcelableArray(this.sleepList, 0);
	}
	
	public static final Parcelable.Creator<SleepList> CREATOR = new Parcelable.Creator<SleepList>() {
		
		public SleepList createFromParcel(Parcel in) {
			SleepList list = new SleepList();			
			list.num = in.readInt();		
			Parcelable[] temp = in.readParcelableArray(SleepData.class.getClassLoader());
            // A null array on the wire means sleepList is null on arrival; num is still restored.
            if (temp == null) return list;
            // A typed copy is built because readParcelableArray returns Parcelable[], which cannot
            // be cast to SleepData[] directly.
            list.sleepList = new SleepData[temp.length];
            for(int i=0; i<temp.length; i++)
            	list.sleepList[i] = (SleepData) temp[i];
            return list;
		}
		public SleepList[] newArray(int size) {
			return new SleepList[size];
		}
	};
}
