/*
 * Listens for the three actions that onResume registers it for. Network and supplicant state
 * changes are only logged. A connectivity change also starts a user-style rescan, which clears the
 * list and restarts polling.
 */
package tv.zalvetra.console.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiManager;
import android.util.Log;

class WifiStateReceiver extends BroadcastReceiver {

    final WifiSetupFragment fragment;

    WifiStateReceiver(WifiSetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent){
        final String action = intent.getAction();
        if (action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            Log.d(WifiSetupFragment.TAG, "NETWORK_STATE_CHANGED_ACTION: state = "
                    + info.getState().toString());
        } else if (action.equals(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)) {
            final SupplicantState state = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
            Log.d(WifiSetupFragment.TAG, "SUPPLICANT_STATE_CHANGED_ACTION: state = "
                    + state.toString());
        } else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            // The flag defaults to false when the extra is absent. It is only logged, and the
            // rescan below happens either way.
            boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
            Log.d(WifiSetupFragment.TAG, "CONNECTIVITY_ACTION: EXTRA_NO_CONNECTIVITY = " + noConnectivity);
            // Passing false means every connectivity change clears and refills the network list.
            // Only the system scan itself is skipped when one is already in progress.
            fragment.startScan(false);
        }
    }
}
