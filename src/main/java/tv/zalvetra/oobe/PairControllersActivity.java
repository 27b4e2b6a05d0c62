/*
 * Out-of-box screen that asks the user to pair a controller and lets them continue with A only
 * once at least one is paired. While started it listens for the end of Bluetooth discovery and for
 * the controller-added and controller-removed broadcasts; while resumed it starts a discovery run
 * on a background thread and refreshes the controller state on the UI thread. Instructions appear
 * in the device language, followed by one line per other available language. Mouse secondary-click
 * opens the system Bluetooth settings. The paired count survives recreation through the saved
 * instance state.
 */
package tv.zalvetra.oobe;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;
import java.util.Locale;

import tv.zalvetra.console.api.ButtonRegistry;
import tv.zalvetra.console.api.ConsoleApi;
import tv.zalvetra.console.common.LocaleUtils;
import tv.zalvetra.console.widgets.OuyaTextView;
import tv.zalvetra.oobe.util.DisplayUtils;

public class PairControllersActivity extends OuyaActivity {
    BluetoothAdapter bluetoothAdapter;
    private BroadcastReceiver discoveryReceiver = new DiscoveryReceiver(this);
    private LinearLayout instructionsList;
    OuyaTextView mainInstructions;
    Animation blinkAnimation;
    /**
     * Gate for the A button in onKeyUp; restored in onCreate and saved in onSaveInstanceState
     * under "prevControllersPaired".
     */
    int controllersPaired = 0;

    void showInstructions(final int instructionsId) {
        showInstructions(instructionsId, "");
    }

    /**
     * The main line gets the resource text plus appendResult in the current language; the list
     * below is rebuilt from scratch so repeated calls do not stack lines. For example, with
     * default English and available English, French and German, two extra lines appear, one French
     * and one German.
     */
    void showInstructions(final int instructionsId, final String appendResult) {
        List<Locale> foreignLocales = LocaleUtils.getAvailableLocales();
        Resources res = getResources();

        mainInstructions.setText(res.getString(instructionsId) + appendResult);

        instructionsList.removeAllViews();
        for (Locale locale : foreignLocales) {
            // Compares only the language code, so any locale sharing the default language (such as
            // another English region) is skipped too.
            if (locale.getLanguage().equals(Locale.getDefault().getLanguage())) {
                continue;
            }
            TextView newLine = createInstructionView();
            newLine.setText(LocaleUtils.getStringForLocale(res, instructionsId, locale));
            instructionsList.addView(newLine);
        }
    }

    private TextView createInstructionView() {
        TextView instructions = new OuyaTextView(this, null, R.style.Ouya_TextView);
        instructions.setGravity(Gravity.CENTER);
        instructions.setTextColor(getResources().getColor(R.color.near_white_50_percent));
        instructions.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.text_pairing_minor));
        LinearLayout.LayoutParams instructParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // An 8 dp top margin separates the stacked translation lines.
        instructParams.setMargins(0, DisplayUtils.dpToPx(this, 8.0f), 0, 0);
        instructions.setLayoutParams(instructParams);

        return instructions;
    }

    private final BroadcastReceiver controllerReceiver = new PairingReceiver(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pair_controllers);

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // The legend is hidden and B does nothing here, since the only way forward is A after a
        // successful pairing.
        getButtonLegend().setVisibility(View.INVISIBLE);
        setBackKeyAction(BackKeyAction.NONE);

        instructionsList = (LinearLayout) findViewById(R.id.instructions_list);
        mainInstructions = (OuyaTextView) findViewById(R.id.instructions_main);

        if (savedInstanceState != null) {
            controllersPaired = savedInstanceState.getInt("prevControllersPaired");
        }

        // Fades the indicator view from transparent to opaque every 880 ms, forever; the
        // interpolator shapes each cycle into a blink.
        blinkAnimation = new AlphaAnimation(0.0f, 1.0f);
        blinkAnimation.setDuration(880);
        blinkAnimation.setInterpolator(new BlinkInterpolator(this));
        blinkAnimation.setRepeatCount(Animation.INFINITE);

        findViewById(R.id.blinkenlights).startAnimation(blinkAnimation);

        ButtonRegistry.init(this);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        boolean startedBluetooth = false;
        // Only mouse input is checked, and only a pure secondary-button state counts; the event is
        // then reported as handled instead of going to the superclass.
        if (event.getToolType(0) == MotionEvent.TOOL_TYPE_MOUSE) {
            int buttonState = event.getButtonState();

            if (buttonState == MotionEvent.BUTTON_SECONDARY) {
                startedBluetooth = true;
                startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
            }
        }

        return startedBluetooth || super.onGenericMotionEvent(event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("prevControllersPaired", controllersPaired);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Both receivers are registered in onStart and unregistered in onStop, so they stay active
        // while the screen is visible, even if paused.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        registerReceiver(discoveryReceiver, filter);

        IntentFilter controllerFilter = new IntentFilter();
        controllerFilter.addAction("tv.zalvetra.controller.added");
        controllerFilter.addAction("tv.zalvetra.controller.removed");
        registerReceiver(controllerReceiver, controllerFilter);

    }

    @Override
    public void onResume() {
        super.onResume();

        // When setup is disabled the screen closes at once instead of starting Bluetooth work.
        if (!ConsoleApi.getInstance().isSetupEnabled()) {
            finish();
        } else {
            if (bluetoothAdapter == null) {
                Toast.makeText(this, "No bluetooth support!", Toast.LENGTH_LONG).show();
            } else {
                // Discovery restarts on every resume because onPause cancels it; the controller
                // check then brings the UI up to date.
                startDiscovery();
                checkControllers();
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = false;

        /*
         * We only allow moving on if a controller has been paired.
         */
        if (keyCode == KeyEvent.KEYCODE_BUTTON_A && controllersPaired > 0) {
            setResult(RESULT_OK);
            finish();
            result = true;
        } else {
            result = super.onKeyUp(keyCode, event);
        }

        return result;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bluetoothAdapter != null) {
            // Stopping discovery when leaving the foreground pairs with the start in onResume.
            bluetoothAdapter.cancelDiscovery();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(discoveryReceiver);
        unregisterReceiver(controllerReceiver);
    }

    private final Runnable searchRunnable = new StartDiscoveryRunnable(this);

    /**
     * Each call starts a new thread running the same shared runnable.
     */
    final void startDiscovery() {
        Thread discoveryThread = new Thread(searchRunnable);
        discoveryThread.start();
    }

    private final Runnable updateUiRunnable = new ControllerCheckRunnable(this);

    /**
     * Posts the shared runnable to the UI thread, so this can be called from receiver or
     * background code.
     */
    void checkControllers() {
        runOnUiThread(updateUiRunnable);
    }
}
