package tv.zalvetra.oobe.launcher.home;

import android.app.Activity;

/**
 * Stands in for the console's home screen, which is not part of this code. Setup ends by starting
 * it by name.
 */
public class HomeActivity extends Activity {
}
