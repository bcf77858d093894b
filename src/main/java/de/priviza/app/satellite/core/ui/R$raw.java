package de.priviza.app.satellite.core.ui;

/**
 * These are raw resource IDs, read at runtime as unprocessed files.
 */
public final class R$raw {
    public static final int avatar_placeholder_mai_nguyen = 0x7F130000;
    public static final int avatar_placeholder_martin_mueller = 0x7F130001;

}
