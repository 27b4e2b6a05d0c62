/*
 * Forwards store-structure callbacks to a remote Binder object, one synchronous transaction per
 * call: a StoreSection is code 1, a result with code, message and optional Bundle is code 2, and
 * the ready signal is code 3. Each method obtains two parcels, writes the descriptor and then its
 * arguments, transacts, checks the reply for an exception and recycles both parcels in finally.
 */
package tv.zalvetra.console.internal;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import tv.zalvetra.console.api.store.StoreSection;

/**
 * Client-side Binder proxy for IStoreStructureListener.
 * The stub writes a reply for every call, so each call waits for it and rethrows any exception
 * the other side wrote into it.
 */
class StoreStructureListenerProxy implements IStoreStructureListener {

    /**
     * The Binder that every call goes through; asBinder hands back this same object.
     */
    private IBinder mRemote;

    StoreStructureListenerProxy(IBinder remote) {
        mRemote = remote;
    }

    @Override
    public IBinder asBinder() {
        return mRemote;
    }

    @Override
    public void onSectionReceived(StoreSection section) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            // The receiving side checks this descriptor before reading any argument, so it must
            // match the one that side expects.
            _data.writeInterfaceToken("tv.zalvetra.console.internal.IStoreStructureListener");
            if ((section != null)) {
                _data.writeInt(1);
                section.writeToParcel(_data, 0);
            }
            else {
                _data.writeInt(0);
            }
            // Code 1 must stay in step with the section case on the receiving side.
            mRemote.transact(1, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void onStructureResult(int code, String message, Bundle bundle) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("tv.zalvetra.console.internal.IStoreStructureListener");
            _data.writeInt(code);
            // A null message is allowed, since writeString encodes null so it reads back as null.
            _data.writeString(message);
            // Nullable parcelables are prefixed with 1 when present and 0 when null.
            if ((bundle != null)) {
                _data.writeInt(1);
                bundle.writeToParcel(_data, 0);
            }
            else {
                _data.writeInt(0);
            }
            mRemote.transact(2, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void onStructureReady() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("tv.zalvetra.console.internal.IStoreStructureListener");
            // Only the descriptor is written for code 3; the ready signal has no arguments.
            mRemote.transact(3, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
