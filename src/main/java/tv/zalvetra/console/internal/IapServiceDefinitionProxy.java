/*
 * Turns in-app purchase calls into Binder transactions on a remote service: disconnect, product
 * requests (whole or by page), purchase, purchase query, consume, cancel and setup. Each method
 * marshals its arguments after the interface token and transacts under its own code from 1 to 8.
 * It then blocks until the reply arrives and rethrows any exception it carries. Listener arguments
 * travel as binders, not as data.
 */
package tv.zalvetra.console.internal;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

import tv.zalvetra.console.api.Purchasable;

/**
 * Client-side Binder proxy for the in-app purchase service. Each call writes its arguments in the
 * order IapServiceDefinitionStub reads them, under the same codes, and waits for the reply the stub
 * always writes; results still arrive only through the listener binder passed in.
 */
class IapServiceDefinitionProxy implements IapServiceDefinition {
    /**
     * This token is written first in every request and names the interface on the receiving side,
     * so it must stay identical on both sides of the connection.
     */
    private static final String DESCRIPTOR = "tv.zalvetra.console.internal.IIapServiceDefinition";

    private IBinder mRemote;

    IapServiceDefinitionProxy(IBinder remote) {
        mRemote = remote;
    }

    @Override
    public IBinder asBinder() {
        return mRemote;
    }

    @Override
    public void disconnect() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            mRemote.transact(1, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void requestProducts(String id, List list, ProductListListener productListListener) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(id);
            // writeTypedList writes the element count first, or -1 for a null list, then each
            // element with a presence marker and its own parcel form. So an empty list and a null
            // list arrive differently.
            _data.writeTypedList(list);
            // A null listener is written as a null binder instead of raising an error here.
            _data.writeStrongBinder(((productListListener != null) ? productListListener.asBinder() : null));
            mRemote.transact(2, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void purchaseItem(String id, Purchasable purchasable, IStringListener iStringListener) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(id);
            // The purchasable uses the same presence marker as the bundles: 0 alone for null, or 1
            // followed by its own writeToParcel fields.
            if ((purchasable != null)) {
                _data.writeInt(1);
                purchasable.writeToParcel(_data, 0);
            }
            else {
                _data.writeInt(0);
            }
            _data.writeStrongBinder(((iStringListener != null) ? iStringListener.asBinder() : null));
            mRemote.transact(3, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void queryPurchases(String id, IStringListener iStringListener) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(id);
            _data.writeStrongBinder(((iStringListener != null) ? iStringListener.asBinder() : null));
            // queryPurchases, consumePurchase and cancelPurchase share one layout (token, id,
            // listener binder) and differ only in code 4, 5 or 7. Passing the wrong code would run
            // a different operation with identical arguments.
            mRemote.transact(4, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void consumePurchase(String id, IStringListener iStringListener) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(id);
            _data.writeStrongBinder(((iStringListener != null) ? iStringListener.asBinder() : null));
            mRemote.transact(5, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void requestProductsPage(String id, int page, List list, ProductListListener productListListener) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            // The page goes between the id and the list, where the stub reads it.
            _data.writeString(id);
            _data.writeInt(page);
            _data.writeTypedList(list);
            _data.writeStrongBinder(((productListListener != null) ? productListListener.asBinder() : null));
            // Code 6 marks the paged variant. For example, page 2 for the same id and list sends
            // the bytes requestProducts would send plus one int, but under code 6 instead of 2.
            mRemote.transact(6, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void cancelPurchase(String id, IStringListener iStringListener) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(id);
            _data.writeStrongBinder(((iStringListener != null) ? iStringListener.asBinder() : null));
            mRemote.transact(7, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void setupWithCallback(Bundle bundle, BundleListener bundleListener) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            // Nullable parcelables are prefixed with 1 when present and 0 when null.
            if ((bundle != null)) {
                _data.writeInt(1);
                bundle.writeToParcel(_data, 0);
            }
            else {
                _data.writeInt(0);
            }
            // Setup sends no id, unlike every other call except disconnect. Its request is the
            // token, the flagged bundle, then the listener binder, under code 8.
            _data.writeStrongBinder(((bundleListener != null) ? bundleListener.asBinder() : null));
            mRemote.transact(8, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
