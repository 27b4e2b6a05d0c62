/*
 * Cancel button of the Wi-Fi password dialog. It only dismisses the dialog, so no connection
 * starts and lastSsid and lastPassword keep their values.
 */
package tv.zalvetra.console.ui;

import android.view.View;

class PasswordCancelClickListener implements View.OnClickListener {

    final WifiItemClickListener owner;

    final OuyaAlertDialog dialog;

    PasswordCancelClickListener(WifiItemClickListener owner, OuyaAlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
