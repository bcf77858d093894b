package de.priviza.app.satellite.plus

/**
 * Colour of the status and navigation bars behind the Plus pop-up.
 */
enum class StatusBarBackgroundColor {
    WHITE,
    BLUE,
}
