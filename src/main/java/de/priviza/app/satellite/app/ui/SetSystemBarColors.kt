/*
 * Puts the host activity into edge-to-edge mode with a fully transparent status bar and
 * caller-chosen navigation bar scrims. It applies these again whenever the system dark theme
 * setting changes.
 */
package de.priviza.app.satellite.app.ui

import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.LocalActivity
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

@Composable
internal fun SetupSatelliteSystemBarColors(
    lightSystemBarScrim: Color,
    darkSystemBarScrim: Color,
) {
    val isDark = isSystemInDarkTheme()
    // If the composition is not hosted by a ComponentActivity, the cast yields null and the effect
    // below does nothing.
    val activity = LocalActivity.current as? ComponentActivity

    // Keyed on isDark, so toggling dark theme runs enableEdgeToEdge again; the detectDarkMode
    // lambdas return this captured value.
    DisposableEffect(isDark) {
        activity?.enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.auto(
                lightScrim = Color.Transparent.toArgb(),
                darkScrim = Color.Transparent.toArgb(),
                detectDarkMode = { isDark },
            ),
            navigationBarStyle = SystemBarStyle.auto(
                lightScrim = lightSystemBarScrim.toArgb(),
                darkScrim = darkSystemBarScrim.toArgb(),
                detectDarkMode = { isDark },
            ),
        )

        // Nothing is undone on dispose, so the last applied bar styles stay on the activity.
        onDispose { }
    }
}
