/*
 * Tracks a selected x/y and a pressed flag, starting at -1, -1 and unpressed.
 */
package tv.zalvetra.console.api;

class SelectionState {
	final InputStateTracker owner;

	public int x, y;
	public boolean pressed;
	
	SelectionState( InputStateTracker owner ) {
		this.owner = owner;
		x = -1;
		y = -1;
		pressed = false;
	}
}
