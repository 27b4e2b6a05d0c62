package tv.zalvetra.oobe;

import android.app.Fragment;
import android.os.Bundle;

import tv.zalvetra.console.ui.ConnectionTestFragment;
import tv.zalvetra.console.ui.NetworkSettingsFragment;
import tv.zalvetra.console.ui.NetworkSetupInterface;
import tv.zalvetra.console.ui.WifiSetupFragment;

/**
 * Setup step hosting the network screens. ConnectionTestFragment finishes it with RESULT_OK once
 * the servers answer; B does nothing, since setup cannot go on without them.
 */
public class NetworkSetupActivity extends OuyaActivity implements NetworkSetupInterface {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragments ask for the button legend, which setContentView creates.
        setContentView(R.layout.activity_network_setup);
        setBackKeyAction(BackKeyAction.NONE);
        // After a recreation the fragment manager restores the shown fragment itself.
        if (savedInstanceState == null) {
            // A fresh start always begins with the connection test, not the Wi-Fi screen.
            onRetry();
        }
    }

    @Override
    public void reportUserInput(boolean controllerInput) {
        // controllerInput is ignored. Any reported input shows the Wi-Fi screen.
        showFragment(new WifiSetupFragment());
    }

    @Override
    public void onConnectionCheckDone() {
        // Each switch replaces the fragment in the container. Only ConnectionTestFragment ends the
        // step.
        showFragment(new NetworkSettingsFragment());
    }

    @Override
    public void onRetry() {
        showFragment(new ConnectionTestFragment());
    }

    private void showFragment(Fragment fragment) {
        // replace keeps one fragment in the container, and without addToBackStack there is nothing
        // to go back to.
        getFragmentManager().beginTransaction().replace(R.id.network_setup_container, fragment).commit();
    }
}
