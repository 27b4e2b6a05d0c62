/*
 * Receives the agreements document fetched during account creation, builds the marketplace terms
 * from it and sends them as a PUT through the activity's storeApi, with AgreementsUpdateCallback
 * handling the reply. Every path, whether a parse failure, a fetch error or the update's own
 * outcome, ends in finishRegistration with the same progress dialog.
 */
package tv.zalvetra.oobe;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import tv.zalvetra.console.api.BaseResponseListener;
import tv.zalvetra.console.ui.AgreementsChecker;

class AgreementsFetchCallback extends BaseResponseListener
{
    final ProgressDialog dialog;
    final CreateUserActivity activity;

    AgreementsFetchCallback(CreateUserActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object o)
    {
        onAgreementsReceived((java.lang.String) o);
    }

    public void onAgreementsReceived(String result)
    {
        try {
            // Malformed JSON skips the PUT and goes straight to finishRegistration, so a bad
            // agreements reply does not stop registration.
            JSONObject json = new JSONObject(result);
            activity.storeApi.sendPutRequest(AgreementsChecker.createRequest(), AgreementsChecker.buildMarketplaceTerms(json), new AgreementsUpdateCallback(this));
        } catch (JSONException e) {
            Log.e("CreateUserActivity", "Error parsing intent JSON: " + e);
            activity.finishRegistration(dialog);
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage, Bundle optionalData)
    {
        Log.e("CreateUserActivity", "Error retrieving agreements: " + errorMessage);
        activity.finishRegistration(dialog);
    }
}
