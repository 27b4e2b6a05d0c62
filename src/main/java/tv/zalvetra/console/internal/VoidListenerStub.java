/*
 * Binder receiver for void listener callbacks. onTransact checks the descriptor token, reads the
 * arguments of code 1, 2 or 3, and calls onMessage, onResult or onComplete on the subclass. It
 * then writes an empty exception header to the reply. asInterface returns the local object when
 * the binder carries one under this descriptor, and a proxy otherwise.
 */
package tv.zalvetra.console.internal;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class VoidListenerStub extends Binder implements VoidListener {

    public VoidListenerStub() {
        // Registering under the descriptor lets asInterface in the same process return this object
        // instead of a proxy.
        this.attachInterface(this, "tv.zalvetra.console.internal.IVoidListener");
    }

    public static VoidListener asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        } else {
            IInterface iface = obj.queryLocalInterface("tv.zalvetra.console.internal.IVoidListener");
            if (iface != null && iface instanceof VoidListener) {
                return (VoidListener) iface;
            } else {
                return new VoidListenerProxy(obj);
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
                reply.writeString("tv.zalvetra.console.internal.IVoidListener");
                return true;
            case 1:
                data.enforceInterface("tv.zalvetra.console.internal.IVoidListener");
                this.onMessage(
                    data.readString()
                );
                reply.writeNoException();
                return true;
            case 2:
                data.enforceInterface("tv.zalvetra.console.internal.IVoidListener");
                // Arguments come off the parcel left to right: the int code, the string message,
                // then an int flag that is 0 when no bundle follows.
                this.onResult(
                    data.readInt(),
                    data.readString(),
                    0 != data.readInt() ? Bundle.CREATOR.createFromParcel(data) : null
                );
                reply.writeNoException();
                return true;
            case 3:
                data.enforceInterface("tv.zalvetra.console.internal.IVoidListener");
                this.onComplete();
                reply.writeNoException();
                return true;
        }
        return super.onTransact(code, data, reply, flags);
    }
}
