/*
 * The fragment registers this receiver in onResume for connectivity-change broadcasts. Each
 * broadcast logs and reruns refreshNetworkState, which redraws the view and may start a server
 * check or Wi-Fi polling.
 */
package tv.zalvetra.console.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class ConnectivityChangeReceiver extends BroadcastReceiver {
    final NetworkSettingsFragment fragment;

    ConnectivityChangeReceiver(NetworkSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.v(NetworkSettingsFragment.TAG, "ConnectivityChange broadcast");
        fragment.refreshNetworkState();
    }
}
