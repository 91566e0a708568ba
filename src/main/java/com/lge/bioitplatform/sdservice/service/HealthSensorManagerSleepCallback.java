/*
 * Passes a SleepList and an int status code to a callback implementation, across processes through
 * Binder or directly within one process. Stub.asInterface chooses between the local implementation
 * and a Proxy. The Proxy flattens its arguments into a Parcel as token, int, presence flag and
 * then the list, and sends transaction 1. Stub.onTransact unpacks the same sequence and calls
 * callbackSleepList. Any change to the field order must be made on both sides together.
 */
package com.lge.bioitplatform.sdservice.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.lge.bioitplatform.sdservice.data.bio.SleepList;

public interface HealthSensorManagerSleepCallback extends IInterface {
	public static abstract class Stub extends Binder implements
			HealthSensorManagerSleepCallback {
		private static final String DESCRIPTOR = "com.lge.bioitplatform.sdservice.service.HealthSensorManagerSleepCallback";
		static final int TRANSACTION_callbackSleepList = 1;

		public Stub() {
			// Attaching under the descriptor is what lets asInterface return this object itself to
			// callers in the same process.
			attachInterface(this, "com.lge.bioitplatform.sdservice.service.HealthSensorManagerSleepCallback");
		}

		/**
		 * A null binder gives null. Otherwise the result is the local implementation when
		 * queryLocalInterface finds one of this type, or a new Proxy when it does not.
		 */
		public static HealthSensorManagerSleepCallback asInterface(
				IBinder iBinder) {
			HealthSensorManagerSleepCallback healthsensormanagersleepcallback = null;
			if (iBinder != null) {
				IInterface iinterface = iBinder
						.queryLocalInterface("com.lge.bioitplatform.sdservice.service.HealthSensorManagerSleepCallback");
				if (iinterface != null
						&& (iinterface instanceof HealthSensorManagerSleepCallback))
					healthsensormanagersleepcallback = (HealthSensorManagerSleepCallback) iinterface;
				else
					healthsensormanagersleepcallback = new Proxy(iBinder);
			}
			return healthsensormanagersleepcallback;
		}

		public IBinder asBinder() {
			return this;
		}

		public boolean onTransact(int response, Parcel data, Parcel reply,
				int flags) throws RemoteException {
			boolean flag1 = true;
			switch (response) {
				case TRANSACTION_callbackSleepList:
					// Fails the transaction if the sender's interface token differs from this
					// descriptor.
					data
							.enforceInterface("com.lge.bioitplatform.sdservice.service.HealthSensorManagerSleepCallback");
					int res = data.readInt();
					SleepList sleeplist = null;
					// Only a nonzero flag is followed by SleepList data. A 0 flag delivers null to
					// callbackSleepList.
					if (data.readInt() != 0)
						sleeplist = SleepList.CREATOR
								.createFromParcel(data);
					callbackSleepList(res, sleeplist);
					// Signals success to the Proxy, whose readException expects this header first.
					reply.writeNoException();
					return flag1;
				// Replies with the descriptor string and does not invoke the callback.
				case 1598968902:
					reply
							.writeString("com.lge.bioitplatform.sdservice.service.HealthSensorManagerSleepCallback");
					return flag1;
				default:
					// Other codes fall back to Binder's handling, and its result is returned.
					return super.onTransact(response, data, reply, flags);
			}
		}

		private static class Proxy implements HealthSensorManagerSleepCallback {
			private IBinder mRemote;

			Proxy(IBinder iBinder) {
				mRemote = iBinder;
			}

			public void callbackSleepList(int response, SleepList sleeplist)
					throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel1 = Parcel.obtain();
				try {
					parcel
							.writeInterfaceToken("com.lge.bioitplatform.sdservice.service.HealthSensorManagerSleepCallback");
					parcel.writeInt(response);
					// Writes 1 and then the list, or just 0 for null, mirroring the check in
					// onTransact.
					if (sleeplist != null) {
						parcel.writeInt(1);
						sleeplist.writeToParcel(parcel, 0);
					} else {
						parcel.writeInt(0);
					}
					// Code 1 matches TRANSACTION_callbackSleepList. Flags 0 makes this a blocking
					// two-way call.
					mRemote.transact(1, parcel, parcel1, 0);
					// Throws here if the remote implementation recorded an exception in the reply.
					parcel1.readException();
				} finally {
					// The finally block frees both parcels whether or not the call succeeded.
					parcel1.recycle();
					parcel.recycle();
				}
			}

			public IBinder asBinder() {
				return mRemote;
			}

			public String getInterfaceDescriptor() {
				return "com.lge.bioitplatform.sdservice.service.HealthSensorManagerSleepCallback";
			}
		}

	}

	void callbackSleepList(int response, SleepList sleeplist)
			throws RemoteException;
}
