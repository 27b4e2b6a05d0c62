package tv.zalvetra.console.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

import tv.zalvetra.console.api.content.OuyaMod;

/**
 * Client-side Binder proxy for search callbacks.
 * The stub writes a reply for every call, so each call waits for it and rethrows any exception
 * the other side wrote into it.
 */
class SearchListenerProxy implements SearchListener {

    private IBinder mRemote;

    SearchListenerProxy(IBinder remote) {
        mRemote = remote;
    }

    @Override
    public IBinder asBinder() {
        return mRemote;
    }

    @Override
    public void onResults(List<OuyaMod> list, int count) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("tv.zalvetra.console.internal.ICCSearchListener");
            // Written as a generic list, which the stub reads back with readArrayList.
            _data.writeList(list);
            _data.writeInt(count);
            // Code 1 is onResults and code 2 is onError; the stub dispatches on these numbers.
            mRemote.transact(1, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void onError(int errorCode, String errorInfo) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("tv.zalvetra.console.internal.ICCSearchListener");
            _data.writeInt(errorCode);
            _data.writeString(errorInfo);
            mRemote.transact(2, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
