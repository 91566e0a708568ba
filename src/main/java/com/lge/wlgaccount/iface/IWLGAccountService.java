/*
 * Defines a Binder interface of five calls that take no arguments and return a boolean, with a
 * Stub for the serving side and a Proxy for callers. Callers get the interface from asInterface.
 * It returns the local object when the binder is in the same process, and otherwise a Proxy. The
 * Proxy writes the interface token and a transaction code. The Stub's onTransact checks the token,
 * runs the matching method and writes the boolean back as an int. Both sides depend on the same
 * DESCRIPTOR and the same code numbering.
 */
package com.lge.wlgaccount.iface;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IWLGAccountService extends IInterface {
	public boolean accountAdded() throws RemoteException;

	public boolean accountRemoved() throws RemoteException;

	public boolean tokenUpdated() throws RemoteException;

	public boolean tosUpdated() throws RemoteException;

	public boolean userInfoChanged() throws RemoteException;

	public static abstract class Stub extends Binder implements
			IWLGAccountService {
		private static final String DESCRIPTOR = "com.lge.wlgaccount.iface.IWLGAccountService";

		/**
		 * Codes run consecutively from FIRST_CALL_TRANSACTION. Proxy and Stub must use the same
		 * number for each method, so inserting or reordering one shifts every later call.
		 */
		static final int TRANSACTION_accountAdded = IBinder.FIRST_CALL_TRANSACTION + 0;

		static final int TRANSACTION_accountRemoved = IBinder.FIRST_CALL_TRANSACTION + 1;

		static final int TRANSACTION_tokenUpdated = IBinder.FIRST_CALL_TRANSACTION + 2;

		static final int TRANSACTION_tosUpdated = IBinder.FIRST_CALL_TRANSACTION + 3;

		static final int TRANSACTION_userInfoChanged = IBinder.FIRST_CALL_TRANSACTION + 4;

		/**
		 * Registering this object under DESCRIPTOR lets queryLocalInterface find it for callers in
		 * the same process.
		 */
		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IWLGAccountService asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}
			// A non-null local interface means the binder lives in this process, so calls go
			// straight to the object with no parceling.
			final IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
			if ((iin != null) && (iin instanceof IWLGAccountService)) {
				return (IWLGAccountService) iin;
			}
			return new Proxy(binder);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flag)
				throws RemoteException {
			switch (code) {
			// Answers the framework's descriptor query.
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_accountAdded: {
				// enforceInterface throws SecurityException when the incoming token is not
				// DESCRIPTOR, so mismatched callers never reach the method.
				data.enforceInterface(DESCRIPTOR);
				boolean _result = accountAdded();
				// The reply is an exception header followed by one int, 1 for true and 0 for
				// false, which is the layout Proxy reads.
				reply.writeNoException();
				reply.writeInt((_result) ? 1 : 0);
				return true;
			}
			case TRANSACTION_accountRemoved: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result = accountRemoved();
				reply.writeNoException();
				reply.writeInt((_result) ? 1 : 0);
				return true;
			}
			case TRANSACTION_tokenUpdated: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result = tokenUpdated();
				reply.writeNoException();
				reply.writeInt((_result) ? 1 : 0);
				return true;
			}
			case TRANSACTION_tosUpdated: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result = tosUpdated();
				reply.writeNoException();
				reply.writeInt((_result) ? 1 : 0);
				return true;
			}
			case TRANSACTION_userInfoChanged: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result = userInfoChanged();
				reply.writeNoException();
				reply.writeInt((_result) ? 1 : 0);
				return true;
			}
			}
			// Unknown codes fall through to Binder's default handling.
			return super.onTransact(code, data, reply, flag);
		}

		private static class Proxy implements IWLGAccountService {
			private IBinder mRemote;

			Proxy(IBinder binder) {
				mRemote = binder;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			@Override
			public boolean accountAdded() throws RemoteException {
				// Each proxy call obtains two pooled parcels and recycles them in finally, so they
				// go back to the pool even when transact or readException throws.
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// Flag 0 makes this a blocking call that waits for the remote reply.
					mRemote.transact(TRANSACTION_accountAdded, _data, _reply, 0);
					// readException rethrows any exception the remote side wrote, before the
					// result is read.
					_reply.readException();
					_result = (_reply.readInt() != 0);
				} finally {
					_reply.recycle();
					_data.recycle();
				}

				return _result;
			}

			@Override
			public boolean accountRemoved() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_accountRemoved, _data, _reply, 0);
					_reply.readException();
					_result = (_reply.readInt() != 0);
				} finally {
					_reply.recycle();
					_data.recycle();
				}

				return _result;
			}

			@Override
			public boolean tokenUpdated() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_tokenUpdated, _data, _reply, 0);
					_reply.readException();
					_result = (_reply.readInt() != 0);
				} finally {
					_reply.recycle();
					_data.recycle();
				}

				return _result;
			}

			@Override
			public boolean tosUpdated() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_tosUpdated, _data, _reply, 0);
					_reply.readException();
					_result = (_reply.readInt() != 0);
				} finally {
					_reply.recycle();
					_data.recycle();
				}

				return _result;
			}

			@Override
			public boolean userInfoChanged() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_userInfoChanged, _data, _reply, 0);
					_reply.readException();
					_result = (_reply.readInt() != 0);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
		}
	}
}
