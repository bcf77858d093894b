package de.priviza.app.satellite.core.ui;

public final class R$plurals {
    /**
     * This is a plurals resource ID. The quantity passed at lookup chooses which form is returned.
     */
    public static final int minutes = 0x7f120006;
}
