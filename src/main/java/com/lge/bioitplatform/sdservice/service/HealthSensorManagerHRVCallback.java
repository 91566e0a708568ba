/*
 * Sends an int response and an optional HRVList across processes through one Binder callback
 * method. The receiving side subclasses Stub and implements callbackHRVList; onTransact turns each
 * incoming parcel back into arguments and calls it. The sending side obtains an instance through
 * asInterface, and a remote binder is wrapped in a Proxy that marshals the arguments and blocks
 * for the reply. Writer and reader agree on one order: token, response, presence flag, then list
 * body.
 */
package com.lge.bioitplatform.sdservice.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.lge.bioitplatform.sdservice.data.bio.HRVList;

public abstract interface HealthSensorManagerHRVCallback
  extends IInterface
{
  public abstract void callbackHRVList(int response, HRVList hrvList)
    throws RemoteException;
  
  public static abstract class Stub
    extends Binder
    implements HealthSensorManagerHRVCallback
  {
    private static final String DESCRIPTOR = "com.lge.bioitplatform.sdservice.service.HealthSensorManagerHRVCallback";
    /**
     * The literal 1 in onTransact and in the proxy's transact call must match this code.
     */
    static final int TRANSACTION_callbackHRVList = 1;
    
    public Stub()
    {
      attachInterface(this, "com.lge.bioitplatform.sdservice.service.HealthSensorManagerHRVCallback");
    }
    
    public static HealthSensorManagerHRVCallback asInterface(IBinder obj)
    {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface("com.lge.bioitplatform.sdservice.service.HealthSensorManagerHRVCallback");
      // Same-process binders skip the Proxy and are used as the Stub object itself.
      if ((iin != null) && ((iin instanceof HealthSensorManagerHRVCallback))) {
        return (HealthSensorManagerHRVCallback)iin;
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
        reply.writeString("com.lge.bioitplatform.sdservice.service.HealthSensorManagerHRVCallback");
        return true;
      case 1: 
        // A token other than the descriptor makes this throw SecurityException, so no argument is
        // read.
        data.enforceInterface("com.lge.bioitplatform.sdservice.service.HealthSensorManagerHRVCallback");
        int response = data.readInt();
        HRVList hrvList = null;
        // Flag 0 stands for a null list on the sender side, so hrvList reaches the implementation
        // as null.
        if (data.readInt() != 0) {
          hrvList = HRVList.CREATOR.createFromParcel(data);
        }
        callbackHRVList(response, hrvList);
        // Tells the waiting proxy that the callback completed without an exception.
        reply.writeNoException();
        return true;
      }
    }
    
    private static class Proxy
      implements HealthSensorManagerHRVCallback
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
      
      public void callbackHRVList(int response, HRVList hrvList)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.lge.bioitplatform.sdservice.service.HealthSensorManagerHRVCallback");
          data.writeInt(response);
          if (hrvList != null)
          {
            data.writeInt(1);
            hrvList.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          // The sender is held until the receiver's callbackHRVList returns, since flags 0 asks
          // for a reply.
          this.mRemote.transact(1, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          // Executes on every exit path, including when transact throws, so the parcels are always
          // recycled.
          reply.recycle();
          data.recycle();
        }
      }
      
      public String getInterfaceDescriptor()
      {
        return "com.lge.bioitplatform.sdservice.service.HealthSensorManagerHRVCallback";
      }
    }
  }
}
