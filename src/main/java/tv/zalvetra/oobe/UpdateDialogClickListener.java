/*
 * Any button on the update dialog finishes UpdateActivity with result code 1, whichever button was
 * pressed.
 */
package tv.zalvetra.oobe;

import android.content.DialogInterface;

class UpdateDialogClickListener implements DialogInterface.OnClickListener {
    final UpdateActivity activity;

    UpdateDialogClickListener(UpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.setResult(1);
        activity.finish();
    }
}
