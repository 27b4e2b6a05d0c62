/*
 * Base for response listeners that show server validation errors on form fields. showFieldErrors
 * reads the string array stored under a key in the error bundle and passes each entry through
 * translateError. It then sets the comma-joined result as the error of the EditText found by id in
 * the activity. onFinished and onError are empty defaults that subclasses call through super.
 */
package tv.zalvetra.oobe;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Locale;

import tv.zalvetra.console.common.LocaleUtils;
import tv.zalvetra.console.internal.text.StringUtils;

public abstract class FormErrorCallback implements tv.zalvetra.console.api.ResponseListener
{
    private Activity activity;

    public FormErrorCallback(Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onError(int errorCode, String errorMessage, Bundle optionalData) {
    }

    protected void showFieldErrors(int fieldId, Bundle bundle, String key)
    {
        // A null bundle, a missing key or an empty array leaves the field's current error
        // untouched.
        if (bundle != null) {
            String[] serverErrors = bundle.getStringArray(key);
            if (serverErrors != null && serverErrors.length > 0) {
                ArrayList<String> errors = new ArrayList<String>(serverErrors.length);
                for (int i = 0; i < serverErrors.length; ++i)
                {
                    String error = translateError(serverErrors[i]);
                    // Only null entries are dropped, since translateError returns its input unless
                    // it matches a known message.
                    if (error != null)
                        errors.add(error);
                }
                if (errors.size() > 0)
                {
                    // The view with fieldId must be an EditText in this activity, or the cast
                    // fails.
                    EditText field = (EditText) activity.findViewById(fieldId);
                    field.setError(StringUtils.joinCollection(", ", errors));
                }
            }
        }
    }

    private String translateError(String error)
    {
        if (error != null) {
            // A server message equal to the US-English text of a known error is replaced by the
            // same string in the device locale. For example, the US wording of error_already_taken
            // shows in the user's language, while any other message passes through unchanged.
            if (error.equals(LocaleUtils.getStringForLocale(activity.getResources(), R.string.error_already_taken, Locale.US)))
                error = activity.getResources().getString(R.string.error_already_taken);
            else if (error.equals(LocaleUtils.getStringForLocale(activity.getResources(), R.string.cannot_be_blank_error, Locale.US)))
                error = activity.getResources().getString(R.string.cannot_be_blank_error);
        }
        return error;
    }
}
