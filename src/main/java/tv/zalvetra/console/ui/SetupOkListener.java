/*
 * OK handler for the connection-success dialog. It calls onRetry on the fragment's setup listener,
 * which is the hosting activity cast in onAttach.
 */
package tv.zalvetra.console.ui;

import android.content.DialogInterface;

class SetupOkListener implements DialogInterface.OnClickListener {

    final WifiSetupFragment fragment;

    SetupOkListener(WifiSetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.setupListener.onRetry();
    }
}
