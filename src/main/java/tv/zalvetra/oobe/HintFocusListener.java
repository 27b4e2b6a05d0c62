/*
 * Shows field hints and validation errors as focus moves through the create-user form, but only
 * after storeApi is set. On gaining focus it reruns the field checks, shows the errors from
 * non-empty sets, and puts the focused view's tag text into the hint view, pseudo-localized when
 * that mode is on. On losing focus it blanks the hint. A date-of-birth view then clears the year
 * field's error when the year is filled and has no recorded errors.
 */
package tv.zalvetra.oobe;

import android.view.View;
import android.widget.TextView;

import tv.zalvetra.console.internal.text.StringUtils;
import tv.zalvetra.console.ui.PseudoLocaleResources;
import tv.zalvetra.console.widgets.OuyaTextView;

class HintFocusListener implements View.OnFocusChangeListener {
    final CreateUserActivity activity;
    final OuyaTextView hintView;

    HintFocusListener(CreateUserActivity activity, OuyaTextView hintView) {
        this.activity = activity;
        this.hintView = hintView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Nothing runs until storeApi is set.
        if (activity.storeApi != null) {
            if (hasFocus) {
                activity.checkUsername();
                activity.checkEmail();
                activity.checkPassword();

                if (activity.dobEnabled)
                    activity.checkDob(v);

                // Unlike FieldFocusListener, an empty set leaves any existing error in place
                // instead of clearing it.
                for (TextView fieldError : activity.fieldErrors.keySet()) {
                    if (!activity.fieldErrors.get(fieldError).isEmpty())
                        fieldError.setError(StringUtils.joinCollection(", ", activity.fieldErrors.get(fieldError)));
                }

                // The tag must be a String or null; a view without a tag blanks the hint.
                String hint = (String) v.getTag();
                if (hint != null) {
                    if (PseudoLocaleResources.isEnabled())
                    {
                        hint = PseudoLocaleResources.pseudoLocalize(hint);
                    }
                    hintView.setText(hint);
                } else {
                    hintView.setText(R.string.empty_string);
                }
            } else {
                hintView.setText(R.string.empty_string);
            }

            // The year field must be a key in fieldErrors, or get returns null here.
            if (activity.fieldErrors.get(activity.dobYearField).isEmpty() && !activity.dobYearField.getText().toString().isEmpty()) {
                if (v == activity.dobDayField || v == activity.dobMonthField || v == activity.dobYearField)
                    activity.dobYearField.setError(null);
            }

        }
    }
}
