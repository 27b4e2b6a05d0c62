package tv.zalvetra.console.sound;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * A media player pool that holds 6 MediaPlayer instances.
 * The idea is to not let more than 6 MediaPlayer instances be instantiated at once.
 * When requested, a sound is played on a player from the pool, preferring an unused
 * player or one that last played the same sound, otherwise the oldest one.
 */
class MediaPlayerPool extends EffectPlayer {
	// A set of media players that are ready for any sound.
    private final static ArrayList<PooledPlayer> players = new ArrayList<PooledPlayer>(6);
    static {
        for (int i = 0; i< 6; i++) {
           players.add(new PooledPlayer());
        }
    }

	@Override
	public void play(SoundEffect se) throws IOException {
		// The sort puts the player that started longest ago first. A player that has never played
		// has lastPlayed 0, so it sorts ahead of all used players.
		Collections.sort(players, new PlayerAgeComparator(this));
	    // Walk through the list of player instances.
	    for (PooledPlayer p : players) {
	        // Hit an instance that has never been used or last used to play the same resource.
	        if (p.lastSound==null || p.lastSound==se) {
	           p.play(se);
	           return;
	       }
	    }
	       // Return the oldest player instance even if it requires changing resource.
	    players.get(0).play(se);
	}

	/**
	 * MediaPlayer instances are created lazily on the first play, so nothing is loaded in advance.
	 */
	@Override
	protected void preload(SoundEffect se) {
	}
}
