/*
 * Gathers int ids for string resources under readable names. Initialized fields are compile-time
 * constants that the compiler inlines into every reading class, so a changed value reaches callers
 * only when they are rebuilt. Fields assigned in the static block are read from this class at run
 * time, once it has initialized. Together the two groups hold distinct values, and they interleave
 * rather than occupy separate ranges.
 */
package tv.zalvetra.console.common;

public final class StringIds {
	
	/**
	 * Because they are inlined into callers as constant expressions, these can appear in switch
	 * case labels and annotation values, unlike the blank finals further down.
	 */
	public static final int accept_allcaps = 0x7f090000;
	public static final int account_creation_failed = 0x7f090002;
	public static final int back_allcaps = 0x7f09000f;
	public static final int cancel = 0x7f090018;
	public static final int cancel_allcaps = 0x7f090019;
	public static final int checking_for_active_connection = 0x7f090023;
	public static final int checkmark = 0x7f090026;
	public static final int choose_a_network_allcaps = 0x7f090027;
	public static final int connect = 0x7f090031;
	public static final int console_register_cancelled = 0x7f090039;
	public static final int console_register_failure_with_error = 0x7f09003a;
	public static final int create_account_no_network_message = 0x7f090043;
	public static final int decline_allcaps = 0x7f09005d;
	public static final int dns = 0x7f090072;
	public static final int ethernet_is_best_performance = 0x7f09008c;
	public static final int forgot_password_allcaps_underline = 0x7f090096;
	public static final int forgot_password_message = 0x7f090097;
	public static final int forgot_password_title = 0x7f090098;
	public static final int invalid_login_with_error = 0x7f0900aa;
	public static final int ip_address = 0x7f0900ac;
	public static final int mac_address = 0x7f0900b6;
	public static final int mac_address_header = 0x7f0900b7;
	public static final int marketplace_title = 0x7f0900bd;
	public static final int menu_allcaps = 0x7f0900be;
	public static final int need_help_goto_web_message = 0x7f0900c1;
	public static final int network_allcaps = 0x7f0900c3;
	public static final int network_name = 0x7f0900c4;
	public static final int next_game_allcaps = 0x7f0900ca;
	public static final int password = 0x7f0900e8;
	public static final int prev_game_allcaps = 0x7f0900f5;
	public static final int privacy_title = 0x7f0900f6;
	public static final int router = 0x7f090107;
	public static final int select_allcaps = 0x7f09010c;
	public static final int signal_strength = 0x7f090114;
	public static final int subnet_mask = 0x7f090120;
	public static final int subscription_dialog_details = 0x7f090121;
	public static final int turn_off_console_allcaps = 0x7f090129;
	public static final int turn_off_controller_allcaps = 0x7f09012a;
	public static final int unable_to_resolve_host_user_facing = 0x7f09012c;
	public static final int update_download_description = 0x7f090134;
	public static final int update_download_title = 0x7f090135;
	/**
	 * This value and the blank final wifi_rescan_allcaps sit next to each other. A new id must
	 * avoid every value used in both groups.
	 */
	public static final int wifi_none_found = 0x7f09015c;
	
	/**
	 * These have no initializer, so they are blank finals whose values exist only after the static
	 * block runs. Reading any one of them triggers initialization of this class.
	 */
	public static final int connect_allcaps;
	public static final int connect_to_network_allcaps;
	public static final int connecting;
	public static final int continue_allcaps;
	public static final int ethernet;
	public static final int ethernet_allcaps;
	public static final int ethernet_device_detected;
	public static final int excellent_signal;
	public static final int good_signal;
	public static final int network_settings_allcaps;
	public static final int network_status;
	public static final int no_signal;
	public static final int ok;
	public static final int ouya_servers_unreachable_body;
	public static final int poor_signal;
	public static final int rate_allcaps;
	public static final int retry_connection_allcaps;
	public static final int unplug_ethernet_cable;
	public static final int update_no_network_message;
	public static final int update_no_network_title;
	public static final int wifi_allcaps;
	public static final int wifi_connect_failure;
	public static final int wifi_connect_in_progress;
	public static final int wifi_connect_success;
	public static final int wifi_going_to_advanced_settings;
	public static final int wifi_rescan_allcaps;
	
	static {
		// Each blank final above must be assigned exactly once here, or compilation fails. The
		// order has no effect, because no assignment depends on another. For example,
		// connect_allcaps gets 0x7f090032, right after the inline connect at 0x7f090031, so both
		// groups share one numeric range.
		connect_allcaps = 0x7f090032;
		connect_to_network_allcaps = 0x7f090033;
		connecting = 0x7f090036;
		continue_allcaps = 0x7f09003d;
		ethernet = 0x7f090089;
		ethernet_allcaps = 0x7f09008a;
		ethernet_device_detected = 0x7f09008b;
		excellent_signal = 0x7f09008e;
		good_signal = 0x7f0900a0;
		network_settings_allcaps = 0x7f0900c5;
		network_status = 0x7f0900c6;
		no_signal = 0x7f0900d7;
		ok = 0x7f0900da;
		ouya_servers_unreachable_body = 0x7f0900e2;
		poor_signal = 0x7f0900f2;
		rate_allcaps = 0x7f0900f8;
		retry_connection_allcaps = 0x7f090106;
		unplug_ethernet_cable = 0x7f09012e;
		update_no_network_message = 0x7f090136;
		update_no_network_title = 0x7f090137;
		wifi_allcaps = 0x7f090155;
		wifi_connect_failure = 0x7f090156;
		wifi_connect_in_progress = 0x7f090157;
		wifi_connect_success = 0x7f090159;
		wifi_going_to_advanced_settings = 0x7f09015a;
		wifi_rescan_allcaps = 0x7f09015d;
	}
	
}
