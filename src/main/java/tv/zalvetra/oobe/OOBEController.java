package tv.zalvetra.oobe;

import android.accounts.AccountManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import java.util.Collections;

import org.json.JSONObject;

import tv.zalvetra.console.api.StoreConnection;
import tv.zalvetra.oobe.launcher.home.HomeActivity;

/**
 * The launcher activity: runs the setup steps one after another, each started for its result, and
 * ends at the home screen. The current step is kept across recreation (a language change recreates
 * activities); its request code is the step number.
 */
public class OOBEController extends OuyaActivity {
    /**
     * Step numbers are also the request codes. A value outside 0 to 8 takes the default branch and
     * opens the home screen.
     */
    static final int STEP_PAIR = 0;
    static final int STEP_LOCALE = 1;
    static final int STEP_NETWORK = 2;
    static final int STEP_SERVER_CONFIG = 3;
    static final int STEP_UPDATE = 4;
    static final int STEP_ACCOUNT = 5;
    static final int STEP_PAYMENT = 6;
    static final int STEP_REGISTER = 7;
    static final int STEP_CONFIRM_EMAIL = 8;
    static final int STEP_DONE = 9;

    /**
     * The path of the server console config request; its answer is the JSON that
     * SystemConfig.saveServerConfig stores.
     */
    static final String SERVER_CONFIG_PATH = "/api/v1/console/config";

    /**
     * Pairing on a fresh launch. After a recreation, the value comes from the saved state.
     */
    int step = STEP_PAIR;

    /**
     * ServerConfigCallback broadcasts CONFIG_CHANGED once it has saved the server config.
     */
    private final BroadcastReceiver configReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onServerConfigDone();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before startStep, so the config broadcast cannot arrive unheard. It is
        // unregistered in onDestroy.
        registerReceiver(configReceiver, new IntentFilter("tv.zalvetra.console.util.CONFIG_CHANGED"));
        if (savedInstanceState == null) {
            startStep();
        } else {
            // A step activity, still running, hands its result to this new instance; only the
            // config request has no activity and is sent again.
            step = savedInstanceState.getInt("step");
            if (step == STEP_SERVER_CONFIG) {
                startStep();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that a recreated controller resumes this step instead of starting over at
        // pairing.
        outState.putInt("step", step);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(configReceiver);
        super.onDestroy();
    }

    void startStep() {
        switch (step) {
        case STEP_PAIR:
            startActivityForResult(new Intent(this, PairControllersActivity.class), step);
            break;
        case STEP_LOCALE:
            startActivityForResult(new Intent(this, LocaleActivity.class), step);
            break;
        case STEP_NETWORK:
            startActivityForResult(new Intent(this, NetworkSetupActivity.class), step);
            break;
        case STEP_SERVER_CONFIG:
            // The request body is {"path": "/api/v1/console/config"}.
            JSONObject request = new JSONObject(Collections.singletonMap("path", SERVER_CONFIG_PATH));
            // Success ends through the CONFIG_CHANGED broadcast, not through onActivityResult,
            // since this step has no activity.
            StoreConnection.getInstance(this).sendRequest(request, new ServerConfigCallback(this) {
                @Override
                public void onError(int errorCode, String errorMessage, Bundle optionalData) {
                    super.onError(errorCode, errorMessage, optionalData);
                    // Without a server config the defaults apply, so setup goes on. Answers arrive
                    // on the main thread.
                    onServerConfigDone();
                }
            });
            break;
        case STEP_UPDATE:
            startActivityForResult(new Intent(this, UpdateActivity.class), step);
            break;
        case STEP_ACCOUNT:
            startActivityForResult(new Intent(this, CreateUserPromptActivity.class), step);
            break;
        case STEP_PAYMENT:
            startActivityForResult(new Intent(this, CreditCardSignUpActivity.class), step);
            break;
        case STEP_REGISTER:
            startActivityForResult(new Intent(this, RegisterConsole.class), step);
            break;
        case STEP_CONFIRM_EMAIL:
            startActivityForResult(new ConfirmEmailActivityIntent(this, null, R.string.account_needs_confirmation), step);
            break;
        default:
            // STEP_DONE lands here. The controller finishes after starting home, so back does not
            // return to setup.
            startActivity(new Intent(this, HomeActivity.class));
            finish();
            break;
        }
    }

    void onServerConfigDone() {
        // Both the broadcast and the error path call this, so the guard keeps a second call from
        // advancing twice.
        if (step == STEP_SERVER_CONFIG) {
            step = STEP_UPDATE;
            startStep();
        }
    }

    /**
     * A result other than the ones named here starts the same step again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for any step but the current one is dropped and starts nothing.
        if (requestCode != step) {
            return;
        }
        switch (step) {
        case STEP_PAIR:
            // RESULT_OK after A, or no result after the countdown: both move on.
            step = STEP_LOCALE;
            break;
        case STEP_LOCALE:
            // LocaleActivity sets no result.
            step = STEP_NETWORK;
            break;
        case STEP_NETWORK:
            if (resultCode == RESULT_OK) {
                step = STEP_SERVER_CONFIG;
            }
            break;
        case STEP_UPDATE:
            if (resultCode == RESULT_OK) {
                step = STEP_ACCOUNT;
            } else if (resultCode == 1) {
                // No network, or the user chose Wi-Fi.
                step = STEP_NETWORK;
            }
            break;
        case STEP_ACCOUNT:
            if (resultCode == RESULT_OK) {
                step = STEP_PAYMENT;
            }
            break;
        case STEP_PAYMENT:
            if (resultCode == RESULT_OK) {
                step = STEP_REGISTER;
            }
            break;
        case STEP_REGISTER:
            // Result 1 ends setup. Every other result, a cancel included, goes to email
            // confirmation.
            step = resultCode == 1 ? STEP_DONE : STEP_CONFIRM_EMAIL;
            break;
        case STEP_CONFIRM_EMAIL:
            // On success ConfirmEmailActivity starts the home screen itself and keeps the
            // accounts; otherwise it removes them, and an account is needed again.
            if (AccountManager.get(this).getAccountsByType("tv.zalvetra.account.v1").length > 0) {
                // Returns before startStep, so the controller starts no home screen itself here.
                finish();
                return;
            }
            step = STEP_ACCOUNT;
            break;
        }
        startStep();
    }
}
