/*
 * Ends the agreements step: whether the PUT of the marketplace terms succeeds or fails, it calls
 * finishRegistration on the parent's activity with the parent's progress dialog, and logs only the
 * failure.
 */
package tv.zalvetra.oobe;

import android.os.Bundle;
import android.util.Log;

import tv.zalvetra.console.api.BaseResponseListener;

class AgreementsUpdateCallback extends BaseResponseListener
{
    final AgreementsFetchCallback parent;

    AgreementsUpdateCallback(AgreementsFetchCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Object o)
    {
        onAgreementsUpdated((java.lang.String) o);
    }

    public void onAgreementsUpdated(String result)
    {
        // The response body is not read.
        parent.activity.finishRegistration(parent.dialog);
    }

    @Override
    public void onError(int errorCode, String errorMessage, Bundle optionalData)
    {
        Log.e("CreateUserActivity", "Error updating agreements: " + errorMessage);
        parent.activity.finishRegistration(parent.dialog);
    }
}
