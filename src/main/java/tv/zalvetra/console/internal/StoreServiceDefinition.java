/*
 * Binder contract for the store service: store, list and item queries, purchases, receipt checks,
 * raw JSON requests, console registration, user info, mod upload and update, and registration and
 * removal of listeners. Every method is void; results return through the listener argument, typed
 * per call as a string, void, user-info, app-description, app-details, tag-list or store-structure
 * listener.
 */
package tv.zalvetra.console.internal;

import android.net.Uri;
import android.os.IInterface;
import android.os.RemoteException;

import tv.zalvetra.console.api.Product;
import tv.zalvetra.console.api.Purchasable;
import tv.zalvetra.console.api.UserInfo;
import tv.zalvetra.console.api.content.OuyaMod;

public interface StoreServiceDefinition extends IInterface {
    void cancelQuery(String id, IStringListener iStringListener) throws RemoteException;

    /**
     * checkReceipt and requestReceipt take the same arguments: an id, a second string and a string
     * listener.
     */
    void checkReceipt(String id, String value, IStringListener iStringListener) throws RemoteException;

    void purchaseItemWithCallback(String id, Purchasable purchasable, IStringListener iStringListener) throws RemoteException;

    void purchaseProduct(String id, Product product, Purchasable purchasable, IStringListener iStringListener) throws RemoteException;

    void queryItem(String id, AppDescriptionListener appDescriptionListener) throws RemoteException;

    void queryList(String id, AppDetailsListener appDetailsListener) throws RemoteException;

    void queryStore(String id, IStringListener iStringListener) throws RemoteException;

    /**
     * The email crosses the binder as a plain string with a void listener for the outcome.
     */
    void resendEmail(String email, VoidListener voidListener) throws RemoteException;

    void queryUserInfo(UserInfo userInfo, VoidListener voidListener) throws RemoteException;

    /**
     * The boolean travels as an int on the wire, with nonzero meaning true.
     */
    void registerConsole(UserInfo userInfo, boolean flag, VoidListener voidListener) throws RemoteException;

    /**
     * These register calls take only a listener and no id.
     */
    void registerStoreStructureListener(IStoreStructureListener iStoreStructureListener) throws RemoteException;

    void registerTagListListener(ITagListListener iTagListListener) throws RemoteException;

    void getCachedUserInfo(IUserInfoListener iUserInfoListener) throws RemoteException;

    void registerConsoleSimple(VoidListener voidListener) throws RemoteException;

    void registerAppDescriptionListener(AppDescriptionListener appDescriptionListener) throws RemoteException;

    /**
     * removeListener and removeUserListener identify their target by id as well as by listener.
     */
    void removeListener(String id, IStringListener iStringListener) throws RemoteException;

    void removeUserListener(String id, VoidListener voidListener) throws RemoteException;

    void requestReceipt(String id, String value, IStringListener iStringListener) throws RemoteException;

    /**
     * useCache also crosses the binder as an int flag.
     */
    void sendRequest(String json, boolean useCache, IStringListener iStringListener) throws RemoteException;

    void putRequest(String json, String params, IStringListener iStringListener) throws RemoteException;

    void unregisterUserInfoListener(IUserInfoListener iUserInfoListener) throws RemoteException;

    void unregisterAppDescriptionListener(AppDescriptionListener appDescriptionListener) throws RemoteException;

    /**
     * updateMod and uploadMod share one argument layout: id, mod, two Uris, two strings and a
     * listener, where the mod and both Uris may be null.
     */
    void updateMod(String id, OuyaMod ouyaMod, Uri uri, Uri secondUri, String value, String extra, IStringListener iStringListener) throws RemoteException;

    void uploadMod(String id, OuyaMod ouyaMod, Uri uri, Uri secondUri, String value, String extra, IStringListener iStringListener) throws RemoteException;
}
