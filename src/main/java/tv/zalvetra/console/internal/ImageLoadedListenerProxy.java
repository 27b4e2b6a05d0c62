package tv.zalvetra.console.internal;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client-side Binder proxy for ImageLoadedListener.
 * The stub writes a reply for every call, so each call waits for it and rethrows any exception
 * the other side wrote into it.
 */
class ImageLoadedListenerProxy implements ImageLoadedListener {

    /**
     * The stub's Binder; every call on this proxy goes through it, and asBinder returns it.
     */
    private IBinder mRemote;

    ImageLoadedListenerProxy(IBinder remote) {
        mRemote = remote;
    }

    @Override
    public IBinder asBinder() {
        return mRemote;
    }

    @Override
    public void onImageLoaded(Bitmap image) throws RemoteException {
        // Both parcels come from the pool and go back to it in finally, even when transact or
        // readException throws.
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("tv.zalvetra.console.internal.ICCImageLoadedListener");
            // Nullable parcelables are prefixed with 1 when present and 0 when null.
            if ((image != null)) {
                _data.writeInt(1);
                image.writeToParcel(_data, 0);
            }
            else {
                _data.writeInt(0);
            }
            // Code 1 selects onImageLoaded in the stub. Flags 0 makes this a two-way call that
            // blocks until the reply arrives.
            mRemote.transact(1, _data, _reply, 0);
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
            _data.writeInterfaceToken("tv.zalvetra.console.internal.ICCImageLoadedListener");
            // Completion is code 2 for this listener, as in its stub.
            mRemote.transact(2, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
