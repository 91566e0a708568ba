/*
 * Carries an array of RankingData and a separate size count across an Android Parcel.
 * writeToParcel writes the count and then the array, and CREATOR reads them back in that same
 * order. It then copies the generic Parcelable array into a typed RankingData array.
 */
package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

public class RankingList implements Parcelable {
	
	/**
	 * Set independently of rankingList; nothing here keeps it equal to the array length.
	 */
	private int size = 0;
	private RankingData[] rankingList = null;
	
	public int getSize() {
		return size;
	}
	
	public void setSize(int size){
		this.size = size;
	}
	
	public RankingData[] getRankingList() {
		return rankingList;
	}
	
	public void setRankingList(RankingData[] rankingList){
		this.rankingList = rankingList;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.size);
		dest.writeParcelableArray(this.rankingList, 0);
	}
	
	public static final Parcelable.Creator<RankingList> CREATOR = new Parcelable.Creator<RankingList>() {
		
		public RankingList createFromParcel(Parcel in) {
			RankingList data = new RankingList();
			data.size = in.readInt();
			// A null array written by writeToParcel reads back as null. The early return then
			// leaves rankingList null, while size is still restored.
			Parcelable[] temp = in.readParcelableArray(RankingData.class.getClassLoader());
            if (temp == null) {
                return data;
            }
            data.rankingList = new RankingData[temp.length];
            for(int i=0; i<temp.length; i++)
            	data.rankingList[i] = (RankingData) temp[i];
            return data;
		}
		public RankingList[] newArray(int size) {
			return new RankingList[size];
		}
	};
}
