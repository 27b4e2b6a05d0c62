package tv.zalvetra.console.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base class for Activity implementations that interact with the OUYA console.
 * This class provides support for manual key and motion event injection from
 * the {@link InputDispatcher} class and reports the first user input in the
 * app as well as every 30 seconds thereafter for analytics use.
 */
public class OuyaActivity extends Activity {

  private static final String TAG = OuyaActivity.class.getSimpleName();

  /**
   * Flag bits: 1 keeps key events from being taken, 2 keeps system UI visible, 4 disables
   * InputDispatcher, 8 stops auto-dispatch of input, and 16 skips detaching on destroy. No code
   * shown changes this field, so it is always 0.
   */
  private int flags = 0;
  private long lastKeyInputTime;
  private long lastAnalogInputTime;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The activity is attached before super.onCreate so that the dispatcher is set up ahead of any
    // subclass code that runs during creation.
    InputDispatcher.attach(this);
    InputDispatcher.setEnabled((flags & 4) == 0);
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if ((flags & 0x10) == 0) {
      InputDispatcher.detach(this);
    }
  }

  @Override
  public void setContentView(int layoutResId) {
    super.setContentView(layoutResId);
    // Window flags are reapplied after every setContentView overload, because the new view
    // replaces the decor state.
    applyWindowFlags(this, flags);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    applyWindowFlags(this, flags);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    applyWindowFlags(this, flags);
  }

  /**
   * Applies the specified flags to the given activity instance.
   * 
   * @param activity
   *          The activity instance to apply the flags to.
   * @param flags
   *          The flags that specify which modifications will be applied to the
   *          activity.
   */
  public static void applyWindowFlags(Activity activity, int flags) {
    if ((flags & 1) == 0) {
      activity.takeKeyEvents(true);
    }

    if ((flags & 2) == 0) {
      hideSystemUi(activity);
    }
  }
  
  @Override
  protected void onResume() {
    super.onResume();
    
    // Re-apply the system UI hiding
    if ((flags & 2) == 0) {
      // The system bars can reappear while the activity is paused, so they are hidden again on
      // every resume.
      hideSystemUi(this);
    }
  }

  /**
   * Hides the status and navigation bars from the specified activity.
   * 
   * @param activity
   *          Activity whose UI to hide
   */
  public static void hideSystemUi(Activity activity) {
    View decorView = activity.getWindow().getDecorView();
    // Stable fullscreen layout with hidden navigation and status bars in low profile
    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
        | View.SYSTEM_UI_FLAG_LOW_PROFILE);
    decorView.setOnSystemUiVisibilityChangeListener(new ImmersiveModeListener(activity));
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent e) {

    // If the activity is set to auto-dispatch key events then look if the
    // InputDispatcher can take the event.
    if ((flags & 8) == 0 && InputDispatcher.handles(e)) {
      // The report happens before dispatch, so it counts input even when dispatch returns false.
      reportUserInput(false);
      return InputDispatcher.dispatch(this, e);
    }

    return super.dispatchKeyEvent(e);
  }

  @Override
  public boolean dispatchGenericMotionEvent(MotionEvent e) {

    // If the activity is set to auto-dispatch motion events then look if the
    // InputDispatcher can take the event.
    if ((flags & 8) == 0 && InputDispatcher.handles(e)) {
      reportUserInput(true);
      return InputDispatcher.dispatch(this, e);
    }

    return super.dispatchGenericMotionEvent(e);
  }

  private void reportUserInput(boolean isAnalog) {
    // nanoTime is monotonic, so changes to the wall clock do not affect throttling. Both last
    // times start at 0, so the first input of each kind is always reported.
    long millis = System.nanoTime() / 1000000;
    long lastInputTime = isAnalog ? lastAnalogInputTime : lastKeyInputTime;
    long thirtySeconds = 30 * 1000;
    // Key and analog input are throttled separately. For example, keys pressed at 0s, 10s and 31s
    // cause reports at 0s and 31s only.
    if (millis - lastInputTime >= thirtySeconds) {
      if (isAnalog) {
        lastAnalogInputTime = millis;
      } else {
        lastKeyInputTime = millis;
      }
      Intent intent = new Intent("tv.zalvetra.metrics.action.USER_INPUT");
      intent.putExtra("analog", isAnalog);
      sendBroadcast(intent);
    }
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
  	super.onActivityResult(requestCode, resultCode, data);
  	// Every activity result is forwarded so that a pending console request can recognise its own
  	// request code.
  	ConsoleApi.getInstance().handleActivityResult(requestCode, resultCode, data);
  }
}
