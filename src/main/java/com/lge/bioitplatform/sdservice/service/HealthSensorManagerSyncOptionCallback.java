/*
 * Reports a SyncOption and an int status code back to a registered callback, possibly across
 * processes via Binder. Stub.asInterface resolves an IBinder to the local implementation or to a
 * Proxy. The Proxy writes token, int, presence flag and the SyncOption, then sends transaction 1.
 * Stub.onTransact reads them back in that exact order before calling callbackSyncOption. A
 * mismatch in field order between the two sides would corrupt every later read from the parcel.
 */
package com.lge.bioitplatform.sdservice.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.lge.bioitplatform.sdservice.data.common.SyncOption;

public interface HealthSensorManagerSyncOptionCallback extends IInterface {
	public static abstract class Stub extends Binder implements
			HealthSensorManagerSyncOptionCallback {
		private static final String DESCRIPTOR = "com.lge.bioitplatform.sdservice.service.HealthSensorManagerSyncOptionCallback";
		static final int TRANSACTION_callbackSyncOption = 1;

		public Stub() {
			// The attached descriptor is what queryLocalInterface in asInterface matches against
			// for same-process callers.
			attachInterface(this, "com.lge.bioitplatform.sdservice.service.HealthSensorManagerSyncOptionCallback");
		}

		/**
		 * A null binder returns null. A binder lacking a local implementation of this type is
		 * wrapped in a new Proxy per call.
		 */
		public static HealthSensorManagerSyncOptionCallback asInterface(
				IBinder iBinder) {
			HealthSensorManagerSyncOptionCallback healthsensormanagersyncoptioncallback = null;
			if (iBinder != null) {
				IInterface iinterface = iBinder
						.queryLocalInterface("com.lge.bioitplatform.sdservice.service.HealthSensorManagerSyncOptionCallback");
				if (iinterface != null
						&& (iinterface instanceof HealthSensorManagerSyncOptionCallback))
					healthsensormanagersyncoptioncallback = (HealthSensorManagerSyncOptionCallback) iinterface;
				else
					healthsensormanagersyncoptioncallback = new Proxy(
							iBinder);
			}
			return healthsensormanagersyncoptioncallback;
		}

		public IBinder asBinder() {
			return this;
		}

		public boolean onTransact(int response, Parcel data, Parcel reply,
				int flags) throws RemoteException {
			boolean flag1 = true;
			switch (response) {
				case TRANSACTION_callbackSyncOption:
					// Checks that the incoming parcel was written for this interface before
					// reading anything.
					data
							.enforceInterface("com.lge.bioitplatform.sdservice.service.HealthSensorManagerSyncOptionCallback");
					int res = data.readInt();
					SyncOption syncoption = null;
					// With a 0 flag no SyncOption bytes follow, and the callback receives null.
					if (data.readInt() != 0)
						syncoption = SyncOption.CREATOR
								.createFromParcel(data);
					callbackSyncOption(res, syncoption);
					// The Proxy's readException consumes this header, so it must be written after
					// the callback returns.
					reply.writeNoException();
					return flag1;
				// Returns the descriptor string in the reply without calling the callback.
				case 1598968902:
					reply
							.writeString("com.lge.bioitplatform.sdservice.service.HealthSensorManagerSyncOptionCallback");
					return flag1;
				default:
					// Unhandled codes are delegated to Binder and its result is returned.
					return super.onTransact(response, data, reply, flags);
			}
		}

		private static class Proxy implements
				HealthSensorManagerSyncOptionCallback {
			private IBinder mRemote;

			Proxy(IBinder iBinder) {
				mRemote = iBinder;
			}

			public void callbackSyncOption(int response, SyncOption syncoption)
					throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel1 = Parcel.obtain();
				try {
					parcel
							.writeInterfaceToken("com.lge.bioitplatform.sdservice.service.HealthSensorManagerSyncOptionCallback");
					parcel.writeInt(response);
					// The flag written here is the same flag onTransact tests. For example, a null
					// syncoption produces the response int and then 0.
					if (syncoption != null) {
						parcel.writeInt(1);
						syncoption.writeToParcel(parcel, 0);
					} else {
						parcel.writeInt(0);
					}
					// Code 1 must match TRANSACTION_callbackSyncOption. Flags 0 makes the caller
					// block until the reply arrives.
					mRemote.transact(1, parcel, parcel1, 0);
					// Raises locally any exception that the receiving side wrote into the reply.
					parcel1.readException();
				} finally {
					// Releasing both parcels in finally keeps the pool from leaking when transact
					// throws.
					parcel1.recycle();
					parcel.recycle();
				}
			}

			public IBinder asBinder() {
				return mRemote;
			}

			public String getInterfaceDescriptor() {
				return "com.lge.bioitplatform.sdservice.service.HealthSensorManagerSyncOptionCallback";
			}

		}

	}

	void callbackSyncOption(int response, SyncOption syncoption)
			throws RemoteException;
}
