/*
 * Keeps button A of the on-screen legend in step with the list selection. It reads the selected
 * scan result from the fragment's adapter and checks it with isConnectedTo.
 */
package tv.zalvetra.console.ui;

import android.net.wifi.ScanResult;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import tv.zalvetra.console.common.StringIds;

/**
 * Labels button A "continue" for the network already connected and "connect" otherwise. Disables
 * it when nothing is selected.
 */
class WifiItemSelectedListener implements AdapterView.OnItemSelectedListener {

    final WifiSetupFragment fragment;

    WifiItemSelectedListener(WifiSetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parentView, View childView, int position, long id) {
        final ScanResult scanResult = fragment.adapter.getItem(position);
        // This is the default label. It is replaced only when the device's current connection
        // reports exactly this SSID string.
        int labelText = StringIds.connect_allcaps;
        final String ssid = scanResult.SSID;
        if (fragment.isConnectedTo(ssid)) {
            labelText = StringIds.continue_allcaps;
        }
        fragment.activityInterface.getButtonLegend().setButtonText(KeyEvent.KEYCODE_BUTTON_A, labelText);
        fragment.activityInterface.getButtonLegend().showButton(KeyEvent.KEYCODE_BUTTON_A);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parentView) {
        fragment.activityInterface.getButtonLegend().hideButtons(KeyEvent.KEYCODE_BUTTON_A);
    }
}
