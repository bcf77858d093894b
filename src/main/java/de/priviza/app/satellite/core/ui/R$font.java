package de.priviza.app.satellite.core.ui;

/**
 * These are font resource IDs, to be passed wherever Android expects a font resource.
 */
public final class R$font {
    public static final int roboto_regular = 0x7f090011;
    public static final int roboto_medium = 0x7f09000f;
    public static final int roboto_bold = 0x7f09000e;
}
