/*
 * Drives the network setup screen. onActivityCreated wires up the list, adapter, button legend,
 * receivers and key handler, then starts a scan and the background poll. Scan results arrive
 * through ScanResultsReceiver in onScanResults, which merges, de-duplicates and sorts them into
 * the adapter. A chosen network goes through connectToNetwork, which wipes every saved
 * configuration, builds one for the network's security type and hands off to WifiConnectTask.
 * Flags such as scanInProgress, scanReceiverRegistered and stopped coordinate the helper tasks and
 * receivers, while onResume registers the state receivers that onPause unregisters.
 */
package tv.zalvetra.console.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.zalvetra.console.common.DrawableIds;
import tv.zalvetra.console.common.LayoutIds;
import tv.zalvetra.console.common.StringIds;
import tv.zalvetra.console.common.ViewIds;

/**
 * A fragment that lists the wireless networks in range and connects to the
 * one the user picks.
 */
public class WifiSetupFragment extends OuyaActivityFragment {

    static final String TAG = "WifiSetupFragment";

    /**
     * Gap between background rescans by ScanPollTask, which is also the first delay after
     * schedulePoll.
     */
    static final int POLL_INTERVAL_MILLISECONDS = 5000;

    /**
     * ScanPollTask stops rescanning once this much time has passed since it was created.
     */
    static final int POLL_TIMEOUT_MILLISECONDS = 45000;

    /**
     * How long ScanTimeoutTask waits for an empty list to fill before it abandons the scan.
     */
    static final int SCAN_TIMEOUT_MILLISECONDS = 10000;

    /**
     * Recheck interval of ScanTimeoutTask, which is also the first delay after
     * scheduleScanTimeout.
     */
    static final int SCAN_DELAY_MILLISECONDS = 1000;

    /**
     * Number of signal buckets passed to calculateSignalLevel. getSignalIcon maps the results 0
     * to 3 to icons.
     */
    final int numLevels = 4;

    /**
     * The hosting activity, cast in onAttach. Every dialog listener calls onRetry on it.
     */
    NetworkSetupInterface setupListener;

    /**
     * Last Ethernet state seen by EthernetStateReceiver. It starts as false in onCreate.
     */
    boolean ethernetConnected;

    /**
     * Created together with the fragment, registered in onResume and unregistered in onPause.
     */
    private BroadcastReceiver ethernetReceiver = new EthernetStateReceiver(
            this);

    BroadcastReceiver wifiStateReceiver;

    BroadcastReceiver scanResultsReceiver;

    /**
     * True while scanResultsReceiver is registered. startScan, ScanResultsReceiver and onPause
     * keep it in step with the register and unregister calls, so the receiver is neither
     * registered twice nor unregistered while absent.
     */
    boolean scanReceiverRegistered;

    WifiManager wifiManager;

    ConnectivityManager connectivityManager;

    /**
     * showEthernetDialog sets this and never clears it, so the Ethernet dialog appears at most
     * once.
     */
    boolean ethernetDialogShown;

    WifiListAdapter adapter;

    ListView listView;

    /**
     * Set by markServersUnreachable. While true, onActivityCreated shows the server error and
     * onResume leaves the error view visible.
     */
    boolean serversUnreachable;

    /**
     * SSID and password of the last connectToNetwork call, used to prefill the password dialog.
     * Both start as empty strings in onCreate.
     */
    String lastSsid;

    String lastPassword;

    /**
     * SSID of the last network passed to connectToNetwork. showConnectSuccessDialog uses it as the
     * dialog title.
     */
    private String selectedSsid;

    /**
     * Set by stopPoll and releaseScanTimeout during onPause. Once it is true, ScanPollTask no
     * longer reposts itself.
     */
    boolean stopped;

    Handler scanHandler;

    private ScanTimeoutTask scanTimeoutTask;

    Handler pollHandler;

    private ScanPollTask pollTask;

    /**
     * True from startScan until results arrive, the timeout fires or onPause runs. While it is
     * true, further startScan calls skip the system scan.
     */
    boolean scanInProgress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These non-null defaults let the password dialog's lastSsid.equals check run before any
        // connection attempt.
        lastSsid = "";
        lastPassword = "";
        ethernetConnected = false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The content stays hidden until onResume calls showContent or a server check reveals it.
        setContentVisible(false);

        connectivityManager = (ConnectivityManager) getActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        wifiManager = (WifiManager) getActivity().getSystemService(
                Context.WIFI_SERVICE);

        adapter = new WifiListAdapter(this);
        listView = (ListView) getView().findViewById(ViewIds.wifi_list);
        listView.setAdapter(adapter);
        listView.setOnItemSelectedListener(new WifiItemSelectedListener(this));

        // The MAC address label is filled only when the Wi-Fi manager reports an address.
        final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null && wifiInfo.getMacAddress() != null) {
            ((TextView) getView().findViewById(ViewIds.mac_address))
                    .setText(wifiInfo.getMacAddress());
        }

        // Button A is relabelled by WifiItemSelectedListener. Buttons X (rescan) and Y
        // (settings) are the keys handled by WifiKeyHandler.
        activityInterface.getButtonLegend().setVisibleButtons(KeyEvent.KEYCODE_BUTTON_A, KeyEvent.KEYCODE_BUTTON_X, KeyEvent.KEYCODE_BUTTON_Y);
        activityInterface.getButtonLegend().setButtonText(KeyEvent.KEYCODE_BUTTON_A, StringIds.connect_allcaps);
        activityInterface.getButtonLegend().setButtonText(KeyEvent.KEYCODE_BUTTON_X, StringIds.wifi_rescan_allcaps);
        activityInterface.getButtonLegend().setButtonText(KeyEvent.KEYCODE_BUTTON_Y, StringIds.network_settings_allcaps);

        // Both receivers are created here, but registration happens later: startScan registers the
        // scan receiver lazily, and onResume registers the state receiver.
        scanReceiverRegistered = false;
        scanResultsReceiver = new ScanResultsReceiver(this);

        wifiStateReceiver = new WifiStateReceiver(this);

        final WifiItemClickListener itemClickListener = new WifiItemClickListener(this);
        listView.setOnItemClickListener(itemClickListener);

        activityInterface.setKeyListener(new WifiKeyHandler(this));

        // The flag may already be set by markServersUnreachable. The error text is applied here,
        // once the view exists.
        if (serversUnreachable) {
            showServerError();
        }

        // initial scan
        startScan(false);

        // schedule poll
        schedulePoll();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_wifi_setup, container,
                false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails fast with a descriptive message when the activity is not a NetworkSetupInterface,
        // because every dialog listener relies on setupListener.
        try {
            setupListener = (NetworkSetupInterface) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement NetworkSetupInterface");
        }
    }

    final void showConnectSuccessDialog() {
        final OuyaAlertDialog dialog = new AlertDialogBuilder(getActivity())
                .setTitleRes(StringIds.network_status)
                .setMessageRes(StringIds.wifi_connect_success)
                .setPositiveButton(android.R.string.ok, new SetupOkListener(this))
                .setOnCancelListener(new SetupCancelListener(this)).create();

        // The title is replaced only after show. If no network has been chosen yet, the
        // network-status title from the builder remains.
        dialog.show();
        if (selectedSsid != null) {
            ((TextView) dialog.findViewById(ViewIds.title)).setText(selectedSsid);
        }
    }

    final void showEthernetDialog() {
        // This guard keeps repeated Ethernet state changes from stacking dialogs.
        if (!ethernetDialogShown) {
            ethernetDialogShown = true;
            final OuyaAlertDialog dialog = new AlertDialogBuilder(getActivity())
                    .setTitleRes(StringIds.network_status)
                    .setMessageRes(StringIds.ethernet_device_detected)
                    .setPositiveButton(android.R.string.ok, new EthernetOkListener(this))
                    .setOnCancelListener(new EthernetCancelListener(this)).create();
            dialog.show();
        }
    }

    /**
     * Control whether the main content of the fragment is visible on the screen.
     */
    protected void setContentVisible(boolean visible) {
        Log.v(TAG, "Setting content visible: " + visible);
        // INVISIBLE rather than GONE keeps the wrapper's space in the layout while it is hidden.
        int visibility = visible ? View.VISIBLE : View.INVISIBLE;
        getView().findViewById(ViewIds.wrapper).setVisibility(visibility);
    }

    public boolean isConnectedTo(String ssid) {
        final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // The null checks cover the case with no connection info. The comparison is exact and
        // case-sensitive, unlike the lowercase matching used in onScanResults.
        return wifiInfo != null && wifiInfo.getSSID() != null
                && wifiInfo.getSSID().equals(ssid);
    }

    public void forgetNetworks() {
        // Removes every saved network, saves, then disconnects, so connectToNetwork starts from an
        // empty configuration list.
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        for (int i = 0; i < configs.size(); i++) {
            WifiConfiguration config = configs.get(i);
            wifiManager.removeNetwork(config.networkId);
        }
        wifiManager.saveConfiguration();
        wifiManager.disconnect();
    }

    @Override
    public void onPause() {
        // Each unregister call here pairs with a registration made in onResume or by startScan.
        getActivity().unregisterReceiver(ethernetReceiver);
        stopPoll();
        releaseScanTimeout();
        wifiManager.getConnectionInfo();

        super.onPause();
        // Clearing scanInProgress lets the first startScan after resuming begin a new system scan.
        scanInProgress = false;
        // ScanResultsReceiver may already have unregistered itself, so the flag prevents a second
        // unregister.
        if (scanReceiverRegistered) {
            getActivity().unregisterReceiver(scanResultsReceiver);
            scanReceiverRegistered = false;
        }
        getActivity().unregisterReceiver(wifiStateReceiver);
    }

    /**
     * Checks the server off the main thread, for up to 5000 ms; the task hands its result to
     * onServerCheckFinished.
     */
    public void checkServerReachable(boolean connectFlow) {
        // connectFlow is passed through unchanged to onServerCheckFinished.
        new ReachabilityTask(this, connectFlow).execute();
    }

    final void showContent() {
        setContentVisible(true);
    }

    void startScan(Boolean fromPoll) {
        // A user scan (fromPoll false) empties the list, shows the progress view as the empty view
        // and restarts the poll timer. Poll rescans leave the current list on screen.
        if (!fromPoll) {
            // clear out the progress indicator
            getView().findViewById(ViewIds.wifi_progress).setVisibility(View.GONE);
            getView().findViewById(ViewIds.wifi_none_found).setVisibility(View.GONE);
            listView.setEmptyView(getView().findViewById(ViewIds.wifi_progress));
            adapter.clear();
            schedulePoll();
        }

        // Only one system scan runs at a time. A user request during one still clears the list,
        // but it waits for the running scan's results.
        if (scanInProgress) {
            Log.d(TAG, "Skipping scan request due to one in progress");
            return;
        }

        scanInProgress = true;
        // The timeout watcher is armed before the scan starts, so an empty list eventually swaps
        // the progress view for the none-found view.
        scheduleScanTimeout();

        if (!scanReceiverRegistered) {
            IntentFilter scanFilter = new IntentFilter();
            scanFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
            getActivity().registerReceiver(scanResultsReceiver, scanFilter);
            scanReceiverRegistered = true;
        }

        Log.d(TAG, "Starting scan");
        wifiManager.startScan();
    }

    public void markServersUnreachable() {
        serversUnreachable = true;
    }

    final void connectToNetwork(ScanResult scanResult, String password,
            boolean fromPreviousScreen) {
        // Every saved network is removed first, so the device ends up holding only this
        // configuration.
        forgetNetworks();

        WifiConfiguration wifiConfig = new WifiConfiguration();
        // The configuration takes a plain-text SSID wrapped in double quotes, so Home becomes
        // "Home".
        wifiConfig.SSID = quoteSsid(scanResult.SSID);

        selectedSsid = scanResult.SSID;
        lastSsid = selectedSsid;
        lastPassword = password;

        switch (getSecurityType(scanResult)) {
            case 0:
                wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                break;

            case 1:
                wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
                // Only the password dialog reaches this branch, and it always passes a string. The
                // open-network path passes null but lands in case 0.
                int passwordLength = password.length();
                // WEP keys of exactly 10, 26 or 58 characters made only of hex digits are stored
                // raw. Any other non-empty key is quoted as ASCII, so abcde becomes "abcde".
                if (passwordLength == 0) {
                    // Nothing entered. Leave WEP key empty.
                } else if (passwordLength == 10 || passwordLength == 26 || passwordLength == 58) {
                    // A hex password of length 10, 26, or 58 must only
                    // contain hex characters.
                    if (password.matches("[0-9A-Fa-f]*")) {
                        // Hex password entered.
                        wifiConfig.wepKeys[0] = password;
                    } else {
                        // Ascii password entered.
                        wifiConfig.wepKeys[0] = '"' + password + '"';
                    }
                } else {
                    // Ascii password entered.
                    wifiConfig.wepKeys[0] = '"' + password + '"';
                }
                break;

            case 2:
                wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                // An empty password leaves preSharedKey unset.
                if (password.length() != 0) {
                    // Exactly 64 hex digits is taken as a raw key. Anything else, such as an
                    // 8-character passphrase, is quoted so it is treated as a passphrase.
                    if (password.matches("[0-9A-Fa-f]{64}")) {
                        wifiConfig.preSharedKey = password;
                    } else {
                        wifiConfig.preSharedKey = '"' + password + '"';
                    }
                }
                break;

            case 3:
                // EAP gets no key settings. Item clicks send EAP networks to system settings
                // rather than here.
                Log.e(TAG, "EAP wifi security is not supported!");
                break;
        }

        // Each step runs only if the previous one succeeded. Failures are only logged, and the
        // connect task below starts regardless.
        final int netId = wifiManager.addNetwork(wifiConfig);
        if (netId < 0) {
            Log.e(TAG, "Error adding config for SSID: " + wifiConfig.SSID);
        } else if (!wifiManager.enableNetwork(netId, true)) {
            Log.e(TAG, "Error enabling network for SSDI: " + wifiConfig.SSID);
        } else if (!wifiManager.saveConfiguration()) {
            Log.e(TAG, "Error saving network configuration");
        } else {
            Log.d(TAG, "Connected to network!");
        }

        // WifiConnectTask follows the connection asynchronously and receives fromPreviousScreen as
        // given.
        final WifiConnectTask task = new WifiConnectTask(this, getActivity(), scanResult,
                fromPreviousScreen);
        task.execute();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered here and unregistered in onPause, so these broadcasts reach the fragment only
        // while it is resumed.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        getActivity().registerReceiver(wifiStateReceiver, filter);

        IntentFilter ethernetFilter = new IntentFilter(
                "android.net.ethernet.ETH_STATE_CHANGED");
        getActivity().registerReceiver(ethernetReceiver, ethernetFilter);

        // When the server flag is set, the error view stays visible across resumes.
        if (!serversUnreachable) {
            // hide the error message
            getView().findViewById(ViewIds.error).setVisibility(View.INVISIBLE);
        }

        showContent();
    }

    private void scheduleScanTimeout() {
        // The handler and task are created lazily and then reused. Removing pending callbacks
        // before posting keeps at most one timeout check queued. The task keeps its original start
        // time until releaseScanTimeout drops it.
        if (scanHandler == null) {
            scanHandler = new Handler();
        }
        if (scanTimeoutTask == null) {
            scanTimeoutTask = new ScanTimeoutTask(this);
        }
        cancelScanTimeout();
        scanHandler.postDelayed(scanTimeoutTask, SCAN_DELAY_MILLISECONDS);
    }

    private void cancelScanTimeout() {
        if (scanHandler != null && scanTimeoutTask != null) {
            scanHandler.removeCallbacks(scanTimeoutTask);
        }
    }

    private void schedulePoll() {
        // The handler and task are created lazily and then reused. Removing pending callbacks
        // before posting keeps at most one poll queued, and the poll's 45 second window still
        // counts from the task's creation.
        if (pollHandler == null) {
            pollHandler = new Handler();
        }
        if (pollTask == null) {
            pollTask = new ScanPollTask(this);
        }
        cancelPoll();
        pollHandler.postDelayed(pollTask, POLL_INTERVAL_MILLISECONDS);
    }

    private void cancelPoll() {
        if (pollHandler != null && pollTask != null) {
            pollHandler.removeCallbacks(pollTask);
        }
    }

    private void stopPoll() {
        // Setting stopped keeps a ScanPollTask that is already running from reposting itself.
        // Dropping the task makes the next schedulePoll create a new one with a fresh start time.
        stopped = true;
        pollHandler.removeCallbacks(pollTask);
        if (pollTask != null) {
            pollTask = null;
        }
    }

    private void releaseScanTimeout() {
        // Setting stopped here also halts polling. Dropping the task makes the next
        // scheduleScanTimeout create a new one with a fresh start time.
        stopped = true;
        scanHandler.removeCallbacks(scanTimeoutTask);
        if (scanTimeoutTask != null) {
            scanTimeoutTask = null;
        }
    }

    final LayoutInflater getInflater() {
        return getActivity().getLayoutInflater();
    }

    void onScanResults(List<ScanResult> results) {
        // clear out the progress indicator
        getView().findViewById(ViewIds.wifi_progress).setVisibility(View.GONE);
        getView().findViewById(ViewIds.wifi_none_found).setVisibility(View.GONE);
        // let the adapter tell us if the list is empty
        listView.setEmptyView(getView().findViewById(ViewIds.wifi_none_found));
        // The previous adapter contents are merged into the new results, so a network missing from
        // one scan stays listed. The adapter is then rebuilt from the merged list.
        if (results != null) {
            // The selection is captured before the adapter is cleared so it can be restored by
            // SSID afterwards.
            int selectedPos = listView.getSelectedItemPosition();
            ScanResult selectedItem = null;
            if (selectedPos >= 0 && adapter.getCount() > 0) {
                selectedItem = adapter.getItem(selectedPos);
            }
            int newItemToSelect = 0;
            for (int i = 0; i < adapter.getCount(); i++) {
                results.add(adapter.getItem(i));
            }
            adapter.clear();

            // Unique list by SSID
            Map<String, ScanResult> mapResults = new HashMap<String, ScanResult>();
            // Duplicates are matched by lowercase SSID, and the entry with the longer capabilities
            // string wins. For example, "Cafe" with "[ESS]" and "cafe" with "[WPA2-PSK-CCMP][ESS]"
            // keep the second entry. On a tie the first entry stays.
            for (ScanResult scanResult : results) {
                String ssid = scanResult.SSID;
                ssid = ssid.toLowerCase();
                if (!mapResults.containsKey(ssid)) {
                    mapResults.put(ssid, scanResult);
                } else {
                    ScanResult existingResult = mapResults.get(ssid);
                    if (scanResult.capabilities.length() > existingResult.capabilities.length()) {
                        mapResults.put(ssid, scanResult);
                    }
                }
            }
            // results is the caller's list. It is refilled in place with one entry per SSID, in
            // case-insensitive alphabetical order.
            results.clear();
            results.addAll(mapResults.values());
            Collections.sort(results, new ScanResultComparator(this));

            if (results.size() != 0) {
                adapter.addAll(results);
                listView.requestFocus();
                int newSelectedIndex = 0;
                // newSelectedIndex ends at the last position whose SSID matches the old selection
                // exactly, or stays 0 if that SSID is gone.
                if (selectedItem != null) {
                    // Reselect the item that was selected before.
                    for (int i = 0; i < results.size(); i++) {
                        if (selectedItem.SSID.equals(adapter.getItem(i).SSID)) {
                            newSelectedIndex = i;
                        }
                        listView.setSelection(newSelectedIndex);
                    }
                } else {
                    // Find the SSID that is associated with the wifi device.
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    // getNetworkId is negative when the device is not associated, and then no
                    // search is made.
                    if (wifiInfo != null && wifiInfo.getNetworkId() >= 0) {
                        for (int i = 0; i < results.size(); i ++) {
                            ScanResult result = results.get(i);
                            if (result != null) {
                                if (result.SSID.equals(wifiInfo.getSSID())) {
                                    // Stored one higher; 0 means no match.
                                    newItemToSelect = i + 1;
                                    break;
                                }
                            }
                        }
                    }
                    // With no match, newItemToSelect stays 0 and setSelection receives -1. A match
                    // at index 2 stores 3 and selects 2.
                    listView.setSelection(newItemToSelect - 1);
                }
            }
        }
    }

    static String quoteSsid(String ssid) {
        return '"' + ssid + '"';
    }

    int getSignalIcon(ScanResult result) {
        // calculateSignalLevel maps the RSSI to a bucket from 0 to numLevels-1, for example 0 to 3
        // here. The fallback return covers any other value.
        int signal = WifiManager.calculateSignalLevel(result.level, numLevels);
        switch (signal) {
            case 0:
                return DrawableIds.wifi_none;
            case 1:
                return DrawableIds.wifi_poor;
            case 2:
                return DrawableIds.wifi_good;
            case 3:
                return DrawableIds.wifi_excellent;
        }
        return DrawableIds.wifi_none;
    }

    /**
     * Returns 0 for an open network, 1 for WEP, 2 for PSK and 3 for EAP.
     */
    static int getSecurityType(ScanResult result) {
        // The checks run in the order WEP, PSK, EAP, so capabilities naming both PSK and EAP count
        // as PSK (2). A null result or no match counts as open (0).
        int foundSecurityType = 0;
        if (result != null) {
            if (result.capabilities.contains("WEP")) {
                foundSecurityType =  1;
            } else if (result.capabilities.contains("PSK")) {
                foundSecurityType = 2;
            } else if (result.capabilities.contains("EAP")) {
                foundSecurityType = 3;
            }
        }
        return foundSecurityType;
    }

    static boolean supportsWps(ScanResult result) {
        int securityType = getSecurityType(result);
        // True only when the capabilities mention WPS and the network is not EAP, for example
        // "[WPA2-PSK-CCMP][WPS][ESS]".
        return result != null && securityType != 3 &&
                result.capabilities.contains("WPS");
    }

    final boolean isEthernetConnected() {
        final ConnectivityManager cm = (ConnectivityManager) getActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The Ethernet state is queried fresh on every call. EthernetStateReceiver compares the
        // answer with ethernetConnected.
        final NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
        return netInfo.isConnected();
    }

    protected void showServerError() {
        TextView errorTv = (TextView) getView().findViewById(ViewIds.error);
        errorTv.setText(StringIds.ouya_servers_unreachable_body);
        errorTv.setVisibility(View.VISIBLE);
    }

    protected void onServerCheckFinished(Boolean reachable, Boolean connectFlow) {
        // An unreachable server reveals the content along with the error. A reachable server
        // outside the connect flow shows the success dialog, and inside the connect flow it only
        // reveals the content.
        if (!reachable) {
            setContentVisible(true);
            showServerError();
        } else if (!connectFlow) {
            showConnectSuccessDialog();
        } else {
            setContentVisible(true);
        }
    }
}
