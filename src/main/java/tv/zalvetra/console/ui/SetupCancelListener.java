/*
 * Cancel handler for the connection-success dialog. Backing out calls onRetry on the fragment's
 * setup listener, the same as the OK button.
 */
package tv.zalvetra.console.ui;

import android.content.DialogInterface;

class SetupCancelListener implements DialogInterface.OnCancelListener {

    final WifiSetupFragment fragment;

    SetupCancelListener(WifiSetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        fragment.setupListener.onRetry();
    }
}
