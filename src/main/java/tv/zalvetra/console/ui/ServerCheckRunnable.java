/*
 * This is the timeout posted 10 seconds after a server check starts. If a check is still pending,
 * it reports the task's current connected state to the fragment, then cancels and clears the task.
 */
package tv.zalvetra.console.ui;

import android.util.Log;

class ServerCheckRunnable implements Runnable {
    final NetworkSettingsFragment fragment;

    ServerCheckRunnable(NetworkSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.serverCheckTask != null) {
            Log.v(NetworkSettingsFragment.TAG, "checkServerResult: " + fragment.serverCheckTask.isConnected());
            fragment.onServerStatusChanged(fragment.serverCheckTask.isConnected());
            fragment.serverCheckTask.cancel(true);
            fragment.serverCheckTask = null;
        }
    }
}
