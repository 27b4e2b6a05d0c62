/*
 * Receives Binder transactions addressed to a publish listener and dispatches them to
 * OuyaModListener's onMod and onModResult, which a subclass implements. asInterface turns a
 * received binder into an OuyaModListener. It uses a local object when the binder reports one for
 * the descriptor and an OuyaModProxy otherwise.
 */
package tv.zalvetra.console.internal;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import tv.zalvetra.console.api.content.OuyaMod;

public abstract class PublishListenerStub extends Binder implements OuyaModListener {
   
   public static OuyaModListener asInterface(IBinder obj) {
      if (obj == null) {
         return null;
      }
      IInterface iin = obj.queryLocalInterface("tv.zalvetra.console.internal.ICCPublishListener");
      if (iin != null && iin instanceof OuyaModListener) {
         return (OuyaModListener)iin;
      }
      return new OuyaModProxy(obj);
   }

   @Override 
   public IBinder asBinder() {
      // asBinder returns this object, so writing the listener into a Parcel sends this Binder
      // itself.
      return this;
   }

   @Override 
   public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      switch (code)
      {
      case INTERFACE_TRANSACTION:
      {
         reply.writeString("tv.zalvetra.console.internal.ICCPublishListener");
         return true;
      }
      case 1:
      {
         data.enforceInterface("tv.zalvetra.console.internal.ICCPublishListener");
         OuyaMod _arg0;
         // The mod arrives with the usual presence flag, where 0 means null.
         if ((0 != data.readInt())) {
            _arg0 = (OuyaMod) OuyaMod.CREATOR.createFromParcel(data);
         }
         else {
            _arg0 = null;
         }
         this.onMod(_arg0);
         reply.writeNoException();
         return true;
      }
      case 2:
      {
         data.enforceInterface("tv.zalvetra.console.internal.ICCPublishListener");
         OuyaMod _arg0;
         if ((0 != data.readInt())) {
            _arg0 = (OuyaMod) OuyaMod.CREATOR.createFromParcel(data);
         }
         else {
            _arg0 = null;
         }
         int _arg1;
         // Arguments are read in the order mod, int code, string, then an optional Bundle, and
         // each nullable object is preceded by its own presence flag.
         _arg1 = data.readInt();
         java.lang.String _arg2;
         _arg2 = data.readString();
         Bundle _arg3;
         if ((0 != data.readInt())) {
            _arg3 = Bundle.CREATOR.createFromParcel(data);
         }
         else {
            _arg3 = null;
         }
         this.onModResult(_arg0, _arg1, _arg2, _arg3);
         reply.writeNoException();
         return true;
      }
      default:
         break;
      }
      // Unknown codes go to Binder's default handling.
      return super.onTransact(code, data, reply, flags); 
   }
}
