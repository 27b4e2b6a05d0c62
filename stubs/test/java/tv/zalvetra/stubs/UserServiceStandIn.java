// Stand-in for the console's user service (tv.zalvetra / tv.zalvetra.console.service.user.
// UserService, binder descriptor tv.zalvetra.console.internal.IUserServiceDefinition): sign-in, the
// card on file and vouchers. It is a billing stand-in: a voucher is paid only when a test's own
// call has set it up with addVoucher; any other code answers unpaid (2028).
package tv.zalvetra.stubs;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import tv.zalvetra.console.api.CreditCardInfo;
import tv.zalvetra.console.internal.CreditCardInfoListener;
import tv.zalvetra.console.internal.IStringListener;
import tv.zalvetra.console.internal.UserServiceDefinitionStub;
import tv.zalvetra.console.internal.VoidListener;

public class UserServiceStandIn extends UserServiceDefinitionStub {
    static final String TAG = "UserStandIn";
    static final int NO_ACCOUNT = 2000;
    static final int INVALID_LOGIN = 2001;
    static final int VOUCHER_FAILED = 2028;

    private final ConsoleAccounts accounts;
    /** Amount and currency of each redeemable code; only addVoucher puts codes here. */
    private final Map<String, Double> vouchers = new HashMap<String, Double>();
    private final Map<String, String> voucherCurrency = new HashMap<String, String>();

    public UserServiceStandIn(ConsoleAccounts accounts) {
        this.accounts = accounts;
    }

    /** A test's own call: the code, as the app sends it, redeems once for this amount. */
    public synchronized void addVoucher(String code, double amount, String currency) {
        vouchers.put(code, amount);
        voucherCurrency.put(code, currency);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /**
     * addAccount: the service's own sign-in. The app sends no name or password; the gamer who
     * last signed in on this device signs in again, and with none known the login is invalid.
     */
    @Override
    public void addAccount(VoidListener listener) throws RemoteException {
        ConsoleAccounts.Gamer g = accounts.lastSignedIn();
        if (g == null) {
            listener.onResult(INVALID_LOGIN, "Invalid username or password", new Bundle());
        } else {
            accounts.signIn(g);
            listener.onMessage(null);
        }
    }

    /** getCreditCardInfo: the card on file (an empty one at first) with the wallet balance. */
    @Override
    public void getCreditCardInfo(CreditCardInfoListener listener) throws RemoteException {
        ConsoleAccounts.Gamer g = accounts.signedIn();
        if (g == null) {
            listener.onResultCode(NO_ACCOUNT, "No account on the device", new Bundle());
        } else if (g.card == null) {
            listener.onCreditCardInfo(new CreditCardInfo(g.balance, null, null, null, null, false));
        } else {
            listener.onCreditCardInfo(g.card);
        }
    }

    /**
     * addCreditCard, with the arguments in the order AddCreditCardRequest sends them; CreditCardFragment
     * puts the card holder's name in firstName and the user id in lastName.
     */
    @Override
    public void addCreditCard(String number, String expiryMonth, String expiryYear, String cvv,
            String firstName, String lastName, String zip, VoidListener listener) throws RemoteException {
        ConsoleAccounts.Gamer g = accounts.signedIn();
        if (g == null) {
            listener.onResult(NO_ACCOUNT, "No account on the device", new Bundle());
        } else {
            g.card = new CreditCardInfo(g.balance, number, expiryMonth + "/" + expiryYear, firstName, cvv, true);
            Log.i(TAG, "card added for " + g.username);
            listener.onMessage(null);
        }
    }

    /** redeemVoucher. */
    @Override
    public void redeemVoucher(String code, IStringListener listener) throws RemoteException {
        redeem(code, listener);
    }

    /** redeemVoucher with the wallet (the credit variant). */
    @Override
    public void redeemVoucherWithCredit(String code, IStringListener listener) throws RemoteException {
        redeem(code, listener);
    }

    private void redeem(String code, IStringListener listener) throws RemoteException {
        ConsoleAccounts.Gamer g = accounts.signedIn();
        Double amount;
        String currency;
        synchronized (this) {
            amount = vouchers.remove(code);
            currency = voucherCurrency.remove(code);
        }
        if (g == null) {
            listener.onResult(NO_ACCOUNT, "No account on the device", new Bundle());
        } else if (amount == null) {
            listener.onResult(VOUCHER_FAILED, "Voucher " + code + " cannot be redeemed", new Bundle());
        } else {
            g.balance += amount;
            try {
                JSONObject result = new JSONObject();
                result.put("amount", amount.doubleValue());
                result.put("balance", g.balance);
                result.put("currency", currency);
                listener.onStringReceived(new JSONObject().put("result", result).toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Runs the call, logging what it throws: the binder shim would drop it silently. */
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        try {
            return super.onTransact(code, data, reply, flags);
        } catch (RuntimeException e) {
            Log.e(TAG, "user call " + code + " failed", e);
            throw e;
        }
    }

    // The remaining calls of the interface are not made by the app.

    @Override
    public void onStringListenerAttached(IStringListener l) {
    }

    @Override
    public void onStringCleared(String s, IStringListener l) {
    }

    @Override
    public void onPurchaseUpdated(String a, String b, String c, String d, String e, String f, VoidListener l) {
    }

    @Override
    public void onPurchaseUpdatedById(String id, VoidListener l) {
    }

    @Override
    public void onPurchaseListenerDetached(VoidListener l) {
    }

    @Override
    public void onPurchaseCancelled(String id, VoidListener l) {
    }
}
