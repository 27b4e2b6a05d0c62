/*
 * Groups a start/end integer pair with sparse per-index checked flags for one InputStateTracker,
 * all starting at zero or empty.
 */
package tv.zalvetra.console.api;

import android.util.SparseBooleanArray;

class CheckedItemState {
	final InputStateTracker owner;
	public int start, end;
	public SparseBooleanArray checked;
	
	CheckedItemState( InputStateTracker owner ) {
		this.owner = owner;
		start = 0;
		end = 0;
		checked = new SparseBooleanArray();
	}
}
