/*
 * Retry click handler that forwards the press to UpdateActivity.reportUserInput with true, leaving
 * the activity to decide what retrying does.
 */
package tv.zalvetra.oobe;

import android.view.View;

class UpdateRetryClickListener implements View.OnClickListener {
    final UpdateActivity activity;

    UpdateRetryClickListener(UpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.reportUserInput(true);
    }
}
