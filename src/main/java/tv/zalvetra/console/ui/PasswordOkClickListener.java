/*
 * OK button of the Wi-Fi password dialog. It reads the typed password, passes it with the chosen
 * scan result to connectToNetwork, and then closes the dialog.
 */
package tv.zalvetra.console.ui;

import android.net.wifi.ScanResult;
import android.view.View;
import android.widget.EditText;

class PasswordOkClickListener implements View.OnClickListener {

    final WifiItemClickListener owner;

    final EditText passwordEdit;

    final ScanResult scanResult;

    final OuyaAlertDialog dialog;

    PasswordOkClickListener(WifiItemClickListener owner,
            EditText passwordEdit, ScanResult scanResult, OuyaAlertDialog dialog) {
        this.owner = owner;
        this.passwordEdit = passwordEdit;
        this.scanResult = scanResult;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // An empty field gives an empty string, never null, so the WEP and PSK branches of
        // connectToNetwork can call length on it.
        final String password = passwordEdit.getText().toString();
        // Connect with the entered password
        owner.fragment.connectToNetwork(scanResult, password, false);
        dialog.dismiss();
    }
}
