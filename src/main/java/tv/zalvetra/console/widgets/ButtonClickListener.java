/*
 * Click listener that OuyaButton installs in place of the caller's: it plays the click sound on
 * each click, then passes the click to the caller's listener if one was given.
 */
package tv.zalvetra.console.widgets;

import android.view.View;

import tv.zalvetra.console.sound.SoundEffect;
import tv.zalvetra.console.sound.SoundManager;

class ButtonClickListener implements View.OnClickListener {

	final OuyaButton button;
	final View.OnClickListener wrappedListener;

	ButtonClickListener(OuyaButton button, View.OnClickListener wrappedListener) {
		this.button = button;
		this.wrappedListener = wrappedListener;
	}

	@Override
	public void onClick(View v) {
		// play SFX on button click
		SoundManager manager = SoundManager.getInstance(v.getContext());
		// The sound plays before the wrapped listener runs, and even when none was set.
		manager.play(SoundEffect.BUTTON_CLICK);

		// pass to users click listener if exist
		if (wrappedListener != null) {
			wrappedListener.onClick(v);
		}
	}
}
