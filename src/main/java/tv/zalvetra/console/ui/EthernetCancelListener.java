/*
 * Cancel handler for the Ethernet-detected dialog. Backing out calls onRetry on the fragment's
 * setup listener, exactly as the OK button does.
 */
package tv.zalvetra.console.ui;

import android.content.DialogInterface;

class EthernetCancelListener implements DialogInterface.OnCancelListener {

    final WifiSetupFragment fragment;

    EthernetCancelListener(WifiSetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        fragment.setupListener.onRetry();
    }
}
