/*
 * Handles controller keys for the network settings screen. A asks the host to retry, but only
 * after a network check has finished. Y opens the system Ethernet settings while Ethernet is up,
 * and otherwise hands control back to the host. Returning false lets the next receiver handle the
 * event.
 */
package tv.zalvetra.console.ui;

import android.content.Intent;
import android.view.KeyEvent;

class NetworkKeyListener implements KeyEventListener {
    final NetworkSettingsFragment fragment;

    NetworkKeyListener(NetworkSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BUTTON_A:
            if (fragment.checkDone) {
                fragment.setupInterface.onRetry();
            } else {
                // retry is only offered after a network check
                return false;
            }
            break;
        // The label onActivityCreated gives Y matches this branch: network settings on Ethernet,
        // connect to network otherwise.
        case KeyEvent.KEYCODE_BUTTON_Y:
            if (fragment.isEthernetConnected()) {
                fragment.startActivity(new Intent("android.settings.ETHERNET_SETTINGS"));
            } else {
                fragment.setupInterface.reportUserInput(false);
            }
            break;
        default:
            return false;
        }
        return true;
    }
}
