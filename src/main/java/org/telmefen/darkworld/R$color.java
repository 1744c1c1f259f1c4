/*
 * Gives each color resource name a fixed int id under the 0x7f06 prefix, so code can look up
 * colors through named constants. The forty-seven fields use entry indices 0x0000 to 0x002e, each
 * exactly once. The fields are listed alphabetically, not in numeric order.
 */
package org.telmefen.darkworld;

public final class R$color
{

    /**
     * An id splits into the 0x7f byte, the type byte 0x06 shared by every color here, and a 16-bit
     * entry index. com_facebook_blue is entry 0x0000, the lowest.
     */
    public static final int com_facebook_blue = 0x7f060000;
    public static final int com_facebook_button_background_color = 0x7f060001;
    public static final int com_facebook_button_background_color_disabled = 0x7f060002;
    public static final int com_facebook_button_background_color_focused = 0x7f060003;
    public static final int com_facebook_button_background_color_focused_disabled = 0x7f060004;
    public static final int com_facebook_button_background_color_pressed = 0x7f060005;
    public static final int com_facebook_button_background_color_selected = 0x7f060006;
    public static final int com_facebook_button_border_color_focused = 0x7f060007;
    public static final int com_facebook_button_login_silver_background_color = 0x7f060008;
    public static final int com_facebook_button_login_silver_background_color_pressed = 0x7f060009;
    public static final int com_facebook_button_send_background_color = 0x7f06000a;
    public static final int com_facebook_button_send_background_color_pressed = 0x7f06000b;
    /**
     * This entry jumps to 0x29 while its neighbours stay in the 0x0b to 0x0e range, so an index
     * cannot be inferred from a field's position. The first index not used by any field here is
     * 0x002f.
     */
    public static final int com_facebook_button_text_color = 0x7f060029;
    public static final int com_facebook_device_auth_text = 0x7f06000c;
    public static final int com_facebook_likeboxcountview_border_color = 0x7f06000d;
    public static final int com_facebook_likeboxcountview_text_color = 0x7f06000e;
    public static final int com_facebook_likeview_text_color = 0x7f06000f;
    public static final int com_facebook_messenger_blue = 0x7f060010;
    public static final int com_facebook_send_button_text_color = 0x7f06002a;
    public static final int com_facebook_share_button_text_color = 0x7f060011;
    /**
     * common_action_bar_splitter (0x1b) and common_signin_btn_default_background (0x1a) interleave
     * with the signin text colors at 0x12 to 0x19. Within those text colors, pressed (0x13, 0x17)
     * comes before disabled and focused.
     */
    public static final int common_action_bar_splitter = 0x7f06001b;
    public static final int common_signin_btn_dark_text_default = 0x7f060012;
    public static final int common_signin_btn_dark_text_disabled = 0x7f060014;
    public static final int common_signin_btn_dark_text_focused = 0x7f060015;
    public static final int common_signin_btn_dark_text_pressed = 0x7f060013;
    public static final int common_signin_btn_default_background = 0x7f06001a;
    public static final int common_signin_btn_light_text_default = 0x7f060016;
    public static final int common_signin_btn_light_text_disabled = 0x7f060018;
    public static final int common_signin_btn_light_text_focused = 0x7f060019;
    public static final int common_signin_btn_light_text_pressed = 0x7f060017;
    public static final int common_signin_btn_text_dark = 0x7f06002b;
    public static final int common_signin_btn_text_light = 0x7f06002c;
    /**
     * The wallet_ group covers indices 0x1c through 0x28 plus 0x2d and 0x2e, so its ids are not
     * one contiguous block either.
     */
    public static final int wallet_bright_foreground_disabled_holo_light = 0x7f060021;
    public static final int wallet_bright_foreground_holo_dark = 0x7f06001c;
    public static final int wallet_bright_foreground_holo_light = 0x7f060022;
    public static final int wallet_dim_foreground_disabled_holo_dark = 0x7f06001e;
    public static final int wallet_dim_foreground_holo_dark = 0x7f06001d;
    public static final int wallet_dim_foreground_inverse_disabled_holo_dark = 0x7f060020;
    public static final int wallet_dim_foreground_inverse_holo_dark = 0x7f06001f;
    public static final int wallet_highlighted_text_holo_dark = 0x7f060026;
    public static final int wallet_highlighted_text_holo_light = 0x7f060025;
    public static final int wallet_hint_foreground_holo_dark = 0x7f060024;
    public static final int wallet_hint_foreground_holo_light = 0x7f060023;
    public static final int wallet_holo_blue_light = 0x7f060027;
    public static final int wallet_link_text_light = 0x7f060028;
    public static final int wallet_primary_text_holo_light = 0x7f06002d;
    /**
     * wallet_secondary_text_holo_dark holds 0x7f06002e, the largest id in this class.
     */
    public static final int wallet_secondary_text_holo_dark = 0x7f06002e;
}
