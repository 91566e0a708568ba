/*
 * Transports a response code and an optional BloodPressureList through Binder to one callback
 * method. Stub.asInterface hands a caller either the receiver object, when it was registered in
 * this process, or a Proxy for a remote binder. The Proxy packs the token, the response, a 1 or 0
 * presence marker and, when present, the list into a Parcel. It then sends code 1. Stub.onTransact
 * unpacks those fields in the same order and calls the subclass's callbackBloodPressureList.
 */
package com.lge.bioitplatform.sdservice.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.lge.bioitplatform.sdservice.data.bio.BloodPressureList;

public interface HealthSensorManagerBloodPressureCallback extends IInterface {
    /**
     * A null data value survives the trip as null, because it is encoded as marker 0 with nothing
     * after it.
     */
    void callbackBloodPressureList(int response, BloodPressureList data) throws RemoteException;

    public static abstract class Stub extends Binder implements HealthSensorManagerBloodPressureCallback {
        private static final String DESCRIPTOR = "com.lge.bioitplatform.sdservice.service.HealthSensorManagerBloodPressureCallback";
        static final int TRANSACTION_callbackBloodPressureList = 1;

        public Stub() {
            // Registers this instance with the descriptor so that queryLocalInterface on it
            // returns the object itself.
            this.attachInterface(this, "com.lge.bioitplatform.sdservice.service.HealthSensorManagerBloodPressureCallback");
        }

        public static HealthSensorManagerBloodPressureCallback asInterface(IBinder obj) {
            HealthSensorManagerBloodPressureCallback result;
            // For a null binder there is nothing to wrap, so the method returns null.
            if (obj == null) {
                result = null;
            } else {
                IInterface localInterface = obj.queryLocalInterface("com.lge.bioitplatform.sdservice.service.HealthSensorManagerBloodPressureCallback");
                if (localInterface != null && localInterface instanceof HealthSensorManagerBloodPressureCallback) {
                    result = (HealthSensorManagerBloodPressureCallback) localInterface;
                } else {
                    // A binder with no matching local interface, or with one of a different type,
                    // is reached only through this Proxy.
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
                    // Checks that the parcel was written for this descriptor before any argument
                    // is read from it.
                    data.enforceInterface("com.lge.bioitplatform.sdservice.service.HealthSensorManagerBloodPressureCallback");
                    int response;
                    BloodPressureList list;
                    response = data.readInt();
                    // Reads the presence marker the Proxy wrote after the response code: for
                    // example, 0 yields null, and 1 parses a BloodPressureList.
                    if (data.readInt() != 0) {
                        list = BloodPressureList.CREATOR.createFromParcel(data);
                    } else {
                        list = null;
                    }

                    this.callbackBloodPressureList(response, list);
                    // Marks the reply as successful so the Proxy's readException finds no error.
                    reply.writeNoException();
                    handled = true;
                    break;
                case 1598968902:
                    // The descriptor query is answered with the descriptor string and no exception
                    // header.
                    reply.writeString("com.lge.bioitplatform.sdservice.service.HealthSensorManagerBloodPressureCallback");
                    handled = true;
                    break;
                default:
                    handled = super.onTransact(code, data, reply, flags);
            }

            return handled;
        }

        private static class Proxy implements HealthSensorManagerBloodPressureCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.lge.bioitplatform.sdservice.service.HealthSensorManagerBloodPressureCallback";
            }

            public void callbackBloodPressureList(int response, BloodPressureList data) throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    request.writeInterfaceToken("com.lge.bioitplatform.sdservice.service.HealthSensorManagerBloodPressureCallback");
                    request.writeInt(response);
                    if (data != null) {
                        request.writeInt(1);
                        data.writeToParcel(request, 0);
                    } else {
                        request.writeInt(0);
                    }

                    // The code 1 literal and flags 0 match the case in onTransact and make a
                    // blocking round trip.
                    this.mRemote.transact(1, request, reply, 0);
                    // Rethrows in the caller any exception the receiver reported.
                    reply.readException();
                } finally {
                    // Runs even if the transaction fails, so neither pooled parcel leaks.
                    reply.recycle();
                    request.recycle();
                }

            }
        }
    }
}
