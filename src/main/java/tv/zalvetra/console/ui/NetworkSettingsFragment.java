/*
 * Shows the current network's type, addresses and signal, and checks whether remote servers can be
 * reached. When no network turns up, it hands control back to the hosting activity. Each call to
 * refreshNetworkState (at activity creation, on each connectivity broadcast and from the Wi-Fi
 * poll) picks Ethernet, Wi-Fi or a connecting state. Ethernet and Wi-Fi fill the detail fields and
 * may start a server check, whose result a 10-second timeout reads. The connecting state polls
 * Wi-Fi until it connects, runs out of time or finds no configured network. The key listener, the
 * receiver and the runnables all read the shared flags paused, checkDone, serverOk and
 * connectionFailed.
 */
package tv.zalvetra.console.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collection;

import tv.zalvetra.console.common.LayoutIds;
import tv.zalvetra.console.common.NetworkCheckTask;
import tv.zalvetra.console.common.StringIds;
import tv.zalvetra.console.common.ViewIds;
import tv.zalvetra.console.ui.reflect.ConnectivityReflector;
import tv.zalvetra.console.ui.reflect.LinkAddressInfo;
import tv.zalvetra.console.ui.reflect.LinkPropertiesInfo;
import tv.zalvetra.console.ui.reflect.RouteEntry;

/**
 * The lifecycle order matters here. onCreate makes the timeout handler, and onActivityCreated
 * needs the inflated view and builds the managers and the receiver. onResume registers that
 * receiver, and onPause unregisters it.
 */
public class NetworkSettingsFragment extends OuyaActivityFragment {
    static final String TAG = "NetworkSettingsFragment";

    /**
     * This is the limit on the connecting-state Wi-Fi poll. WifiPollRunnable measures it from its
     * own construction, not from each post.
     */
    static final long WIFI_POLL_TIME = 5 * DateUtils.SECOND_IN_MILLIS;

    /**
     * This is the same activity the superclass casts, seen through its network callbacks. Retry
     * and hand-back requests from this fragment and its key listener go to it.
     */
    NetworkSetupInterface setupInterface;

    /**
     * It is created in onCreate and carries only the server-check timeout, so removing that
     * timeout in stopServerCheck covers every queued run.
     */
    private Handler uiHandler;

    ConnectivityManager connectivityManager;
    WifiManager wifiManager;

    /**
     * It is built in onActivityCreated, registered in onResume and unregistered in onPause, so
     * those two calls must stay paired.
     */
    BroadcastReceiver connectivityReceiver;
    Runnable serverCheckTimeout;
    /**
     * A non-null task means a check is in flight; ServerCheckRunnable reports a result only in
     * that case.
     */
    NetworkCheckTask serverCheckTask;

    /**
     * It is set in onPause and cleared in onResume; while it is true, WifiPollRunnable returns
     * without posting itself again.
     */
    boolean paused;
    boolean ethernetConnected; // true if Ethernet connected
    boolean checkDone; // true after network check completed
    /**
     * While the last recorded result is true, showServersUnreachable shows no error and
     * showServersReachable leaves the error view untouched.
     */
    boolean serverOk;

    /**
     * It is set whenever an error is shown, and while it is true a Wi-Fi refresh keeps the
     * best-performance hint hidden.
     */
    boolean connectionFailed;

    /**
     * It is created lazily by showConnecting and reused with pollRunnable, so at most one poll is
     * queued at a time.
     */
    Handler pollHandler;

    WifiPollRunnable pollRunnable;

    /**
     * calculateSignalLevel returns 0 to signalLevels - 1, here 0 to 3, one for each named case in
     * updateSignalStrength.
     */
    final int signalLevels = 4; // signal levels used to bucket signal strength

    public NetworkSettingsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        uiHandler = new Handler();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // If the activity cannot take the network callbacks, this fails at once with the
            // activity named. super.onAttach has already stored the same activity as
            // OuyaActivityInterface.
            setupInterface = (NetworkSetupInterface)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() +
                    " must implement NetworkSetupInterface");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Both managers must exist before refreshNetworkState below, because it queries
        // connectivity and Wi-Fi state through them.
        connectivityManager = (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        // The content stays hidden until onResume or a server status change makes the wrapper
        // visible.
        setContentVisible(false);

        wifiManager = (WifiManager)getActivity().getSystemService(Context.WIFI_SERVICE);
        // This must exist before the refresh below, because that refresh can start a server check,
        // which posts this timeout.
        serverCheckTimeout = new ServerCheckRunnable(this);
        refreshNetworkState();

        // The A retry button appears only once a check has finished, which matches
        // NetworkKeyListener ignoring A until then.
        if (checkDone) {
            activityInterface.getButtonLegend().setVisibleButtons(KeyEvent.KEYCODE_BUTTON_A, KeyEvent.KEYCODE_BUTTON_Y);
            activityInterface.getButtonLegend().setButtonText(KeyEvent.KEYCODE_BUTTON_A, StringIds.retry_connection_allcaps);
        } else {
            activityInterface.getButtonLegend().setVisibleButtons(KeyEvent.KEYCODE_BUTTON_Y);
        }

        // network button
        if (isEthernetConnected()) {
            activityInterface.getButtonLegend().setButtonText(KeyEvent.KEYCODE_BUTTON_Y, StringIds.network_settings_allcaps);
        } else {
            activityInterface.getButtonLegend().setButtonText(KeyEvent.KEYCODE_BUTTON_Y, StringIds.connect_to_network_allcaps);
        }

        activityInterface.getButtonLegend().fadeIn();

        // The receiver is only created here; it is registered in onResume, which runs after this
        // method.
        connectivityReceiver = new ConnectivityChangeReceiver(this);

        // From here on, controller keys go to NetworkKeyListener, which reads checkDone and the
        // Ethernet state of this fragment.
        activityInterface.setKeyListener(new NetworkKeyListener(this));

        if (serverOk) {
            showEthernetUnplugged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = null;
        try {
            v = inflater.inflate(LayoutIds.fragment_network_settings, container, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    /**
     * Redraws the view for the current connection and returns true only when Ethernet is
     * connected. Ethernet is checked before Wi-Fi. Wi-Fi counts as connected only with a non-empty
     * SSID other than WifiManager.UNKNOWN_SSID; otherwise the connecting state runs. The Ethernet
     * state is cached in ethernetConnected for the error views. It needs the fragment's view, so
     * it can only run after onCreateView.
     */
    final boolean refreshNetworkState() {
        boolean ret = false;
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        ethernetConnected = isEthernetConnected();
        if (ethernetConnected) {
            getView().findViewById(ViewIds.attributes).setVisibility(View.VISIBLE);
            getView().findViewById(ViewIds.best_performance).setVisibility(View.GONE);
            showEthernetState();
            ret = true;
        } else if (wifiInfo == null || wifiInfo.getSSID() == null || wifiInfo.getSSID().equals("")
                || wifiInfo.getSSID().equals(WifiManager.UNKNOWN_SSID)) {
            showConnecting();
        } else {
            getView().findViewById(ViewIds.attributes).setVisibility(View.VISIBLE);
            // After a failure has been shown, the hint stays hidden on later Wi-Fi refreshes until
            // showServersReachable clears connectionFailed.
            if (!connectionFailed) {
                getView().findViewById(ViewIds.best_performance).setVisibility(View.VISIBLE);
            }
            showWifiState();
        }
        return ret;
    }

    /**
     * WifiPollRunnable calls this when Wi-Fi never connects or no network is configured. Any
     * pending check is cancelled before control goes back to the host.
     */
    final void resetAndHide() {
        stopServerCheck();
        setupInterface.reportUserInput(false);
    }

    private void showEthernetState() {
        // Overrides the Y label set in onActivityCreated, so the label follows the connection type
        // after each refresh.
        activityInterface.getButtonLegend().setButtonText(KeyEvent.KEYCODE_BUTTON_Y, StringIds.network_settings_allcaps);
        ((TextView) getView().findViewById(ViewIds.connection_type)).setText(StringIds.ethernet_allcaps);
        showNetworkDetails(true);
    }

    private void showWifiState() {
        activityInterface.getButtonLegend().setButtonText(KeyEvent.KEYCODE_BUTTON_Y, StringIds.connect_to_network_allcaps);
        ((TextView) getView().findViewById(ViewIds.connection_type)).setText(StringIds.wifi_allcaps);
        showNetworkDetails(false);
    }

    /**
     * Only the wrapper switches between VISIBLE and INVISIBLE, so its layout space is kept while
     * it is hidden.
     */
    protected void setContentVisible(boolean visible) {
        Log.v(TAG, "Setting content visible: " + visible);
        // default to invisible
        int mask = View.INVISIBLE;
        if (visible) {
            mask = View.VISIBLE;
        }

        // show / hide content
        getView().findViewById(ViewIds.wrapper).setVisibility(mask);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Marking paused first stops an already queued Wi-Fi poll from acting. Stopping the check
        // drops its pending timeout, and the unregister below pairs with the register in onResume.
        markPaused();
        stopServerCheck();

        getActivity().unregisterReceiver(connectivityReceiver);
    }

    /**
     * Losing Wi-Fi after a check has finished hands control back to the host. Before any check,
     * every detail field shows the connecting text and a Wi-Fi poll starts.
     */
    private void showConnecting() {
        if (checkDone) {
            stopServerCheck();
            setupInterface.reportUserInput(false);
        } else {
            ((TextView)getView().findViewById(ViewIds.connection_type)).setText(StringIds.wifi_allcaps);
            getView().findViewById(ViewIds.display_network_name).setVisibility(View.VISIBLE);
            getView().findViewById(ViewIds.display_signal_strength).setVisibility(View.VISIBLE);

            ((TextView)getView().findViewById(ViewIds.subnet_mask)).setText(StringIds.connecting);
            ((TextView)getView().findViewById(ViewIds.ip_address)).setText(StringIds.connecting);
            ((TextView)getView().findViewById(ViewIds.router)).setText(StringIds.connecting);
            ((TextView)getView().findViewById(ViewIds.network_name)).setText(StringIds.connecting);
            ((TextView)getView().findViewById(ViewIds.signal_strength)).setText(StringIds.connecting);
            ((TextView)getView().findViewById(ViewIds.dns)).setText(StringIds.connecting);
            ((TextView)getView().findViewById(ViewIds.mac_address)).setText(StringIds.connecting);

            if (pollHandler == null) {
                pollHandler = new Handler();
            }

            if (pollRunnable == null) {
                // It is created once per fragment, so its start time and the 5-second limit count
                // from the first connecting state, not from this call.
                pollRunnable = new WifiPollRunnable(this);
            }

            // Removing any queued run first keeps at most one poll pending; the 0 ms delay runs it
            // on the handler's next pass instead of inline.
            cancelPolling();
            pollHandler.postDelayed(pollRunnable, 0);
        }
    }

    // stop polling runnable that checks for WiFi connection
    private void cancelPolling() {
        if (pollHandler != null && pollRunnable != null) {
            pollHandler.removeCallbacks(pollRunnable);
        }
    }

    // tells the wifi polling runnable to stop
    private void markPaused() {
        paused = true;
    }

    /**
     * Any earlier check is stopped first, so only one task and one timeout are ever pending. The
     * result is read only when the timeout fires 10 seconds later.
     */
    private void startServerCheck() {
        Log.v(TAG, "Starting server connection test");
        stopServerCheck();
        serverCheckTask = new NetworkCheckTask();
        serverCheckTask.execute();
        uiHandler.postDelayed(serverCheckTimeout, 10000L); // timeout after 10 seconds
    }

    private void stopServerCheck() {
        // Clearing the field tells ServerCheckRunnable there is no check left to report.
        if (serverCheckTask != null) {
            serverCheckTask.cancel(true);
            serverCheckTask = null;
        }
        // Removing the queued timeout keeps a stale result from being reported after the check has
        // stopped.
        uiHandler.removeCallbacks(serverCheckTimeout);
    }

    private void showContent() {
        setContentVisible(true);
    }

    final boolean isEthernetConnected() {
        // Returns false both when the device reports no Ethernet network info and when Ethernet
        // exists but is not connected.
        NetworkInfo ethernetNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);

        if (ethernetNetworkInfo != null && ethernetNetworkInfo.isConnected()) {
            return true;
        }

        return false;
    }

    /**
     * Builds a DhcpInfo from the active link's properties rather than from a lease. It takes the
     * first non-loopback IPv4 address with its mask, up to two IPv4 DNS servers and the first IPv4
     * gateway. Any field with no match keeps its default of 0 and later displays as 0.0.0.0.
     */
    private DhcpInfo buildDhcpInfo() {
        DhcpInfo info = new DhcpInfo();

        LinkPropertiesInfo linkProperties = ConnectivityReflector.fetchActiveLinkProperties(connectivityManager);

        // set ip address
        for (LinkAddressInfo address : (Collection<LinkAddressInfo>) linkProperties.getLinkAddresses()) {
            InetAddress inetAddress = address.getAddress();

            // Only the first non-loopback IPv4 address is used, and its prefix length gives the
            // mask; for example, /20 gives 255.255.240.0.
            if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                info.ipAddress = addressToInt(inetAddress);
                info.netmask = prefixToMask(address.getPrefixLength());
                break;
            }
        }

        // set dns addresses
        for (InetAddress inetAddress : (Collection<InetAddress>) linkProperties.getDnses()) {
            if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                // dns1 fills first and dns2 second, and a field counts as empty while it is 0; the
                // loop stops once both are set.
                if (info.dns1 == 0) {
                    info.dns1 = addressToInt(inetAddress);
                } else if (info.dns2 == 0) {
                    info.dns2 = addressToInt(inetAddress);
                    break;
                }
            }
        }

        // set gateway: the first route through an IPv4 router; on-link routes have none
        for (RouteEntry route : (Collection<RouteEntry>) linkProperties.getRoutes()) {
            InetAddress gateway = route.getGateway();
            if (gateway instanceof Inet4Address && !gateway.isAnyLocalAddress()) {
                info.gateway = addressToInt(gateway);
                break;
            }
        }

        return info;
    }

    /**
     * Produces the mask in the byte order used by addressToInt. For /20, i from 0 to 15 fills the
     * two low bytes with 0xFF, and i from 16 to 19 sets bits 23 down to 20. Byte 2 becomes 0xF0,
     * and intToAddress shows 255.255.240.0.
     */
    private static int prefixToMask(int prefixLength) {
        int result = 0x00;
        // Network bits fill each byte from its top bit, first octet in the low byte as
        // addressToInt packs it: /24 is 255.255.255.0.
        for (int i = 0; i < prefixLength; ++i) {
            result |= 1 << (8 * (i / 8) + 7 - i % 8);
        }

        return result;
    }

    /**
     * The connectivity check runs first, so a server check may already be queued before any field
     * is filled. Addresses are printed with InetAddress.toString, which has a leading slash when
     * there is no host name, so the slash is removed.
     */
    private void showNetworkDetails(boolean forEthernet) {
        // start by checking for network connectivity
        checkNetworkConnectivity();

        DhcpInfo dhcpInfo = buildDhcpInfo();

        ((TextView)getView().findViewById(ViewIds.dns)).setText(intToAddress(dhcpInfo.dns1).toString().replace("/", ""));
        ((TextView)getView().findViewById(ViewIds.subnet_mask)).setText(intToAddress(dhcpInfo.netmask).toString().replace("/", ""));
        ((TextView)getView().findViewById(ViewIds.ip_address)).setText(intToAddress(dhcpInfo.ipAddress).toString().replace("/", ""));
        ((TextView)getView().findViewById(ViewIds.router)).setText(intToAddress(dhcpInfo.gateway).toString().replace("/", ""));

        if (forEthernet) {
            // Ethernet hides the name and signal rows and reads its MAC address from sysfs. Wi-Fi
            // shows those rows and takes the RSSI, SSID and MAC address from WifiManager.
            getView().findViewById(ViewIds.display_network_name).setVisibility(View.GONE);
            getView().findViewById(ViewIds.display_signal_strength).setVisibility(View.GONE);

            ((TextView)getView().findViewById(ViewIds.mac_address)).setText(readMacAddress());
            return;
        } else {
            getView().findViewById(ViewIds.display_network_name).setVisibility(View.VISIBLE);
            getView().findViewById(ViewIds.display_signal_strength).setVisibility(View.VISIBLE);
            updateSignalStrength(wifiManager.getConnectionInfo().getRssi());
            ((TextView)getView().findViewById(ViewIds.network_name)).setText(wifiManager.getConnectionInfo().getSSID());

            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                String macAddress = wifiInfo.getMacAddress();
                // A null MAC address leaves the field's previous text in place.
                if (macAddress != null) {
                    ((TextView)getView().findViewById(ViewIds.mac_address)).setText(macAddress);
                }
            }
        }
    }

    /**
     * The right shift followed by narrowing keeps byte n counted from the low end; n=2 on
     * 0x0A01A8C0 gives 0x01.
     */
    private static byte extractByte(int value, int n) {
        return (byte)(value >> (8 * n));
    }

    /**
     * Unpacks the low byte first, which reverses addressToInt: 0x0A01A8C0 becomes 192.168.1.10.
     */
    private static InetAddress intToAddress(int ipInt) {
        byte[] ip = new byte[4];
        for (int i = 0; i < 4; ++i) {
            ip[i] = extractByte(ipInt, i);
        }

        InetAddress ipAddress = null;
        try {
            ipAddress = InetAddress.getByAddress(ip);
        } catch (UnknownHostException e) {
        }

        return ipAddress;
    }

    private static int addressToInt(InetAddress address) {
        int ret = 0x00;

        byte[] bytes = address.getAddress();

        for (int i = 0; i < bytes.length; ++i) {
            ret |= (int)bytes[i] << (8 * i) & (0xff << (8 * i));
        }

        return ret;
    }

    /**
     * Reads the whole file, 1024 characters at a time, into one string.
     */
    private static String readFile(String path) throws IOException {
        StringBuilder ret = new StringBuilder(1000);
        BufferedReader reader = new BufferedReader(new FileReader(path));

        char[] buffer = new char[1024];
        int numRead = 0;
        while ((numRead = reader.read(buffer)) != -1) {
            ret.append(String.valueOf(buffer, 0, numRead));
        }

        reader.close();

        return ret.toString();
    }

    private String readMacAddress() {
        String MAC_FILE_PATH = "/sys/class/net/eth0/address";
        String ret = null;

        try {
            // Keeps the first 17 characters, which are six two-digit hex octets and five colons,
            // and drops whatever follows; an IOException gives null.
            ret = readFile(MAC_FILE_PATH).substring(0, 17);
        } catch (IOException e) {
            e.printStackTrace();
            ret = null;
        }

        return ret;
    }

    /**
     * A connected active network, or one verifying a poor link, starts a server check. Down states
     * report the servers unreachable at once. Any other state, or no active network at all,
     * changes nothing.
     */
    private void checkNetworkConnectivity() {
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        if (networkInfo != null) {
            NetworkInfo.DetailedState networkState = networkInfo.getDetailedState();
            Log.v(TAG, "checkNetworkConnectivity: " + networkState);
            switch (networkState) {
            case VERIFYING_POOR_LINK:
            case CONNECTED:
                startServerCheck();
                break;
            case SUSPENDED:
            case DISCONNECTING:
            case DISCONNECTED:
            case FAILED:
            case BLOCKED:
                onServerStatusChanged(false);
                break;
            default:
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing paused here lets a later showConnecting poll go ahead.
        paused = false;

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Until onPause, each connectivity change reaches refreshNetworkState through this
        // receiver.
        getActivity().registerReceiver(connectivityReceiver, filter);

        // hide error messaging on show
        if (!serverOk) {
            // While no successful result is recorded, any error left from an earlier visit stays
            // hidden until a new status arrives.
            getView().findViewById(ViewIds.error).setVisibility(View.INVISIBLE);
        }

        // Reveals the wrapper that onActivityCreated hid.
        showContent();
    }

    void updateSignalStrength(int rssi) {
        switch (WifiManager.calculateSignalLevel(rssi, signalLevels)) {
        case 0:
            ((TextView)getView().findViewById(ViewIds.signal_strength)).setText(StringIds.no_signal);
            break;
        case 1:
            ((TextView)getView().findViewById(ViewIds.signal_strength)).setText(StringIds.poor_signal);
            break;
        case 2:
            ((TextView)getView().findViewById(ViewIds.signal_strength)).setText(StringIds.good_signal);
            break;
        case 3:
            ((TextView)getView().findViewById(ViewIds.signal_strength)).setText(StringIds.excellent_signal);
            break;
        default:
            ((TextView)getView().findViewById(ViewIds.signal_strength)).setText(StringIds.no_signal);
            break;
        }
    }

    /**
     * Records a finished check. checkDone enables the A retry and makes a later connecting state
     * hand control back instead of polling.
     */
    public void onServerCheckResult(Boolean isSuccess) {
        checkDone = true;
        serverOk = isSuccess;
    }

    /**
     * Marks a failure, hides the best-performance hint unless the device is on Ethernet, and shows
     * the unplug-cable error.
     */
    private void showEthernetUnplugged() {
        connectionFailed = true;
        if (!ethernetConnected) {
            getView().findViewById(ViewIds.best_performance).setVisibility(View.GONE);
        }

        TextView error = ((TextView)getView().findViewById(ViewIds.error));
        error.setText(StringIds.unplug_ethernet_cable);
        error.setVisibility(View.VISIBLE);
    }

    protected void showServersUnreachable() {
        connectionFailed = true;
        if (!ethernetConnected) {
            getView().findViewById(ViewIds.best_performance).setVisibility(View.GONE);
        }
        // The unreachable message appears only while no successful result is recorded.
        if (!serverOk) {
            TextView error = ((TextView)getView().findViewById(ViewIds.error));
            error.setText(StringIds.ouya_servers_unreachable_body);
            error.setVisibility(View.VISIBLE);
        }
    }

    protected void showServersReachable() {
        // Clearing the flag lets the next Wi-Fi refresh show the best-performance hint again.
        connectionFailed = false;
        if (!serverOk) {
            ((TextView)getView().findViewById(ViewIds.error)).setVisibility(View.GONE);
        }
    }

    /**
     * Both outcomes make the content visible. The unreachable case shows the error after revealing
     * it, and the reachable case updates the error first.
     */
    protected void onServerStatusChanged(Boolean reachable) {
        if (!reachable) {
            setContentVisible(true);
            showServersUnreachable();
        } else {
            showServersReachable();
            setContentVisible(true);
        }
    }
}
