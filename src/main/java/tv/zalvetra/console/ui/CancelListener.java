/*
 * Tells the fragment's setup listener that the connection check is over when the no-network dialog
 * is cancelled instead of confirmed.
 */
package tv.zalvetra.console.ui;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {
    final TimeoutCheckRunnable owner;

    CancelListener(TimeoutCheckRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        owner.fragment.listener.onConnectionCheckDone();
    }
}
