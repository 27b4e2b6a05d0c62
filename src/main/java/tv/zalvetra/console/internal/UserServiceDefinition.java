package tv.zalvetra.console.internal;

/**
 * Binder interface of the user service; each call answers through the listener argument.
 */
public interface UserServiceDefinition extends android.os.IInterface
{
    /**
     * A failed Binder call surfaces as RemoteException to the caller of these methods, not through
     * the listener argument.
     */
    void onStringListenerAttached(IStringListener callback) throws android.os.RemoteException;

    void redeemVoucher(String code, IStringListener callback) throws android.os.RemoteException;

    void onStringCleared(String name, IStringListener callback) throws android.os.RemoteException;

    /**
     * Takes the same arguments as redeemVoucher, a code string and an IStringListener.
     */
    void redeemVoucherWithCredit(String code, IStringListener callback) throws android.os.RemoteException;

    void addAccount(VoidListener listener) throws android.os.RemoteException;

    /**
     * The card details travel as strings, and the answer goes through listener.
     */
    void addCreditCard(String cardNumber, String expiryMonth, String expiryYear, String cvCode, String firstName, String lastName, String zip, VoidListener listener) throws android.os.RemoteException;

    /**
     * Six strings where addCreditCard sends seven.
     */
    void onPurchaseUpdated(String productId, String productName, String productPrice, String productCurrencyCode, String productIdentifier, String gamer, VoidListener listener) throws android.os.RemoteException;

    /**
     * Identifies the purchase only by productIdentifier.
     */
    void onPurchaseUpdatedById(String productIdentifier, VoidListener listener) throws android.os.RemoteException;

    /**
     * This is the only method whose answer goes to a CreditCardInfoListener. The others use
     * VoidListener or IStringListener.
     */
    void getCreditCardInfo(CreditCardInfoListener listener) throws android.os.RemoteException;

    void onPurchaseListenerDetached(VoidListener listener) throws android.os.RemoteException;

    /**
     * Cancellation is keyed by productIdentifier alone.
     */
    void onPurchaseCancelled(String productIdentifier, VoidListener listener) throws android.os.RemoteException;

}
