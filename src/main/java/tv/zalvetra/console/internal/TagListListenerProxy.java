/*
 * Sends tag-list callbacks across Binder as synchronous transactions on mRemote: a list of tags is
 * code 1, a result code with message and optional Bundle is code 2, and completion is code 3. Each
 * method obtains two parcels, writes the descriptor and its arguments, transacts, reads the
 * reply's exception status, and recycles both parcels whether or not the call throws.
 */
package tv.zalvetra.console.internal;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

import tv.zalvetra.console.api.store.Tag;

/**
 * Client-side Binder proxy for ITagListListener.
 * The stub writes a reply for every call, so each call waits for it and rethrows any exception
 * the other side wrote into it.
 */
class TagListListenerProxy implements ITagListListener {

    private IBinder mRemote;

    TagListListenerProxy(IBinder remote) {
        mRemote = remote;
    }

    @Override
    public IBinder asBinder() {
        return mRemote;
    }

    @Override
    public void onTagsReceived(List<Tag> tags) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("tv.zalvetra.console.internal.ITagListListener");
            // After the list size, each Tag gets a 1 or 0 presence marker before its fields; a
            // null list is sent as size -1.
            _data.writeTypedList(tags);
            mRemote.transact(1, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void onResult(int code, String message, Bundle bundle) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("tv.zalvetra.console.internal.ITagListListener");
            // Code, message, then bundle marker: the order must match how the receiving side reads
            // them.
            _data.writeInt(code);
            _data.writeString(message);
            // Nullable parcelables are prefixed with 1 when present and 0 when null.
            if ((bundle != null)) {
                _data.writeInt(1);
                bundle.writeToParcel(_data, 0);
            }
            else {
                _data.writeInt(0);
            }
            // Transaction codes are how the receiving side tells the three calls apart, so each
            // number must stay in step with it.
            mRemote.transact(2, _data, _reply, 0);
            _reply.readException();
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
            _data.writeInterfaceToken("tv.zalvetra.console.internal.ITagListListener");
            // Completion carries only the descriptor.
            mRemote.transact(3, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
