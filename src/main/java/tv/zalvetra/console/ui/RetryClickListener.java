/*
 * Handles the failure dialog's OK button by clearing the fragment's scan-in-progress flag and
 * showing its content again.
 */
package tv.zalvetra.console.ui;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {
    final WifiConnectTask owner;

    RetryClickListener(WifiConnectTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.fragment.scanInProgress = false;
        owner.fragment.showContent();
    }
}
