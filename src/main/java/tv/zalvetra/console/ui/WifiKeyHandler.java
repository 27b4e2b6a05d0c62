/*
 * Gamepad key handler that the fragment installs. X starts a user rescan, which clears the list
 * and restarts polling, and Y opens the system Wi-Fi settings. Every other key returns false,
 * leaving it to other handling.
 */
package tv.zalvetra.console.ui;

import android.content.Intent;
import android.view.KeyEvent;

class WifiKeyHandler implements KeyEventListener {

    final WifiSetupFragment fragment;

    WifiKeyHandler(WifiSetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(int keyCode, KeyEvent keyEvent) {
        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BUTTON_X:
                handled = true;
                fragment.startScan(false);
                break;
            case KeyEvent.KEYCODE_BUTTON_Y:
                handled = true;
                fragment.startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
                break;
        }
        return handled;
    }


}
