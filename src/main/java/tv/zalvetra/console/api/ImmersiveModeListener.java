/*
 * Re-hides the system bars whenever the platform reports them visible again for the given
 * activity.
 */
package tv.zalvetra.console.api;

import android.app.Activity;
import android.view.View;

final class ImmersiveModeListener implements View.OnSystemUiVisibilityChangeListener {
	final Activity activity;

	ImmersiveModeListener(Activity context) {
		activity = context;
	}

	@Override
	public void onSystemUiVisibilityChange(int visibility) {
		// The listener acts only when both flags are clear: visibility 0 triggers hideSystemUi,
		// while FULLSCREEN alone leaves a nonzero mask and does nothing.
		if ((visibility & (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN)) == 0) {
			OuyaActivity.hideSystemUi(activity);
		}
	}
}
