/*
 * Receiving side of the card-info callback: a Binder that unpacks incoming transactions and calls
 * the abstract callback methods a subclass implements. asInterface turns an IBinder into a
 * listener, returning the local object when the binder's attached interface matches and a proxy
 * otherwise. Each transaction code selects one callback, and each parcel is read in a fixed order
 * the sender must match.
 */
package tv.zalvetra.console.internal;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import tv.zalvetra.console.api.CreditCardInfo;

public abstract class CreditCardInfoListenerStub extends Binder implements CreditCardInfoListener {
    private static final String DESCRIPTOR = "tv.zalvetra.console.internal.ICreditCardInfoListener";

    public CreditCardInfoListenerStub() {
        // Attaching the descriptor makes queryLocalInterface on this object return it, so
        // asInterface hands in-process callers this listener instead of wrapping it in a proxy.
        attachInterface(this, DESCRIPTOR);
    }

    public static CreditCardInfoListener asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface local = obj.queryLocalInterface(DESCRIPTOR);
        if (local == null || !(local instanceof CreditCardInfoListener)) {
            return new CreditCardInfoListenerProxy(obj);
        }
        return (CreditCardInfoListener) local;
    }

    /**
     * The stub is itself the Binder, so it returns itself.
     */
    public IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                data.enforceInterface(DESCRIPTOR);
                // A leading int of 0 means the card was sent as null; any other value means a
                // CreditCardInfo parcel follows.
                onCreditCardInfo(data.readInt() != 0 ? (CreditCardInfo) CreditCardInfo.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                return true;
            case 2:
                data.enforceInterface(DESCRIPTOR);
                // Java evaluates arguments left to right, so the parcel must hold the status int,
                // the message string, then a presence flag and an optional Bundle.
                onResultCode(data.readInt(), data.readString(), data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                return true;
            case 3:
                data.enforceInterface(DESCRIPTOR);
                onDone();
                reply.writeNoException();
                return true;
            // Answers a descriptor query by writing the interface name into the reply.
            case IBinder.INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            default:
                // Unrecognized codes fall through to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
        }
    }
}
