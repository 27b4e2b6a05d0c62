/*
 * Client side of the store service's Binder interface. Each method packs its arguments into a
 * Parcel and sends it to the remote object in mRemote under its own transaction code, 1 through
 * 24. Every call is one-way with no reply parcel, so a method returns without waiting for the
 * service, and results reach the caller only through the listener binder passed along. All methods
 * follow one layout: the interface token first, then the arguments in declaration order. Nullable
 * parcelables are preceded by a 1/0 presence marker, and booleans are sent as 1/0 ints. The
 * receiving side must read in exactly this order and use the same codes.
 */
package tv.zalvetra.console.internal;

import tv.zalvetra.console.api.Product;
import tv.zalvetra.console.api.Purchasable;

class StoreServiceProxy implements StoreServiceDefinition {

    /**
     * Binder of the remote service. Every transact goes through it, and asBinder hands it back so
     * the proxy can itself be written into another parcel.
     */
    private android.os.IBinder mRemote;

    /**
     * The remote must be non-null, because every method calls transact on it.
     */
    StoreServiceProxy(android.os.IBinder remote) {
        mRemote = remote;
    }

    /**
     * @see android.os.IInterface#asBinder()
     */
    @Override
    public android.os.IBinder asBinder() {
        return mRemote;
    }


    /**
     * @see StoreServiceDefinition#queryStore(String, IStringListener)
     */
    @Override
    public void queryStore(String queryString, IStringListener result) throws android.os.RemoteException {
        // Parcel.obtain takes a parcel from a shared pool. The finally block hands it back with
        // recycle even if a write or transact throws, and the parcel must not be used after that.
        android.os.Parcel _data = android.os.Parcel.obtain();
        try {
            // The receiving side's enforceInterface checks this token before reading anything
            // else, so it has to be the first value written.
            _data.writeInterfaceToken("tv.zalvetra.console.internal.IStoreServiceDefinition");
            _data.writeString(queryString);
            // A null listener goes out as a null binder, which leaves the service with no handle
            // to report back through.
            _data.writeStrongBinder(((result != null) ? result.asBinder() : null));
            // FLAG_ONEWAY with a null reply parcel means transact does not wait for the service to
            // run the call, and an error raised inside the service is not reported here.
            mRemote.transact(1, _data, null, android.os.IBinder.FLAG_ONEWAY);
        } finally {
            _data.recycle();
        }
    }


    /**
     * @see StoreServiceDefinition#queryList(String, AppDetailsListener)
     */
    @Override
    public void queryList(String queryString, AppDetailsListener result) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        try {
            _data.writeInterfaceToken("tv.zalvetra.console.internal.IStoreServiceDefinition");
            _data.writeString(queryString);
            _data.writeStrongBinder(((result != null) ? result.asBinder() : null));
            // The payload shape is the same as queryStore's; only code 2 tells the service which
            // request this is.
            mRemote.transact(2, _data, null, android.os.IBinder.FLAG_ONEWAY);
        } finally {
            _data.recycle();
        }
    }


    /**
     * @see StoreServiceDefinition#registerAppDescriptionListener(AppDescriptionListener)
     */
    @Override
    public void registerAppDescriptionListener(AppDescriptionListener listener) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        try {
            _data.writeInterfaceToken("tv.zalvetra.console.internal.IStoreServiceDefinition");
            // The parcel carries only the token and the listener binder.
            // unregisterAppDescriptionListener sends the same shape under code 8.
            _data.writeStrongBinder(((listener != null) ? listener.asBinder() : null));
            mRemote.transact(3, _data, null, android.os.IBinder.FLAG_ONEWAY);
        } finally {
            _data.recycle();
        }
    }


    /**
     * @see StoreServiceDefinition#queryItem(String, AppDescriptionListener)
     */
    @Override
    public void queryItem(String queryString, AppDescriptionListener result) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        try {
            _data.writeInterfaceToken("tv.zalvetra.console.internal.IStoreServiceDefinition");
            _data.writeString(queryString);
            _data.writeStrongBinder(((result != null) ? result.asBinder() : null));
            // Code 4 sends a query string with the same AppDescriptionListener type that the
            // registration under code 3 uses.
            mRemote.transact(4, _data, null, android.os.IBinder.FLAG_ONEWAY);
        } finally {
            _data.recycle();
        }
    }


    /**
     * @see StoreServiceDefinition#registerTagListListener(ITagListListener)
     */
    @Override
    public void registerTagListListener(ITagListListener aListener) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        try {
            _data.writeInterfaceToken("tv.zalvetra.console.internal.IStoreServiceDefinition");
            // The binder written here is what the service can later call with ITagListListener
            // callbacks.
            _data.writeStrongBinder(((aListener != null) ? aListener.asBinder() : null));
            // Code 5 has no arguments besides the listener.
            mRemote.transact(5, _data, null, android.os.IBinder.FLAG_ONEWAY);
        } finally {
            _data.recycle();
        }
    }


    /**
     * @see StoreServiceDefinition#registerConsole(tv.zalvetra.console.api.UserInfo, boolean, VoidListener)
     */
    @Override
    public void registerConsole(tv.zalvetra.console.api.UserInfo userInfo, boolean flag, VoidListener listener) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        try {
            _data.writeInterfaceToken("tv.zalvetra.console.internal.IStoreServiceDefinition");
            // Presence marker: a 1 followed by userInfo's own fields, or a bare 0 for null. The
            // reader checks this int before it builds a UserInfo.
            if ((userInfo != null)) {
                _data.writeInt(1);
                // Flag 0 asks for a plain write rather than a write as a return value.
                userInfo.writeToParcel(_data, 0);
            }
            else {
                _data.writeInt(0);
            }
            // The boolean travels as an int. Example: userInfo null, flag true and listener L give
            // token, 0, 1, then L's binder, under code 6.
            _data.writeInt(((flag) ? 1 : 0));
            _data.writeStrongBinder(((listener != null) ? listener.asBinder() : null));
            mRemote.transact(6, _data, null, android.os.IBinder.FLAG_ONEWAY);
        } finally {
            _data.recycle();
        }
    }


    /**
     * @see StoreServiceDefinition#resendEmail(String, VoidListener)
     */
    @Override
    public void resendEmail(String email, VoidListener result) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        try {
            _data.writeInterfaceToken("tv.zalvetra.console.internal.IStoreServiceDefinition");
            // A null email is written as a null string, and the reader gets null back.
            _data.writeString(email);
            _data.writeStrongBinder(((result != null) ? result.asBinder() : null));
            // Code 7.
            mRemote.transact(7, _data, null, android.os.IBinder.FLAG_ONEWAY);
        } finally {
            _data.recycle();
        }
    }


    /**
     * @see StoreServiceDefinition#unregisterAppDescriptionListener(AppDescriptionListener)
     */
    @Override
    public void unregisterAppDescriptionListener(AppDescriptionListener listener) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        try {
            _data.writeInterfaceToken("tv.zalvetra.console.internal.IStoreServiceDefinition");
            _data.writeStrongBinder(((listener != null) ? listener.asBinder() : null));
            // Code 8 carries the same single binder as registration, under a different code.
            mRemote.transact(8, _data, null, android.os.IBinder.FLAG_ONEWAY);
        } finally {
            _data.recycle();
        }
    }


    /**
     * @see StoreServiceDefinition#registerConsoleSimple(VoidListener)
     */
    @Override
    public void registerConsoleSimple(VoidListener listener) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        try {
            _data.writeInterfaceToken("tv.zalvetra.console.internal.IStoreServiceDefinition");
            // Unlike registerConsole under code 6, this call sends no user data or flag, only the
            // listener.
            _data.writeStrongBinder(((listener != null) ? listener.asBinder() : null));
            // Code 9.
            mRemote.transact(9, _data, null, android.os.IBinder.FLAG_ONEWAY);
        } finally {
            _data.recycle();
        }
    }


    /**
     * @see StoreServiceDefinition#removeUserListener(String, VoidListener)
     */
    @Override
    public void removeUserListener(String userId, VoidListener listener) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        try {
            _data.writeInterfaceToken("tv.zalvetra.console.internal.IStoreServiceDefinition");
            // The userId string is written before the listener, and the reader must take them in
            // that order.
            _data.writeString(userId);
            _data.writeStrongBinder(((listener != null) ? listener.asBinder() : null));
            // Code 10.
            mRemote.transact(10, _data, null, android.os.IBinder.FLAG_ONEWAY);
        } finally {
            _data.recycle();
        }
    }


    /**
     * @see StoreServiceDefinition#queryUserInfo(tv.zalvetra.console.api.UserInfo, VoidListener)
     */
    @Override
    public void queryUserInfo(tv.zalvetra.console.api.UserInfo userInfo, VoidListener listener) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        try {
            _data.writeInterfaceToken("tv.zalvetra.console.internal.IStoreServiceDefinition");
            // This uses the same presence marker as registerConsole, but no boolean follows the
            // userInfo. Reading this parcel with code 6's layout would misalign the listener
            // binder.
            if ((userInfo != null)) {
                _data.writeInt(1);
                userInfo.writeToParcel(_data, 0);
            }
            else {
                _data.writeInt(0);
            }
            _data.writeStrongBinder(((listener != null) ? listener.asBinder() : null));
            // Code 11.
            mRemote.transact(11, _data, null, android.os.IBinder.FLAG_ONEWAY);
        } finally {
            _data.recycle();
        }
    }


    /**
     * @see StoreServiceDefinition#getCachedUserInfo(IUserInfoListener)
     */
    @Override
    public void getCachedUserInfo(IUserInfoListener listener) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        try {
            _data.writeInterfaceToken("tv.zalvetra.console.internal.IStoreServiceDefinition");
            _data.writeStrongBinder(((listener != null) ? listener.asBinder() : null));
            // Code 12 sends only the listener; the reply arrives through IUserInfoListener
            // callbacks.
            mRemote.transact(12, _data, null, android.os.IBinder.FLAG_ONEWAY);
        } finally {
            _data.recycle();
        }
    }


    /**
     * @see StoreServiceDefinition#registerStoreStructureListener(IStoreStructureListener)
     */
    @Override
    public void registerStoreStructureListener(IStoreStructureListener aListener) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        try {
            _data.writeInterfaceToken("tv.zalvetra.console.internal.IStoreServiceDefinition");
            _data.writeStrongBinder(((aListener != null) ? aListener.asBinder() : null));
            // Code 13 registers the binder that will receive IStoreStructureListener callbacks.
            mRemote.transact(13, _data, null, android.os.IBinder.FLAG_ONEWAY);
        } finally {
            _data.recycle();
        }
    }


    /**
     * @see StoreServiceDefinition#removeListener(String, IStringListener)
     */
    @Override
    public void removeListener(String typeName, IStringListener listener) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        try {
            _data.writeInterfaceToken("tv.zalvetra.console.internal.IStoreServiceDefinition");
            // typeName precedes the listener binder.
            _data.writeString(typeName);
            _data.writeStrongBinder(((listener != null) ? listener.asBinder() : null));
            // Code 14.
            mRemote.transact(14, _data, null, android.os.IBinder.FLAG_ONEWAY);
        } finally {
            _data.recycle();
        }
    }


    /**
     * @see StoreServiceDefinition#unregisterUserInfoListener(IUserInfoListener)
     */
    @Override
    public void unregisterUserInfoListener(IUserInfoListener listener) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        try {
            _data.writeInterfaceToken("tv.zalvetra.console.internal.IStoreServiceDefinition");
            _data.writeStrongBinder(((listener != null) ? listener.asBinder() : null));
            // Code 15 sends only the binder, matching the shape getCachedUserInfo uses under code
            // 12.
            mRemote.transact(15, _data, null, android.os.IBinder.FLAG_ONEWAY);
        } finally {
            _data.recycle();
        }
    }


    /**
     * @see StoreServiceDefinition#sendRequest(String, boolean, IStringListener)
     */
    @Override
    public void sendRequest(String json, boolean useCache, IStringListener callback) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        try {
            _data.writeInterfaceToken("tv.zalvetra.console.internal.IStoreServiceDefinition");
            _data.writeString(json);
            // useCache sits between the json string and the callback binder, as 1 for true and 0
            // for false.
            _data.writeInt(((useCache) ? 1 : 0));
            _data.writeStrongBinder(((callback != null) ? callback.asBinder() : null));
            // Code 16.
            mRemote.transact(16, _data, null, android.os.IBinder.FLAG_ONEWAY);
        } finally {
            _data.recycle();
        }
    }


    /**
     * @see StoreServiceDefinition#requestReceipt(String, String, IStringListener)
     */
    @Override
    public void requestReceipt(String gamerId, String key, IStringListener listener) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        try {
            _data.writeInterfaceToken("tv.zalvetra.console.internal.IStoreServiceDefinition");
            // gamerId is written first and key second. Both are strings, so arguments swapped by a
            // caller pass through undetected.
            _data.writeString(gamerId);
            _data.writeString(key);
            _data.writeStrongBinder(((listener != null) ? listener.asBinder() : null));
            // Code 17.
            mRemote.transact(17, _data, null, android.os.IBinder.FLAG_ONEWAY);
        } finally {
            _data.recycle();
        }
    }


    /**
     * @see StoreServiceDefinition#putRequest(String, String, IStringListener)
     */
    @Override
    public void putRequest(String json, String params, IStringListener listener) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        try {
            _data.writeInterfaceToken("tv.zalvetra.console.internal.IStoreServiceDefinition");
            // json is written before params.
            _data.writeString(json);
            _data.writeString(params);
            _data.writeStrongBinder(((listener != null) ? listener.asBinder() : null));
            // Code 18.
            mRemote.transact(18, _data, null, android.os.IBinder.FLAG_ONEWAY);
        } finally {
            _data.recycle();
        }
    }


    /**
     * @see StoreServiceDefinition#purchaseProduct(String, Product, Purchasable, IStringListener)
     */
    @Override
    public void purchaseProduct(String gamerId, Product product, Purchasable purchasable, IStringListener callback) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        try {
            _data.writeInterfaceToken("tv.zalvetra.console.internal.IStoreServiceDefinition");
            _data.writeString(gamerId);
            // Product and purchasable each get their own presence marker. Example: product null
            // and purchasable set give gamerId, 0, 1, the purchasable's fields, then the callback
            // binder.
            if ((product != null)) {
                _data.writeInt(1);
                product.writeToParcel(_data, 0);
            }
            else {
                _data.writeInt(0);
            }
            if ((purchasable != null)) {
                _data.writeInt(1);
                purchasable.writeToParcel(_data, 0);
            }
            else {
                _data.writeInt(0);
            }
            _data.writeStrongBinder(((callback != null) ? callback.asBinder() : null));
            // Code 19.
            mRemote.transact(19, _data, null, android.os.IBinder.FLAG_ONEWAY);
        } finally {
            _data.recycle();
        }
    }


    /**
     * @see StoreServiceDefinition#cancelQuery(String, IStringListener)
     */
    @Override
    public void cancelQuery(String molId, IStringListener callback) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        try {
            _data.writeInterfaceToken("tv.zalvetra.console.internal.IStoreServiceDefinition");
            // molId is written as a plain string, so null is allowed.
            _data.writeString(molId);
            _data.writeStrongBinder(((callback != null) ? callback.asBinder() : null));
            // Code 20.
            mRemote.transact(20, _data, null, android.os.IBinder.FLAG_ONEWAY);
        } finally {
            _data.recycle();
        }
    }


    /**
     * @see StoreServiceDefinition#checkReceipt(String, String, IStringListener)
     */
    @Override
    public void checkReceipt(String gamerId, String key, IStringListener listener) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        try {
            _data.writeInterfaceToken("tv.zalvetra.console.internal.IStoreServiceDefinition");
            _data.writeString(gamerId);
            _data.writeString(key);
            // The layout is identical to requestReceipt's; only code 21, instead of 17, separates
            // the two requests.
            _data.writeStrongBinder(((listener != null) ? listener.asBinder() : null));
            mRemote.transact(21, _data, null, android.os.IBinder.FLAG_ONEWAY);
        } finally {
            _data.recycle();
        }
    }


    /**
     * @see StoreServiceDefinition#purchaseItemWithCallback(String, Purchasable, IStringListener)
     */
    @Override
    public void purchaseItemWithCallback(String gamerId, Purchasable product, IStringListener callback) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        try {
            _data.writeInterfaceToken("tv.zalvetra.console.internal.IStoreServiceDefinition");
            _data.writeString(gamerId);
            // A single presence marker covers the Purchasable argument.
            if ((product != null)) {
                _data.writeInt(1);
                product.writeToParcel(_data, 0);
            }
            else {
                _data.writeInt(0);
            }
            _data.writeStrongBinder(((callback != null) ? callback.asBinder() : null));
            // Code 22.
            mRemote.transact(22, _data, null, android.os.IBinder.FLAG_ONEWAY);
        } finally {
            _data.recycle();
        }
    }


    /**
     * @see StoreServiceDefinition#uploadMod(String, tv.zalvetra.console.api.content.OuyaMod, android.net.Uri, android.net.Uri, String, String, IStringListener)
     */
    @Override
    public void uploadMod(String gamerId, tv.zalvetra.console.api.content.OuyaMod mod, android.net.Uri icon, android.net.Uri screenShot, String publicGamerKey, String extra, IStringListener listener) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        try {
            _data.writeInterfaceToken("tv.zalvetra.console.internal.IStoreServiceDefinition");
            _data.writeString(gamerId);
            // Three presence-marked values come in turn: the mod, the icon Uri and the screenshot
            // Uri. Each non-null one writes its own fields after the 1. Example: mod set and both
            // Uris null give gamerId, 1, the mod's fields, 0, 0, then the two strings and the
            // listener.
            if ((mod != null)) {
                _data.writeInt(1);
                mod.writeToParcel(_data, 0);
            }
            else {
                _data.writeInt(0);
            }
            if ((icon != null)) {
                _data.writeInt(1);
                icon.writeToParcel(_data, 0);
            }
            else {
                _data.writeInt(0);
            }
            if ((screenShot != null)) {
                _data.writeInt(1);
                screenShot.writeToParcel(_data, 0);
            }
            else {
                _data.writeInt(0);
            }
            // The two strings follow the three markers, in the order publicGamerKey, extra.
            _data.writeString(publicGamerKey);
            _data.writeString(extra);
            _data.writeStrongBinder(((listener != null) ? listener.asBinder() : null));
            // Code 23.
            mRemote.transact(23, _data, null, android.os.IBinder.FLAG_ONEWAY);
        } finally {
            _data.recycle();
        }
    }


    /**
     * @see StoreServiceDefinition#updateMod(String, tv.zalvetra.console.api.content.OuyaMod, android.net.Uri, android.net.Uri, String, String, IStringListener)
     */
    @Override
    public void updateMod(String gamerId, tv.zalvetra.console.api.content.OuyaMod mod, android.net.Uri icon, android.net.Uri screenShot, String publicGamerKey, String extra, IStringListener listener) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        try {
            _data.writeInterfaceToken("tv.zalvetra.console.internal.IStoreServiceDefinition");
            _data.writeString(gamerId);
            // The layout matches uploadMod exactly, so the reader must branch on the code to tell
            // an update from an upload.
            if ((mod != null)) {
                _data.writeInt(1);
                mod.writeToParcel(_data, 0);
            }
            else {
                _data.writeInt(0);
            }
            if ((icon != null)) {
                _data.writeInt(1);
                icon.writeToParcel(_data, 0);
            }
            else {
                _data.writeInt(0);
            }
            if ((screenShot != null)) {
                _data.writeInt(1);
                screenShot.writeToParcel(_data, 0);
            }
            else {
                _data.writeInt(0);
            }
            _data.writeString(publicGamerKey);
            _data.writeString(extra);
            _data.writeStrongBinder(((listener != null) ? listener.asBinder() : null));
            // Code 24.
            mRemote.transact(24, _data, null, android.os.IBinder.FLAG_ONEWAY);
        } finally {
            _data.recycle();
        }
    }


}
