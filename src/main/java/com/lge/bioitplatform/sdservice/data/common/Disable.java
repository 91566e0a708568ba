package com.lge.bioitplatform.sdservice.data.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Implementation class is used for holding disabling device information
 */
public class Disable implements Parcelable {

	/**
	 * Defaults to 0 until set or read from a parcel.
	 */
	private int trp = 0;

	/**
	 * Getter for transport type
	 * 
	 * @return transport type
	 */
	public int getTransportType() {
		return trp;
	}

	/**
	 * Setter for transport type
	 * 
	 * @param trp
	 *            the new transport type
	 */
	public void setTransportType(int trp) {
		this.trp = trp;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This single int is the whole parcel layout, and createFromParcel reads it back.
		dest.writeInt(trp);
	}

	public static final Parcelable.Creator<Disable> CREATOR = new Creator<Disable>() {
		@Override
		public Disable createFromParcel(Parcel source) {
			Disable data = new Disable();
			data.trp = source.readInt();
			return data;
		}

		@Override
		public Disable[] newArray(int size) {
			return new Disable[size];
		}
	};
}
