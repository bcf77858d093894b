/*
 * Single access point for theme values: color, typo and dimension read the composition locals set
 * by CozyComponentsTheme, so they resolve to the nearest provider's values, or to the locals'
 * default instances outside one; icon is a plain object that stays the same across themes.
 */
package de.priviza.app.satellite.core.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

import de.priviza.app.satellite.core.ui.theme.system.CozyComponentIcons
import de.priviza.app.satellite.core.ui.theme.system.CozyComponentsColors
import de.priviza.app.satellite.core.ui.theme.system.CozyComponentsDimensions
import de.priviza.app.satellite.core.ui.theme.system.CozyComponentsTypography

object Cozy {
    val icon = CozyComponentIcons

    val color: CozyComponentsColors
        @Composable
        @ReadOnlyComposable
        get() = LocalCozyComponentsColors.current

    val typo: CozyComponentsTypography
        @Composable
        @ReadOnlyComposable
        get() = LocalCozyComponentsTypography.current

    val dimension: CozyComponentsDimensions
        @Composable
        @ReadOnlyComposable
        get() = LocalCozyComponentsDimensions.current
}
