/*
 * Bridges the credit card info binder listener to a public ResponseListener. Card info becomes
 * onSuccess, a result code becomes onError, and done becomes onFinished, each posted to the main
 * thread through one CallbackDispatcher.
 */
package tv.zalvetra.console.internal;

import android.os.Bundle;

import tv.zalvetra.console.api.CreditCardInfo;

public class CreditCardListenerAdapter extends CreditCardInfoListenerStub {
    private CallbackDispatcher dispatcher;

    public CreditCardListenerAdapter(tv.zalvetra.console.api.ResponseListener callback) {
        dispatcher = new CallbackDispatcher(callback);
    }

    @Override
    public void onCreditCardInfo(CreditCardInfo creditCardInfo) {
        dispatcher.deliverValue(creditCardInfo);
    }

    @Override
    public void onResultCode(int code, String message, Bundle bundle) {
        dispatcher.deliverResult(code, message, bundle);
    }

    @Override
    public void onDone() {
        dispatcher.deliverComplete();
    }
}
