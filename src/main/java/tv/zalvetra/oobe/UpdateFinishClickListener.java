/*
 * Clicking the finish control ends UpdateActivity with result code 1, the same as cancelling the
 * dialog.
 */
package tv.zalvetra.oobe;

import android.view.View;

class UpdateFinishClickListener implements View.OnClickListener {
    final UpdateActivity activity;

    UpdateFinishClickListener(UpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(1);
        activity.finish();
    }
}
