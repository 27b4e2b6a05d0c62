/*
 * Holds integer constants named after colors, one per field and in no numeric order; the class has
 * no behavior and only supplies these values to other code.
 */
package tv.zalvetra.console.common;

/**
 * Each field is a static final int with a constant initializer, so Java copies the value into
 * every class that reads it. A changed value therefore only reaches callers once they are
 * recompiled. The values listed here are all distinct, so each name maps to its own id.
 */
public final class ColorResources {
    public static final int active_orange = 0x7f060000;
    public static final int white = 0x7f06001f;
    public static final int black = 0x7f060005;
    public static final int active_orange_transparent = 0x7f060004;
    public static final int active_orange_85_opaque = 0x7f060001;
    public static final int active_orange_85_percent = 0x7f060002;
    public static final int active_orange_95_percent = 0x7f060003;
    public static final int black_40 = 0x7f060006;
    public static final int list_text_color = 0x7f060022;
    public static final int transparent_white = 0x7f06001e;
    public static final int title_text_color = 0x7f06001b;
    public static final int near_white_20_percent = 0x7f060015;
    public static final int light_grey = 0x7f060011;
    public static final int tile_gray = 0x7f06001a;
    public static final int selected_white = 0x7f060018;
    public static final int transparent_medium_grey = 0x7f06001d;
    public static final int menu_text_color = 0x7f060023;
    public static final int inactive_grey = 0x7f060010;
    public static final int transparent = 0x7f06001c;
    public static final int genre_grey = 0x7f06000f;
    public static final int notification_read_color = 0x7f060024;
    public static final int overlay_menu_text_color = 0x7f060025;
    public static final int disabled_grey = 0x7f06000c;
    public static final int disabled_orange = 0x7f06000d;
    public static final int button_text_color = 0x7f060021;
    public static final int button_link_text_color = 0x7f060020;
    public static final int button_inactive = 0x7f060007;
}
