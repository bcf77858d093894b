/*
 * Size variants that choose the text-slot width in PlaceholderCallEventBubble.
 */
package de.priviza.app.satellite.core.ui.components.placeholder

public enum class PlaceholderEventBubbleSizes {
    NORMAL,
    SMALL,
}
