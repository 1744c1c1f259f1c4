/*
 * Assigns each dimension resource name a fixed int id under the prefix 0x7f08, so code can fetch
 * sizes and paddings by constant. Unlike the array, attribute and color tables above, the
 * twenty-two ids here run from 0x0000 to 0x0015 in the same order as the names.
 */
package org.telmefen.darkworld;

public final class R$dimen
{

    /**
     * The type byte 0x08 sets these apart from colors (0x06) and attributes (0x01), so equal entry
     * indices such as 0x0000 never collide across tables.
     */
    public static final int com_facebook_auth_dialog_corner_radius = 0x7f080000;
    public static final int com_facebook_auth_dialog_corner_radius_oversized = 0x7f080001;
    public static final int com_facebook_button_corner_radius = 0x7f080002;
    public static final int com_facebook_likeboxcountview_border_radius = 0x7f080003;
    public static final int com_facebook_likeboxcountview_border_width = 0x7f080004;
    public static final int com_facebook_likeboxcountview_caret_height = 0x7f080005;
    public static final int com_facebook_likeboxcountview_caret_width = 0x7f080006;
    public static final int com_facebook_likeboxcountview_text_padding = 0x7f080007;
    public static final int com_facebook_likeboxcountview_text_size = 0x7f080008;
    public static final int com_facebook_likeview_edge_padding = 0x7f080009;
    public static final int com_facebook_likeview_internal_padding = 0x7f08000a;
    public static final int com_facebook_likeview_text_size = 0x7f08000b;
    public static final int com_facebook_profilepictureview_preset_size_large = 0x7f08000c;
    public static final int com_facebook_profilepictureview_preset_size_normal = 0x7f08000d;
    public static final int com_facebook_profilepictureview_preset_size_small = 0x7f08000e;
    public static final int com_facebook_share_button_compound_drawable_padding = 0x7f08000f;
    public static final int com_facebook_share_button_padding_bottom = 0x7f080010;
    public static final int com_facebook_share_button_padding_left = 0x7f080011;
    public static final int com_facebook_share_button_padding_right = 0x7f080012;
    public static final int com_facebook_share_button_padding_top = 0x7f080013;
    public static final int com_facebook_share_button_text_size = 0x7f080014;
    /**
     * This is the last and highest entry: 0x15 is 21, which matches its zero-based position among
     * the fields.
     */
    public static final int com_facebook_tooltip_horizontal_padding = 0x7f080015;
}
