/*
 * Handles console registration started from the confirm-email screen. A success marks the activity
 * to keep its accounts, starts the home activity by class name and finishes. Code 2000 adds an
 * account and retries through RegisterRetryCallback. Code 2010 shows a confirmation alert whose OK
 * button goes to EmailNotConfirmedListener with the error's extras. Any other code shows a toast.
 */
package tv.zalvetra.oobe;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import tv.zalvetra.console.ui.AlertDialogBuilder;

class RegistrationCallback implements tv.zalvetra.console.api.ResponseListener
{
    final ConfirmEmailActivity activity;
    
    RegistrationCallback(ConfirmEmailActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onSuccess(Object object)
    {
        onRegistered((Void) object);
    }
    
    public void onRegistered(Void nothing)
    {
        // Set before finish() so the flag is already true while the activity shuts down.
        activity.keepAccounts = true;
        Intent homeIntent = new Intent();
        // The package and class are given as strings, so the home activity is started without a
        // compile-time reference to its class.
        homeIntent.setClassName("tv.zalvetra.oobe", "tv.zalvetra.oobe.launcher.home.HomeActivity");
        activity.startActivity(homeIntent);
        activity.finish();
    }
    
    @Override
    public void onFinished() {
        // Completion without a success is routed through the 2010 path and shows the confirmation
        // alert; after a success the activity is already finishing.
        if (!activity.isFinishing()) {
            onError(2010, "", Bundle.EMPTY);
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage, Bundle optionalData)
    {
        if (errorCode == 2000)
        {
            // If the account is added, RegisterRetryCallback calls registerConsole again.
            activity.userApi.addAccount(activity, new RegisterRetryCallback(this));
        }
        else if (errorCode == 2010)
        {
            String msg = activity.getString(R.string.account_needs_confirmation);
            AlertDialogBuilder alert = new AlertDialogBuilder(activity)
                .setMessage(msg)
                .setPositiveButton(R.string.ok, new EmailNotConfirmedListener(this, optionalData));
            // EmailNotConfirmedListener receives optionalData, so the extras decide whether an
            // email address is shown after OK.
            alert.show();
        }
        else
        {
            Toast.makeText(
                    activity, 
                    "Could not register oobe (error " + errorCode + ": " + errorMessage + ")",
                    Toast.LENGTH_LONG).show();
        }
    }
};
