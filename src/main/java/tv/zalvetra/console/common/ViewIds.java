/*
 * Names the int ids of views inside layouts, split between inline compile-time constants and blank
 * finals filled in by the static block. Several names, such as button_a and trigger_left, also
 * exist in DrawableIds with different values. A reference must therefore name the right class,
 * since a view id and an image id are not interchangeable. All values in this class are distinct,
 * and the two groups interleave.
 */
package tv.zalvetra.console.common;

public final class ViewIds {
	
	/**
	 * These are inlined into readers at compile time. Declaration order does not follow the
	 * numbers: for example, button_o at 0x7f0b0044 is numerically below button_a at 0x7f0b0047.
	 */
	public static final int button_a = 0x7f0b0047;
	public static final int button_l3 = 0x7f0b0048;
	public static final int button_o = 0x7f0b0044;
	public static final int button_r3 = 0x7f0b0049;
	public static final int button_u = 0x7f0b0045;
	public static final int button_y = 0x7f0b0046;
	public static final int buttons_layout = 0x7f0b0042;
	public static final int checking_progress = 0x7f0b003a;
	public static final int content_layout = 0x7f0b0036;
	public static final int continue_button = 0x7f0b0066;
	public static final int display_mac_address = 0x7f0b0074;
	public static final int mac_address_header = 0x7f0b007e;
	public static final int need_help_goto_web = 0x7f0b007d;
	public static final int network_list = 0x7f0b0079;
	public static final int progress = 0x7f0b0020;
	public static final int status_text = 0x7f0b0037;
	public static final int titleDivider = 0x7f0b001c;
	public static final int trigger_left = 0x7f0b0043;
	public static final int trigger_right = 0x7f0b004a;
	public static final int web_view = 0x7f0b0065;
	
	/**
	 * These are blank finals that readers fetch at run time, so they cannot be switch case labels.
	 */
	public static final int attributes;
	public static final int best_performance;
	public static final int cancel_button;
	public static final int checkmark;
	public static final int connection_type;
	public static final int display_network_name;
	public static final int display_signal_strength;
	public static final int dns;
	public static final int error;
	public static final int ip_address;
	public static final int mac_address;
	public static final int message;
	public static final int negative_button;
	public static final int network_name;
	public static final int neutral_button;
	public static final int ok_button;
	public static final int password_edit;
	public static final int positive_button;
	public static final int router;
	public static final int security;
	public static final int signal_image;
	public static final int signal_strength;
	public static final int ssid;
	public static final int subnet_mask;
	public static final int title;
	public static final int title_divider;
	public static final int view;
	public static final int wifi_list;
	public static final int wifi_none_found;
	public static final int wifi_progress;	
	public static final int wrapper;
	
	static {
		// Each field is assigned once at class initialization. The values fill gaps around the
		// inline group: negative_button, neutral_button and positive_button take 0x7f0b003f to
		// 0x7f0b0041, just before buttons_layout at 0x7f0b0042.
		attributes = 0x7f0b006d;
		best_performance = 0x7f0b0078;
		cancel_button = 0x7f0b0054;
		checkmark = 0x7f0b0082;
		connection_type = 0x7f0b006c;
		display_network_name = 0x7f0b006e;
		display_signal_strength = 0x7f0b0076;
		dns = 0x7f0b0073;
		error = 0x7f0b0016;
		ip_address = 0x7f0b0070;
		mac_address = 0x7f0b0075;
		message = 0x7f0b0008;
		negative_button = 0x7f0b003f;
		network_name = 0x7f0b006f;
		neutral_button = 0x7f0b0040;
		ok_button = 0x7f0b0053;
		password_edit = 0x7f0b0067;
		positive_button = 0x7f0b0041;
		router = 0x7f0b0072;
		security = 0x7f0b0081;
		signal_image = 0x7f0b0080;
		signal_strength = 0x7f0b0077;
		ssid = 0x7f0b0083;
		subnet_mask = 0x7f0b0071;
		title = 0x7f0b0026;
		title_divider = 0x7f0b003d;
		view = 0x7f0b003e;
		wifi_list = 0x7f0b007b;
		wifi_none_found = 0x7f0b007c;
		wifi_progress = 0x7f0b007a;
		wrapper = 0x7f0b006b;
	}
}
