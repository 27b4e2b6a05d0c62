/*
 * Touch listener that turns a touch release on its own button into a click, returning the click
 * result so the release counts as handled only then.
 */
package tv.zalvetra.console.widgets;

import android.view.MotionEvent;
import android.view.View;

class ButtonTouchListener implements View.OnTouchListener {

	final OuyaButton button;

	ButtonTouchListener(OuyaButton button) {
		this.button = button;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// trigger regular button clicks on up events
		if (event.getAction() == MotionEvent.ACTION_UP && v == button
				&& v.hasOnClickListeners()) {
			return v.callOnClick();
		}

		return false;
	}
}
