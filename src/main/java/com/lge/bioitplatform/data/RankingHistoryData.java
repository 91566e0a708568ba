/*
 * One ranking-history period, holding start and end timestamps and a rank as private ints. It is
 * marshalled through Parcel as three ints in that order. The empty constructor leaves all three at
 * the int default of 0.
 */
package com.lge.bioitplatform.data;

import android.os.Parcel;
import android.os.Parcelable;

public class RankingHistoryData implements Parcelable {
	private int startTimestamp;
	private int endTimestamp;
	private int myRanking;
	
	public RankingHistoryData(){
		
	}
	
	public int getStartTimestamp() {
		return startTimestamp;
	}



	public int getEndTimestamp() {
		return endTimestamp;
	}



	public int getMyRanking() {
		return myRanking;
	}



	/**
	 * The value is stored as given; nothing checks it against endTimestamp.
	 */
	public void setStartTimestamp(int startTimestanp) {
		this.startTimestamp = startTimestanp;
	}



	public void setEndTimestamp(int endTimestamp) {
		this.endTimestamp = endTimestamp;
	}



	public void setMyRanking(int myRanking) {
		this.myRanking = myRanking;
	}



	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// createFromParcel depends on this exact three-int order, so a change here must be made
		// there too.
		dest.writeInt(startTimestamp);
		dest.writeInt(endTimestamp);
		dest.writeInt(myRanking);	
	}

	public static final Parcelable.Creator<RankingHistoryData> CREATOR 
			= new Parcelable.Creator<RankingHistoryData>() {

				@Override
				public RankingHistoryData createFromParcel(Parcel in) {
					// The three fields are filled directly, replacing the zero defaults.
					RankingHistoryData pd = new RankingHistoryData();
					pd.startTimestamp = in.readInt();
					pd.endTimestamp = in.readInt();
					pd.myRanking = in.readInt();
					return pd;
				}

				@Override
				public RankingHistoryData[] newArray(int size) {
					return new RankingHistoryData[size];
				}
	};
}
