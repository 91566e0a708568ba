/*
 * Carries a PPGList result and an int status code from one process to another over Binder. A
 * holder of an IBinder calls Stub.asInterface and gets either the receiver's own Stub subclass or
 * a Proxy. Proxy.callbackPPGList writes the token, the int, a presence flag and the list into a
 * Parcel and sends transaction 1. Stub.onTransact reads those fields back in the same order and
 * calls the receiver's callbackPPGList.
 */
package com.lge.bioitplatform.sdservice.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.lge.bioitplatform.sdservice.data.bio.PPGList;

public interface HealthSensorManagerPPGCallback extends IInterface {
	public static abstract class Stub extends Binder implements
			HealthSensorManagerPPGCallback {
		private static final String DESCRIPTOR = "com.lge.bioitplatform.sdservice.service.HealthSensorManagerPPGCallback";
		static final int TRANSACTION_callbackPPGList = 1;

		public Stub() {
			// Registering this object under the descriptor lets queryLocalInterface hand back this
			// same object when caller and receiver share a process, so nothing is parcelled.
			attachInterface(this, "com.lge.bioitplatform.sdservice.service.HealthSensorManagerPPGCallback");
		}

		/**
		 * A null binder yields null. A binder whose local interface is not of this type is wrapped
		 * in a new Proxy on every call.
		 */
		public static HealthSensorManagerPPGCallback asInterface(IBinder iBinder) {
			HealthSensorManagerPPGCallback healthsensormanagerppgcallback = null;
			if (iBinder != null) {
				IInterface iinterface = iBinder
						.queryLocalInterface("com.lge.bioitplatform.sdservice.service.HealthSensorManagerPPGCallback");
				if (iinterface != null && (iinterface instanceof HealthSensorManagerPPGCallback))
					healthsensormanagerppgcallback = (HealthSensorManagerPPGCallback) iinterface;
				else
					healthsensormanagerppgcallback = new Proxy(iBinder);
			}
			return healthsensormanagerppgcallback;
		}

		public IBinder asBinder() {
			return this;
		}

		public boolean onTransact(int response, Parcel data, Parcel reply,
				int flags) throws RemoteException {
			boolean flag = true;

			switch (response) {
				case TRANSACTION_callbackPPGList:	//	response == 1
					// Rejects the call if the interface token that the Proxy wrote first does not
					// match this descriptor.
					data.enforceInterface("com.lge.bioitplatform.sdservice.service.HealthSensorManagerPPGCallback");

					int res = data.readInt();
					PPGList ppgList = null;

					// A 0 flag marks a null list, so ppgList stays null and the receiver must cope
					// with null. Any nonzero flag means a parcelled PPGList follows.
					if (data.readInt() != 0)
						ppgList = PPGList.CREATOR.createFromParcel(data);
					callbackPPGList(res, ppgList);
					// Writes the no-exception marker that lets the Proxy's readException return
					// normally.
					reply.writeNoException();
					flag = true;
					break;
				// For this code the stub answers with its descriptor string instead of dispatching
				// a callback.
				case 1598968902:
					reply.writeString("com.lge.bioitplatform.sdservice.service.HealthSensorManagerPPGCallback");
					flag = true;
					break;
				default:
					// Codes not handled here go to Binder's own handling, and its boolean result
					// is returned unchanged.
					flag = super.onTransact(response, data, reply, flags);
					break;
			}

			return flag;
		}

		private static class Proxy implements HealthSensorManagerPPGCallback {
			private IBinder mRemote;

			Proxy(IBinder iBinder) {
				mRemote = iBinder;
			}

			public void callbackPPGList(int response, PPGList ppgList)
					throws RemoteException {
				// The first parcel carries the request; the second receives the reply, which may
				// hold a remote exception.
				Parcel parcel = Parcel.obtain();
				Parcel parcel1 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken("com.lge.bioitplatform.sdservice.service.HealthSensorManagerPPGCallback");
					parcel.writeInt(response);
					// The 1/0 flag must match what onTransact reads. For example, a null list
					// sends only the response int followed by 0.
					if (ppgList != null) {
						parcel.writeInt(1);
						ppgList.writeToParcel(parcel, 0);
					} else {
						parcel.writeInt(0);
					}
					// Code 1 equals TRANSACTION_callbackPPGList, and flags 0 makes the call wait
					// for the reply rather than being one-way.
					mRemote.transact(1, parcel, parcel1, 0);
					// Rethrows any exception that the receiving side wrote into the reply.
					parcel1.readException();
				} finally {
					// Both parcels go back to the pool even when transact or readException throws.
					parcel1.recycle();
					parcel.recycle();
				}
			}

			public IBinder asBinder() {
				return mRemote;
			}

			public String getInterfaceDescriptor() {
				return "com.lge.bioitplatform.sdservice.service.HealthSensorManagerPPGCallback";
			}
		}

	}

	void callbackPPGList(int response, PPGList ppgList)
			throws RemoteException;
}
