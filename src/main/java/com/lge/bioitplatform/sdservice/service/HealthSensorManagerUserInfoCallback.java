/*
 * Sends a Person and an int status code to a user-info callback, within a process or across
 * processes through Binder. Stub.asInterface maps an IBinder to the local Stub implementation or
 * to a Proxy. Proxy.callbackUserInfo parcels the token, the int, a presence flag and the Person,
 * and sends transaction 1. Stub.onTransact validates the token and reads the same fields in the
 * same order, then calls callbackUserInfo. The two sides must keep identical field order and the
 * same transaction code.
 */
package com.lge.bioitplatform.sdservice.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.lge.bioitplatform.sdservice.data.common.Person;

public interface HealthSensorManagerUserInfoCallback extends IInterface {
	public static abstract class Stub extends Binder implements
			HealthSensorManagerUserInfoCallback {
		private static final String DESCRIPTOR = "com.lge.bioitplatform.sdservice.service.HealthSensorManagerUserInfoCallback";
		static final int TRANSACTION_callbackUserInfo = 1;

		public Stub() {
			// Attaching under the descriptor lets queryLocalInterface find this object, so
			// same-process callers skip the Proxy.
			attachInterface(this, "com.lge.bioitplatform.sdservice.service.HealthSensorManagerUserInfoCallback");
		}

		/**
		 * Returns null for a null binder, the local object when it implements this interface, and
		 * otherwise a new Proxy.
		 */
		public static HealthSensorManagerUserInfoCallback asInterface(
				IBinder iBinder) {
			HealthSensorManagerUserInfoCallback healthsensormanageruserinfocallback = null;
			if (iBinder != null) {
				IInterface iinterface = iBinder
						.queryLocalInterface("com.lge.bioitplatform.sdservice.service.HealthSensorManagerUserInfoCallback");
				if (iinterface != null
						&& (iinterface instanceof HealthSensorManagerUserInfoCallback))
					healthsensormanageruserinfocallback = (HealthSensorManagerUserInfoCallback) iinterface;
				else
					healthsensormanageruserinfocallback = new Proxy(iBinder);
			}
			return healthsensormanageruserinfocallback;
		}

		public IBinder asBinder() {
			return this;
		}

		public boolean onTransact(int response, Parcel data, Parcel reply,
				int flags) throws RemoteException {
			boolean flag1 = true;
			switch (response) {
				case TRANSACTION_callbackUserInfo:
					// The call is refused if the sender's token is not this descriptor.
					data
							.enforceInterface("com.lge.bioitplatform.sdservice.service.HealthSensorManagerUserInfoCallback");
					int res = data.readInt();
					Person person = null;
					// A 0 flag means the sender passed no Person, and callbackUserInfo receives
					// null. Nonzero means Person fields follow.
					if (data.readInt() != 0)
						person = Person.CREATOR
								.createFromParcel(data);
					callbackUserInfo(res, person);
					// Lets readException on the Proxy side complete without throwing.
					reply.writeNoException();
					return flag1;
				// For this code the stub only writes back its descriptor string.
				case 1598968902:
					reply
							.writeString("com.lge.bioitplatform.sdservice.service.HealthSensorManagerUserInfoCallback");
					return flag1;
				default:
					// Binder handles any other code, and its result is returned.
					return super.onTransact(response, data, reply, flags);
			}
		}

		private static class Proxy implements
				HealthSensorManagerUserInfoCallback {
			private IBinder mRemote;

			Proxy(IBinder iBinder) {
				mRemote = iBinder;
			}

			public void callbackUserInfo(int response, Person person)
					throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel1 = Parcel.obtain();
				try {
					parcel
							.writeInterfaceToken("com.lge.bioitplatform.sdservice.service.HealthSensorManagerUserInfoCallback");
					parcel.writeInt(response);
					// A null person becomes the response int followed by 0. A non-null person
					// becomes the int, 1 and its own fields, matching onTransact's read.
					if (person != null) {
						parcel.writeInt(1);
						person.writeToParcel(parcel, 0);
					} else {
						parcel.writeInt(0);
					}
					// Transaction 1 matches TRANSACTION_callbackUserInfo. Flags 0 keeps the caller
					// waiting for the reply.
					mRemote.transact(1, parcel, parcel1, 0);
					// Surfaces in this process any exception raised by the remote implementation.
					parcel1.readException();
				} finally {
					// The pooled parcels are recycled whether the call succeeds or throws.
					parcel1.recycle();
					parcel.recycle();
				}

			}

			public IBinder asBinder() {
				return mRemote;
			}

			public String getInterfaceDescriptor() {
				return "com.lge.bioitplatform.sdservice.service.HealthSensorManagerUserInfoCallback";
			}
		}
	}

	void callbackUserInfo(int response, Person person) throws RemoteException;
}
