/*
 * Holds integer constants named after sizes, margins and text sizes, one per field and in no
 * numeric order; the class has no behavior and only supplies these values to other code.
 */
package tv.zalvetra.console.common;

/**
 * These are compile-time constants, so Java inlines them into every class that reads them. A
 * caller only sees a changed value after it is recompiled. No method here reads them or turns them
 * into sizes.
 */
public final class DimenResources {
    public static final int menu_item_margin_top = 0x7f07000a;
    public static final int video_seekbar_height = 0x7f07001a;
    public static final int safe_zone_margin_vertical = 0x7f070015;
    public static final int app_details_space_between_buttons = 0x7f070001;
    public static final int rate_button_star_padding = 0x7f070011;
    public static final int rate_button_width = 0x7f070013;
    public static final int selected_border_width = 0x7f070016;
    public static final int button_med_text_size = 0x7f070004;
    public static final int rate_button_height = 0x7f070010;
    public static final int rate_button_text_size = 0x7f070012;
    public static final int button_legend_button_height = 0x7f070002;
    public static final int app_details_button_height = 0x7f070000;
    public static final int content_marginTop = 0x7f070006;
    public static final int store_category_small = 0x7f070017;
    public static final int dialog_wifi_password_padding = 0x7f070007;
    public static final int button_small_text_size = 0x7f070005;
    public static final int menu_counter_size = 0x7f070009;
    public static final int safe_zone_margin_horizontal = 0x7f070014;
    public static final int rate_button_arrow_padding = 0x7f07000f;
    public static final int oobe_screen_marginleft = 0x7f07000c;
    public static final int list_outline_stroke = 0x7f070008;
    public static final int oobe_screen_margintop = 0x7f07000d;
    public static final int menu_text_size = 0x7f07000b;
    public static final int button_legend_button_spacing = 0x7f070003;
}
