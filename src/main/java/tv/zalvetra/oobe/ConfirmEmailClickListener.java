package tv.zalvetra.oobe;

import android.view.View;

/**
 * Routes the click to the activity's retry.
 */
class ConfirmEmailClickListener implements View.OnClickListener {
    final ConfirmEmailActivity activity;

    ConfirmEmailClickListener(final ConfirmEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onRetry();
    }
}
