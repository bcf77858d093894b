package de.priviza.app.satellite.core.ui.components

/**
 * Represents the left or right position within the [SegmentedPicker].
 */
enum class SegmentedPickerPosition(val position: Float) {
    /**
     * Used directly as horizontal alignment bias: -1 is the start edge, 1 the end edge.
     */
    Start(-1f),
    End(1f),
}
