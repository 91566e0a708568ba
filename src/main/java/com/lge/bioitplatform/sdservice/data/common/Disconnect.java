package com.lge.bioitplatform.sdservice.data.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Implementation class is used for holding disconnected device information
 */
public class Disconnect implements Parcelable {

	/**
	 * Defaults are used until a setter is called. A parcel holding null strings will replace the
	 * empty defaults with null.
	 */
	private int handle = 0;
	private int chl = 0;
	private String name = "";
	private String addr = "";

	/**
	 * Getter for handle
	 * 
	 * @return handle
	 */
	public int getHandle() {
		return handle;
	}

	/**
	 * Getter for channel
	 * 
	 * @return channel
	 */
	public int getChannel() {
		return chl;
	}

	/**
	 * Getter for appName
	 * 
	 * @return appName
	 */
	public String getName() {
		return name;
	}

	/**
	 * Getter for address
	 * 
	 * @return address
	 */
	public String getAddress() {
		return addr;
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
	 * Setter for channel
	 * 
	 * @param chl
	 *            the new channel
	 */
	public void setChannel(int chl) {
		this.chl = chl;
	}

	/**
	 * Setter for appName
	 * 
	 * @param name
	 *            the new app Name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Setter for address
	 * 
	 * @param addr
	 *            the new device address
	 */
	public void setAddress(String addr) {
		this.addr = addr;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order must match the read order in createFromParcel: two ints, then name, then
		// address.
		dest.writeInt(handle);
		dest.writeInt(chl);
		dest.writeString(name);
		dest.writeString(addr);
	}

	public static final Parcelable.Creator<Disconnect> CREATOR = new Creator<Disconnect>() {
		@Override
		public Disconnect createFromParcel(Parcel source) {
			Disconnect data = new Disconnect();
			// Fields are set directly in the order written, without going through the setters.
			data.handle = source.readInt();
			data.chl = source.readInt();
			data.name = source.readString();
			data.addr = source.readString();
			return data;
		}

		@Override
		public Disconnect[] newArray(int size) {
			return new Disconnect[size];
		}
	};
}
