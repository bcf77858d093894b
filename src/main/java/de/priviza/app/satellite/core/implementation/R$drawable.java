package de.priviza.app.satellite.core.implementation;

public final class R$drawable {
    /**
     * This resource ID has the same value as bot_contact_image in the core ui R$drawable.
     */
    public static final int bot_contact_image = 0x7F080084;
}
