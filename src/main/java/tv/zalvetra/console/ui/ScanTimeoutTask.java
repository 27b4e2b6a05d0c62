/*
 * Watches a started scan by rechecking the list adapter every SCAN_DELAY_MILLISECONDS. If the list
 * is still empty SCAN_TIMEOUT_MILLISECONDS after the task was created, it gives up: it clears
 * scanInProgress so a new scan can start, hides the progress indicator, and makes the none-found
 * view the list's empty view.
 */
package tv.zalvetra.console.ui;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import tv.zalvetra.console.common.ViewIds;

class ScanTimeoutTask implements Runnable {

    final WifiSetupFragment fragment;

    long startTime;

    ScanTimeoutTask(WifiSetupFragment fragment) {
        this.fragment = fragment;
        startTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void run() {
        int adapterCount = 0;
        try {
            // If reading the count fails, adapterCount stays 0 and the list is treated as empty.
            adapterCount = fragment.adapter.getCount();
        } catch (Exception e) {
        }
        try {
            final long now = SystemClock.elapsedRealtime();
            final long time = now - startTime;
            // As soon as the adapter has entries, the task stops rescheduling itself and does
            // nothing more.
            if (adapterCount <= 0) {
                // For example, with a 1000 ms delay and a 10000 ms timeout, an empty list is
                // rechecked about ten times before the scan is abandoned.
                if (time < WifiSetupFragment.SCAN_TIMEOUT_MILLISECONDS) {
                    fragment.scanHandler.postDelayed(this, WifiSetupFragment.SCAN_DELAY_MILLISECONDS);
                } else {
                    Log.d(WifiSetupFragment.TAG, "Scan timed out");
                    fragment.scanInProgress = false;
                    // clear out the progress indicator
                    fragment.getView().findViewById(ViewIds.wifi_progress).setVisibility(View.GONE);
                    fragment.getView().findViewById(ViewIds.wifi_none_found).setVisibility(View.GONE);
                    fragment.listView.setEmptyView(fragment.getView().findViewById(ViewIds.wifi_none_found));
                    fragment.adapter.clear();
                }
            }
        } catch (Exception ignore) {
        }
    }

}
