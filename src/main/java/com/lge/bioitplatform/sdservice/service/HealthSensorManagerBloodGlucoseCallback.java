/*
 * Passes a response code and an optional BloodGlucoseList to a callback that may live in another
 * process. Implementers extend Stub and supply callbackBloodGlucoseList. Senders wrap the target
 * binder with Stub.asInterface, which returns either the local object or a Proxy.
 * Proxy.callbackBloodGlucoseList serialises its arguments and transacts code 1. Stub.onTransact
 * deserialises them in matching order and invokes the implementation on the receiving side.
 */
package com.lge.bioitplatform.sdservice.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.lge.bioitplatform.sdservice.data.bio.BloodGlucoseList;

public interface HealthSensorManagerBloodGlucoseCallback extends IInterface {
    /**
     * Delivery is synchronous for a remote caller, because the Proxy blocks until this method has
     * returned on the receiver.
     */
    void callbackBloodGlucoseList(int response, BloodGlucoseList data) throws RemoteException;

    public static abstract class Stub extends Binder implements HealthSensorManagerBloodGlucoseCallback {
        private static final String DESCRIPTOR = "com.lge.bioitplatform.sdservice.service.HealthSensorManagerBloodGlucoseCallback";
        static final int TRANSACTION_callbackBloodGlucoseList = 1;

        public Stub() {
            // Binding the descriptor to this instance lets asInterface recognise a same-process
            // receiver and call it directly.
            this.attachInterface(this, "com.lge.bioitplatform.sdservice.service.HealthSensorManagerBloodGlucoseCallback");
        }

        public static HealthSensorManagerBloodGlucoseCallback asInterface(IBinder obj) {
            HealthSensorManagerBloodGlucoseCallback result;
            // Passing a null binder gives back null rather than a Proxy.
            if (obj == null) {
                result = null;
            } else {
                IInterface localInterface = obj.queryLocalInterface("com.lge.bioitplatform.sdservice.service.HealthSensorManagerBloodGlucoseCallback");
                if (localInterface != null && localInterface instanceof HealthSensorManagerBloodGlucoseCallback) {
                    result = (HealthSensorManagerBloodGlucoseCallback) localInterface;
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
                    // The descriptor token written first by the Proxy must match here, or the call
                    // is refused before any argument is read.
                    data.enforceInterface("com.lge.bioitplatform.sdservice.service.HealthSensorManagerBloodGlucoseCallback");
                    int response;
                    BloodGlucoseList list;
                    response = data.readInt();
                    // Zero stands for a null list; any other value means BloodGlucoseList.CREATOR
                    // must read the list's fields next.
                    if (data.readInt() != 0) {
                        list = BloodGlucoseList.CREATOR.createFromParcel(data);
                    } else {
                        list = null;
                    }

                    this.callbackBloodGlucoseList(response, list);
                    // Without this header the Proxy's readException would misread the reply.
                    reply.writeNoException();
                    handled = true;
                    break;
                case 1598968902:
                    // Answers this code with just the descriptor string.
                    reply.writeString("com.lge.bioitplatform.sdservice.service.HealthSensorManagerBloodGlucoseCallback");
                    handled = true;
                    break;
                default:
                    handled = super.onTransact(code, data, reply, flags);
            }

            return handled;
        }

        private static class Proxy implements HealthSensorManagerBloodGlucoseCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.lge.bioitplatform.sdservice.service.HealthSensorManagerBloodGlucoseCallback";
            }

            public void callbackBloodGlucoseList(int response, BloodGlucoseList data) throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    request.writeInterfaceToken("com.lge.bioitplatform.sdservice.service.HealthSensorManagerBloodGlucoseCallback");
                    request.writeInt(response);
                    // The marker written here tells onTransact whether to rebuild a list or pass
                    // null.
                    if (data != null) {
                        request.writeInt(1);
                        data.writeToParcel(request, 0);
                    } else {
                        request.writeInt(0);
                    }

                    // Synchronous transaction 1: flags 0 make the sender wait for onTransact on
                    // the receiving side to finish.
                    this.mRemote.transact(1, request, reply, 0);
                    // Surfaces, as a local exception, any failure the receiver wrote into the
                    // reply.
                    reply.readException();
                } finally {
                    // Recycling in finally returns both parcels to the pool on every path,
                    // including a thrown RemoteException.
                    reply.recycle();
                    request.recycle();
                }

            }
        }
    }
}
