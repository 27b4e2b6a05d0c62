// Stand-in for the console's home screen, which is not part of this program: an empty activity
// under the name setup starts when it ends (OOBEController).
package tv.zalvetra.oobe.launcher.home;

import android.app.Activity;

public class HomeActivity extends Activity {
}
