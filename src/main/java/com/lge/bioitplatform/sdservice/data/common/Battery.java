package com.lge.bioitplatform.sdservice.data.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Implementation class is used for holding the battery level of a device
 */
public class Battery implements Parcelable {

	/**
	 * Defaults to 0 until set or read from a parcel.
	 */
	private int handle = 0;
	/**
	 * 0 until set or read. No range is enforced.
	 */
	private int battery = 0;

	/**
	 * Getter for handle
	 * 
	 * @return handle
	 */
	public int getHandle() {
		return handle;
	}

	/**
	 * Getter for battery level
	 * 
	 * @return battery level
	 */
	public int getBattery() {
		return battery;
	}

	/**
	 * Setter for handle
	 * 
	 * @param handle
	 *            the new handle
	 */
	public void setHandle(int handle) {
		this.handle = handle;
	}

	/**
	 * Setter for battery level
	 * 
	 * @param battery
	 *            the new battery level
	 */
	public void setBattery(int battery) {
		this.battery = battery;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order must match the read order in createFromParcel: handle, then battery.
		dest.writeInt(handle);
		dest.writeInt(battery);
	}

	public static final Parcelable.Creator<Battery> CREATOR = new Creator<Battery>() {
		@Override
		public Battery createFromParcel(Parcel source) {
			Battery data = new Battery();
			// Read in write order: handle, then battery. Both are ints, so swapping these two
			// lines still compiles and swaps the values.
			data.handle = source.readInt();
			data.battery = source.readInt();
			return data;
		}

		@Override
		public Battery[] newArray(int size) {
			return new Battery[size];
		}
	};
}
