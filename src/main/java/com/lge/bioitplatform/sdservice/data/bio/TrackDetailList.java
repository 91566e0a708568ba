/*
 * Wraps an array of TrackDetailData with a separate count so both can pass through a Parcel. num
 * is parceled before the array and is never derived from or checked against the array length, so
 * getSize can differ from getTrackDetailList().length; callers must keep them consistent.
 */
package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

public class TrackDetailList implements Parcelable{
	private int num = 0;
	private TrackDetailData[] trackDetailList = null;
	
	public int getSize() {
		return num;
	}
	
	/**
	 * Returns the stored array itself, so changes made through it alter this list.
	 */
	public TrackDetailData[] getTrackDetailList()
	{
		return trackDetailList;
	}

	public void setSize(int num) {
		this.num = num;
	}

	public void setTrackDetailList(TrackDetailData[] trackDetailList) {
		this.trackDetailList = trackDetailList;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(num);
		// writeParcelableArray records each element's class name, which readParcelableArray
		// resolves with TrackDetailData's class loader; a null array is written as a marker and
		// does not fail.
		dest.writeParcelableArray(trackDetailList, 0);
	}
	
	public static final Parcelable.Creator<TrackDetailList> CREATOR = new Parcelable.Creator<TrackDetailList>() {

		public TrackDetailList createFromParcel(Parcel source) {
			TrackDetailList list = new TrackDetailList();
			list.num = source.readInt();
			Parcelable[] parcelableArray = source.readParcelableArray(
					TrackDetailData.class.getClassLoader());
			// If a null array was written, readParcelableArray returns null and the list keeps a null array.
			if (parcelableArray == null) {
				return list;
			}
			list.trackDetailList = new TrackDetailData[parcelableArray.length];
			
			for(int i = 0; i < parcelableArray.length; i++) {				
				// A null element casts to null without error; an element of any other Parcelable
				// type would throw ClassCastException.
				list.trackDetailList[i] = (TrackDetailData)parcelableArray[i];
			}
			
			return list;
		}

		 public TrackDetailList[] newArray(int size) {
		        return new TrackDetailList[size];
		 }
	};	
}
