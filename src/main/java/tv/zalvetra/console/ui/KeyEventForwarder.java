/*
 * Adapts the dialog to the KeyAndMotionListener interface, routing events back into its dispatch
 * methods; while the dialog is already dispatching, its flag sends these calls to default Dialog
 * handling.
 */
package tv.zalvetra.console.ui;

import android.view.KeyEvent;
import android.view.MotionEvent;

import tv.zalvetra.console.api.KeyAndMotionListener;

/**
 * Forward key/motion events to the key dispatch dialog.
 */
class KeyEventForwarder implements KeyAndMotionListener {

	final KeyDispatchDialog dialog;

	KeyEventForwarder(KeyDispatchDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onGenericMotion(MotionEvent event) {
		return dialog.dispatchGenericMotionEvent(event);
	}

	@Override
	public boolean onKey(KeyEvent event) {
		return dialog.dispatchKeyEvent(event);
	}
}
