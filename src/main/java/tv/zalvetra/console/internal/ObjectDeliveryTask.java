/*
 * Main-thread task carrying one result value, which it hands to the dispatcher's ResponseListener
 * through onSuccess; the value may be null.
 */
package tv.zalvetra.console.internal;

class ObjectDeliveryTask implements Runnable {
    final CallbackDispatcher dispatcher;
    final Object value;

    ObjectDeliveryTask(CallbackDispatcher dispatcher, Object value) {
        this.dispatcher = dispatcher;
        this.value = value;
    }

    @Override
    public void run() {
        dispatcher.callback.onSuccess(value);
    }
}
