/*
 * Adapts the user info binder listener to a public ResponseListener. A user info object reaches
 * onSuccess, a result code reaches onError and completion reaches onFinished, all run later on the
 * main thread through the dispatcher.
 */
package tv.zalvetra.console.internal;

import android.os.Bundle;

import tv.zalvetra.console.api.UserInfo;

public class UserInfoListenerAdapter extends UserInfoListenerStub {
    private CallbackDispatcher dispatcher;

    public UserInfoListenerAdapter(tv.zalvetra.console.api.ResponseListener callback) {
        dispatcher = new CallbackDispatcher(callback);
    }

    @Override
    public void onUserInfoReceived(UserInfo userInfo) {
        dispatcher.deliverValue(userInfo);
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
