package tv.zalvetra.oobe;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

class ConnectivityReceiver extends BroadcastReceiver {
    final UpdateActivity activity;

    ConnectivityReceiver(UpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Reacts only to losing connectivity before the download has finished.
        boolean noConnection = !activity.downloadFinished && intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
        if (noConnection) {
            // The no-network screen is shown only on the second and later loss, because the
            // first loss just sets the flag.
            if (activity.connectionLossSeen) activity.showNoNetwork();
            activity.connectionLossSeen = true;
        }
    }
}
