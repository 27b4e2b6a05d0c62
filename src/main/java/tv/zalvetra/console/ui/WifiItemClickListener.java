/*
 * Handles a click on a network in the list. The network already connected only shows the success
 * dialog. An open network connects at once without a password. An EAP network gets a dialog that
 * leads to the system Wi-Fi settings. Any other network opens a password dialog whose OK and
 * Cancel buttons are wired to PasswordOkClickListener and PasswordCancelClickListener.
 */
package tv.zalvetra.console.ui;

import android.net.wifi.ScanResult;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import tv.zalvetra.console.common.LayoutIds;
import tv.zalvetra.console.common.StringIds;
import tv.zalvetra.console.common.ViewIds;

class WifiItemClickListener implements AdapterView.OnItemClickListener {

    final WifiSetupFragment fragment;

    WifiItemClickListener(WifiSetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final ScanResult scanResult = fragment.adapter.getItem(position);

        if (fragment.isConnectedTo(scanResult.SSID)) {
            fragment.showConnectSuccessDialog();
        } else {
            final int securityType = WifiSetupFragment.getSecurityType(scanResult);
            // Security type 3 means EAP in getSecurityType. connectToNetwork only logs an error
            // for that type, so this path sends the user to system settings instead.
            boolean startSettings = securityType == 3;
            boolean startSettingsForWps = securityType == 0 &&
                    WifiSetupFragment.supportsWps(scanResult);
            // This test comes before the settings branch, so an open network that also advertises
            // WPS still connects directly here.
            if (securityType == 0) {
                // Open network: connect without a password
                fragment.connectToNetwork(scanResult, null, false);
            } else if (startSettings || startSettingsForWps) {
                new AlertDialogBuilder(fragment.getActivity())
                        .setTitle(scanResult.SSID)
                        .setMessageRes(StringIds.wifi_going_to_advanced_settings)
                        .setPositiveButton(StringIds.ok, new AdvancedSettingsClickListener(this))
                        .show();
            } else {
                final View contentView = PseudoLocaleResources.inflate(fragment.getInflater(),
                        LayoutIds.dialog_wifi_password);
                // The dialog is created before its buttons are wired because both button listeners
                // need it in order to dismiss it. show is called only after everything is set up.
                final OuyaAlertDialog dialog = new AlertDialogBuilder(fragment.getActivity())
                        .setCustomView(contentView)
                        .create();

                // update UI on the dialog
                final TextView titleTv = (TextView) contentView.findViewById(ViewIds.title);
                titleTv.setText(scanResult.SSID);
                // The network name carries a leading signal-strength icon chosen by getSignalIcon
                // from the scan result's level.
                titleTv.setCompoundDrawablesWithIntrinsicBounds(fragment.getSignalIcon(scanResult), 0, 0, 0);
                final EditText passwordEdit = (EditText) contentView.findViewById(ViewIds.password_edit);
                // Clicking the network last passed to connectToNetwork again prefills its
                // password. lastSsid is set in onCreate, so equals always has a receiver.
                if (fragment.lastSsid.equals(scanResult.SSID)) {
                    passwordEdit.setText(fragment.lastPassword);
                }

                // add the button listeners
                (contentView.findViewById(ViewIds.ok_button)).setOnClickListener(
                        new PasswordOkClickListener(this, passwordEdit, scanResult, dialog));

                (contentView.findViewById(ViewIds.cancel_button)).setOnClickListener(
                        new PasswordCancelClickListener(this, dialog));
                dialog.show();
            }
        }
    }
}
