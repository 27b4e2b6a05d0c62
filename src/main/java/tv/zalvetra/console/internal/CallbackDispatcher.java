/*
 * Moves listener callbacks from binder threads onto the main thread by posting one task per event
 * to a Handler on the main looper. Each task later calls the shared ResponseListener. Events
 * posted from one thread run in the order they were posted.
 */
package tv.zalvetra.console.internal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import tv.zalvetra.console.api.ResponseListener;

public class CallbackDispatcher {
    ResponseListener callback;

    public CallbackDispatcher(ResponseListener callback) {
        this.callback = callback;
    }

    public void deliverValue(Object value) {
        new Handler(Looper.getMainLooper()).post(new ObjectDeliveryTask(this, value));
    }

    public void deliverResult(int code, String message, Bundle bundle) {
        new Handler(Looper.getMainLooper()).post(new ResultDeliveryTask(this, code, message, bundle));
    }

    public void deliverComplete() {
        new Handler(Looper.getMainLooper()).post(new CompletionDeliveryTask(this));
    }
}
