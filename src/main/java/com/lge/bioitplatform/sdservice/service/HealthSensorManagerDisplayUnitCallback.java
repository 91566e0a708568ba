/*
 * Sends a response code and an optional DisplayUnit value between processes through a one-method
 * Binder callback. Stub is the receiving end: its constructor registers the object, and onTransact
 * decodes code 1 into a call to callbackDisplayUnit. Stub.asInterface gives senders either that
 * local object or a Proxy. The Proxy encodes the same fields, in the same order, into a Parcel and
 * sends them synchronously.
 */
package com.lge.bioitplatform.sdservice.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.lge.bioitplatform.sdservice.data.common.DisplayUnit;

public interface HealthSensorManagerDisplayUnitCallback extends IInterface {
    /**
     * When the sender passes null, data arrives as null, because only a zero marker is sent in its
     * place.
     */
    void callbackDisplayUnit(int response, DisplayUnit data) throws RemoteException;

    public static abstract class Stub extends Binder implements HealthSensorManagerDisplayUnitCallback {
        private static final String DESCRIPTOR = "com.lge.bioitplatform.sdservice.service.HealthSensorManagerDisplayUnitCallback";
        static final int TRANSACTION_callbackDisplayUnit = 1;

        public Stub() {
            // The descriptor registered here is the key that asInterface later queries to find a
            // same-process receiver.
            this.attachInterface(this, "com.lge.bioitplatform.sdservice.service.HealthSensorManagerDisplayUnitCallback");
        }

        public static HealthSensorManagerDisplayUnitCallback asInterface(IBinder obj) {
            HealthSensorManagerDisplayUnitCallback result;
            // A null binder maps to a null result.
            if (obj == null) {
                result = null;
            } else {
                IInterface localInterface = obj.queryLocalInterface("com.lge.bioitplatform.sdservice.service.HealthSensorManagerDisplayUnitCallback");
                if (localInterface != null && localInterface instanceof HealthSensorManagerDisplayUnitCallback) {
                    result = (HealthSensorManagerDisplayUnitCallback) localInterface;
                } else {
                    // Anything not recognised as a local HealthSensorManagerDisplayUnitCallback is
                    // wrapped, and every call then goes over Binder.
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
                    // Fails the call if the parcel's leading token is not this descriptor.
                    data.enforceInterface("com.lge.bioitplatform.sdservice.service.HealthSensorManagerDisplayUnitCallback");
                    int response;
                    DisplayUnit unit;
                    response = data.readInt();
                    // If the marker is nonzero, DisplayUnit.CREATOR rebuilds the value; if it is
                    // 0, the callback gets null.
                    if (data.readInt() != 0) {
                        unit = DisplayUnit.CREATOR.createFromParcel(data);
                    } else {
                        unit = null;
                    }

                    this.callbackDisplayUnit(response, unit);
                    // Writes the no-error header consumed by the Proxy's readException.
                    reply.writeNoException();
                    handled = true;
                    break;
                case 1598968902:
                    // Replies to this code with only the descriptor string.
                    reply.writeString("com.lge.bioitplatform.sdservice.service.HealthSensorManagerDisplayUnitCallback");
                    handled = true;
                    break;
                default:
                    handled = super.onTransact(code, data, reply, flags);
            }

            return handled;
        }

        private static class Proxy implements HealthSensorManagerDisplayUnitCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.lge.bioitplatform.sdservice.service.HealthSensorManagerDisplayUnitCallback";
            }

            public void callbackDisplayUnit(int response, DisplayUnit data) throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    request.writeInterfaceToken("com.lge.bioitplatform.sdservice.service.HealthSensorManagerDisplayUnitCallback");
                    request.writeInt(response);
                    // The 1 or 0 written here is read by onTransact as the presence marker.
                    if (data != null) {
                        request.writeInt(1);
                        data.writeToParcel(request, 0);
                    } else {
                        request.writeInt(0);
                    }

                    // Transaction code 1 and flags 0 give a two-way call that blocks until the
                    // receiver has handled it.
                    this.mRemote.transact(1, request, reply, 0);
                    // Rethrows any exception the receiving side placed in the reply.
                    reply.readException();
                } finally {
                    // Recycling in finally hands both parcels back even when the call throws.
                    reply.recycle();
                    request.recycle();
                }

            }
        }
    }
}
