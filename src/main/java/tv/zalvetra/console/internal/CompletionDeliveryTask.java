/*
 * Main-thread task that tells the dispatcher's ResponseListener the request has finished, by
 * calling onFinished.
 */
package tv.zalvetra.console.internal;

class CompletionDeliveryTask implements Runnable {
    final CallbackDispatcher dispatcher;

    CompletionDeliveryTask(CallbackDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        dispatcher.callback.onFinished();
    }
}
