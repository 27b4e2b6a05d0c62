/*
 * Dialog that runs without a visible navigation bar and sends each key and generic motion event
 * through InputDispatcher, along with the focused view and a forwarder back to itself. A flag
 * guards against reentry: if the dispatcher hands an event back through the forwarder, the nested
 * call goes to the default Dialog handling instead of looping.
 */
package tv.zalvetra.console.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import tv.zalvetra.console.api.InputDispatcher;

public class KeyDispatchDialog extends Dialog {

	KeyEventForwarder dispatcher = new KeyEventForwarder(this);
	private boolean dispatching = false;

	public KeyDispatchDialog(Context context) {
		super(context);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

		int flags = 0;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// hide the navigation bar and keep it hidden (sticky immersive mode)
			flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
					View.SYSTEM_UI_FLAG_IMMERSIVE |
					View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		}
		else {
			flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		}
		
		View decorView = getWindow().getDecorView();
		// ORing with the current visibility keeps any flags already set on the decor view.
		decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | flags);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Both dispatch methods share this flag, so a nested call of either kind falls through to
		// super.
		if (dispatching) {
			return super.dispatchKeyEvent(event);
		}

		dispatching = true;
		boolean handled = InputDispatcher.dispatch(event, getCurrentFocus(), dispatcher);
		dispatching = false;
		return handled;
	}

	@Override
	public boolean dispatchGenericMotionEvent(MotionEvent event) {

		if (dispatching) {
			return super.dispatchGenericMotionEvent(event);
		}

		dispatching = true;
		boolean handled = InputDispatcher.dispatch(event, getCurrentFocus(), dispatcher);
		dispatching = false;
		return handled;
	}
}
