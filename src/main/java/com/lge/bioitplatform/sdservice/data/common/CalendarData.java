package com.lge.bioitplatform.sdservice.data.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Implementation class which is used for holding date instance for interface
 */
public class CalendarData implements Parcelable {

	/**
	 * Public and mutable, so callers can change the held calendar directly and the getters below
	 * will reflect it.
	 */
	public GregorianCalendar date;

	public CalendarData(int year, int month, int day, int hour, int minute, int second) {
		// Month is zero-based, as in Calendar, so January is 0. Milliseconds start at zero and the
		// default time zone is used.
		date = new GregorianCalendar(year, month, day, hour, minute, second);
	}

	public CalendarData(GregorianCalendar cal) {
		// Keeps the given calendar itself rather than a copy, so later changes to it show through
		// here.
		date = cal;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Getter for the Year
	 */
	public int getYear() {
		return date.get(Calendar.YEAR);
	}
	
	/**
	 * Getter for the Month
	 * NOTE: January is represented as zero. So, is for all months.
	 */
	public int getMonth() {
		return date.get(Calendar.MONTH);
	}

	/**
	 * Getter for the Day Of a Month
	 */
	public int getDay() {
		return date.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Getter for the Hour
	 */
	public int getHour() {
		return date.get(Calendar.HOUR_OF_DAY);
	}

	/**
	 * Getter for the Minute
	 */
	public int getMinute() {
		return date.get(Calendar.MINUTE);
	}

	/**
	 * Getter for the Second
	 */
	public int getSecond() {
		return date.get(Calendar.SECOND);
	}
	
	/**
	 * Get the time value in milli seconds
	 */
	public long getTimeInMillis() {
		return date.getTimeInMillis();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Only the six fields are written, so milliseconds and time zone are lost. The receiver
		// rebuilds the date in its own default zone. The order must match createFromParcel.
		dest.writeInt(getYear());
		dest.writeInt(getMonth());
		dest.writeInt(getDay());
		dest.writeInt(getHour());
		dest.writeInt(getMinute());
		dest.writeInt(getSecond());
	}

	public static final Parcelable.Creator<CalendarData> CREATOR = new Creator<CalendarData>() {

		@Override
		public CalendarData createFromParcel(Parcel source) {
			// Reads back in the same order writeToParcel wrote them.
			int year = source.readInt();
			int month = source.readInt();
			int day = source.readInt();
			int hour = source.readInt();
			int minute = source.readInt();
			int second = source.readInt();
			CalendarData data = new CalendarData(year, month, day, hour, minute, second);

			return data;
		}

		@Override
		public CalendarData[] newArray(int size) {
			return new CalendarData[size];
		}
	};
}
