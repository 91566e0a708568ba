/*
 * Transfers an int response and an optional MotionList between processes through a single Binder
 * callback. The receiving side subclasses Stub and implements callbackMotionList, which onTransact
 * invokes after decoding an incoming parcel. The sending side wraps a binder with asInterface and
 * calls the result; a remote binder is wrapped in a Proxy that writes the call and waits for the
 * reply. Both directions share a fixed layout: interface token, response, a presence flag, then
 * the list body.
 */
package com.lge.bioitplatform.sdservice.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.lge.bioitplatform.sdservice.data.bio.MotionList;

public abstract interface HealthSensorManagerMotionCallback
  extends IInterface
{
  public abstract void callbackMotionList(int response, MotionList motionList)
    throws RemoteException;
  
  public static abstract class Stub
    extends Binder
    implements HealthSensorManagerMotionCallback
  {
    private static final String DESCRIPTOR = "com.lge.bioitplatform.sdservice.service.HealthSensorManagerMotionCallback";
    /**
     * onTransact and Proxy both use the literal 1, so they must stay equal to this code.
     */
    static final int TRANSACTION_callbackMotionList = 1;
    
    public Stub()
    {
      attachInterface(this, "com.lge.bioitplatform.sdservice.service.HealthSensorManagerMotionCallback");
    }
    
    public static HealthSensorManagerMotionCallback asInterface(IBinder obj)
    {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface("com.lge.bioitplatform.sdservice.service.HealthSensorManagerMotionCallback");
      // When the binder is local, its Stub is returned and used directly with no marshalling.
      if ((iin != null) && ((iin instanceof HealthSensorManagerMotionCallback))) {
        return (HealthSensorManagerMotionCallback)iin;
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
        reply.writeString("com.lge.bioitplatform.sdservice.service.HealthSensorManagerMotionCallback");
        return true;
      case 1: 
        // Refuses a parcel with a different interface token by throwing SecurityException.
        data.enforceInterface("com.lge.bioitplatform.sdservice.service.HealthSensorManagerMotionCallback");
        int response = data.readInt();
        MotionList motionList = null;
        // The sender writes 0 for a null list, so motionList stays null here.
        if (data.readInt() != 0) {
          motionList = MotionList.CREATOR.createFromParcel(data);
        }
        callbackMotionList(response, motionList);
        // Gives the proxy's readException a success marker, so the call returns normally.
        reply.writeNoException();
        return true;
      }
    }
    
    private static class Proxy
      implements HealthSensorManagerMotionCallback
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
      
      public void callbackMotionList(int response, MotionList motionList)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.lge.bioitplatform.sdservice.service.HealthSensorManagerMotionCallback");
          data.writeInt(response);
          if (motionList != null)
          {
            data.writeInt(1);
            motionList.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          // Flags 0 requests a reply, so this blocks until the receiver has run
          // callbackMotionList.
          this.mRemote.transact(1, data, reply, 0);
          // An exception the receiver wrote into the reply is rethrown here in the sender.
          reply.readException();
          return;
        }
        finally
        {
          // Both parcels are recycled on every path, including a thrown RemoteException.
          reply.recycle();
          data.recycle();
        }
      }
      
      public String getInterfaceDescriptor()
      {
        return "com.lge.bioitplatform.sdservice.service.HealthSensorManagerMotionCallback";
      }
    }
  }
}
