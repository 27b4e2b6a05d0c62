/*
 * Starts Bluetooth discovery for controllers unless discovery is already running. If starting
 * fails, it tries to enable the adapter and start discovery once more, and shows a toast if
 * enabling fails.
 */
package tv.zalvetra.oobe;

import android.util.Log;
import android.widget.Toast;

class StartDiscoveryRunnable implements Runnable {
    final PairControllersActivity activity;

    StartDiscoveryRunnable(PairControllersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.bluetoothAdapter.isDiscovering()) {
            return;
        }

        try {
            // Waits 200 ms before starting; an interrupt just cuts the wait short.
            Thread.sleep(200);
        } catch (InterruptedException e) {
        }

        boolean success = activity.bluetoothAdapter.startDiscovery();
        if (!success) {
            success = activity.bluetoothAdapter.enable();
            if (!success) {
                Toast.makeText(activity, "Error enabling bluetooth!",
                        Toast.LENGTH_LONG).show();
            } else {
                success = activity.bluetoothAdapter.startDiscovery();
            }
        }

        if (success) { // if discovery started, then output extra debug
                       // statements
            Log.d("BT", "Discovering controllers...");
        }
    }
}
