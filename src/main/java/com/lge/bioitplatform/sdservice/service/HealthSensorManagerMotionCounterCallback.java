/*
 * Carries an int response and an optional MotionCounterList across processes in one Binder
 * callback. A receiver extends Stub and implements callbackMotionCounterList; onTransact rebuilds
 * the arguments from each incoming parcel and calls it. A sender gets an instance from asInterface
 * and invokes it; for a remote binder that instance is a Proxy, which writes the arguments and
 * blocks until the receiver answers. The Proxy writes token, response, a presence flag and then
 * the list, and onTransact must read in the same order, or every later field is misread.
 */
package com.lge.bioitplatform.sdservice.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.lge.bioitplatform.sdservice.data.bio.MotionCounterList;

public abstract interface HealthSensorManagerMotionCounterCallback
  extends IInterface
{
  public abstract void callbackMotionCounterList(int response, MotionCounterList motionCounterList)
    throws RemoteException;
  
  public static abstract class Stub
    extends Binder
    implements HealthSensorManagerMotionCounterCallback
  {
    private static final String DESCRIPTOR = "com.lge.bioitplatform.sdservice.service.HealthSensorManagerMotionCounterCallback";
    /**
     * Has to stay equal to the literal 1 used by both onTransact and
     * Proxy.callbackMotionCounterList.
     */
    static final int TRANSACTION_callbackMotionCounterList = 1;
    
    public Stub()
    {
      attachInterface(this, "com.lge.bioitplatform.sdservice.service.HealthSensorManagerMotionCounterCallback");
    }
    
    public static HealthSensorManagerMotionCounterCallback asInterface(IBinder obj)
    {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface("com.lge.bioitplatform.sdservice.service.HealthSensorManagerMotionCounterCallback");
      // A binder from this process is returned as its own Stub, avoiding a Proxy and the parceling
      // it does.
      if ((iin != null) && ((iin instanceof HealthSensorManagerMotionCounterCallback))) {
        return (HealthSensorManagerMotionCounterCallback)iin;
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
        reply.writeString("com.lge.bioitplatform.sdservice.service.HealthSensorManagerMotionCounterCallback");
        return true;
      case 1: 
        // Throws SecurityException if the incoming token differs from the descriptor, before any
        // argument is read.
        data.enforceInterface("com.lge.bioitplatform.sdservice.service.HealthSensorManagerMotionCounterCallback");
        int response = data.readInt();
        MotionCounterList motionCounterList = null;
        // A flag of 0 marks a null list from the sender, so motionCounterList is passed on as
        // null.
        if (data.readInt() != 0) {
          motionCounterList = MotionCounterList.CREATOR.createFromParcel(data);
        }
        callbackMotionCounterList(response, motionCounterList);
        // Lets the waiting proxy's readException complete without throwing.
        reply.writeNoException();
        return true;
      }
    }
    
    private static class Proxy
      implements HealthSensorManagerMotionCounterCallback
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
      
      public void callbackMotionCounterList(int response, MotionCounterList motionCounterList)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.lge.bioitplatform.sdservice.service.HealthSensorManagerMotionCounterCallback");
          data.writeInt(response);
          // The 1/0 flag ahead of the body lets the receiver rebuild a null argument as null.
          if (motionCounterList != null)
          {
            data.writeInt(1);
            motionCounterList.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          // Flags 0 makes the call two-way, so the sender waits for the receiver's callback to
          // finish.
          this.mRemote.transact(1, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          // Both parcels go back to the pool even when transact or readException throws.
          reply.recycle();
          data.recycle();
        }
      }
      
      public String getInterfaceDescriptor()
      {
        return "com.lge.bioitplatform.sdservice.service.HealthSensorManagerMotionCounterCallback";
      }
    }
  }
}
