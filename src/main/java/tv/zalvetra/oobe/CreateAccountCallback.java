/*
 * Handles the reply to the console registration sent from the create-user form. A success moves on
 * to the agreements step with the progress dialog. A failure dismisses the dialog and puts the
 * server's field errors on the username, password and email fields. It then shows a toast and
 * re-enables submit. Finally it records the entered values and each field's current error in the
 * activity's fieldErrors map.
 */
package tv.zalvetra.oobe;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Set;

class CreateAccountCallback extends FormErrorCallback {
    final ProgressDialog dialog;
    final CreateAccountClickListener parent;

    CreateAccountCallback(CreateAccountClickListener parent, Activity activity, ProgressDialog dialog) {
        super(activity);
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object o)
    {
        onAccountCreated((java.lang.Void) o);
    }

    public void onAccountCreated(Void result)
    {
        // The progress dialog is passed on to proceedWithAgreements together with the activity.
        parent.activity.proceedWithAgreements(dialog);
    }

    @Override
    public void onFinished() {
        dialog.dismiss();
        super.onFinished();
        parent.activity.submitButton.setEnabled(true);
    }

    @Override
    public void onError(int errorCode, String errorMessage, Bundle optionalData) {
        dialog.dismiss();
        super.onError(errorCode, errorMessage, optionalData);

        showFieldErrors(R.id.username_field, optionalData, "username");
        showFieldErrors(R.id.password_field, optionalData, "password");
        showFieldErrors(R.id.email_field, optionalData, "email");

        parent.activity.submitButton.setEnabled(true);
        // Code 2006 gets a short try-again toast; any other code fills account_creation_failed
        // with the code and the message and shows it for longer.
        if (errorCode == 2006) {
            Toast.makeText(parent.activity, "Please try again.", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(parent.activity,
                    String.format(parent.activity.getString(R.string.account_creation_failed), errorCode, errorMessage),
                    Toast.LENGTH_LONG).show();
        }

        // The values as submitted are kept on the activity next to the error sets rebuilt below.
        parent.activity.lastUsername = parent.activity.usernameField.getText().toString();
        parent.activity.lastEmail = parent.activity.emailField.getText().toString();
        parent.activity.lastPassword = parent.activity.passwordField.getText().toString();

        // Each field's set is rebuilt from the error now shown on that field, so it holds the
        // server text that showFieldErrors placed there, or stays empty. FieldFocusListener later
        // shows these sets joined with commas.
        for (TextView fieldError : parent.activity.fieldErrors.keySet())
        {
            parent.activity.fieldErrors.get(fieldError).clear();
            if (fieldError.getError() != null)
                ((Set) parent.activity.fieldErrors.get(fieldError)).add(fieldError.getError());
        }
    }
}
