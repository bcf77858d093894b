/*
 * Draws a left-arrow icon in the theme's onSurface color, held as a composable lambda for reuse.
 */
package de.priviza.app.satellite.app.settings.integrations

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import de.priviza.app.satellite.core.ui.icons.ArrowLeft
import de.priviza.app.satellite.core.ui.theme.Cozy

/**
 * With a null content description, accessibility services treat this icon as decorative.
 */
internal val integrationSearchBackIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Cozy.icon.ArrowLeft,
        contentDescription = null,
        tint = Cozy.color.onSurface,
    )
}
