/*
 * Moves an int response and an optional HeartRateList from one process to another as a Binder
 * callback. A receiver extends Stub and implements callbackHeartRateList, and onTransact reads
 * each incoming call and hands it to that method. A sender calls asInterface on a binder and
 * invokes the result; a remote binder becomes a Proxy, which writes the arguments and blocks until
 * the receiver replies. The Proxy writes token, response, a 1/0 presence flag and then the list,
 * and onTransact must read back in that same order.
 */
package com.lge.bioitplatform.sdservice.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.lge.bioitplatform.sdservice.data.bio.HeartRateList;

public abstract interface HealthSensorManagerHeartRateCallback
  extends IInterface
{
  public abstract void callbackHeartRateList(int response, HeartRateList heartRateList)
    throws RemoteException;
  
  public static abstract class Stub
    extends Binder
    implements HealthSensorManagerHeartRateCallback
  {
    private static final String DESCRIPTOR = "com.lge.bioitplatform.sdservice.service.HealthSensorManagerHeartRateCallback";
    /**
     * Must stay equal to the literal 1 that onTransact matches and that Proxy passes to transact.
     */
    static final int TRANSACTION_callbackHeartRateList = 1;
    
    public Stub()
    {
      attachInterface(this, "com.lge.bioitplatform.sdservice.service.HealthSensorManagerHeartRateCallback");
    }
    
    public static HealthSensorManagerHeartRateCallback asInterface(IBinder obj)
    {
      if (obj == null) {
        // Passing a null binder yields null instead of a Proxy.
        return null;
      }
      IInterface iin = obj.queryLocalInterface("com.lge.bioitplatform.sdservice.service.HealthSensorManagerHeartRateCallback");
      if ((iin != null) && ((iin instanceof HealthSensorManagerHeartRateCallback))) {
        return (HealthSensorManagerHeartRateCallback)iin;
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
        reply.writeString("com.lge.bioitplatform.sdservice.service.HealthSensorManagerHeartRateCallback");
        return true;
      case 1: 
        // Throws SecurityException when the parcel carries another interface token, before the
        // response is read.
        data.enforceInterface("com.lge.bioitplatform.sdservice.service.HealthSensorManagerHeartRateCallback");
        int response = data.readInt();
        HeartRateList heartRateList = null;
        // A 0 flag leaves heartRateList null, so implementations must handle a null list.
        if (data.readInt() != 0) {
          heartRateList = HeartRateList.CREATOR.createFromParcel(data);
        }
        callbackHeartRateList(response, heartRateList);
        // Writes the success marker that the proxy's readException expects.
        reply.writeNoException();
        return true;
      }
    }
    
    private static class Proxy
      implements HealthSensorManagerHeartRateCallback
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
      
      public void callbackHeartRateList(int response, HeartRateList heartRateList)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.lge.bioitplatform.sdservice.service.HealthSensorManagerHeartRateCallback");
          data.writeInt(response);
          // Writes 1 and the body for a list, or just 0 for null, so the reader knows whether a
          // body follows.
          if (heartRateList != null)
          {
            data.writeInt(1);
            heartRateList.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          // With flags 0 the call is two-way, and the sender waits for the receiver to complete.
          this.mRemote.transact(1, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          // Recycling in finally returns both parcels to the pool even when the call fails.
          reply.recycle();
          data.recycle();
        }
      }
      
      public String getInterfaceDescriptor()
      {
        return "com.lge.bioitplatform.sdservice.service.HealthSensorManagerHeartRateCallback";
      }
    }
  }
}
