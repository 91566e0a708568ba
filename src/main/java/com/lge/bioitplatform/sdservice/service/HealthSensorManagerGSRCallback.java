/*
 * Passes an int response and an optional GSRList from one process to another as a Binder callback.
 * A receiver extends Stub and implements callbackGSRList, and onTransact decodes each incoming
 * call and forwards it. asInterface lets a sender use a binder directly when it is local; a remote
 * binder is wrapped in a Proxy. The Proxy writes token, response, a presence flag and then the
 * list, and onTransact reads them back in exactly that order.
 */
package com.lge.bioitplatform.sdservice.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.lge.bioitplatform.sdservice.data.bio.GSRList;

public abstract interface HealthSensorManagerGSRCallback
  extends IInterface
{
  public abstract void callbackGSRList(int response, GSRList gsrList)
    throws RemoteException;
  
  public static abstract class Stub
    extends Binder
    implements HealthSensorManagerGSRCallback
  {
    private static final String DESCRIPTOR = "com.lge.bioitplatform.sdservice.service.HealthSensorManagerGSRCallback";
    /**
     * Stays equal to the literal code 1 used in both onTransact and Proxy.callbackGSRList.
     */
    static final int TRANSACTION_callbackGSRList = 1;
    
    public Stub()
    {
      attachInterface(this, "com.lge.bioitplatform.sdservice.service.HealthSensorManagerGSRCallback");
    }
    
    public static HealthSensorManagerGSRCallback asInterface(IBinder obj)
    {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface("com.lge.bioitplatform.sdservice.service.HealthSensorManagerGSRCallback");
      // A local Stub is returned directly, so the call skips parceling and runs on the caller's
      // thread.
      if ((iin != null) && ((iin instanceof HealthSensorManagerGSRCallback))) {
        return (HealthSensorManagerGSRCallback)iin;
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
        reply.writeString("com.lge.bioitplatform.sdservice.service.HealthSensorManagerGSRCallback");
        return true;
      case 1: 
        // Checks the interface token and throws SecurityException on a mismatch before reading
        // arguments.
        data.enforceInterface("com.lge.bioitplatform.sdservice.service.HealthSensorManagerGSRCallback");
        int response = data.readInt();
        GSRList gsrList = null;
        // gsrList is left null when the flag is 0, matching a null passed by the sender.
        if (data.readInt() != 0) {
          gsrList = GSRList.CREATOR.createFromParcel(data);
        }
        callbackGSRList(response, gsrList);
        // Without this the proxy's readException would not find the expected success marker.
        reply.writeNoException();
        return true;
      }
    }
    
    private static class Proxy
      implements HealthSensorManagerGSRCallback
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
      
      public void callbackGSRList(int response, GSRList gsrList)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.lge.bioitplatform.sdservice.service.HealthSensorManagerGSRCallback");
          data.writeInt(response);
          // The 1/0 flag ahead of the body lets the receiver tell a null list from an empty one.
          if (gsrList != null)
          {
            data.writeInt(1);
            gsrList.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          // Flags 0 makes the sender wait for the receiver to finish rather than returning at
          // once.
          this.mRemote.transact(1, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          // Frees both parcels even if the remote call throws.
          reply.recycle();
          data.recycle();
        }
      }
      
      public String getInterfaceDescriptor()
      {
        return "com.lge.bioitplatform.sdservice.service.HealthSensorManagerGSRCallback";
      }
    }
  }
}
