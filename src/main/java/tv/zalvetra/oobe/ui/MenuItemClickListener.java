/*
 * Handles a click on one of a MenuView's items. It finds which child was clicked, selects it, and
 * passes the first text view inside that child to the menu's item click listener.
 */
package tv.zalvetra.oobe.ui;

import android.view.View;

import tv.zalvetra.console.widgets.OuyaTextView;

class MenuItemClickListener implements View.OnClickListener {
  final MenuView menuView;

  MenuItemClickListener(MenuView menuView) {
    this.menuView = menuView;
  }

  @Override
  public void onClick(View view) {
    for (int i = 0; i < menuView.getChildCount(); i++) {
      if (menuView.getChildAt(i) == view) {
        menuView.setSelectedIndex(i);

        // trigger a click event
        final OuyaTextView textView = menuView.findTextView(view);
        if (textView != null) {
          this.menuView.itemClickedListener.onItemClicked(textView);
        }
        break;
      }
    }
  }
}
