package de.priviza.app.satellite.app.settings.channels

/**
 * Do Not Disturb status.
 */
enum class DndStatus {
    /**
     * Only ACTIVE and INACTIVE are known states. LOADING means neither is known yet.
     */
    ACTIVE,

    INACTIVE,

    /** Status is still being loaded. */
    LOADING
}
