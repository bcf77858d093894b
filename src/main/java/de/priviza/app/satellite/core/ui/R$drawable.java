package de.priviza.app.satellite.core.ui;

/**
 * These are drawable resource IDs. bot_contact_image has the same value as the one in core
 * implementation.
 */
public final class R$drawable {
    public static final int bot_contact_image = 0x7f080084;
    public static final int ic_icon_close = 0x7f08012f;
    public static final int wobble_background_static = 0x7f080234;
    public static final int group_effort = 0x7f080116;
    public static final int exoplayer_play_icon_filled = 0x7f080109;
}
