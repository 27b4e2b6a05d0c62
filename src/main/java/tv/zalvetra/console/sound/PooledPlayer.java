package tv.zalvetra.console.sound;

import android.media.MediaPlayer;

import java.io.IOException;

class PooledPlayer {
	MediaPlayer player=null;
	SoundEffect lastSound=null;
	Long lastPlayed=0L;

	/**
	 * Attempt to play the given sound effect resource using this MediaPlayer instance.
	 */
	public void play(SoundEffect se) throws IOException {
		// Switching to a different sound needs a fresh MediaPlayer for that resource. Replaying
		// the same sound reuses the current player instead.
		if(lastSound != se) {
			lastSound = se;
		    if(player != null) {
		    	// Only stop and release the player if it is not null.
			    if(player.isPlaying())
			    	player.stop();
			    player.release();
		    }
		    // MediaPlayer.create returns an already prepared player, so the else branch's prepare
		    // is needed only after a stop.
		    player = MediaPlayer.create(SoundManager.appContext, se.getResourceId());
		} else {
		    // A stopped MediaPlayer must be prepared again before start can be called.
		    player.stop();
		    player.prepare();
		}

		lastPlayed = System.currentTimeMillis();
		player.start();
	}
}
