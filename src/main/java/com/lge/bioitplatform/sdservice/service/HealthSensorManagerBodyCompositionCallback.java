/*
 * Lets one process hand a response code and an optional BodyCompositionList to a callback in
 * another. An implementer extends Stub, and a sender calls Stub.asInterface on the implementer's
 * binder to get either that object or a Proxy. On the remote path,
 * Proxy.callbackBodyCompositionList writes the arguments, transacts code 1 and waits.
 * Stub.onTransact reads the arguments in the identical order and calls the implementation, so both
 * sides must keep the same field sequence.
 */
package com.lge.bioitplatform.sdservice.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.lge.bioitplatform.sdservice.data.bio.BodyCompositionList;

public interface HealthSensorManagerBodyCompositionCallback extends IInterface {
    /**
     * The data argument may arrive as null; only a zero marker is transmitted for it.
     */
    void callbackBodyCompositionList(int response, BodyCompositionList data) throws RemoteException;

    public static abstract class Stub extends Binder implements HealthSensorManagerBodyCompositionCallback {
        private static final String DESCRIPTOR = "com.lge.bioitplatform.sdservice.service.HealthSensorManagerBodyCompositionCallback";
        static final int TRANSACTION_callbackBodyCompositionList = 1;

        public Stub() {
            // Without this registration queryLocalInterface returns null, and even same-process
            // callers would go through a Proxy.
            this.attachInterface(this, "com.lge.bioitplatform.sdservice.service.HealthSensorManagerBodyCompositionCallback");
        }

        public static HealthSensorManagerBodyCompositionCallback asInterface(IBinder obj) {
            HealthSensorManagerBodyCompositionCallback result;
            // Returns null for a null binder instead of throwing.
            if (obj == null) {
                result = null;
            } else {
                IInterface localInterface = obj.queryLocalInterface("com.lge.bioitplatform.sdservice.service.HealthSensorManagerBodyCompositionCallback");
                if (localInterface != null && localInterface instanceof HealthSensorManagerBodyCompositionCallback) {
                    // A matching local object is returned as it is, so calls on it skip parcelling
                    // entirely.
                    result = (HealthSensorManagerBodyCompositionCallback) localInterface;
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
            switch (code) {
                case 1:
                    // The call is refused if the leading token does not equal this descriptor.
                    data.enforceInterface("com.lge.bioitplatform.sdservice.service.HealthSensorManagerBodyCompositionCallback");
                    int response;
                    BodyCompositionList list;
                    response = data.readInt();
                    // Marker 0 gives a null list; any nonzero marker makes
                    // BodyCompositionList.CREATOR read the list's fields from the rest of the
                    // parcel.
                    if (data.readInt() != 0) {
                        list = BodyCompositionList.CREATOR.createFromParcel(data);
                    } else {
                        list = null;
                    }

                    this.callbackBodyCompositionList(response, list);
                    // Records success in the reply so the sender's readException returns normally.
                    reply.writeNoException();
                    handled = true;
                    break;
                case 1598968902:
                    // This code is answered with the descriptor alone.
                    reply.writeString("com.lge.bioitplatform.sdservice.service.HealthSensorManagerBodyCompositionCallback");
                    handled = true;
                    break;
                default:
                    handled = super.onTransact(code, data, reply, flags);
            }

            return handled;
        }

        private static class Proxy implements HealthSensorManagerBodyCompositionCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.lge.bioitplatform.sdservice.service.HealthSensorManagerBodyCompositionCallback";
            }

            public void callbackBodyCompositionList(int response, BodyCompositionList data) throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    request.writeInterfaceToken("com.lge.bioitplatform.sdservice.service.HealthSensorManagerBodyCompositionCallback");
                    request.writeInt(response);
                    // The 1 written before the list is the flag onTransact tests to decide whether
                    // a list follows.
                    if (data != null) {
                        request.writeInt(1);
                        data.writeToParcel(request, 0);
                    } else {
                        request.writeInt(0);
                    }

                    // Flags 0 make the call blocking, and code 1 must stay equal to the case
                    // handled in onTransact.
                    this.mRemote.transact(1, request, reply, 0);
                    // Turns an error written by the receiver into an exception thrown here.
                    reply.readException();
                } finally {
                    // Both parcels are recycled on every exit path, whether the call succeeds or
                    // throws.
                    reply.recycle();
                    request.recycle();
                }

            }
        }
    }
}
