/*
 * When the update dialog is cancelled, finishes UpdateActivity with result code 1, the same code
 * the finish and dialog-click listeners set.
 */
package tv.zalvetra.oobe;

import android.content.DialogInterface;

class UpdateCancelListener implements DialogInterface.OnCancelListener {
    final UpdateActivity activity;

    UpdateCancelListener(UpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.setResult(1);
        activity.finish();
    }
}
