/*
 * Binder-side receiver for the bundle listener: onTransact reads each incoming parcel and calls
 * onBundle, onResult or onComplete on the subclass. The constructor registers the object under the
 * shared descriptor. Because of that, asInterface within the same process hands back the object
 * itself instead of a proxy.
 */
package tv.zalvetra.console.internal;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BundleListenerStub extends Binder implements BundleListener {
    /**
     * Interface token that senders write and that every numbered transaction checks; a mismatch
     * makes enforceInterface throw.
     */
    private static final String descriptor = "tv.zalvetra.console.internal.IBundleListener";

    public BundleListenerStub() {
        this.attachInterface(this, descriptor);
    }

    public static BundleListener asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        } else {
            IInterface iface = obj.queryLocalInterface(descriptor);
            if (iface != null && iface instanceof BundleListener) {
                return (BundleListener) iface;
            } else {
                return new BundleListenerProxy(obj);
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
                reply.writeString(descriptor);
                return true;
            case 1:
                data.enforceInterface(descriptor);
                onBundle(data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                return true;
            case 2:
                data.enforceInterface(descriptor);
                // Arguments are read inside the call in left-to-right order, which Java
                // guarantees, so the code, message, flag and bundle come off the parcel in the
                // order they were written.
                onResult(data.readInt(), data.readString(), data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                return true;
            case 3:
                data.enforceInterface(descriptor);
                onComplete();
                reply.writeNoException();
                return true;
        }
        return super.onTransact(code, data, reply, flags);
    }
}
