/*
 * Receiving side of the product-list callback: a Binder that unpacks each transaction and calls
 * the matching abstract method a subclass implements. asInterface returns the in-process listener
 * when the binder's local interface matches, and a proxy otherwise. The parcel layouts mirror the
 * card-info callback, except that the first code carries a list.
 */
package tv.zalvetra.console.internal;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import tv.zalvetra.console.api.Product;

public abstract class ProductListListenerStub extends Binder implements ProductListListener {
    private static final String DESCRIPTOR = "tv.zalvetra.console.internal.IProductListListener";

    public static ProductListListener asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface local = obj.queryLocalInterface(DESCRIPTOR);
        if (local == null || !(local instanceof ProductListListener)) {
            return new ProductListListenerProxy(obj);
        }
        return (ProductListListener) local;
    }

    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                data.enforceInterface(DESCRIPTOR);
                // The list is read as Product parcels, so onProducts receives Product elements
                // even though its parameter is a raw List; the list is null if the sender wrote a
                // null list.
                onProducts(data.createTypedArrayList(Product.CREATOR));
                reply.writeNoException();
                return true;
            case 2:
                data.enforceInterface(DESCRIPTOR);
                // The read order is status, message, presence flag, then the optional Bundle; a
                // flag of 0 yields a null Bundle.
                onResultCode(data.readInt(), data.readString(), data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                return true;
            case 3:
                data.enforceInterface(DESCRIPTOR);
                onDone();
                reply.writeNoException();
                return true;
            case IBinder.INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
