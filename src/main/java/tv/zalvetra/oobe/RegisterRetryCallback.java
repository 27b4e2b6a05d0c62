package tv.zalvetra.oobe;

import android.os.Bundle;
import android.widget.Toast;

/**
 * Retry after adding the account. Success calls back into the activity's onRetry.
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
        onRetrySuccess((Void) object);
    }
    
    public void onRetrySuccess(Void nothing)
    {
        parent.activity.onRetry();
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
