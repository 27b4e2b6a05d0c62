/*
 * On attach, casts the activity to OuyaActivityInterface and keeps it for subclasses. An activity
 * without that interface fails at once with a ClassCastException naming it.
 */
package tv.zalvetra.console.ui;

import android.app.Activity;

public class OuyaActivityFragment extends PseudoLocaleFragment {
    protected OuyaActivityInterface activityInterface;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            activityInterface = (OuyaActivityInterface)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() +
                    " must implement OuyaActivityInterface");
        }
    }
}
