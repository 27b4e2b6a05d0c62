package tv.zalvetra.console.internal;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Client-side Binder proxy for AppDescriptionListener.
 * The stub writes a reply for every call, so each call waits for it and rethrows any exception
 * the other side wrote into it.
 */
class AppDescriptionListenerProxy implements AppDescriptionListener {

    private IBinder mRemote;

    AppDescriptionListenerProxy(IBinder remote) {
        mRemote = remote;
    }

    @Override
    public IBinder asBinder() {
        return mRemote;
    }

    @Override
    public void onAppDescriptions(List appDescList) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            // The token must equal the descriptor the stub enforces, or the stub rejects the call.
            _data.writeInterfaceToken("tv.zalvetra.console.internal.IAppDescriptionListListener");
            // writeTypedList writes -1 for a null list, otherwise the count followed by each
            // element, so every element must be Parcelable.
            _data.writeTypedList(appDescList);
            // Codes 1 to 3 follow the listener's methods in order and must match the stub's codes.
            mRemote.transact(1, _data, _reply, 0);
            _reply.readException();
        } finally {
            // Recycled in finally so both pooled parcels go back even when transact or
            // readException throws.
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void onResult(int code, String message, Bundle bundle) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("tv.zalvetra.console.internal.IAppDescriptionListListener");
            // The stub reads no bundle here; it hands its handler a fresh one and sends that back
            // in the reply.
            _data.writeInt(code);
            _data.writeString(message);
            mRemote.transact(2, _data, _reply, 0);
            _reply.readException();
            // A nonzero int means the stub sent a bundle back. It is read into the caller's
            // bundle, which must then be non-null.
            if ((0 != _reply.readInt())) {
                bundle.readFromParcel(_reply);
            }
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void onComplete() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("tv.zalvetra.console.internal.IAppDescriptionListListener");
            mRemote.transact(3, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
