/*
 * Defines a one-method Binder callback that carries two ints, split into the usual Stub and Proxy
 * pair. A holder of a remote IBinder gets a Proxy from asInterface, and its callbackResponse
 * writes the interface token and both ints into a Parcel, then transacts. On the receiving side,
 * Stub.onTransact checks the token, reads the ints in the same order and calls the implementation.
 * Both ends must agree on the descriptor, the transaction code and the order of the ints.
 */
package com.lge.bioitplatform.sdservice.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface HealthServerManagerCallback extends IInterface {

    void callbackResponse(int caller, int response) throws RemoteException;

    abstract class Stub extends Binder implements HealthServerManagerCallback {

        /**
         * Serves as the interface token in each transaction Parcel and as the key for the
         * local-interface lookup.
         */
        private static final String DESCRIPTOR = "com.lge.bioitplatform.sdservice.service.HealthServerManagerCallback";
        /**
         * First user transaction code; the Proxy and onTransact must use the same value.
         */
        static final int TRANSACTION_callbackResponse = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            // Registers this object under DESCRIPTOR, so that queryLocalInterface in the same
            // process returns it.
            attachInterface(this, DESCRIPTOR);
        }

        public static HealthServerManagerCallback asInterface(IBinder obj) {

            if (obj == null) {
                return null;
            }

            // In the same process this yields the Stub itself and calls skip marshalling; across
            // processes it is null and a Proxy wraps the binder.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);

            if (iin != null && iin instanceof HealthServerManagerCallback) {
                return (HealthServerManagerCallback) iin;
            }

            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int result) throws RemoteException {

            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }

                case TRANSACTION_callbackResponse: {
                    // Rejects a parcel whose leading token is not DESCRIPTOR; it must run before
                    // the ints are read.
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    int _arg1;
                    _arg1 = data.readInt();
                    this.callbackResponse(_arg0, _arg1);
                    // Lets the Proxy's readException see success.
                    reply.writeNoException();
                    return true;
                }
            }

            return super.onTransact(code, data, reply, result);
        }

        private static class Proxy implements HealthServerManagerCallback {
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void callbackResponse(int responseFor, int response) throws RemoteException {
                Parcel localParcelData = Parcel.obtain();
                Parcel localParcelReply = Parcel.obtain();
                try {
                    localParcelData.writeInterfaceToken(DESCRIPTOR);
                    localParcelData.writeInt(responseFor);
                    localParcelData.writeInt(response);
                    // Flags 0 make this a blocking call that waits for the reply.
                    mRemote.transact(TRANSACTION_callbackResponse, localParcelData, localParcelReply, 0);
                    // Rethrows on this side any exception the remote side wrote into the reply.
                    localParcelReply.readException();
                } finally {
                    // Both parcels are recycled even when transact or readException throws.
                    localParcelReply.recycle();
                    localParcelData.recycle();
                }
            }
        }
    }
}
