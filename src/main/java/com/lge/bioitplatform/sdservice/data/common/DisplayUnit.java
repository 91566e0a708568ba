package com.lge.bioitplatform.sdservice.data.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.GregorianCalendar;

/**
 * Implementation class is used for holding information related to display unit
 */
public class DisplayUnit implements Parcelable {

	/**
	 * Timestamp gives timezone independent time related to an event
	 */
	private long timestamp = 0;
	/**
	 * The Unit type in which the human readable value is expressed.
	 */
	private int displayUnitType = 0;
	/**
	 * The Unit value in which the human readable value is expressed.
	 */
	private int displayUnitValue = -1;
	/**
	 * The display application name.
	 */
	private String displayAppName = "";

	/**
	 * This method gets the timestamp.
	 * 
	 * @return the timestamp
	 */
	public long getTimestamp() {
		return timestamp;
	}

	/**
	 * This method sets the timestamp.
	 * 
	 * @param timestamp
	 *            the new timestamp
	 */
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * This method gets the display unit type.
	 * 
	 * @return the display unit type
	 */
	public int getDisplayUnitType() {
		return displayUnitType;
	}

	/**
	 * This method sets the display unit type.
	 * 
	 * @param displayUnitType
	 *            the new display unit type
	 */
	public int setDisplayUnitType(int displayUnitType) {
		// Always returns 0, whatever value is passed in.
		this.displayUnitType = displayUnitType;
		return 0;
	}

	/**
	 * This method gets the display unit value.
	 * 
	 * @return the display unit value
	 */
	public int getDisplayUnitValue() {
		return displayUnitValue;
	}

	/**
	 * This method sets the display unit value.
	 * 
	 * @param displayUnitValue
	 *            the new display unit value
	 */
	public int setDisplayUnitValue(int displayUnitValue) {
		// Always returns 0, whatever value is passed in.
		this.displayUnitValue = displayUnitValue;
		return 0;
	}

	/**
	 * This method gets the display application name.
	 * 
	 * @return the display application name
	 */
	public String getDisplayAppName() {
		return displayAppName;
	}

	/**
	 * This method sets the display application name.
	 * 
	 * @param displayAppName
	 *            the new display application name
	 */
	public int setDisplayAppName(String displayAppName) {
		// Always returns 0. A null name is stored as given.
		this.displayAppName = displayAppName;
		return 0;
	}
	
	/**
	 * This method converts the given timestamp to the GregorianCalender equivalent of that.
	 * 
	 * @return the GregorianCalender equivalent of the timestamp
	 */
	public GregorianCalendar getGregorianCalendar() {
		// Derived from the timestamp on each call, so the calendar is not kept in sync with
		// anything else.
		return CalendarUtils.convertTimestampToGregorian(timestamp);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Layout is one long, then two ints, then a string. createFromParcel must read them in
		// exactly this order.
		dest.writeLong(timestamp);
		dest.writeInt(displayUnitType);
		dest.writeInt(displayUnitValue);
		dest.writeString(displayAppName);
	}

	public static final Parcelable.Creator<DisplayUnit> CREATOR = new Creator<DisplayUnit>() {

		@Override
		public DisplayUnit createFromParcel(Parcel source) {
			DisplayUnit data = new DisplayUnit();
			// Overwrites every default, including the -1 unit value, with the values the sender
			// wrote.
			data.timestamp = source.readLong();
			data.displayUnitType = source.readInt();
			data.displayUnitValue = source.readInt();
			data.displayAppName = source.readString();
			return data;
		}

		@Override
		public DisplayUnit[] newArray(int size) {
			return new DisplayUnit[size];
		}
	};
}
