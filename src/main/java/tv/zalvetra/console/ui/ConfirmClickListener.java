/*
 * Handles the no-network dialog's button by telling the fragment's setup listener that the
 * connection check is over; the button index is ignored.
 */
package tv.zalvetra.console.ui;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final TimeoutCheckRunnable owner;

    ConfirmClickListener(TimeoutCheckRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dlg, int btn) {
        owner.fragment.listener.onConnectionCheckDone();
    }
}
