package tv.zalvetra.console.sound;

import java.io.IOException;

/**
 * A simple interface for a service to play sounds.
 * There are two implementations: SoundPoolPlayer and MediaPlayerPool.
 */
public abstract class EffectPlayer {
	protected abstract void preload(SoundEffect se);

	public abstract void play(SoundEffect se) throws IOException;

	protected EffectPlayer() {
	}

	public static EffectPlayer create(SoundEffect se) {
		// Stereo resources use the SoundPool, everything else the MediaPlayer pool.
		EffectPlayer effectplayer;
		// The choice depends on whether the resource entry name contains "stereo". A null name
		// goes to the MediaPlayer pool.
		if(se.getResourceName() == null || !se.getResourceName().contains("stereo"))
			effectplayer = new MediaPlayerPool();
		else
			effectplayer = new SoundPoolPlayer();
		// Each sound gets its own player object, but both implementations keep their data in
		// static fields shared by all instances.
		effectplayer.preload(se);
		return effectplayer;
	}
}
