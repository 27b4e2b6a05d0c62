/*
 * Receives the Ethernet state broadcasts that the fragment registers in onResume, re-reads the
 * connection state, and asks for the Ethernet dialog only when that state has changed.
 */
package tv.zalvetra.console.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class EthernetStateReceiver extends BroadcastReceiver {

    final WifiSetupFragment fragment;

    EthernetStateReceiver(WifiSetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean newState = fragment.isEthernetConnected();
        // The stored flag filters out repeated broadcasts that carry the same state.
        // showEthernetDialog still shows its dialog at most once.
        if (newState != fragment.ethernetConnected) {
            fragment.ethernetConnected = newState;
            fragment.showEthernetDialog();
        }
    }
}
