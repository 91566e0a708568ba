/*
 * Holds one sleep-stage sample tied to a parent sleep record by sleepID, and passes it through a
 * Parcel. writeToParcel writes sleepID, timestamp, startTimestamp and sleepStage in that order.
 * CREATOR reads them back the same way into a zeroed instance.
 */
package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.GregorianCalendar;

/*
 * Sleep class 
 * this class have a SleepDetailData that include data for sleep stages
 * 0 = AWAKE
 * 1 = LIGHT_SLEEP
 * 2 = DEEP_SLEEP
 */
public class SleepDetailData implements Parcelable{
	private long sleepID; //reference to id of sleep
	private long timestamp;
	private long startTimestamp;
	private int sleepStage;
	
	public SleepDetailData(){
		sleepID		   =0;
		timestamp	   =0;
		startTimestamp =0;
		sleepStage = 0;
	}
	
	/**
	 * Uses timestamp, not startTimestamp, as the source of the calendar.
	 */
	public GregorianCalendar getGregorianCalendar(){
		return CalendarUtils.convertTimestampToGregorian(timestamp);
	}
	
	public long getTimestamp() {
		return timestamp;
	}
	
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	
	public long getStartTimestamp() {
		return startTimestamp;
	}
	
	public void setStartTimestamp(long startTimestamp) {
		this.startTimestamp = startTimestamp;
	}	
	
	public int getSleepStage() {
		return sleepStage;
	}

	public void setSleepStage(int sleepStage) {
		this.sleepStage = sleepStage;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This four-field order is shared with createFromParcel; adding a field means appending it
		// in both places at the same position.
		dest.writeLong(this.sleepID);
		dest.writeLong(this.timestamp);
		dest.writeLong(this.startTimestamp);
		dest.writeInt(this.sleepStage);
	}
	
	public static final Parcelable.Creator<SleepDetailData> CREATOR = new Parcelable.Creator<SleepDetailData>() {
		
		@Override
		public SleepDetailData createFromParcel(Parcel source) {
			SleepDetailData s = new SleepDetailData();
			s.sleepID = source.readLong();
			s.timestamp = source.readLong();
			s.startTimestamp = source.readLong();
			// sleepStage is read as a plain int with no range check, so values outside the stages
			// listed above pass through unchanged.
			s.sleepStage = source.readInt();
			return s;
		}
		
		@Override
		public SleepDetailData[] newArray(int size) {
			return new SleepDetailData[size];
		}
	};
	public long getSleepID() {
		return sleepID;
	}
	public void setSleepID(long sleepID) {
		this.sleepID = sleepID;
	}
}
