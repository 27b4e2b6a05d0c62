/*
 * Decodes unpublish callbacks arriving over Binder and calls onUnpublished or onUnpublishError on
 * a subclass. asInterface converts a received binder into an UnpublishListener. It prefers an
 * object registered locally under the descriptor and falls back to an UnpublishListenerProxy.
 */
package tv.zalvetra.console.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import tv.zalvetra.console.api.content.OuyaMod;

public abstract class UnpublishListenerStub extends Binder implements UnpublishListener {
   
   public static UnpublishListener asInterface(IBinder obj) {
      if (obj == null) {
         return null;
      }
      IInterface iin = obj.queryLocalInterface("tv.zalvetra.console.internal.ICCUnpublishListener");
      if (iin != null && iin instanceof UnpublishListener) {
         return (UnpublishListener)iin;
      }
      return new UnpublishListenerProxy(obj);
   }

   @Override 
   public IBinder asBinder() {
      // Returning this makes the object itself the binder that is sent when it is written as a
      // listener.
      return this;
   }

   @Override 
   public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      switch (code)
      {
      case INTERFACE_TRANSACTION:
      {
         reply.writeString("tv.zalvetra.console.internal.ICCUnpublishListener");
         return true;
      }
      case 1:
      {
         data.enforceInterface("tv.zalvetra.console.internal.ICCUnpublishListener");
         OuyaMod _arg0;
         // A 0 flag means the service reported the event with a null mod.
         if ((0 != data.readInt())) {
            _arg0 = (OuyaMod) OuyaMod.CREATOR.createFromParcel(data);
         }
         else {
            _arg0 = null;
         }
         this.onUnpublished(_arg0);
         reply.writeNoException();
         return true;
      }
      case 2:
      {
         data.enforceInterface("tv.zalvetra.console.internal.ICCUnpublishListener");
         OuyaMod _arg0;
         if ((0 != data.readInt())) {
            _arg0 = (OuyaMod) OuyaMod.CREATOR.createFromParcel(data);
         }
         else {
            _arg0 = null;
         }
         int _arg1;
         // The error path reads the mod first, then the int code and the text, so the sender must
         // write them in that order.
         _arg1 = data.readInt();
         java.lang.String _arg2;
         _arg2 = data.readString();
         this.onUnpublishError(_arg0, _arg1, _arg2);
         reply.writeNoException();
         return true;
      }
      default:
         break;
      }
      // Codes other than 1, 2 and the descriptor query fall through to Binder's default handling.
      return super.onTransact(code, data, reply, flags); 
   }
}
