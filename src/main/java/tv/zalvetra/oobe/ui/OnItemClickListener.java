/*
 * Receives the text view of the menu item that was clicked.
 */
package tv.zalvetra.oobe.ui;

import tv.zalvetra.console.widgets.OuyaTextView;

public interface OnItemClickListener {
	public void onItemClicked(OuyaTextView menuItem);
}
