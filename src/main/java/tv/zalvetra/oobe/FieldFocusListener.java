/*
 * On any focus change of a watched field, reruns the username, email and password checks, and the
 * date-of-birth check when dobEnabled is set. It then sets every tracked field's error from its
 * set in fieldErrors.
 */
package tv.zalvetra.oobe;

import android.view.View;
import android.widget.TextView;

import tv.zalvetra.console.internal.text.StringUtils;

class FieldFocusListener implements View.OnFocusChangeListener
{
    final CreateUserActivity activity;
    
    FieldFocusListener(CreateUserActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        activity.checkUsername();
        activity.checkEmail();
        activity.checkPassword();

        if (activity.dobEnabled)
            activity.checkDob(v);

        for (TextView fieldError : activity.fieldErrors.keySet())
        {
            // An empty set clears the field's error; otherwise the entries are joined, so a set
            // holding "a" and "b" shows "a, b" in iteration order.
            fieldError.setError(activity.fieldErrors.get(fieldError).isEmpty() ? null :
                StringUtils.joinCollection(", ", activity.fieldErrors.get(fieldError))
            );
        }
    }
};
