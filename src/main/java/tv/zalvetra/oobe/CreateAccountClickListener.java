/*
 * Dialog button handler that starts account creation. It sends the activity's user info to
 * storeApi.registerConsole with the false flag.
 */
package tv.zalvetra.oobe;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import tv.zalvetra.oobe.ui.ProgressDialogs;

class CreateAccountClickListener implements DialogInterface.OnClickListener
{
    final CreateUserActivity activity;
    
    CreateAccountClickListener(CreateUserActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The progress dialog is created first so that CreateAccountCallback receives it and can
        // dismiss it on error or on finish.
        ProgressDialog pd = ProgressDialogs.showProgress(
                activity,
                activity.getString(R.string.please_wait),
                activity.getString(R.string.contacting_servers),
                true);
        // The first argument is whatever buildUserInfo() returns.
        activity.storeApi.registerConsole(activity.buildUserInfo(), false, new CreateAccountCallback(this, activity, pd));
    }
};
