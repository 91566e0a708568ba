package com.lge.bioitplatform.sdservice.data.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Implementation class is used for holding gatt write information
 */
public class GattWrite implements Parcelable {

	/**
	 * Defaults to 0 until set or read from a parcel.
	 */
	private int res = 0;

	/**
	 * Getter for response
	 * 
	 * @return response
	 */
	public int getResponse() {
		return res;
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

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This single int is the whole parcel layout, and createFromParcel reads it back.
		dest.writeInt(res);
	}

	public static final Parcelable.Creator<GattWrite> CREATOR = new Creator<GattWrite>() {
		@Override
		public GattWrite createFromParcel(Parcel source) {
			GattWrite data = new GattWrite();
			data.res = source.readInt();
			return data;
		}

		@Override
		public GattWrite[] newArray(int size) {
			return new GattWrite[size];
		}
	};
}
