/*
 * Records a pointer id, float position and action code for one InputStateTracker, all zeroed at
 * construction.
 */
package tv.zalvetra.console.api;

class PointerInfo {
	final InputStateTracker owner;
	public int pointerId;
	public float x, y;
	public int action;
	
	PointerInfo( InputStateTracker owner ) {
		this.owner = owner;
		pointerId = 0;
		x = 0;
		y = 0;
		action = 0;
	}
}
