/*
 * Lists the six states a button can be in, as named constants.
 */
package de.priviza.app.satellite.core.ui.components.buttons

enum class ButtonState {
    NORMAL,
    SECONDARY,
    LOADING,
    DISABLED,
    CRITICAL,
    TEXT,
}
