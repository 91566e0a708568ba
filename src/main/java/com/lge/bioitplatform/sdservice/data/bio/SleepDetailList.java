/*
 * Wraps an array of SleepDetailData with a separate count so the whole batch crosses a Parcel as
 * one object. The count goes first and the array second. CREATOR reads them in the same order,
 * then copies the untyped result into a SleepDetailData array.
 */
package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

/*
 * sleep detail list 
 * this class have a SleepDetailData array that include sleep detail contents and
 * an integer size means list size of SleepDetailData.
 */
public class SleepDetailList implements Parcelable {	
	/**
	 * Returned by getSize; it holds whatever setSize stored and is never derived from
	 * sleepDetailList.length.
	 */
	private int num = 0;
	private SleepDetailData[] sleepDetailList = null;
	
	public int getSize() {
		return num;
	}
	
	public SleepDetailData[] getSleepDetailList() {
		return sleepDetailList;
	}
	
	public void setSize(int size){
		this.num = size;
	}
	
	public void setSleepDetailList(SleepDetailData[] sleepDetailList){
		this.sleepDetailList= sleepDetailList;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.num);
		dest.writeParcelableArray(this.sleepDetailList, 0);
	}
	
	public static final Parcelable.Creator<SleepDetailList> CREATOR = new Parcelable.Creator<SleepDetailList>() {
		
		public SleepDetailList createFromParcel(Parcel in) {
			SleepDetailList list = new SleepDetailList();			
			list.num = in.readInt();		
			Parcelable[] temp = in.readParcelableArray(SleepDetailData.class.getClassLoader());
            // A null array sent by writeToParcel comes back null, and the list field is then left
            // null.
            if (temp == null) {
                return list;
            }
            list.sleepDetailList = new SleepDetailData[temp.length];
            for(int i=0; i<temp.length; i++)
            	list.sleepDetailList[i] = (SleepDetailData) temp[i];
            return list;
		}
		public SleepDetailList[] newArray(int size) {
			return new SleepDetailList[size];
		}
	};
}
