/*
 * Handles the scan-results broadcasts that startScan registers for. A non-empty list unregisters
 * the receiver, clears scanReceiverRegistered so the next startScan registers again, hands the
 * list to onScanResults and ends the scan in progress. An empty list leaves everything registered
 * and waiting.
 */
package tv.zalvetra.console.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.util.Log;

import java.util.List;

class ScanResultsReceiver extends BroadcastReceiver {

    final WifiSetupFragment fragment;

    ScanResultsReceiver(WifiSetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final List<ScanResult> results = fragment.wifiManager.getScanResults();
        if (results != null && !results.isEmpty()) {
            Log.d(WifiSetupFragment.TAG, "Found some scan results...");
            // Unregistering before onScanResults runs means each registration serves a single
            // non-empty delivery.
            fragment.getActivity().unregisterReceiver(this);
            fragment.scanReceiverRegistered = false;
            fragment.onScanResults(results);
            fragment.scanInProgress = false;
        } else {
            Log.d(WifiSetupFragment.TAG, "Skipping empty scan result...");
        }
    }

}
