/*
 * Adapts Bundle-listener binder callbacks to a ResponseListener by forwarding each callback
 * unchanged to a CallbackDispatcher built around that listener.
 */
package tv.zalvetra.console.internal;

import android.os.Bundle;

import tv.zalvetra.console.api.ResponseListener;

public class ServiceCallbackAdapter extends BundleListenerStub {
     /**
      * Set once in the constructor and never reassigned, so all three callbacks share one
      * dispatcher.
      */
     private CallbackDispatcher delegate;
     
     public ServiceCallbackAdapter(ResponseListener listener) {
         delegate = new CallbackDispatcher(listener);
     }

    @Override
    public void onBundle(Bundle bundle) {
        delegate.deliverValue(bundle);
    }

    @Override
    public void onResult(int resultCode, String resultMessage, Bundle resultExtras) {
        delegate.deliverResult(resultCode, resultMessage, resultExtras);
    }

    @Override
    public void onComplete() {
        delegate.deliverComplete();        
    }

}
