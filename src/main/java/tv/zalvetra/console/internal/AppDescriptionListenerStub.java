/*
 * Receives incoming binder calls for the app description listener and turns each transaction code
 * into a call on the abstract listener methods, which a subclass implements. asInterface gives
 * callers a listener for a binder. If an object is registered under the descriptor in the same
 * process, it returns that object; otherwise it returns a proxy that marshals the calls.
 * onTransact checks the interface token before unpacking arguments, so sender and receiver must
 * agree on the descriptor string and on argument order.
 */
package tv.zalvetra.console.internal;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import tv.zalvetra.console.api.store.AppDescription;

public abstract class AppDescriptionListenerStub extends Binder implements AppDescriptionListener {
    /**
     * A null binder gives null; otherwise the descriptor lookup decides between the local object
     * and a new proxy.
     */
    static public AppDescriptionListener asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        } else {
            IInterface iface = obj.queryLocalInterface("tv.zalvetra.console.internal.IAppDescriptionListListener");
            if (iface != null && iface instanceof AppDescriptionListener) {
                return (AppDescriptionListener) iface;
            } else {
                return new AppDescriptionListenerProxy(obj);
            }
        }
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case IBinder.INTERFACE_TRANSACTION:
                reply.writeString("tv.zalvetra.console.internal.IAppDescriptionListListener");
                return true;
            case 1:
                data.enforceInterface("tv.zalvetra.console.internal.IAppDescriptionListListener");
                // Code 1 carries a typed list, which the AppDescription creator rebuilds element
                // by element.
                onAppDescriptions(data.createTypedArrayList(AppDescription.CREATOR));
                reply.writeNoException();
                return true;
            case 2:
                data.enforceInterface("tv.zalvetra.console.internal.IAppDescriptionListListener");
                int resultCode = data.readInt();
                String message = data.readString();
                // The callee receives a new Bundle rather than one read from the data parcel.
                // Because bundle is non-null here, whatever the callee puts into it is written
                // back into the reply after the 1 marker.
                Bundle bundle = new Bundle();
                onResult(resultCode, message, bundle);
                reply.writeNoException();
                if (bundle != null) {
                    reply.writeInt(1);
                    bundle.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            case 3:
                data.enforceInterface("tv.zalvetra.console.internal.IAppDescriptionListListener");
                onComplete();
                reply.writeNoException();
                return true;
        }
        return super.onTransact(code, data, reply, flags);
    }

}
