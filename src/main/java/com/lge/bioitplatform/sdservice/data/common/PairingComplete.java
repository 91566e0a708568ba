package com.lge.bioitplatform.sdservice.data.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Implementation class is used for holding paired device information
 */
public class PairingComplete implements Parcelable {

	/**
	 * Both default to empty. A parcel holding null strings will replace them with null.
	 */
	private String name = "";
	private String dev_addr = "";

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
		return dev_addr;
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
	 * @param dev_addr
	 *            the new device address
	 */
	public void setAddress(String dev_addr) {
		this.dev_addr = dev_addr;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Name is written before the address, and createFromParcel reads them back in the same
		// order.
		dest.writeString(name);
		dest.writeString(dev_addr);
	}

	public static final Parcelable.Creator<PairingComplete> CREATOR = new Creator<PairingComplete>() {
		@Override
		public PairingComplete createFromParcel(Parcel source) {
			PairingComplete data = new PairingComplete();
			data.name = source.readString();
			data.dev_addr = source.readString();

			return data;
		}

		@Override
		public PairingComplete[] newArray(int size) {
			return new PairingComplete[size];
		}
	};

}
