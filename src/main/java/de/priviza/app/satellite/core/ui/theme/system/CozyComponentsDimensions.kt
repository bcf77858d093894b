/*
 * Groups the theme's spacing sizes into one immutable value, so a whole size set can be chosen at
 * once and handed to UI code.
 */
package de.priviza.app.satellite.core.ui.theme.system

import androidx.compose.ui.unit.Dp

/**
 * Any size not passed when building an instance stays Dp.Unspecified, so it carries no real size.
 */
data class CozyComponentsDimensions(
    val grid1: Dp = Dp.Unspecified,
    val grid2: Dp = Dp.Unspecified,
    private val grid3: Dp = Dp.Unspecified,
    private val grid4: Dp = Dp.Unspecified,
    val grid5: Dp = Dp.Unspecified,
    val grid6: Dp = Dp.Unspecified,
    val grid7: Dp = Dp.Unspecified,
    private val grid8: Dp = Dp.Unspecified,
    private val grid9: Dp = Dp.Unspecified,
    val grid10: Dp = Dp.Unspecified,
    private val grid11: Dp = Dp.Unspecified,
    val grid12: Dp = Dp.Unspecified,

    private val dialPad: Dp = Dp.Unspecified,
)
