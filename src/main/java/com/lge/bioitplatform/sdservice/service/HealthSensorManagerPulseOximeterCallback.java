/*
 * Delivers a PulseOximeterList and an int status code to a callback object that may live in
 * another process. Stub.asInterface turns an IBinder into either the local Stub implementation or
 * a Proxy. The Proxy serialises the int, a 1/0 presence flag and the list, then sends transaction
 * 1. Stub.onTransact on the receiving side checks the token, reads the fields in the same order
 * and calls callbackPulseOximeterList. The write order in the Proxy and the read order in
 * onTransact must stay in step.
 */
package com.lge.bioitplatform.sdservice.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.lge.bioitplatform.sdservice.data.bio.PulseOximeterList;

public interface HealthSensorManagerPulseOximeterCallback extends IInterface {
	public static abstract class Stub extends Binder implements
			HealthSensorManagerPulseOximeterCallback {
		private static final String DESCRIPTOR = "com.lge.bioitplatform.sdservice.service.HealthSensorManagerPulseOximeterCallback";
		static final int TRANSACTION_callbackPulseOximeterList = 1;

		public Stub() {
			// Without this registration, queryLocalInterface would not find the object, and
			// same-process callers would be routed through a Proxy.
			attachInterface(this, "com.lge.bioitplatform.sdservice.service.HealthSensorManagerPulseOximeterCallback");
		}

		/**
		 * Returns null for a null binder. A binder that is not this interface locally gets a fresh
		 * Proxy each time.
		 */
		public static HealthSensorManagerPulseOximeterCallback asInterface(
				IBinder iBinder) {
			HealthSensorManagerPulseOximeterCallback healthsensormanagerpulseoximetercallback = null;
			if (iBinder != null) {
				IInterface iinterface = iBinder
						.queryLocalInterface("com.lge.bioitplatform.sdservice.service.HealthSensorManagerPulseOximeterCallback");
				if (iinterface != null
						&& (iinterface instanceof HealthSensorManagerPulseOximeterCallback))
					healthsensormanagerpulseoximetercallback = (HealthSensorManagerPulseOximeterCallback) iinterface;
				else
					healthsensormanagerpulseoximetercallback = new Proxy(
							iBinder);
			}
			return healthsensormanagerpulseoximetercallback;
		}

		public IBinder asBinder() {
			return this;
		}

		public boolean onTransact(int response, Parcel data, Parcel reply,
				int flags) throws RemoteException {
			boolean flag1 = true;
			switch (response) {
				case TRANSACTION_callbackPulseOximeterList:
					data
							.enforceInterface("com.lge.bioitplatform.sdservice.service.HealthSensorManagerPulseOximeterCallback");
					int res = data.readInt();
					PulseOximeterList pulseoximeterlist = null;
					// A flag of 0 leaves pulseoximeterlist null; the receiver's implementation is
					// called with null in that case.
					if (data.readInt() != 0)
						pulseoximeterlist = PulseOximeterList.CREATOR
								.createFromParcel(data);
					callbackPulseOximeterList(res, pulseoximeterlist);
					// The reply must contain this marker, because the Proxy reads it back with
					// readException.
					reply.writeNoException();
					return flag1;
				// This code is answered with the descriptor string only; no callback runs.
				case 1598968902:
					reply
							.writeString("com.lge.bioitplatform.sdservice.service.HealthSensorManagerPulseOximeterCallback");
					return flag1;
				default:
					// Codes not handled here are delegated to Binder, whose result becomes the
					// return value.
					return super.onTransact(response, data, reply, flags);
			}
		}

		private static class Proxy implements
				HealthSensorManagerPulseOximeterCallback {
			private IBinder mRemote;

			Proxy(IBinder iBinder) {
				mRemote = iBinder;
			}

			public void callbackPulseOximeterList(int response,
					PulseOximeterList pulseoximeterlist) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel1 = Parcel.obtain();
				try {
					parcel
							.writeInterfaceToken("com.lge.bioitplatform.sdservice.service.HealthSensorManagerPulseOximeterCallback");
					parcel.writeInt(response);
					// The presence flag lets a null list travel. For example, null is sent as the
					// response int and then 0, with no payload.
					if (pulseoximeterlist != null) {
						parcel.writeInt(1);
						pulseoximeterlist.writeToParcel(parcel, 0);
					} else {
						parcel.writeInt(0);
					}
					// Transaction 1 must equal TRANSACTION_callbackPulseOximeterList. Flags 0
					// blocks until the receiver has replied.
					mRemote.transact(1, parcel, parcel1, 0);
					// Turns an exception recorded by the receiving process into a local throw.
					parcel1.readException();
				} finally {
					// Recycling in finally returns the pooled parcels even when the transaction
					// fails.
					parcel1.recycle();
					parcel.recycle();
				}

			}

			public IBinder asBinder() {
				return mRemote;
			}

			public String getInterfaceDescriptor() {
				return "com.lge.bioitplatform.sdservice.service.HealthSensorManagerPulseOximeterCallback";
			}
		}
	}

	void callbackPulseOximeterList(int response,
			PulseOximeterList pulseoximeterlist) throws RemoteException;
}
