package tv.zalvetra.oobe;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered for the end of Bluetooth discovery; starts it again so it runs while pairing is shown.
 */
class DiscoveryReceiver extends BroadcastReceiver {
    final PairControllersActivity activity;

    DiscoveryReceiver(PairControllersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Discovery restarts after every finished round for as long as this receiver stays
        // registered.
        activity.startDiscovery();
    }
}
