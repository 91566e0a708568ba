/*
 * Sends a StressList together with an int status code to a callback receiver through Binder.
 * Stub.asInterface gives callers either the in-process Stub implementation or a Proxy over the
 * remote binder. Proxy.callbackStressList packs the token, the int, a 1/0 presence flag and the
 * list, then transacts with TRANSACTION_callbackStressList. Stub.onTransact verifies the token,
 * unpacks in the same order and calls the receiver's callbackStressList. Both sides depend on that
 * shared field order and on the shared code value 1.
 */
package com.lge.bioitplatform.sdservice.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.lge.bioitplatform.sdservice.data.bio.StressList;

public interface HealthSensorManagerStressCallback extends IInterface {
	public static abstract class Stub extends Binder implements HealthSensorManagerStressCallback {
		private static final String DESCRIPTOR = "com.lge.bioitplatform.sdservice.service.HealthSensorManagerStressCallback";
		static final int TRANSACTION_callbackStressList = 1;

		public Stub() {
			// Binds this object to the descriptor so that queryLocalInterface can find it for
			// same-process callers.
			attachInterface(this, "com.lge.bioitplatform.sdservice.service.HealthSensorManagerStressCallback");
		}

		/**
		 * Yields null for a null binder, the local object when one of this type is registered, and
		 * otherwise a newly built Proxy.
		 */
		public static HealthSensorManagerStressCallback asInterface(
				IBinder iBinder) {
			HealthSensorManagerStressCallback healthsensormanagerstresscallback = null;
			if (iBinder != null) {
				IInterface iinterface = iBinder
						.queryLocalInterface("com.lge.bioitplatform.sdservice.service.HealthSensorManagerStressCallback");
				if (iinterface != null
						&& (iinterface instanceof HealthSensorManagerStressCallback))
					healthsensormanagerstresscallback = (HealthSensorManagerStressCallback) iinterface;
				else
					healthsensormanagerstresscallback = new Proxy(
							iBinder);
			}
			return healthsensormanagerstresscallback;
		}

		public IBinder asBinder() {
			return this;
		}

		public boolean onTransact(int response, Parcel data, Parcel reply,
				int flags) throws RemoteException {
			boolean flag = true;
			switch (response) {
				case TRANSACTION_callbackStressList:
					// The token written first by the Proxy must equal this descriptor, or the call
					// is refused.
					data
							.enforceInterface("com.lge.bioitplatform.sdservice.service.HealthSensorManagerStressCallback");
					int res = data.readInt();
					StressList stresslist = null;
					// A 0 flag means the sender passed null, so stresslist is left null. A nonzero
					// flag means the list's fields follow.
					if (data.readInt() != 0)
						stresslist = StressList.CREATOR
								.createFromParcel(data);
					callbackStressList(res, stresslist);
					// Lets the Proxy's readException see that no exception occurred.
					reply.writeNoException();
					flag = true;
					break;
				// For this code only the descriptor string is written back.
				case 1598968902:
					reply
							.writeString("com.lge.bioitplatform.sdservice.service.HealthSensorManagerStressCallback");
					flag = true;
					break;
				default:
					// Codes not handled here are passed to Binder, and its result is kept in flag.
					flag = super.onTransact(response, data, reply, flags);
					break;
			}
			return flag;
		}

		private static class Proxy implements HealthSensorManagerStressCallback {
			private IBinder mRemote;

			Proxy(IBinder iBinder) {
				mRemote = iBinder;
			}

			public void callbackStressList(int response, StressList stresslist)
					throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel1 = Parcel.obtain();
				try {
					parcel
							.writeInterfaceToken("com.lge.bioitplatform.sdservice.service.HealthSensorManagerStressCallback");
					parcel.writeInt(response);
					// A null list is sent as the response int followed by 0. A non-null list is
					// sent as the int, then 1, then its own fields.
					if (stresslist != null) {
						parcel.writeInt(1);
						stresslist.writeToParcel(parcel, 0);
					} else {
						parcel.writeInt(0);
					}
					// Uses the same constant that onTransact switches on. Flags 0 waits for the
					// reply.
					mRemote.transact(TRANSACTION_callbackStressList, parcel, parcel1, 0);
					// Propagates an exception raised in the receiver back to this caller.
					parcel1.readException();
				} finally {
					// Parcels are returned to the pool on every path, including when an exception
					// is thrown.
					parcel1.recycle();
					parcel.recycle();
				}
			}

			public IBinder asBinder() {
				return mRemote;
			}

			public String getInterfaceDescriptor() {
				return "com.lge.bioitplatform.sdservice.service.HealthSensorManagerStressCallback";
			}
		}

	}

	void callbackStressList(int response, StressList stresslist)
			throws RemoteException;
}
