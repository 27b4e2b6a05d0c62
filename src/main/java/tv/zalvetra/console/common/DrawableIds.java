/*
 * Holds int ids for image resources under readable names. Fields with an initializer are
 * compile-time constants, which the compiler copies into every class that reads them. The others
 * are blank finals, assigned once in the static block and read at run time after this class
 * initializes. Every value in the class is distinct, and the two groups interleave: a value in one
 * group can fill a gap left by the other.
 */
package tv.zalvetra.console.common;

public final class DrawableIds {
	
	/**
	 * Changing one of these values has no effect on already compiled callers until they are
	 * rebuilt. Because they are constant expressions, they can be used as switch case labels.
	 */
	public static final int btn_check_off_disable_focused_ouya = 0x7f020001;
	public static final int btn_check_off_disable_ouya = 0x7f020002;
	public static final int btn_check_off_disabled_focused_ouya = 0x7f020003;
	public static final int btn_check_off_disabled_ouya = 0x7f020004;
	public static final int btn_check_off_focused_ouya = 0x7f020005;
	public static final int btn_check_off_normal_ouya = 0x7f020006;
	public static final int btn_check_off_ouya = 0x7f020007;
	public static final int btn_check_off_pressed_ouya = 0x7f020008;
	public static final int btn_check_on_disabled_focused_ouya = 0x7f020009;
	public static final int btn_check_on_disabled_ouya = 0x7f02000a;
	public static final int btn_check_on_focused_ouya = 0x7f02000b;
	public static final int btn_check_on_ouya = 0x7f02000c;
	public static final int btn_check_on_pressed_ouya = 0x7f02000d;
	public static final int btn_check_ouya = 0x7f02000e;
	public static final int btn_radio_off_disabled_focused_ouya = 0x7f02000f;
	public static final int btn_radio_off_disabled_ouya = 0x7f020010;
	public static final int btn_radio_off_focused_ouya = 0x7f020011;
	public static final int btn_radio_off_ouya = 0x7f020012;
	public static final int btn_radio_off_pressed_ouya = 0x7f020013;
	public static final int btn_radio_on_disabled_focused_ouya = 0x7f020014;
	public static final int btn_radio_on_disabled_ouya = 0x7f020015;
	public static final int btn_radio_on_focused_ouya = 0x7f020016;
	public static final int btn_radio_on_ouya = 0x7f020017;
	public static final int btn_radio_on_pressed_ouya = 0x7f020018;
	public static final int btn_radio_ouya = 0x7f020019;
	public static final int button_disabled = 0x7f02001b;
	public static final int button_disabled_light = 0x7f02001c;
	public static final int button_orange = 0x7f020021;
	public static final int glyphicons_078_warning_sign_red = 0x7f020030;
	public static final int glyphicons_203_lock_white = 0x7f020034;
	public static final int ic_dialog_ouya = 0x7f020039;
	public static final int inset_list_divider = 0x7f02003b;
	
	/**
	 * These have no initializer, so they are not compile-time constants and cannot be case labels.
	 * A changed value reaches callers without recompiling them.
	 */
	public static final int button_a;
	public static final int button_l3;
	public static final int button_legend;
	public static final int button_o;
	public static final int button_r3;
	public static final int button_u;
	public static final int button_y;
	public static final int focus_bg;
	public static final int focus_wipe;
	public static final int rating_arrow_left;
	public static final int rating_arrow_right;
	public static final int rating_star_empty;
	public static final int rating_star_full;		
	public static final int trigger_left;
	public static final int trigger_right;
	public static final int wifi_excellent;
	public static final int wifi_good;
	public static final int wifi_none;
	public static final int wifi_poor;

	static {
		// Each blank final above must be assigned exactly once here, or the class does not
		// compile. The order of assignments does not matter, because no value reads another.
		button_a = 0x7f02001a;
		button_l3 = 0x7f02001e;
		button_legend = 0x7f02001f;
		button_o = 0x7f020020;
		button_r3 = 0x7f020022;
		button_u = 0x7f020023;
		button_y = 0x7f020024;
		focus_bg = 0x7f02002c;
		focus_wipe = 0x7f02002d;
		rating_arrow_left = 0x7f020047;
		rating_arrow_right = 0x7f020048;
		rating_star_empty = 0x7f020049;
		rating_star_full = 0x7f02004a;
		trigger_left = 0x7f02004d;
		trigger_right = 0x7f02004e;
		wifi_excellent = 0x7f020051;
		wifi_good = 0x7f020052;
		wifi_none = 0x7f020053;
		wifi_poor = 0x7f020054;
	}
}
