package com.lge.bioitplatform.sdservice.data.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Implementation class is used for holding enabling device information
 */
public class Enable implements Parcelable {

	/**
	 * Defaults are used until set. A null service name in the parcel replaces the empty default.
	 */
	private int trp = 0;
	private int prot = 0;
	private String svc_name = "";

	/**
	 * Getter for transport type
	 * 
	 * @return transport type
	 */
	public int getTransportType() {
		return trp;
	}

	/**
	 * Getter for protocol
	 * 
	 * @return protocol
	 */
	public int getProtocol() {
		return prot;
	}

	/**
	 * Getter for service name
	 * 
	 * @return svc_name
	 */
	public String getServiceName() {
		return svc_name;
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

	/**
	 * Setter for protocol
	 * 
	 * @param prot
	 *            the new protocol
	 */
	public void setProtocol(int prot) {
		this.prot = prot;
	}

	/**
	 * Setter for service name
	 * 
	 * @param svc_name
	 *            the new service name
	 */
	public void setServiceName(String svc_name) {
		this.svc_name = svc_name;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order is trp, then prot, then svc_name. It must match createFromParcel, because
		// both ints look alike on the wire.
		dest.writeInt(trp);
		dest.writeInt(prot);
		dest.writeString(svc_name);
	}

	public static final Parcelable.Creator<Enable> CREATOR = new Creator<Enable>() {
		@Override
		public Enable createFromParcel(Parcel source) {
			Enable data = new Enable();
			// Reads back in the same order as writeToParcel.
			data.trp = source.readInt();
			data.prot = source.readInt();
			data.svc_name = source.readString();
			return data;
		}

		@Override
		public Enable[] newArray(int size) {
			return new Enable[size];
		}
	};
}
