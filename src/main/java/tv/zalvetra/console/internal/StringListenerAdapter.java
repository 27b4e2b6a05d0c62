/*
 * Adapts the string binder listener to a public ResponseListener. A received string goes to
 * onSuccess, a result code to onError and completion to onFinished, each posted to the main
 * thread.
 */
package tv.zalvetra.console.internal;

import android.os.Bundle;

public class StringListenerAdapter extends StringListenerStub {
    private CallbackDispatcher dispatcher;

    public StringListenerAdapter(tv.zalvetra.console.api.ResponseListener callback) {
        dispatcher = new CallbackDispatcher(callback);
    }

    @Override
    public void onStringReceived(String value) {
        dispatcher.deliverValue(value);
    }

    @Override
    public void onResult(int code, String message, Bundle bundle) {
        dispatcher.deliverResult(code, message, bundle);
    }

    @Override
    public void onComplete() {
        dispatcher.deliverComplete();
    }
}
