/*
 * Screen that registers the console with the store each time it resumes, showing a progress dialog
 * until the RegisterCallback handles the result. Pausing flushes the store connection and
 * dismisses the dialog if it is still showing.
 */
package tv.zalvetra.oobe;

import android.app.Dialog;
import android.os.Bundle;

import tv.zalvetra.console.api.StoreConnection;
import tv.zalvetra.oobe.ui.ProgressDialogs;

public class RegisterConsole extends OuyaActivity {

    StoreConnection consoleRegistrar;
    Dialog waitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
    }

    @Override
    protected void onResume() {
        super.onResume();
        
        // A new dialog is created on every resume; onPause dismisses it, so only one is visible at
        // a time.
        waitDialog = ProgressDialogs.showProgress(this, getString(R.string.please_wait), getString(R.string.register_console), true);

        consoleRegistrar = StoreConnection.getInstance(this);
        consoleRegistrar.registerConsoleSimple(new RegisterCallback(this));
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Relies on onResume having set consoleRegistrar; the two methods always run as a pair in
        // the lifecycle.
        consoleRegistrar.flush();

        if (waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }
}
