package tv.zalvetra.console.sound;

import java.util.Comparator;

/**
 * Orders pooled players by the time they last started playing, oldest first.
 */
class PlayerAgeComparator implements Comparator {
	final MediaPlayerPool pool;

	PlayerAgeComparator(MediaPlayerPool pool) {
		this.pool = pool;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareStartTimes((PooledPlayer) lhs, (PooledPlayer) rhs);
	}

	public int compareStartTimes(PooledPlayer player1, PooledPlayer player2) {
		// This compares Long values, so a null lastPlayed would throw. A new player starts at 0,
		// which sorts before any real timestamp.
		return player1.lastPlayed.compareTo(player2.lastPlayed);
	}
}
