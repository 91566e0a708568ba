/*
 * Delivers an int response and an optional EventList across processes through a single Binder
 * callback. Receivers extend Stub and implement callbackEventList; incoming calls arrive in
 * onTransact, which reads the arguments back and passes them on. Senders wrap a binder with
 * asInterface and call callbackEventList on the result. A remote binder is wrapped in a Proxy,
 * which writes token, response, a 1/0 presence flag and the list in that order and waits for the
 * reply. The read side must mirror that order exactly.
 */
package com.lge.bioitplatform.sdservice.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.lge.bioitplatform.sdservice.data.bio.EventList;

public abstract interface HealthSensorManagerEventCallback
  extends IInterface
{
  public abstract void callbackEventList(int response, EventList eventList)
    throws RemoteException;
  
  public static abstract class Stub
    extends Binder
    implements HealthSensorManagerEventCallback
  {
    private static final String DESCRIPTOR = "com.lge.bioitplatform.sdservice.service.HealthSensorManagerEventCallback";
    /**
     * The literal 1 passed to transact and matched in onTransact has to stay equal to this code.
     */
    static final int TRANSACTION_callbackEventList = 1;
    
    public Stub()
    {
      attachInterface(this, "com.lge.bioitplatform.sdservice.service.HealthSensorManagerEventCallback");
    }
    
    public static HealthSensorManagerEventCallback asInterface(IBinder obj)
    {
      // A null binder yields null rather than a Proxy, so callers must check the result.
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface("com.lge.bioitplatform.sdservice.service.HealthSensorManagerEventCallback");
      if ((iin != null) && ((iin instanceof HealthSensorManagerEventCallback))) {
        return (HealthSensorManagerEventCallback)iin;
      }
      return new Proxy(obj);
    }
    
    public IBinder asBinder()
    {
      return this;
    }
    
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      switch (code)
      {
      default: 
        return super.onTransact(code, data, reply, flags);
      // interface descriptor query
      case 1598968902: 
        reply.writeString("com.lge.bioitplatform.sdservice.service.HealthSensorManagerEventCallback");
        return true;
      case 1: 
        // Rejects a parcel whose interface token differs from the descriptor by throwing
        // SecurityException.
        data.enforceInterface("com.lge.bioitplatform.sdservice.service.HealthSensorManagerEventCallback");
        int response = data.readInt();
        EventList eventList = null;
        // The sender wrote 0 for a null list, so eventList stays null and the implementation sees
        // null.
        if (data.readInt() != 0) {
          eventList = EventList.CREATOR.createFromParcel(data);
        }
        callbackEventList(response, eventList);
        // Marks success so that the proxy's readException has nothing to rethrow.
        reply.writeNoException();
        return true;
      }
    }
    
    private static class Proxy
      implements HealthSensorManagerEventCallback
    {
      private IBinder mRemote;
      
      Proxy(IBinder remote)
      {
        this.mRemote = remote;
      }
      
      public IBinder asBinder()
      {
        return this.mRemote;
      }
      
      public void callbackEventList(int response, EventList eventList)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.lge.bioitplatform.sdservice.service.HealthSensorManagerEventCallback");
          data.writeInt(response);
          if (eventList != null)
          {
            data.writeInt(1);
            eventList.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          // Blocks the sender until the receiver handles the call, because flags 0 requests a
          // reply.
          this.mRemote.transact(1, data, reply, 0);
          // Rethrows any exception the receiver recorded in the reply.
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public String getInterfaceDescriptor()
      {
        return "com.lge.bioitplatform.sdservice.service.HealthSensorManagerEventCallback";
      }
    }
  }
}
