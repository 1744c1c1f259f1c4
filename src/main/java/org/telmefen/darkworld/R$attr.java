/*
 * Maps each attribute name to a fixed int resource id, so code can refer to layout and style
 * attributes by constant instead of by a literal number. Every id here starts with 0x7f01, and the
 * low four hex digits are the entry index. Across the fifty fields those indices cover 0x0000
 * through 0x0031 once each, so no two names share an id.
 */
package org.telmefen.darkworld;

public final class R$attr
{

    /**
     * These static final ints are set from literals, so they are compile-time constants and get
     * copied into any class that reads them. A changed value here reaches those readers only after
     * they are recompiled too.
     */
    public static final int adSize = 0x7f01000c;
    public static final int adSizes = 0x7f01000d;
    public static final int adUnitId = 0x7f01000e;
    public static final int appTheme = 0x7f010022;
    public static final int buyButtonAppearance = 0x7f010029;
    public static final int buyButtonHeight = 0x7f010026;
    public static final int buyButtonText = 0x7f010028;
    public static final int buyButtonWidth = 0x7f010027;
    public static final int cameraBearing = 0x7f010013;
    public static final int cameraTargetLat = 0x7f010014;
    public static final int cameraTargetLng = 0x7f010015;
    public static final int cameraTilt = 0x7f010016;
    public static final int cameraZoom = 0x7f010017;
    public static final int circleCrop = 0x7f010011;
    /**
     * Fields are listed by name, not by id. The com_facebook_ entries hold the lowest indices:
     * com_facebook_foreground_color is 0x7f010000, while com_facebook_auxiliary_view_position is
     * 0x7f010004.
     */
    public static final int com_facebook_auxiliary_view_position = 0x7f010004;
    public static final int com_facebook_confirm_logout = 0x7f010006;
    public static final int com_facebook_foreground_color = 0x7f010000;
    public static final int com_facebook_horizontal_alignment = 0x7f010005;
    public static final int com_facebook_is_cropped = 0x7f01000b;
    public static final int com_facebook_login_text = 0x7f010007;
    public static final int com_facebook_logout_text = 0x7f010008;
    public static final int com_facebook_object_id = 0x7f010001;
    public static final int com_facebook_object_type = 0x7f010002;
    public static final int com_facebook_preset_size = 0x7f01000a;
    public static final int com_facebook_style = 0x7f010003;
    public static final int com_facebook_tooltip_mode = 0x7f010009;
    public static final int environment = 0x7f010023;
    public static final int fragmentMode = 0x7f010025;
    public static final int fragmentStyle = 0x7f010024;
    public static final int imageAspectRatio = 0x7f010010;
    public static final int imageAspectRatioAdjust = 0x7f01000f;
    public static final int liteMode = 0x7f010018;
    public static final int mapType = 0x7f010012;
    public static final int maskedWalletDetailsBackground = 0x7f01002c;
    public static final int maskedWalletDetailsButtonBackground = 0x7f01002e;
    public static final int maskedWalletDetailsButtonTextAppearance = 0x7f01002d;
    public static final int maskedWalletDetailsHeaderTextAppearance = 0x7f01002b;
    public static final int maskedWalletDetailsLogoImageType = 0x7f010030;
    public static final int maskedWalletDetailsLogoTextColor = 0x7f01002f;
    public static final int maskedWalletDetailsTextAppearance = 0x7f01002a;
    public static final int uiCompass = 0x7f010019;
    public static final int uiMapToolbar = 0x7f010021;
    public static final int uiRotateGestures = 0x7f01001a;
    public static final int uiScrollGestures = 0x7f01001b;
    public static final int uiTiltGestures = 0x7f01001c;
    public static final int uiZoomControls = 0x7f01001d;
    public static final int uiZoomGestures = 0x7f01001e;
    public static final int useViewLifecycle = 0x7f01001f;
    public static final int windowTransitionStyle = 0x7f010031;
    /**
     * zOrderOnTop sorts last, but its id 0x7f010020 sits between useViewLifecycle (0x1f) and
     * uiMapToolbar (0x21). The highest index, 0x31, belongs to windowTransitionStyle.
     */
    public static final int zOrderOnTop = 0x7f010020;
}
