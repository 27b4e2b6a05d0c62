package tv.zalvetra.oobe;

import android.view.View;

/**
 * Routes the click to the activity's console registration.
 */
class ConfirmEmailClickListener implements View.OnClickListener {
    final ConfirmEmailActivity activity;

    ConfirmEmailClickListener(final ConfirmEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.registerConsole();
    }
}
