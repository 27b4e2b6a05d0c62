/*
 * Decodes search callbacks sent over Binder into SearchListener's onResults and onError. The
 * constructor registers the descriptor, so asInterface on a binder from the same process returns
 * the object itself instead of a SearchListenerProxy.
 */
package tv.zalvetra.console.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class SearchListenerStub extends Binder implements SearchListener {
   
   public SearchListenerStub() {
      this.attachInterface(this, "tv.zalvetra.console.internal.ICCSearchListener");
   }

   public static SearchListener asInterface(IBinder obj) {
      if (obj == null) {
         return null;
      }
      IInterface iin = obj.queryLocalInterface("tv.zalvetra.console.internal.ICCSearchListener");
      if (iin != null && iin instanceof SearchListener) {
         return (SearchListener)iin;
      }
      return new SearchListenerProxy(obj);
   }

   @Override 
   public IBinder asBinder() {
      return this;
   }

   @Override 
   public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      switch (code)
      {
      case INTERFACE_TRANSACTION:
      {
         reply.writeString("tv.zalvetra.console.internal.ICCSearchListener");
         return true;
      }
      case 1:
      {
         data.enforceInterface("tv.zalvetra.console.internal.ICCSearchListener");
         java.util.List _arg0;
         // readArrayList returns null when the sender wrote a null list, and it uses this class's
         // loader to rebuild elements such as OuyaMod. The list is unchecked, so the element types
         // depend on what the sender wrote.
         _arg0 = data.readArrayList(getClass().getClassLoader());
         int _arg1;
         // The count travels as a separate int after the list.
         _arg1 = data.readInt();
         this.onResults(_arg0, _arg1);
         reply.writeNoException();
         return true;
      }
      case 2:
      {
         data.enforceInterface("tv.zalvetra.console.internal.ICCSearchListener");
         int _arg0;
         _arg0 = data.readInt();
         java.lang.String _arg1;
         _arg1 = data.readString();
         this.onError(_arg0, _arg1);
         reply.writeNoException();
         return true;
      }
      default:
         break;
      }
      return super.onTransact(code, data, reply, flags); 
   }
}
