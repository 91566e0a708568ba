/*
 * Carries a response code and an optional ActivityList across a Binder boundary to a single
 * callback method. Stub.asInterface gives a sender either the local Stub subclass or a Proxy
 * around a remote binder. The Proxy flattens the arguments in a fixed order: descriptor token,
 * response, presence marker, then the list. Stub.onTransact reads that same sequence, so changing
 * one side without the other corrupts every call.
 */
package com.lge.bioitplatform.sdservice.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.lge.bioitplatform.sdservice.data.bio.ActivityList;

public interface HealthSensorManagerActivityCallback extends IInterface {
    /**
     * The receiver sees data as null whenever the sender passed null, because only a zero marker
     * crosses the boundary.
     */
    void callbackActivityList(int response, ActivityList data) throws RemoteException;

    abstract class Stub extends Binder implements HealthSensorManagerActivityCallback{
        private static final String DESCRIPTOR = "com.lge.bioitplatform.sdservice.service.HealthSensorManagerActivityCallback";
        static final int TRANSACTION_callbackActivityList = 1;

        public Stub() {
            // attachInterface is what makes a later queryLocalInterface with this descriptor
            // return this object instead of null.
            this.attachInterface(this, "com.lge.bioitplatform.sdservice.service.HealthSensorManagerActivityCallback");
        }

        public static HealthSensorManagerActivityCallback asInterface(IBinder obj) {
            HealthSensorManagerActivityCallback result;
            if (obj == null) {
                result = null;
            } else {
                IInterface localInterface = obj.queryLocalInterface("com.lge.bioitplatform.sdservice.service.HealthSensorManagerActivityCallback");
                // The instanceof check keeps a local object registered under this descriptor with
                // another type from being cast; that case falls through to a Proxy.
                if (localInterface != null && localInterface instanceof HealthSensorManagerActivityCallback) {
                    result = (HealthSensorManagerActivityCallback)localInterface;
                } else {
                    result = new Proxy(obj);
                }
            }

            return result;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean handled;
            switch(code) {
                case 1:
                    // Throws if the token at the head of the parcel differs from this descriptor,
                    // so no data is read from a foreign parcel.
                    data.enforceInterface("com.lge.bioitplatform.sdservice.service.HealthSensorManagerActivityCallback");
                    int response;
                    ActivityList list;
                    response = data.readInt();
                    // This marker pairs with the 1 or 0 that the Proxy writes before the list.
                    if (data.readInt() != 0) {
                        list = ActivityList.CREATOR.createFromParcel(data);
                    } else {
                        list = null;
                    }

                    this.callbackActivityList(response, list);
                    // Marks the reply as successful for the Proxy's readException call.
                    reply.writeNoException();
                    handled = true;
                    break;
                case 1598968902:
                    reply.writeString("com.lge.bioitplatform.sdservice.service.HealthSensorManagerActivityCallback");
                    handled = true;
                    break;
                default:
                    // Codes other than 1 and the descriptor query are left to Binder's default
                    // handling, which reports whether they were handled.
                    handled = super.onTransact(code, data, reply, flags);
            }

            return handled;
        }

        private static class Proxy implements HealthSensorManagerActivityCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.lge.bioitplatform.sdservice.service.HealthSensorManagerActivityCallback";
            }

            public void callbackActivityList(int response, ActivityList data) throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    request.writeInterfaceToken("com.lge.bioitplatform.sdservice.service.HealthSensorManagerActivityCallback");
                    request.writeInt(response);
                    if (data != null) {
                        request.writeInt(1);
                        data.writeToParcel(request, 0);
                    } else {
                        request.writeInt(0);
                    }

                    // Uses code 1, the same value as TRANSACTION_callbackActivityList. With flags
                    // 0 the caller waits for the reply.
                    this.mRemote.transact(1, request, reply, 0);
                    // An exception recorded by the receiver in the reply is rethrown here in the
                    // caller.
                    reply.readException();
                } finally {
                    // Both parcels come from Parcel.obtain, so they are always handed back, even
                    // on failure.
                    reply.recycle();
                    request.recycle();
                }

            }
        }
    }
}
