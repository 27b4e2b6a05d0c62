/*
 * Callback contract for passing credit card results over binder: a card info object, a status code
 * with message and extras, and a done signal.
 */
package tv.zalvetra.console.internal;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import tv.zalvetra.console.api.CreditCardInfo;

public interface CreditCardInfoListener extends IInterface {
    public void onCreditCardInfo(CreditCardInfo creditCardInfo) throws RemoteException;

    public void onResultCode(int statusCode, String message, Bundle extras) throws RemoteException;

    public void onDone() throws RemoteException;
}
