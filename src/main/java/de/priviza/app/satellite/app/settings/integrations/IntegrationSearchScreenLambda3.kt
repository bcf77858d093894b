package de.priviza.app.satellite.app.settings.integrations

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import de.priviza.app.satellite.core.ui.icons.cross
import de.priviza.app.satellite.core.ui.theme.Cozy

/**
 * Cross icon tinted onSurface, with no content description of its own.
 */
internal val integrationSearchScreenLambda3: @Composable () -> Unit = {
    Icon(
        imageVector = Cozy.icon.cross,
        contentDescription = null,
        tint = Cozy.color.onSurface,
    )
}
