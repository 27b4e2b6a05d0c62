/*
 * Waits, behind a progress dialog, for a Wi-Fi or Ethernet connection to come up, then either
 * hands over to the fragment's server check or reports failure. onPreExecute registers a
 * ConnectivityReceiver that sets connectionStatus, doInBackground waits on that field for up to 60
 * seconds, and onPostExecute unregisters the receiver and acts on the field.
 */
package tv.zalvetra.console.ui;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.AsyncTask;
import android.util.Log;
import tv.zalvetra.console.common.StringIds;

class WifiConnectTask extends AsyncTask<Void, Void, Void> {
    /**
     * Null until the receiver sees a connection, then true; volatile so the background thread sees
     * the receiver's write from the main thread.
     */
    volatile Boolean connectionStatus;
    Context context;
    ProgressDialog progressDialog;
    BroadcastReceiver connectivityReceiver;
    Boolean isEthernet;
    int networkType;
    String networkName;
    private boolean finishOnSuccess;

    final WifiSetupFragment fragment;

    WifiConnectTask(WifiSetupFragment fragment, Context context, ScanResult scanResult, boolean finishOnSuccess) {
        this.fragment = fragment;
        this.context = context;

        // A null scan result selects Ethernet, named from a string resource; otherwise the Wi-Fi
        // network is named by its SSID.
        isEthernet = (null == scanResult);
        networkType = isEthernet ? ConnectivityManager.TYPE_ETHERNET : ConnectivityManager.TYPE_WIFI;
        networkName = isEthernet ? context.getString(StringIds.ethernet) : scanResult.SSID;
        this.finishOnSuccess = finishOnSuccess;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Log.d("WifiSetupFragment", "CONNECTIVITY CHECKER - PreExecute");

        String progressDialogMessage = context.getString(StringIds.wifi_connect_in_progress) + " " + networkName;
        progressDialog = new ProgressDialog(context, ProgressDialog.THEME_DEVICE_DEFAULT_DARK);
        progressDialog.setMessage(progressDialogMessage);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();

        connectivityReceiver = new ConnectivityReceiver(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered before the background wait starts so no broadcast during the wait is missed;
        // onPostExecute unregisters it.
        context.registerReceiver(connectivityReceiver, intentFilter);
    }

    @Override
    protected Void doInBackground(Void... params) {
        NetworkInfo networkInfo = fragment.connectivityManager.getNetworkInfo(networkType);
        // If a Wi-Fi network of this type is missing or unavailable, the wait is skipped, the
        // status stays null and the failure path runs.
        if (isEthernet || (networkInfo != null && networkInfo.isAvailable())) {
            final long CHECK_TIMEOUT = 60 * 1000;
            final long timerStart = System.currentTimeMillis();

            // Wait until the receiver reports a connection or the timeout passes
            while (System.currentTimeMillis() - timerStart < CHECK_TIMEOUT) {
                // Checks the volatile field repeatedly with no pause; for example, a connection
                // after 3 s ends the loop then, and with no connection the loop ends after 60000
                // ms.
                if (connectionStatus != null) {
                    Log.d("WifiSetupFragment", "Connection status: " + connectionStatus);
                    break;
                }
            }
            if (connectionStatus == null) {
                Log.d("WifiSetupFragment", "Connection status: timed out");
            }
        }
        return null;
    }

    protected void showFailureDialog() {
        String message = fragment.getString(StringIds.wifi_connect_failure) + " " + networkName;
        AlertDialogBuilder alert = new AlertDialogBuilder(context);
        alert.setTitleRes(StringIds.network_status);
        alert.setMessage(message);
        alert.setCancelable(false);
        alert.setPositiveButton(StringIds.ok, new RetryClickListener(this));
        alert.show();
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        progressDialog.dismiss();
        context.unregisterReceiver(connectivityReceiver);

        // Only a true status proceeds to the server check, forwarding finishOnSuccess.
        if (connectionStatus != null && connectionStatus) {
            fragment.checkServerReachable(finishOnSuccess);
        } else {
            if (!isEthernet) {
                // For Wi-Fi, the network currently reported in WifiInfo is removed from the
                // configured networks before the failure is shown.
                WifiInfo wifiInfo = fragment.wifiManager.getConnectionInfo();
                if (wifiInfo != null) {
                    fragment.wifiManager.removeNetwork(wifiInfo.getNetworkId());
                }
            }

            showFailureDialog();
            fragment.showContent();
        }
    }
}
