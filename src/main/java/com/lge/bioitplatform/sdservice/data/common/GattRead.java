package com.lge.bioitplatform.sdservice.data.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Implementation class is used for holding gatt read information
 */
public class GattRead implements Parcelable {

	private int res = 0;
	private int notification = 0;
	private String uuid = "";
	/**
	 * Starts as null, and a null value is written to a parcel as an empty array.
	 */
	private byte[] value = null;

	/**
	 * Getter for response
	 * 
	 * @return response
	 */
	public int getResponse() {
		return res;
	}

	/**
	 * Getter for notification
	 * 
	 * @return notification
	 */
	public int getNotification() {
		return notification;
	}

	/**
	 * Getter for uuid
	 * 
	 * @return uuid
	 */
	public String getUUID() {
		return uuid;
	}

	/**
	 * Getter for value
	 * 
	 * @return value
	 */
	public byte[] getValue() {
		return value;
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
	 * Setter for notification
	 * 
	 * @param notification
	 *            the new notification
	 */
	public void setNotification(int notification) {
		this.notification = notification;
	}

	/**
	 * Setter for uuid
	 * 
	 * @param uuid
	 *            the new uuid
	 */
	public void setUUID(String uuid) {
		this.uuid = uuid;
	}

	/**
	 * Setter for value
	 * 
	 * @param value
	 *            the new value
	 */
	public void setValue(byte[] value) {
		this.value = value;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(res);
		dest.writeInt(notification);
		dest.writeString(uuid);
		// An explicit length is written before the bytes so the reader can size its array.
		// writeByteArray also records its own length.
		byte[] bytes = value != null ? value : new byte[0];
		dest.writeInt(bytes.length);
		dest.writeByteArray(bytes);
	}

	public static final Parcelable.Creator<GattRead> CREATOR = new Creator<GattRead>() {
		@Override
		public GattRead createFromParcel(Parcel source) {
			GattRead data = new GattRead();
			data.res = source.readInt();
			data.notification = source.readInt();
			data.uuid = source.readString();
			// The array is sized from the explicit length, and readByteArray then fills it. That
			// size must equal the written array's length.
			int size = source.readInt();
			data.value = new byte[size];
			source.readByteArray(data.value);
			return data;
		}

		@Override
		public GattRead[] newArray(int size) {
			return new GattRead[size];
		}
	};
}
