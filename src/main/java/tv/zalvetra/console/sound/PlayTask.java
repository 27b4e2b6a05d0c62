/*
 * Runs one SoundPool play call off the calling thread, for a sound ID that SoundPoolPlayer loaded.
 */
package tv.zalvetra.console.sound;

import android.os.AsyncTask;

/**
 * Plays a loaded SoundPool sound on a background thread.
 */
class PlayTask extends AsyncTask {
	final SoundPoolPlayer player;
	final Integer soundId;

	PlayTask(SoundPoolPlayer player, Integer soundId) {
		this.player = player;
		this.soundId = soundId;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return playSound((Void[]) params);
	}

	protected Void playSound(Void... params) {
		// Full volume on both channels, priority 1, no looping, normal rate.
		SoundPoolPlayer.soundPool.play(soundId, 1.0F, 1.0F, 1, 0, 1.0F);
		return null;
	}
}
