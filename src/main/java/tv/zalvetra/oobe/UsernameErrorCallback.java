/*
 * Handles the result of a server check of the username field. A success empties the given error
 * set. An error shows the server's username errors on the field, then replaces the set's contents
 * with the field's resulting error text, if there is one.
 */
package tv.zalvetra.oobe;

import android.app.Activity;
import android.os.Bundle;

import java.util.Set;

class UsernameErrorCallback extends FormErrorCallback
{
    final CreateUserActivity activity;
    final Set errors;

    UsernameErrorCallback(CreateUserActivity activity, Activity hostActivity, Set errors)
    {
        super(hostActivity);
        this.activity = activity;
        this.errors = errors;
    }

    @Override
    public void onSuccess(Object o)
    {
        clearErrors((java.lang.Void) o);
    }

    public void clearErrors(Void result)
    {
        errors.clear();
    }

    @Override
    public void onFinished() {
        super.onFinished();
    }

    @Override
    public void onError(int errorCode, String errorMessage, Bundle optionalData) {
        super.onError(errorCode, errorMessage, optionalData);

        // The field is found through the host activity, while the lines below read usernameField
        // from the create-user activity; both must be the same view.
        showFieldErrors(R.id.username_field, optionalData, "username");

        // Clearing first leaves at most one entry, which may be an earlier error if the server
        // sent no username errors.
        errors.clear();
        if (activity.usernameField.getError() != null)
            errors.add(activity.usernameField.getError().toString());
    }
}
