/*
 * OK handler for the Ethernet-detected dialog. It calls onRetry on the fragment's setup listener,
 * which is the hosting activity cast in onAttach.
 */
package tv.zalvetra.console.ui;

import android.content.DialogInterface;

class EthernetOkListener implements DialogInterface.OnClickListener {

    final WifiSetupFragment fragment;

    EthernetOkListener(WifiSetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.setupListener.onRetry();
    }
}
