/*
 * Client-side proxy that packs each user service request into a parcel and sends it through the
 * remote binder. Every method writes the interface token, then its string arguments in signature
 * order, then the callback's binder. It then sends a one-way transaction with a fixed code from 1
 * to 11. The calls do not wait for a reply, so results come back only through the callback binder,
 * which the service calls later from its side. For each code, the stub's onTransact must read the
 * same fields in the same order.
 */
package tv.zalvetra.console.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class UserServiceDefinitionProxy implements UserServiceDefinition {
    /**
     * The service's binder; asBinder returns it, so the proxy can be passed on as a binder again.
     */
    private IBinder remote;

    UserServiceDefinitionProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void redeemVoucher(String name, IStringListener callback) throws RemoteException {
        // Parcels come from a pool, and the finally block returns this one whatever happens in
        // transact.
        Parcel _data = Parcel.obtain();
        // No reply parcel is made: with FLAG_ONEWAY, transact returns as soon as the data is sent,
        // and nothing comes back.
        Parcel _reply = null;
        try {
            _data.writeInterfaceToken("tv.zalvetra.console.internal.IUserServiceDefinition");
            _data.writeString(name);
            // A null callback is written as a null binder, which the stub turns back into a null
            // listener through asInterface.
            _data.writeStrongBinder((callback != null ? callback.asBinder() : null));
            // Code 1 must match the case the stub uses for redeemVoucher. A one-way call can still
            // throw RemoteException if the binder has died.
            remote.transact(1, _data, _reply, IBinder.FLAG_ONEWAY);
        } finally {
            _data.recycle();
        }
    }

    @Override
    public void onStringListenerAttached(IStringListener callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = null;
        try {
            _data.writeInterfaceToken("tv.zalvetra.console.internal.IUserServiceDefinition");
            _data.writeStrongBinder((callback != null ? callback.asBinder() : null));
            // This method uses code 7 even though it sits second in the file; the codes follow the
            // stub's switch, not the order of methods here.
            remote.transact(7, _data, _reply, IBinder.FLAG_ONEWAY);
        } finally {
            _data.recycle();
        }
    }

    @Override
    public void addAccount(VoidListener callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = null;
        try {
            _data.writeInterfaceToken("tv.zalvetra.console.internal.IUserServiceDefinition");
            _data.writeStrongBinder((callback != null ? callback.asBinder() : null));
            remote.transact(2, _data, _reply, IBinder.FLAG_ONEWAY);
        } finally {
            _data.recycle();
        }
    }

    @Override
    public void onPurchaseUpdated(String developerPublicKey, String purchasePublicKey, String productIdentifier, String uuid, String packageNameClass, String status, VoidListener callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = null;
        try {
            _data.writeInterfaceToken("tv.zalvetra.console.internal.IUserServiceDefinition");
            // Six strings, which the stub's case 3 reads back in exactly this order before the
            // callback.
            _data.writeString(developerPublicKey);
            _data.writeString(purchasePublicKey);
            _data.writeString(productIdentifier);
            _data.writeString(uuid);
            _data.writeString(packageNameClass);
            _data.writeString(status);
            _data.writeStrongBinder((callback != null ? callback.asBinder() : null));
            remote.transact(3, _data, _reply, IBinder.FLAG_ONEWAY);
        } finally {
            _data.recycle();
        }
    }

    @Override
    public void getCreditCardInfo(CreditCardInfoListener callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = null;
        try {
            _data.writeInterfaceToken("tv.zalvetra.console.internal.IUserServiceDefinition");
            _data.writeStrongBinder((callback != null ? callback.asBinder() : null));
            remote.transact(4, _data, _reply, IBinder.FLAG_ONEWAY);
        } finally {
            _data.recycle();
        }
    }

    @Override
    public void onPurchaseCancelled(String uuid, VoidListener callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = null;
        try {
            _data.writeInterfaceToken("tv.zalvetra.console.internal.IUserServiceDefinition");
            _data.writeString(uuid);
            _data.writeStrongBinder((callback != null ? callback.asBinder() : null));
            remote.transact(5, _data, _reply, IBinder.FLAG_ONEWAY);
        } finally {
            _data.recycle();
        }
    }

    @Override
    public void onPurchaseUpdatedById(String sku, VoidListener callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = null;
        try {
            _data.writeInterfaceToken("tv.zalvetra.console.internal.IUserServiceDefinition");
            _data.writeString(sku);
            _data.writeStrongBinder((callback != null ? callback.asBinder() : null));
            remote.transact(6, _data, _reply, IBinder.FLAG_ONEWAY);
        } finally {
            _data.recycle();
        }
    }

    @Override
    public void addCreditCard(String cardNumber, String expiryMonth, String expiryYear, String cvCode, String firstName, String lastName, String zip, VoidListener callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = null;
        try {
            _data.writeInterfaceToken("tv.zalvetra.console.internal.IUserServiceDefinition");
            // Seven strings follow the token, and the stub's case 8 reads seven before the
            // callback binder, so adding or dropping one shifts every later field.
            _data.writeString(cardNumber);
            _data.writeString(expiryMonth);
            _data.writeString(expiryYear);
            _data.writeString(cvCode);
            _data.writeString(firstName);
            _data.writeString(lastName);
            _data.writeString(zip);
            _data.writeStrongBinder((callback != null ? callback.asBinder() : null));
            remote.transact(8, _data, _reply, IBinder.FLAG_ONEWAY);
        } finally {
            _data.recycle();
        }
    }

    @Override
    public void redeemVoucherWithCredit(String value, IStringListener callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = null;
        try {
            _data.writeInterfaceToken("tv.zalvetra.console.internal.IUserServiceDefinition");
            _data.writeString(value);
            _data.writeStrongBinder((callback != null ? callback.asBinder() : null));
            // Code 9 uses the same layout as code 1, one string and then the callback, but reaches
            // a separate method on the service.
            remote.transact(9, _data, _reply, IBinder.FLAG_ONEWAY);
        } finally {
            _data.recycle();
        }
    }

    @Override
    public void onStringCleared(String name, IStringListener callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = null;
        try {
            _data.writeInterfaceToken("tv.zalvetra.console.internal.IUserServiceDefinition");
            _data.writeString(name);
            _data.writeStrongBinder((callback != null ? callback.asBinder() : null));
            // Code 10 shares that layout too; only the code tells the service which method to
            // call.
            remote.transact(10, _data, _reply, IBinder.FLAG_ONEWAY);
        } finally {
            _data.recycle();
        }
    }

    @Override
    public void onPurchaseListenerDetached(VoidListener callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = null;
        try {
            _data.writeInterfaceToken("tv.zalvetra.console.internal.IUserServiceDefinition");
            _data.writeStrongBinder((callback != null ? callback.asBinder() : null));
            // Code 11 is the highest; the stub sends any other code to Binder's default handling.
            remote.transact(11, _data, _reply, IBinder.FLAG_ONEWAY);
        } finally {
            _data.recycle();
        }
    }
}
