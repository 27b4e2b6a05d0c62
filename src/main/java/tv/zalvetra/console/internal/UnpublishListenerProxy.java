package tv.zalvetra.console.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import tv.zalvetra.console.api.content.OuyaMod;

/**
 * Client-side Binder proxy for unpublish callbacks.
 * The stub writes a reply for every call, so each call waits for it and rethrows any exception
 * the other side wrote into it.
 */
class UnpublishListenerProxy implements UnpublishListener {

    private IBinder mRemote;

    UnpublishListenerProxy(IBinder remote) {
        mRemote = remote;
    }

    @Override
    public IBinder asBinder() {
        return mRemote;
    }

    @Override
    public void onUnpublished(OuyaMod mod) throws RemoteException {
        // Both parcels are recycled in finally on every path.
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("tv.zalvetra.console.internal.ICCUnpublishListener");
            // Nullable parcelables are prefixed with 1 when present and 0 when null.
            if ((mod != null)) {
                _data.writeInt(1);
                mod.writeToParcel(_data, 0);
            }
            else {
                _data.writeInt(0);
            }
            mRemote.transact(1, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void onUnpublishError(OuyaMod mod, int errorCode, String errorInfo) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("tv.zalvetra.console.internal.ICCUnpublishListener");
            if ((mod != null)) {
                _data.writeInt(1);
                mod.writeToParcel(_data, 0);
            }
            else {
                _data.writeInt(0);
            }
            _data.writeInt(errorCode);
            _data.writeString(errorInfo);
            // Code 2 selects onUnpublishError and code 1 selects onUnpublished; the stub
            // dispatches on these numbers.
            mRemote.transact(2, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
