package tv.zalvetra.console.widgets;

import android.view.View;

import tv.zalvetra.console.sound.SoundEffect;
import tv.zalvetra.console.sound.SoundManager;

class ButtonFocusListener implements View.OnFocusChangeListener {

	final OuyaButton button;
	final View.OnFocusChangeListener wrappedListener;

	ButtonFocusListener(OuyaButton button, View.OnFocusChangeListener wrappedListener) {
		this.button = button;
		this.wrappedListener = wrappedListener;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// on gaining focus, play the SFX unless suppressed
		if (hasFocus && !OuyaButton.suppressFocusSound) {
			SoundManager manager = SoundManager.getInstance(v.getContext());
			manager.play(SoundEffect.BUTTON_FOCUS);
		}

		// pass to the users focus listener if exists
		if (wrappedListener != null) {
			wrappedListener.onFocusChange(v, hasFocus);
		}
	}
}
