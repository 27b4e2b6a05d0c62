/*
 * Pairs a two-element attribute id array with index constants that select its entries.
 */
package tv.zalvetra.console.common;

public final class StyleableIds {
	
	public static final int OuyaTextView_typeface = 0;
	public static final int OuyaTextView_hollow = 1;	

	public static final int[] OuyaTextView = {
		0x7f010000, 0x7f010001
	};
}
