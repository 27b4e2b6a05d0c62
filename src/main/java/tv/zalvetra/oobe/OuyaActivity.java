/*
 * Base activity for the setup screens: it wraps each layout in a full-screen frame with a
 * controller button legend, and optionally a debug-mode label and a translucent safe-zone overlay.
 * Across the lifecycle it registers itself as the application's current activity, saves the
 * selected menu entry on pause and restores it on resume, and hides the system bars whenever the
 * window gains focus. Key handling starts D-pad repeat in dispatchKeyEvent, then lets onKeyUp pass
 * each key to the installed KeyEventListener or the B-button BackKeyAction. Subclasses must call
 * setContentView(int) before relying on the legend, the saved menu position or getButtonLegend().
 */
package tv.zalvetra.oobe;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.debug.tools.monitor.ActivityMonitor;

import tv.zalvetra.download.DownloadManagerBase;
import tv.zalvetra.console.common.KeyRepeater;
import tv.zalvetra.console.common.SystemConfig;
import tv.zalvetra.console.ui.ControllerButtonLegend;
import tv.zalvetra.console.ui.KeyEventListener;
import tv.zalvetra.console.ui.OuyaActivityInterface;
import tv.zalvetra.console.ui.PseudoLocaleResources;
import tv.zalvetra.console.widgets.OuyaTextView;
import tv.zalvetra.oobe.ui.MenuView;

public class OuyaActivity extends tv.zalvetra.console.api.OuyaActivity implements OuyaActivityInterface {
    private final static String TAG2 = OuyaActivity.class.getSimpleName();

    /**
     * Taken from getApplicationContext() in onCreate, so the application class must be
     * LauncherApplication or the cast fails.
     */
    private LauncherApplication application;
    /**
     * Decides what the B button does and which label the legend shows for it; the default is
     * FINISH until a subclass calls setBackKeyAction.
     */
    private BackKeyAction backKeyAction = BackKeyAction.FINISH;
    private ControllerButtonLegend controllerButtonLegend;
    private KeyEventListener keyListener;
    /**
     * Set only by setContentView(int); its decimal string is the key under which the menu
     * selection is stored in the MenuPositions preferences.
     */
    private Integer layoutId = null;
    private DownloadManagerBase downloadManager;

    /**
     * The system back event is swallowed, so leaving a screen goes through the B-button handling
     * in onKeyUp instead.
     */
    @Override
    public void onBackPressed() {
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = (LauncherApplication)getApplicationContext();
        // Fetched once from the application object and then served by this activity's own
        // getSystemService override, so views and subclasses asking the activity get the same
        // instance.
        downloadManager = (DownloadManagerBase)application.getSystemService("ouya_app_download_manager");

        // No transition animation.
        overridePendingTransition(0, 0);

        if (SystemConfig.isDebug()) {
            ActivityMonitor.getInstance(this).onActivityCreated(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with clearCurrentActivity in onPause, so the application only ever points at an
        // activity that is in the foreground.
        application.setCurrentActivity(this);

        if (layoutId != null) {
            View menuContainer = findViewById(R.id.menu_items);
            if (menuContainer != null && menuContainer instanceof MenuView) {
                // Restore the previous menu selection
                MenuView menuView = (MenuView) menuContainer;
                // Reads the text saved in onPause under the layout id; for example, layout id
                // 2130903040 is stored under the key "2130903040" and selects the menu item with
                // that exact text.
                SharedPreferences prefs = getSharedPreferences("MenuPositions", Context.MODE_PRIVATE);
                String selectedText = prefs.getString(Integer.toString(layoutId), null);
                if (selectedText != null) {
                    menuView.setCurrentSelection(selectedText);
                }
            }
        }

        if (controllerButtonLegend != null) {
            controllerButtonLegend.fadeIn();
        }

        if (SystemConfig.isDebug()) {
            ActivityMonitor.getInstance(this).onActivityResumed(this);
        }
    }

    /**
     * Builds the system UI flag set for a full-screen, navigation-free window, adding the
     * immersive flags only on API 19 and later, where they exist.
     */
    private void hideSystemUi() {
        int systemUI;

        if (Build.VERSION.SDK_INT >= 19) {
            // Kitkat
            systemUI = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_IMMERSIVE;
        } else {
            // Pre-KitKat
            systemUI = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        }

        getWindow().getDecorView().setSystemUiVisibility(systemUI);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Focus changes such as a closed dialog can bring the system bars back, so the flags are
        // applied again every time focus returns.
        if (hasFocus) {
            hideSystemUi();
        }
    }
    
    @Override
    protected void onPause() {
        // Cleared before super.onPause so the application no longer treats this activity as
        // current while it is pausing.
        clearCurrentActivity();
        
        super.onPause();
        
        View menuContainer = findViewById(R.id.menu_items);
        if (menuContainer != null &&
            menuContainer instanceof MenuView) {
            // Save the current menu selection for next time
            OuyaTextView selectedView = ((MenuView)menuContainer).getCurrentSelection();
            // When a menu entry is selected its text is stored under the layout id; otherwise the
            // old entry is removed so the next resume does not restore a stale selection.
            SharedPreferences.Editor prefs = getSharedPreferences("MenuPositions", Context.MODE_PRIVATE).edit();
            String viewName = Integer.toString(layoutId);
            if (selectedView != null && selectedView.getText() != null) {
                prefs.putString(viewName, selectedView.getText().toString());
            } else {
                prefs.remove(viewName);
            }
            // apply() writes asynchronously, which keeps the disk write off the pause path.
            prefs.apply();
        }

        if (controllerButtonLegend != null) {
            controllerButtonLegend.fadeOut();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() so the exit animation is also suppressed, matching the zero
        // transition set in onCreate.
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        // Returning false stops the options panel from being created, so the MENU key never opens
        // a menu.
        return false;
    }

    /**
     * Starts or cancels key repeat for D-pad keys.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // The range DPAD_UP..DPAD_RIGHT spans the four contiguous direction key codes; a down
        // event starts repeating, and any other action cancels it.
        if (keyCode >= KeyEvent.KEYCODE_DPAD_UP && keyCode <= KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                KeyRepeater.onKeyEvent(this, event);
            } else {
                KeyRepeater.cancelRepeat();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void setKeyListener(KeyEventListener l) {
        this.keyListener = l;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Starting at true means the listener, MENU and B branches all report the key as consumed;
        // only the final branch asks the superclass.
        boolean result = true;
        if (keyListener != null && keyListener.onKey(keyCode, event)) {
            // event was handled by the listener
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            // do nothing
        } else if (keyCode == KeyEvent.KEYCODE_BUTTON_B) {
            // B delegates to the current BackKeyAction, which replaces the system back behaviour
            // swallowed in onBackPressed.
            backKeyAction.perform(this);
        } else {
            result = super.onKeyUp(keyCode, event);
        }
        return result;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Storing the id here is what enables menu-position saving and restoring for this screen.
        this.layoutId = layoutResID;

        int marginHorizontal = getResources().getDimensionPixelSize(R.dimen.safe_zone_margin_vertical);
        int marginVertical = getResources().getDimensionPixelSize(R.dimen.safe_zone_margin_vertical);

        FrameLayout topLayout = new FrameLayout(this);
        FrameLayout.LayoutParams topLayoutLayout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        topLayout.setLayoutParams(topLayoutLayout);

        // The layout is inflated without a parent and added as the first child of the frame, so
        // the later children (legend, debug label, safe-zone overlay) draw on top of it.
        View innerView = LayoutInflater.from(this).inflate(layoutResID, null, false);

        // Create the button legend and set its text.
        controllerButtonLegend = new ControllerButtonLegend(this);
        controllerButtonLegend.setButtonText(KeyEvent.KEYCODE_BUTTON_A, R.string.select_allcaps);
        // The B label comes from whatever BackKeyAction is set at this moment; later changes go
        // through setBackKeyAction.
        controllerButtonLegend.setButtonText(KeyEvent.KEYCODE_BUTTON_B, backKeyAction.getLabel());

        FrameLayout.LayoutParams legendParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        legendParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // Keeps the centred legend above the bottom edge by the safe-zone margin.
        legendParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.safe_zone_margin_horizontal);
        controllerButtonLegend.setLayoutParams(legendParams);

        topLayout.addView(innerView);
        topLayout.addView(controllerButtonLegend);

        if (isDebugMode()) {
            TextView titleView = new TextView(this);
            FrameLayout.LayoutParams titleViewLayout = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
            titleView.setLayoutParams(titleViewLayout);

            titleViewLayout.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            titleViewLayout.setMargins(marginHorizontal, marginVertical, marginHorizontal, marginVertical);

            // Each call here queries the settings provider again; a debug mode other than 1, 2 or
            // 3 still adds the label view, but with no text.
            switch (getDebugMode()) {
            case 1:
                titleView.setText("STAGING");
                break;
            case 2:
                titleView.setText("LOCAL");
                break;
            case 3:
                titleView.setText("MIRROR");
                break;
            default:
                break;
            }

            titleView.setTextSize(20);
            topLayout.addView(titleView);
        }

        if (SystemConfig.isSafeZone()) {
            View safezone = new View(this);
            // Alpha 64 of 255 gives a faint green tint over the safe area so layouts can be
            // checked against the margins.
            safezone.setBackgroundColor(Color.argb(64, 0, 255, 0));

            FrameLayout.LayoutParams safezoneLayout = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
            safezoneLayout.setMargins(marginHorizontal, marginVertical, marginHorizontal, marginVertical);

            safezone.setLayoutParams(safezoneLayout);
            topLayout.addView(safezone);
        }

        // The frame, not the inflated layout, becomes the real content view, so findViewById still
        // reaches the inner views through it.
        super.setContentView(topLayout);

        if (PseudoLocaleResources.isEnabled()) {
            // Runs after the tree is attached so the pseudo-locale transform covers the legend and
            // overlay as well as the layout.
            PseudoLocaleResources.applyToViews(topLayout);
        }
    }
    
    protected boolean isDebugMode() {
        return (getDebugMode() != 0);
    }

    /**
     * Reads the integer in column 1 of the first row from the settings provider; a null cursor or
     * an empty result gives 0, which isDebugMode treats as off.
     */
    protected int getDebugMode() {
        Cursor cursor = getContentResolver().query(Uri.parse("content://tv.zalvetra.settings/values/isDebug"), null, null, null, null);
        if (cursor == null) {
            return 0;
        }
        try {
            // The loop runs at most once because it returns on the first row; the finally block
            // closes the cursor on that return as well.
            while (cursor.moveToNext()) {
                return cursor.getInt(1);
            }
        } finally {
            cursor.close();
        }
        return 0;
    }
    
    public void setBackKeyAction(BackKeyAction action) {
        this.backKeyAction = action;
        // Before setContentView there is no legend yet, and the new label is picked up when the
        // legend is created there.
        if (controllerButtonLegend != null) {
            controllerButtonLegend.setButtonText(KeyEvent.KEYCODE_BUTTON_B, this.backKeyAction.getLabel());
        }
    }

    @Override
    public ControllerButtonLegend getButtonLegend() {
        return controllerButtonLegend;
    }

    @Override
    public Object getSystemService(String name) {
        // Lets any code asking this activity for the download manager name get the instance cached
        // in onCreate; every other name goes to the framework.
        if ("ouya_app_download_manager".equals(name)) {
            return downloadManager;
        }
        return super.getSystemService(name);
    }
    
    private void clearCurrentActivity() {
        Activity currentActivity = application.getCurrentActivity();
        // Only clears the pointer if it still refers to this activity, so a newer activity that
        // has already resumed is not unset.
        if (currentActivity != null && currentActivity.equals(this)) {
            application.setCurrentActivity(null);
        }
    }

    /**
     * Created lazily the first time pseudo-locale is enabled and reused afterwards, so every
     * getResources call in that mode returns the same wrapper.
     */
    Resources wrappedResources;
    @Override
    public Resources getResources() {
        if (PseudoLocaleResources.isEnabled()) {
            if (wrappedResources == null) {
                wrappedResources = new PseudoLocaleResources(this, super.getResources());
            }
            return wrappedResources;
        } else {
            return super.getResources();
        }
    }
}
