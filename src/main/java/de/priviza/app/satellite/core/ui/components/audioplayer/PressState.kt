/*
 * Lists three states a press can end up in: released, pressed or canceled.
 */
package de.priviza.app.satellite.core.ui.components.audioplayer

internal enum class PressState {
    RELEASED,
    PRESSED,
    CANCELED,
}
