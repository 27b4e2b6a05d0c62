/*
 * Names layout resource ids, split into inline compile-time constants and blank finals set in the
 * static block.
 */
package tv.zalvetra.console.common;

public final class LayoutIds {
	
	public static final int controller_buttons = 0x7f030012;
	public static final int dialog_storage_notification = 0x7f030018;
	public static final int dialog_web_view = 0x7f03001b;
	public static final int view_controller_button_legend_button = 0x7f030024;
	
	public static final int alert_dialog;
	public static final int dialog_wifi_password;
	public static final int fragment_connection_test;
	public static final int fragment_network_settings;
	public static final int fragment_wifi_setup;
	public static final int list_item_wifi;	

	static {
		// These are assigned once at class initialization and read by callers at run time, so they
		// cannot serve as case labels.
		alert_dialog = 0x7f030011;
		dialog_wifi_password = 0x7f03001c;
		fragment_connection_test = 0x7f03001d;
		fragment_network_settings = 0x7f03001f;
		fragment_wifi_setup = 0x7f030020;
		list_item_wifi = 0x7f030022;
	}
	
}
