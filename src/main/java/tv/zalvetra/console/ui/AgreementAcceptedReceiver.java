/*
 * Turns results sent back by the agreements screen into callbacks on an optional listener,
 * delivered on the main thread. Result code 1 carries a JSON string under
 * AgreementsChecker.RESPONSE_JSON_DATA, which is parsed and passed to onResponse, or reported
 * through onFailed if it does not parse. Code 0 calls onRequestStarted, and any other code is
 * ignored.
 */
package tv.zalvetra.console.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class AgreementAcceptedReceiver extends ResultReceiver {

    public AgreementAcceptedReceiver(Context launcher) {
        // Binding the Handler to the context's main looper makes onReceiveResult, and so every
        // listener callback, run on the UI thread.
        super(new Handler(launcher.getMainLooper()));
    }

    public void setListener(ResponseCallback listener) {
        this.listener = listener;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        super.onReceiveResult(resultCode, resultData);

        if (resultCode == RESULT_ACCEPTED) {
            try {
                JSONObject json = new JSONObject(resultData.getString(AgreementsChecker.RESPONSE_JSON_DATA));
                notifyAccepted(json);
            } catch (JSONException e) {
                Log.e(TAG, "Error parsing JSON response", e);
                notifyFailed();
            }
        } else if (resultCode == RESULT_DECLINED) {
            notifyDeclined();
        }
    }

    private void notifyAccepted(JSONObject response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    private void notifyDeclined() {
        if (listener != null) {
            listener.onRequestStarted();
        }
    }

    private void notifyFailed() {
        if (listener != null) {
            listener.onFailed();
        }
    }

    private static final String TAG = "AgreementsChecker";
    private static final int RESULT_ACCEPTED = 1;
    private static final int RESULT_DECLINED = 0;
    /**
     * May stay null; each notify method checks it, so results that arrive before setListener are
     * dropped.
     */
    private ResponseCallback listener = null;

}
