package tv.zalvetra.console.internal;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import tv.zalvetra.console.api.content.OuyaMod;

/**
 * Client-side Binder proxy for publish callbacks (the "ICCPublishListener" descriptor).
 * The stub writes a reply for every call, so each call waits for it and rethrows any exception
 * the other side wrote into it.
 */
class OuyaModProxy implements OuyaModListener {

    private IBinder mRemote;

    OuyaModProxy(IBinder remote) {
        mRemote = remote;
    }

    @Override
    public IBinder asBinder() {
        return mRemote;
    }

    @Override
    public void onMod(final OuyaMod mod) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            // The stub checks this token before it reads anything else, so it must stay the
            // ICCPublishListener descriptor.
            _data.writeInterfaceToken("tv.zalvetra.console.internal.ICCPublishListener");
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
    public void onModResult(final OuyaMod mod, int code, final String message, final Bundle optionalData) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("tv.zalvetra.console.internal.ICCPublishListener");
            // A null mod is sent as the flag 0 alone, with no body after it.
            if ((mod != null)) {
                _data.writeInt(1);
                mod.writeToParcel(_data, 0);
            }
            else {
                _data.writeInt(0);
            }
            _data.writeInt(code);
            // writeString carries null too, so a null message is passed through as is.
            _data.writeString(message);
            if ((optionalData != null)) {
                _data.writeInt(1);
                optionalData.writeToParcel(_data, 0);
            }
            else {
                _data.writeInt(0);
            }
            // Code 2 selects onModResult; onMod is code 1.
            mRemote.transact(2, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
