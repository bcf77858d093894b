package de.priviza.app.satellite.app.settings.channels

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.priviza.app.satellite.R

/**
 * Text button content for the channel settings button.
 */
internal val channelSettingsButtonText: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.priviza_channel_settings_button))
}
