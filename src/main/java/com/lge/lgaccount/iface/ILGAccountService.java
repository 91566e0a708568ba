/*
 * Defines a Binder contract with five argument-free callbacks that each return a boolean. A caller
 * in another process wraps the remote binder with Stub.asInterface and gets a Proxy. The Proxy
 * writes only the interface token into a Parcel and sends one of the five transaction codes. On
 * the receiving side, Stub.onTransact checks that token, runs the matching method, and writes a
 * no-exception header followed by 1 or 0. When the binder lives in the same process, asInterface
 * returns the local object, so calls run directly with no Parcel.
 */
package com.lge.lgaccount.iface;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface used to deliver LG Account change callbacks to an {@link LGAccountService}. <br>
 * 
 */
public interface ILGAccountService extends IInterface {
	public static abstract class Stub extends Binder implements
			ILGAccountService {
		/**
		 * Both sides must use this exact string: the Proxy writes it as the interface token, and
		 * enforceInterface rejects a parcel carrying any other token.
		 */
		private static final String DESCRIPTOR = "com.lge.lgaccount.iface.ILGAccountService";

		/**
		 * The five transaction codes are shared by Stub and Proxy; renumbering one breaks calls
		 * with any peer still built with the old value.
		 */
		static final int TRANSACTION_accountAdded = 1;

		static final int TRANSACTION_accountRemoved = 2;

		static final int TRANSACTION_tokenUpdated = 3;

		static final int TRANSACTION_tosUpdated = 4;

		static final int TRANSACTION_userInfoChanged = 5;

		public Stub() {
			// Registering the descriptor lets queryLocalInterface find this stub, which is how
			// asInterface recognises a same-process binder.
			attachInterface(this, DESCRIPTOR);
		}

		public static ILGAccountService asInterface(IBinder obj) {
			if (obj == null)
				return null;

			// A local implementation is used directly; otherwise, including a binder from another
			// process, calls are wrapped in a Proxy that marshals them.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin != null && iin instanceof ILGAccountService)
				return (ILGAccountService) iin;

			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
			// Binder's interface query gets the descriptor back, so a peer can check which
			// contract this binder serves.
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_accountAdded: {
				// Rejects callers whose parcel does not start with this descriptor before any
				// callback runs.
				data.enforceInterface(DESCRIPTOR);
				boolean result = accountAdded();
				reply.writeNoException();
				// The boolean travels as an int; the Proxy treats any nonzero value as true.
				reply.writeInt(result ? 1 : 0);
				return true;
			}
			case TRANSACTION_accountRemoved: {
				data.enforceInterface(DESCRIPTOR);
				boolean result = accountRemoved();
				reply.writeNoException();
				reply.writeInt(result ? 1 : 0);
				return true;
			}
			case TRANSACTION_tokenUpdated: {
				data.enforceInterface(DESCRIPTOR);
				boolean result = tokenUpdated();
				reply.writeNoException();
				reply.writeInt(result ? 1 : 0);
				return true;
			}
			case TRANSACTION_tosUpdated: {
				data.enforceInterface(DESCRIPTOR);
				boolean result = tosUpdated();
				reply.writeNoException();
				reply.writeInt(result ? 1 : 0);
				return true;
			}
			case TRANSACTION_userInfoChanged: {
				data.enforceInterface(DESCRIPTOR);
				boolean result = userInfoChanged();
				reply.writeNoException();
				reply.writeInt(result ? 1 : 0);
				return true;
			}
			}
			// Codes outside 1 to 5 fall through to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements ILGAccountService {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			public IBinder asBinder() {
				return mRemote;
			}

			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			public boolean accountAdded() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// Flags 0 makes this a blocking two-way call, so the reply parcel is filled
					// when transact returns.
					mRemote.transact(Stub.TRANSACTION_accountAdded, _data,
							_reply, 0);
					// The reply order must mirror onTransact: the exception header is read first,
					// and a remote failure is rethrown here before the int is read.
					_reply.readException();
					_result = 0 != _reply.readInt();
				} finally {
					// Both parcels go back to the pool even when transact or readException throws.
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public boolean accountRemoved() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_accountRemoved, _data,
							_reply, 0);
					_reply.readException();
					_result = 0 != _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public boolean tokenUpdated() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_tokenUpdated, _data,
							_reply, 0);
					_reply.readException();
					_result = 0 != _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public boolean tosUpdated() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_tosUpdated, _data, _reply,
							0);
					_reply.readException();
					_result = 0 != _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public boolean userInfoChanged() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_userInfoChanged, _data,
							_reply, 0);
					_reply.readException();
					_result = 0 != _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
		}
	}

	/**
	 * Each implementation's return value becomes the boolean the remote caller receives.
	 */
	boolean accountAdded() throws RemoteException;

	boolean accountRemoved() throws RemoteException;

	boolean tokenUpdated() throws RemoteException;

	boolean tosUpdated() throws RemoteException;

	boolean userInfoChanged() throws RemoteException;
}
