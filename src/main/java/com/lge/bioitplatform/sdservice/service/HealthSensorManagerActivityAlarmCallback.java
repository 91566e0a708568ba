/*
 * Sends a response code and an optional ActivityAlarmList from one process to another through one
 * Binder callback. A receiver subclasses Stub and implements callbackActivityAlarmList. A sender
 * passes the receiver's IBinder to Stub.asInterface, which returns the receiver itself when it is
 * local and a Proxy otherwise. The Proxy writes the arguments into a Parcel and sends transaction
 * 1. Stub.onTransact reads them back in the same order and then calls the implementation.
 */
package com.lge.bioitplatform.sdservice.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.lge.bioitplatform.sdservice.data.bio.ActivityAlarmList;

public interface HealthSensorManagerActivityAlarmCallback extends IInterface {
    /**
     * A null data argument is sent as a zero marker, and the receiver gets null back.
     */
    void callbackActivityAlarmList(int response, ActivityAlarmList data) throws RemoteException;

    public static abstract class Stub extends Binder implements  HealthSensorManagerActivityAlarmCallback{
        private static final String DESCRIPTOR = "com.lge.bioitplatform.sdservice.service.HealthSensorManagerActivityAlarmCallback";
        static final int TRANSACTION_callbackActivityAlarmList = 1;

        public Stub() {
            // Registering this object under the descriptor lets queryLocalInterface in asInterface
            // find it, so callers in the same process skip the Proxy.
            this.attachInterface(this, "com.lge.bioitplatform.sdservice.service.HealthSensorManagerActivityAlarmCallback");
        }

        public static HealthSensorManagerActivityAlarmCallback asInterface(IBinder obj) {
            HealthSensorManagerActivityAlarmCallback result;
            // A null binder yields null, so callers must check the result before using it.
            if (obj == null) {
                result = null;
            } else {
                IInterface localInterface = obj.queryLocalInterface("com.lge.bioitplatform.sdservice.service.HealthSensorManagerActivityAlarmCallback");
                if (localInterface != null && localInterface instanceof HealthSensorManagerActivityAlarmCallback) {
                    result = (HealthSensorManagerActivityAlarmCallback)localInterface;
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
                    // Rejects the parcel unless it starts with the same descriptor token that the
                    // Proxy writes first.
                    data.enforceInterface("com.lge.bioitplatform.sdservice.service.HealthSensorManagerActivityAlarmCallback");
                    int response;
                    ActivityAlarmList list;
                    response = data.readInt();
                    // A nonzero marker means the list's own parcel form follows; a zero marker
                    // means the sender passed null.
                    if (data.readInt() != 0) {
                        list = ActivityAlarmList.CREATOR.createFromParcel(data);
                    } else {
                        list = null;
                    }

                    this.callbackActivityAlarmList(response, list);
                    // Writes the empty exception header that the Proxy's readException expects to
                    // consume.
                    reply.writeNoException();
                    handled = true;
                    break;
                // For this code, the reply is only the descriptor string, with no exception header
                // before it.
                case 1598968902:
                    reply.writeString("com.lge.bioitplatform.sdservice.service.HealthSensorManagerActivityAlarmCallback");
                    handled = true;
                    break;
                default:
                    handled = super.onTransact(code, data, reply, flags);
            }

            return handled;
        }

        private static class Proxy implements HealthSensorManagerActivityAlarmCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.lge.bioitplatform.sdservice.service.HealthSensorManagerActivityAlarmCallback";
            }

            public void callbackActivityAlarmList(int response, ActivityAlarmList data) throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    request.writeInterfaceToken("com.lge.bioitplatform.sdservice.service.HealthSensorManagerActivityAlarmCallback");
                    request.writeInt(response);
                    if (data != null) {
                        request.writeInt(1);
                        data.writeToParcel(request, 0);
                    } else {
                        request.writeInt(0);
                    }

                    // The literal 1 must match the case in onTransact. Flags 0 make the call block
                    // until the receiver returns.
                    this.mRemote.transact(1, request, reply, 0);
                    reply.readException();
                } finally {
                    // The finally block recycles both pooled parcels even when transact or
                    // readException throws.
                    reply.recycle();
                    request.recycle();
                }

            }
        }
    }
}
