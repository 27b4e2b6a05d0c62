/*
 * Handles the reply to a login request made from CreateUserPromptActivity. A success runs
 * PromptRefreshRunnable so the activity can check whether it is now signed in. An error opens the
 * confirm-email screen, or removes the stored accounts and shows an invalid-login alert, or shows
 * a toast with the code and the message.
 */
package tv.zalvetra.oobe;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Bundle;
import android.widget.Toast;

import tv.zalvetra.console.ui.AlertDialogBuilder;

class AccountLoginCallback implements tv.zalvetra.console.api.ResponseListener
{
    final CreateUserPromptActivity activity;

    AccountLoginCallback(CreateUserPromptActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object)
    {
        // The cast to Void means a success carries no payload; a non-null value of another type
        // would fail the cast.
        onLoginSuccess((Void) object);
    }

    public void onLoginSuccess(Void nothing)
    {
        // runOnUiThread runs the refresh at once when already on the UI thread and posts it
        // otherwise, so finishIfSignedIn always runs on that thread.
        activity.runOnUiThread(new PromptRefreshRunnable(this));
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onError(int errorCode, String errorMessage, Bundle optionalData)
    {
        if (errorCode == 2010)
        {
            activity.startActivity(new ConfirmEmailActivityIntent(activity, null, R.string.email_not_confirmed));
        }

        if (errorCode == 2001)
        {
            // Every account of this account type is removed before the alert asks for a new login;
            // removeAccount gets no callback or handler, so its outcome is not checked.
            AccountManager am = AccountManager.get(activity);
            Account[] accounts = am.getAccountsByType("tv.zalvetra.account.v1");
            for (Account account : accounts)
            {
                am.removeAccount(account, null, null);
            }
            new AlertDialogBuilder(activity)
            .setMessageRes(R.string.invalid_login)
            .setPositiveButton(android.R.string.ok, null)
            .show();
        }
        else
        {
            Toast.makeText(
                    activity,
                    String.format(
                            activity.getString(R.string.invalid_login_with_error),
                            errorCode,
                            errorMessage),
                    Toast.LENGTH_LONG).show();
        }
    }
}
