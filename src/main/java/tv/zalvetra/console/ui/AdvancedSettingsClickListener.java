/*
 * Positive-button handler for the dialog that WifiItemClickListener shows for networks it does not
 * connect itself. It opens the system Wi-Fi settings screen through the owner's fragment.
 */
package tv.zalvetra.console.ui;

import android.content.DialogInterface;
import android.content.Intent;

class AdvancedSettingsClickListener implements DialogInterface.OnClickListener {

    final WifiItemClickListener owner;

    AdvancedSettingsClickListener(WifiItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.fragment.startActivity(
                new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
    }
}
