/*
 * Wraps an array of TrackData with a separate count so both can pass through a Parcel. num is
 * written first and read back as is, with no link to the array length, so getSize may disagree
 * with getTrackList().length unless callers set both together.
 */
package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

public class TrackList implements Parcelable{
	private int num = 0;
	private TrackData[] trackList = null;
	
	public int getSize() {
		return num;
	}
	
	/**
	 * Hands out the internal array, not a copy.
	 */
	public TrackData[] getTrackList()
	{
		return trackList;
	}

	public void setSize(int num) {
		this.num = num;
	}

	public void setTrackList(TrackData[] trackList) {
		this.trackList = trackList;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(num);
		// Each element's class name is written with it, and createFromParcel resolves those names
		// with TrackData's class loader.
		dest.writeParcelableArray(trackList, 0);
	}
	
	public static final Parcelable.Creator<TrackList> CREATOR = new Parcelable.Creator<TrackList>() {

		public TrackList createFromParcel(Parcel source) {
			TrackList list = new TrackList();
			list.num = source.readInt();
			Parcelable[] parcelableArray = source.readParcelableArray(
					TrackData.class.getClassLoader());
			// If the written trackList was null, parcelableArray is null here and trackList stays null.
			// Every element is cast to TrackData.
			if (parcelableArray == null) {
				return list;
			}
			// The array is sized from the parceled array's length, not from num.
			list.trackList = new TrackData[parcelableArray.length];
			
			for(int i = 0; i < parcelableArray.length; i++) {				
				list.trackList[i] = (TrackData)parcelableArray[i];
			}
			
			return list;
		}

		 public TrackList[] newArray(int size) {
		        return new TrackList[size];
		 }
	};
}
