/*
 * Starts out as MenuView's item click listener, so clicks do nothing until setItemClickedListener
 * replaces it.
 */
package tv.zalvetra.oobe.ui;

import tv.zalvetra.console.widgets.OuyaTextView;

/** Default listener that ignores clicks. */
class NoOpItemClickListener implements OnItemClickListener {
  final MenuView menuView;

  NoOpItemClickListener(MenuView menuView) {
    this.menuView = menuView;
  }

  @Override
  public void onItemClicked(OuyaTextView menuItemView) {
  }
}
