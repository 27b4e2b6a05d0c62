/*
 * Renders scan results as list rows showing the SSID, a security marker for secured networks, a
 * signal-strength icon and a checkmark on the network currently connected.
 */
package tv.zalvetra.console.ui;

import android.graphics.drawable.Drawable;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import tv.zalvetra.console.common.LayoutIds;
import tv.zalvetra.console.common.ViewIds;

class WifiListAdapter extends ArrayAdapter<ScanResult> {
    final WifiSetupFragment fragment;

    public WifiListAdapter(WifiSetupFragment fragment) {
        // The row layout id is also given to ArrayAdapter, but getView inflates rows itself.
        super(fragment.getActivity(), LayoutIds.list_item_wifi);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused; only a null convertView is inflated.
        if (convertView == null) {
            LayoutInflater li = fragment.getInflater();
            convertView = PseudoLocaleResources.inflate(li, LayoutIds.list_item_wifi);
        }
        ScanResult scanResult = getItem(position);
        TextView ssidText = (TextView) convertView.findViewById(ViewIds.ssid);
        ssidText.setText(scanResult.SSID);
        // The security type is computed by WifiSetupFragment from the scan result.
        int securityType = WifiSetupFragment.getSecurityType(scanResult);
        // Any non-zero security type marks a protected network
        boolean isSecured = securityType != 0;
        convertView.findViewById(ViewIds.security).setVisibility(isSecured ? View.VISIBLE : View.INVISIBLE);
        // The fragment maps the scan result to a drawable resource id, which is then loaded from
        // its resources.
        int signalIconId = fragment.getSignalIcon(scanResult);

        Drawable signalIcon = fragment.getResources().getDrawable(signalIconId);
        ImageView signalImage = (ImageView) convertView.findViewById(ViewIds.signal_image);
        signalImage.setImageDrawable(signalIcon);
        WifiInfo connectionInfo = fragment.wifiManager.getConnectionInfo();
        // The checkmark shows only when the current connection's SSID equals this row's SSID
        // exactly.
        boolean isSelected = (connectionInfo.getSSID() != null) && (connectionInfo != null && scanResult != null && connectionInfo.getSSID().equals(scanResult.SSID));
        convertView.findViewById(ViewIds.checkmark).setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
