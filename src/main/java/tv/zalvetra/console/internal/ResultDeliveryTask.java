/*
 * Main-thread task holding a result code, a message and a bundle, which it later passes unchanged
 * to the dispatcher's ResponseListener through onError. Every result code goes there, whatever its
 * value.
 */
package tv.zalvetra.console.internal;

import android.os.Bundle;

class ResultDeliveryTask implements Runnable {
    final CallbackDispatcher dispatcher;
    final int code;
    final String message;
    final Bundle bundle;

    ResultDeliveryTask(CallbackDispatcher dispatcher, int code, String message, Bundle bundle) {
        this.dispatcher = dispatcher;
        this.code = code;
        this.message = message;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        dispatcher.callback.onError(code, message, bundle);
    }
}
