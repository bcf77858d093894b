/*
 * Shows the channel screen frame with working back navigation but no body, for use while details
 * load.
 */
package de.priviza.app.satellite.app.settings.channels

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun LoadingChannelDetailView(modifier: Modifier = Modifier, onClick: () -> Unit = {}) {
    ChannelScrollView(
        modifier = modifier,
        onBackClick = onClick,
    ) {}
}
