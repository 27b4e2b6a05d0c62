/*
 * Broadcast receiver that re-runs the activity's controller check on every broadcast it receives,
 * ignoring the intent's action and extras.
 */
package tv.zalvetra.oobe;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PairingReceiver extends BroadcastReceiver {
    final PairControllersActivity activity;

    PairingReceiver(PairControllersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.checkControllers();
    }
}
