/*
 * Adapts the void binder listener to a public ResponseListener, posting each event to the main
 * thread through one dispatcher.
 */
package tv.zalvetra.console.internal;

import android.os.Bundle;

public class VoidListenerAdapter extends VoidListenerStub {
    private CallbackDispatcher dispatcher;

    public VoidListenerAdapter(tv.zalvetra.console.api.ResponseListener callback) {
        dispatcher = new CallbackDispatcher(callback);
    }

    @Override
    public void onMessage(String message) {
        // The message text is dropped, and onSuccess receives null, because this listener carries
        // no result value.
        dispatcher.deliverValue(null);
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
