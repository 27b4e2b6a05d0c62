/*
 * Shows a view or sets it to GONE, and enables or disables it, each from one boolean.
 */
package tv.zalvetra.oobe.util;

import android.view.View;

import java.util.Random;

public class ViewEnabler {

  private static Random random = null;

  public static void setVisibility(View view, boolean on) {
    view.setVisibility(on ? View.VISIBLE : View.GONE);
  }

  public static void setEnabled(View view, boolean on) {
    view.setEnabled(on);
  }

}
