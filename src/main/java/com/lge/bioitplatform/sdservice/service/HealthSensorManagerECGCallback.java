/*
 * Carries an int response and an optional ECGList between processes over Binder as one callback. A
 * receiver subclasses Stub and implements callbackECGList, and onTransact unpacks each incoming
 * call and invokes it. A sender gets an instance from asInterface and calls it; for a remote
 * binder that instance is a Proxy, which packs the arguments and blocks until the receiver
 * replies. Both sides must keep the same parcel order: interface token, response, presence flag,
 * then the list body.
 */
package com.lge.bioitplatform.sdservice.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.lge.bioitplatform.sdservice.data.bio.ECGList;

public abstract interface HealthSensorManagerECGCallback
  extends IInterface
{
  public abstract void callbackECGList(int response, ECGList ecgList)
    throws RemoteException;
  
  public static abstract class Stub
    extends Binder
    implements HealthSensorManagerECGCallback
  {
    private static final String DESCRIPTOR = "com.lge.bioitplatform.sdservice.service.HealthSensorManagerECGCallback";
    /**
     * Code 1 also appears as a literal in onTransact and in Proxy, so all three must stay equal.
     */
    static final int TRANSACTION_callbackECGList = 1;
    
    public Stub()
    {
      attachInterface(this, "com.lge.bioitplatform.sdservice.service.HealthSensorManagerECGCallback");
    }
    
    public static HealthSensorManagerECGCallback asInterface(IBinder obj)
    {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface("com.lge.bioitplatform.sdservice.service.HealthSensorManagerECGCallback");
      // A binder in this same process gives back the Stub itself, so the call runs directly
      // without any parceling.
      if ((iin != null) && ((iin instanceof HealthSensorManagerECGCallback))) {
        return (HealthSensorManagerECGCallback)iin;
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
        reply.writeString("com.lge.bioitplatform.sdservice.service.HealthSensorManagerECGCallback");
        return true;
      case 1: 
        // Throws SecurityException when the sender wrote a different interface token, before any
        // argument is read.
        data.enforceInterface("com.lge.bioitplatform.sdservice.service.HealthSensorManagerECGCallback");
        int response = data.readInt();
        ECGList ecgList = null;
        // A flag of 0 means the sender passed null, so callbackECGList must accept a null list.
        if (data.readInt() != 0) {
          ecgList = ECGList.CREATOR.createFromParcel(data);
        }
        callbackECGList(response, ecgList);
        // Lets the proxy's readException return normally once the callback has finished.
        reply.writeNoException();
        return true;
      }
    }
    
    private static class Proxy
      implements HealthSensorManagerECGCallback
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
      
      public void callbackECGList(int response, ECGList ecgList)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.lge.bioitplatform.sdservice.service.HealthSensorManagerECGCallback");
          data.writeInt(response);
          if (ecgList != null)
          {
            data.writeInt(1);
            ecgList.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          // Flags 0 makes this a two-way call, so the sender waits until the receiver's
          // callbackECGList returns.
          this.mRemote.transact(1, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          // Runs even when transact or readException throws, so both parcels always go back to the
          // pool.
          reply.recycle();
          data.recycle();
        }
      }
      
      public String getInterfaceDescriptor()
      {
        return "com.lge.bioitplatform.sdservice.service.HealthSensorManagerECGCallback";
      }
    }
  }
}
