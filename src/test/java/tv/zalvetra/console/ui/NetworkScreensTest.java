package tv.zalvetra.console.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.InetAddresses;
import android.net.IpPrefix;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.NetworkInfo;
import android.net.RouteInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import tv.zalvetra.console.common.NetworkCheckTask;
import tv.zalvetra.console.common.ViewIds;
import tv.zalvetra.oobe.NetworkSetupActivity;
import tv.zalvetra.oobe.R;
import tv.zalvetra.stubs.ConsoleNetwork;
import tv.zalvetra.stubs.ConsoleStandIns;

@RunWith(RobolectricTestRunner.class)
public class NetworkScreensTest {

    /** A /24 home link whose routes end with the on-link and IPv6 ones. */
    @Implements(ConnectivityManager.class)
    public static class HomeLink extends ShadowConnectivityManager {
        @Implementation
        protected LinkProperties getActiveLinkProperties() {
            LinkProperties link = new LinkProperties();
            link.addLinkAddress(new LinkAddress("192.168.1.20/24"));
            link.addRoute(new RouteInfo(new IpPrefix("0.0.0.0/0"), InetAddresses.parseNumericAddress("192.168.1.1")));
            // These gateway-less routes are added after the default one, and the router
            // expectation means they must not be taken as the router.
            link.addRoute(new RouteInfo(new IpPrefix("192.168.1.0/24"), null));
            link.addRoute(new RouteInfo(new IpPrefix("fe80::/64"), null));
            return link;
        }
    }

    /**
     * setup() runs create, start and resume. JUnit makes a new instance per test, so every test
     * begins with its own activity already showing its first screen.
     */
    private final ActivityController<NetworkSetupActivity> controller =
            Robolectric.buildActivity(NetworkSetupActivity.class).setup();
    private final NetworkSetupActivity activity = controller.get();

    /**
     * Runs pending main-looper work first, so fragment transactions committed by the last step are
     * applied before the container is read. The result is null when the container holds no
     * fragment.
     */
    private Object shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getFragmentManager().findFragmentById(R.id.network_setup_container);
    }

    /**
     * Advances the main looper's clock, running delayed messages that fall due within the given
     * time. This lets timed polls be reached without real waiting.
     */
    private void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void statusScreenShowsFirstServerCheck() {
        ConsoleStandIns.install(activity.getApplication()); // cable in
        activity.onConnectionCheckDone();
        NetworkSettingsFragment status = (NetworkSettingsFragment) shown();
        // Lets 10.5 s of looper time pass so the first check's result can arrive. The assertion
        // rejects only INVISIBLE, so either outcome passes.
        idleFor(10500);
        // onResume hid the error; the first check's result (unreachable or reachable) must replace that.
        assertNotEquals(View.INVISIBLE, status.getView().findViewById(ViewIds.error).getVisibility());
    }

    @Test
    @Config(shadows = HomeLink.class)
    public void statusScreenShowsTheLinksMaskAndRouter() {
        ConsoleStandIns.install(activity.getApplication());
        activity.onConnectionCheckDone();
        View status = ((NetworkSettingsFragment) shown()).getView();
        assertEquals("255.255.255.0", ((TextView) status.findViewById(ViewIds.subnet_mask)).getText().toString());
        assertEquals("192.168.1.1", ((TextView) status.findViewById(ViewIds.router)).getText().toString());
    }

    @Test
    public void statusScreenKeepsPollingWifiAfterResume() {
        WifiConfiguration saved = new WifiConfiguration();
        // The SSID is given in the quoted form WifiConfiguration uses for plain-text names.
        saved.SSID = "\"HomeNet\"";
        ((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).addNetwork(saved);
        activity.onConnectionCheckDone();
        shown();
        // Pausing and then resuming checks that polling is running again after resume.
        controller.pause().resume();
        idleFor(6000);
        // No link (the platform's unknown SSID) after the poll time: the screen hands over to the Wi-Fi list.
        assertTrue(shown() instanceof WifiSetupFragment);
    }

    @Test
    public void connectionTestStopsOnceServersAnswer() {
        ConnectionTestFragment test = (ConnectionTestFragment) shown();
        idleFor(2000);
        // After 2 s the fragment's task is replaced by one that always reports connected, so the
        // next check it runs succeeds.
        test.connectionTask = new NetworkCheckTask() {
            @Override
            public boolean isConnected() {
                return true;
            }
        };
        idleFor(6000);
        // Success must finish the activity with RESULT_OK and raise no dialog.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void wifiConnectNamesNetworkInSuccessDialog() throws InterruptedException {
        ConsoleStandIns.install(activity.getApplication()).network.cable(false); // servers unreachable
        // After reportUserInput(false) the container holds the Wi-Fi list, as the cast below
        // requires.
        activity.reportUserInput(false);
        WifiSetupFragment wifi = (WifiSetupFragment) shown();
        // Marks Wi-Fi as connected in the connectivity shadow so the broadcast sent below finds a
        // live Wi-Fi link.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                        NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));
        ScanResult open = new ScanResult();
        open.SSID = "HomeNet";
        // The capabilities list no security type, and null is passed as the second argument of
        // connectToNetwork.
        open.capabilities = "[ESS]";
        wifi.connectToNetwork(open, null, false);
        // The latest dialog right after connectToNetwork is taken as the progress dialog the loop
        // waits on.
        Dialog progress = ShadowDialog.getLatestDialog();
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Real sleeps bound the wait at 30 s of wall-clock time. Each pass idles the looper once
        // and fails if that idle takes 2 s or more.
        long deadline = System.currentTimeMillis() + 30000;
        while (progress.isShowing()) {
            assertTrue("connect wait timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
            long start = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("main thread blocked", System.currentTimeMillis() - start < 2000); // the server check runs beside it
        }
        // Called once the progress dialog has closed, so the title read below comes from the
        // success dialog.
        wifi.showConnectSuccessDialog();
        TextView title = ShadowDialog.getLatestDialog().findViewById(ViewIds.title);
        // The title must show the SSID exactly as set on the scan result, without quotes.
        assertEquals("HomeNet", title.getText().toString());
    }

    @Test
    public void cablePluggedInOnTheWifiListShowsTheEthernetDialog() {
        ConsoleNetwork network = ConsoleStandIns.install(activity.getApplication()).network;
        activity.reportUserInput(false);
        shown();
        // Unplugging and then replugging the cable while the Wi-Fi list is shown produces a
        // cable-in change.
        network.cable(false);
        network.cable(true);
        shown();
        TextView message = ShadowDialog.getLatestDialog().findViewById(ViewIds.message);
        assertEquals(activity.getString(R.string.ethernet_device_detected), message.getText().toString());
        // Accepting the Ethernet dialog must lead to the connection test screen.
        ShadowDialog.getLatestDialog().findViewById(ViewIds.positive_button).performClick();
        assertTrue(shown() instanceof ConnectionTestFragment);
    }
}
