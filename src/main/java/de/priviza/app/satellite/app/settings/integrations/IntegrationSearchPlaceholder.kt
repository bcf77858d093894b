/*
 * Shows the localized search hint text in the theme's muted onSurfaceVariant color and bodyLarge
 * style.
 */
package de.priviza.app.satellite.app.settings.integrations

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.theme.Cozy

/**
 * As a plain composable lambda, it fits a text field's placeholder slot directly.
 */
internal val integrationSearchPlaceholder: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.settings_integration_list_search_screen_placeholder),
        color = Cozy.color.onSurfaceVariant,
        style = Cozy.typo.bodyLarge,
    )
}
