package com.lge.bioitplatform.sdservice.data.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Implementation class is used for holding HDP connected device information
 */
public class HdpConnect implements Parcelable {

	/**
	 * Defaults are used until a setter is called. A parcel holding null strings will replace the
	 * empty defaults with null.
	 */
	private int res = 0;
	private int chl = 0;
	private String name = "";
	private String addr = "";

	/**
	 * Getter for response
	 * 
	 * @return response
	 */
	public int getResponse() {
		return res;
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
	 * Getter for deviceAddr
	 * 
	 * @return deviceAddr
	 */
	public String getAddress() {
		return addr;
	}

	/**
	 * Setter for response
	 * 
	 * @param res
	 *            the new response
	 */
	public void setResponse(int res) {
		this.res = res;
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
	 *            the new app name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Setter for device address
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
		// Write order must match the read order in createFromParcel: response, channel, name,
		// address.
		dest.writeInt(res);
		dest.writeInt(chl);
		dest.writeString(name);
		dest.writeString(addr);
	}

	public static final Parcelable.Creator<HdpConnect> CREATOR = new Creator<HdpConnect>() {
		@Override
		public HdpConnect createFromParcel(Parcel source) {
			HdpConnect data = new HdpConnect();
			// Fields are set directly in the order written, without going through the setters.
			data.res = source.readInt();
			data.chl = source.readInt();
			data.name = source.readString();
			data.addr = source.readString();
			return data;
		}

		@Override
		public HdpConnect[] newArray(int size) {
			return new HdpConnect[size];
		}
	};
}
