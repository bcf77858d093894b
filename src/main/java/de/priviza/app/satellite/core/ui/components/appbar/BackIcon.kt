package de.priviza.app.satellite.core.ui.components.appbar

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.priviza.app.satellite.core.ui.R
import de.priviza.app.satellite.core.ui.icons.ArrowLeft
import de.priviza.app.satellite.core.ui.theme.Cozy

/**
 * The back arrow for the navigation slot of the app bars. The arrow is tinted onSurface and
 * described as "navigate back" for screen readers.
 */
@Composable
fun BackIcon(
    onClick: () -> Unit,
) {
    IconButton(onClick = onClick) {
        Icon(
            Cozy.icon.ArrowLeft,
            stringResource(R.string.icon_description_navigate_back),
            tint = Cozy.color.onSurface,
        )
    }
}
