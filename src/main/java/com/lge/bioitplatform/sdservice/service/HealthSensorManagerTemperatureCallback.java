/*
 * Transfers a TemperatureList plus an int status code to a callback object over Binder. Callers
 * convert an IBinder with Stub.asInterface, getting the local Stub subclass in the same process or
 * a Proxy otherwise. The Proxy writes the interface token, the int, a 1/0 presence flag and the
 * list, then performs transaction 1. On the receiving side Stub.onTransact checks the token, reads
 * the fields back in that order and calls callbackTemperatureList. The reply carries only an
 * exception header, which the Proxy checks afterwards.
 */
package com.lge.bioitplatform.sdservice.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.lge.bioitplatform.sdservice.data.bio.TemperatureList;

public interface HealthSensorManagerTemperatureCallback extends IInterface {
	public static abstract class Stub extends Binder implements HealthSensorManagerTemperatureCallback {
		private static final String DESCRIPTOR = "com.lge.bioitplatform.sdservice.service.HealthSensorManagerTemperatureCallback";
		static final int TRANSACTION_callbackTemperatureList = 1;

		public Stub() {
			// Registration under the descriptor lets asInterface return this object directly to
			// same-process callers, with no parcelling.
			attachInterface(this, "com.lge.bioitplatform.sdservice.service.HealthSensorManagerTemperatureCallback");
		}

		/**
		 * A null binder gives null. A binder that does not hold a local implementation of this
		 * type produces a new Proxy.
		 */
		public static HealthSensorManagerTemperatureCallback asInterface(
				IBinder iBinder) {
			HealthSensorManagerTemperatureCallback healthsensormanagertemperaturecallback = null;
			if (iBinder != null) {
				IInterface iinterface = iBinder
						.queryLocalInterface("com.lge.bioitplatform.sdservice.service.HealthSensorManagerTemperatureCallback");
				if (iinterface != null
						&& (iinterface instanceof HealthSensorManagerTemperatureCallback))
					healthsensormanagertemperaturecallback = (HealthSensorManagerTemperatureCallback) iinterface;
				else
					healthsensormanagertemperaturecallback = new Proxy(iBinder);
			}
			return healthsensormanagertemperaturecallback;
		}

		public IBinder asBinder() {
			return this;
		}

		public boolean onTransact(int response, Parcel data, Parcel reply,
				int flags) throws RemoteException {
			boolean flag = true;
			switch (response) {
				case TRANSACTION_callbackTemperatureList:
					// A parcel whose token does not match this descriptor is rejected here.
					data
							.enforceInterface("com.lge.bioitplatform.sdservice.service.HealthSensorManagerTemperatureCallback");
					int res = data.readInt();
					TemperatureList temperaturelist = null;
					// A flag of 0 means no list was sent, so temperaturelist stays null. Otherwise
					// TemperatureList.CREATOR reads the payload that follows.
					if (data.readInt() != 0)
						temperaturelist = TemperatureList.CREATOR
								.createFromParcel(data);
					callbackTemperatureList(res, temperaturelist);
					// Marks the reply as exception-free for the Proxy's readException.
					reply.writeNoException();
					flag = true;
					break;
				// Answers with the descriptor string; the callback is not called.
				case 1598968902:
					reply
							.writeString("com.lge.bioitplatform.sdservice.service.HealthSensorManagerTemperatureCallback");
					flag = true;
					break;
				default:
					// Codes not handled here go to Binder's handling, and its return value is
					// passed on.
					flag = super.onTransact(response, data, reply, flags);
					break;
			}
			return flag;
		}

		private static class Proxy
				implements HealthSensorManagerTemperatureCallback {
			private IBinder mRemote;

			Proxy(IBinder iBinder) {
				mRemote = iBinder;
			}

			public void callbackTemperatureList(int response,
					TemperatureList temperaturelist) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel1 = Parcel.obtain();
				try {
					parcel
							.writeInterfaceToken("com.lge.bioitplatform.sdservice.service.HealthSensorManagerTemperatureCallback");
					parcel.writeInt(response);
					// Mirrors the flag check in onTransact. A null list is sent as the response
					// int plus 0, and a non-null list as the int, 1 and its fields.
					if (temperaturelist != null) {
						parcel.writeInt(1);
						temperaturelist.writeToParcel(parcel, 0);
					} else {
						parcel.writeInt(0);
					}
					// Code 1 must equal TRANSACTION_callbackTemperatureList. Flags 0 makes this a
					// synchronous call that waits for the receiver.
					mRemote.transact(1, parcel, parcel1, 0);
					// Any exception recorded by the receiver is rethrown here.
					parcel1.readException();
				} finally {
					// Both parcels are recycled on every path, including failure.
					parcel1.recycle();
					parcel.recycle();
				}
			}

			public IBinder asBinder() {
				return mRemote;
			}

			public String getInterfaceDescriptor() {
				return "com.lge.bioitplatform.sdservice.service.HealthSensorManagerTemperatureCallback";
			}
		}

	}

	void callbackTemperatureList(int response,
			TemperatureList temperaturelist) throws RemoteException;
}
