/*
 * Draws a close icon in the theme's onSurface color, held as a composable lambda for reuse.
 */
package de.priviza.app.satellite.app.settings.integrations

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import de.priviza.app.satellite.core.ui.icons.Close
import de.priviza.app.satellite.core.ui.theme.Cozy

/**
 * With a null content description, accessibility services treat this icon as decorative.
 */
internal val integrationSearchClearIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Cozy.icon.Close,
        contentDescription = null,
        tint = Cozy.color.onSurface,
    )
}
