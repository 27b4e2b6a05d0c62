/*
 * Orders scan results alphabetically by SSID, ignoring case, so "alpha" comes before "Beta".
 * onScanResults uses it to sort the de-duplicated network list.
 */
package tv.zalvetra.console.ui;

import android.net.wifi.ScanResult;

import java.util.Comparator;

class ScanResultComparator implements Comparator {

    final WifiSetupFragment fragment;

    ScanResultComparator(WifiSetupFragment wifiSetupFragment) {
        fragment = wifiSetupFragment;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareSsid((ScanResult) lhs, (ScanResult) rhs);
    }

    public int compareSsid(ScanResult lhs, ScanResult rhs) {
        return lhs.SSID.toLowerCase().compareTo(rhs.SSID.toLowerCase());
    }
}
