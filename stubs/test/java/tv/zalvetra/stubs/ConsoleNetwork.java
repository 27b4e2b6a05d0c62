// Stand-in for the console's network devices: its Ethernet port (the cable in or out) and its Wi-Fi
// radio (the networks in range, and joining the one the app enables when its password is right).
// It sets what the platform reports (the NetworkInfo of each, the active one, the scan results and
// the Wi-Fi connection info), sends the broadcasts a change makes, and keeps the stand-in servers
// (ConsoleServer) answering only while a link is up. The console starts with its cable in.
package tv.zalvetra.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;
import android.util.Pair;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

public final class ConsoleNetwork {
    /** Sent by the console's Ethernet service when the link comes or goes. */
    public static final String ETH_STATE_CHANGED = "android.net.ethernet.ETH_STATE_CHANGED";

    private final Application app;
    private final Map<String, ScanResult> inRange = new LinkedHashMap<String, ScanResult>();
    /** The password each network in range accepts; null for an open one. */
    private final Map<String, String> passwords = new HashMap<String, String>();
    private boolean cable = true;
    /** The SSID of the Wi-Fi network joined, or null. */
    private String joined;
    private Pair<Integer, Boolean> lastEnabled;

    ConsoleNetwork(Application app) {
        this.app = app;
        publish();
    }

    /** The cable goes in or out: the Ethernet link follows and the console says so. */
    public void cable(boolean in) {
        if (cable != in) {
            cable = in;
            publish();
            app.sendBroadcast(new Intent(ETH_STATE_CHANGED));
            connectivityChanged();
        }
    }

    /** A network comes in range; password null means an open one. Scans report it from now on. */
    public void announce(String ssid, String password) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        int hash = ssid.hashCode();
        result.BSSID = String.format(Locale.US, "02:00:%02x:%02x:%02x:%02x",
                (hash >> 24) & 0xff, (hash >> 16) & 0xff, (hash >> 8) & 0xff, hash & 0xff);
        result.capabilities = password != null ? "[WPA2-PSK-CCMP][ESS]" : "[ESS]";
        // Every network reports the same fixed signal, -45 dBm on 2437 MHz (channel 6), where a
        // real scan measures both.
        result.level = -45;
        result.frequency = 2437;
        inRange.put(ssid, result);
        passwords.put(ssid, password);
        shadowOf(wifi()).setScanResults(new ArrayList<ScanResult>(inRange.values()));
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
    }

    /**
     * The radio acts on the network the app last enabled (addNetwork, then enableNetwork): it joins
     * it if it is in range and the configuration carries its password (none for an open one), and
     * is left without a network otherwise. True if the Wi-Fi link changed.
     */
    public boolean joinEnabledNetwork() {
        Pair<Integer, Boolean> enabled = shadowOf(wifi()).getLastEnabledNetwork();
        if (enabled == null || enabled == lastEnabled) {
            return false;
        }
        lastEnabled = enabled;
        String wanted = null;
        for (WifiConfiguration config : wifi().getConfiguredNetworks()) {
            String ssid = config.SSID == null ? "" : config.SSID.replaceAll("^\"|\"$", "");
            if (config.networkId == enabled.first && inRange.containsKey(ssid) && accepts(ssid, config)) {
                wanted = ssid;
            }
        }
        if (Objects.equals(wanted, joined)) {
            return false;
        }
        joined = wanted;
        publish();
        connectivityChanged();
        return true;
    }

    private boolean accepts(String ssid, WifiConfiguration config) {
        String password = passwords.get(ssid);
        if (password == null) {
            return !config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK);
        }
        // Only a quoted passphrase matches. A 64-digit hex key, which the platform also accepts as
        // preSharedKey, is refused here.
        return ("\"" + password + "\"").equals(config.preSharedKey);
    }

    private WifiManager wifi() {
        return app.getSystemService(WifiManager.class);
    }

    /** Puts the link state where the platform reports it, and the servers in step with it. */
    private void publish() {
        NetworkInfo ethernet = networkInfo(ConnectivityManager.TYPE_ETHERNET, cable);
        NetworkInfo wifi = networkInfo(ConnectivityManager.TYPE_WIFI, joined != null);
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // The active network first: setting none clears the others.
        shadowOf(cm).setActiveNetworkInfo(cable ? ethernet : joined != null ? wifi : null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_ETHERNET, ethernet);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);

        WifiInfo info = null;
        if (joined != null) {
            ScanResult network = inRange.get(joined);
            info = ShadowWifiInfo.newInstance();
            shadowOf(info).setSSID(joined);
            shadowOf(info).setBSSID(network.BSSID);
            shadowOf(info).setRssi(network.level);
            shadowOf(info).setFrequency(network.frequency);
            shadowOf(info).setNetworkId(lastEnabled.first);
            shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        }
        shadowOf(wifi()).setConnectionInfo(info);

        try {
            if (cable || joined != null) {
                ConsoleServer.start();
            } else {
                ConsoleServer.stop();
            }
        } catch (IOException e) {
            // Another run may hold the port; the connection checks still find a server there.
            Log.w("ConsoleNetwork", "console server not started", e);
            System.err.println("ConsoleNetwork: console server not started: " + e);
        }
    }

    private static NetworkInfo networkInfo(int type, boolean connected) {
        return ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    private void connectivityChanged() {
        Intent intent = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // Only this extra is set. The platform's broadcast also carries the network type and info,
        // which receivers find missing here.
        intent.putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, !cable && joined == null);
        app.sendBroadcast(intent);
    }
}
