/*
 * Chooses light or dark colors and typography plus device dimensions, then publishes them through
 * composition locals so that Cozy's getters and everything in content read them.
 */
package de.priviza.app.satellite.core.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.RippleConfiguration

import de.priviza.app.satellite.core.ui.theme.system.CozyComponentsColors
import de.priviza.app.satellite.core.ui.theme.system.CozyComponentsDimensions
import de.priviza.app.satellite.core.ui.theme.system.CozyComponentsTypography
import de.priviza.app.satellite.core.ui.theme.system.cozyComponentsDarkColors
import de.priviza.app.satellite.core.ui.theme.system.cozyComponentsDarkTypography
import de.priviza.app.satellite.core.ui.theme.system.cozyComponentsLightColors
import de.priviza.app.satellite.core.ui.theme.system.cozyComponentsLightTypography
import de.priviza.app.satellite.core.ui.theme.system.dimensionsForDevice

/**
 * The lambda supplies the default instance used when no provider sits above the reader;
 * compositionLocalOf tracks reads, so readers recompose if a provided value changes.
 */
val LocalCozyComponentsColors = compositionLocalOf { CozyComponentsColors() }
val LocalCozyComponentsTypography = compositionLocalOf { CozyComponentsTypography() }
val LocalCozyComponentsDimensions = compositionLocalOf { CozyComponentsDimensions() }

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CozyComponentsTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // darkTheme defaults to the system setting; passing false gives the light sets even on a dark
    // system.
    val colors = if (darkTheme) cozyComponentsDarkColors else cozyComponentsLightColors
    val typography = if (darkTheme) cozyComponentsDarkTypography else cozyComponentsLightTypography

    // Material3 ripples inside content take surface2 of the chosen set; dimensions do not depend
    // on darkTheme.
    CompositionLocalProvider(
        LocalCozyComponentsColors provides colors,
        LocalCozyComponentsTypography provides typography,
        LocalRippleConfiguration provides RippleConfiguration(colors.surface2),
        LocalCozyComponentsDimensions provides dimensionsForDevice(),
    ) {
        content()
    }
}
