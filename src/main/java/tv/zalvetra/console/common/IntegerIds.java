package tv.zalvetra.console.common;

/**
 * Integer resource ids, matched by hand to the packaged resources.
 */
public final class IntegerIds {
	
	/**
	 * Assigned in the static block, so this is not a compile-time constant.
	 */
	public static final int button_legend_fade_time_ms;
	
	static {
		// Must equal the packaged resource's id, or lookups fetch the wrong value or fail.
		button_legend_fade_time_ms = 0x7f080000;
	}	
}
