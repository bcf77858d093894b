/*
 * Provides two shared title composables, each a single text line in titleMedium with onSurface
 * colour.
 */
package de.priviza.app.satellite.app.settings.channels

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.theme.Cozy
import androidx.compose.material3.Text

/**
 * Shows the edit-organisation string resource.
 */
internal val editOrganisationTitle: @Composable () -> Unit = {
    Text(text = stringResource(id = R.string.edit_organisation), color = Cozy.color.onSurface, style = Cozy.typo.titleMedium)
}

/**
 * Same styling, with the create-channel string.
 */
internal val createChannelTitle: @Composable () -> Unit = {
    Text(text = stringResource(id = R.string.create_channel), color = Cozy.color.onSurface, style = Cozy.typo.titleMedium)
}
