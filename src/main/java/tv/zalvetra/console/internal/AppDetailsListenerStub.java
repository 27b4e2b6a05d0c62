/*
 * Unpacks binder transactions aimed at the app details listener and calls the matching abstract
 * method, which a subclass supplies. Codes 1 to 3 map to details, result and completion. Each one
 * checks the descriptor token first and answers with an empty exception header. asInterface
 * returns a local listener when the binder carries one under the same descriptor, and otherwise
 * wraps the binder in a proxy.
 */
package tv.zalvetra.console.internal;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import tv.zalvetra.console.api.store.AppDetails;

public abstract class AppDetailsListenerStub extends Binder implements AppDetailsListener {
    static public AppDetailsListener asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        } else {
            IInterface iface = obj.queryLocalInterface("tv.zalvetra.console.internal.IAppDetailsListener");
            if (iface != null && iface instanceof AppDetailsListener) {
                return (AppDetailsListener) iface;
            } else {
                return new AppDetailsListenerProxy(obj);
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
                reply.writeString("tv.zalvetra.console.internal.IAppDetailsListener");
                return true;
            case 1:
                data.enforceInterface("tv.zalvetra.console.internal.IAppDetailsListener");
                // A leading int acts as a presence flag: 0 means the sender wrote null, and any
                // other value means an AppDetails follows.
                onAppDetails(data.readInt() != 0 ? AppDetails.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                return true;
            case 2:
                data.enforceInterface("tv.zalvetra.console.internal.IAppDetailsListener");
                int resultCode = data.readInt();
                String message = data.readString();
                // The optional bundle uses the same flag scheme, and it must be read after the int
                // code and the string, in the order they sit in the parcel.
                Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                onResult(resultCode, message, bundle);
                reply.writeNoException();
                return true;
            case 3:
                data.enforceInterface("tv.zalvetra.console.internal.IAppDetailsListener");
                onComplete();
                reply.writeNoException();
                return true;
        }
        // Codes outside 1 to 3 go to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }

}
