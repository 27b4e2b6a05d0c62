/*
 * Routes a dialog button click to that button's listener. The clicked view's id selects the
 * matching Message prepared by bindOptions, and a copy of it is sent. Every click then sends what
 * 1 with the dialog to the dialog's handler, even when that button has no listener.
 */
package tv.zalvetra.console.ui;

import android.os.Message;
import android.view.View;

import tv.zalvetra.console.common.ViewIds;

class ButtonClickListener implements View.OnClickListener {
    final OuyaAlertDialog dialog;

    ButtonClickListener(OuyaAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Message m = null;
        int id = v.getId();
        if (id == ViewIds.positive_button && dialog.positiveMessage != null)
            m = dialog.positiveMessage;
        else if (id == ViewIds.neutral_button && dialog.neutralMessage != null)
            m = dialog.neutralMessage;
        else if (id == ViewIds.negative_button && dialog.negativeMessage != null)
            m = dialog.negativeMessage;
        // Sending a copy leaves the dialog's stored message unsent, so the same button can fire
        // again on later clicks.
        if (m != null)
            Message.obtain(m).sendToTarget();

        // notify the dialog's handler that a button was clicked
        dialog.handler.obtainMessage(1, dialog).sendToTarget();
    }
}
