package de.priviza.app.satellite.core.ui;

/**
 * These view IDs are used to find children in inflated layouts, so each value must match the
 * compiled resources.
 */
public final class R$id {
    public static final int exo_controls_background = 0x7f0b0132;
    public static final int exo_ffwd_with_amount = 0x7f0b0138;
    public static final int exo_fullscreen = 0x7f0b0139;
    public static final int exo_progress = 0x7f0b0149;
    public static final int exo_settings = 0x7f0b014e;
    public static final int exo_rew_with_amount = 0x7f0b014d;
    public static final int exo_bottom_bar = 0x7f0b012b;
    public static final int exo_time = 0x7f0b0156;
}
