/*
 * Binder contract for in-app purchasing: setup with a Bundle, product lookups in full or by page,
 * and purchase, query, consume and cancel by id, plus disconnect. Every method is void, and all
 * but disconnect take a listener, so results come back through listener objects, not return
 * values.
 */
package tv.zalvetra.console.internal;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

import tv.zalvetra.console.api.Purchasable;

public interface IapServiceDefinition extends IInterface {
    void cancelPurchase(String id, IStringListener iStringListener) throws RemoteException;

    void consumePurchase(String id, IStringListener iStringListener) throws RemoteException;

    void disconnect() throws RemoteException;

    void purchaseItem(String id, Purchasable purchasable, IStringListener iStringListener) throws RemoteException;

    void queryPurchases(String id, IStringListener iStringListener) throws RemoteException;

    void requestProducts(String id, List list, ProductListListener productListListener) throws RemoteException;

    void requestProductsPage(String id, int page, List list, ProductListListener productListListener) throws RemoteException;

    void setupWithCallback(Bundle bundle, BundleListener bundleListener) throws RemoteException;
}
