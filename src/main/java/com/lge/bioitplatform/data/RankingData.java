/*
 * A ranking entry holding a last-update time, contact id, rank and calorie value as four public
 * ints that start at zero. They can be read directly or through the getters, and they cross Parcel
 * as four ints in that order.
 */
package com.lge.bioitplatform.data;

import android.os.Parcel;
import android.os.Parcelable;

public class RankingData implements Parcelable{

	public int lastUpdatedTimestamp;
	public int contactID;
	public int ranking;
	public int calorie;

	public RankingData() {
		lastUpdatedTimestamp = 0;
		contactID = 0;
		ranking = 0;
		calorie = 0;
	}

	public int getLastUpdatedTimestamp(){
		return lastUpdatedTimestamp;
	}

	public int getContactID(){
		return contactID;
	}

	public int getRanking(){
		return ranking;
	}

	public int getCalorie(){
		return calorie;
	}

	public void setLastUpdatedTimestamp(int timestamp){
		this.lastUpdatedTimestamp = timestamp;
	}

	public void setContactID(int contactID){
		this.contactID = contactID;
	}

	public void setRanking(int ranking){
		this.ranking = ranking;
	}

	public void setCalorie(int calorie){
		this.calorie = calorie;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Parcel stores these values by position only, so createFromParcel must read them back in
		// exactly this order. Adding a field means changing both sides together.
		dest.writeInt(lastUpdatedTimestamp);
		dest.writeInt(contactID);
		dest.writeInt(ranking);
		dest.writeInt(calorie);
	}

	public static final Parcelable.Creator<RankingData> CREATOR 
	= new Parcelable.Creator<RankingData>() {

		@Override
		public RankingData createFromParcel(Parcel in) {
			// The public fields are assigned directly, so none of the setters run during
			// unmarshalling.
			RankingData pd = new RankingData();
			pd.lastUpdatedTimestamp = in.readInt();
			pd.contactID = in.readInt();
			pd.ranking = in.readInt();
			pd.calorie = in.readInt();
			return pd;
		}

		@Override
		public RankingData[] newArray(int size) {
			return new RankingData[size];
		}
	};

}
