package tv.zalvetra.console.sound;

import java.util.Comparator;

/**
 * Orders pooled players by the time they last started playing, oldest first.
 */
class PlayerAgeComparator implements Comparator {
	final MediaPlayerPool pool;

	PlayerAgeComparator(MediaPlayerPool mediaplayerpool) {
		pool = mediaplayerpool;
	}

	@Override
	public int compare(Object o, Object o1) {
		return compareStartTimes((PooledPlayer) o, (PooledPlayer) o1);
	}

	public int compareStartTimes(PooledPlayer player1, PooledPlayer player2) {
		// This compares Long values, so a null lastPlayed would throw. A new player starts at 0,
		// which sorts before any real timestamp.
		return player1.lastPlayed.compareTo(player2.lastPlayed);
	}
}
