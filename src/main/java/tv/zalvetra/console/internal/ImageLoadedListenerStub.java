/*
 * Turns incoming binder transactions into calls on an image loaded listener that a subclass
 * implements. Code 1 delivers a bitmap and code 2 signals completion, each after the descriptor
 * token is checked. asInterface hands back a local listener when the binder holds one under this
 * descriptor, and otherwise wraps the binder in a proxy.
 */
package tv.zalvetra.console.internal;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ImageLoadedListenerStub extends Binder implements ImageLoadedListener {

    static public ImageLoadedListener asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        } else {
            IInterface iface = obj.queryLocalInterface("tv.zalvetra.console.internal.ICCImageLoadedListener");
            if (iface != null && iface instanceof ImageLoadedListener) {
                return (ImageLoadedListener) iface;
            } else {
                return new ImageLoadedListenerProxy(obj);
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
                reply.writeString("tv.zalvetra.console.internal.ICCImageLoadedListener");
                return true;
            case 1:
                data.enforceInterface("tv.zalvetra.console.internal.ICCImageLoadedListener");
                // An int flag comes before the bitmap: 0 means none was sent and the listener gets
                // null; otherwise the Bitmap creator reads the image from the parcel.
                onImageLoaded(data.readInt() != 0 ? Bitmap.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                return true;
            case 2:
                data.enforceInterface("tv.zalvetra.console.internal.ICCImageLoadedListener");
                onComplete();
                reply.writeNoException();
                return true;
        }
        return super.onTransact(code, data, reply, flags);
    }

}
