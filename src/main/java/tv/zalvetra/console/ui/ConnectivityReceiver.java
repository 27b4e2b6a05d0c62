/*
 * Listens for connectivity broadcasts on behalf of a WifiConnectTask and flags it once the network
 * type that task waits for is connected.
 */
package tv.zalvetra.console.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

class ConnectivityReceiver extends BroadcastReceiver {
    final WifiConnectTask owner;

    ConnectivityReceiver(WifiConnectTask owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfo networkInfo = owner.fragment.connectivityManager.getNetworkInfo(owner.networkType);
        // Never writes false, so the task's status stays null until a connection appears.
        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
            owner.connectionStatus = true;
        }
    }
}
