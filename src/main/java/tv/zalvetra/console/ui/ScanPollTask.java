/*
 * A self-rescheduling task that starts a background rescan every POLL_INTERVAL_MILLISECONDS. It
 * keeps going until the fragment sets stopped or 45 seconds have passed since the task was
 * created.
 */
package tv.zalvetra.console.ui;

import android.os.SystemClock;

class ScanPollTask implements Runnable {

    final WifiSetupFragment fragment;

    long startTime;

    ScanPollTask(WifiSetupFragment fragment) {
        this.fragment = fragment;
        startTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void run() {
        try {
            final long now = SystemClock.elapsedRealtime();
            final long time = now - startTime;
            // schedulePoll reuses the same task, so the 45 second window runs from construction
            // and a manual rescan does not extend it.
            if (!fragment.stopped && time < WifiSetupFragment.POLL_TIMEOUT_MILLISECONDS) {
                fragment.startScan(true);
                fragment.pollHandler.postDelayed(this, WifiSetupFragment.POLL_INTERVAL_MILLISECONDS);
            }
        } catch (Exception e) {
        }
    }

}
