package tv.zalvetra.console.sound;

import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;

import java.util.HashMap;

/**
 * Plays sound effects through a shared SoundPool, loading each sound once
 * and playing it on a background task.
 */
class SoundPoolPlayer extends EffectPlayer {
	/**
	 * The pool allows one stream per sound effect, so every effect can play at once.
	 */
	static SoundPool soundPool=new SoundPool(SoundEffect.values().length, AudioManager.STREAM_SYSTEM, 0);
    private static HashMap loadedIds = new HashMap(SoundEffect.values().length);

    @Override
	public void play(SoundEffect se) {
        // A sound that was never preloaded gives null here, and PlayTask then throws when it
        // unboxes the id.
        Integer soundId = (Integer) loadedIds.get(se);
        new PlayTask(this, soundId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
	}

	@Override
	protected void preload(SoundEffect se) {
		// load returns immediately with an id while loading continues in the background. Playing
		// before loading finishes may produce no sound.
		Integer soundId=soundPool.load(SoundManager.appContext, se.getResourceId(), 1);
        loadedIds.put(se, soundId);      
	}
}
