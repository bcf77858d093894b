/*
 * Lists the two bubble sizes, and LoadingCallEventBubble maps each one to a bar width.
 */
package de.priviza.app.satellite.core.ui.components.loading

enum class LoadingEventBubbleSizes {
    NORMAL,
    SMALL,
}
