/*
 * Maps the names of raw resources to their int ids: one inline compile-time constant, with the
 * rest assigned in the static block.
 */
package tv.zalvetra.console.common;

public final class RawIds {
	
	/**
	 * This is the only initialized constant here, so it alone is copied into calling classes at
	 * compile time.
	 */
	public static final int button_focus_stereo = 0x7f040002;
	
	public static final int button_click_stereo;
	public static final int game_click_stereo;
	public static final int keyboard_click_stereo;
	public static final int keyboard_focus_stereo;
	public static final int keyboard_in_stereo;
	public static final int keyboard_out_stereo;
	public static final int ou;
	public static final int ouyamenu_click_stereo;
	public static final int ouyamenu_focus_stereo;
	public static final int ouyamenu_in_stereo;
	public static final int pairing_success_stereo;
	public static final int tile_focus_stereo;
	public static final int tile_scroll_medium_lefttoright_stereo;
	public static final int tile_scroll_medium_righttoleft_stereo;
	public static final int ya;
	
	static {
		// Each blank final gets its single assignment here when the class initializes. The values
		// rise with field order, and the inline constant's value falls between the first two.
		button_click_stereo = 0x7f040001;
		game_click_stereo = 0x7f040004;
		keyboard_click_stereo = 0x7f040005;
		keyboard_focus_stereo = 0x7f040006;
		keyboard_in_stereo = 0x7f040007;
		keyboard_out_stereo = 0x7f040008;
		ou = 0x7f040009;
		ouyamenu_click_stereo = 0x7f04000a;
		ouyamenu_focus_stereo = 0x7f04000b;
		ouyamenu_in_stereo = 0x7f04000c;
		pairing_success_stereo = 0x7f04000d;
		tile_focus_stereo = 0x7f04000e;
		tile_scroll_medium_lefttoright_stereo = 0x7f04000f;
		tile_scroll_medium_righttoleft_stereo = 0x7f040010;
		ya = 0x7f040011;
	}
	
}
