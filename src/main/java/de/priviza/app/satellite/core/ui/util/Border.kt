package de.priviza.app.satellite.core.ui.util

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * Equality compares both the stroke width and the color.
 */
data class Border(
    val strokeWidth: Dp,
    val color: Color,
)
