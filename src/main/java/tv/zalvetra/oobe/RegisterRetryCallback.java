/*
 * Used by RegistrationCallback when registration returns code 2000. An error shows a long toast
 * built from console_registration_failed, the code and the message.
 */
package tv.zalvetra.oobe;

import android.os.Bundle;
import android.widget.Toast;

/**
 * Retry after adding the account. Success calls back into the activity's registerConsole.
 */
class RegisterRetryCallback implements tv.zalvetra.console.api.ResponseListener
{
    final RegistrationCallback parent;
    
    RegisterRetryCallback(RegistrationCallback parent) {
        this.parent = parent;
    }
    
    @Override
    public void onSuccess(Object object)
    {
        // The cast to Void means a success carries no payload.
        onAccountAdded((Void) object);
    }
    
    public void onAccountAdded(Void nothing)
    {
        parent.activity.registerConsole();
    }
    
    @Override
    public void onFinished() {
    }

    @Override
    public void onError(int errorCode, String errorMessage, Bundle optionalData)
    {
        Toast.makeText(
                parent.activity, 
                parent.activity.getString(R.string.console_registration_failed) + errorCode + ": " + errorMessage + ")",
                Toast.LENGTH_LONG).show();
    }
};
