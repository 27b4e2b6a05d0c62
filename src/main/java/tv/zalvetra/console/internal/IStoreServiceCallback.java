package tv.zalvetra.console.internal;

/**
 * Callbacks from the store service, with listeners passed along so each event can be answered.
 */
public interface IStoreServiceCallback extends android.os.IInterface
{
    void onStringListenerAttached(IStringListener callback) throws android.os.RemoteException;

    void onStringRequested(String statememt, IStringListener callback) throws android.os.RemoteException;

    void onStringCleared(String statememt, IStringListener callback) throws android.os.RemoteException;

    void onStringUpdated(String statememt, IStringListener callback) throws android.os.RemoteException;

    void onPurchaseListenerAttached(VoidListener purchaseListener) throws android.os.RemoteException;

    /**
     * A purchase request carries product details as strings, along with the gamer and key, and the
     * answer goes through listener.
     */
    void onPurchaseRequested(String productId, String productName, String productPrice, String productCurrencyCode, String productIdentifier, String gamer, String key, VoidListener listener) throws android.os.RemoteException;

    /**
     * The same as onPurchaseRequested but without key.
     */
    void onPurchaseUpdated(String productId, String productName, String productPrice, String productCurrencyCode, String productIdentifier, String gamer, VoidListener listener) throws android.os.RemoteException;

    /**
     * Identifies the purchase only by productIdentifier.
     */
    void onPurchaseUpdatedById(String productIdentifier, VoidListener listener) throws android.os.RemoteException;

    void onSectionsChanged(CreditCardInfoListener listener) throws android.os.RemoteException;

    void onPurchaseListenerDetached(VoidListener listener) throws android.os.RemoteException;

    /**
     * Cancellation is keyed by productIdentifier alone.
     */
    void onPurchaseCancelled(String productIdentifier, VoidListener listener) throws android.os.RemoteException;

}
