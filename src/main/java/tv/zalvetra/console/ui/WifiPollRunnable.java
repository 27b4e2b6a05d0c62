package tv.zalvetra.console.ui;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;

import java.util.List;

/**
 * Polls about once a second for a Wi-Fi SSID, up to WIFI_POLL_TIME after it was created. Gives up
 * when no networks are configured.
 */
class WifiPollRunnable implements Runnable {
    final NetworkSettingsFragment fragment;

    long startTime;

    WifiPollRunnable(NetworkSettingsFragment fragment) {
        this.fragment = fragment;
        startTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void run() {
        WifiInfo wifiInfo = null;

        try {
            // first thing: stop if this has been going on too long
            long elapsedTime = SystemClock.elapsedRealtime() - startTime;

            wifiInfo = fragment.wifiManager.getConnectionInfo();

            // Checked before the timeout so a paused fragment is never asked to leave this screen.
            if (fragment.paused) {
                return;
            }

            if (elapsedTime >= NetworkSettingsFragment.WIFI_POLL_TIME) {
                fragment.resetAndHide();
                return;
            }

            int numNetworks;
            try {
                List<WifiConfiguration> configuredNetworks = fragment.wifiManager.getConfiguredNetworks();
                // A null list is treated as one network, so polling continues.
                numNetworks = configuredNetworks != null ? configuredNetworks.size() : 1;
            } catch (Exception e) {
                // if this does throw an exception, assume it's fine and we
                // can proceed
                numNetworks = 1;
            }

            // The platform names no network with its unknown-SSID placeholder.
            if (wifiInfo != null && wifiInfo.getSSID() != null && !wifiInfo.getSSID().equals("")
                    && !wifiInfo.getSSID().equals(WifiManager.UNKNOWN_SSID)) {
                // Connected: refresh and stop; refreshNetworkState takes over from here.
                fragment.refreshNetworkState();
            } else if (numNetworks < 1) {
                // no wifi networks configured
                fragment.resetAndHide();
            } else {
                // only poll if not already connected to something
                fragment.pollHandler.postDelayed(this, 1000);
            }
        } catch (Exception e) {
            // stop polling on any error
        }
    }
}
