/*
 * Holds an integer x/y point for one InputStateTracker, starting at the origin.
 */
package tv.zalvetra.console.api;

class PointInfo {
	final InputStateTracker owner;
	public int x, y;
	
	PointInfo( InputStateTracker owner ) {
		this.owner = owner;
		x = 0;
		y = 0;
	}
}
